/*
 * Each frame, prepare selects a first row if none is selected, acts on MainCanvas.lastKey (-1 up,
 * -2 down, -5 fire) and then prepares every row. drawAt first adjusts scrollY so the selected row
 * fits within height. It then draws all rows stacked from posY minus scrollY, restoring the saved
 * clip after each row because a row's drawAt narrows it.
 */
package unnamed;

import java.util.Vector;

/**
 * A vertical list of rows with one selected row. Up and down move the selection over the rows that
 * are visible and enabled, fire activates it; the rows scroll so that the selected one shows.
 */
public final class ItemList extends Widget {
    public Vector items = new Vector();
    public Group selected;
    private int scrollY;

    public final void addItem(Group row) {
        this.items.addElement(row);
    }

    public final void moveDown() {
        this.move(1);
    }

    /**
     * Drops the selection; the next prepare selects the first row that can be selected.
     */
    public final void reset() {
        if (this.selected != null) {
            this.selected.onHide();
        }
        this.selected = null;
        this.scrollY = 0;
    }

    /**
     * With no selection, indexOf gives -1. Moving down then starts at row 0, while moving up stops
     * at once. If no visible, enabled row is found, the selection stays as it was.
     */
    private void move(int step) {
        for (int i = this.items.indexOf(this.selected) + step; i >= 0 && i < this.items.size(); i += step) {
            Group row = (Group) this.items.elementAt(i);
            if (row.visible && row.enabled) {
                if (this.selected != null) {
                    this.selected.onHide();
                }
                this.selected = row;
                row.onShow();
                return;
            }
        }
    }

    public final void prepare() {
        // Selecting first means a list always has a focused row before any key acts on it.
        if (this.selected == null) {
            this.moveDown();
        }
        switch (MainCanvas.lastKey) {
            case -1:
                this.move(-1);
                break;
            case -2:
                this.moveDown();
                break;
            case -5:
                if (this.selected != null) {
                    this.selected.activate();
                }
                break;
            default:
                break;
        }
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            ((Group) this.items.elementAt(i)).prepare();
        }
    }

    public final void drawAt(int x, int y) {
        super.drawAt(x, y);
        int top = 0;
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            Group row = (Group) this.items.elementAt(i);
            if (row == this.selected) {
                // Example: height 100, rows 30 high, selected row at top 90, scrollY 0. Since
                // 90+30-0 > 100, scrollY becomes 20 and the row's bottom meets the list's bottom.
                if (top + row.height - this.scrollY > this.height) {
                    this.scrollY = top + row.height - this.height;
                }
                // This check runs second, so a row taller than the list is shown from its top.
                if (top < this.scrollY) {
                    this.scrollY = top;
                }
            }
            top += row.height;
        }
        int clipX = MainCanvas.graphics.getClipX();
        int clipY = MainCanvas.graphics.getClipY();
        int clipW = MainCanvas.graphics.getClipWidth();
        int clipH = MainCanvas.graphics.getClipHeight();
        int rowY = this.posY + y - this.scrollY;
        for (int i = 0; i < count; i++) {
            Group row = (Group) this.items.elementAt(i);
            row.drawAt(this.posX + x, rowY);
            rowY += row.height;
            // Restores the clip saved above, so the next row is not cut by the previous row's
            // clip.
            MainCanvas.graphics.setClip(clipX, clipY, clipW, clipH);
        }
    }
}
