package unnamed;

/**
 * The main list after login: one row for each part of the app, each sending the command that shows
 * it.
 */
public final class Stats extends BaseScreen {
    private static final String[] LABELS = {"Add photo", "Status", "Feed", "Outbox", "Accounts", "Tagging", "Login settings", "Exit"};
    /**
     * Matched to LABELS by index: "Add photo" sends 37 and "Exit" sends 1. Both arrays must keep
     * the same length.
     */
    private static final int[] COMMANDS = {37, 31, 23, 39, 27, 34, 7, 1};

    public final void build() {
        this.bottomBar.leftLabel.setText("Select");
        this.bottomBar.leftCommand = 3;
        this.bottomBar.rightLabel.setText("");
        this.bottomBar.rightCommand = Integer.MAX_VALUE;
        ItemList list = createPanel();
        this.addItem(list);
        for (int i = 0; i < LABELS.length; i++) {
            Group row = createTextItem(LABELS[i]);
            row.command = COMMANDS[i];
            list.addItem(row);
        }
    }
}
