/*
 * Holds one answer display format with a digit count that NumberSpinnerViewItem steps between min
 * and max; noDigits marks formats shown without a digit spinner.
 */
package realmax.core.sci.answer;

public class AnswerFormat {
    private FORMAT format;
    private int digits;
    private int max;
    private int min;
    private boolean noDigits;

    public AnswerFormat(FORMAT format, int defaultDigits, int min, int max, boolean noDigits) {
        this.format = format;
        digits = defaultDigits;
        this.min = min;
        this.max = max;
        this.noDigits = noDigits;
    }

    public FORMAT getFormat() {
        return format;
    }

    public int getDigits() {
        return digits;
    }

    /**
     * No range check is done here; the spinner compares against min and max before calling.
     */
    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean isNoDigits() {
        return noDigits;
    }
}
