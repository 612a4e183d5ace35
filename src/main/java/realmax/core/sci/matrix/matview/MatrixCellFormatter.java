/*
 * Formats a double for a matrix cell. The scientific formatter splits it into value and
 * power-of-ten strings, and a non-zero power is shown as the value cut to four characters, then
 * 'e', then the power. For example, "1.23456" with power "7" gives "1.23e7".
 */
package realmax.core.sci.matrix.matview;

import realmax.math.common.TenthPoweredNumber;
import realmax.math.scientific.ScientificNumberFormatter;

public class MatrixCellFormatter {

	private ScientificNumberFormatter formatter;

	public MatrixCellFormatter() {
		formatter = new ScientificNumberFormatter();
		formatter.setMaxNuOfDigitsInAnswer(5);
		formatter.setNumberOfDecimalPoints(5);
	}

	public String format(double d) {
		TenthPoweredNumber pr = formatter.format(String.valueOf(d));
		String result;
		if (pr.tenthPower.equals("0") || pr.tenthPower.equals("-0")) {
			result = pr.value;
		} else {
			String v = pr.value;
			if (v.length() > 3) {
				v = v.substring(0, 4);
			}
			result = v + 'e' + pr.tenthPower;
		}
		return result;
	}
}
