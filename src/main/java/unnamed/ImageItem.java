/*
 * Widget that draws either a still image (type 0) or one frame of an animation (type 1) at its
 * offset from a base point, and can be copied field by field.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageItem extends Widget
{

	public ImageItem()
	{
	}

	public ImageItem(Image image)
	{
		width = image.getWidth();
		height = image.getHeight();
		this.image = image;
		type = 0;
	}

	public ImageItem(int type, String resourceName)
	{
		this.type = type;
		frame = 0;
		// A failed type 0 load is only printed: image stays null, width and height keep their
		// defaults, and drawAt then draws nothing.
		if(0 == type)
		{
			try
			{
				image = Image.createImage(resourceName);
				width = image.getWidth();
				height = image.getHeight();
			}
			catch(Exception xe)
			{
				xe.printStackTrace();
			}
			return;
		}
		if(1 == type)
		{
			animation = new Animation(resourceName, false);
			width = animation.logicalWidth;
			height = animation.logicalHeight;
		}
	}

	public final void drawAt(int baseX, int baseY)
	{
		super.drawAt(baseX, baseY);
		if(type == 0)
		{
			if(image != null)
			{
				MainCanvas.graphics.drawImage(image, posX + baseX, posY + baseY, 0);
			}
		}
		else if(1 == type && animation != null)
		{
			int frameIndex = frame;
			// A hidden type 1 item shows the frame after its frame, so frame 0 draws as frame 1.
			if(hidden)
			{
				frameIndex++;
			}
			animation.currentFrame = frameIndex;
			animation.drawClipped(posX + baseX, posY + baseY, posX + baseX, posY + baseY, width, height);
		}
	}

	public final Object copyInto(Object target)
	{
		// The copy shares the same Image and Animation objects as this item.
		ImageItem copy = (ImageItem)target;
		copy.image = image;
		copy.animation = animation;
		copy.type = type;
		copy.frame = frame;
		return super.copyInto(copy);
	}

	public final Object duplicate()
	{
		return copyInto(new ImageItem());
	}

	public Image image;

	public Animation animation;

	public int type;

	public int frame;
}
