/*
 * Wraps the JSR-75 photos directory and MIDP record stores in static helpers that open, act and
 * close on each call, catching errors rather than throwing them. Record-store helpers take a store
 * name each time, and recordIdAt turns a list position into the record ID that deleteRecord needs.
 * An instance keeps the credentials that syncCredentials moves to and from the n2f store.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

// Access to the photos directory and to record stores; an instance holds the stored
// login & password and the values received at login.
public final class Storage
{
	// -- filesystem (photos directory) ---------------------------------------

	static public Enumeration listPhotos()
	{
		Enumeration files = null;
		try
		{
			// The fileconn.dir.photos system property holds the photos directory as a file URL
			// ending in a slash, so file names are appended to it directly.
			FileConnection fcPhotos = (FileConnection)(Connector.open(System.getProperty("fileconn.dir.photos"), Connector.READ));
			// Lists only .jpg entries, hidden files excluded; null is returned if opening or
			// listing fails.
			files = fcPhotos.list("*.jpg", false);
			fcPhotos.close();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		return files;
	}

	static public byte[] readPhoto(String fileName)
	{
		byte[] data = null;
		try
		{
			FileConnection file = (FileConnection)(Connector.open(System.getProperty("fileconn.dir.photos") + fileName, Connector.READ));
			if( true == file.exists() )
			{
				DataInputStream is = file.openDataInputStream();
				int length = (int)(file.fileSize());
				data = new byte[length];
				is.readFully(data);
				is.close();
				file.close();
				return data;
			}
			file.close();
		}
		catch( Exception e )
		{
			System.out.println("Cannot open file " + fileName);
			e.printStackTrace();
			return data;
		}
		catch( Throwable t )
		{
			return data;
		}

		return null;
	}

	static public Image loadImage(String fileName)
	{
		Image image = null;
		try
		{
			FileConnection file = (FileConnection)(Connector.open(System.getProperty("fileconn.dir.photos") + fileName, Connector.READ));
			if( true == file.exists() )
			{
				InputStream is = file.openInputStream();
				image = Image.createImage(is);
				is.close();
				file.close();
				return image;
			}
			file.close();
		}
		catch( Exception e )
		{
			System.out.println("Cannot open file " + fileName);
			e.printStackTrace();
			return image;
		}
		catch( Throwable t )
		{
			return image;
		}

		return null;
	}

	static public String savePhoto(byte[] data)
	{
		String fileName = null;
		try
		{
			int count = 0;
			FileConnection file = null;
			// Tries img1.jpg, img2.jpg and so on, closing each connection to an existing file,
			// until a free name is found; with img1 and img2 present, the photo is saved as
			// img3.jpg.
			do
			{
				if( null != file ) file.close();
				fileName = "img" + (++count) + ".jpg";
				// Opened without a mode, so read-write access is used, which create and
				// openOutputStream need.
				file = (FileConnection)(Connector.open(System.getProperty("fileconn.dir.photos") + fileName));
			} while( true == file.exists() );

			file.create();

			OutputStream os = file.openOutputStream();
			os.write(data);
			os.close();

			file.close();
		}
		catch( Exception e )
		{
			fileName = null;
			e.printStackTrace();
		}
		catch( Throwable t )
		{
			fileName = null;
		}

		return fileName;
	}

	// -- credentials record store ("n2f", record 1: login & password) --------

	public String login = new String();
	/**
	 * login and password start empty, not null, so syncCredentials(false) can write them and
	 * LoginMenu's length checks hold before anything is stored.
	 */
	public String password = new String();
	// values returned by the server at login
	public String name = new String();
	public String token = new String();

	/**
	 * With read true, loads login and password from record 1, leaving them unchanged if the store
	 * is empty; otherwise writes them to record 1, adding it when the store is empty, where it
	 * receives ID 1.
	 */
	public final void syncCredentials(boolean read)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("n2f", true);
			int size = store.getNumRecords();
			if( true == read )
			{
				if( 0 == size )
				{
					store.closeRecordStore();
					return;
				}
				byte[] pack;
				pack = new byte[store.getRecordSize(1)];
				store.getRecord(1, pack, 0);
				ByteArrayInputStream stream = new ByteArrayInputStream(pack);
				DataInputStream reader = new DataInputStream(stream);
				login = reader.readUTF();
				password = reader.readUTF();
			}
			else
			{
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				DataOutputStream writer = new DataOutputStream(stream);
				writer.writeUTF(login);
				writer.writeUTF(password);
				byte[] pack = stream.toByteArray();
				int length = pack.length;
				if( 0 < size )
				{
					store.setRecord(1, pack, 0, length);
				}
				else
				{
					store.addRecord(pack, 0, length);
				}
			}
			store.closeRecordStore();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	// -- generic record store helpers ----------------------------------------

	// recordId -1 adds a new record; if setting an existing one fails, the data is added instead
	static public void writeRecord(byte[] pack, String store, int recordId)
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore(store, true);
			int length = pack.length;
			if( -1 == recordId )
			{
				rs.addRecord(pack, 0, length);
			}
			else
			{
				try
				{
					// setRecord throws for an unknown ID; the fallback record then gets a new ID
					// from the store, not recordId.
					rs.setRecord(recordId, pack, 0, length);
				}
				catch( Exception e )
				{
					rs.addRecord(pack, 0, length);
				}
			}

			rs.closeRecordStore();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the ID at a position in an unfiltered, unsorted enumeration whose order the platform
	 * chooses, or -1 on any failure.
	 */
	static public int recordIdAt(String storeName, int index)
	{
		int recordId = -1;
		try
		{
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			// Skips index IDs: for index 2 the test passes at 2 and 1 and fails at 0, so the third
			// ID is returned.
			while( 0 < index-- )
			{
				records.nextRecordId();
			}
			recordId = records.nextRecordId();
			records.destroy();
			store.closeRecordStore();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		return recordId;
	}

	static public byte[] readRecord(String store, int recordId)
	{
		byte[] pack = null;
		try
		{
			// Opened without creating, so a missing store or record yields null.
			RecordStore rs = RecordStore.openRecordStore(store, false);
			pack = rs.getRecord(recordId);
			rs.closeRecordStore();
		}
		catch( Exception e )
		{
		}

		return pack;
	}

	static public void deleteRecord(String storeName, int recordIndex)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			// recordIndex is used as a record ID, as OutboxMenu passes it from recordIdAt.
			store.deleteRecord(recordIndex);
			store.closeRecordStore();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	static public int countRecords(String storeName)
	{
		int records = 0;
		try
		{
			// Opening with create true turns an absent store into an empty one, counted as 0.
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			records = store.getNumRecords();
			store.closeRecordStore();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			records = 0;
		}

		return records;
	}
}
