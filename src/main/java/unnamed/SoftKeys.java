/*
 * Draws a two-label soft-key bar along the bottom of the screen and turns the left and right soft
 * keys into commands for the current screen. sprite must be set before update first runs, since
 * that call sizes the labels from its sheet. Until sprite is set, paint draws nothing and the bar
 * has no height.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SoftKeys
{
	public TiledBorder sprite;

	public TextBox leftLabel, rightLabel;

	public int leftCommand, rightCommand, color;

	public SoftKeys(Font font)
	{
		leftLabel = new TextBox(font, false, false);
		// Each label spans half the screen with its text centred; the right one is a copy moved to
		// the midpoint.
		leftLabel.width = MainCanvas.screenWidth / 2;
		leftLabel.alignment = Graphics.TOP | Graphics.HCENTER;
		rightLabel = (TextBox) leftLabel.duplicate();
		rightLabel.posX = MainCanvas.screenWidth / 2;
	}

	public final void update()
	{
		// Key code -6 sends leftCommand and -7 sends rightCommand to whichever screen the
		// navigator currently shows.
		switch (MainCanvas.lastKey)
		{
		case -7:
			MainCanvas.navigator.current.handleCommand(rightCommand);
			break;
		case -6:
			MainCanvas.navigator.current.handleCommand(leftCommand);
			break;
		}
		// A zero height means not sized yet; it is taken from the sprite's sheet on first update,
		// which requires sprite to be set.
		if (leftLabel.height == 0)
		{
			leftLabel.height = sprite.sheet.logicalHeight;
			rightLabel.height = sprite.sheet.logicalHeight;
		}
	}

	public final void paint()
	{
		if (sprite != null)
		{
			// The colour is saved here and restored at the end, so the bar's colour does not carry
			// over into later drawing.
			int cl = MainCanvas.graphics.getColor();
			MainCanvas.graphics.setColor(color);
			// The full-screen clip is set again before each half, so neither tile is cut by a clip
			// left from earlier drawing.
			MainCanvas.graphics.setClip(0, 0, 
					MainCanvas.screenWidth, MainCanvas.screenHeight);
			// The bar sits getBarHeight() above the bottom edge; for example, a 320-high screen
			// and a 20-high sheet put it at y 300.
			sprite.draw(0, MainCanvas.screenHeight - getBarHeight(), 
					MainCanvas.screenWidth / 2,
					MainCanvas.screenHeight);
			paintLabel(true);
			MainCanvas.graphics.setClip(0, 0, 
					MainCanvas.screenWidth, MainCanvas.screenHeight);
			sprite.draw(MainCanvas.screenWidth / 2, 
					MainCanvas.screenHeight - getBarHeight(),
					MainCanvas.screenWidth / 2, MainCanvas.screenHeight);
			paintLabel(false);
			MainCanvas.graphics.setColor(cl);
		}
	}

	public final int getBarHeight()
	{
		// Without a sprite the bar takes no height and nothing is painted.
		return sprite !=
		null ? sprite.sheet.logicalHeight : 0;
	}

	private void paintLabel(boolean left)
	{
		if (left)
			if (leftLabel != null)
				leftLabel.drawAt(0, MainCanvas.screenHeight - getBarHeight());
			else;
		else if (rightLabel != null)
			rightLabel.drawAt(0, MainCanvas.screenHeight - getBarHeight());
	}
}
