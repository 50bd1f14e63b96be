/*
 * A carousel of option widgets where each option carries a command number. Options are stored in
 * the inherited items and in commands together, so index i in both vectors refers to the same
 * option. Each prepare lets the carousel move its selection and sends the newly active option's
 * command to the current screen. drawAt adds animated arrows at each end.
 */
package unnamed;

import java.util.Vector;

public final class ChoiceGroup extends CarouselPanel {
    public ImageItem arrows;
    /**
     * Holds one Integer per item, kept in step with items; Integer.MAX_VALUE is stored when no
     * command is given.
     */
    public Vector commands = new Vector();
    private int arrowFrame;

    public final void addChild(Widget widget, int command) {
        super.addItem(widget);
        this.commands.addElement(new Integer(command));
    }

    public final void addChild(Widget widget) {
        super.addItem(widget);
        this.commands.addElement(new Integer(Integer.MAX_VALUE));
    }

    public final void prepare() {
        Widget prevSelected = this.activeItem;
        super.prepare();
        // If super.prepare left the two vectors with different sizes, the first command is removed
        // so the counts match again.
        if (this.commands.size() != this.items.size()) {
            this.commands.removeElementAt(0);
        }
        // The check compares references, so a command is sent only when the selection moved during
        // this prepare, once per change.
        if (this.activeItem != prevSelected) {
            int index = this.items.indexOf(this.activeItem);
            int command = ((Integer) this.commands.elementAt(index)).intValue();
            MainCanvas.navigator.current.handleCommand(command);
        }

        // arrowFrame cycles from 0 up to (frames-2)/2-1 and restarts, driving the arrow animation.
        this.arrowFrame = this.arrowFrame > (this.arrows.animation.frameCount - 2) / 2 - 2 ? 0 : this.arrowFrame + 1;
    }

    public final Object duplicate() {
        Object target = new ChoiceGroup();
        return this.copyInto(target);
    }

    public final Object copyInto(Object target) {
        ChoiceGroup choiceGroup = (ChoiceGroup) target;
        // The arrows image item is assigned, not duplicated, so the copy and this group share one
        // object and its frame field.
        choiceGroup.arrows = this.arrows;
        return super.copyInto(choiceGroup);
    }

    public final void drawAt(int offsetX, int offsetY) {
        super.drawAt(offsetX, offsetY);
        if (this.arrows != null) {
            if (this.activeItem != this.items.firstElement()) {
                MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                if (this.active) {
                    this.arrows.frame = this.arrowFrame;
                } else {
                    this.arrows.frame = this.arrows.animation.frameCount - 2;
                }
                this.arrows.drawAt(offsetX, offsetY);
            }

            if (this.activeItem != this.items.lastElement()) {
                MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                if (this.active) {
                    // With frameCount 10, the left arrow animates through frames 0 to 3 and the
                    // right arrow through 4 to 7; an inactive group shows fixed frames 8 and 9.
                    this.arrows.frame = (this.arrows.animation.frameCount - 2) / 2 + this.arrowFrame;
                } else {
                    this.arrows.frame = this.arrows.animation.frameCount - 1;
                }
                this.arrows.drawAt(offsetX + this.width - this.arrows.animation.logicalWidth, offsetY);
            }
        }
    }
}
