package unnamed;

import App.App_2;

import java.io.IOException;

/**
 * Base of the backend clients: a request is its code and arguments in ByteWriter's encoding, posted
 * through the app's HttpSession to the address set by the JAD property Server-URL.
 */
public class SoapClient {
    public ByteWriter request;
    public SoapResponse response;

    protected final void beginRequest(int code) {
        this.request = new ByteWriter();
        // Every request starts with its code as an int.
        this.request.writeInt(code);
    }

    protected final void send() throws IOException {
        // Before login there is no session yet: a plain one is made, without the token cookie.
        if (MainCanvas.session == null) {
            MainCanvas.session = new HttpSession();
        }
        this.response = MainCanvas.session.post(App_2.instance.getAppProperty("Server-URL"), this.request);
        // Closed only after a reply arrives. A failed post throws before this line.
        this.request.close();
    }
}
