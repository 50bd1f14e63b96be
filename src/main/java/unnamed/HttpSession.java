/*
 * Sends one binary POST per call and returns the whole reply parsed as a SoapResponse, keeping a
 * cookie between calls. The cookie starts empty or from a login token and is replaced whenever a
 * reply carries set-cookie, so later posts on the same instance send it back. Any failure along
 * the way ends post with a plain IOException, after the open streams and connection are closed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpSession {
    private String cookie;

    public HttpSession() {
    }

    /**
     * A session that sends the token received at login as its cookie.
     */
    public HttpSession(byte[] token) {
        this.cookie = new String(token);
    }

    public final SoapResponse post(String url, ByteWriter body) throws IOException {
        HttpConnection connection = null;
        ByteArrayOutputStream buffer = null;
        DataInputStream dataIn = null;

        try {
            connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Accept", "application/octet-stream");
            // Without a cookie a version header goes out instead; once a cookie is known, only the
            // cookie header is sent.
            if (this.cookie == null) {
                connection.setRequestProperty("version", "???");
            } else {
                connection.setRequestProperty("cookie", this.cookie);
            }

            DataOutputStream dataOut = connection.openDataOutputStream();
            dataOut.write(body.toByteArray());
            dataOut.close();

            int responseCode;
            try {
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                throw new IOException("No response from " + url);
            }

            if (responseCode != 200) {
                // This exception, like the one above, is caught by the outer handler and leaves
                // post as a bare IOException with no message.
                throw new IllegalArgumentException();
            } else {
                buffer = new ByteArrayOutputStream();
                dataIn = connection.openDataInputStream();
                String setCookie = connection.getHeaderField("set-cookie");
                if (setCookie != null) {
                    this.cookie = setCookie;
                }

                int b;
                // Reads one byte at a time until end of stream, so the reply length need not be
                // known in advance.
                while ((b = dataIn.read()) != -1) {
                    buffer.write(b);
                }

                dataIn.close();
                dataIn = null;
                // The stream and connection are closed and nulled before parsing, so the error
                // handler does not close them a second time.
                connection.close();
                connection = null;
                SoapResponse response = new SoapResponse(buffer.toByteArray());
                buffer.close();
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                if (connection != null) connection.close();
                if (buffer != null) buffer.close();
                if (dataIn != null) dataIn.close();
            } catch (Exception closeError) {
            }

            throw new IOException();
        }
    }
}
