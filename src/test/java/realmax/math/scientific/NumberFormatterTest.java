/*
 * Checks the Fix, Sci and Norm formatters, each of which returns a mantissa string and a power of
 * ten. The digit settings are static, so a test that sets them changes them for every later test;
 * the @After method puts back 3 decimals and 5 digits.
 */
package realmax.math.scientific;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import realmax.math.common.TenthPoweredNumber;

public class NumberFormatterTest {

	@After
	public void restoreSettingDefaults() {
		FixNumberFormatter.setNumberOfDecimalPoints(3);
		SciNumberFormatter.setMaxNuOfDigitsInAnswer(5);
	}

	private static String shown(TenthPoweredNumber n) {
		// A power of "0" shows the value alone; any other power is appended as x10^n.
		return n.tenthPower.equals("0") ? n.value : n.value + "x10^" + n.tenthPower;
	}

	@Test
	public void fixSciAndNorm() {
		FixNumberFormatter.setNumberOfDecimalPoints(3);
		assertEquals("0.333", shown(FixNumberFormatter.format("" + 1 / 3d)));
		assertEquals("1,234,567.500", shown(FixNumberFormatter.format("1234567.5")));
		// Even in Fix, 1E15 is shown in x10^15 form, with eleven decimals rather than the three
		// that were set.
		assertEquals("1.00000000000x10^15", shown(FixNumberFormatter.format("1E15")));

		SciNumberFormatter.setMaxNuOfDigitsInAnswer(5);
		// Five significant digits pad 1234 to 1.2340x10^3.
		assertEquals("1.2340x10^3", shown(SciNumberFormatter.format("1234")));
		assertEquals("-1.2345x10^-4", shown(SciNumberFormatter.format("-0.00012345")));

		assertEquals("1,234,567", shown(ScientificNumberFormatter.format("1234567.0")));
		// Math.sin(π/6) is 0.49999999999999994 as a double; Norm's rounding shows it as 0.5.
		assertEquals("0.5", shown(ScientificNumberFormatter.format("" + Math.sin(Math.PI / 6))));
		assertEquals("1.2x10^-20", shown(ScientificNumberFormatter.format("1.2E-20")));
		assertEquals("∞", shown(ScientificNumberFormatter.format("Infinity")));
	}
}
