package unnamed;

/**
 * A pop-up menu over a screen. When open, it takes the keys and draws its entries upwards from the
 * soft-key bar over the background that paintContent lays down.
 */
public class ScrollPanel extends Widget {
    public ItemList content = new ItemList();
    public boolean expanded;

    /**
     * Opens the menu when it is closed and closes it when it is open.
     */
    public void onShow() {
        this.expanded = !this.expanded;
    }

    public void prepare() {
        if (this.expanded) {
            // The entries get keys only while the menu is open.
            this.content.prepare();
        }
    }

    public void drawAt(int x, int y) {
        if (!this.expanded) {
            return;
        }
        // The size is recomputed on every draw: the widest entry, and the sum of the entry
        // heights.
        this.width = 0;
        this.height = 0;
        int count = this.content.items.size();
        for (int i = 0; i < count; i++) {
            Group entry = (Group) this.content.items.elementAt(i);
            this.width = Math.max(this.width, entry.width);
            this.height += entry.height;
        }
        this.content.width = this.width;
        this.content.height = this.height;
        // y is the bottom edge, so the menu ends at y and grows upward.
        this.paintContent(x, y - this.height);
        // The clip is reset to the whole screen so that no earlier clip cuts the entries.
        MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        this.content.drawAt(x, y - this.height);
    }

    public void paintContent(int x, int y) {
    }
}
