/*
 * Plain holder pairing a numeric id with a name.
 */
package unnamed;

public final class PhotoInfo
{
	public int id;

	public String name;
}
