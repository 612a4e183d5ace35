/*
 * Turns scientific-calculator key presses into edits, evaluations, dialogs and memory changes on a
 * shared SciExpression. The constructor registers one ButtonData per key id with the
 * ButtonActionProvider, each holding a normal, shift and alpha symbol with this engine as
 * listener, so every press comes back through onActionPerformed. That method clears toggle
 * indicators, treats SHIFT and ALPHA as modifiers, tracks the two-step STO and RCL sequences, then
 * dispatches on the symbol. The symbols a key yields change at run time when the kept ButtonData
 * objects are reassigned for the function mode, variable entry or the hyperbolic toggle, and
 * registered ToggleButtonReSetter objects are then told to redraw.
 */
package realmax.core.sci;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.complex.Complex;

import realmax.ServiceFactory;
import realmax.calc.main.AdViewerService;
import realmax.calc.main.RealMaxCalc;
import realmax.calc.settings.SettingService;
import realmax.common.ButtonActionListener;
import realmax.common.ButtonActionProvider;
import realmax.common.ButtonData;
import realmax.common.CommonSymbols;
import realmax.comp.CalcButton;
import realmax.comp.CalcButton.ActionType;
import realmax.core.common.lcd.ANSWER_TYPE;
import realmax.core.sci.answer.ComplexAnswerFormatDialog;
import realmax.core.sci.answer.FORMAT;
import realmax.core.sci.answer.SciAnswerFormatDialog;
import realmax.core.sci.canst.ConstDialog;
import realmax.core.sci.conv.UnitConversionDialog;
import realmax.core.sci.graph.GraphDialog;
import realmax.core.sci.graph.GraphUtil;
import realmax.math.common.AngleUnit;
import realmax.math.common.DMSToggleValue;
import realmax.math.common.SyntaxErrorException;
import realmax.math.scientific.ComplexExpressionEvaluator;
import realmax.math.scientific.MathUtil;
import realmax.math.scientific.ScientificExpressionEvaluatorV2;
import realmax.math.service.Symbol;
import realmax.math.util.MathConstants;

import unnamed.ScientificConstListener;
import unnamed.ScientificConversionListener;
import unnamed.ScientificCloseListener;
import unnamed.ScientificAngleUnitListener;
import unnamed.ScientificAngleSymbolListener;
import unnamed.ScientificAngleToggleListener;

public class ScientificActionEngine implements ButtonActionListener {

	/**
	 * Compared by identity in onActionPerformed, so this exact instance must be the one placed on
	 * a button; an equal but separate Symbol would not open the DRG dialog.
	 */
	private static final Symbol drgArrowSymbol = new Symbol("DRG\u25B6", "DRG\u25B6", true,
			"DRG\u25B6", "DRG\u25B6");
	/**
	 * Also matched by identity (==) in the dispatch, like drgArrowSymbol.
	 */
	private static final Symbol drgSymbol = new Symbol("DRG", "DRG", true, "DRG", "DRG");
	private Context context;
	/**
	 * Shared display and evaluator holder; all edits, answers and history go through it.
	 */
	private SciExpression expression;
	/**
	 * Local copy of the saved mode; changeFunctionMode and init keep it in step with
	 * SettingService, while applyFunctionMode only redraws buttons without touching it.
	 */
	private FUNCTION_MODE functionMode = FUNCTION_MODE.NONE;
	private ButtonActionProvider buttonActionProvider = ServiceFactory
			.getService(ButtonActionProvider.class);
	/**
	 * Buttons kept as fields are those whose normal, shift or alpha symbols are swapped later by
	 * refreshFunctionButtons, configureVariableButtons or the HYP toggle; keys registered inline
	 * keep fixed symbols.
	 */
	private ButtonData multiplyNcrButton;
	private ButtonData divideNprButton;
	private ButtonData expModButton;
	private ButtonData ansButton;
	private ButtonData equalButton;
	private ButtonData minusOnePowerButton;
	private ButtonData minusButton;
	private ButtonData commaButton;
	private ButtonData hypButton;
	private ButtonData sinButton;
	private ButtonData cosButton;
	private ButtonData tanButton;
	private ButtonData angleDmsButton;
	private ButtonData openBracketButton;
	private ButtonData closeBracketButton;
	private ButtonData spBracketButton;
	private ButtonData mPlusButton;
	/**
	 * Listeners told to reset toggle indicators and redraw after button symbols change; filled
	 * through addToggleButtonReSetter.
	 */
	private List<ToggleButtonReSetter> toggleButtonResetters = new ArrayList<ToggleButtonReSetter>();
	/**
	 * Set by the STO key; the next other key then triggers evaluatePending so the store is
	 * evaluated.
	 */
	private boolean stoPressed = false;
	/**
	 * Set by the first RCL press and cleared by a second RCL press or by any other key.
	 */
	private boolean rclPressed = false;
	/**
	 * True while sin, cos and tan carry hyperbolic symbols; any key other than HYP restores them.
	 */
	private boolean hypToggled = false;
	/**
	 * Set for one key press after STO, or after RCL on an empty expression, so that press appends
	 * its symbol and then evaluates.
	 */
	private boolean evaluatePending = false;
	
	/**
	 * Static accessors take the engine as an argument so code outside the class can reach its
	 * private state.
	 */
	public static SciExpression getExpression(ScientificActionEngine engine) {
		return engine.expression;
	}
	
	/**
	 * Only redraws the buttons for the given mode; functionMode, the LCD label and the saved
	 * setting stay unchanged.
	 */
	public static void applyFunctionMode(ScientificActionEngine engine, FUNCTION_MODE functionMode) {
		engine.refreshFunctionButtons(functionMode);
	}
	
	/**
	 * Persists the unit and applies it to the current evaluator; the cast throws
	 * ClassCastException if the evaluator is not a ScientificExpressionEvaluatorV2.
	 */
	public static void applyAngleUnit(ScientificActionEngine engine, AngleUnit au) {
		SettingService.saveAngle(au);
		((ScientificExpressionEvaluatorV2) engine.expression.getExpressionEvaluator())
					.setAngleUnit(au);
	}
	
	public static FUNCTION_MODE getFunctionMode(ScientificActionEngine engine) {
		return engine.functionMode;
	}

	
	/**
	 * Each key id maps to a ButtonData of (normal, shift, alpha) symbols; a null slot means that
	 * modifier produces nothing on that key.
	 */
	public ScientificActionEngine(final Context context, SciExpression expression) {
		this.context = context;
		this.expression = expression;
		this.buttonActionProvider.registerAction("sci_large_11", new ButtonData("sci_large_11",
				Symbol.SEVEN, Symbol.createConstant(MathConstants.UNIT_MEGA), null, this));
		this.buttonActionProvider.registerAction("sci_large_12", new ButtonData("sci_large_12",
				Symbol.EIGHT, Symbol.createConstant(MathConstants.UNIT_GIGA), null, this));
		this.buttonActionProvider.registerAction("sci_large_13", new ButtonData("sci_large_13",
				Symbol.NINE, Symbol.createConstant(MathConstants.UNIT_TERA), null, this));
		this.buttonActionProvider.registerAction("sci_large_14", new ButtonData("sci_large_14",
				Symbol.DEL, null, null, this));
		this.buttonActionProvider.registerAction("sci_large_15", new ButtonData("sci_large_15",
				Symbol.AC, CommonSymbols.OFF, null, this));
		this.buttonActionProvider.registerAction("sci_large_21", new ButtonData("sci_large_21",
				Symbol.FOUR, Symbol.createConstant(MathConstants.UNIT_MICRO), null, this));
		this.buttonActionProvider.registerAction("sci_large_22", new ButtonData("sci_large_22",
				Symbol.FIVE, Symbol.createConstant(MathConstants.UNIT_MILI), null, this));
		this.buttonActionProvider.registerAction("sci_large_23", new ButtonData("sci_large_23",
				Symbol.SIX, Symbol.createConstant(MathConstants.UNIT_KILO), null, this));
		// Kept in a field because GRAPH and COMPLEX modes replace the NCR shift symbol.
		multiplyNcrButton = new ButtonData("sci_large_24", Symbol.MULTIPLY, Symbol.NCR, null, this);
		this.buttonActionProvider.registerAction("sci_large_24", multiplyNcrButton);
		divideNprButton = new ButtonData("sci_large_25", Symbol.DIVIDE, Symbol.NPR, null, this);
		this.buttonActionProvider.registerAction("sci_large_25", divideNprButton);
		this.buttonActionProvider.registerAction("sci_large_31", new ButtonData("sci_large_31",
				Symbol.ONE, Symbol.createConstant(MathConstants.UNIT_FEMTO), null, this));
		this.buttonActionProvider.registerAction("sci_large_32", new ButtonData("sci_large_32",
				Symbol.TWO, Symbol.createConstant(MathConstants.UNIT_PICO), null, this));
		this.buttonActionProvider.registerAction("sci_large_33", new ButtonData("sci_large_33",
				Symbol.THREE, Symbol.createConstant(MathConstants.UNIT_NANO), null, this));
		this.buttonActionProvider.registerAction("sci_large_34", new ButtonData("sci_large_34",
				Symbol.ADD, null, null, this));
		this.buttonActionProvider.registerAction("sci_large_35", new ButtonData("sci_large_35",
				Symbol.SUBSTRACT, null, null, this));
		this.buttonActionProvider.registerAction("sci_large_41", new ButtonData("sci_large_41",
				Symbol.ZERO, Symbol.RANDOM, null, this));
		this.buttonActionProvider.registerAction("sci_large_42", new ButtonData("sci_large_42",
				Symbol.DOT, Symbol.PI, null, this));
		expModButton = new ButtonData("sci_large_43", Symbol.EXP, Symbol.MOD, null, this);
		this.buttonActionProvider.registerAction("sci_large_43", expModButton);
		// The shift slot holds drgArrowSymbol, which opens the DRG dialog with the angle-symbol
		// listener rather than the angle-unit one.
		ansButton = new ButtonData("sci_large_44", Symbol.ANS, drgArrowSymbol, null, this);
		this.buttonActionProvider.registerAction("sci_large_44", ansButton);
		equalButton = new ButtonData("sci_large_45", Symbol.EQUAL, Symbol.PRECENT, null, this);
		this.buttonActionProvider.registerAction("sci_large_45", equalButton);
		this.buttonActionProvider.registerAction("sci_small_11", new ButtonData("sci_small_11",
				Symbol.SHIFT, null, null, this));
		this.buttonActionProvider.registerAction("sci_small_12", new ButtonData("sci_small_12",
				Symbol.ALPHA, null, null, this));
		this.buttonActionProvider.registerAction("sci_small_13", new ButtonData("sci_small_13",
				drgSymbol, null, null, this));
		this.buttonActionProvider.registerAction("sci_small_21", new ButtonData("sci_small_21",
				Symbol.MODE, Symbol.CLR, null, this));
		this.buttonActionProvider.registerAction("sci_small_22", new ButtonData("sci_small_22",
				Symbol.CONST, Symbol.CONV, null, this));
		// In COMPLEX mode this key becomes the imaginary-unit key, with MINUS_ONE_POWER moved to
		// the alpha slot.
		minusOnePowerButton = new ButtonData("sci_small_23", Symbol.MINUS_ONE_POWER,
				Symbol.PERMUTATION, Symbol.ALPHA_EQUAL, this);
		this.buttonActionProvider.registerAction("sci_small_23", minusOnePowerButton);
		this.buttonActionProvider.registerAction("sci_small_31", new ButtonData("sci_small_31",
				Symbol.AB_OVER_C, Symbol.D_OVER_C, null, this));
		this.buttonActionProvider.registerAction("sci_small_32", new ButtonData("sci_small_32",
				Symbol.SQURE_ROOT, Symbol.CUBE_ROOT, null, this));
		this.buttonActionProvider.registerAction("sci_small_33", new ButtonData("sci_small_33",
				Symbol.SQURE, Symbol.CUBE, null, this));
		this.buttonActionProvider.registerAction("sci_small_34", new ButtonData("sci_small_34",
				Symbol.POWER, Symbol.X_ROOT, null, this));
		this.buttonActionProvider.registerAction("sci_small_35", new ButtonData("sci_small_35",
				Symbol.LOG, Symbol.TENTH_X, null, this));
		this.buttonActionProvider.registerAction("sci_small_36", new ButtonData("sci_small_36",
				Symbol.LN, Symbol.E_X, null, this));
		// Alpha slots A to F, X, Y, Z and M give the stored variables; configureVariableButtons
		// makes them the normal symbols during STO and RCL.
		minusButton = new ButtonData("sci_small_41", Symbol.MINUS, null, Symbol.A, this);
		this.buttonActionProvider.registerAction("sci_small_41", minusButton);
		commaButton = new ButtonData("sci_small_42", Symbol.COMMA, Symbol.COLON, Symbol.B, this);
		this.buttonActionProvider.registerAction("sci_small_42", commaButton);
		hypButton = new ButtonData("sci_small_43", Symbol.HYP, null, Symbol.C, this);
		this.buttonActionProvider.registerAction("sci_small_43", hypButton);
		sinButton = new ButtonData("sci_small_44", Symbol.SIN, Symbol.SIN_INVERSE, Symbol.D, this);
		this.buttonActionProvider.registerAction("sci_small_44", sinButton);
		cosButton = new ButtonData("sci_small_45", Symbol.COS, Symbol.COS_INVERSE, Symbol.E, this);
		this.buttonActionProvider.registerAction("sci_small_45", cosButton);
		tanButton = new ButtonData("sci_small_46", Symbol.TAN, Symbol.TAN_INVERSE, Symbol.F, this);
		this.buttonActionProvider.registerAction("sci_small_46", tanButton);
		this.buttonActionProvider.registerAction("sci_small_51", new ButtonData("sci_small_51",
				Symbol.RCL, Symbol.STO, null, this));
		angleDmsButton = new ButtonData("sci_small_52", Symbol.ANGLE_DMS, null, Symbol.X, this);
		this.buttonActionProvider.registerAction("sci_small_52", angleDmsButton);
		openBracketButton = new ButtonData("sci_small_53", Symbol.OPEN_BRACKET, null, Symbol.Y,
				this);
		this.buttonActionProvider.registerAction("sci_small_53", openBracketButton);
		closeBracketButton = new ButtonData("sci_small_54", Symbol.CLOSE_BRACKET, null, Symbol.Z,
				this);
		this.buttonActionProvider.registerAction("sci_small_54", closeBracketButton);
		spBracketButton = new ButtonData("sci_small_55", CommonSymbols.SP_BRACKET,
				CommonSymbols.ANSWER_FORMAT, null, this);
		this.buttonActionProvider.registerAction("sci_small_55", spBracketButton);
		mPlusButton = new ButtonData("sci_small_56", Symbol.M_PLUS, Symbol.M_MINUS, Symbol.M, this);
		this.buttonActionProvider.registerAction("sci_small_56", mPlusButton);
	}

	/**
	 * Must run before key presses so buttons and the LCD label match the saved mode; only COMPLEX
	 * replaces the evaluator here, and the unit is applied through setExpressionEvaluator.
	 */
	public void init() {
		functionMode = SettingService.getFunctionMode();
		expression.setFunctionMode(functionMode.getLCDVisibleName());
		refreshFunctionButtons(SettingService.getFunctionMode());
		if (functionMode == FUNCTION_MODE.COMPLEX) {
			setExpressionEvaluator(new ComplexExpressionEvaluator());
		}
	}

	@Override
	public void onActionPerformed(Symbol symbol) {
		// Only non-value symbols are reported to the tracker, tagged with the current mode.
		if (!symbol.isValue()) {
			ServiceFactory.getTrackerService().sendSymbolAction(symbol, "SCI_" + SettingService.getFunctionMode()); //$NON-NLS-1$
		}
		// A modifier key clears the other two modifier indicators but leaves its own; any other
		// key clears all three, so a modifier applies to one following press.
		if (toggleButtonResetters != null) {
			if (symbol == Symbol.SHIFT) {
				resetAlphaToggles();
				resetHypToggles();
			} else if (symbol == Symbol.ALPHA) {
				resetShiftToggles();
				resetHypToggles();
			} else if(symbol == Symbol.HYP){
				resetShiftToggles();
				resetAlphaToggles();
			}else {
				resetShiftToggles();
				resetAlphaToggles();
				resetHypToggles();
			}
		}
		
        // SHIFT and ALPHA only set the static action type that decides which symbol the next
        // CalcButton press sends, then return before any expression change; every other key puts
        // the type back to NORMAL.
        if (Symbol.SHIFT == symbol) {
            CalcButton.actionType = ActionType.SHIFT;
            return;
        } else if (Symbol.ALPHA == symbol) {
            CalcButton.actionType = ActionType.ALPHA;
            return;
        } else {
            CalcButton.actionType = ActionType.NORMAL;
        }
		
		// Two-step store: STO switches the keys to variables, then the next variable key is
		// appended after STO and evaluated through evaluatePending.
		if(Symbol.STO == symbol){
			stoPressed = true;
			expression.setRclStoText("STO");
			expression.setNoEvaluated();
			expression.refresh();
			configureVariableButtons();
			// no return: the STO symbol is appended to the expression below
		}else if(Symbol.RCL == symbol){
			// A second RCL press cancels recall and restores the mode's buttons; both RCL paths
			// return, so RCL itself is never appended.
			if(rclPressed){
				rclPressed = false;
				expression.setRclStoText("");				
				expression.refresh();
				reapplyFunctionMode();
				return;
			}else{
				rclPressed = true;
				expression.setRclStoText("RCL");
				expression.refresh();
				configureVariableButtons();
				return;
			}
		}else{
			// Any other key ends a pending STO or RCL. Example: STO then the A key sets
			// evaluatePending, appends A after STO and evaluates; RCL then A on an empty
			// expression also evaluates, while RCL on a non-empty expression just appends A.
			expression.setRclStoText("");
			if(stoPressed){
				evaluatePending = true;
			}else if(rclPressed && expression.getExpression().size() == 0){
				evaluatePending = true;
			}else{
				evaluatePending = false;
			}
			stoPressed = false;
			rclPressed = false;			
			// Runs before the HYP branch, so HYP overwrites the trig buttons that this just reset
			// to their normal symbols.
			reapplyFunctionMode();
		}
		
		// HYP toggles: the first press swaps sin, cos and tan to hyperbolic forms, and a second
		// press restores them; HYP is not appended and skips the pending-evaluation step.
		if(Symbol.HYP.equals(symbol)){
			if(!hypToggled){
				hypToggled = true;
				assignSymbols(sinButton, Symbol.SINH, Symbol.SINH_INVERSE, Symbol.D);
				assignSymbols(cosButton, Symbol.COSH, Symbol.COSH_INVERSE, Symbol.E);
				assignSymbols(tanButton, Symbol.TANH, Symbol.TANH_INVERSE, Symbol.F);
				refreshHypButtons();
			}else{
				hypToggled = false;
				restoreTrigButtons();
			}
		}else{
			// Any non-HYP key ends hyperbolic mode, so the swap lasts for a single function key.
			if(hypToggled){
				hypToggled = false;
				restoreTrigButtons();
			}
			if (Symbol.CONST.equals(symbol)){
				new ConstDialog(context, new ScientificConstListener(this), true).show();
			}else if (Symbol.CONV.equals(symbol)) {
				new UnitConversionDialog(context, new ScientificConversionListener(this), true)
						.show();
			} else if (Symbol.MODE.equals(symbol)) {
				ServiceFactory.getCalculatorEngineProvider().openModeChangeDialog();
			} else if (Symbol.CLR.equals(symbol)) {
				// Zeroes the variables and memory, then shows a text answer in place of a number.
				clearMemoryAndVariables();
				expression.setAnswer(Symbol.createValue("-- Mem Cleared --"));
				expression.refresh();
			} else if (Symbol.DEL.equals(symbol)) {
				expression.deleteAtCursor();
			} else if (Symbol.AC.equals(symbol)) {
				expression.clearAll();
				expression.getExpressionHistory().cursorReset();
			} else if (CommonSymbols.OFF.equals(symbol)) {
				// If showAd returns false, the app closes here; otherwise closing is left to the
				// listener given to the ad service.
				AdViewerService adViewerService = ServiceFactory.getService(AdViewerService.class);
				if (!adViewerService.showAd(new ScientificCloseListener(this))) {
					ServiceFactory.getService(RealMaxCalc.class).closeApplication();
				}
			} else if (CommonSymbols.SP_BRACKET.equals(symbol)) {
				expression.encloseExpressionWithBracket();
			} else if (CommonSymbols.ANSWER_FORMAT.equals(symbol)) {
				showAnswerFormatDialog();
			} else if (Symbol.EQUAL.equals(symbol)) {
				try {
					// GRAPH mode solves the expression for plotting instead of evaluating it,
					// showing the count of solutions and opening a graph dialog.
					if(SettingService.getFunctionMode() == FUNCTION_MODE.GRAPH){
						// The current X value is saved and restored in finally, so X is put back
						// whatever happens while solving or showing the dialog.
						Object x = Symbol.X.getValue();
						try {
							List solutions = GraphUtil.solve(expression.getExpression(), expression.getExpressionEvaluator());
							expression.setAnswer(Symbol.createValue(solutions.size()+" Graphs Found"));
							expression.refresh();
							new GraphDialog(context, solutions, expression.getExpressionEvaluator()).show();
							expression.addToHistory();
						} catch (SyntaxErrorException e2) {
							expression.setAnswer(Symbol.createValue(e2.getMessage()));
							expression.refresh();
						}catch(Exception e2){
							expression.setAnswer(Symbol.createValue("System Error !")); //$NON-NLS-1$
							expression.refresh();
						}finally{
							Symbol.X.setValue(x);
						}						
					}else if(SettingService.getFunctionMode() == FUNCTION_MODE.EQN){						
						expression.solveEqn();
					}else if (SettingService.getFunctionMode() == FUNCTION_MODE.COMPLEX){						
						// In COMPLEX mode the saved format picks normal or polar answers before
						// evaluation.
						if (SettingService.getComplexAnswerFormat() == FORMAT.ComplexNorm) {
							expression.setAnswerType(ANSWER_TYPE.COMPLEX_NORMAL);
						}else{
							expression.setAnswerType(ANSWER_TYPE.COMPLEX_POLAR);
						}
						expression.evaluate();
					}else {
						expression.setAnswerType(ANSWER_TYPE.NORMAL);
						expression.evaluate();
					}
				} catch (Exception e) {
					expression.setAnswer(Symbol.createValue("System Error !")); //$NON-NLS-1$
					expression.refresh();
				}
			} else if (CommonSymbols.COMPLEX_POLAR_ANSWER_FORMAT.equals(symbol)) {
				expression.setAnswerType(ANSWER_TYPE.COMPLEX_POLAR);
				expression.evaluate();
			} else if (CommonSymbols.COMPLEX_NORM_ANSWER_FORMAT.equals(symbol)) {
				expression.setAnswerType(ANSWER_TYPE.COMPLEX_NORMAL);
				expression.evaluate();
			} else if (Symbol.AB_OVER_C == symbol && !expression.isBusy()) {
				if(SettingService.getFunctionMode() == FUNCTION_MODE.NONE){					
					expression.setAnswerType(ANSWER_TYPE.FRACTION_WITH_FULL);
					expression.refresh();
				}
			} else if (Symbol.D_OVER_C == symbol && !expression.isBusy()) {
				if(SettingService.getFunctionMode() == FUNCTION_MODE.NONE){					
					expression.setAnswerType(ANSWER_TYPE.FRACTION);
					expression.refresh();
				}								
			} else if (Symbol.M_PLUS == symbol) {
				// Memory add evaluates first, then adds the answer to M; a non-numeric answer
				// leaves M unchanged. Example: M holds 5 and the answer is 2, giving M = 7.0.
				expression.evaluate();
				Symbol ans = expression.getAnswer();
				if(isNumber(ans.getValue())){
					Object value;
					Symbol mSymbol = Symbol.M;
					// If either side is Complex both become Complex so the sum keeps its imaginary
					// part; a real side is wrapped with a zero imaginary part.
					if(ans.getValue() instanceof Complex || mSymbol.getValue() instanceof Complex){
						Complex left = (ans.getValue() instanceof Complex) ? (Complex)ans.getValue():new Complex(Double.valueOf(ans.getValue().toString()));
						Complex right = (mSymbol.getValue() instanceof Complex) ? (Complex)mSymbol.getValue():new Complex(Double.valueOf(mSymbol.getValue().toString()));
						value = left.add(right);
					}else{
						double doubleMSymbolValue = Double.valueOf(mSymbol.getValue().toString());
						value = Double.valueOf(ans.getValue().toString()) + doubleMSymbolValue;
					}

					mSymbol.value = value;
				}
				// Returns before the pending-evaluation step, so memory keys do not complete a
				// STO.
				return;
			} else if (Symbol.M_MINUS == symbol) {
				// Memory subtract stores M minus the answer, in that order. Example: M holds 10
				// and the answer is 3, giving M = 7.0.
				expression.evaluate();
				Symbol ans = expression.getAnswer();
				if(isNumber(ans.getValue())){
					Object value;
					Symbol mSymbol = Symbol.M;
					if(ans.getValue() instanceof Complex || mSymbol.getValue() instanceof Complex){
						Complex left = (ans.getValue() instanceof Complex) ? (Complex)ans.getValue():new Complex(Double.valueOf(ans.getValue().toString()));
						Complex right = (mSymbol.getValue() instanceof Complex) ? (Complex)mSymbol.getValue():new Complex(Double.valueOf(mSymbol.getValue().toString()));
						value = right.subtract(left);
					}else{
						double doubleMSymbolValue = Double.valueOf(mSymbol.getValue().toString());
						value = doubleMSymbolValue - Double.valueOf(ans.getValue().toString());
					}

					mSymbol.value = value;
				}
				return;
			} else if (drgSymbol == symbol) {
				DrgDialog dialog = new DrgDialog(context, new ScientificAngleUnitListener(this), false);
				dialog.setAutoResize(true);
				dialog.show();				
			} else if (drgArrowSymbol == symbol) {
				DrgDialog dialog = new DrgDialog(context, new ScientificAngleSymbolListener(this), false);
				dialog.setAutoResize(true);
				dialog.show();
			} else if(Symbol.ANGLE_DMS.equals(symbol) && !expression.isBusy()){
				Symbol ans = expression.getAnswer();
				// An answer already in DMS form is toggled in place using the saved angle unit.
				if(ans.getValue() instanceof DMSToggleValue){
					((DMSToggleValue)ans.getValue()).toggle(SettingService.getAngleUnit());
					expression.refresh();
				}else{
					try{
						// A plain numeric answer is wrapped as a DMS value; an answer whose text
						// does not parse is left as it is.
						double d = Double.parseDouble(ans.getValue().toString());
						expression.setAnswer(Symbol.createValue(new DMSToggleValue(d, SettingService.getAngleUnit())));
						expression.refresh();
					}catch(NumberFormatException e){
					}
				}				
			} else {								
				if (symbol != null) {
					// Typing after an evaluated result starts a new expression. If the key is a
					// binary or postfix operator, ANS comes first, so after 2+3 = 5 pressing +
					// gives Ans+.
					if (expression.isEvaluated()) {
						expression.clearExpression();
						if (Symbol.equalsAny(symbol, Symbol.ADD, Symbol.SUBSTRACT,
								Symbol.MULTIPLY, Symbol.DIVIDE, Symbol.SQURE, Symbol.CUBE,
								Symbol.MOD, Symbol.NCR, Symbol.NPR, Symbol.POWER, Symbol.EXP)) {
							expression.append(Symbol.ANS);
						}
					}
					expression.append(symbol);
				}
			}
			// Consumes the flag set when a STO or a first RCL key was ended, evaluating once and
			// then marking the expression unevaluated so the next key does not clear it.
			if(evaluatePending){
				evaluatePending = false;				
				expression.evaluate();
				expression.setNoEvaluated();
			}
		}
	}

	/**
	 * COMPLEX mode offers the complex normal or polar format dialog; every other mode shows the
	 * general answer-format dialog.
	 */
	public void showAnswerFormatDialog() {
		if(functionMode == FUNCTION_MODE.COMPLEX){
			ComplexAnswerFormatDialog dialog = new ComplexAnswerFormatDialog(context, new ScientificAngleToggleListener(this));
			dialog.setAutoResize(true);
			dialog.show();			
		}else{
			SciAnswerFormatDialog dialog = new SciAnswerFormatDialog(context);
			dialog.setAutoResize(true);
			dialog.show();			
		}
	}

	/**
	 * Order matters: local field and LCD label first, then the saved setting, then the buttons;
	 * the evaluator is not replaced here.
	 */
	public void changeFunctionMode(FUNCTION_MODE mode) {
		functionMode = mode;
		expression.setFunctionMode(mode.getLCDVisibleName());
		expression.refresh();
		SettingService.saveFunctionMode(mode);
		refreshFunctionButtons(mode);
	}

	/**
	 * First restores the keys shared by all modes, then the mode-specific keys; a mode with no
	 * branch leaves those keys as they were.
	 */
	private void refreshFunctionButtons (FUNCTION_MODE mode){
		assignSymbols(minusButton, Symbol.MINUS, null, Symbol.A);
		assignSymbols(hypButton, Symbol.HYP, null, Symbol.C);
		assignSymbols(sinButton, Symbol.SIN, Symbol.SIN_INVERSE, Symbol.D);
		assignSymbols(cosButton, Symbol.COS, Symbol.COS_INVERSE, Symbol.E);
		assignSymbols(tanButton, Symbol.TAN, Symbol.TAN_INVERSE, Symbol.F); 
		if(mode == FUNCTION_MODE.NONE){			
			assignSymbols(angleDmsButton, Symbol.ANGLE_DMS, null, Symbol.X);
			assignSymbols(openBracketButton, Symbol.OPEN_BRACKET, null, Symbol.Y);
			assignSymbols(closeBracketButton, Symbol.CLOSE_BRACKET, null, Symbol.Z);
			assignSymbols(mPlusButton, Symbol.M_PLUS, Symbol.M_MINUS, Symbol.M);
			assignSymbols(commaButton, Symbol.COMMA, Symbol.COLON, Symbol.B);
			assignSymbols(minusOnePowerButton, Symbol.MINUS_ONE_POWER, Symbol.PERMUTATION,
					Symbol.ALPHA_EQUAL);
			assignSymbols(multiplyNcrButton, Symbol.MULTIPLY, Symbol.NCR, null);
			assignSymbols(divideNprButton, Symbol.DIVIDE, Symbol.NPR, null);
			assignSymbols(expModButton, Symbol.EXP, Symbol.MOD, null);
			assignSymbols(ansButton, Symbol.ANS, drgArrowSymbol, null);
			assignSymbols(equalButton, Symbol.EQUAL, Symbol.PRECENT, null);	
		}else if(mode == FUNCTION_MODE.EQN){			
			assignSymbols(angleDmsButton, Symbol.X, null, null);
			assignSymbols(openBracketButton, Symbol.Y, null, null);
			assignSymbols(closeBracketButton, Symbol.Z, null, null);
			assignSymbols(mPlusButton, Symbol.ALPHA_EQUAL, Symbol.M, null);
			assignSymbols(commaButton, Symbol.COLON, Symbol.COMMA, Symbol.B);
			assignSymbols(minusOnePowerButton, Symbol.MINUS_ONE_POWER, Symbol.PERMUTATION,
					Symbol.ALPHA_EQUAL);
			assignSymbols(multiplyNcrButton, Symbol.MULTIPLY, Symbol.NCR, null);
			assignSymbols(divideNprButton, Symbol.DIVIDE, Symbol.NPR, null);
			assignSymbols(expModButton, Symbol.EXP, null, null);
			assignSymbols(ansButton, Symbol.ANS, null, null);
			assignSymbols(equalButton, Symbol.EQUAL, null, null);		
		}else if(mode ==FUNCTION_MODE.GRAPH){
			assignSymbols(angleDmsButton, Symbol.X, null, null);
			assignSymbols(openBracketButton, Symbol.OPEN_BRACKET, null, Symbol.Y);
			assignSymbols(closeBracketButton, Symbol.CLOSE_BRACKET, null, Symbol.Z);
			assignSymbols(mPlusButton, Symbol.M_PLUS, Symbol.M_MINUS, Symbol.M);
			assignSymbols(commaButton, Symbol.COLON, Symbol.COMMA, Symbol.B);
			assignSymbols(minusOnePowerButton, Symbol.MINUS_ONE_POWER, Symbol.PERMUTATION,
					Symbol.ALPHA_EQUAL);
			assignSymbols(multiplyNcrButton, Symbol.MULTIPLY, null, null);
			assignSymbols(divideNprButton, Symbol.DIVIDE, null, null);
			assignSymbols(expModButton, Symbol.EXP, Symbol.MOD, null);
			assignSymbols(ansButton, Symbol.ANS, drgArrowSymbol, null);
			assignSymbols(equalButton, Symbol.EQUAL, Symbol.PRECENT, null);
		}else if(mode == FUNCTION_MODE.COMPLEX){
			assignSymbols(angleDmsButton, Symbol.ANGLE_DMS, null, Symbol.X);
			assignSymbols(openBracketButton, Symbol.OPEN_BRACKET, null, Symbol.Y);
			assignSymbols(closeBracketButton, Symbol.CLOSE_BRACKET, null, Symbol.Z);
			assignSymbols(mPlusButton, Symbol.M_PLUS, Symbol.M_MINUS, Symbol.M);
			assignSymbols(commaButton, Symbol.COMPLEX_ARG, Symbol.COMPLEX_ABS, Symbol.B);
			assignSymbols(minusOnePowerButton, Symbol.COMPLEX_I, Symbol.COMPLEX_POLAR,
					Symbol.MINUS_ONE_POWER);
			assignSymbols(multiplyNcrButton, Symbol.MULTIPLY, Symbol.COMPLEX_CONJG, null);
			assignSymbols(divideNprButton, Symbol.DIVIDE, null, null);
			assignSymbols(ansButton, Symbol.ANS, null, null);
			assignSymbols(expModButton, Symbol.EXP, null, null);
			// The shift slot of = offers the opposite of the saved complex format, so with Polar
			// saved, shift+= switches to normal form.
			if(SettingService.getComplexAnswerFormat() == FORMAT.ComplexPolar){				
				assignSymbols(equalButton, Symbol.EQUAL, CommonSymbols.COMPLEX_NORM_ANSWER_FORMAT, null);
			}else{
				assignSymbols(equalButton, Symbol.EQUAL, CommonSymbols.COMPLEX_POLAR_ANSWER_FORMAT, null);
			}
		}
		// Resetters are notified after every reassignment so displayed labels follow the new
		// symbols.
		refreshStoButtons();
	}
	
	private void refreshStoButtons(){
		for(ToggleButtonReSetter resetter: toggleButtonResetters){
			resetter.refreshSTORelatedButtons();
		}
	}
	
	private void reapplyFunctionMode() {
		refreshFunctionButtons(functionMode);
	}
	/**
	 * During STO or RCL each key's normal symbol becomes a variable; EQN keeps ALPHA_EQUAL on the
	 * M key, with M moved to shift.
	 */
	private void configureVariableButtons() {
		assignSymbols(minusButton, Symbol.A, null, null);
		assignSymbols(commaButton, Symbol.B, null, null);
		assignSymbols(hypButton, Symbol.C, null, null);
		assignSymbols(sinButton, Symbol.D, null, null);	
		assignSymbols(cosButton, Symbol.E, null, null);
		assignSymbols(tanButton, Symbol.F, null, null);
		assignSymbols(angleDmsButton, Symbol.X, null, null);
		assignSymbols(openBracketButton, Symbol.Y, null, null);
		assignSymbols(closeBracketButton, Symbol.Z, null, null);
		if(functionMode == FUNCTION_MODE.EQN){
			assignSymbols(mPlusButton, Symbol.ALPHA_EQUAL, Symbol.M, null);
		}else{
			assignSymbols(mPlusButton, Symbol.M, null, null);
		}
	
		
		refreshStoButtons();
	}
	
	private void refreshHypButtons (){
		for(ToggleButtonReSetter resetter: toggleButtonResetters){
			resetter.refreshHypButtons();
		}
	}
	
	/**
	 * Puts back only the circular trig symbols, unlike reapplyFunctionMode, which redraws every
	 * mode key.
	 */
	private void restoreTrigButtons(){
		assignSymbols(sinButton, Symbol.SIN, Symbol.SIN_INVERSE, Symbol.D);
		assignSymbols(cosButton, Symbol.COS, Symbol.COS_INVERSE, Symbol.E);
		assignSymbols(tanButton, Symbol.TAN, Symbol.TAN_INVERSE, Symbol.F);
		refreshHypButtons();
	}
	
	/**
	 * Sets all three slots, so passing null clears that modifier's symbol on the button.
	 */
	private static void assignSymbols(ButtonData button, Symbol normal, Symbol shift, Symbol alpha) {
		button.setNormalSymbol(normal);
		button.setShiftSymbol(shift);
		button.setAlphaSymbol(alpha);
	}


	/**
	 * The saved angle unit is applied before the evaluator is installed, so the first evaluation
	 * already uses it.
	 */
	public void setExpressionEvaluator(ScientificExpressionEvaluatorV2 evaluator) {
		evaluator.setAngleUnit(SettingService.getAngleUnit());
		expression.setExpEvaluator(evaluator);
	}

	private void resetShiftToggles() {
		for(ToggleButtonReSetter resetter: toggleButtonResetters){
			resetter.resetToggleOnShiftButton();
		}
	}
	
	private void resetHypToggles() {
		for(ToggleButtonReSetter resetter: toggleButtonResetters){
			resetter.resetToggleOnHypButton();
		}
	}
	
	private void resetAlphaToggles() {
		for(ToggleButtonReSetter resetter: toggleButtonResetters){
			resetter.resetToggleOnAlphaButton();
		}
	}

	/**
	 * Sets all ten variables, M included, to 0, restores PI to MathUtil.PI and empties the
	 * history.
	 */
	private void clearMemoryAndVariables() {
		Symbol[] variables = { Symbol.A, Symbol.B, Symbol.C, Symbol.D, Symbol.E, Symbol.F,
				Symbol.X, Symbol.Y, Symbol.Z, Symbol.M };
		for (Symbol sym : variables) {
			sym.setValue(0);
		}
		Symbol.PI.setValue(MathUtil.PI);
		expression.getExpressionHistory().clearAll();
	}
	
	/**
	 * Returns true for any Complex. For other values it returns true when
	 * the text parses as a double. The argument must be non-null, because toString is called on
	 * it.
	 */
	private static boolean isNumber(Object number) {
		// Numeric check: Complex values, or values whose text parses as a double
		if (number instanceof Complex) 
			return true;
		else {
			try {
				Double.valueOf(number.toString());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Resetters are kept in the order added and called in that order.
	 */
	public void addToggleButtonReSetter(ToggleButtonReSetter resetter){
		toggleButtonResetters.add(resetter);
	}
	
	/**
	 * Re-reads the saved angle unit into the current evaluator; it uses the same cast as
	 * applyAngleUnit.
	 */
	public void reloadSettings() {		
		((ScientificExpressionEvaluatorV2) expression.getExpressionEvaluator()).setAngleUnit(SettingService
				.getAngleUnit());
	}

	/**
	 * Clears variables and history before switching to NONE mode, which also saves NONE as the
	 * mode.
	 */
	public void masterReset() {
		clearMemoryAndVariables();
		changeFunctionMode(FUNCTION_MODE.NONE);
	}
	
}
