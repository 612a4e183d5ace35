package realmax.core.sci;

import realmax.common.CalculatorEngineConfig;
import realmax.math.service.ExpressionEvaluator;

/**
 * A Scientific-family mode: the function mode to switch to and the evaluator to install.
 */
public class SciCalculatorEngineConfig extends CalculatorEngineConfig {

    public FUNCTION_MODE function_mode;

    public ExpressionEvaluator evaluator;
}
