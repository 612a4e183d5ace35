/*
 * Callbacks from Expression: onExpressionChanged after edits, onExpressionReplaced from
 * setExpression.
 */
package realmax.core.common.expression;

public interface ExpressionChangeListener {
	void onExpressionChanged();
	void onExpressionReplaced();
}
