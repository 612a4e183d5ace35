/*
 * Wraps an exact BigFraction real part with an optional complex part, which toString prints after
 * the real part. Each arithmetic method reads only real parts and returns a new SciNumber, leaving
 * both operands unchanged and the result's complex part null.
 */
package realmax.math.common;

import java.math.BigInteger;

import org.apache.commons.math3.fraction.BigFraction;

/**
 * Number type used by the calculator
 *
 */
public class SciNumber {

    private BigFraction complexPart;
    private BigFraction realPart;

    public static SciNumber createFractionNumber(final String numerator, final String denominator) {
        final SciNumber returnNumber = new SciNumber();
        // BigInteger parsing throws NumberFormatException on non-digits; BigFraction keeps the
        // ratio exact, so 1 and 3 give one third.
        returnNumber.realPart = new BigFraction(new BigInteger(numerator),
            new BigInteger(denominator));

        return returnNumber;
    }

    public SciNumber(final String whole) {
        // The text goes through a double and BigFraction converts that double exactly, so "0.5"
        // gives 1/2 but "0.1" gives the binary fraction nearest 0.1, not 1/10.
        realPart = new BigFraction(Double.valueOf(whole));

    }

    /**
     * Leaves both parts null; every caller here sets realPart right after.
     */
    private SciNumber() {

    }

    public BigFraction getRealNumber() {
        return realPart;
    }

    public BigFraction getComplexNumber() {
        return complexPart;
    }

    public SciNumber multiply(final SciNumber rightNumber) {
        final SciNumber returnNumber = new SciNumber("0");
        returnNumber.realPart = realPart.multiply(rightNumber.getRealNumber());

        return returnNumber;
    }

    public SciNumber divide(final SciNumber rightNumber) {
        final SciNumber returnNumber = new SciNumber("0");
        returnNumber.realPart = realPart.divide(rightNumber.getRealNumber());

        return returnNumber;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        if (realPart != null) {
            builder.append(realPart);
        }

        if (complexPart != null) {
            // A positive complex part needs an explicit plus sign; a negative one brings its own
            // minus sign.
            if (realPart != null && complexPart.doubleValue() > 0) {
                builder.append("+");
            }

            builder.append(complexPart);
        }

        return builder.toString();
    }

    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        // Uses the same two fields as equals, so equal numbers hash alike.
        result = prime * result + ((complexPart == null) ? 0 : complexPart.hashCode());
        result = prime * result + ((realPart == null) ? 0 : realPart.hashCode());

        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SciNumber other = (SciNumber) obj;
        if (complexPart == null) {
            if (other.complexPart != null) {
                return false;
            }
        } else if (!complexPart.equals(other.complexPart)) {
            return false;
        }
        if (realPart == null) {
            if (other.realPart != null) {
                return false;
            }
        } else if (!realPart.equals(other.realPart)) {
            return false;
        }
        return true;
    }

    public SciNumber add(final SciNumber rightNumber) {
        final SciNumber returnNumber = new SciNumber();
        returnNumber.realPart = realPart.add(rightNumber.getRealNumber());

        return returnNumber;
    }

    public SciNumber pow(final SciNumber rightNumber) {
        final SciNumber returnNumber = new SciNumber();
        // BigFraction.pow(double) works in doubles, so the result is exact only as far as a double
        // is: 2 pow 1/2 gives the fraction of 1.4142135623730951.
        returnNumber.realPart = new BigFraction(realPart.pow(rightNumber.getRealNumber()
            .doubleValue()));

        return returnNumber;
    }

    /**
     * Returns the real part as a boxed Double.
     */
    public Object realDoubleValue() {
        return realPart.doubleValue();
    }

    public SciNumber subtract(SciNumber rightNumber) {
        final SciNumber returnNumber = new SciNumber();
        returnNumber.realPart = realPart.subtract(rightNumber.getRealNumber());

        return returnNumber;
    }
}
