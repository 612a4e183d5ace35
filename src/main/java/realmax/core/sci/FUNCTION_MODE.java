/*
 * Function modes, each with the text shown for it on the LCD. NONE shows an empty string.
 */
package realmax.core.sci;

public enum FUNCTION_MODE
{
	EQN("EQN"), GRAPH("GRAPH"), NONE(""), COMPLEX("COMPLEX");
	private String	lcdVisibleName	= "";

	private FUNCTION_MODE( String lcdVisibleName )
	{
		this.lcdVisibleName = lcdVisibleName;
	}

	public final String getLCDVisibleName()
	{
		return lcdVisibleName;
	}
}
