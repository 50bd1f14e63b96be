package unnamed;

/**
 * The first screen: the header and backdrop for a moment, then the login screen.
 */
public final class SplashScreen extends BaseScreen {
    private int ticks;

    public final void build() {
        // Reset so that a second visit waits the full count again.
        this.ticks = 0;
        this.bottomBar.leftLabel.setText("");
        this.bottomBar.leftCommand = Integer.MAX_VALUE;
        this.bottomBar.rightLabel.setText("");
        // Empty labels and Integer.MAX_VALUE on both soft keys.
        this.bottomBar.rightCommand = Integer.MAX_VALUE;
    }

    public final void update() {
        super.update();
        // 30 updates of 50 ms: about a second and a half.
        if (++this.ticks == 30) {
            // Runs once, because ticks goes past 30 and never equals it again.
            MainCanvas.navigator.show(MainCanvas.loginScreen);
        }
    }
}
