/*
 * Shows one account's name, username and host as rows. On Login (command 17) it signs in through
 * PhotoApiClient with the account's mode and id, and puts the outcome in the status message. Any
 * other command goes to the base screen.
 */
package unnamed;

import java.io.IOException;

/**
 * The account picked in the accounts list, with Login to sign in to it.
 */
public final class DetailScreen extends BaseScreen {
    public Account account;

    public final void build() {
        this.bottomBar.leftLabel.setText("Login");
        this.bottomBar.leftCommand = 17;
        this.bottomBar.rightLabel.setText("Back");
        this.bottomBar.rightCommand = 4;
        ItemList list = createPanel();
        this.addItem(list);
        String[] lines = {this.account.name, this.account.username, this.account.host};
        for (int i = 0; i < lines.length; i++) {
            Group row = createTextItem(lines[i]);
            list.addItem(row);
        }
    }

    public final void handleCommand(int command) {
        // Login is handled here and is not passed to the base class.
        if (command == 17) {
            // Setting the flag and repainting before the blocking call makes the loading state
            // show while the call runs. The flag is cleared after success and failure alike.
            MainCanvas.loading = true;
            MainCanvas.repaintCore();
            try {
                new PhotoApiClient().login(this.account.mode, this.account.accountId);
                MainCanvas.statusMessage = "Logged in";
            } catch (IOException e) {
                MainCanvas.statusMessage = "No connection";
            }
            MainCanvas.loading = false;
        } else {
            super.handleCommand(command);
        }
    }
}
