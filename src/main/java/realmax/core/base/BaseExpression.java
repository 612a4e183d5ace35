/*
 * Expression that evaluates with BaseExpressionEvaluator; solve is not supported and always throws
 * a syntax error.
 */
package realmax.core.base;

import realmax.core.common.expression.Expression;
import realmax.math.base.BaseExpressionEvaluator;
import realmax.math.common.SyntaxErrorException;

public class BaseExpression extends Expression {
	
	@Override
	public void init() {
		expEvaluator = new BaseExpressionEvaluator();
	}
	
	public void solve() {
		throw SyntaxErrorException.SYNTAX_ERROR;
	}

}
