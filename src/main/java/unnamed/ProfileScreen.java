/*
 * Shows a profile as a right-aligned caption built from profileData's label and formatted url,
 * with a text area for its description filling the rest of the screen.
 */
package unnamed;

/**
 * Set profileData before build; it is read immediately.
 */
public final class ProfileScreen extends BaseScreen {
    public ItemLayout profileData;

    public final void build() {
        this.bottomBar.leftLabel.setText("");
        this.bottomBar.leftCommand = Integer.MAX_VALUE;
        this.bottomBar.rightLabel.setText("Back");
        this.bottomBar.rightCommand = 4;
        TextBox captionTextBox = createTextBox();
        this.addItem(captionTextBox);
        captionTextBox.setText(this.profileData.label + ", " + Formatter.formatValue(this.profileData.url));
        // Right-aligns the caption: a box 176 wide holding 100 pixels of text gets posX 76.
        captionTextBox.posX = captionTextBox.width - captionTextBox.font.charsWidth(captionTextBox.buffer, 0, captionTextBox.length);
        TextBox infoTextBox = new TextBox(MainCanvas.titleFont, true, false);
        infoTextBox.width = captionTextBox.width;
        infoTextBox.height = MainCanvas.screenHeight - topBar.getSlotHeight() - bottomBar.getBarHeight() - captionTextBox.height;
        infoTextBox.setText(this.profileData.description);
        this.addItem(infoTextBox);
    }
}
