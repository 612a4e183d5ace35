/*
 * Runs the scientific calculator mode. The constructor restores the ten variables A to F, X, Y, Z
 * and M and the saved expression from SettingService. It then rebinds the restored variable
 * symbols to the shared static Symbol instances and gives the expression to a
 * ScientificActionEngine. The view is built only on the first getView call, when the action engine
 * is also wired to both button areas and initialised. save writes the expression and each variable
 * under "sci_var_*" keys, and clearMemory overwrites those keys with zero and reloads them.
 */
package realmax.core.sci;

import android.content.Context;
import android.view.View;

import java.util.List;

import realmax.calc.settings.SettingService;
import realmax.common.CalculatorEngineConfig;
import realmax.core.CalculatorEngine;
import realmax.core.common.expression.SavedExpression;
import realmax.math.scientific.ScientificExpressionEvaluatorV2;
import realmax.math.service.Symbol;

public class ScientificEngine extends CalculatorEngine {
    /**
     * Stays null until the first getView call; refresh treats null as no view yet.
     */
    private ScientificMainView mainView;
    private SciExpression expression;
    private ScientificActionEngine actionEngine;

    public ScientificEngine(Context context) {
        super(context);
        initVariables();
        // The variables are restored first so that the shared instances resolveSymbols swaps in
        // already hold their saved values; a missing key yields null here.
        final SciExpression oldExpression = SettingService.readObject("sci_expression", SciExpression.class, null);
        if (oldExpression != null) {
            resolveSymbols(oldExpression.getExpression());
            // History entries are resolved too, so recalled expressions also refer to the live
            // variable instances and not to deserialized copies.
            for (SavedExpression savedExpression : oldExpression.getExpressionHistory().getAll()) {
                resolveSymbols(savedExpression.getOriginalExpression());
            }
        }
        expression = (oldExpression != null ? oldExpression : new SciExpression());
        actionEngine = new ScientificActionEngine(context, expression);
    }

    private static void initVariables() {
        final Symbol zero = Symbol.createValue("0");
        // Only the stored value is copied into each static symbol, so expressions that reference
        // the instance keep seeing it; an absent key falls back to a fresh value symbol of "0".
        Symbol.A.setValue(SettingService.readObject("sci_var_a", Symbol.class, zero).getValue());
        Symbol.B.setValue(SettingService.readObject("sci_var_b", Symbol.class, zero).getValue());
        Symbol.C.setValue(SettingService.readObject("sci_var_c", Symbol.class, zero).getValue());
        Symbol.D.setValue(SettingService.readObject("sci_var_d", Symbol.class, zero).getValue());
        Symbol.E.setValue(SettingService.readObject("sci_var_e", Symbol.class, zero).getValue());
        Symbol.F.setValue(SettingService.readObject("sci_var_f", Symbol.class, zero).getValue());
        Symbol.X.setValue(SettingService.readObject("sci_var_x", Symbol.class, zero).getValue());
        Symbol.Y.setValue(SettingService.readObject("sci_var_y", Symbol.class, zero).getValue());
        Symbol.Z.setValue(SettingService.readObject("sci_var_z", Symbol.class, zero).getValue());
        Symbol.M.setValue(SettingService.readObject("sci_var_m", Symbol.class, zero).getValue());
    }

    //replaces restored variable symbols with the shared variable instances
    private static void resolveSymbols(List<Symbol> symbols) {
        // A restored symbol is replaced by the first of these ten variables that agrees on
        // operator, constant and conversion flags, name and UI text; symbols with no match, and an
        // empty list, are left as they are.
        final Symbol[] variables = {Symbol.A, Symbol.B, Symbol.C, Symbol.D, Symbol.E, Symbol.F, Symbol.X, Symbol.Y, Symbol.Z, Symbol.M};
        for (int i = 0; i < symbols.size(); i++) {
            for (int j = 0; j < variables.length; j++) {
                final Symbol internalSymbol = variables[j];
                Symbol symbol = symbols.get(i);
                boolean same = (symbol.isOperator == internalSymbol.isOperator);
                same &= (symbol.isConstant() == internalSymbol.isConstant());
                same &= (symbol.isConversion() == internalSymbol.isConversion());
                same &= internalSymbol.getName().equals(symbol.getName());
                same &= internalSymbol.getUiText().equals(symbol.getUiText());
                if (same) {
                    symbols.set(i, internalSymbol);
                    break;
                }
            }
        }
    }

    @Override
    public void refresh() {
        if (mainView != null) {
            mainView.refreshTheme();
            expression.refresh();
        }
    }

    @Override
    public View getView() {
        if (mainView == null) {
            // The view and its LCD model are built once; both button areas are registered as
            // toggle resetters before the action engine is initialised.
            mainView = new ScientificMainView(context, expression, new SciLcdViewModel(context, expression));
            actionEngine.addToggleButtonReSetter(mainView.getUpperButtonAreaView());
            actionEngine.addToggleButtonReSetter(mainView.getBottomButtonAreaView());
            actionEngine.init();
        }
        return mainView;
    }

    @Override
    public void reloadSettings() {
        actionEngine.reloadSettings();
    }

    @Override
    public void save() {
        SettingService.saveObject("sci_expression", expression);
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
    public void registerServices() {

    }

    @Override
    public void masterReset() {
        expression.masterReset();
        actionEngine.masterReset();
    }

    @Override
    public void setConfig(CalculatorEngineConfig config) {
        // The cast assumes a SciCalculatorEngineConfig; any other config type throws
        // ClassCastException.
        final SciCalculatorEngineConfig newConfig = (SciCalculatorEngineConfig) config;
        //set function mode
        actionEngine.changeFunctionMode(newConfig.function_mode);
        //set evaluator
        if (newConfig.evaluator != null) {
            // The function mode is always applied, but the evaluator is replaced only when one is
            // given and it is a ScientificExpressionEvaluatorV2; other evaluators are ignored.
            if (newConfig.evaluator instanceof ScientificExpressionEvaluatorV2) {
                actionEngine.setExpressionEvaluator((ScientificExpressionEvaluatorV2) newConfig.evaluator);
            }
        }
    }

    @Override
    public void clearMemory() {
        // Zero is written under each variable key and initVariables then reloads them, so the
        // static symbols become 0 in storage and in memory alike; the expression is left
        // untouched.
        final Symbol zero = Symbol.createValue("0");
        SettingService.saveObject("sci_var_a", zero);
        SettingService.saveObject("sci_var_b", zero);
        SettingService.saveObject("sci_var_c", zero);
        SettingService.saveObject("sci_var_d", zero);
        SettingService.saveObject("sci_var_e", zero);
        SettingService.saveObject("sci_var_f", zero);
        SettingService.saveObject("sci_var_x", zero);
        SettingService.saveObject("sci_var_y", zero);
        SettingService.saveObject("sci_var_z", zero);
        SettingService.saveObject("sci_var_m", zero);
        initVariables();
    }
}
