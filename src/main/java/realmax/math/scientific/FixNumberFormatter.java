/*
 * Formats a numeric string into a TenthPoweredNumber for display: grouped decimal text with power
 * "0" when its integer digits fit the digit limit, or else a mantissa and a power of ten. The
 * digit limit and decimal places live in static fields shared by all callers. Each setter rebuilds
 * the DecimalFormat that depends on it, so a change affects every later call to format.
 */
package realmax.math.scientific;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import realmax.math.common.TenthPoweredNumber;

public class FixNumberFormatter {

	private static final String FORMAT_PREFIX = "###,##0";

	private static int maxDigits;
	private static int maxDecimalPoints;
	private static DecimalFormat decimalFormat;
	private static DecimalFormat exponentFormat;

	static {
		// Both formats must exist before format runs, so defaults are set when the class loads.
		setMaxNuOfDigitsInAnswer(12); // set a default
		setNumberOfDecimalPoints(5);
	}

	public static TenthPoweredNumber format(String strVal) {

		Double value = 0d;
		try {
			value = Double.valueOf(strVal);

			String decimalFormatedVal = decimalFormat.format(value);
			TenthPoweredNumber result = null;

			// count the digits before the decimal separator
			decimalFormatedVal = decimalFormatedVal.replace(decimalFormat.getDecimalFormatSymbols().getGroupingSeparator() + "", "");
			decimalFormatedVal = decimalFormatedVal.replace("-", "");
			int digitsCount = 0;
			if (decimalFormatedVal.contains(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator() + "")) {
				String dSeperator = DecimalFormatSymbols.getInstance().getDecimalSeparator() + "";
				String[] parts = decimalFormatedVal.split(dSeperator.equals(".") ? ("\\" + dSeperator) : dSeperator);
				digitsCount = parts[0].length();
			} else {
				digitsCount = decimalFormatedVal.length();
			}

			// A nonzero value that formats to a bare zero goes to exponent form, while a value
			// that is truly zero stays decimal.
			if ((!decimalFormatedVal.equals("0") && !decimalFormatedVal.equals("-0")) || value.doubleValue() == 0) {

				if (digitsCount <= maxDigits) {
					// Decimal places fill what the integer digits leave, capped at
					// maxDecimalPoints: with limits 12 and 5, 1234567.891234 has 7 integer digits
					// and prints as 1,234,567.89123.
					int dynamicDigits = maxDigits - digitsCount;
					dynamicDigits = dynamicDigits > maxDecimalPoints ? maxDecimalPoints : dynamicDigits;
					decimalFormatedVal = createDecimalFormat(dynamicDigits).format(value);
					if ((!decimalFormatedVal.equals("0") && !decimalFormatedVal.equals("-0")) || value.doubleValue() == 0) {
						result = new TenthPoweredNumber(decimalFormatedVal, "0");
					} else {
						// is below 1
						result = toPoweredNumber(value);
					}
				} else {
					// There are more integer digits than the limit, so with a limit of 12, 1e13
					// goes to exponent form.
					result = toPoweredNumber(value);
				}
			} else {
				// is below 1
				result = toPoweredNumber(value);
			}
			return result;
		} catch (RuntimeException e) {
			String errorMsg = "Exception for value [" + strVal + "]\n";
			errorMsg += "Double value [" + value + "]\n";
			errorMsg += "decimal formatted value [" + decimalFormat.format(value) + "]\n";
			errorMsg += "power formatted value [" + exponentFormat.format(value) + "]\n";
			errorMsg += "Max Num of digits [" + maxDigits + "]\n";
			errorMsg += "Max Num of decimal points [" + maxDecimalPoints + "]\n";
			errorMsg += "locale country [" + Locale.getDefault().getCountry() + "]\n";
			throw new RuntimeException(errorMsg, e);
		}
	}

	/**
	 * meant to be used for very large or very small numbers (when x10^ is used
	 * instead of normal presentation)
	 */
	private static TenthPoweredNumber toPoweredNumber(Double value) {
		// Splits the exponent pattern's output at its exponent separator: with 12 digits, 1e13
		// formats as "1.00000000000E13", giving number 1.00000000000 and power 13.
		String s = exponentFormat.format(value);
		String[] parts = s.split(exponentFormat.getDecimalFormatSymbols().getExponentSeparator());
		String number = parts[0];
		String power = parts[1];
		return new TenthPoweredNumber(number, power);
	}

	public static void setMaxNuOfDigitsInAnswer(int maxDigits) {
		FixNumberFormatter.maxDigits = maxDigits;
		String numberFormat = "0.0";
		// A limit of 12 gives "0.0" plus ten zeros, one integer and eleven fraction digits; limits
		// of 2 or less give "0.0E0".
		for (int i = 2; i < maxDigits; i++) {
			numberFormat += "0";
		}
		numberFormat += "E0";
		exponentFormat = new DecimalFormat(numberFormat);
	}

	public static void setNumberOfDecimalPoints(int decimalPoints) {
		maxDecimalPoints = decimalPoints;
		decimalFormat = createDecimalFormat(decimalPoints);
	}

	private static DecimalFormat createDecimalFormat(int decimalPoints) {
		String numberFormat = FORMAT_PREFIX;
		// 3 places give "###,##0.000", and 0 places give "###,##0", which prints no decimal
		// separator.
		if (decimalPoints > 0) {
			numberFormat += ".";
		}
		for (int i = 0; i < decimalPoints; i++) {
			numberFormat += "0";
		}
		return new DecimalFormat(numberFormat);
	}

}
