package realmax.core.common;

/**
 *	RealMaxClipBoard allows accessing the clipboard of the underlying Android system.
 */
public interface RealMaxClipBoard {
	/**
	 *	Copy selected characters in the LCD screen to user clipboard.
	 *  If no characters are selected, copy LCD screen contents entirely
	 *  to clipboard. 
	 * 
	 *  @return selected characters in the LCD 
	 */
	public String copyToClipBoard();
	
	/**
	 *	Copy user-selected characters in the history list screen to user clipboard.
	 *  If no characters are selected, copy the history list entirely
	 *  to clipboard. 
	 * 
	 *  @return selected characters in the history list
	 */
	public String copyHistoryToClipBoard();
	
	/**
	 *	Retrieves paste string from clipboard and delegates 
	 *  the string to the underlying Calc and LCD.
	 */
	public void pasteFromClipBoard();
	
	/**
	 * Returns a boolean value indicating whether calculator contents
	 * can currently be pasted into LCD or not.
	 * 
	 * @return true if paste is possible
	 */
	public boolean isPastable();
}
