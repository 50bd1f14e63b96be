/*
 * Holds one string in a public field and has no behaviour.
 */
package unnamed;

public final class TextHolder
{
	public String text;
}
