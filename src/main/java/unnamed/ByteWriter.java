/*
 * Builds a binary message in memory. Ints take four bytes and shorts two. Strings are a run of
 * 16-bit units ended by a zero unit, and byte and string arrays are preceded by a four-byte count.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/*
 * Writes values into a byte buffer, least significant byte first.
 */

public final class ByteWriter
{
	public ByteArrayOutputStream buffer = null;

	public ByteWriter()
	{
		buffer = new ByteArrayOutputStream();
	}

	public final void close()
	{
		if (buffer != null)
		{
			try
			{
				buffer.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	public final byte[] toByteArray()
	{
		return buffer.toByteArray();
	}

	public final void writeBoolean(boolean value)
	{
		buffer.write(value ? 1 : 0);
	}

	private void writeByte(byte value)
	{
		buffer.write(value);
	}

	public final void writeBytes(byte[] value)
	{
		int i;
		int len = value.length;
		// The count goes first so a reader knows how many raw bytes follow; an empty array writes
		// four zero bytes and nothing else.
		writeInt(len);
		for (i = 0; i < len; i++)
		{
			writeByte(value[i]);
		}
	}

	public final void writeShort(short value)
	{
		buffer.write(value & 0xFF);
		buffer.write((value >>> 8) & 0xFF);
	}

	public final void writeInt(int value)
	{
		// Example: 0x01020304 is written as the bytes 04 03 02 01.
		buffer.write(value & 0xFF);
		buffer.write((value >>> 8) & 0xFF);
		buffer.write((value >>> 16) & 0xFF);
		buffer.write((value >>> 24) & 0xFF);
	}

	public final void writeString(String value)
	{
		int len;
		int i;
		char[] d = new char[len = value.length()];
		value.getChars(0, len, d, 0);
		for (i = 0; i < len; i++)
		{
			// Each char becomes two bytes, low byte first, with no length prefix, so a reader
			// finds the end only by the zero unit written below.
			writeShort((short) d[i]);
		}
		// zero terminator
		writeShort((short) 0);
	}

	public final void writeStrings(String[] value)
	{
		int len = value.length;
		writeInt(len);
		for (int i = 0; i < len; i++)
		{
			writeString(value[i]);
		}
	}

	public final void writePair(ArrayPair pair)
	{
		// Values come before names, and each array carries its own count.
		writeStrings(pair.values);
		writeStrings(pair.names);
	}
}
