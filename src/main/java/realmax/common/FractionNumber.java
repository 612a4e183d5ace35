package realmax.common;

/**
 * A fraction as display text: the whole part ("" when there is none), numerator and denominator.
 */
public class FractionNumber {

    public String fullValue;
    public String numerator;
    public String denominator;

    public FractionNumber(String fullValue, String numerator, String denominator) {
        this.fullValue = fullValue;
        this.numerator = numerator;
        this.denominator = denominator;
    }
}
