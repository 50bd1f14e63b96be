/*
 * Keeps texts in the "upload" record store, one writeUTF-encoded string per record. save writes
 * text as a record, load reads the record at a given position into text, loadAll reads every
 * record in order, and resetStore deletes the record at position 0.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class UploadStore
{
	public String text;

	public static void resetStore()
	{
		// Only the record at position 0 is removed, not the whole store.
		Storage.deleteRecord("upload", Storage.recordIdAt("upload", 0));
	}

	public final void load(int which)
	{
		String storeName = "upload";
		int recId = Storage.recordIdAt(storeName, which);
		byte[] data = Storage.readRecord(storeName, recId);
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		try
		{
			// A decode failure is printed and leaves text as it was.
			text = dis.readUTF();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void save()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			// writeUTF caps the encoded text at 65535 bytes; longer text throws and nothing is
			// saved.
			dos.writeUTF(text);
			dos.close();
			String storeName = "upload";
			Storage.writeRecord(baos.toByteArray(), storeName, -1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static String[] loadAll()
	{
		String storeName = "upload";
		int count = Storage.countRecords(storeName);
		String[] texts = new String[count];
		for (int i = 0; i < count; i++)
		{
			int recId = Storage.recordIdAt(storeName, i);
			byte[] data = Storage.readRecord(storeName, recId);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			try
			{
				// A record that fails to decode leaves null at its index, so callers must allow
				// nulls.
				texts[i] = dis.readUTF();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return texts;
	}
}
