/*
 * Lists the comments on one photo. build fetches them while the loading flag is raised, then adds
 * one row per comment as "author: summary". Add hands the photo id to the add-comment screen
 * before the command goes on to the base class.
 */
package unnamed;

import java.io.IOException;

/**
 * The comments on one photo (photoId), commentCount of them, and Add to write a new one.
 */
public final class CommentScreen extends BaseScreen {
    public int photoId;
    public int commentCount;

    public final void build() {
        this.bottomBar.leftLabel.setText("Add");
        this.bottomBar.leftCommand = 32;
        this.bottomBar.rightLabel.setText("Back");
        this.bottomBar.rightCommand = 4;
        ItemList list = createPanel();
        this.addItem(list);
        // Starts empty so that a failed fetch gives a list with no rows instead of a null array.
        ItemDetails[] comments = new ItemDetails[0];
        MainCanvas.loading = true;
        MainCanvas.repaintCore();
        try {
            // Asks for comments from index 0, commentCount of them, so commentCount must be set
            // along with photoId before build runs.
            comments = new CommentFetcher().fetchComments(MainCanvas.resources.login, MainCanvas.resources.password, this.photoId, 0, this.commentCount);
        } catch (IOException e) {
            MainCanvas.statusMessage = "No connection";
        }
        MainCanvas.loading = false;
        for (int i = 0; i < comments.length; i++) {
            Group row = createTextItem(comments[i].author + ": " + comments[i].summary);
            list.addItem(row);
        }
    }

    public final void handleCommand(int command) {
        // Command 32 is the Add soft key set in build. The id is copied before super.handleCommand
        // passes the command on.
        if (command == 32) {
            ((CommentScreen2) MainCanvas.addCommentScreen).photoId = this.photoId;
        }
        super.handleCommand(command);
    }
}
