/*
 * Formats a numeric string as grouped decimal text that fits within maxNumOfDigits digits, falling
 * back to mantissa-and-exponent form when the integer part is too long or a non-zero value would
 * round to zero. The four static fields are set by the two setters, which the static block calls
 * with 12 and 12. format counts integer digits with decimalFormatter, builds a narrower decimal
 * format through createDecimalFormat for the room that is left, and delegates to toPoweredNumber
 * for the exponent form.
 */
package realmax.math.scientific;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import realmax.math.common.TenthPoweredNumber;

public class ScientificNumberFormatter {

	private static final String FORMAT_PREFIX = "###,##0";

	private static int maxNumOfDigits;

	private static int maxDecimalPoints;

	private static DecimalFormat decimalFormatter;

	private static DecimalFormat powerFormatter;

	static {
		setMaxNuOfDigitsInAnswer( 12 );
		setNumberOfDecimalPoints( 12 );
	}

	public static TenthPoweredNumber format ( String input ) {

		Double value = 0D;

		try {

			value = Double.valueOf( input );

			String decFormat = decimalFormatter.format( value );

			// Grouping separators and the minus sign are removed so only digits and the decimal
			// separator remain for the length count.
			String decFormatWO = decFormat.replace( decimalFormatter.getDecimalFormatSymbols().getGroupingSeparator() + "", "" ).replace( "-", "" );

			int beforeLength;
			if ( decFormatWO.contains( "" + decimalFormatter.getDecimalFormatSymbols().getDecimalSeparator() ) ) {

				String shoudsBeSplit = DecimalFormatSymbols.getInstance().getDecimalSeparator() + "";
				// String.split takes a regular expression, where a bare "." matches any character,
				// so it is escaped.
				if ( shoudsBeSplit.equals( "." ) ) {
					shoudsBeSplit = "\\.";
				}

				// For 1234567.891 the stripped text is "1234567.891", giving 7 integer digits.
				beforeLength = decFormatWO.split( shoudsBeSplit )[ 0 ].length();
			} else {
				beforeLength = decFormatWO.length();
			}

			// A non-zero value that rounds to "0" is pushed past the digit limit so it takes the
			// power-of-ten path.
			if ( ( decFormat.equals( "0" ) || decFormat.equals( "-0" ) ) && ( value.doubleValue() != 0D ) ) {
				beforeLength = maxNumOfDigits + 1;
			}

			// Continuing the example with 12 digits, 12 - 7 leaves room for 5 decimals, so the
			// output is "1,234,567.891".
			int availableRoomForPoints = ( maxNumOfDigits - beforeLength );

			if ( beforeLength > maxNumOfDigits ) {
				return toPoweredNumber( value );

			} else {
				// Normal case

				if ( availableRoomForPoints > maxDecimalPoints ) {
					availableRoomForPoints = maxDecimalPoints;
				}

				DecimalFormat f = createDecimalFormat( availableRoomForPoints );
				String output = f.format( value );

				if ( ( output.equals( "0" ) || output.equals( "-0" ) ) && ( value.doubleValue() != 0D ) ) {
					// A non-zero value too small for the decimal format rounds to zero, so power of 10 formatting is used
					return toPoweredNumber( value );
				} else {
					return new TenthPoweredNumber( output, "0" );
				}
			}

		} catch ( RuntimeException e ) {

			String exceptionMsg = "Exception for value [" + input + "]\n";
			exceptionMsg += "Double value [" + value + "]\n";
			exceptionMsg += "decimal formatted value [" + decimalFormatter.format( value ) + "]\n";
			exceptionMsg += "power formatted value [" + powerFormatter.format( value ) + "]\n";
			exceptionMsg += "Max Num of digits [" + maxNumOfDigits + "]\n";
			exceptionMsg += "Max Num of decimal points [" + maxDecimalPoints + "]\n";
			exceptionMsg += "locale country [" + Locale.getDefault().getCountry() + "]\n";

			throw new RuntimeException( exceptionMsg, e );
		}
	}

	/**
	 * Drops trailing zeros and then a bare separator from the mantissa: 1.5E13 formats as
	 * "1.50000000000E13" and yields "1.5" and "13", while 1E13 yields "1" and "13".
	 */
	private static TenthPoweredNumber toPoweredNumber ( Double value ) {
		String[] valueStr = powerFormatter.format( value ).split( powerFormatter.getDecimalFormatSymbols().getExponentSeparator() );
		String numberPart = valueStr[ 0 ];

		String powerPart = valueStr[ 1 ];

		if ( numberPart.contains( DecimalFormatSymbols.getInstance().getDecimalSeparator() + "" ) ) {
			while ( numberPart.endsWith( "0" ) ) {
				numberPart = numberPart.substring( 0, numberPart.length() - 1 );
			}
		}

		if ( numberPart.endsWith( DecimalFormatSymbols.getInstance().getDecimalSeparator() + "" ) ) {
			numberPart = numberPart.substring( 0, numberPart.length() - 1 );
		}

		return new TenthPoweredNumber( numberPart, powerPart );
	}

	public static void setMaxNuOfDigitsInAnswer ( int maxNuOfDigitsInAnswer ) {
		maxNumOfDigits = maxNuOfDigitsInAnswer;

		String powerFormatString = "0.0";
		for ( int i = 2; i < maxNumOfDigits; i++ ) {
			powerFormatString = powerFormatString + "0";
		}
		powerFormatString = powerFormatString + "E0";

		powerFormatter = new DecimalFormat( powerFormatString );
	}

	public static void setNumberOfDecimalPoints ( int numberOfDecimalPoints ) {
		maxDecimalPoints = numberOfDecimalPoints;

		decimalFormatter = createDecimalFormat( numberOfDecimalPoints );
	}

	/**
	 * With 3 decimals the pattern is "###,##0.###". A count of zero or less leaves "###,##0", so
	 * the value is rounded to a whole number.
	 */
	private static DecimalFormat createDecimalFormat ( int numberOfDecimalPoints ) {

		String format;
		if ( numberOfDecimalPoints > 0 ) {
			format = FORMAT_PREFIX + new Character( '.' ).toString();
		} else {
			format = FORMAT_PREFIX;
		}

		for ( int i = 0; i < numberOfDecimalPoints; i++ ) {
			format = format + "#";
		}

		return new DecimalFormat( format );
	}
}
