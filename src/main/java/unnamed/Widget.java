package unnamed;

/**
 * Base of every element on a screen: its place, size, focus state and the border it is framed in.
 */
public class Widget {
    public int posX, posY, width, height;
    public boolean active;
    public boolean hidden;
    public TiledBorder border;

    /**
     * Narrows the clip to this widget; callers restore it.
     */
    public void drawAt(int x, int y) {
        // clipRect intersects with the current clip, so a widget can only narrow what its parent
        // allows.
        MainCanvas.graphics.clipRect(this.posX + x, this.posY + y, this.width, this.height);
    }

    public void prepare() {
    }

    public Object duplicate() {
        return this.copyInto(new Widget());
    }

    /**
     * target must be a Widget, or the cast throws.
     */
    public Object copyInto(Object target) {
        Widget copy = (Widget) target;
        copy.posX = this.posX;
        copy.posY = this.posY;
        copy.width = this.width;
        copy.height = this.height;
        copy.active = this.active;
        copy.hidden = this.hidden;
        // The border is shared by reference, not copied.
        copy.border = this.border;
        return copy;
    }

    /**
     * Focus comes in.
     */
    public void onShow() {
        this.active = true;
    }

    /**
     * Focus goes out.
     */
    public void onHide() {
        this.active = false;
    }

    /**
     * The fire key on the focused widget.
     */
    public void activate() {
    }
}
