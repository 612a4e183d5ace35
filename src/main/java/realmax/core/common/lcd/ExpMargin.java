/*
 * Holds one window of the expression text: the full text, the visible slice with its bounds, and
 * the cursor position within that slice.
 */
package realmax.core.common.lcd;

public class ExpMargin {

    public String fullExp;
    public String displayText;
    public int displayStart;
    /**
     * As LCDController fills it, this is an exclusive end index into fullExp.
     */
    public int displayEnd;
    /**
     * Counted from displayStart, not from the start of fullExp.
     */
    public int displayCursor;

    public ExpMargin(String fullExp, String displayText,int displayStart,int displayEnd,int displayCursor){
        this.fullExp = fullExp;
        this.displayText = displayText;
        this.displayStart = displayStart;
        this.displayEnd = displayEnd;
        this.displayCursor = displayCursor;
    }

}
