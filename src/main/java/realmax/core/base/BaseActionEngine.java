/*
 * Key handler for the number-base calculator mode. The constructor registers one ButtonData per
 * large and small key id with the shared action provider, with this object as listener.
 * onActionPerformed then gets each pressed symbol, resets the shift, alpha and hyp toggles, and
 * edits the expression, changes the base, or drives STO and RCL. STO and RCL swap four keys to
 * variable symbols through setStoRclSymbols, and resetButtonSymbols restores them. Both of those
 * need setToggleButtonReSetter to have been called first. The pendingEvaluate flag makes the key
 * pressed after STO, or after RCL on an empty expression, start an evaluation.
 */
package realmax.core.base;

import static realmax.common.CommonSymbols.OFF;
import static realmax.core.common.lcd.ANSWER_TYPE.NORMAL;
import static realmax.math.service.Symbol.*;

import android.content.Context;

import realmax.ServiceFactory;
import realmax.calc.main.AdViewerService;
import realmax.calc.main.RealMaxCalc;
import realmax.common.ButtonActionListener;
import realmax.common.ButtonActionProvider;
import realmax.common.ButtonData;
import realmax.comp.CalcButton;
import realmax.comp.CalcButton.ActionType;
import realmax.core.common.expression.Expression;
import realmax.core.common.lcd.ANSWER_TYPE;
import realmax.core.sci.ToggleButtonReSetter;
import realmax.math.service.Symbol;

import unnamed.RealMaxCalcCloseListener;

public class BaseActionEngine implements ButtonActionListener {
	
	private Expression expression;
	
	private ButtonActionProvider buttonActionProvider =
				ServiceFactory.getService(ButtonActionProvider.class);
	
	private BaseSettingService baseSettingService =
			ServiceFactory.getService(BaseSettingService.class);

	/**
	 * stoPressed and rclPressed record that the previous key was STO or RCL. They are read and
	 * cleared by the next non-modifier key.
	 */
	private boolean stoPressed;
	private boolean rclPressed;
	private boolean pendingEvaluate;
	
	private ToggleButtonReSetter toggleButtonReSetter;
	
	private Context context;
	
	private ButtonData openBracketButton;
	private ButtonData closeBracketButton;
	private ButtonData zButton;
	private ButtonData memoryButton;
	
	public BaseActionEngine(Context context, Expression expression) {
		this.context = context;
		this.expression = expression;
		
		/** normal mode start **/
		
		buttonActionProvider.registerAction("base_large_11", new ButtonData("base_large_11", SEVEN, null, null, this));
		// Each ButtonData holds the key id and its normal, shift and alpha symbols in that order;
		// null leaves that layer with no symbol.
		buttonActionProvider.registerAction("base_large_12", new ButtonData("base_large_12", EIGHT, null, null, this));
		buttonActionProvider.registerAction("base_large_13", new ButtonData("base_large_13", NINE, null, null, this));
		buttonActionProvider.registerAction("base_large_14", new ButtonData("base_large_14", DEL, null, null, this));
		// AC is the normal symbol on this key and OFF the shift symbol.
		buttonActionProvider.registerAction("base_large_15", new ButtonData("base_large_15", AC, OFF, null, this));
		
		buttonActionProvider.registerAction("base_large_21", new ButtonData("base_large_21", FOUR, null, null, this));
		buttonActionProvider.registerAction("base_large_22", new ButtonData("base_large_22", FIVE, null, null, this));
		buttonActionProvider.registerAction("base_large_23", new ButtonData("base_large_23", SIX, null, null, this));
		buttonActionProvider.registerAction("base_large_24", new ButtonData("base_large_24", Symbol.MULTIPLY, null, null, this));
		buttonActionProvider.registerAction("base_large_25", new ButtonData("base_large_25", DIVIDE, null, null, this));
		
		buttonActionProvider.registerAction("base_large_31", new ButtonData("base_large_31", ONE, null, null, this));
		buttonActionProvider.registerAction("base_large_32", new ButtonData("base_large_32", TWO, null, null, this));
		buttonActionProvider.registerAction("base_large_33", new ButtonData("base_large_33", THREE, null, null, this));
		buttonActionProvider.registerAction("base_large_34", new ButtonData("base_large_34", ADD, null, null, this));
		buttonActionProvider.registerAction("base_large_35", new ButtonData("base_large_35", SUBSTRACT, null, null, this));
		
		buttonActionProvider.registerAction("base_large_41", new ButtonData("base_large_41", ZERO, null, null, this));
		// Keys 42 and 43 get no symbol in any layer.
		buttonActionProvider.registerAction("base_large_42", new ButtonData("base_large_42", null, null, null, this));
		buttonActionProvider.registerAction("base_large_43", new ButtonData("base_large_43", null, null, null, this));
		buttonActionProvider.registerAction("base_large_44", new ButtonData("base_large_44", ANS, null, null, this));
		buttonActionProvider.registerAction("base_large_45", new ButtonData("base_large_45", Symbol.EQUAL, null, null, this));
		
		/** normal mode end **/

		buttonActionProvider.registerAction("base_small_11", new ButtonData("base_small_11", SHIFT, null, null, this));
		buttonActionProvider.registerAction("base_small_12", new ButtonData("base_small_12", ALPHA, null, null, this));
		buttonActionProvider.registerAction("base_small_13", new ButtonData("base_small_13", null, null, null, this));
		
		// MODE is the normal symbol here and CLR the shift symbol.
		buttonActionProvider.registerAction("base_small_21", new ButtonData("base_small_21", MODE, CLR, null, this));
		buttonActionProvider.registerAction("base_small_22", new ButtonData("base_small_22",
				BASE_PREFIX_BIN, BASE_PREFIX_OCT, null, this));
		buttonActionProvider.registerAction("base_small_23", new ButtonData("base_small_23",
				BASE_PREFIX_DEC, BASE_PREFIX_HEX, null, this));
		
		buttonActionProvider.registerAction("base_small_31", new ButtonData("base_small_31", AND, null, null, this));
		buttonActionProvider.registerAction("base_small_32", new ButtonData("base_small_32", OR, null, null, this));
		// The shift layer of keys 33 to 36 picks binary, octal, decimal or hex mode.
		buttonActionProvider.registerAction("base_small_33", new ButtonData("base_small_33", XNOR, BASE_MODE_BIN, null, this));
		buttonActionProvider.registerAction("base_small_34", new ButtonData("base_small_34", XOR, BASE_MODE_OCT, null, this));
		buttonActionProvider.registerAction("base_small_35", new ButtonData("base_small_35", NOT, BASE_MODE_DEC, null, this));
		buttonActionProvider.registerAction("base_small_36", new ButtonData("base_small_36", NEG, BASE_MODE_HEX, null, this));
		
		buttonActionProvider.registerAction("base_small_41", new ButtonData("base_small_41", HEX_A, null, null, this));
		buttonActionProvider.registerAction("base_small_42", new ButtonData("base_small_42", HEX_B, null, null, this));
		buttonActionProvider.registerAction("base_small_43", new ButtonData("base_small_43", HEX_C, null, null, this));
		buttonActionProvider.registerAction("base_small_44", new ButtonData("base_small_44", HEX_D, null, null, this));
		buttonActionProvider.registerAction("base_small_45", new ButtonData("base_small_45", HEX_E, null, null, this));
		buttonActionProvider.registerAction("base_small_46", new ButtonData("base_small_46", HEX_F, null, null, this));
		
		// RCL is the normal symbol on this key and STO the shift symbol.
		buttonActionProvider.registerAction("base_small_51", new ButtonData("base_small_51", RCL, STO, null, this));
		buttonActionProvider.registerAction("base_small_52", new ButtonData("base_small_52", BASE_RIGHT_SHIFT, BASE_LEFT_SHIFT, null, this));
		// The bracket, Z and memory keys are kept in fields because STO and RCL rewrite their
		// symbols later.
		openBracketButton = new ButtonData("base_small_53", OPEN_BRACKET, null, X, this);
		buttonActionProvider.registerAction("base_small_53", openBracketButton);
		closeBracketButton = new ButtonData("base_small_54", CLOSE_BRACKET, null, Symbol.Y, this);
		buttonActionProvider.registerAction("base_small_54", closeBracketButton);
		zButton = new ButtonData("base_small_55", null, null, Symbol.Z, this);
		buttonActionProvider.registerAction("base_small_55", zButton);
		memoryButton = new ButtonData("base_small_56", M_PLUS, M_MINUS, Symbol.M, this);
		buttonActionProvider.registerAction("base_small_56", memoryButton);
		
	}

	@Override
	public void onActionPerformed(Symbol symbol) {
		
		// Only non-value symbols are sent to the tracker, tagged BASE_ plus the current mode's
		// name.
		if (!symbol.isValue()){
			ServiceFactory.getTrackerService().sendSymbolAction(
					symbol, "BASE_" + baseSettingService.getBaseMode().getName());
		}
		
		// Pressing one modifier clears the other two toggles, and any other key clears all three.
		// Until the view hands over a resetter, no toggles are reset here.
		if (toggleButtonReSetter != null){
			if (SHIFT == symbol){
				toggleButtonReSetter.resetToggleOnAlphaButton();
				toggleButtonReSetter.resetToggleOnHypButton();
			} else if (ALPHA == symbol){
				toggleButtonReSetter.resetToggleOnShiftButton();
				toggleButtonReSetter.resetToggleOnHypButton();
			} else if (HYP == symbol){
				toggleButtonReSetter.resetToggleOnShiftButton();
				toggleButtonReSetter.resetToggleOnAlphaButton();
			} else {
				toggleButtonReSetter.resetToggleOnShiftButton();
				toggleButtonReSetter.resetToggleOnAlphaButton();
				toggleButtonReSetter.resetToggleOnHypButton();
			}
		}
		
		// The static actionType tells every CalcButton which symbol layer to use. SHIFT and ALPHA
		// only set it and do nothing else.
		if (SHIFT == symbol){
			CalcButton.actionType = ActionType.SHIFT;
		} else if (ALPHA == symbol){
			CalcButton.actionType = ActionType.ALPHA;
		}
		else{
			CalcButton.actionType = ActionType.NORMAL;
	
			// STO shows its marker and makes X, Y, Z and M the normal symbols of the four keys. It
			// does not return, so it falls through the dispatch below and is appended like any
			// other symbol.
			if (STO == symbol){
				stoPressed = true;
				expression.setRclStoText("STO");
				expression.refresh();
				setStoRclSymbols();
			} else if (RCL == symbol){
				// A second RCL in a row cancels: the marker is cleared, the keys are restored and
				// nothing is appended.
				if (rclPressed){
					rclPressed = false;
					expression.setRclStoText("");
					expression.refresh();
					resetButtonSymbols();
					return;
				}
				rclPressed = true;
				expression.setRclStoText("RCL");
				expression.refresh();
				setStoRclSymbols();
				// The first RCL returns before the dispatch, so RCL itself is never appended.
				return;
			}
			else{
				expression.setRclStoText("");
	
				// This is decided before the flags are cleared. The key after STO always
				// evaluates, and the key after RCL evaluates only when the expression was empty,
				// e.g. RCL then X on an empty line evaluates at once.
				if (stoPressed){
					pendingEvaluate = true;
				} else if (rclPressed && expression.getExpression().size() == 0){
					pendingEvaluate = true;
				} else{
					pendingEvaluate = false;
				}
	
				stoPressed = false;
				rclPressed = false;
	
				resetButtonSymbols();
			}
			
			// Each special symbol below has its own action, and any other non-null symbol is
			// appended to the expression.
			if (symbol.equals(MODE)) {
				ServiceFactory.getCalculatorEngineProvider().openModeChangeDialog();
			}
			else if (BASE_MODE_BIN.equals(symbol) || BASE_MODE_OCT.equals(symbol)
					|| BASE_MODE_DEC.equals(symbol) || BASE_MODE_HEX.equals(symbol)){
				// The setting service and the evaluator each hold the base, so both are updated.
				baseSettingService.setBaseMode(symbol);
				expression.getBaseExpressionEvaluator().changeBaseMode(symbol);
			}
			else if (CLR.equals(symbol)) {
				clearMemoryAndVariables();
				// The notice is shown as the answer text, and the expression itself is left as it
				// was.
				expression.setAnswer(Symbol.createValue("-- Mem Cleared --"));
				expression.refresh();
			}
			else if (DEL.equals(symbol)) {
				expression.deleteAtCursor();
			}
			else if (AC.equals(symbol)) {
				expression.clearAll();
				// Besides clearing the expression, AC also resets the history cursor.
				expression.getExpressionHistory().cursorReset();
			}
			else if (OFF.equals(symbol)) {
				AdViewerService  adView = ServiceFactory.getService(AdViewerService.class);

				// When showAd returns false, the application is closed here directly.
				boolean result = adView.showAd(new RealMaxCalcCloseListener(this));
				if (! result) {
					RealMaxCalc parent = ServiceFactory.getService(RealMaxCalc.class);
					parent.closeApplication();
				}
			}
			else if (EQUAL.equals(symbol)) {
				// Any exception thrown during evaluation becomes a System Error answer instead of
				// reaching the caller.
				try {
					expression.setAnswerType(NORMAL);
					expression.evaluate();
				} catch (Exception e) {
					expression.setAnswer(Symbol.createValue("System Error !"));
				}
			}
			else if (AB_OVER_C == symbol){
				// The fraction keys only set the answer format and redraw, without evaluating
				// again.
				expression.setAnswerType(ANSWER_TYPE.FRACTION_WITH_FULL);
				expression.refresh();
			}
			else if (D_OVER_C == symbol){
				expression.setAnswerType(ANSWER_TYPE.FRACTION);
				expression.refresh();
			}
			else if (Symbol.M_PLUS == symbol){
				// M+ evaluates first, then adds the answer to M using doubles and truncates the
				// sum to a long. For example, M 5 and answer 3 give 8. A non-numeric answer leaves
				// M unchanged.
				expression.evaluate();
				Symbol answer = expression.getAnswer();
				if (isNumeric(answer.getValue())){
					Symbol.M.value = (long) (
							Double.valueOf(Symbol.M.getValue().toString()) +
							Double.valueOf(answer.getValue().toString()));
				}
					// This return skips the pending-evaluate step at the end.
					return;
			}
			else if (Symbol.M_MINUS == symbol){
				// Works like M+ but subtracts, e.g. M 5 minus answer 8 gives -3.
				expression.evaluate();
				Symbol answer = expression.getAnswer();
				if (isNumeric(answer.getValue())){
					Symbol.M.value = (long) (
							Double.valueOf(Symbol.M.getValue().toString()) -
							Double.valueOf(answer.getValue().toString()));
				}
					return;
			}
			else if (symbol != null) {
				expression.append(symbol);
			}
			
			// This runs after the append, so a variable just added is part of the evaluation.
			if (pendingEvaluate){
				pendingEvaluate = false;
				expression.evaluate();
			}
		}
	}
	
	/**
	 * Sets X, Y, Z and M to 0 and empties the expression history.
	 */
	private void clearMemoryAndVariables() {
		for (Symbol variable : new Symbol[] { X, Symbol.Y, Symbol.Z, Symbol.M }) {
			variable.setValue(0);
		}
		expression.getExpressionHistory().clearAll();
	}

	/**
	 * Restores the default layers: brackets with X and Y on alpha, Z on alpha alone, and M+, M-
	 * and M on the memory key. It then has the resetter redraw those keys.
	 */
	private void resetButtonSymbols() {
		setButtonSymbols(openBracketButton, OPEN_BRACKET, null, X);
		setButtonSymbols(closeBracketButton, CLOSE_BRACKET, null, Symbol.Y);
		setButtonSymbols(zButton, null, null, Symbol.Z);
		setButtonSymbols(memoryButton, M_PLUS, M_MINUS, Symbol.M);
		
		toggleButtonReSetter.refreshSTORelatedButtons();
	}
	
	/**
	 * Makes each variable its key's normal symbol and clears the shift and alpha layers, so the
	 * key gives the same variable in any layer.
	 */
	private void setStoRclSymbols() {
		setButtonSymbols(openBracketButton, X, null, null);
		setButtonSymbols(closeBracketButton, Symbol.Y, null, null);
		setButtonSymbols(zButton, Symbol.Z, null, null);
		setButtonSymbols(memoryButton, Symbol.M, null, null);
		
		toggleButtonReSetter.refreshSTORelatedButtons();
	}
	
	private static void setButtonSymbols(ButtonData button,
			Symbol normal, Symbol shift, Symbol alpha) {
		button.setNormalSymbol(normal);
		button.setShiftSymbol(shift);
		button.setAlphaSymbol(alpha);
	}
	
	/**
	 * Parses with Double rules, so "12" and "1e3" count as numeric but "1A" does not.
	 */
	private static boolean isNumeric(Object value){
		try {
			Double.valueOf(value.toString());
		} catch (NumberFormatException e){
			return false;
		}
		return true;
	}

	public void setToggleButtonReSetter(ToggleButtonReSetter toggleButtonReSetter) {
		this.toggleButtonReSetter = toggleButtonReSetter;
	}
	
}
