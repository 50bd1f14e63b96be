/*
 * Holds one VideoCapture widget, sized to the area between the header and the soft-key bar, and
 * starts it as soon as the screen is built. dispose stops the camera before the base cleanup.
 * Capture (command 21) takes a JPEG snapshot and saves it. If both steps succeed, it fills the
 * shared draft's file name and bytes and opens the draft menu.
 */
package unnamed;

/**
 * The camera: Capture saves a snapshot in the photos folder and makes it the draft, with the same
 * menu as a photo chosen from the folder.
 */
public final class PhotoScreen2 extends BaseScreen {
    public static boolean canUpload;
    private VideoCapture camera;

    public final void build() {
        this.bottomBar.leftLabel.setText("Capture");
        this.bottomBar.leftCommand = 21;
        this.bottomBar.rightLabel.setText("Back");
        this.bottomBar.rightCommand = 4;
        this.camera = new VideoCapture();
        this.camera.posY = this.topBar.getSlotHeight();
        this.camera.width = MainCanvas.screenWidth;
        // The height is what is left over: a 320-high screen with a 20-high header and a 30-high
        // bar gives 270.
        this.camera.height = MainCanvas.screenHeight - this.camera.posY - this.bottomBar.getBarHeight();
        this.addItem(this.camera);
        this.camera.activate();
    }

    public final void dispose() {
        this.camera.stopCamera();
        super.dispose();
    }

    public final void handleCommand(int command) {
        if (command == 21) {
            byte[] jpeg = this.camera.snapshot();
            // A null snapshot skips saving. A null from either step then shows "No camera".
            String fileName = jpeg == null ? null : Storage.savePhoto(jpeg);
            if (fileName == null) {
                MainCanvas.statusMessage = "No camera";
            } else {
                draft.fileName = fileName;
                draft.data = jpeg;
                PhotoScreen.openDraftMenu(this);
            }
        } else {
            super.handleCommand(command);
        }
    }
}
