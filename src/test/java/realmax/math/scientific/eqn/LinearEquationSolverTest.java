/*
 * Types systems of linear equations, separated by COLON, into an Expression and solves them with
 * solveEqn, as = does in EQN mode. The answer shows one unknown at a time: calling solveEqn again
 * on the same Expression steps from X to Y and back to X. clearAll empties the Expression so that
 * a new system can be typed into it.
 */
package realmax.math.scientific.eqn;

import static org.junit.Assert.assertEquals;
import static realmax.math.Keys.press;
import static realmax.math.Keys.type;
import static realmax.math.service.Symbol.*;

import org.junit.Test;

import realmax.core.common.expression.Expression;
import realmax.math.scientific.ScientificExpressionEvaluatorV2;

public class LinearEquationSolverTest {

	/** Solves as "=" does in EQN mode and returns what the LCD shows. */
	private static String solve(Expression e) {
		e.solveEqn();
		return e.getAnswer().getValue().toString();
	}

	private static String solve(Object... keys) {
		return solve(type(new ScientificExpressionEvaluatorV2(), keys));
	}

	@Test
	public void solvesAndCyclesThroughUnknowns() {
		// 2x + y = 5 and x − y = 1 give x = 2 and y = 1.
		Expression e = type(new ScientificExpressionEvaluatorV2(), "2", X, ADD, Y, ALPHA_EQUAL, "5", COLON,
				X, SUBSTRACT, Y, ALPHA_EQUAL, "1");
		assertEquals("X= 2.0", solve(e));
		assertEquals("Y= 1.0", solve(e));
		assertEquals("X= 2.0", solve(e));
		assertEquals("Y= 1.0", solve(e));
		e.clearAll();
		// 3x + 2 = 11 gives x = 3.
		assertEquals("X= 3.0", solve(press(e, "3", X, ADD, "2", ALPHA_EQUAL, "11")));

		// Equations need not be in standard form: x = y + 1 and x + y = 3 give x = 2. A lone −x =
		// 4 gives −4.
		assertEquals("X= 2.0", solve(X, ALPHA_EQUAL, Y, ADD, "1", COLON, X, ADD, Y, ALPHA_EQUAL, "3"));
		assertEquals("X= -4.0", solve(MINUS, X, ALPHA_EQUAL, "4"));
		// z = 3 and x = y turn x + y + z = 6 into 2x = 3, so x = 1.5.
		assertEquals("X= 1.5", solve(X, ADD, Y, ADD, Z, ALPHA_EQUAL, "6", COLON, X, SUBSTRACT, Y, ALPHA_EQUAL, "0",
				COLON, Z, ALPHA_EQUAL, "3"));
	}

	@Test
	public void errors() {
		// The second equation is twice the first, and a single equation in two unknowns is also
		// underdetermined; both come back as a Math Error.
		assertEquals("Eqn Math Error", solve("2", X, ADD, Y, ALPHA_EQUAL, "5", COLON, "4", X, ADD, "2", Y, ALPHA_EQUAL, "10"));
		assertEquals("Eqn Math Error", solve(X, ADD, Y, ALPHA_EQUAL, "5"));
		// Input without = is a Syntax Error, and a product of unknowns is not linear; the exact
		// texts differ, including their case.
		assertEquals("Eqn Syntax Error", solve(X, ADD, Y));
		assertEquals("Eqn Syntax error", solve(X, MULTIPLY, Y, ALPHA_EQUAL, "2"));
	}
}
