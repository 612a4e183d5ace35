/*
 * Holds a calculator's editable expression as a list of value and operator symbols with a
 * two-level caret, and turns key presses into edits of that list. The caret is cursor (symbols
 * before it) plus subCursor (characters back from the end of the value just before it). append,
 * deleteAtCursor and the cursor moves keep both in step and call the change listener after their
 * changes. evaluate hands a copy of the list to the configured evaluator, while solveEqn runs the
 * linear solver and cycles through its solutions on repeated calls. Numeric results are recorded
 * in the history and copied into the ANS symbol.
 */
package realmax.core.common.expression;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.complex.Complex;

import realmax.core.common.lcd.ANSWER_TYPE;
import realmax.core.sci.FUNCTION_MODE;
import realmax.math.base.BaseExpressionEvaluator;
import realmax.math.common.SyntaxErrorException;
import realmax.math.scientific.ComplexExpressionEvaluator;
import realmax.math.scientific.eqn.LinearEquationSolver;
import realmax.math.scientific.eqn.LinearValue;
import realmax.math.service.ExpressionEvaluator;
import realmax.math.service.Symbol;

public abstract class Expression {

	/**
	 * Number of consecutive end-of-expression presses needed before the caret wraps while busy;
	 * the tenth press wraps.
	 */
	private static int MAX_END_CLICK_TO_MOVE = 10;

	@Expose
	private boolean busy;

	@Expose(serialize = false)
	private ExpressionChangeListener expChangeListener;

	@Expose
	private List<Symbol> expList = new ArrayList<Symbol>();
	@Expose
	private int cursor = 0;

	@Expose
	private int subCursor = 0;
	@Expose
	private Symbol answer = Symbol.createValue("0");
	@Expose
	private ExpressionHistory expressionHistory = new ExpressionHistory();
	@Expose
	private ANSWER_TYPE answerType = ANSWER_TYPE.NORMAL;

	@Expose(serialize = false)
	public ExpressionEvaluator expEvaluator;

	@Expose
	private String rclStoText = "";

	/**
	 * Index into solvedAnswer of the solution that getAnswer reports.
	 */
	private int solvedAnswerNumber = 0;

	/**
	 * True right after a successful evaluate or solveEqn; the next caret press clears it and
	 * cannot wrap around.
	 */
	private boolean evaluated = false;

	private boolean cursorCycling = true;

	/**
	 * Counts end presses for the wrap delay; edits and leftward steps reset it.
	 */
	private int endClickCount = 0;
	/**
	 * Solutions from the last solve; edits set it back to null so the next solveEqn reruns the
	 * solver.
	 */
	private List<LinearValue> solvedAnswer = null;
	private String functionMode;

	public abstract void init();

	public Expression() {
		// init runs here, before any subclass field initializers or constructor body.
		init();
	}

	public List<Symbol> getExpression() {
		return this.expList;
	}

	public synchronized void append(Symbol symbol) {
		this.solvedAnswer = null;
		this.busy = true;
		this.evaluated = false;
		this.endClickCount = 0;
		// The DMS key inserts an angle marker rather than text; appendDMS picks which one.
		if (symbol.equals(Symbol.ANGLE_DMS)) {
			appendDMS();
		} else {

			if (symbol.isOperator) {
				if (cursor - 1 < 0) {
					this.expList.add(getAndIncreaseCursor(), symbol);
				} else {
					Symbol exp = this.expList.get(this.cursor - 1);

					if (exp.isOperator()) {
						this.expList.add(getAndIncreaseCursor(), symbol);
					} else {
						// Caret inside or at the end of a value: split the value at the caret,
						// e.g. "123" with subCursor 1 splits at 2 into ["12", op, "3"], and the
						// caret lands after the operator.
						List<Symbol> insertedOperator = insertOperatorAt(exp,
								exp.getUiText().length() - subCursor, symbol);

						replaceAt(this.expList, this.cursor - 1, insertedOperator);
						getAndIncreaseCursor();
						// At the value's start the split gives [op, value], and the caret stays
						// right after the operator.
						if (insertedOperator.get(0) == symbol) {
							this.cursor--;
						}
					}
				}
			} else {
				// if previous cursor is first item then add only
				if (this.cursor == 0 && expList.size() == 0) {
					this.expList.add(getAndIncreaseCursor(), symbol);
				} else {
					// Caret at the start of a non-empty list: a digit is prepended to a leading
					// value, e.g. "1" before "23" gives "123" with subCursor 2, which leaves the
					// caret after the new digit.
					if (this.cursor == 0) {
						Symbol currentSymbol = this.expList.get(this.cursor);
						if (symbol == Symbol.DOT && currentSymbol.isValue()
								&& currentSymbol.getValue().toString().contains(".")) {
							// A second decimal point in the same value is ignored.
						} else if (!currentSymbol.isOperator()) {
							this.expList.remove(this.cursor);
							Symbol s = Symbol.createValue(symbol.getUiText()
									+ currentSymbol.getUiText());
							this.expList.add(this.cursor, s);
							this.getAndIncreaseCursor();
							this.subCursor = s.getUiText().length() - 1;
						} else {
							this.expList.add(getAndIncreaseCursor(), symbol);
						}

					} else {
						Symbol preC = this.expList.get(this.cursor - 1);
						if (preC.isOperator) {
							// After an operator: become the first character of the following
							// value, or a new symbol if the next symbol is an operator or the
							// caret is at the end.
							if (cursor < expList.size()) {
								Symbol currentSymbol = this.expList
										.get(this.cursor);
								if (currentSymbol.isOperator()) {
									this.expList.add(getAndIncreaseCursor(),
											symbol);
								} else if (!(symbol == Symbol.DOT && currentSymbol
										.getValue().toString().contains("."))) {
									this.expList.remove(this.cursor);
									Symbol s = Symbol.createValue(symbol.getUiText()
											+ currentSymbol.getUiText());
									this.expList.add(this.cursor, s);
									this.getAndIncreaseCursor();
									this.subCursor = s.getUiText().length() - 1;
								}
							} else {
								this.expList.add(getAndIncreaseCursor(), symbol);
							}
						} else {
							// if previous is value then
							if (!(symbol == Symbol.DOT && (symbol == Symbol.DOT && preC
									.getValue().toString().contains(".")))) {
								// Insert at length - subCursor; because subCursor counts from the
								// end, keeping it unchanged leaves the caret after the new
								// character, e.g. "13" with subCursor 1 becomes "123".
								StringBuilder value = new StringBuilder(preC
										.getValue().toString());
								value.insert(
										(value.length() - subCursor),
										String.valueOf(symbol.getValue()
												.toString()));
								// The pre-decrement and post-increment put the new value at the
								// same index and leave cursor unchanged.
								this.expList.remove(--this.cursor);
								this.expList.add(this.cursor++,
										Symbol.createValue(value.toString()));
							}
						}
					}
				}
			}
			updateListener();
		}

	}

	private void appendDMS() {
		// Acts only when a value sits just before the caret; otherwise the key is ignored and no
		// listener is called.
		if (!(cursor - 1 < 0)) {
			if (this.expList.get(cursor - 1).isValue()) {
				if (!(cursor - 2 < 0)) {

					// The marker two symbols back decides: after a degree comes a minute, after a
					// minute a second, and anything else gets a degree; e.g. [12, °, 30] gets a
					// minute marker.
					if (this.expList.get(cursor - 2).equals(
							Symbol.ANGLE_DEGREE)) {
						this.expList.add(getAndIncreaseCursor(),
								Symbol.ANGLE_MINUTE);
					} else if (this.expList.get(cursor - 2).equals(
							Symbol.ANGLE_MINUTE)) {
						this.expList.add(getAndIncreaseCursor(),
								Symbol.ANGLE_SECOND);

					} else {
						this.expList.add(getAndIncreaseCursor(),
								Symbol.ANGLE_DEGREE);
					}

				} else {
					this.expList.add(getAndIncreaseCursor(),
							Symbol.ANGLE_DEGREE);
				}
				updateListener();
			}
		}

	}

	private int decreaseAndGetCursor() {
		busy = true;
		this.subCursor = 0;
		this.endClickCount = 0;
		return --cursor;
	}

	/**
	 * Returns the old cursor, so callers insert at it and leave the caret after the new symbol;
	 * unlike decreaseAndGetCursor it keeps endClickCount.
	 */
	private int getAndIncreaseCursor() {
		busy = true;
		this.subCursor = 0;
		return this.cursor++;
	}

	private void updateListener() {
		if (this.expChangeListener != null) {
			this.expChangeListener.onExpressionChanged();
		}
	}

	/**
	 * On error the message becomes the answer, nothing is recorded in history and evaluated is
	 * left unchanged.
	 */
	public void solveEqn() {
		this.endClickCount = 0;
		try {
			solve();
			busy = false;
			evaluated = true;
		} catch (SyntaxErrorException e) {
			this.answer = Symbol.createValue("Eqn " + e.getMessage());
			this.updateListener();
			busy = false;
		} catch (Exception e) {
			this.answer = Symbol.createValue("Eqn System Error!");
			this.updateListener();
			busy = false;
		}
	}

	public void evaluate() {
		this.endClickCount = 0;
		try {
			this.solvedAnswer = null;
			// The evaluator gets a copy, so changes it makes to the list itself do not reach
			// expList.
			this.answer = new Symbol(this.expEvaluator.process(new ArrayList<Symbol>(
					this.expList)));
			evaluated = true;
		} catch (SyntaxErrorException e) {
			this.answer = Symbol.createValue(e.getMessage());
		} catch (Exception e) {
			this.answer = Symbol.createValue("Error !");
			e.printStackTrace();
		}
		this.updateListener();
		// Error text fails isAValue, so only numeric or Complex answers reach history and ANS.
		if (isAValue(this.answer.getValue())) {
			this.expressionHistory.add(new SavedExpression(this.expList,
					this.answer, this.answerType));
			Symbol.ANS.setValue(this.answer.getValue());
		}
		busy = false;
	}

	/**
	 * A Complex counts as a value outright; anything else must parse as a double, so text such as
	 * "Error !" gives false.
	 */
	private boolean isAValue(Object value) {

		boolean result = true;
		if (!(value instanceof Complex)) {
			try {
				Double.parseDouble(value.toString());
			} catch (Exception ex) {
				result = false;
			}
		}

		return result;
	}

	public void clearAll() {
		this.solvedAnswer = null;
		this.evaluated = false;
		this.expList.clear();
		this.answer = Symbol.ZERO;

		// The cleared answer type follows the evaluator: complex mode gets COMPLEX_NORMAL.
		if (this.expEvaluator instanceof ComplexExpressionEvaluator) {
			this.answerType = ANSWER_TYPE.COMPLEX_NORMAL;
		} else {
			this.answerType = ANSWER_TYPE.NORMAL;
		}

		this.cursor = 0;
		this.subCursor = 0;
		this.busy = false;
		this.endClickCount = 0;
		this.updateListener();
	}

	/**
	 * Empties the list and resets the caret, but leaves answer, solvedAnswer and history as they
	 * are and does not notify the listener.
	 */
	public void clearExpression() {
		this.evaluated = false;
		this.expList.clear();
		this.cursor = 0;
		this.subCursor = 0;
		this.endClickCount = 0;
	}

	public String getLCDText() {
		StringBuilder expStringBuilder = new StringBuilder();
		for (int i = 0; i < this.expList.size(); i++) {
			expStringBuilder.append(this.expList.get(i).getUiText());
		}

		return expStringBuilder.toString();
	}

	/**
	 * Works as a forward delete: it removes the character or operator right after the caret, and
	 * deletes backwards only when the caret is at the very end of the list.
	 */
	public synchronized void deleteAtCursor() {
		this.busy = true;
		this.evaluated = false;
		this.solvedAnswer = null;
		this.endClickCount = 0;
		if (this.expList.size() != 0) {
			Symbol exp;
			if (cursor == 0) {
				exp = this.expList.get(cursor);
			} else {
				exp = this.expList.get(this.cursor - 1);
			}

			if (exp.isOperator()) {

				// An operator precedes the caret; if anything follows it, that is what gets
				// deleted.
				if (cursor < expList.size()) {
					Symbol preExp = this.expList.get(cursor);
					if (preExp.isOperator()) {
						this.expList.remove(cursor);
					} else {
						// Drop the next value's first character; re-adding it through
						// getAndIncreaseCursor with subCursor = s2.length keeps the caret in the
						// same place, at the start of the shortened value.
						String uiText = preExp.getUiText();
						this.expList.remove(cursor);
						String s2 = uiText.substring(1, uiText.length());
						if (!s2.trim().equals("")) {
							this.expList.add(getAndIncreaseCursor(),
									Symbol.createValue(s2));
							this.subCursor = s2.length();
						}
					}
				} else {
					this.expList.remove(--cursor);
				}

			} else {

				// Caret at the start of a leading value: drop its first character, and remove the
				// value when nothing is left.
				if (this.cursor == 0) {
					StringBuilder value = new StringBuilder(exp.getUiText());
					if (value.length() > 0) {
						value.replace(0, 1, "");
						this.expList.remove(this.cursor);
						if (!(value.toString().trim().equals(""))) {
							this.expList.add(this.cursor,
									Symbol.createValue(value.toString()));
						}
					}
				} else if (this.cursor < this.expList.size()
						&& subCursor == 0
						&& this.expList.get(this.cursor).isOperator()) {
					// Caret at the end of a value with an operator next: that operator is deleted.
					// If a value follows it, the two values join, e.g. "12", "+", "3" becomes
					// "123" with subCursor 1, so the caret stays between 2 and 3.
					if (cursor + 1 == this.expList.size()) {
						this.expList.remove(cursor);
					} else if (cursor + 1 < this.expList.size()) {
						Symbol preExp = this.expList.get(cursor + 1);
						if (preExp.isOperator()) {
							this.expList.remove(cursor);
						} else {
							Symbol s1 = Symbol.createValue(exp.getUiText()
									+ preExp.getUiText());
							// Each removal at the same index takes the next of value, operator and
							// value as the list shifts down.
							this.expList.remove(cursor - 1);
							this.expList.remove(cursor - 1);
							this.expList.remove(cursor - 1);
							this.expList.add(cursor - 1, s1);
							subCursor = preExp.getUiText().length();
						}

					}
				} else {
					StringBuilder value = new StringBuilder(exp.getUiText());
					// preindex is the caret's offset in the value; below the length it deletes the
					// character after the caret and subCursor drops by one to keep the caret
					// still, e.g. "123" with subCursor 1 becomes "12"; at the end it deletes the
					// last character.
					int preindex = value.length() - this.subCursor;
					if (preindex < value.length()) {
						value.replace(preindex, preindex + 1, "");
					} else {
						value.replace(preindex - 1, preindex, "");
					}
					String s = value.toString();
					if (!s.trim().equals("")) {
						this.expList.remove(this.cursor - 1);
						this.expList.add(this.cursor - 1,
								Symbol.createValue(s));
						if (subCursor > 0) {
							subCursor--;
						}
					} else {
						// A value emptied by the delete is removed and the caret steps back over
						// it.
						this.expList.remove(decreaseAndGetCursor());
					}
				}
			}

			updateListener();
		}
	}

	public void setExpChangeListener(ExpressionChangeListener expChangeListener) {
		this.expChangeListener = expChangeListener;
	}

	/**
	 * While solutions are held, the selected one replaces the stored answer.
	 */
	public Symbol getAnswer() {
		return this.solvedAnswer != null ? Symbol
				.createValue(solvedAnswer.get(solvedAnswerNumber))
				: this.answer;
	}

	/**
	 * Converts the caret into a character offset in getLCDText, e.g. ["12", "+", "345"] with
	 * cursor 3 and subCursor 1 gives 2 + 1 + 3 - 1 = 5, between 4 and 5.
	 */
	public int calculateCursorPosition() {
		int position = 0;
		for (int i = 0; i < this.cursor; i++) {
			position += this.expList.get(i).getUiText().length();
		}
		position -= this.subCursor;
		return position;

	}

	public void goCursorLeft() {

		boolean cursorCyclingApplicable = !evaluated;
		evaluated = false;
		if (this.cursor > 0) {
			Symbol item = this.expList.get(this.cursor - 1);
			// Inside a value the caret moves one character left; once subCursor reaches the
			// value's length it steps before the value with subCursor 0, e.g. "12" goes from
			// subCursor 0 to 1, then to cursor - 1.
			if (item.isValue()) {
				this.subCursor++;
				if (this.subCursor >= item.getUiText().length()) {
					this.decreaseAndGetCursor();
				}
			} else {
				this.decreaseAndGetCursor();
			}
		} else if (this.cursor == 0 && this.cursorCycling
				&& cursorCyclingApplicable) {
			moveCursorToRightEnd();
		}
		updateListener();
	}

	public void goCursorRight() {
		boolean cursorCyclingApplicable = !evaluated;
		evaluated = false;
		if (this.expList.size() == 0) {

		} else if (this.cursor == 0) {
			Symbol exp = this.expList.get(0);
			this.getAndIncreaseCursor();
			// Stepping onto a value puts the caret after its first character, since subCursor
			// becomes length - 1.
			if (exp.isValue()) {
				subCursor = exp.getUiText().length() - 1;
			}
			this.updateListener();

		} else if (this.expList.get(this.cursor - 1).isOperator) {
			if (cursor < expList.size()) {
				Symbol exp = this.expList.get(this.cursor);
				this.getAndIncreaseCursor();
				if (exp != null && exp.isValue()) {
					subCursor = exp.getUiText().length() - 1;
				}
			} else if (this.cursorCycling && cursorCyclingApplicable) {
				moveCursorToLeftEnd();
			}

			this.updateListener();
		} else {
			// Inside a value subCursor counts down to 0 before the caret leaves the value.
			if (subCursor == 0) {
				if (this.cursor < this.expList.size()) {
					this.getAndIncreaseCursor();
				} else if (this.cursorCycling && cursorCyclingApplicable) {
					moveCursorToLeftEnd();
				}
			} else {
				this.endClickCount = 0;
				subCursor--;
			}

			this.updateListener();
		}
	}

	/**
	 * While busy, the wrap waits for MAX_END_CLICK_TO_MOVE consecutive end presses; when not busy
	 * it happens at once. Both callers have a non-empty list. A leading value puts the caret at
	 * cursor 1 with subCursor equal to its length, which is before its first character.
	 */
	private void moveCursorToLeftEnd() {
		if (this.busy) {
			this.endClickCount++;
			if (this.endClickCount < MAX_END_CLICK_TO_MOVE) {
				return;
			}
		}
		this.endClickCount = 0;
		this.cursor = 0;
		Symbol first = this.expList.get(cursor);
		if (first.isValue()) {
			this.cursor = 1;
			this.subCursor = first.getValue().toString().length();
		}
	}

	private void moveCursorToRightEnd() {
		if (this.busy) {
			this.endClickCount++;
			if (this.endClickCount < MAX_END_CLICK_TO_MOVE) {
				return;
			}
		}
		this.endClickCount = 0;
		this.cursor = this.expList.size();
		this.subCursor = 0;
	}

	/**
	 * Splits the value's text at index into [part1, operator, part2] and drops empty parts, e.g.
	 * "123" at 1 gives ["1", op, "23"]. Throws IllegalArgumentException unless value is a
	 * non-operator and operator is an operator.
	 */
	public List<Symbol> insertOperatorAt(Symbol value, int index,
			Symbol operator) {
		if (value.isOperator || !operator.isOperator()) {
			throw new IllegalArgumentException();
		}
		String strValue = value.getUiText();
		Symbol part1 = Symbol.createValue(strValue.substring(0, index));
		Symbol part2 = Symbol.createValue(strValue.subSequence(index,
				strValue.length()));
		List<Symbol> list = new ArrayList<Symbol>();
		if (!part1.getUiText().equals(""))
			list.add(part1);
		list.add(operator);
		if (!part2.getUiText().equals(""))
			list.add(part2);

		return list;
	}

	/**
	 * Replaces the symbol at position with the given symbols in order, changing list in place and
	 * returning the same list.
	 */
	public static List<Symbol> replaceAt(List<Symbol> list, int position,
			List<Symbol> symbols) {
		list.remove(position);
		for (Symbol symbol : symbols) {
			list.add(position, symbol);
			position++;
		}
		return list;
	}

	public int getSize() {
		return this.expList.size();
	}

	public void setAnswer(Symbol answer) {
		this.answer = answer;
	}

	public ExpressionHistory getExpressionHistory() {
		return this.expressionHistory;
	}

	/**
	 * Uses the given list itself as expList and puts the caret at the start; a listener must be
	 * set, because onExpressionReplaced is called without a null check.
	 */
	public void setExpression(List<Symbol> expressionYanked) {
		this.evaluated = false;
		this.cursor = 0;
		this.subCursor = 0;
		this.expList = expressionYanked;
		this.expChangeListener.onExpressionReplaced();
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * There is no range check, so i must lie in 0..size; the caret lands after symbol i - 1.
	 */
	public void moveCursorToPossition(int i) {
		this.cursor = i;
		this.subCursor = 0;

	}

	public ANSWER_TYPE getAnswerType() {
		return answerType;
	}

	public void setAnswerType(ANSWER_TYPE answerType) {
		this.answerType = answerType;
	}

	public void refresh() {
		this.updateListener();
	}

	public void setRclStoText(String text) {
		this.rclStoText = text;

	}

	public String getRclStoText() {
		return this.rclStoText;
	}

	public ExpressionEvaluator getExpressionEvaluator() {
		return this.expEvaluator;
	}

	/**
	 * Casts the evaluator, so it throws ClassCastException unless it is a BaseExpressionEvaluator.
	 */
	public BaseExpressionEvaluator getBaseExpressionEvaluator() {
		return (BaseExpressionEvaluator) this.expEvaluator;
	}

	public void setFunctionMode(String text) {
		this.functionMode = text;
	}

	public String getFunctionMode() {
		return this.functionMode;
	}

	/**
	 * While solvedAnswer is left from an earlier solve, each call only advances
	 * solvedAnswerNumber, wrapping to 0 after the last solution: with two solutions it goes 0, 1,
	 * 0. Otherwise the solver runs on the list, and the first solution becomes the answer and is
	 * recorded in history.
	 */
	private void solve() {

		if (this.solvedAnswer != null) {
			this.solvedAnswerNumber++;
			if (solvedAnswerNumber >= solvedAnswer.size()) {
				this.solvedAnswerNumber = 0;
			}

			this.setAnswerType(ANSWER_TYPE.LINER_SOLUTION);
			updateListener();

			busy = false;
		} else {
			this.solvedAnswer = LinearEquationSolver.solve(this.expList);
			this.solvedAnswerNumber = 0;
			this.answer = Symbol.createValue(solvedAnswer.get(0));
			this.setAnswerType(ANSWER_TYPE.LINER_SOLUTION);
			updateListener();
			this.expressionHistory.add(new SavedExpression(this.expList,
					this.answer, this.answerType));
			busy = false;
		}

	}

	public void addToHistory() {
		this.expressionHistory.add(new SavedExpression(this.expList,
				this.answer, this.answerType));
	}

	public boolean isEvaluated() {
		return evaluated;
	}

	/**
	 * Unlike clearAll, this sets NORMAL whatever the evaluator, resets the function mode and keeps
	 * the history.
	 */
	public void masterReset() {
		this.answerType = ANSWER_TYPE.NORMAL;
		this.expList.clear();
		this.cursor = 0;
		this.subCursor = 0;
		this.solvedAnswer = null;
		this.answer = Symbol.createValue("0");
		this.functionMode = FUNCTION_MODE.NONE.getLCDVisibleName();
		this.refresh();
	}

	/**
	 * Wraps the whole expression in brackets; an empty list becomes "()" with the caret between
	 * them.
	 */
	public void encloseExpressionWithBracket() {
		if (this.expList.size() == 0) {
			this.expList.add(Symbol.OPEN_BRACKET);
			this.expList.add(Symbol.CLOSE_BRACKET);
			this.cursor = 1;
			this.refresh();
		} else {
			// The caret shifts right by one for the open bracket, or by two when it was at the end
			// and not inside a value, landing after the close bracket; e.g. cursor 3 of ["1", "+",
			// "2"] becomes 5.
			int preIndex = cursor > 0 ? cursor - 1 : 0;
			boolean isPreValue = this.expList.get(preIndex).isValue();
			boolean isAtLast = this.cursor == this.expList.size();
			this.expList.add(0, Symbol.OPEN_BRACKET);
			this.expList.add(this.expList.size(), Symbol.CLOSE_BRACKET);
			this.evaluated = false;
			if (isAtLast && (!isPreValue || subCursor == 0)) {
				cursor += 2;
			} else {
				cursor++;
			}
			this.refresh();
		}
	}

	public void setNoEvaluated() {
		this.evaluated = false;
	}

}
