/*
 * Result of calculatePossibleExpression: characters that fit and the x position reached.
 */
package realmax.core.common.lcd;

public class PossibleLength{

    public int possibleChars;
    public int possibleWidth;
    public PossibleLength(int possibleChars,int possibleWidth){
        this.possibleChars=possibleChars;
        this.possibleWidth=possibleWidth;
    }

}
