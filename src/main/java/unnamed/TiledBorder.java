package unnamed;

/**
 * One frame of a .spa sprite repeated over a rectangle: across its width only for a strip (header,
 * footer), over the whole rectangle otherwise.
 */
public final class TiledBorder {
    public Animation sheet;
    public boolean strip;
    public int frame;

    public TiledBorder(String sprite, boolean strip, int frame) {
        this.sheet = new Animation(sprite, false);
        this.strip = strip;
        this.frame = frame;
    }

    public final void draw(int x, int y, int w, int h) {
        this.draw(x, y, w, h, this.frame);
    }

    public final void draw(int x, int y, int w, int h, int frame) {
        // The sheet keeps this frame after the draw.
        this.sheet.currentFrame = frame;
        int tileW = this.sheet.frameWidths[frame];
        int tileH = this.sheet.frameHeights[frame];
        // A strip draws one row of tiles whatever h is. Otherwise, rows repeat until h is covered.
        int bottom = y + (this.strip ? tileH : h);
        for (int ty = y; ty < bottom; ty += tileH) {
            for (int tx = x; tx < x + w; tx += tileW) {
                // Every tile is clipped to the rectangle, so the last column or row may be cut
                // off.
                this.sheet.drawClipped(tx, ty, x, y, w, h);
            }
        }
    }
}
