/*
 * Evaluates typed keys with BaseExpressionEvaluator in binary, octal, decimal and hex modes and
 * compares the answers as the Base LCD formats them. One evaluator instance serves every assertion
 * in a test, and in switches its mode before each evaluation, so each assertion names its own
 * mode.
 */
package realmax.math.base;

import static org.junit.Assert.assertEquals;
import static realmax.math.Keys.eval;
import static realmax.math.service.Symbol.*;

import org.junit.Test;

import realmax.math.service.Symbol;

public class BaseExpressionEvaluatorTest {

	private final BaseExpressionEvaluator base = new BaseExpressionEvaluator();

	/** Evaluates in the given base mode and formats the answer as the Base LCD does. */
	private String in(Symbol mode, Object... keys) {
		// The mode decides how digits parse: for example, 2 is a Syntax Error in binary.
		base.changeBaseMode(mode);
		String answer = eval(base, keys).toString();
		// Error answers are text that Long.parseLong rejects, so they are returned as they are,
		// without formatting.
		try {
			return NumberFormater.format(Long.parseLong(answer), mode);
		} catch (NumberFormatException e) {
			return answer;
		}
	}

	@Test
	public void arithmetic() {
		assertEquals("F", in(BASE_MODE_HEX, "A", ADD, "5"));
		assertEquals("14", in(BASE_MODE_DEC, "2", ADD, "3", MULTIPLY, "4"));
		assertEquals("9", in(BASE_MODE_DEC, "10", SUBSTRACT, "3", ADD, "2"));
		assertEquals("-3", in(BASE_MODE_DEC, MINUS, "5", ADD, "2"));
		assertEquals("1,234,567", in(BASE_MODE_DEC, "1234567"));
		assertEquals("110", in(BASE_MODE_BIN, "101", ADD, "1"));
		assertEquals("10", in(BASE_MODE_OCT, "7", ADD, "1"));
		assertEquals("1E", in(BASE_MODE_HEX, OPEN_BRACKET, "A", ADD, "5", CLOSE_BRACKET, MULTIPLY, "2"));
		assertEquals("100", in(BASE_MODE_BIN, OPEN_BRACKET, "1", ADD, "1", CLOSE_BRACKET, MULTIPLY, "10"));
	}

	@Test
	public void logic() {
		assertEquals("8", in(BASE_MODE_DEC, "12", AND, "10"));
		assertEquals("6", in(BASE_MODE_DEC, "5", XOR, "3"));
		assertEquals("7", in(BASE_MODE_DEC, "5", OR, "3"));
		// XNOR is NOT(5 XOR 3) = NOT 6, which reads as -7 in two's complement decimal.
		assertEquals("-7", in(BASE_MODE_DEC, "5", XNOR, "3"));
		assertEquals("16", in(BASE_MODE_DEC, "1", BASE_LEFT_SHIFT, "4"));
		// Hex answers are grouped in blocks of four digits, while decimal answers are grouped in
		// threes, as in 1,234,567.
		assertEquals("FFFF,FFFF", in(BASE_MODE_HEX, NOT, "0"));
		assertEquals("FFFF,FFFF", in(BASE_MODE_HEX, NEG, "1"));
		assertEquals("1111,1111,1111,1111", in(BASE_MODE_BIN, NOT, "0"));
	}

	@Test
	public void parsingInEachBase() {
		assertEquals("FFFF,FFFF", in(BASE_MODE_HEX, "FFFFFFFF"));
		// A prefix symbol makes one number parse in another base whatever the mode: decimal 10 in
		// hex mode shows A.
		assertEquals("A", in(BASE_MODE_HEX, BASE_PREFIX_DEC, "10"));
		assertEquals("256", in(BASE_MODE_DEC, BASE_PREFIX_HEX, "FF", ADD, "1"));
		assertEquals("12", in(BASE_MODE_DEC, BASE_PREFIX_BIN, "101", ADD, BASE_PREFIX_OCT, "7"));
		assertEquals("Syntax Error", in(BASE_MODE_BIN, "2"));
		assertEquals("Syntax Error", in(BASE_MODE_DEC, "1.5"));
		assertEquals("Syntax Error", in(BASE_MODE_DEC, "1", ADD));
		// 4294967296 is 2^32, one past the largest 32-bit unsigned value, so it is a Math Error;
		// nine hex digits overflow in the same way.
		assertEquals("Math Error !", in(BASE_MODE_DEC, "4294967296"));
		assertEquals("Math Error !", in(BASE_MODE_HEX, "1FFFFFFFF"));
	}
}
