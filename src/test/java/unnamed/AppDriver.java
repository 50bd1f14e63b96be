package unnamed;

import App.App_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts, once per test JVM, the backend stand-in on a free local port and the real MIDlet in
 * MicroEmulator's headless runner (JAD pointing Server-URL at that port, photos folder under
 * target/), then drives it with the phone's key codes as MainCanvas receives them.
 */
final class AppDriver {
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static File photos;
    static com.sun.net.httpserver.HttpServer server;
    static int port;
    private static int users;

    static synchronized void start() throws Exception {
        // A set instance means the app has started, so every test class shares one app and one
        // backend.
        if (App_2.instance != null) {
            return;
        }
        // Port 0 asks the system for a free port. The probe is closed so that the backend can bind
        // it.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        server = backend.Server.start(port);
        File home = new File(System.getProperty("user.home"));
        photos = new File(home, ".microemulator/filesystem/root1/photos");
        photos.mkdirs();
        // The same folder as a file URL under root1, which is where the app looks for photos.
        System.setProperty("fileconn.dir.photos", "file:///root1/photos/");
        File jad = new File(home, "test.jad");
        try (FileWriter w = new FileWriter(jad)) {
            // Server-URL is the property SoapClient posts to.
            w.write("MIDlet-1: Photo, , App.App_2\nMIDlet-Name: Photo\nMIDlet-Vendor: App\nMIDlet-Version: 1.0\n"
                    + "MicroEdition-Configuration: CLDC-1.1\nMicroEdition-Profile: MIDP-2.0\n"
                    + "Server-URL: http://localhost:" + port + "/\n");
        }
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getPath(),
                "--impl", "org.microemu.cldc.file.FileSystem", "App.App_2"});
        // Ready once the login screen is the current screen.
        waitFor(() -> MainCanvas.navigator != null && MainCanvas.navigator.current instanceof LoginMenu);
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds, polling every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** One key press, then a few loop ticks so that what it started (a screen change) is done. */
    static void press(int... keys) {
        for (int key : keys) {
            App_2.instance.core.keyPressed(key);
            // Done when the loop has taken the key (lastKey back at MAX_VALUE) and no request is
            // loading.
            waitFor(() -> MainCanvas.lastKey == Integer.MAX_VALUE && !MainCanvas.loading);
            // A further 160 ms, a few loop ticks, lets a screen change finish.
            sleep(160);
        }
    }

    static Container screen() {
        return MainCanvas.navigator.current;
    }

    static ItemList list() {
        return (ItemList) screen().items.elementAt(0);
    }

    /** Waits until this screen is shown and built. */
    static void await(Container shown) {
        // Non-empty items means build has run.
        waitFor(() -> screen() == shown && !MainCanvas.loading && !shown.items.isEmpty());
    }

    static String text(Group row) {
        // A row's text is its last text box.
        TextBox box = (TextBox) row.children.lastElement();
        return new String(box.buffer, 0, box.length);
    }

    /** What the user types with the keypad into the focused box. */
    static void type(TextBox box, String text) {
        // Sets the text directly, with no key events.
        box.setText(text);
    }

    static TextBox field(int row) {
        return (TextBox) ((Group) list().items.elementAt(row)).children.elementAt(0);
    }

    /** Takes and clears the status message the app shows. */
    static String status() {
        String message = MainCanvas.statusMessage;
        // Clearing it means each call sees only messages set since the last one.
        MainCanvas.statusMessage = null;
        return message;
    }

    /** Opens the screen's menu and fires the entry with this label. */
    static void menu(String label) {
        waitFor(() -> screen().overlay != null);
        // The soft key toggles the menu, so it is pressed only while the menu is closed.
        if (!screen().overlay.expanded) {
            press(LEFT_SOFT);
        }
        ItemList entries = screen().overlay.content;
        // Starts at the current selection and moves one entry per DOWN press. It fails after one
        // pass over the entries.
        for (int i = 0; !text(entries.selected).equals(label); i++) {
            assertTrue(label + " not in menu", i < entries.items.size());
            press(DOWN);
        }
        press(FIRE);
    }

    /** Moves down the screen's list to the row with this label and fires it. */
    static void choose(String label) {
        waitFor(() -> !screen().items.isEmpty() && list().selected != null);
        // startsWith, so a row's label only needs to begin with the text given.
        for (int i = 0; !text(list().selected).startsWith(label); i++) {
            assertTrue(label + " not found", i < list().items.size());
            press(DOWN);
        }
        press(FIRE);
    }

    /** The login screen: types the login and password and logs in with the fire key. */
    static void login(String login, String password) {
        showLogin();
        // The login box is at row 1 and the password box at row 3, with one DOWN press between
        // them.
        type(field(1), login);
        press(DOWN);
        type(field(3), password);
        press(FIRE);
    }

    /** Registers a new user through the register screen and logs in with it; returns its login. */
    static String newUser() {
        // The counter and the port keep names unique: the first call on port 51234 gives
        // user1_51234.
        String login = "user" + (++users) + "_" + port;
        register(login, login + "@example.org", "secret");
        assertTrue(status().equals("Registration complete"));
        login(login, "secret");
        waitFor(() -> screen() == MainCanvas.listScreen);
        return login;
    }

    /** The login screen, with no stored login, so that it does not log in by itself. */
    static void showLogin() {
        MainCanvas.resources.login = "";
        MainCanvas.resources.syncCredentials(false);
        MainCanvas.navigator.show(MainCanvas.loginScreen);
        waitFor(() -> screen() == MainCanvas.loginScreen && screen().items.size() > 0 && list().selected != null);
    }

    static void register(String login, String email, String password) {
        showLogin();
        menu("Register");
        waitFor(() -> screen() == MainCanvas.registerScreen && screen().items.size() > 0);
        type(field(1), login);
        type(field(3), email);
        type(field(5), password);
        menu("Register");
    }

    /** Runs the user's steps with the backend stopped, then starts it again (with no state kept). */
    static void withoutServer(Runnable steps) throws IOException {
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0);
        try {
            steps.run();
        } finally {
            // Restarted on the same port in finally, so later tests reach it even if a step fails.
            // Registered users are gone.
            server = backend.Server.start(port);
        }
    }

    static void writePhoto(String name) throws IOException {
        // A blank 40x30 RGB JPEG is enough to act as a photo file.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpeg", new File(photos, name));
    }
}
