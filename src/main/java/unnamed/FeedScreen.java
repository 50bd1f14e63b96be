/*
 * Fetches the user's photo list when the screen is built and shows one row per photo name. Each
 * row carries command 46. On that command, the selected row's position picks the photo whose id
 * goes to the poll screen.
 */
package unnamed;

import java.io.IOException;

/**
 * The user's photos on the server; a row opens the photo with its poll.
 */
public final class FeedScreen extends BaseScreen {
    /**
     * Starts empty so that a failed fetch gives no rows. Rows are added in array order, so row
     * positions line up with indexes into photos.
     */
    private PhotoInfo[] photos = new PhotoInfo[0];

    public final void build() {
        this.bottomBar.leftLabel.setText("");
        this.bottomBar.leftCommand = Integer.MAX_VALUE;
        this.bottomBar.rightLabel.setText("Back");
        this.bottomBar.rightCommand = 4;
        ItemList list = createPanel();
        this.addItem(list);
        MainCanvas.loading = true;
        MainCanvas.repaintCore();
        try {
            this.photos = new PhotoApiClient().listPhotoInfo(MainCanvas.resources.login, MainCanvas.resources.password);
        } catch (IOException e) {
            MainCanvas.statusMessage = "No connection";
        }
        MainCanvas.loading = false;
        for (int i = 0; i < this.photos.length; i++) {
            Group row = createTextItem(this.photos[i].name);
            row.command = 46;
            list.addItem(row);
        }
    }

    public final void handleCommand(int command) {
        if (command == 46) {
            // The list is the first item, added in build. The selected row's index in it is the
            // photo's index: for example, the third row maps to photos[2].
            ItemList list = (ItemList) this.items.elementAt(0);
            ((CommentScreen3) MainCanvas.pollScreen).photoId = this.photos[list.items.indexOf(list.selected)].id;
        }
        super.handleCommand(command);
    }
}
