/*
 * Snapshots an expression with its answer and answer type for the history. The constructor copies
 * the symbol list and getExpression hands out a fresh copy, but getOriginalExpression returns the
 * stored list itself, so changes to that list alter the saved entry.
 */
package realmax.core.common.expression;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import realmax.core.common.lcd.ANSWER_TYPE;
import realmax.math.service.Symbol;

public class SavedExpression {

	@Expose
	private List<Symbol> expression;

	@Expose
	private Symbol answer;

	@Expose
	private ANSWER_TYPE answerType;

	public SavedExpression(List<Symbol> list, Symbol answer,
			ANSWER_TYPE answerType) {
		this.expression = new LinkedList<Symbol>(list);
		this.answer = answer;
		this.answerType = answerType;
	}

	public List<Symbol> getExpression() {
		return new ArrayList<Symbol>(this.expression);
	}

	public Symbol getAnswer() {

		return this.answer;

	}

	public List<Symbol> getOriginalExpression() {
		return this.expression;
	}

	public ANSWER_TYPE getAnswerType() {
		return answerType;
	}

}
