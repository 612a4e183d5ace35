/*
 * Evaluates typed keys with ScientificExpressionEvaluatorV2 and checks numbers, exact integers and
 * error texts. num parses the answer as a double, so it serves numeric results; eval is called
 * directly where the answer is a BigInteger, infinity or an error string. The evaluator starts in
 * degrees. angleUnits changes the unit and the variable tests store values on this instance, and
 * JUnit's new instance per method keeps that from reaching other tests.
 */
package realmax.math.scientific;

import static org.junit.Assert.assertEquals;
import static realmax.math.Keys.eval;
import static realmax.math.service.Symbol.*;

import java.math.BigInteger;

import org.junit.Test;

import realmax.common.FractionNumber;
import realmax.common.FractionUtil;
import realmax.math.common.AngleUnit;
import realmax.math.common.DMSToggleValue;
import realmax.math.util.MathConstants;
import realmax.math.util.MathConversions;

public class ScientificExpressionEvaluatorV2Test {

	private final ScientificExpressionEvaluatorV2 sci = new ScientificExpressionEvaluatorV2();

	private double num(Object... keys) {
		// An error answer is a string that parseDouble would reject, so error cases call eval
		// instead.
		return Double.parseDouble(eval(sci, keys).toString());
	}

	@Test
	public void precedenceAndBrackets() {
		assertEquals(14, num("2", ADD, "3", MULTIPLY, "4"), 0);
		assertEquals(20, num(OPEN_BRACKET, "2", ADD, "3", CLOSE_BRACKET, MULTIPLY, "4"), 0);
		// A number directly before a bracket multiplies: 2(3+1) = 8.
		assertEquals(8, num("2", OPEN_BRACKET, "3", ADD, "1", CLOSE_BRACKET), 0);
		// Operators of equal precedence are applied left to right: ((10−2)+3)−1 = 10.
		assertEquals(10, num("10", SUBSTRACT, "2", ADD, "3", SUBSTRACT, "1"), 0);
		assertEquals(8, num("8", DIVIDE, "2", MULTIPLY, "2"), 0);
		// MINUS is the sign key, distinct from SUBSTRACT: 3×(−2) = −6 and 5−(−3) = 8.
		assertEquals(-6, num("3", MULTIPLY, MINUS, "2"), 0);
		assertEquals(8, num("5", SUBSTRACT, MINUS, "3"), 0);
		// The second dot is dropped, so 1.5.2 reads as 1.52.
		assertEquals(1.52, num("1.5.2"), 0);
	}

	@Test
	public void functions() {
		assertEquals(0.5, num(SIN, "30"), 1e-12);
		assertEquals(0, num(COS, "90"), 0);
		// tan at ±90 and at 270 degrees gives a Math Error rather than a huge number.
		assertEquals("Math Error !", eval(sci, TAN, "90"));
		assertEquals("Math Error !", eval(sci, TAN, MINUS, "90"));
		assertEquals("Math Error !", eval(sci, TAN, "270"));
		assertEquals(30, num(SIN_INVERSE, "0.5"), 1e-12);
		assertEquals(1, num(COSH, "0"), 0);
		// nCr, nPr and factorial give exact BigInteger results; a non-integer input, or r greater
		// than n, is a Math Error.
		assertEquals(new BigInteger("10"), eval(sci, "5", NCR, "2"));
		assertEquals(new BigInteger("20"), eval(sci, "5", NPR, "2"));
		assertEquals(new BigInteger("120"), eval(sci, "5", PERMUTATION));
		assertEquals("Math Error!", eval(sci, "2.5", PERMUTATION));
		assertEquals("Math Error!", eval(sci, "2", NCR, "5"));
		// EXP scales by a power of ten: 2×10³ = 2000 and 2×10⁻³ = 0.002. The exponent must be an
		// integer.
		assertEquals(2000, num("2", EXP, "3"), 0);
		assertEquals(0.002, num("2", EXP, MINUS, "3"), 1e-15);
		assertEquals("Syntax Error !", eval(sci, "2", EXP, "1.5"));
		// Log with a comma takes a base: Log(2,8) = log₂8 = 3.
		assertEquals(3, num(LOG, OPEN_BRACKET, "2", COMMA, "8", CLOSE_BRACKET), 1e-12);
		assertEquals(2, num(LN, E_X, "2"), 1e-12);
		assertEquals(1000, num(TENTH_X, "3"), 0);
		assertEquals(2, num("3", X_ROOT, "8"), 1e-12);
		assertEquals(-2, num("3", X_ROOT, MINUS, "8"), 1e-12);
		// A number before √ multiplies and binds tighter than +: 2√9 = 6 and 1 + 2√9 = 7.
		assertEquals(6, num("2", SQURE_ROOT, "9"), 0);
		assertEquals(7, num("1", ADD, "2", SQURE_ROOT, "9"), 0);
		assertEquals(-3, num(CUBE_ROOT, MINUS, "27"), 1e-12);
		assertEquals(9, num("3", SQURE), 0);
		assertEquals(0.25, num("4", MINUS_ONE_POWER), 0);
		assertEquals(1, num("7", MOD, "3"), 0);
	}

	@Test
	public void angleUnits() {
		// An angle-unit suffix converts a value into the current unit: π radians is 180 in
		// degrees, and 100 gradians is 90.
		assertEquals(180, num(PI, ANGLE_RADIAN), 1e-9);
		assertEquals(90, num("100", ANGLE_GRADIAN), 1e-12);
		sci.setAngleUnit(AngleUnit.RADIAN);
		assertEquals(1, num(SIN, OPEN_BRACKET, PI, DIVIDE, "2", CLOSE_BRACKET), 0);
		// In radian mode, 90° converts to π/2.
		assertEquals(Math.PI / 2, num("90", ANGLE_DEGREE), 1e-12);
		sci.setAngleUnit(AngleUnit.GRADIAN);
		// In gradians a right angle is 100, so sin 100 = 1.
		assertEquals(1, num(SIN, "100"), 0);
	}

	@Test
	public void percent() {
		// After + or −, a percent is taken of the left operand (200 + 20 = 220). After × or ÷ it
		// is only the factor 0.1: 200 × 0.1 = 20 and 200 ÷ 0.1 = 2000.
		assertEquals(220, num("200", ADD, "10", PRECENT), 1e-12);
		assertEquals(180, num("200", SUBSTRACT, "10", PRECENT), 1e-12);
		assertEquals(20, num("200", MULTIPLY, "10", PRECENT), 1e-12);
		assertEquals(2000, num("200", DIVIDE, "10", PRECENT), 1e-9);
		assertEquals(0.5, num("50", PRECENT), 0);
		assertEquals(-0.1, num(MINUS, "10", PRECENT), 0);
		assertEquals("Syntax Error", eval(sci, PRECENT));
	}

	@Test
	public void fractions() {
		// 1⌟2 + 1⌟3 evaluates to the double 0.8333…, and getFractionNumberWithFull rebuilds 5/6
		// from it.
		double sum = num("1", AB_OVER_C, "2", ADD, "1", AB_OVER_C, "3");
		assertFraction(" 5/6", FractionUtil.getFractionNumberWithFull(sum));
		// Three parts read as a mixed number, 1 1/2 = 1.5; D_OVER_C reads an improper fraction,
		// 11/4 = 2.75.
		assertEquals(1.5, num("1", AB_OVER_C, "1", AB_OVER_C, "2"), 0);
		assertEquals(2.75, num("11", D_OVER_C, "4"), 0);
		assertFraction("2 3/4", FractionUtil.getFractionNumberWithFull(2.75));
		// getFractionNumber keeps the improper form, while the WithFull variant splits off the
		// whole part. The sign goes on the whole part, and an integer comes back over 1.
		assertFraction(" 11/4", FractionUtil.getFractionNumber(2.75));
		assertFraction("-2 3/4", FractionUtil.getFractionNumberWithFull(-2.75));
		assertFraction(" 3/1", FractionUtil.getFractionNumberWithFull(3));
	}

	private static void assertFraction(String expected, FractionNumber f) {
		// With no whole part, fullValue is empty, so the text starts with a space, as in " 5/6".
		assertEquals(expected, f.fullValue + " " + f.numerator + "/" + f.denominator);
	}

	@Test
	public void degreesMinutesSeconds() {
		// 30°30′ = 30 + 30/60 = 30.5.
		assertEquals(30.5, num("30", ANGLE_DMS, "30", ANGLE_DMS), 0);
		// 10 + 20/60 + 30/3600 = 10.341666…, which Norm rounds to ten decimals.
		double angle = num("10", ANGLE_DMS, "20", ANGLE_DMS, "30", ANGLE_DMS);
		assertEquals("10.3416666667", ScientificNumberFormatter.format("" + angle).value);
		assertEquals("10°20′30″", MathUtil.getDMSValue(angle, AngleUnit.DEGREES).toString());
		// For a negative angle under one degree, the minus sign goes on the zero degrees.
		assertEquals("-0°30′0″", MathUtil.getDMSValue(-0.5, AngleUnit.DEGREES).toString());
		// toggle switches the same angle from degree-minute-second form to decimal.
		DMSToggleValue toggle = new DMSToggleValue(30.5, AngleUnit.DEGREES);
		assertEquals("30°30′0″", toggle.toString());
		toggle.toggle(AngleUnit.DEGREES);
		assertEquals("30.5", toggle.toString());
	}

	@Test
	public void constantsConversionsAndVariables() {
		// A number before a constant multiplies it: 2 × 9.80665 = 19.6133.
		assertEquals(19.6133, num("2", createConstant(MathConstants.STANDARD_ACCELERATION_OF_GRAVITY)), 1e-12);
		assertEquals(5000, num("5", createConstant(MathConstants.UNIT_KILO)), 0);
		assertEquals(1.054571726e-34, num(createConstant(MathConstants.PLANCK_CONST_RATIONALIZED)), 0);
		assertEquals(10973731.568539, num(createConstant(MathConstants.RYDBERG_CONSTANT)), 0);
		assertEquals(1.3195909068e-15, num(createConstant(MathConstants.NEUTRON_COMPTON_WAVE_LENGTH)), 0);
		assertEquals(101325, num(createConstant(MathConstants.STANDARD_ATMOSPHERE)), 0);
		// The implied product binds before +: 1 + 2×1000 = 2001.
		assertEquals(2001, num("1", ADD, "2", createConstant(MathConstants.UNIT_KILO)), 0);
		// A conversion applies to the value before it: 1 inch is 2.54 cm, and 100 °C and 212 °F
		// convert into each other.
		assertEquals(2.54, num("1", createConversion(MathConversions.IN_TO_CM)), 0);
		assertEquals(212, num("100", createConversion(MathConversions.C_TO_F)), 0);
		assertEquals(100, num("212", createConversion(MathConversions.F_TO_C)), 0);
		// B=5 assigns 5 and answers 5. B keeps that value on this evaluator, so the next line's
		// B×2 gives 10.
		assertEquals(5, num(B, ALPHA_EQUAL, "5"), 0);
		assertEquals(10, num(B, MULTIPLY, "2"), 0);
		// 7 STO A stores 7 in A. Then A² is taken before the implied product: 1 + 2×49 = 99.
		assertEquals(7, num("7", STO, A), 0);
		assertEquals(99, num("1", ADD, "2", A, SQURE), 0);
	}

	@Test
	public void errors() {
		// Each case is compared to its exact error text, because the text varies with where
		// parsing stops.
		assertEquals("Syntax Error", eval(sci, "2", ADD));
		assertEquals("Syntax Error!", eval(sci, "2", MULTIPLY));
		assertEquals("Syntax Error!", eval(sci, MULTIPLY, "3"));
		assertEquals("Syntax Error!", eval(sci, SIN));
		assertEquals("Syntax Error", eval(sci, "2", COMMA, "8"));
		// Division by zero gives Double infinity, not an error text.
		assertEquals(Double.POSITIVE_INFINITY, eval(sci, "1", DIVIDE, "0"));
	}
}
