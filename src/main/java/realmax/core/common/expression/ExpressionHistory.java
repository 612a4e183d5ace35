/*
 * Keeps saved expressions in a LinkedList and walks them with a cursor that sits one past the
 * entry currently shown, so getLast returns index cursor - 1. add and cursorReset put the cursor
 * at the end, and getPrevios and getNext move it back and forth.
 */
package realmax.core.common.expression;

import com.google.gson.annotations.Expose;

import java.util.LinkedList;
import java.util.List;

import realmax.calc.settings.SettingService;

/**
 * Bounded list of saved expressions; the oldest entry is dropped first. A size of 0 turns
 * recording off. The size is read from settings at each add.
 */
public class ExpressionHistory {

	@Expose
	private LinkedList<SavedExpression> expressionHistory;

	@Expose
	int cursor;

	public ExpressionHistory() {
		this.expressionHistory = new LinkedList<SavedExpression>();
	}

	public void add(SavedExpression savedExpression) {

		int historySize = SettingService.getHistorySize();
		if (historySize != 0) {
			// A loop rather than one removal, so a smaller size setting trims several old entries
			// at once.
			while (this.expressionHistory.size() >= historySize) {
				this.expressionHistory.removeFirst();
			}
			this.expressionHistory.add(savedExpression);
			this.cursor = this.expressionHistory.size();
		}

	}

	public SavedExpression getPrevios() {
		SavedExpression expression = null;
		// Needs an entry earlier than the one shown: with 3 entries and cursor 3, it moves cursor
		// to 2 and returns index 1.
		if (cursor - 2 >= 0) {
			expression = this.expressionHistory.get(--cursor - 1);

		}
		return expression;
	}

	/**
	 * Returns the entry after the one shown and advances; from cursor 2 of 3 entries it returns
	 * index 2.
	 */
	public SavedExpression getNext() {
		if (cursor < this.expressionHistory.size()) {
			return this.expressionHistory.get(cursor++);
		} else {
			return null;
		}
	}

	public boolean iscursorAtLast() {
		return this.cursor == this.expressionHistory.size();
	}

	public SavedExpression getLast() {

		if (cursor - 1 >= 0) {
			return this.expressionHistory.get(cursor - 1);

		} else {
			return null;
		}
	}

	public void cursorReset() {
		this.cursor = this.expressionHistory.size();
	}

	public void clearAll() {
		this.expressionHistory.clear();
		this.cursor = 0;
	}

	public List<SavedExpression> getAll() {
		return this.expressionHistory;
	}

}
