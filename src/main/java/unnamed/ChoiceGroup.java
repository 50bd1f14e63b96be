package unnamed;

import java.util.Vector;

/**
 * A selector whose entries can each carry a command that is sent when the selection changes.
 */
public final class ChoiceGroup extends CarouselPanel {
    public ImageItem scrollBar;
    public Vector indices = new Vector();
    private int rowOffset;

    public final void addChild(Widget widget, int index) {
        super.addItem(widget);
        this.indices.addElement(new Integer(index));
    }

    public final void addChild(Widget widget) {
        super.addItem(widget);
        this.indices.addElement(new Integer(Integer.MAX_VALUE));
    }

    public final void prepare() {
        Widget prevSelected = this.activeItem;
        super.prepare();
        // When the sizes differ, the oldest index is dropped to bring them back in line.
        if (this.indices.size() != this.items.size()) {
            this.indices.removeElementAt(0);
        }
        if (this.activeItem != prevSelected) {
            int index = this.items.indexOf(this.activeItem);
            // Entries added with Integer.MAX_VALUE send the "no command" value.
            int command = ((Integer) this.indices.elementAt(index)).intValue();
            MainCanvas.navigator.current.handleCommand(command);
        }

        // rowOffset cycles from 0 up to (frames-2)/2-1 and restarts, driving the arrow animation.
        this.rowOffset = this.rowOffset > (this.scrollBar.animation.frameCount - 2) / 2 - 2 ? 0 : this.rowOffset + 1;
    }

    public final Object duplicate() {
        Object target = new ChoiceGroup();
        return this.copyInto(target);
    }

    public final Object copyInto(Object target) {
        ChoiceGroup choiceGroup = (ChoiceGroup) target;
        choiceGroup.scrollBar = this.scrollBar;
        return super.copyInto(choiceGroup);
    }

    public final void drawAt(int offsetX, int offsetY) {
        super.drawAt(offsetX, offsetY);
        if (this.scrollBar != null) {
            // The left arrow is hidden on the first entry and the right arrow on the last;
            // inactive arrows use the two final static frames.
            if (this.activeItem != this.items.firstElement()) {
                MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                if (this.active) {
                    this.scrollBar.frame = this.rowOffset;
                } else {
                    this.scrollBar.frame = this.scrollBar.animation.frameCount - 2;
                }
                this.scrollBar.drawAt(offsetX, offsetY);
            }

            if (this.activeItem != this.items.lastElement()) {
                MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                if (this.active) {
                    this.scrollBar.frame = (this.scrollBar.animation.frameCount - 2) / 2 + this.rowOffset;
                } else {
                    this.scrollBar.frame = this.scrollBar.animation.frameCount - 1;
                }
                this.scrollBar.drawAt(offsetX + this.width - this.scrollBar.animation.logicalWidth, offsetY);
            }
        }
    }
}
