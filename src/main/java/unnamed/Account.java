/*
 * Turns one account into a byte array and back, writing accountId, then host, username, token,
 * secret and name as UTF strings, then flags and mode; readFrom must mirror this exact order, so a
 * field changes in both methods together.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// One stored account, serialized field by field; read and write errors are ignored.
public final class Account
{
	public int accountId;
	public String host;
	public String username;
	public String token;
	public String secret;
	public String name;
	public int flags;
	public int mode;

	/**
	 * Each int takes four bytes, and each string takes a two-byte length prefix plus its encoded
	 * bytes.
	 */
	public final byte[] toBytes()
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream r = new DataOutputStream(stream);
		try
		{
			r.writeInt(this.accountId);
			r.writeUTF(this.host);
			r.writeUTF(this.username);
			r.writeUTF(this.token);
			r.writeUTF(this.secret);
			r.writeUTF(this.name);
			r.writeInt(this.flags);
			r.writeInt(this.mode);
		}
		catch( Exception e )
		{
		}
		return stream.toByteArray();
	}

	public final void readFrom(DataInputStream stream)
	{
		try
		{
			this.accountId = stream.readInt();
			this.host = stream.readUTF();
			this.username = stream.readUTF();
			this.token = stream.readUTF();
			this.secret = stream.readUTF();
			this.name = stream.readUTF();
			this.flags = stream.readInt();
			this.mode = stream.readInt();
		}
		catch( Exception e )
		{
		}
	}
}
