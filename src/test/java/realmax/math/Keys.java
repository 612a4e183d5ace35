package realmax.math;

import realmax.core.common.expression.Expression;
import realmax.math.service.ExpressionEvaluator;
import realmax.math.service.Symbol;

/** Types keys into a real Expression, as the engines do, and evaluates it with the given evaluator. */
public class Keys {

	private static final Symbol[] DIGITS = {Symbol.ZERO, Symbol.ONE, Symbol.TWO, Symbol.THREE, Symbol.FOUR,
			Symbol.FIVE, Symbol.SIX, Symbol.SEVEN, Symbol.EIGHT, Symbol.NINE};
	private static final Symbol[] HEX = {Symbol.HEX_A, Symbol.HEX_B, Symbol.HEX_C, Symbol.HEX_D, Symbol.HEX_E, Symbol.HEX_F};

	public static Expression type(ExpressionEvaluator evaluator, Object... keys) {
		Expression e = new Expression() {
			@Override
			public void init() {
			}
		};
		e.expEvaluator = evaluator;
		return press(e, keys);
	}

	/** A String is typed one key per character (digits, "." and A-F); a Symbol is one key. */
	public static Expression press(Expression e, Object... keys) {
		for (Object key : keys) {
			if (key instanceof Symbol) {
				e.append((Symbol) key);
				continue;
			}
			for (char c : key.toString().toCharArray()) {
				e.append(c == '.' ? Symbol.DOT : c >= 'A' ? HEX[c - 'A'] : DIGITS[c - '0']);
			}
		}
		return e;
	}

	/** What "=" leaves as the answer: a value, or the error text. */
	public static Object eval(ExpressionEvaluator evaluator, Object... keys) {
		Expression e = type(evaluator, keys);
		e.evaluate();
		return e.getAnswer().getValue();
	}
}
