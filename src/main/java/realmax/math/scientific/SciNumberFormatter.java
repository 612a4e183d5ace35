/*
 * Converts a numeric string into a mantissa and power-of-ten pair by formatting it with a shared
 * static DecimalFormat in exponent notation and splitting the result at the exponent separator.
 * The formatter is built by setMaxNuOfDigitsInAnswer, which the static block calls with 12 before
 * any format call, and a later call replaces it for every caller.
 */
package realmax.math.scientific;

import java.text.DecimalFormat;
import java.util.Locale;

import realmax.math.common.TenthPoweredNumber;

public class SciNumberFormatter {

	private static int maxNumOfDigits;

	private static DecimalFormat powerFormatter;

	static {
		setMaxNuOfDigitsInAnswer(12);
	}

	public static TenthPoweredNumber format ( String input ) {

		Double value = 0D;

		// A parse failure, or formatted text with no exponent separator that makes valueStr[1]
		// throw, is rethrown with the input, the parsed value (still 0 if parsing failed), the
		// digit limit and the locale in the message.
		try {

			value = Double.valueOf( input );

			String[] valueStr = powerFormatter.format( value ).split( powerFormatter.getDecimalFormatSymbols().getExponentSeparator() );
			String numberPart = valueStr[ 0 ];
			String powerPart = valueStr[ 1 ];

			return new TenthPoweredNumber( numberPart, powerPart );
		} catch ( RuntimeException e ) {

			String exceptionMsg = "Exception for value [" + input + "]\n";
			exceptionMsg += "Double value [" + value + "]\n";
			exceptionMsg += "power formatted value [" + powerFormatter.format( value ) + "]\n";
			exceptionMsg += "Max Num of digits [" + maxNumOfDigits + "]\n";
			exceptionMsg += "locale country [" + Locale.getDefault().getCountry() + "]\n";

			throw new RuntimeException( exceptionMsg, e );
		}
	}

	public static void setMaxNuOfDigitsInAnswer ( int maxNuOfDigitsInAnswer ) {
		maxNumOfDigits = maxNuOfDigitsInAnswer;

		String powerFormatString = "0.0";
		// The pattern keeps one integer digit and maxNumOfDigits - 1 fraction digits; for 12 the
		// loop adds ten zeros, giving "0.00000000000E0". A limit of 2 or less leaves "0.0E0".
		for ( int i = 2; i < maxNumOfDigits; i++ ) {
			powerFormatString = powerFormatString + "0";
		}
		powerFormatString = powerFormatString + "E0";

		powerFormatter = new DecimalFormat( powerFormatString );
	}
}
