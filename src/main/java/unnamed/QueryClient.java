package unnamed;

import java.io.IOException;

/**
 * Each call writes its arguments in a fixed order after the request code; the server reads them in
 * that same order.
 */
public final class QueryClient extends SoapClient
{
	public final boolean verify(String serviceName, String serviceToken) throws IOException
	{
		// Request code 1; the response is a single boolean.
		this.beginRequest(1);
		this.request.writeString(serviceName);
		this.request.writeString(serviceToken);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			// IOException is thrown again as it is, so the caller sees the send failure and the
			// response is not read.
			throw xe;
		}
		return this.response.readBoolean();
	}

	public final String fetchToken(String serviceName, String serviceToken) throws IOException
	{
		this.beginRequest(2);
		this.request.writeString(serviceName);
		this.request.writeString(serviceToken);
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

	public final String fetchName(String serviceName, String serviceToken) throws IOException
	{
		this.beginRequest(4);
		this.request.writeString(serviceName);
		this.request.writeString(serviceToken);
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
	 * Only the item name is sent, with no service name or token, unlike the other calls.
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

	public final void updateItem(String serviceName, String serviceToken, String itemNameToken) throws IOException
	{
		this.beginRequest(24);
		this.request.writeString(serviceName);
		this.request.writeString(serviceToken);
		this.request.writeString(itemNameToken);
		try
		{
			this.send();
		}
		catch(IOException xe)
		{
			throw xe;
		}
	}

	public final String fetchInfo(String serviceName, String serviceToken) throws IOException
	{
		this.beginRequest(25);
		this.request.writeString(serviceName);
		this.request.writeString(serviceToken);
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
	 * Request code 42; the count is written as an int after the name and the server returns an
	 * int.
	 */
	public final int addItem(String serviceName, String serviceToken, String itemName, int itemCount) throws IOException
	{
		this.beginRequest(42);
		this.request.writeString(serviceName);
		this.request.writeString(serviceToken);
		this.request.writeString(itemName);
		this.request.writeInt(itemCount);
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
