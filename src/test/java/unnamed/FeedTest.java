/*
 * Drives the running app through the feed, the poll and comment screens, accounts, tagging and
 * login settings. Each test first makes a new user, either directly or through openSentPhoto. It
 * then moves between screens by pressing keys or choosing rows and menu entries, and waits until
 * the expected screen is current. openSentPhoto reuses PhotoTest's send flow and ends on that
 * photo's poll screen, so the two comment and poll tests start from there. Cases with the server
 * down run inside withoutServer, and they check the status line and which screen stays current.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;
import static unnamed.AppDriver.*;

/** Feed, poll and comments, accounts, tagging and login settings, reached from the main list. */
public class FeedTest {
    /**
     * Runs once before the first test of this class, so all its tests share one app. JUnit 4 does
     * not promise an order, so no test may count on another having run first.
     */
    @BeforeClass
    public static void startApp() throws Exception {
        AppDriver.start();
    }

    /** Sends a photo, then opens it from the feed; returns the login. */
    static String openSentPhoto() throws Exception {
        String login = newUser();
        PhotoTest.sendPhoto(login + ".jpg", "Do you like?");
        // Three right soft-key presses lead back from where sendPhoto ended to the main list,
        // which the next line waits for.
        press(RIGHT_SOFT, RIGHT_SOFT, RIGHT_SOFT);
        await(MainCanvas.listScreen);
        choose("Feed");
        await(MainCanvas.feedScreen);
        choose("Do you like?");
        // The wait also covers the four rows (question, photo, Yes and No), because the callers
        // read them by index straight after.
        waitFor(() -> screen() == MainCanvas.pollScreen && !screen().items.isEmpty() && list().items.size() == 4);
        return login;
    }

    @Test
    public void feedOpensThePhotoWithItsQuestionAndAnswers() throws Exception {
        openSentPhoto();
        assertEquals("Do you like?", text((Group) list().items.elementAt(0)));
        // Row 1 holds the photo itself, checked only by its first child being an ImageItem.
        assertTrue(((Group) list().items.elementAt(1)).children.elementAt(0) instanceof ImageItem);
        // A photo that was just sent has no votes yet, so both counts read 0.
        assertEquals("Yes: 0", text((Group) list().items.elementAt(2)));
        assertEquals("No: 0", text((Group) list().items.elementAt(3)));
        // Back to the photo with the server down goes on back to the feed.
        press(LEFT_SOFT);
        // The left soft key on the poll screen leads to the comments screen, and the right soft
        // key goes back from there.
        await(MainCanvas.commentsScreen);
        withoutServer(() -> {
            // Screen and status are checked inside the block, while the server is still
            // unreachable.
            press(RIGHT_SOFT);
            assertSame(MainCanvas.feedScreen, screen());
            assertEquals("No connection", status());
        });
    }

    @Test
    public void sentCommentComesBackInTheList() throws Exception {
        String login = openSentPhoto();
        press(LEFT_SOFT);
        await(MainCanvas.commentsScreen);
        // The photo was just sent, so its comment list starts empty.
        assertTrue(list().items.isEmpty());
        press(LEFT_SOFT);
        await(MainCanvas.addCommentScreen);
        // Item 1 of the add-comment screen is its text box.
        type((TextBox) screen().items.elementAt(1), "nice light");
        menu("Send");
        await(MainCanvas.commentsScreen);
        // The list is polled until the sent comment appears. Each row reads author, colon, text,
        // so the author shown must be the new user.
        waitFor(() -> list().items.size() == 1);
        assertEquals(login + ": nice light", text((Group) list().items.elementAt(0)));
        // With the server down, the comment stays typed on its screen.
        press(LEFT_SOFT);
        await(MainCanvas.addCommentScreen);
        // The box is kept so its buffer can be read after the failed send.
        TextBox box = (TextBox) screen().items.elementAt(1);
        type(box, "second");
        withoutServer(() -> {
            menu("Send");
            assertEquals("No connection", status());
            assertSame(MainCanvas.addCommentScreen, screen());
            // The text is read straight from the box's buffer, up to its length, which shows the
            // failed send did not clear it.
            assertEquals("second", new String(box.buffer, 0, box.length));
        });
    }

    @Test
    public void accountOpensItsDetailsAndLogsIn() {
        String login = newUser();
        choose("Accounts");
        await(MainCanvas.accountScreen);
        // Accounts are listed as the server address followed by the login, so the row name is
        // built from the driver's port.
        choose("http://localhost:" + port + "/, " + login);
        await(MainCanvas.accountDetailScreen);
        assertEquals(login, text((Group) list().items.elementAt(1)));
        press(LEFT_SOFT);
        // The left soft key on the detail screen logs this account in, which shows on the status
        // line.
        assertEquals("Logged in", status());
    }

    @Test
    public void taggingToggledIsKeptOnLeaving() {
        newUser();
        // The value is read first, so the test holds whichever way the setting started.
        boolean before = TaggingState.enabled;
        choose("Tagging");
        await(MainCanvas.taggingScreen);
        // FIRE toggles the setting and the right soft key leaves; the new value must survive
        // leaving.
        press(FIRE, RIGHT_SOFT);
        await(MainCanvas.listScreen);
        assertEquals(!before, TaggingState.enabled);
        choose("Tagging");
        await(MainCanvas.taggingScreen);
        // Leaving a second time without FIRE must not undo the toggle.
        press(RIGHT_SOFT);
        await(MainCanvas.listScreen);
        assertEquals(!before, TaggingState.enabled);
    }

    @Test
    public void loginSettingsAreStoredAndUsedByTheNextLogin() {
        String login = newUser();
        choose("Login settings");
        await(MainCanvas.loginSettingsScreen);
        // Fields 1 and 3 of the form take the login and the password.
        type(field(1), login);
        type(field(3), "secret");
        menu("Save");
        menu("Back");
        await(MainCanvas.listScreen);
        // A new Storage synced with true must hold what Save stored, which shows the values were
        // written and not just kept on screen.
        Storage stored = new Storage();
        stored.syncCredentials(true);
        assertEquals(login, stored.login);
        assertEquals("secret", stored.password);
        // Showing the login screen directly must log in with the stored credentials and end on the
        // main list.
        MainCanvas.navigator.show(MainCanvas.loginScreen);
        await(MainCanvas.listScreen);
    }
}
