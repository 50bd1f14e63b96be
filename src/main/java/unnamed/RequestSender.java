/*
 * Sends request 37 with first name, last name and age, then reads the reply as credentials;
 * connection errors reach the caller.
 */
package unnamed;

import java.io.IOException;

public final class RequestSender extends SoapClient
{
	public final Credentials sendRequest( String firstName, String lastName, int age ) throws IOException
	{
		beginRequest(37);
		request.writeString(firstName);
		request.writeString(lastName);
		request.writeInt(age);
		try
		{
			send();
		}
		catch( IOException e )
		{
			throw e;
		}
		return response.readCredentials();
	}
}
