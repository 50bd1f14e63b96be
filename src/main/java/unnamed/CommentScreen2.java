/*
 * A screen for typing a comment and sending it, with a pop-up menu for Send, Back and Close. build
 * lays out a header line with an input box under it, and installs the menu as the overlay; the
 * menu rows send 26, 4 or 2 to handleCommand. Command 26 reads the input, shows the loading layer
 * while sending, and goes back on success.
 */
package unnamed;

/**
 * Comment entry screen; photoId, topicId and mode are passed to the send call as they are.
 */
public final class CommentScreen2 extends BaseScreen {
    public int photoId;
    public int topicId;
    public int mode;

    public final void build() {
        this.bottomBar.leftLabel.setText("Menu");
        this.bottomBar.leftCommand = 2;
        this.bottomBar.rightLabel.setText("Clear");
        this.bottomBar.rightCommand = Integer.MAX_VALUE;
        DialogBox menu = new DialogBox();
        Group item = createTitledItem();
        // Each menu row is a duplicate of the previous one with its label and command replaced, so
        // all rows share the template's look.
        Group sendItem = (Group) item.duplicate();
        ((TextBox) sendItem.children.elementAt(0)).setText("Send");
        sendItem.command = 26;
        menu.content.addItem(sendItem);
        Group backItem = (Group) sendItem.duplicate();
        ((TextBox) backItem.children.elementAt(0)).setText("Back");
        backItem.command = 4;
        menu.content.addItem(backItem);
        Group closeItem = (Group) backItem.duplicate();
        ((TextBox) closeItem.children.elementAt(0)).setText("Close");
        closeItem.command = 2;
        menu.content.addItem(closeItem);
        this.overlay = menu;
        TextBox headerTextBox = new TextBox(MainCanvas.titleFont, false, false);
        headerTextBox.width = MainCanvas.screenWidth;
        headerTextBox.height = MainCanvas.titleFont.getHeight();
        headerTextBox.setText("Enter comment:");
        this.addItem(headerTextBox);
        TextBox inputTextBox = new TextBox(MainCanvas.titleFont, true, true);
        inputTextBox.width = MainCanvas.screenWidth;
        // The input fills the screen below the header: a screen 208 high with a 20 top slot, a 24
        // bar and a 16 header leaves 148 for the input.
        inputTextBox.height = MainCanvas.screenHeight - this.topBar.getSlotHeight() - this.bottomBar.getBarHeight() - headerTextBox.height;
        inputTextBox.active = true;
        this.addItem(inputTextBox);
    }

    public final void handleCommand(int command) {
        switch (command) {
            case 26 -> {
                // Index 1 is the input box because the header was added first in build.
                TextBox inputTextBox = (TextBox) this.items.elementAt(1);
                String comment = new String(inputTextBox.buffer, 0, inputTextBox.length);
                // repaintCore is called before the blocking send so that the Loading layer drawn
                // by MainCanvas.paint is requested while the send runs.
                MainCanvas.loading = true;
                MainCanvas.repaintCore();
                try {
                    CommentFetcher fetcher = new CommentFetcher();
                    fetcher.send(this.photoId, comment, this.topicId, this.mode);
                } catch (Exception e) {
                    // The screen stays with the comment typed, to send it again.
                    MainCanvas.loading = false;
                    MainCanvas.statusMessage = "No connection";
                    return;
                }
                MainCanvas.loading = false;
                MainCanvas.navigator.goBack();
            }
            default -> super.handleCommand(command);
        }
    }
}
