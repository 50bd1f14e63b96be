/*
 * Base screen that holds a vertical list of widgets plus an optional top bar, soft-key bar and
 * pop-up overlay. update prepares the items only while no overlay is open, then updates the bottom
 * bar and the overlay. render draws the top bar, the bottom bar, the items and then the overlay,
 * stacking the items downward from the top bar's height.
 */
package unnamed;

import java.util.Vector;

public class Container {
    public int cursorY;
    public Layer topBar;
    public SoftKeys bottomBar;
    public Vector items = new Vector(20);
    public ScrollPanel overlay;
    public Widget focused;
    public int cursorX;

    public final void addItem(Widget w) {
        items.addElement(w);
    }

    public void build() {
        if (focused == null && !items.isEmpty()) {
            focused = (Widget) items.elementAt(0);
        }
        // build collapses the overlay so a rebuilt screen starts with its menu closed.
        if (overlay != null) overlay.expanded = false;
    }

    public void dispose() {}

    public void update() {
        if (overlay == null || (overlay != null && overlay.expanded == false)) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                Widget item = (Widget) items.elementAt(i);
                item.prepare();
            }
        }

        if (bottomBar != null) {
            bottomBar.update();
        }

        if (overlay != null) {
            overlay.prepare();
        }
    }

    public void render() {
        cursorX = 0;
        cursorY = 0;
        updateTopBar();
        paint(cursorX, cursorY);
        if (bottomBar != null) bottomBar.paint();
        MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        paintItems();
        if (overlay != null) {
            // The overlay is drawn last so it covers the items, anchored at the top of the
            // soft-key bar. This line dereferences bottomBar, so a screen with an overlay needs
            // one.
            overlay.drawAt(0, MainCanvas.screenHeight - bottomBar.getBarHeight());
        }
    }

    public void paint(int x, int y) {}

    public void updateTopBar() {
        if (topBar != null) {
            topBar.render();
            cursorY = cursorY + topBar.getSlotHeight();
        }
    }

    public void paintItems() {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            Widget item = (Widget) items.elementAt(i);
            item.drawAt(cursorX, cursorY);
            // Each item sits directly under the previous one: after a 16 top slot, items of height
            // 20 and 30 are drawn at y 16 and 36, leaving cursorY at 66.
            cursorY = cursorY + item.height;
        }
    }

    public void handleCommand(int command) {}
}
