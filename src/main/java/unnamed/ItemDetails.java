package unnamed;

/**
 * A plain record of a level number and three strings, with no behaviour.
 */
public final class ItemDetails
{
	public int level;

	public String title;

	public String author;

	public String summary;
}
