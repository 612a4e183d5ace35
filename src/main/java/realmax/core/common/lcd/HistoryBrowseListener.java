/*
 * One callback, onGoToHistory, delivers a SavedExpression to the implementer.
 */
package realmax.core.common.lcd;

import realmax.core.common.expression.SavedExpression;

public interface HistoryBrowseListener {

	public void onGoToHistory(SavedExpression savedExpression);
}
