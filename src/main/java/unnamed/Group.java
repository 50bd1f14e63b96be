/*
 * A horizontal row of child widgets that acts as one selectable entry, such as a menu item or a
 * form row. drawAt draws an optional border in a color chosen by focus, then places the children
 * left to right from x, each starting where the previous one's width ends. Activation either
 * toggles hidden on the row and its children or sends the row's command to the current screen.
 * Copies duplicate the children and carry over every setting field.
 */
package unnamed;

import java.util.Vector;

public final class Group extends Widget {
    public Vector children = new Vector();
    /**
     * Integer.MAX_VALUE is the value for rows built without a command.
     */
    public int command = Integer.MAX_VALUE;
    public int focusColor;
    public int normalColor;
    public boolean toggleable = false;
    public boolean visible = true;
    public boolean enabled = true;

    public final Object duplicate() {
        Group copy = new Group();
        return this.copyInto(copy);
    }

    public final Object copyInto(Object obj) {
        Group copy = (Group) obj;
        copy.command = this.command;
        copy.focusColor = this.focusColor;
        copy.normalColor = this.normalColor;
        copy.toggleable = this.toggleable;
        copy.visible = this.visible;
        copy.enabled = this.enabled;
        int count = this.children.size();
        copy.children.ensureCapacity(count);
        for (int i = 0; i < count; i++) {
            Widget child = (Widget) this.children.elementAt(i);
            // Each child is duplicated, so changing a copy's text leaves the template's child
            // untouched, as the screens do when they clone rows.
            copy.children.addElement(child.duplicate());
        }
        return super.copyInto(copy);
    }

    public final void addChild(Widget widget) {
        this.children.addElement(widget);
    }

    public final void onShow() {
        super.onShow();
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            ((Widget) this.children.elementAt(i)).onShow();
        }
    }

    public final void onHide() {
        super.onHide();
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            ((Widget) this.children.elementAt(i)).onHide();
        }
    }

    public final void prepare() {
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            ((Widget) this.children.elementAt(i)).prepare();
        }
    }

    public final void drawAt(int x, int y) {
        super.drawAt(x, y);
        int savedColor = MainCanvas.graphics.getColor();
        if (this.border != null) {
            int style;
            // An active row draws the border in focusColor with style 0; an inactive row uses
            // normalColor with style 1.
            if (this.active) {
                MainCanvas.graphics.setColor(this.focusColor);
                style = 0;
            } else {
                MainCanvas.graphics.setColor(this.normalColor);
                style = 1;
            }
            this.border.draw(this.posX + x, this.posY + y, this.width, this.height, style);
        }

        int startX = x;
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            // The clip is saved before each child and restored after it, so a child that narrows
            // the clip cannot cut off its siblings.
            int clipX = MainCanvas.graphics.getClipX();
            int clipY = MainCanvas.graphics.getClipY();
            int clipW = MainCanvas.graphics.getClipWidth();
            int clipH = MainCanvas.graphics.getClipHeight();
            Widget child = (Widget) this.children.elementAt(i);
            child.drawAt(this.posX + startX, this.posY + y);
            // Children of widths 40 and 60 starting at x 0 are drawn at 0 and 40, both also offset
            // by posX.
            startX += child.width;
            MainCanvas.graphics.setClip(clipX, clipY, clipW, clipH);
        }
        MainCanvas.graphics.setColor(savedColor);
    }

    public final void activate() {
        if (this.toggleable) {
            this.hidden = !this.hidden;
            int count = this.children.size();
            // A toggled row writes its new hidden value into every child, so the children stay in
            // step even if one had been changed on its own.
            for (int i = 0; i < count; i++) {
                ((Widget) this.children.elementAt(i)).hidden = this.hidden;
            }
        } else {
            MainCanvas.navigator.current.handleCommand(this.command);
        }
    }
}
