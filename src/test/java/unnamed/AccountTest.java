/*
 * All tests share the emulator and backend that AppDriver.start launches once. Each test makes its
 * own user with newUser, whose login combines a counter and the port, so registrations do not
 * collide.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;
import static unnamed.AppDriver.*;

/** Log in, register, status: the app's clients against the backend stand-in. */
public class AccountTest {
    @BeforeClass
    public static void startApp() throws Exception {
        AppDriver.start();
    }

    @Test
    public void logInWithTheRightPasswordOnlyAndRememberTheLogin() {
        String login = newUser();
        assertEquals(login, MainCanvas.resources.name);
        // A successful login leaves a non-empty token in resources.
        assertTrue(MainCanvas.resources.token.length() > 0);

        login(login, "wrong");
        assertEquals("Wrong login/password", status());
        assertSame(MainCanvas.loginScreen, screen());

        // What the last good login stored logs in by itself when the login screen is built again,
        // as after a restart.
        login(login, "secret");
        await(MainCanvas.listScreen);
        Storage stored = new Storage();
        // A new Storage loading with true shows that the login was persisted, not just held in
        // resources.
        stored.syncCredentials(true);
        assertEquals(login, stored.login);
        // Building the login screen again with a stored login must lead to the list without typing
        // anything.
        MainCanvas.navigator.show(MainCanvas.loginScreen);
        await(MainCanvas.listScreen);
    }

    @Test
    public void withoutServerLoginSaysNoConnection() throws Exception {
        // The steps run with the backend stopped, so no registered user is needed.
        withoutServer(() -> {
            login("nobody", "secret");
            assertEquals("No connection", status());
        });
    }

    @Test
    public void registerRefusesATakenLoginAndAShortPassword() {
        String login = newUser();
        // The same login again, with a different email.
        register(login, "other@example.org", "secret");
        assertEquals("Login taken", status());
        // A fresh login, so the only thing left to refuse is the three-character password.
        register(login + "x", "x@example.org", "abc");
        assertEquals("Password is too short", status());
        assertSame(MainCanvas.registerScreen, screen());
    }

    @Test
    public void statusIsSavedAndLoadedAgain() throws Exception {
        newUser();
        choose("Status");
        await(MainCanvas.statusScreen);
        // Item 1 of the status screen is used as the status text box.
        type((TextBox) screen().items.elementAt(1), "feeling fine");
        menu("Save");
        await(MainCanvas.listScreen);
        choose("Status");
        await(MainCanvas.statusScreen);
        TextBox status = (TextBox) screen().items.elementAt(1);
        assertEquals("feeling fine", new String(status.buffer, 0, status.length));
        // With the server down, the status stays typed on its screen.
        type(status, "away");
        withoutServer(() -> {
            menu("Save");
            assertEquals("No connection", status());
            assertSame(MainCanvas.statusScreen, screen());
            assertEquals("away", new String(status.buffer, 0, status.length));
        });
    }
}
