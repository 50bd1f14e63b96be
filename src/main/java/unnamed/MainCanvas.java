/*
 * Full-screen canvas that runs the app's main loop and holds, in static fields, the state that
 * screens read: graphics, screen size, fonts, navigator, session, the screen instances, and the
 * loading and status flags. start launches a thread that builds all screens, then updates the
 * navigator about every 50 ms and requests a repaint each time. paint draws the current screen
 * through the navigator and adds a dimmed Loading or status layer on top. Key presses only record
 * a code in lastKey, which the loop's next update sees.
 */
package unnamed;

import App.App_2;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends FullCanvas implements Runnable {
    public Thread thread;
    public static boolean running;
    public static boolean initialized;
    public static boolean loading;
    /**
     * Integer.MAX_VALUE means no key is waiting; the loop resets lastKey after every tick.
     */
    public static int lastKey;
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Refers to the Graphics of the latest paint call; it is assigned at the start of each paint.
     */
    public static Graphics graphics;
    public static Storage resources;
    public static Font titleFont;
    public static Font bodyFont;
    public static ScreenManager navigator;
    public static Formatter formatter;
    public static HttpSession session;
    public static BaseScreen listScreen;
    public static BaseScreen choiceScreen;
    public static BaseScreen optionsScreen;
    public static BaseScreen homeScreen;
    public static BaseScreen loginScreen;
    public static BaseScreen loginSettingsScreen;
    public static BaseScreen photoFolderScreen;
    public static BaseScreen splashScreen;
    public static BaseScreen cameraScreen;
    public static BaseScreen profileScreen;
    public static BaseScreen outboxScreen;
    public static BaseScreen feedScreen;
    public static BaseScreen accountScreen;
    public static BaseScreen accountDetailScreen;
    public static BaseScreen taggingScreen;
    public static BaseScreen settingsScreen;
    public static BaseScreen pollScreen;
    public static BaseScreen addCommentScreen;
    public static BaseScreen statusScreen;
    public static BaseScreen addPhotoScreen;
    public static BaseScreen commentsScreen;
    public static BaseScreen photoScreen;
    public static BaseScreen friendsScreen;
    public static BaseScreen questionScreen;
    public static BaseScreen registerScreen;
    public SplashScreen coreView;
    public static String statusMessage;
    public static TimestampedCipher settingsStore;
    public static BluetoothServer startupTask;

    public MainCanvas() {
        this.setFullScreenMode(true);
        running = true;
        loading = false;
        lastKey = Integer.MAX_VALUE;
        screenHeight = this.getHeight();
        screenWidth = this.getWidth();
    }

    public final void start() {
        this.thread = new Thread(this);
        this.thread.start();
        this.thread.setPriority(Thread.MAX_PRIORITY);
    }

    private void initScreens() {
        // Fonts, storage, navigator and formatter are created before any screen object, and the
        // splash view is handed to the navigator before the other screens are constructed.
        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        resources = new Storage();
        navigator = new ScreenManager();
        formatter = new Formatter();
        this.coreView = new SplashScreen();
        navigator.show(this.coreView);
        listScreen = new Stats();
        choiceScreen = new ChoiceScreen();
        loginScreen = new LoginMenu();
        optionsScreen = new OptionsScreen();
        homeScreen = new HomeScreen();
        loginSettingsScreen = new LoginScreen();
        photoFolderScreen = new PhotoScreen();
        splashScreen = new IntroScreen();
        cameraScreen = new PhotoScreen2();
        profileScreen = new DraftListScreen();
        outboxScreen = new OutboxMenu();
        feedScreen = new FeedScreen();
        accountScreen = new PhotoListScreen();
        accountDetailScreen = new DetailScreen();
        taggingScreen = new TaggingMenu();
        settingsScreen = new IdListScreen();
        pollScreen = new CommentScreen3();
        addCommentScreen = new CommentScreen2();
        statusScreen = new MenuScreen();
        addPhotoScreen = new AddPhotoScreen();
        commentsScreen = new CommentScreen();
        photoScreen = new ProfileScreen();
        friendsScreen = new NumberedListScreen();
        questionScreen = new AttachPhotoScreen();
        registerScreen = new RegisterScreen();
        startupTask = new BluetoothServer();
        new TaggingState();
        // This flag is set last: paint draws nothing until it is true, because paint runs on the
        // display thread and could otherwise reach a navigator or fonts not yet made.
        initialized = true;
    }

    public static void repaintCore() {
        // Asks the application's core canvas to repaint; screens call it before a blocking request
        // so the Loading layer is requested first.
        App_2.instance.core.repaint();
    }

    public final void run() {
        this.initScreens();
        while (running) {
            // A key pressed while a status message is up only dismisses it: the message and the
            // key are cleared, and the navigator is not updated on that tick.
            if (statusMessage != null && lastKey != Integer.MAX_VALUE) {
                statusMessage = null;
                lastKey = Integer.MAX_VALUE;
            } else {
                navigator.update();
            }
            // Clearing lastKey after each tick means a key is handled by at most one update.
            lastKey = Integer.MAX_VALUE;
            this.repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
        // Once running is cleared, the loop ends and the app quits from this thread.
        App_2.quitApp();
    }

    public final void paint(Graphics g) {
        if (!initialized) {
        } else {
            graphics = g;
            navigator.render();
            if (loading) {
                g.setClip(0, 0, screenWidth, screenHeight);
                g.drawImage(BaseScreen.translucentFill, 0, 0, 0);
                g.setColor(16777215);
                g.setFont(bodyFont);
                g.drawString("Loading", screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.BASELINE);
            }

            // The status layer is drawn after the loading layer, so it is the topmost text when
            // both are set.
            if (statusMessage != null) {
                g.setClip(0, 0, screenWidth, screenHeight);
                g.drawImage(BaseScreen.translucentFill, 0, 0, 0);
                g.setColor(16777215);
                g.setFont(bodyFont);
                g.drawString(statusMessage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.BASELINE);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        // Only the latest press before the next tick is kept; an earlier press not yet handled is
        // overwritten.
        if (lastKey != keyCode) {
            lastKey = keyCode;
        }
    }

    public final void keyReleased(int keyCode) {
    }
}
