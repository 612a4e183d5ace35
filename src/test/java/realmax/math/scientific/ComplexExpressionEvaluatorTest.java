/*
 * Evaluates typed keys with ComplexExpressionEvaluator. Results come back as Complex values, and
 * failures come back as error text whose exact wording, trailing marks included, depends on the
 * cause.
 */
package realmax.math.scientific;

import static org.junit.Assert.assertEquals;
import static realmax.math.Keys.eval;
import static realmax.math.service.Symbol.*;

import org.apache.commons.math3.complex.Complex;
import org.junit.Test;

public class ComplexExpressionEvaluatorTest {

	private final ComplexExpressionEvaluator cx = new ComplexExpressionEvaluator();

	@Test
	public void arithmeticAndFunctions() {
		// (1+2i)(3−i) = 3 − i + 6i − 2i² = 5 + 5i.
		assertEquals(new Complex(5, 5), eval(cx, OPEN_BRACKET, "1", ADD, "2", COMPLEX_I, CLOSE_BRACKET, MULTIPLY,
				OPEN_BRACKET, "3", SUBSTRACT, COMPLEX_I, CLOSE_BRACKET));
		// (1+i)/(1−i) = (1+i)²/2 = 2i/2 = i.
		assertEquals(new Complex(0, 1), eval(cx, OPEN_BRACKET, "1", ADD, COMPLEX_I, CLOSE_BRACKET, DIVIDE,
				OPEN_BRACKET, "1", SUBSTRACT, COMPLEX_I, CLOSE_BRACKET));
		assertEquals(new Complex(2, -3), eval(cx, "2", SUBSTRACT, "3", COMPLEX_I));
		assertEquals(new Complex(0, -1), eval(cx, MINUS, COMPLEX_I));
		assertEquals(new Complex(-1, 0), eval(cx, COMPLEX_I, SQURE));
		assertEquals(new Complex(0, 2), eval(cx, SQURE_ROOT, MINUS, "4"));
		assertEquals(new Complex(5, 0), eval(cx, COMPLEX_ABS, OPEN_BRACKET, "3", ADD, "4", COMPLEX_I, CLOSE_BRACKET));
		// The argument comes out as an angle in degrees: arg(1+i) = 45.
		assertEquals(new Complex(45, 0), eval(cx, COMPLEX_ARG, OPEN_BRACKET, "1", ADD, COMPLEX_I, CLOSE_BRACKET));
		assertEquals(new Complex(1, -1), eval(cx, COMPLEX_CONJG, OPEN_BRACKET, "1", ADD, COMPLEX_I, CLOSE_BRACKET));
		assertEquals(new Complex(10, 0), eval(cx, "5", NCR, "2"));
		// 2∠90 is 2i, but cos 90° in floating point leaves a tiny real part, hence the tolerance.
		Complex polar = (Complex) eval(cx, "2", COMPLEX_POLAR, "90");
		assertEquals(0, polar.getReal(), 1e-12);
		assertEquals(2, polar.getImaginary(), 1e-12);
	}

	@Test
	public void errors() {
		// Mod is rejected here even with two real operands, and nCr is rejected with a complex
		// operand.
		assertEquals("Math Error", eval(cx, "7", MOD, "3"));
		assertEquals("Math Error", eval(cx, COMPLEX_I, NCR, "2"));
		assertEquals("Math Error ;(", eval(cx, SINH_INVERSE, "1"));
		assertEquals("Syntax Error", eval(cx, "1", ADD));
		assertEquals("Syntax Error!", eval(cx, "2", COMPLEX_POLAR, COMPLEX_I));
	}
}
