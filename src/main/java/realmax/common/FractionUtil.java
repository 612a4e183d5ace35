/*
 * Turns a double into numerator and denominator strings by approximating it with a commons-math
 * Fraction, and can split off the whole part as a mixed number. Any failure is rethrown as
 * SyntaxErrorException("Math Error").
 */
package realmax.common;

import org.apache.commons.math3.fraction.Fraction;

import realmax.math.common.SyntaxErrorException;

public class FractionUtil {

    public static FractionNumber getFractionNumber(double num) {

        try {
            Fraction fraction = toFraction(num);
            return new FractionNumber("", String.valueOf(fraction.getNumerator()),
                    String.valueOf(fraction.getDenominator()));
        } catch (Exception e) {
            throw new SyntaxErrorException("Math Error");
        }
    }

    private static Fraction toFraction(double num) {
        // Builds a continued-fraction approximation within 1e-10 of num, giving up after 10000
        // iterations; it throws when it cannot converge or a term overflows an int.
        return new Fraction(num, 0.0000000001, 10000);
    }

    public static FractionNumber getFractionNumberWithFull(double num) {

        try {
            FractionNumber fractionNumber;
            Fraction fraction = toFraction(num);

            if (Math.abs(fraction.getNumerator()) > Math.abs(fraction.getDenominator())) {
                int numerator = fraction.getNumerator() % fraction.getDenominator();

                // A whole number such as 4.0 becomes 4/1 with remainder 0, so it falls back to the
                // plain form "", "4", "1".
                if (numerator == 0) {
                    return getFractionNumber(num);
                }

                int integer = fraction.getNumerator() / fraction.getDenominator();

                // Java's % keeps the dividend's sign: -2.5 becomes -5/2, giving remainder -1 and
                // integer -2, so the remainder is flipped to produce "-2", "1", "2".
                if (integer < 0) {
                    numerator *= -1;
                }


                fractionNumber = new FractionNumber(String.valueOf(integer), String.valueOf(numerator),
                        String.valueOf(fraction.getDenominator()));

            } else {
                fractionNumber = new FractionNumber("", String.valueOf(fraction.getNumerator()),
                        String.valueOf(fraction.getDenominator()));
            }

            return fractionNumber;
        } catch (Exception e) {
            throw new SyntaxErrorException("Math Error");
        }
    }

}
