/*
 * Sends account requests through the inherited request and response streams: each call starts a
 * request with a numeric code, writes its arguments in order, sends it and, where it returns a
 * value, reads one typed reply. Every IOException from send is rethrown unchanged to the caller.
 */
package unnamed;

import java.io.IOException;

public final class QueryClient extends SoapClient
{
	public final boolean verify(String login, String password) throws IOException
	{
		this.beginRequest(1);
		this.request.writeString(login);
		this.request.writeString(password);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			throw xe;
		}
		// The reply is read only after send returns, so the response holds this request's answer.
		return this.response.readBoolean();
	}

	public final String fetchToken(String login, String password) throws IOException
	{
		this.beginRequest(2);
		this.request.writeString(login);
		this.request.writeString(password);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			throw xe;
		}
		return this.response.readString();
	}

	/**
	 * Uses the same login and password pair as fetchToken but request code 4, and returns the
	 * reply string.
	 */
	public final String fetchName(String login, String password) throws IOException
	{
		this.beginRequest(4);
		this.request.writeString(login);
		this.request.writeString(password);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			throw xe;
		}
		return this.response.readString();
	}

	/**
	 * Only the item name is sent, with no login or password, unlike the other calls.
	 */
	public final void deleteItem(String itemName) throws IOException
	{
		this.beginRequest(5);
		this.request.writeString(itemName);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			throw xe;
		}
	}

	/**
	 * setStatus (code 24) and fetchStatus (code 25) form a pair: the first writes a status string
	 * after the credentials, the second reads one back.
	 */
	public final void setStatus(String login, String password, String status) throws IOException
	{
		this.beginRequest(24);
		this.request.writeString(login);
		this.request.writeString(password);
		this.request.writeString(status);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			throw xe;
		}
	}

	public final String fetchStatus(String login, String password) throws IOException
	{
		this.beginRequest(25);
		this.request.writeString(login);
		this.request.writeString(password);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			throw xe;
		}
		return this.response.readString();
	}

	/**
	 * Request code 42; the gender is written as an int after the password and the server returns
	 * an int.
	 */
	public final int register(String email, String login, String password, int gender) throws IOException
	{
		this.beginRequest(42);
		this.request.writeString(email);
		this.request.writeString(login);
		this.request.writeString(password);
		this.request.writeInt(gender);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			throw xe;
		}
		return this.response.readInt();
	}
	
}
