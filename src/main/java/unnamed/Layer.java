package unnamed;

/**
 * The header strip at the top of every screen: its tiles fill the slot, then the subclass lays out
 * what it shows on them.
 */
public abstract class Layer {
    public TiledBorder tiles;

    public void render() {
        // The clip keeps the tiles and the layout inside the header slot.
        MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, this.getSlotHeight());
        this.tiles.draw(0, 0, MainCanvas.screenWidth, this.getSlotHeight());
        this.layout();
    }

    public int getSlotHeight() {
        // The slot is exactly as tall as the tile sprite.
        return this.tiles.sheet.logicalHeight;
    }

    public abstract void layout();
}
