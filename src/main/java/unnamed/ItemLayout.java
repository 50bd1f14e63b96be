package unnamed;

/**
 * A plain record of three strings and four ints, with no behaviour.
 */
public final class ItemLayout
{
	public String url,description,label;
	
	public int kind, width, screenWidth, height;
}
