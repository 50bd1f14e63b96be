package unnamed;

import java.io.InputStream;

import javax.microedition.io.StreamConnection;

/**
 * The connection and stream that App_2 closes on exit; nothing opens them yet.
 */
public final class BluetoothServer {
    /**
     * Both fields start as null until something assigns them.
     */
    public StreamConnection connection;
    public InputStream stream;
}
