/*
 * Handles every key press in the calculator's matrix mode. The constructor registers a ButtonData
 * for each key id with the shared ButtonActionProvider, and each one points back at this engine,
 * so onActionPerformed receives every press and dispatches on its Symbol. The mode field (sci,
 * edit or ans) and the STO/RCL/HYP flags decide whether a key edits the expression, stores a
 * matrix cell or opens a dialog. Matrices A, B, C and Ans live in fields. evaluateExpression puts
 * their current contents into matrix references before evaluating and keeps any matrix result as
 * Ans. lcdViewModel and matrixViewModel must be set through their setters before init runs.
 */
package realmax.core.sci.matrix;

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
import realmax.core.common.expression.SavedExpression;
import realmax.core.common.lcd.ANSWER_TYPE;
import realmax.core.common.lcd.HistoryBrowseListener;
import realmax.core.sci.DrgDialog;
import realmax.core.sci.FUNCTION_MODE;
import realmax.core.sci.SciExpression;
import realmax.core.sci.ToggleButtonReSetter;
import realmax.core.sci.canst.ConstDialog;
import realmax.core.sci.conv.UnitConversionDialog;
import realmax.core.sci.matrix.matview.MatrixData;
import realmax.core.sci.matrix.matview.MatrixViewModel;
import realmax.math.common.AngleUnit;
import realmax.math.common.DMSToggleValue;
import realmax.math.common.SyntaxErrorException;
import realmax.math.scientific.MathUtil;
import realmax.math.scientific.Matrix;
import realmax.math.scientific.ScientificExpressionEvaluatorV2;
import realmax.math.service.Symbol;

import unnamed.MatrixViewListener;
import unnamed.ConstDialogListener;
import unnamed.UnitConversionListener;
import unnamed.AdClosedListener;
import unnamed.DrgUnitListener;
import unnamed.DrgConvListener;
import unnamed.MatSelectWithAnsListener;
import unnamed.MatSelectListener;
import unnamed.MatDimListener;

/**
 * Matrix Action engine - handles all button action for matrix mode .
 * 
 */
public class MatrixActionEngine implements ButtonActionListener, HistoryBrowseListener {

    /**
     * Set by STO. The next key other than RCL turns it into resetAfterInput, so the entry that
     * follows STO is evaluated right after it is appended.
     */
    private boolean storePending = false;

    /**
     * Set by the first RCL press. A second RCL press or any other key clears it.
     */
    private boolean rclPending = false;

    /**
     * True while sin, cos and tan carry their hyperbolic symbols. HYP flips it, and any other key
     * turns it off again and restores the plain labels.
     */
    private boolean hypActive = false;

    /**
     * Checked at the end of the default key path. When it is true, the expression is evaluated
     * once and then marked not evaluated.
     */
    private boolean resetAfterInput = false;

    /**
     * A, B and C stay null until a setter or listener stores them, and evaluateExpression reports
     * "MatX not initialized" for a null one. matrixAns is replaced each time an evaluation returns
     * a Matrix.
     */
    private MatrixData matrixA, matrixB, matrixC, matrixAns;

    /**
     * Filled only through addToggleButtonReSetter. Each reset/refresh helper below notifies every
     * entry in order.
     */
    private List<ToggleButtonReSetter> toggleResetters = new ArrayList<ToggleButtonReSetter>();

    private SciExpression expression;

    private Context context;

    /**
     * Starts in MAT_SCI_MODE. EQUAL tests for MAT_EDIT_MODE to choose between saving the current
     * cell and evaluating the whole expression.
     */
    private MatrixMode mode = MatrixMode.MAT_SCI_MODE;

    /**
     * These keys are held in fields because showRclLabels, the HYP toggle and resetButtonLabels
     * rewrite their symbols in place. Unkept keys never change their labels.
     */
    private ButtonData minusButton, commaButton, hypButton, sinButton, cosButton, tanButton,
            angleDmsButton, openBracketButton, closeBracketButton, mPlusButton;

    private ButtonData ansButton, divideButton, expButton, minusOnePowerButton, equalButton,
            multiplyButton;

    private ButtonActionProvider buttonActionProvider;

    private MatrixLcdViewModel lcdViewModel;

    private MatrixViewModel matrixViewModel;

    /**
     * Only looks up the provider and registers keys. It does not touch lcdViewModel or
     * matrixViewModel, so those can be injected after construction but before init.
     */
    public MatrixActionEngine(Context context, SciExpression expression) {
        this.buttonActionProvider = (ButtonActionProvider) ServiceFactory
                .getService(ButtonActionProvider.class);
        this.context = context;
        this.expression = expression;

        // The first large row carries the matrix-only shifted functions: dimension, edit, matrix
        // select, options and off.
        buttonActionProvider.registerAction("mat_large_11",
                new ButtonData("mat_large_11", Symbol.SEVEN, CommonSymbols.MATRIX_DIM, null, this));
        buttonActionProvider.registerAction("mat_large_12",
                new ButtonData("mat_large_12", Symbol.EIGHT, CommonSymbols.MATRIX_EDIT, null,
                        this));
        buttonActionProvider.registerAction("mat_large_13",
                new ButtonData("mat_large_13", Symbol.NINE, CommonSymbols.MATRIX_MAT, null, this));
        buttonActionProvider.registerAction("mat_large_14",
                new ButtonData("mat_large_14", Symbol.DEL, CommonSymbols.OPTION_KEY, null, this));
        buttonActionProvider.registerAction("mat_large_15",
                new ButtonData("mat_large_15", Symbol.AC, CommonSymbols.OFF, null, this));

        buttonActionProvider.registerAction("mat_large_21",
                new ButtonData("mat_large_21", Symbol.FOUR, Symbol.MATRIX_DETERMINANT, null, this));
        buttonActionProvider.registerAction("mat_large_22",
                new ButtonData("mat_large_22", Symbol.FIVE, Symbol.MATRIX_TRANSPOSE, null, this));
        buttonActionProvider
                .registerAction("mat_large_23", new ButtonData("mat_large_23", Symbol.SIX, null,
                        null, this));
        // Kept so resetButtonLabels can put back the multiply/nCr and divide/nPr pairs after any
        // relabel.
        multiplyButton = new ButtonData("mat_large_24", Symbol.MULTIPLY, Symbol.NCR, null, this);
        buttonActionProvider.registerAction("mat_large_24", multiplyButton);
        divideButton = new ButtonData("mat_large_25", Symbol.DIVIDE, Symbol.NPR, null, this);
        buttonActionProvider.registerAction("mat_large_25", divideButton);

        buttonActionProvider
                .registerAction("mat_large_31", new ButtonData("mat_large_31", Symbol.ONE, null,
                        null, this));
        buttonActionProvider
                .registerAction("mat_large_32", new ButtonData("mat_large_32", Symbol.TWO, null,
                        null, this));
        buttonActionProvider.registerAction("mat_large_33", new ButtonData("mat_large_33",
                Symbol.THREE, null, null, this));
        buttonActionProvider.registerAction("mat_large_34", new ButtonData("mat_large_34",
                Symbol.ADD, null, null, this));
        buttonActionProvider.registerAction("mat_large_35", new ButtonData("mat_large_35",
                Symbol.SUBSTRACT, null, null, this));

        buttonActionProvider.registerAction("mat_large_41",
                new ButtonData("mat_large_41", Symbol.ZERO, Symbol.RANDOM, null, this));
        buttonActionProvider.registerAction("mat_large_42",
                new ButtonData("mat_large_42", Symbol.DOT, Symbol.PI, null, this));
        expButton = new ButtonData("mat_large_43", Symbol.EXP, Symbol.MOD, null, this);
        buttonActionProvider.registerAction("mat_large_43", expButton);
        ansButton = new ButtonData("mat_large_44", Symbol.ANS, CommonSymbols.DRG_CONV, null,
                this);
        buttonActionProvider.registerAction("mat_large_44", ansButton);
        equalButton = new ButtonData("mat_large_45", Symbol.EQUAL, null, null, this);
        buttonActionProvider.registerAction("mat_large_45", equalButton);

        // SHIFT, ALPHA and the angle-unit key have no second or third symbol. onActionPerformed
        // treats SHIFT and ALPHA as modifiers, not as input.
        buttonActionProvider.registerAction("mat_small_11",
                new ButtonData("mat_small_11", Symbol.SHIFT, null, null, this));
        buttonActionProvider.registerAction("mat_small_12",
                new ButtonData("mat_small_12", Symbol.ALPHA, null, null, this));
        buttonActionProvider.registerAction("mat_small_13",
                new ButtonData("mat_small_13", CommonSymbols.DRG_UNIT, null, null, this));

        buttonActionProvider.registerAction("mat_small_21", new ButtonData("mat_small_21",
                Symbol.MODE, Symbol.CLR, null, this));
        buttonActionProvider.registerAction("mat_small_22", new ButtonData("mat_small_22",
                Symbol.CONST, Symbol.CONV, null, this));
        // Its alpha symbol is the only alpha slot on this row that is not a memory variable.
        minusOnePowerButton = new ButtonData("mat_small_23", Symbol.MINUS_ONE_POWER,
                Symbol.PERMUTATION, Symbol.ALPHA_EQUAL, this);
        buttonActionProvider.registerAction("mat_small_23", minusOnePowerButton);

        buttonActionProvider.registerAction("mat_small_31", new ButtonData("mat_small_31",
                Symbol.AB_OVER_C, Symbol.D_OVER_C, null, this));
        buttonActionProvider.registerAction("mat_small_32", new ButtonData("mat_small_32",
                Symbol.SQURE_ROOT, Symbol.CUBE_ROOT, null, this));
        buttonActionProvider.registerAction("mat_small_33", new ButtonData("mat_small_33",
                Symbol.SQURE, Symbol.CUBE, null, this));
        buttonActionProvider.registerAction("mat_small_34", new ButtonData("mat_small_34",
                Symbol.POWER, Symbol.X_ROOT, null, this));
        buttonActionProvider.registerAction("mat_small_35", new ButtonData("mat_small_35",
                Symbol.LOG, Symbol.TENTH_X, null, this));
        buttonActionProvider.registerAction("mat_small_36", new ButtonData("mat_small_36",
                Symbol.LN, Symbol.E_X, null, this));

        // The alpha symbols A to F, X, Y, Z and M on these keys are the memory variables.
        // showRclLabels moves them to the normal position, and clearMemory zeroes them.
        minusButton = new ButtonData("mat_small_41", Symbol.MINUS, null, Symbol.A, this);
        buttonActionProvider.registerAction("mat_small_41", minusButton);
        commaButton = new ButtonData("mat_small_42", Symbol.COMMA, Symbol.COLON, Symbol.B, this);
        buttonActionProvider.registerAction("mat_small_42", commaButton);
        hypButton = new ButtonData("mat_small_43", Symbol.HYP, null, Symbol.C, this);
        buttonActionProvider.registerAction("mat_small_43", hypButton);
        sinButton = new ButtonData("mat_small_44", Symbol.SIN, Symbol.SIN_INVERSE, Symbol.D, this);
        buttonActionProvider.registerAction("mat_small_44", sinButton);
        cosButton = new ButtonData("mat_small_45", Symbol.COS, Symbol.COS_INVERSE, Symbol.E, this);
        buttonActionProvider.registerAction("mat_small_45", cosButton);
        tanButton = new ButtonData("mat_small_46", Symbol.TAN, Symbol.TAN_INVERSE, Symbol.F, this);
        buttonActionProvider.registerAction("mat_small_46", tanButton);

        buttonActionProvider.registerAction("mat_small_51",
                new ButtonData("mat_small_51", Symbol.RCL, Symbol.STO, null, this));
        angleDmsButton = new ButtonData("mat_small_52", Symbol.ANGLE_DMS, null, Symbol.X, this);
        buttonActionProvider.registerAction("mat_small_52", angleDmsButton);
        openBracketButton = new ButtonData("mat_small_53", Symbol.OPEN_BRACKET, null, Symbol.Y,
                this);
        buttonActionProvider.registerAction("mat_small_53", openBracketButton);
        closeBracketButton = new ButtonData("mat_small_54", Symbol.CLOSE_BRACKET, null, Symbol.Z,
                this);
        buttonActionProvider.registerAction("mat_small_54", closeBracketButton);
        // The field is declared after the constructor without an initializer. Field initializers
        // run before the constructor body anyway, so this assignment is the value that stays.
        spBracketButton = new ButtonData("mat_small_55", CommonSymbols.SP_BRACKET, null, null, this);
        buttonActionProvider.registerAction("mat_small_55", spBracketButton);
        mPlusButton = new ButtonData("mat_small_56", Symbol.M_PLUS, Symbol.M_MINUS, Symbol.M, this);
        buttonActionProvider.registerAction("mat_small_56", mPlusButton);
    }

    /**
     * Registered like the other kept keys, but resetButtonLabels and showRclLabels never relabel
     * it.
     */
    private ButtonData spBracketButton;

    /**
     * matrixViewModel must already be set, since it is dereferenced here. If the restored answer
     * is a matrix, enterAnsMode also needs lcdViewModel.
     */
    public void init() {
        expression.setFunctionMode(FUNCTION_MODE.MATRIX.getLCDVisibleName());
        resetButtonLabels();
        showAnswer(expression.getAnswer());
        matrixViewModel.setMatrixListener(new MatrixViewListener(this));
    }

    /**
     * Flow: track the press, settle the modifier toggles, update SHIFT/ALPHA state, handle
     * STO/RCL, then HYP, then one named action or plain insertion, and finally any pending
     * post-STO/RCL evaluation.
     */
    @Override
    public void onActionPerformed(Symbol actionSymbol) {
        // Plain value symbols are not sent to the tracker. Only function and command keys are
        // reported, tagged with the current mode name.
        if (!actionSymbol.isValue()) {
            ServiceFactory.getTrackerService().sendSymbolAction(actionSymbol, mode.name());
        }
        // The three modifiers are mutually exclusive. Pressing one clears the other two, and any
        // ordinary key clears all three.
        if (toggleResetters != null) {
            if (actionSymbol == Symbol.SHIFT) {
                resetAlphaToggles();
                resetHypToggles();
            } else if (actionSymbol == Symbol.ALPHA) {
                resetShiftToggles();
                resetHypToggles();
            } else if (actionSymbol == Symbol.HYP) {
                resetShiftToggles();
                resetAlphaToggles();
            } else {
                resetShiftToggles();
                resetAlphaToggles();
                resetHypToggles();
            }
        }
        // CalcButton.actionType is static and shared by every button. Any non-modifier key returns
        // it to NORMAL, so a shifted function applies to one press only.
        if (Symbol.SHIFT == actionSymbol) {
            CalcButton.actionType = CalcButton.ActionType.SHIFT;
        } else if (Symbol.ALPHA == actionSymbol) {
            CalcButton.actionType = CalcButton.ActionType.ALPHA;
        } else {
            CalcButton.actionType = CalcButton.ActionType.NORMAL;
            // STO does not return early. It falls through to the insertion branch at the end and
            // is appended to the expression like any other symbol.
            if (Symbol.STO == actionSymbol) {
                storePending = true;
                expression.setRclStoText("STO");
                expression.setNoEvaluated();
                expression.refresh();
                showRclLabels();
            } else if (Symbol.RCL == actionSymbol) {
                if (rclPending) {
                    rclPending = false;
                    expression.setRclStoText("");
                    expression.refresh();
                    resetButtonLabels();
                    return;
                }
                rclPending = true;
                expression.setRclStoText("RCL");
                expression.refresh();
                showRclLabels();
                return;
            } else {
                // Decides resetAfterInput before the flags are cleared. After STO it is always
                // set. After RCL it is set only when the expression was empty. For example, RCL
                // then A on an empty line appends A and evaluates it, while RCL then A after "2+"
                // just inserts A.
                expression.setRclStoText("");
                if (storePending) {
                    resetAfterInput = true;
                } else if (rclPending && expression.getExpression().size() == 0) {
                    resetAfterInput = true;
                } else {
                    resetAfterInput = false;
                }
                storePending = false;
                rclPending = false;
                resetButtonLabels();
            }
            // HYP swaps sin/cos/tan to their hyperbolic sets, keeping the D/E/F alpha variables. A
            // second HYP goes back to the plain set.
            if (Symbol.HYP.equals(actionSymbol)) {
                if (!hypActive) {
                    hypActive = true;
                    setButtonSymbols(sinButton, Symbol.SINH, Symbol.SINH_INVERSE, Symbol.D);
                    setButtonSymbols(cosButton, Symbol.COSH, Symbol.COSH_INVERSE, Symbol.E);
                    setButtonSymbols(tanButton, Symbol.TANH, Symbol.TANH_INVERSE, Symbol.F);
                    refreshHypButtons();
                } else {
                    hypActive = false;
                    restoreHypLabels();
                }
            } else {
                // Any other key first drops the hyperbolic labels, so the swap lasts for one key
                // press.
                if (hypActive) {
                    hypActive = false;
                    restoreHypLabels();
                }
                if (Symbol.CONST.equals(actionSymbol)) {
                    ConstDialog constDialog = new ConstDialog(context,
                            new ConstDialogListener(this),
                            true);
                    constDialog.show();
                } else if (Symbol.CONV.equals(actionSymbol)) {
                    UnitConversionDialog convDialog = new UnitConversionDialog(context,
                            new UnitConversionListener(this),
                            true);
                    convDialog.show();
                } else if (Symbol.MODE.equals(actionSymbol)) {
                    ServiceFactory.getCalculatorEngineProvider().openModeChangeDialog();
                }
                else if (Symbol.CLR.equals(actionSymbol)) {
                    clearMemory();
                    expression.setAnswer(Symbol.createValue("-- Mem Cleared --"));
                    expression.refresh();
                } else if (Symbol.DEL.equals(actionSymbol)) {
                    expression.deleteAtCursor();
                } else if (Symbol.AC.equals(actionSymbol)) {
                    switchToSciMode();
                    expression.clearAll();
                    expression.getExpressionHistory().cursorReset();
                } else if (CommonSymbols.OFF.equals(actionSymbol)) {
                    final AdViewerService adViewerService = (AdViewerService) ServiceFactory
                            .getService(AdViewerService.class);
                    final boolean displayedAd = adViewerService.showAd(new AdClosedListener(this));
                    if (!displayedAd) {
                        ((RealMaxCalc) ServiceFactory.getService(RealMaxCalc.class))
                                .closeApplication();
                    }
                } else if (CommonSymbols.SP_BRACKET.equals(actionSymbol)) {
                    expression.encloseExpressionWithBracket();
                } else if (Symbol.EQUAL.equals(actionSymbol)) {
                    try {
                        expression.setAnswerType(ANSWER_TYPE.NORMAL);
                        if (mode == MatrixMode.MAT_EDIT_MODE) {
                            expression.justEvaluate();

                            if (hasNumericAnswer(expression)) {
                                matrixViewModel.setDataInSelectedCell(new SavedExpression(expression
                                        .getExpression(), expression.getAnswer(),
                                        ANSWER_TYPE.NORMAL));
                                matrixViewModel.moveToNextCell();
                                loadSelectedCell();
                            }
                            return;
                        } else {
                            evaluateExpression();
                            showAnswer(expression.getAnswer());
                        }
                    } catch (Exception e) {
                        expression.setAnswer(Symbol.createValue("System Error !"));
                    }
                } else if (Symbol.AB_OVER_C == actionSymbol && !expression.isBusy()) {
                    FUNCTION_MODE fMode = SettingService.getFunctionMode();
                    if (fMode == FUNCTION_MODE.NONE) {
                        expression.setAnswerType(ANSWER_TYPE.FRACTION_WITH_FULL);
                        expression.refresh();
                    }
                } else if (Symbol.D_OVER_C == actionSymbol && !expression.isBusy()) {
                    FUNCTION_MODE fMode = SettingService.getFunctionMode();
                    if (fMode == FUNCTION_MODE.NONE) {
                        expression.setAnswerType(ANSWER_TYPE.FRACTION);
                        expression.refresh();
                    }

                } else if (Symbol.M_PLUS == actionSymbol) {
                    evaluateExpression();
                    Symbol ansSymbol = expression.getAnswer();
                    if (isNumeric(ansSymbol.getValue())) {
                        Symbol memSymbol = Symbol.M;
                        Symbol currentMemSymbol = Symbol.M;
                        Object value;
                        if (!(ansSymbol.getValue() instanceof Complex)
                                && !(currentMemSymbol.getValue() instanceof Complex)) {
                            value = new Double(currentMemSymbol.getValue().toString())
                                    + new Double(ansSymbol.getValue().toString());
                        } else {
                            Complex op1 = (ansSymbol.getValue() instanceof Complex) ? (Complex) ansSymbol
                                    .getValue() : new Complex(new Double(ansSymbol.getValue()
                                            .toString()));
                            Complex op2 = (currentMemSymbol.getValue() instanceof Complex) ? (Complex) currentMemSymbol
                                    .getValue() : new Complex(new Double(currentMemSymbol
                                            .getValue().toString()));
                            value = op1.add(op2);
                        }
                        memSymbol.value = value;
                    }
                    return;
                } else if (Symbol.M_MINUS == actionSymbol) {
                    evaluateExpression();
                    Symbol ansSymbol = expression.getAnswer();
                    if (isNumeric(ansSymbol.getValue())) {
                        Symbol memSymbol = Symbol.M;
                        Symbol currentMemSymbol = Symbol.M;
                        Object value;
                        if (!(ansSymbol.getValue() instanceof Complex)
                                && !(currentMemSymbol.getValue() instanceof Complex)) {
                            value = new Double(currentMemSymbol.getValue().toString())
                                    - new Double(ansSymbol.getValue().toString());
                        } else {
                            Complex op1 = (ansSymbol.getValue() instanceof Complex) ? (Complex) ansSymbol
                                    .getValue() : new Complex(new Double(ansSymbol.getValue()
                                            .toString()));
                            Complex op2 = (currentMemSymbol.getValue() instanceof Complex) ? (Complex) currentMemSymbol
                                    .getValue() : new Complex(new Double(currentMemSymbol
                                            .getValue().toString()));
                            value = op2.subtract(op1);
                        }
                        memSymbol.value = value;
                    }
                    return;

                } else if (CommonSymbols.DRG_UNIT == actionSymbol) {
                    DrgDialog angleDialog = new DrgDialog(context, new DrgUnitListener(this), false);
                    angleDialog.setAutoResize(true);
                    angleDialog.show();
                } else if (CommonSymbols.DRG_CONV == actionSymbol) {
                    DrgDialog angleDialog = new DrgDialog(context, new DrgConvListener(this), false);
                    angleDialog.setAutoResize(true);
                    angleDialog.show();
                } else if (Symbol.ANGLE_DMS.equals(actionSymbol) && !expression.isBusy()) {
                    Symbol ansSymbol = expression.getAnswer();
                    if (ansSymbol.getValue() instanceof DMSToggleValue) {
                        ((DMSToggleValue) ansSymbol.getValue()).toggle(SettingService.getAngleUnit());
                        expression.refresh();
                    } else {
                        try {
                            double value = Double.parseDouble(ansSymbol.getValue().toString());
                            expression.setAnswer(Symbol.createValue(new DMSToggleValue(value,
                                    SettingService.getAngleUnit())));
                            expression.refresh();
                        } catch (NumberFormatException nfe) {

                        }
                    }
                }
                else if(CommonSymbols.MATRIX_EDIT.equals(actionSymbol)) 
                {
                    MatSelectDialog matSelectDialog = new MatSelectDialog(context, new MatSelectListener(this));
                    matSelectDialog.setAutoResize(true);
                    matSelectDialog.show();
                } else if(CommonSymbols.MATRIX_MAT.equals(actionSymbol)) {
                    MatSelectWithAnsDialog matSelectDialog = new MatSelectWithAnsDialog(context, new MatSelectWithAnsListener(this));
                    matSelectDialog.setAutoResize(true);
                    matSelectDialog.show();
                } 
                else if(CommonSymbols.MATRIX_DIM.equals(actionSymbol)) 
                {
                    MatDim matDimA=null, matDimB=null, matDimC=null;
                    if(matrixA == null) {
                        matDimA = new MatDim(0, 0, "MatA");
                    } else {
                        matDimA = new MatDim(matrixA.getRows(), matrixA.getColumns(), "MatA");
                    }
                    if(matrixB == null) {
                        matDimB = new MatDim(0, 0, "MatB");
                    } else {
                        matDimB = new MatDim(matrixB.getRows(), matrixB.getColumns(), "MatB");
                    }
                    if(matrixC == null) {
                        matDimC = new MatDim(0, 0, "MatC");
                    } else {
                        matDimC = new MatDim(matrixC.getRows(), matrixC.getColumns(), "MatC");
                    }
                    
                    MatDimDialog matDimDialog = new MatDimDialog(context, matDimA, matDimB, matDimC);
                    matDimDialog.setDialogListener(new MatDimListener(this, matDimA, matDimB, matDimC));
                    matDimDialog.show();
                } 
                else if (CommonSymbols.OPTION_KEY.equals(actionSymbol)) {
                    final RealMaxCalc productCalcService = (RealMaxCalc) ServiceFactory.getService(RealMaxCalc.class);
                    productCalcService.openOptionMenu();

                }
                else if (actionSymbol != null) {

                    if (expression.isEvaluated()) {
                        expression.clearExpression();
                        if (Symbol.equalsAny(actionSymbol, Symbol.ADD, Symbol.SUBSTRACT,
                                Symbol.MULTIPLY, Symbol.DIVIDE, Symbol.SQURE, Symbol.CUBE,
                                Symbol.MOD, Symbol.NCR, Symbol.NPR, Symbol.POWER, Symbol.EXP)) {
                            expression.append(Symbol.ANS);
                        }
                    }
                    expression.append(actionSymbol);

                }

                // This runs only for key paths that reach here, not for EQUAL in edit mode, M+ or
                // M-. The line is evaluated, then marked not evaluated, so the next key extends it
                // instead of clearing it.
                if (resetAfterInput) {
                    resetAfterInput = false;
                    evaluateExpression();
                    expression.setNoEvaluated();
                }
            }
        }

    }
    
    
    /**
     * Each matrix reference is matched by name and gets the current data of the stored matrix.
     * setValue changes the Symbol objects inside the expression list. The Ans match uses
     * matrixAns's own name once it exists, or "MatAns" before that. If a referenced matrix is
     * null, the message becomes the answer and evaluation is skipped.
     */
    private void evaluateExpression() {

        // Substitute the stored matrices for matrix references
        for (int i = 0; i < expression.getExpression().size(); i++) {

            // Elements are cast to Symbol. Any element whose value is not a Matrix is passed over
            // unchanged.
            Symbol sym = (Symbol) expression.getExpression().get(i);
            if (sym.getValue() instanceof Matrix) {
                Matrix matrix = (Matrix) sym.getValue();
                try {
                    if (matrix.getName().equals("MatA")) {
                        if (matrixA == null) {
                            throw new SyntaxErrorException("MatA not initialized");
                        }
                        sym.setValue(MatrixUtil.createMatrixSymbol(matrixA).getValue());
                    }
                    else if (matrix.getName().equals("MatB")) {
                        if (matrixB == null) {
                            throw new SyntaxErrorException("MatB not initialized");
                        }
                        sym.setValue(MatrixUtil.createMatrixSymbol(matrixB).getValue());
                    }
                    else if (matrix.getName().equals("MatC")) {
                        if (matrixC == null) {
                            throw new SyntaxErrorException("MatC not initialized");
                        }
                        sym.setValue(MatrixUtil.createMatrixSymbol(matrixC).getValue());
                    }
                    else if (matrixAns == null ? matrix.getName().equals("MatAns")
                            : matrix.getName().equals(matrixAns.getName())) {
                        if (matrixAns == null) {
                            throw new SyntaxErrorException("MatAns not initialized");
                        }
                        sym.setValue(MatrixUtil.createMatrixSymbol(matrixAns).getValue());
                    }
                } catch (SyntaxErrorException e) {
                    expression.setAnswer(Symbol.createValue(e.getMessage()));
                    expression.refresh();
                    return;
                }
            } 
        }
        
        // Evaluate expression
        expression.evaluate();
        // A matrix result becomes the new matrixAns under the name "MatAns" and is shown in answer
        // view. A scalar result leaves matrixAns unchanged.
        if (expression.getAnswer().getValue() instanceof Matrix) {
            matrixAns = MatrixUtil.createMatrixData((Matrix) expression.getAnswer().getValue());
            matrixAns.setName("MatAns");
            matrixViewModel.setMatrixData(matrixAns);
            enterAnsMode();
        }
    }

    /**
     * Chooses the view from the value's type. A matrix answer gets a fresh MatrixData in answer
     * view, and anything else returns to scientific view. init, EQUAL and history browsing all
     * come through here.
     */
    private void showAnswer(Symbol answer) {
        if (answer.getValue() instanceof Matrix) {
            Matrix result = (Matrix) answer.getValue();
            matrixViewModel.setMatrixData(MatrixUtil.createMatrixData(result));
            enterAnsMode();
        } else {
            switchToSciMode();
        }
    }

    /**
     * Unlike switchToSciMode this does not check for null, so both view models must be set first.
     */
    private void enterAnsMode() {
        mode = MatrixMode.MAT_ANS_MODE;
        lcdViewModel.setViewMode(MatrixMode.MAT_ANS_MODE);
        matrixViewModel.refresh();
        expression.refresh();
    }

    /**
     * Each collaborator is checked for null, so this can run before the view models are injected,
     * for example from AC or a mode change.
     */
    private void switchToSciMode() {
        mode = MatrixMode.MAT_SCI_MODE;
        if (lcdViewModel != null) {
            lcdViewModel.setViewMode(MatrixMode.MAT_SCI_MODE);
        }
        if (matrixViewModel != null) {
            matrixViewModel.refresh();
        }
        if (expression != null) {
            expression.refresh();
        }
    }

    public void changeToDefaultMode() {
        switchToSciMode();
    }

    /**
     * A filled cell's expression is loaded with the cursor at the end, ready to edit. An empty
     * cell clears the line.
     */
    private void loadSelectedCell() {
        SavedExpression data = matrixViewModel.getDataInSelectedCell();
        if (data != null) {
            expression.setExpression(data.getExpression());
            expression.moveCursorToRightEnd();
            expression.refresh();
        } else {
            expression.clearAll();
        }
    }

    /**
     * True only when the answer's string form parses as a Double, for example "2.5". A null
     * answer, a message or a matrix gives false. Any exception is treated as non-numeric.
     */
    private static boolean hasNumericAnswer(SciExpression expression) {
        boolean res;
        try {
            if (expression.getAnswer() != null && expression.getAnswer().getValue() != null) {
                Double.valueOf(expression.getAnswer().getValue().toString());
                res = true;
            } else {
                res = false;
            }
        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    /**
     * Puts back the default symbols on every key that STO/RCL or HYP may have relabeled, then lets
     * the resetters redraw the STO-related buttons.
     */
    private void resetButtonLabels() {
        setButtonSymbols(minusButton, Symbol.MINUS, null, Symbol.A);
        setButtonSymbols(hypButton, Symbol.HYP, null, Symbol.C);
        setButtonSymbols(sinButton, Symbol.SIN, Symbol.SIN_INVERSE, Symbol.D);
        setButtonSymbols(cosButton, Symbol.COS, Symbol.COS_INVERSE, Symbol.E);
        setButtonSymbols(tanButton, Symbol.TAN, Symbol.TAN_INVERSE, Symbol.F);

        setButtonSymbols(angleDmsButton, Symbol.ANGLE_DMS, null, Symbol.X);
        setButtonSymbols(openBracketButton, Symbol.OPEN_BRACKET, null, Symbol.Y);
        setButtonSymbols(closeBracketButton, Symbol.CLOSE_BRACKET, null, Symbol.Z);
        setButtonSymbols(mPlusButton, Symbol.M_PLUS, Symbol.M_MINUS, Symbol.M);

        setButtonSymbols(commaButton, Symbol.COMMA, Symbol.COLON, Symbol.B);

        setButtonSymbols(minusOnePowerButton, Symbol.MINUS_ONE_POWER, Symbol.PERMUTATION,
                Symbol.ALPHA_EQUAL);

        setButtonSymbols(multiplyButton, Symbol.MULTIPLY, Symbol.NCR, null);
        setButtonSymbols(divideButton, Symbol.DIVIDE, Symbol.NPR, null);
        setButtonSymbols(expButton, Symbol.EXP, Symbol.MOD, null);
        setButtonSymbols(ansButton, Symbol.ANS, CommonSymbols.DRG_CONV, null);
        setButtonSymbols(equalButton, Symbol.EQUAL, null, null);

        refreshStoButtons();
    }

    private void refreshStoButtons() {
        for (ToggleButtonReSetter t : toggleResetters) {
            t.refreshSTORelatedButtons();
        }
    }

    /**
     * While STO or RCL is pending, each variable key shows its variable as the normal symbol with
     * no shift or alpha symbol. Any press of it therefore enters that variable.
     */
    private void showRclLabels() {
        setButtonSymbols(minusButton, Symbol.A, null, null);
        setButtonSymbols(commaButton, Symbol.B, null, null);
        setButtonSymbols(hypButton, Symbol.C, null, null);
        setButtonSymbols(sinButton, Symbol.D, null, null);
        setButtonSymbols(cosButton, Symbol.E, null, null);
        setButtonSymbols(tanButton, Symbol.F, null, null);

        setButtonSymbols(angleDmsButton, Symbol.X, null, null);
        setButtonSymbols(openBracketButton, Symbol.Y, null, null);
        setButtonSymbols(closeBracketButton, Symbol.Z, null, null);
        setButtonSymbols(mPlusButton, Symbol.M, null, null);
        refreshStoButtons();
    }

    private void refreshHypButtons() {
        for (ToggleButtonReSetter t : toggleResetters) {
            t.refreshHypButtons();
        }
    }

    /**
     * Only the three trig keys change under HYP, so only they are restored before the resetters
     * redraw.
     */
    private void restoreHypLabels() {
        setButtonSymbols(sinButton, Symbol.SIN, Symbol.SIN_INVERSE, Symbol.D);
        setButtonSymbols(cosButton, Symbol.COS, Symbol.COS_INVERSE, Symbol.E);
        setButtonSymbols(tanButton, Symbol.TAN, Symbol.TAN_INVERSE, Symbol.F);
        refreshHypButtons();
    }

    /**
     * bd must be non-null. A null symbol clears that slot on the key.
     */
    private static void setButtonSymbols(ButtonData bd, Symbol normal, Symbol shift, Symbol alpha) {
        bd.setNormalSymbol(normal);
        bd.setShiftSymbol(shift);
        bd.setAlphaSymbol(alpha);
    }

    private void resetShiftToggles() {
        for (ToggleButtonReSetter t : toggleResetters) {
            t.resetToggleOnShiftButton();
        }
    }

    private void resetHypToggles() {
        for (ToggleButtonReSetter t : toggleResetters) {
            t.resetToggleOnHypButton();
        }
    }

    private void resetAlphaToggles() {
        for (ToggleButtonReSetter t : toggleResetters) {
            t.resetToggleOnAlphaButton();
        }
    }

    /**
     * Sets every memory variable, M included, to 0 and puts back PI's value. It also empties the
     * expression history, so earlier entries cannot be browsed afterward.
     */
    private void clearMemory() {
        Symbol[] mem = {Symbol.A, Symbol.B, Symbol.C, Symbol.D, Symbol.E, Symbol.F, Symbol.X,
                Symbol.Y,
                Symbol.Z, Symbol.M};
        for (Symbol m : mem) {
            m.setValue(0);
        }
        Symbol.PI.setValue(MathUtil.PI);
        expression.getExpressionHistory().clearAll();
    }

    /**
     * Complex values count as numeric without parsing. Anything else is numeric when its string
     * form parses as a Double. value must be non-null, since toString is called on it.
     */
    private static boolean isNumeric(Object value) {
        if (value instanceof Complex) {
            return true;
        } else
            try {
                Double.valueOf(value.toString());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
    }

    /**
     * Resetters are only ever added. Each one is called by every reset/refresh helper.
     */
    public void addToggleButtonReSetter(ToggleButtonReSetter t) {
        toggleResetters.add(t);
    }

    /**
     * Assumes the evaluator is a ScientificExpressionEvaluatorV2 and gives it the angle unit
     * currently saved in settings.
     */
    public void reloadSettings() {
        ((ScientificExpressionEvaluatorV2) expression.getExpressionEvaluator())
                .setAngleUnit(SettingService
                .getAngleUnit());
    }

    /**
     * Clears only memory, history and PI. The stored matrices and the mode are left as they are.
     */
    public void masterReset() {
        this.clearMemory();
    }

    public void setExpressionEvaluator(ScientificExpressionEvaluatorV2 scientificEvaluator) {
        expression.setExpEvaluator(scientificEvaluator);
    }

    public void setMatrixLcdViewModel(MatrixLcdViewModel lcdViewModel) {
        this.lcdViewModel = lcdViewModel;
    }

    public void setMatrixViewModel(MatrixViewModel matrixViewModel) {
        this.matrixViewModel = matrixViewModel;
    }
    
    /**
     * These assign the reference without copying, so the caller and the engine share the same
     * MatrixData afterward.
     */
    public void setMatA(MatrixData matA) {
        this.matrixA = matA;
    }

    public void setMatB(MatrixData matB) {
        this.matrixB = matB;
    }

    public void setMatC(MatrixData matC) {
        this.matrixC = matC;
    }

    public void setMatAns(MatrixData matAns) {
        this.matrixAns = matAns;
    }

    public MatrixData getMatA() {
        return this.matrixA;
    }

    public MatrixData getMatB() {
        return this.matrixB;
    }

    public MatrixData getMatC() {
        return this.matrixC;
    }

    public MatrixData getMatAns() {
        return this.matrixAns;
    }

    /**
     * The static accessors that take an engine let listener classes in other packages read and
     * change its private state.
     */
    public static MatrixMode getMode(MatrixActionEngine matrixActionEngine) {
        return matrixActionEngine.mode;
        
    }

    /**
     * Matching is by exact name. Ans is found only under "MatAns", and any other name returns
     * null.
     */
    public static MatrixData getMatrixByName(MatrixActionEngine matrixActionEngine, String matrixName) {
        if(matrixName.equals("MatA")){
            return matrixActionEngine.matrixA;
        } else if(matrixName.equals("MatB")){ 
            return matrixActionEngine.matrixB; 
        } else if(matrixName.equals("MatC")) {
            return matrixActionEngine.matrixC;
        } else if(matrixName.equals("MatAns")) {
            return matrixActionEngine.matrixAns;
        }
        return null;
    }

    /**
     * Switches both the mode and the LCD to edit view and shows the given matrix. If cell (0,0)
     * holds an expression, it is loaded with the cursor at the end. An empty first cell leaves the
     * current expression in place. Both view models must be set.
     */
    public static void enterEditMode(MatrixActionEngine matrixActionEngine, MatrixData matrixData) {
        matrixActionEngine.mode = MatrixMode.MAT_EDIT_MODE;
        matrixActionEngine.lcdViewModel.setViewMode(MatrixMode.MAT_EDIT_MODE);
        matrixActionEngine.matrixViewModel.setMatrixData(matrixData);
        SavedExpression savedExpression = matrixData.get(0, 0);
        if (savedExpression != null) {
            matrixActionEngine.expression.setExpression(savedExpression.getExpression());
            matrixActionEngine.expression.moveCursorToRightEnd();
        }       
        matrixActionEngine.expression.refresh();
        
    }

    /**
     * The chosen unit is saved to settings and also pushed to the evaluator, so it applies without
     * calling reloadSettings.
     */
    public static void setAngleUnit2(MatrixActionEngine matrixActionEngine, AngleUnit angleUnit) {
        SettingService.saveAngle(angleUnit);
        ((ScientificExpressionEvaluatorV2) matrixActionEngine.expression.getExpressionEvaluator()).setAngleUnit(angleUnit);
    }

    /**
     * Returns the value just stored, so callers can assign and use it in one expression.
     */
    public static MatrixData setMatrixA(MatrixActionEngine matrixActionEngine, MatrixData matrixData) {
        matrixActionEngine.matrixA = matrixData;
        return matrixActionEngine.matrixA;
    }

    public static void loadSelectedCell(MatrixActionEngine matrixActionEngine) {
        matrixActionEngine.loadSelectedCell();
        
    }

    public static SciExpression getExpression(MatrixActionEngine matrixActionEngine) {

        return matrixActionEngine.expression;
    }

    public static MatrixData setMatrixB(MatrixActionEngine matrixActionEngine, MatrixData matrixData) {
        matrixActionEngine.matrixB = matrixData;
        return matrixActionEngine.matrixB;
    }

    public static MatrixData setMatrixC(MatrixActionEngine matrixActionEngine, MatrixData matrixData) {
        matrixActionEngine.matrixC = matrixData;
        return matrixActionEngine.matrixC;
    }

    public static void switchToSciMode(MatrixActionEngine matrixActionEngine) {
        matrixActionEngine.switchToSciMode();
        
    }

    public static MatrixData getMatrixA(MatrixActionEngine matrixActionEngine) {
        return matrixActionEngine.matrixA;
    }

    public static MatrixData getMatrixB(MatrixActionEngine matrixActionEngine) {
        return matrixActionEngine.matrixB;
    }

    public static MatrixData getMatrixC(MatrixActionEngine matrixActionEngine) {
        return matrixActionEngine.matrixC;
    }

    @Override
    public void onGoToHistory(SavedExpression expression) {
        showAnswer(expression.getAnswer());
        
    }

}
