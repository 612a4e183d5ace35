/*
 * Static numeric helpers: exact combinations, permutations and factorials on BigInteger, reading a
 * symbol's value as a double, conversions between decimal degrees and degree-minute-second parts,
 * and a power function that returns real odd roots of negative bases.
 */
package realmax.math.scientific;

import java.math.BigInteger;

import org.apache.commons.math3.fraction.Fraction;

import realmax.math.common.AngleUnit;
import realmax.math.common.SyntaxErrorException;
import realmax.math.service.Symbol;

public class MathUtil {

	public static double PI = Math.PI;

	private static final BigInteger ZERO = new BigInteger("0");
	private static final BigInteger ONE = new BigInteger("1");

	/**
	 * Divides the product of the top terms by the factorial of the smaller of r and n - r: ncr(5,
	 * 2) has n - r = 3 > 2, so it computes 4·5 / 2! = 10.
	 */
	public static BigInteger ncr(BigInteger n, BigInteger r) {
		if (n.compareTo(r) < 0) {
			throw new SyntaxErrorException("Math Error!");
		}
		BigInteger first = n.subtract(r);
		if (first.compareTo(r) > 0) {
			return rangeProduct(first.add(ONE), n).divide(factorial(r));
		} else {
			return rangeProduct(r.add(ONE), n).divide(factorial(first));
		}
	}

	/**
	 * Product of the r top terms, so npr(5, 2) = 4·5 = 20, and r = 0 gives an empty range and 1.
	 */
	public static BigInteger npr(BigInteger n, BigInteger r) {
		if (n.compareTo(r) < 0) {
			throw new SyntaxErrorException("Math Error!");
		}
		BigInteger first = n.subtract(r);
		return rangeProduct(first.add(ONE), n);
	}

	/**
	 * Inclusive product; a start greater than the end yields 1.
	 */
	private static BigInteger rangeProduct(BigInteger from, BigInteger to) {
		BigInteger result = ONE;
		BigInteger i = new BigInteger(from.toByteArray());
		while (i.compareTo(to) <= 0) {
			result = result.multiply(i);
			i = i.add(ONE);
		}
		return result;
	}

	public static BigInteger factorial(BigInteger n) {
		if (n.compareTo(ZERO) < 0) {
			throw new SyntaxErrorException("Math Error!");
		}
		if (n.compareTo(ZERO) == 0) {
			return ONE;
		} else {
			BigInteger p = ONE;
			BigInteger i = ONE;
			while (i.compareTo(n) <= 0) {
				p = p.multiply(i);
				i = i.add(ONE);
			}
			return p;
		}
	}

	/**
	 * Reads the value through its string form, so a value whose toString parses as a double works;
	 * any other makes parseDouble throw NumberFormatException.
	 */
	public static double getDouble(Symbol symbol) {
		return Double.parseDouble(symbol.getValue().toString());
	}

	/**
	 * 30°15'36" gives 30 + 0.25 + 0.01 = 30.26.
	 */
	public static double getAngle(double degree, double minutes, double secondes) {	
		return degree + (minutes / 60d) + (secondes / 3600d);
	}

	public static DMSValue getDMSValue(double angle, AngleUnit angleUnitSetting) {
	
		// Works on the magnitude and reapplies the sign to degrees only, so -30.5° gives
		// -30°30'0"; a negative angle under one degree keeps its sign as a flag, so -0.5° gives
		// -0°30'0".
		double absAngle = (angle < 0) ? -1 * angle : angle;
		
		// Radians and gradians are turned into degrees first, so 100 gradians become 90 degrees.
		if (!angleUnitSetting.equals(AngleUnit.DEGREES)) {
			if (angleUnitSetting.equals(AngleUnit.RADIAN)) {
				absAngle = (absAngle / Math.PI) * 180d;
			} else if (angleUnitSetting.equals(AngleUnit.GRADIAN)) {
				absAngle = ((absAngle / 100) * 90);
			} else {
				throw new RuntimeException("Unknown angle unit in settings");
			}
		}
		
		int degrees = (int) absAngle;
		absAngle = (absAngle - degrees) * 60;
		int minutes = (int) absAngle;
		float seconds = (float) ((absAngle - minutes) * 60d);
		
		// The float cast can round seconds up to 60, which carries into minutes, and 60 minutes
		// carry into degrees.
		if (seconds == 60) {
			minutes++;
			seconds = 0;
		}
		if (minutes == 60) {
			degrees++;
			minutes = 0;
		}
		
		degrees = angle < 0 ? degrees * -1 : degrees;
		
		return new DMSValue(degrees, minutes, seconds, angle < 0);
	}

	/**
	 * Math.pow yields NaN for a negative base with a fractional exponent. When the exponent
	 * reduces to 1/d or -1/d with odd d, this returns the real root -|val1|^(1/d) instead, built
	 * as exp(1/d) raised to ln|val1| (or its reciprocal). For example, power(-8, 1/3) gives -2.
	 */
	public static double power(double val1, double val2) {
		double result;
		if (val1 < 0) {
			if (val2 < 1 && val2 > 0) {
				Fraction frac = new Fraction(val2);
				if (frac.getNumerator() == 1) {
					if ((frac.getDenominator() % 2) != 0) {
						result = -Math.pow(Math.exp(((1d / frac.getDenominator()))), Math.log(Math.abs(val1)));
					} else {
						result = Math.pow(val1, val2);
					}
				} else {
					result = Math.pow(val1, val2);
				}
			} else if (val2 < 0 && val2 > -1) {
				Fraction frac = new Fraction(val2);
				if (frac.getNumerator() == -1) {
					if ((frac.getDenominator() % 2) != 0) {
						result = 1 / -Math.pow(Math.exp(((1d / frac.getDenominator()))), Math.log(Math.abs(val1)));
					} else {
						result = Math.pow(val1, val2);
					}
				} else {
					result = Math.pow(val1, val2);
				}
			} else {
				result = Math.pow(val1, val2);
			}
		} else {
			result = Math.pow(val1, val2);
		}
	
		return result;
	}
}
