/*
 * Pop-up panel body that dims the whole screen with the shared translucent image, fills its own
 * rectangle white with a one-pixel border, and restores the caller's color afterwards.
 */
package unnamed;

public final class DialogBox extends ScrollPanel {
    public final void paintContent(int x, int y) {
        int savedColor = MainCanvas.graphics.getColor();
        MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        MainCanvas.graphics.drawImage(BaseScreen.translucentFill, 0, 0, 0);
        MainCanvas.graphics.setColor(16777215);
        MainCanvas.graphics.fillRect(x, y, this.width, this.height);
        MainCanvas.graphics.setColor(2528758);
        // Using width - 1 and height - 1 keeps the outline inside the filled area.
        MainCanvas.graphics.drawRect(x, y, this.width - 1, this.height - 1);
        MainCanvas.graphics.setColor(savedColor);
    }

    public final Object duplicate() {
        DialogBox dialog = new DialogBox();
        return this.copyInto(dialog);
    }
}
