/*
 * Runs the matrix mode of the calculator: it restores stored variables, the expression, its
 * history and the matrices, hands the expression and matrices to a MatrixActionEngine, and stores
 * them again on save. Construction order matters: variables are loaded before saved symbols are
 * linked to them, and the action engine exists before matrices are set on it. getView builds the
 * screen and its view models once and wires them into the action engine. clearMemory resets the
 * ten variables, the four matrices, the expression and its history, then saves the result at once.
 */
package realmax.core.sci.matrix;

import android.content.Context;
import android.view.View;

import java.util.List;

import realmax.calc.settings.SettingService;
import realmax.common.CalculatorEngineConfig;
import realmax.core.CalculatorEngine;
import realmax.core.common.expression.SavedExpression;
import realmax.core.sci.SciCalculatorEngineConfig;
import realmax.core.sci.SciExpression;
import realmax.core.sci.matrix.matview.MatrixData;
import realmax.core.sci.matrix.matview.MatrixViewModel;
import realmax.math.scientific.ScientificExpressionEvaluatorV2;
import realmax.math.service.Symbol;

public class MatrixEngine extends CalculatorEngine {

	private SciExpression expression;
	private MatrixMainView mainView;
	private MatrixActionEngine actionEngine;

	public MatrixEngine(Context context) {
		super(context);

		// Runs first so the shared variable symbols already hold their stored values when saved
		// expressions are linked to them below.
		loadSymbols();

		// load the expression
		SciExpression expr = SettingService.readObject("mat_expression", SciExpression.class, null);
		// A null read means nothing is stored, and a fresh SciExpression is used below.
		if (expr != null) {
			// Links the current expression and every history entry to the static variable objects,
			// so they share the values that loadSymbols sets and save writes.
			resolveSymbols(expr.getExpression());

			List<SavedExpression> history = expr.getExpressionHistory().getAll();
			for (SavedExpression se : history) {
				resolveSymbols(se.getOriginalExpression());
			}
		}

		expression = expr == null ? new SciExpression() : expr;
		// Must be created before loadMatrices, which calls setters on it.
		actionEngine = new MatrixActionEngine(context, expression);


        loadMatrices();
	}

	private void loadMatrices() {
		//load matrix A, B and C. MatAns
		MatrixData defaultMatrix = null;
		MatrixData matA = readMatrix("mat_a");
		// A matrix that is missing or unnamed is set as null.
		actionEngine.setMatA(matA == null ? defaultMatrix : matA);
		MatrixData matB = readMatrix("mat_b");
		actionEngine.setMatB(matB == null ? defaultMatrix : matB);
		MatrixData matC = readMatrix("mat_c");
		actionEngine.setMatC(matC == null ? defaultMatrix : matC);
		MatrixData matAns = readMatrix("mat_ans");
		actionEngine.setMatAns(matAns == null ? defaultMatrix : matAns);
	}

    private static MatrixData readMatrix(String name) {
        MatrixData matrix = SettingService.readObject(name, MatrixData.class, null);
        // clearMemory stores placeholder matrices with an empty name, so after a clear they read
        // back here as null.
        if (matrix != null && matrix.getName().equals("")) {
            matrix = null;
        }
        return matrix;
    }


	private static void loadSymbols() {
		Symbol symbol0 = Symbol.createValue("0");
		// A missing key falls back to symbol0, so each variable then starts at "0".
		Symbol.A.setValue(SettingService.readObject("sci_var_a", Symbol.class, symbol0).getValue());
		Symbol.B.setValue(SettingService.readObject("sci_var_b", Symbol.class, symbol0).getValue());
		Symbol.C.setValue(SettingService.readObject("sci_var_c", Symbol.class, symbol0).getValue());
		Symbol.D.setValue(SettingService.readObject("sci_var_d", Symbol.class, symbol0).getValue());
		Symbol.E.setValue(SettingService.readObject("sci_var_e", Symbol.class, symbol0).getValue());
		Symbol.F.setValue(SettingService.readObject("sci_var_f", Symbol.class, symbol0).getValue());
		Symbol.X.setValue(SettingService.readObject("sci_var_x", Symbol.class, symbol0).getValue());
		Symbol.Y.setValue(SettingService.readObject("sci_var_y", Symbol.class, symbol0).getValue());
		Symbol.Z.setValue(SettingService.readObject("sci_var_z", Symbol.class, symbol0).getValue());
		Symbol.M.setValue(SettingService.readObject("sci_var_m", Symbol.class, symbol0).getValue());
	}

	private static void resolveSymbols(List<Symbol> symbols) {
		Symbol[] variables = {Symbol.A, Symbol.B, Symbol.C, Symbol.D, Symbol.E, Symbol.F, Symbol.X, Symbol.Y, Symbol.Z,
				Symbol.M};

		for (int i = 0; i < symbols.size(); i++) {
			for (int j = 0; j < variables.length; j++) {
				Symbol v = variables[j];
				Symbol s = symbols.get(i);
				// A stored symbol is replaced by the first variable that has the same operator,
				// constant and conversion flags, the same name and the same UI text; symbols
				// matching no variable are left as they are.
				boolean pass = s.isOperator() == v.isOperator() && s.isConstant() == v.isConstant() && s.isConversion() == v.isConversion() &&
						v.getName().equals(s.getName()) && v.getUiText().equals(s.getUiText());
				if (pass) {
					// List.set replaces in place, so the caller's list itself now holds the shared
					// variable.
					symbols.set(i, v);
					break;
				}
			}
		}
	}

	@Override
	public void refresh() {
        // Before getView has built the view there is nothing to refresh, and the expression
        // refresh is skipped as well.
        if (mainView != null) {
            mainView.refreshTheme();

            expression.refresh();
        }
	}

    @Override
    public void reloadSettings() {
        actionEngine.reloadSettings();
    }

    @Override
	public void save() {

		// The expression is always saved, but a null matrix writes nothing, leaving whatever was
		// stored under its key before.
		SettingService.saveObject("mat_expression", expression);

		//Save Matrix A, B, C and mat ans
        if (actionEngine.getMatA() != null) {
            SettingService.saveObject("mat_a", actionEngine.getMatA());
        }
        if (actionEngine.getMatB() != null) {
            SettingService.saveObject("mat_b", actionEngine.getMatB());
        }
        if (actionEngine.getMatC() != null) {
            SettingService.saveObject("mat_c", actionEngine.getMatC());
        }
        if (actionEngine.getMatAns() != null) {
            SettingService.saveObject("mat_ans", actionEngine.getMatAns());
        }

		// save symbol value
		SettingService.saveObject("sci_var_a", Symbol.A);
		SettingService.saveObject("sci_var_b", Symbol.B);
		SettingService.saveObject("sci_var_c", Symbol.C);
		SettingService.saveObject("sci_var_d", Symbol.D);
		SettingService.saveObject("sci_var_e", Symbol.E);
		SettingService.saveObject("sci_var_f", Symbol.F);
		SettingService.saveObject("sci_var_x", Symbol.X);
		SettingService.saveObject("sci_var_y", Symbol.Y);
		SettingService.saveObject("sci_var_z", Symbol.Z);
		SettingService.saveObject("sci_var_m", Symbol.M);
	}

	@Override
	public View getView() {
		// Built once; later calls return the same view and skip the wiring below.
		if (mainView == null) {
			MatrixLcdViewModel matrixLcdViewModel = new MatrixLcdViewModel();
			MatrixViewModel matrixViewModel = new MatrixViewModel();
			mainView = new MatrixMainView(context, expression, matrixLcdViewModel, matrixViewModel);
			mainView.getLcdController().setHistoryBrowseListener(actionEngine);
			actionEngine.setMatrixLcdViewModel(matrixLcdViewModel);
			actionEngine.setMatrixViewModel( matrixViewModel);
			// Register all the ToggleReSetter Buttons
			actionEngine.addToggleButtonReSetter(mainView.getUpperButtonAreaView());
			actionEngine.addToggleButtonReSetter(mainView.getBottomButtonAreaView());

			// init and the mode change run only after the view models and both button areas are
			// registered.
			actionEngine.init();
            actionEngine.changeToDefaultMode();
		}
		return mainView;
	}

	@Override
	public void registerServices() {

	}

	@Override
	public void masterReset() {
		expression.masterReset();
		actionEngine.masterReset();
	}

	@Override
	public void setConfig(CalculatorEngineConfig config) {
		SciCalculatorEngineConfig _config = (SciCalculatorEngineConfig) config;
		// Only a ScientificExpressionEvaluatorV2 is given the stored angle unit and passed on; any
		// other evaluator leaves the action engine's evaluator as it was.
		if (_config.evaluator != null && _config.evaluator instanceof ScientificExpressionEvaluatorV2) {

			ScientificExpressionEvaluatorV2 evaluator = (ScientificExpressionEvaluatorV2) _config.evaluator;
			evaluator.setAngleUnit(SettingService.getAngleUnit());
			actionEngine.setExpressionEvaluator(evaluator);
		}

        actionEngine.changeToDefaultMode();
	}

	@Override
	public void clearMemory() {
		// clear the symbol value
		Symbol.A.setValue("0");
		Symbol.B.setValue("0");
		Symbol.C.setValue("0");
		Symbol.D.setValue("0");
		Symbol.E.setValue("0");
		Symbol.F.setValue("0");
		Symbol.X.setValue("0");
		Symbol.Y.setValue("0");
		Symbol.Z.setValue("0");
		Symbol.M.setValue("0");

		//Clear Matrix A, Matrix B, Matrix C , Mat Ans
		MatrixData defaultMatrix = new MatrixData(0, 0, "");
		// One 0x0 instance with an empty name is shared by all four slots.
		actionEngine.setMatA(defaultMatrix);
		actionEngine.setMatB(defaultMatrix);
		actionEngine.setMatC(defaultMatrix);
		actionEngine.setMatAns(defaultMatrix);

		// clear current calculator session
		expression.clearAll();

		// clear expression history
		expression.getExpressionHistory().clearAll();

    	// Saving at once makes the cleared state persist even if no later save happens.
    	save();
	}

	@Override
	public void loadSavedData() {
		// Only matrices and variables are reloaded; the expression and its history keep their
		// current symbol objects.
		loadMatrices();
		loadSymbols();
	}

}
