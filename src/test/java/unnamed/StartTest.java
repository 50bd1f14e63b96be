/*
 * Checks the app's start: the splash screen comes first in the navigator's history, followed by
 * the login screen with its labels. The selection must sit on the first field, and the left soft
 * key must open and close the menu.
 */
package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;
import static unnamed.AppDriver.*;

public class StartTest {
    @BeforeClass
    public static void startApp() throws Exception {
        AppDriver.start();
    }

    @Test
    public void splashGivesWayToTheLoginScreenWhoseMenuOpensOnTheLeftSoftKey() {
        assertTrue(MainCanvas.navigator.history.firstElement() instanceof SplashScreen);
        showLogin();
        assertEquals("Login", text((Group) list().items.elementAt(0)));
        assertEquals("Password", text((Group) list().items.elementAt(2)));
        assertSame(list().items.elementAt(1), list().selected);
        assertFalse(screen().overlay.expanded);
        press(LEFT_SOFT);
        assertTrue(screen().overlay.expanded);
        assertEquals("Login", text(screen().overlay.content.selected));
        press(LEFT_SOFT);
        assertFalse(screen().overlay.expanded);
    }
}
