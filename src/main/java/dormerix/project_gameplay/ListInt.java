/*
 * Pairs an integer value, defaulting to -1, with a text string.
 */
package dormerix.project_gameplay;

class ListInt
{
	public int		nValue	= -1;
	public String	sText;
}
