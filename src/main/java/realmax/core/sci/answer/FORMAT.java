/*
 * Answer display formats, each with a label that toString returns for the format dialogs and a
 * shorter label that getLcdText returns for the LCD.
 */
package realmax.core.sci.answer;

public enum FORMAT {
    Sci("Sci", "SCI"),
    Fix("Fix", "FIX"),
    Norm("Norm", "NORM"),
    ComplexNorm("x + y i", "X+YI"),
    ComplexPolar("x \u2220 \u03b8", "POLAR");

    private String text;
    private String lcdText;

    FORMAT(String text, String lcdText) {
        this.text = text;
        this.lcdText = lcdText;
    }

    public final String getLcdText() {
        return lcdText;
    }

    @Override
    public final String toString() {
        return text;
    }
}
