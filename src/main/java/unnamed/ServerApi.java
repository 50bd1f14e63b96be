/*
 * Sends authenticated requests through the inherited request and response. Each method starts a
 * request with an operation number, writes the credentials first, sends it and decodes the reply.
 * An IOException from send reaches the caller unchanged. Image replies arrive as a byte block and
 * are decoded with Image.createImage.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ServerApi extends SoapClient
{
	public final Profile[] fetchProfiles(String login, String password) throws IOException
	{
		beginRequest(27);
		request.writeString(login);
		request.writeString(password);
		try
		{
			send();
		}
		catch (IOException e)
		{
			throw e;
		}
		return response.readProfiles();
	}

	public final Image fetchImage(String login, String password, String styleTitle) throws IOException
	{
		beginRequest(26);
		request.writeString(login);
		request.writeString(password);
		request.writeString(styleTitle);
		try
		{
			send();
		}
		catch (IOException e)
		{
			throw e;
		}
		byte[] data = response.readBytes();
		// Reply bytes that are not a decodable image make createImage throw instead of returning
		// an image.
		return Image.createImage(data, 0, data.length);
	}
	
	public final Image fetchImageById(int val) throws IOException
	{
		beginRequest(41);
		// Unlike the other methods, this one takes its credentials from the shared resources
		// instead of from parameters.
		request.writeString(MainCanvas.resources.login);
		request.writeString(MainCanvas.resources.password);
		request.writeInt(val);
		try
		{
			send();
		}
		catch (IOException e)
		{
			throw e;
		}
		byte[] data = response.readBytes();
		return Image.createImage(data, 0, data.length);
	}
}
