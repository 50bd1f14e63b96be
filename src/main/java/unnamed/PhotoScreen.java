package unnamed;

import java.util.Enumeration;

/**
 * The photos of the phone's photos folder. Fire on one makes it the draft and opens the menu that
 * attaches a question, sends the draft or keeps it in the outbox.
 */
public final class PhotoScreen extends BaseScreen {
    public static boolean uploadMode;

    public final void build() {
        this.bottomBar.leftLabel.setText("Menu");
        this.bottomBar.leftCommand = 2;
        this.bottomBar.rightLabel.setText("Back");
        this.bottomBar.rightCommand = 4;
        ItemList list = createPanel();
        this.addItem(list);
        Enumeration files = Storage.listPhotos();
        // A null enumeration leaves the list empty.
        while (files != null && files.hasMoreElements()) {
            Group row = createTextItem((String) files.nextElement());
            row.command = 21;
            list.addItem(row);
        }
    }

    public final void handleCommand(int command) {
        if (command == 21) {
            // The file name is read back from the selected row's first text box.
            TextBox name = (TextBox) ((ItemList) this.items.elementAt(0)).selected.children.elementAt(0);
            draft.fileName = new String(name.buffer, 0, name.length);
            // The bytes are read now, so Send now has them without going back to the file.
            draft.data = Storage.readPhoto(draft.fileName);
            openDraftMenu(this);
        } else {
            super.handleCommand(command);
        }
    }

    /**
     * The menu of a photo that has become the draft, opened on the screen that chose it.
     */
    public static void openDraftMenu(BaseScreen screen) {
        DialogBox menu = new DialogBox();
        String[] labels = {"Attach question", "Send now", "Keep for later", "Close"};
        // Matched to labels by index. The loop runs over labels.length, so this array must be at
        // least as long.
        int[] commands = {0, 20, 24, 2};
        for (int i = 0; i < labels.length; i++) {
            Group entry = createTitledItem();
            ((TextBox) entry.children.elementAt(0)).setText(labels[i]);
            entry.command = commands[i];
            menu.content.addItem(entry);
        }
        screen.overlay = menu;
        // Sends command 2, the Menu soft key's command, right after the overlay is set.
        screen.handleCommand(2);
    }
}
