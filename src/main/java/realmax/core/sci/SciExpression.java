/*
 * An expression that evaluates with ScientificExpressionEvaluatorV2. init sets the angle unit from
 * settings at the time of the call. setExpEvaluator swaps in another evaluator, which keeps
 * whatever angle unit that evaluator already has.
 */
package realmax.core.sci;

import realmax.calc.settings.SettingService;
import realmax.core.common.expression.Expression;
import realmax.math.scientific.ScientificExpressionEvaluatorV2;

public class SciExpression extends Expression{
	
	public SciExpression(){
	}
	
	@Override
	public void init(){
		expEvaluator = new ScientificExpressionEvaluatorV2();
		((ScientificExpressionEvaluatorV2)expEvaluator).setAngleUnit(SettingService.getAngleUnit());	
	}
	
	public void setExpEvaluator(ScientificExpressionEvaluatorV2 expEvaluator){
		this.expEvaluator = expEvaluator;
	}
}
