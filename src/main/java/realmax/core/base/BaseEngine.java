/*
 * Base-mode engine that restores the saved expression and base mode when constructed, builds its
 * view lazily on the first getView, and saves the base mode. The super constructor registers
 * BaseSettingService before this class's field initializer looks it up. Saved X, Y, Z and M
 * symbols are replaced by the shared static instances, so the expression points at the same
 * objects whose values STO and CLR change. The action engine is created in the constructor but
 * only gets the toggle resetter once the view exists.
 */
package realmax.core.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import realmax.ServiceFactory;
import realmax.calc.settings.SettingService;
import realmax.common.CalculatorEngineConfig;
import realmax.core.CalculatorEngine;
import realmax.core.common.expression.Expression;
import realmax.core.common.expression.SavedExpression;
import realmax.math.service.Symbol;

public class BaseEngine extends CalculatorEngine {
	
	
	private BaseMainView baseMainView;
	
	private Expression expression;

	private BaseActionEngine actionEngine;
	
	BaseSettingService baseSettingService =
			ServiceFactory.getService(BaseSettingService.class);

	public BaseEngine(Context context) {
		super(context);
		
		// This is null when nothing was saved, in which case a fresh BaseExpression is used below.
		Expression savedExp = 
				SettingService.readObject("base_expression", BaseExpression.class, null);
		if (savedExp != null) {
			bindVariables(savedExp.getExpression());
			List<SavedExpression> savedExpressions = savedExp.getExpressionHistory().getAll();
			for (SavedExpression savedExpression : savedExpressions){
				// History entries are rebound through their original symbol lists.
				bindVariables(savedExpression.getOriginalExpression());
			}
		}
		
		Expression expression = savedExp;
		if (expression == null){
			expression = new BaseExpression();
		}
		
		// The base is applied to both the setting service and the evaluator, as a mode key does in
		// BaseActionEngine.
		Symbol baseSymbol = SettingService.readObject("base_mode", Symbol.class, null);
		if (baseSymbol != null){
			baseSettingService.setBaseMode(baseSymbol);
			expression.getBaseExpressionEvaluator().changeBaseMode(baseSymbol);
		}
		
		this.expression = expression;

		actionEngine = new BaseActionEngine(context, this.expression);
	}
	
	/**
	 * Matches by operator, constant and conversion flags, name and UI text rather than by
	 * identity. The first variable that matches replaces the element in place, so a restored X
	 * becomes Symbol.X.
	 */
	private static void bindVariables(List<Symbol> elems) {
		Symbol[] variables = { Symbol.X, Symbol.Y, Symbol.Z, Symbol.M};
		for (int i=0; i<elems.size(); i++) {
			Symbol actual = elems.get(i);
			for (int j=0; j<variables.length; j++) {
				Symbol virtual = variables[j];
				if (actual.isOperator == virtual.isOperator &&
					actual.isConstant() == virtual.isConstant() &&
					actual.isConversion() == virtual.isConversion() &&
					virtual.getName().equals(actual.getName()) &&
					virtual.getUiText().equals(actual.getUiText())) {
					
					elems.set(i, virtual);
					break;
				}
			}
		}
	}

	@Override
	public void refresh() {
		// Before getView has run there is no view, so refresh does nothing.
		if (baseMainView != null) {
			baseMainView.refreshTheme();
			expression.refresh();
		}
	}

	@Override
	public View getView() {
		if (baseMainView == null){
			baseMainView = new BaseMainView(context, expression);
			// The action engine needs the view's toggle resetter to swap keys for STO and RCL, so
			// it is handed over as soon as the view is built.
			actionEngine.setToggleButtonReSetter(baseMainView.getToggleButtonReseter());
		}
		return baseMainView;
	}

	@Override
	public void reloadSettings() {
	}

	@Override
	public void save() {
		// Only the base mode is written here, although the constructor also reads
		// "base_expression".
		SettingService.saveObject("base_mode",
				baseSettingService.getBaseMode());
	}

	@Override
	public void registerServices() {
		ServiceFactory.registerService(BaseSettingService.class,
				BaseSettingServiceImpl.class);
	}

	@Override
	public void masterReset() {
	}

	@Override
	public void setConfig(CalculatorEngineConfig config) {
	}

	@Override
	public void clearMemory() {
	}

}
