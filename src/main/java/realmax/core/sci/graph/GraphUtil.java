package realmax.core.sci.graph;

import java.util.ArrayList;
import java.util.List;

import realmax.math.common.SyntaxErrorException;
import realmax.math.service.ExpressionEvaluator;
import realmax.math.service.Symbol;
import realmax.math.util.ExpressionUtil;

public class GraphUtil {

    /**
     * Splits the expression at each colon into the functions of X to plot. Each one is evaluated
     * once with X = 1, so a function that does not evaluate throws its error before any plotting.
     */
    public static List<List<Symbol>> solve(List<Symbol> expression, ExpressionEvaluator evaluator) {
        List<List<Symbol>> functions = ExpressionUtil.splitExprssion(expression, Symbol.COLON);
        if (functions.isEmpty()) {
            throw SyntaxErrorException.SYNTAX_ERROR;
        }
        Symbol.X.setValue(1);
        for (List<Symbol> function : functions) {
            evaluator.process(new ArrayList<Symbol>(function));
        }
        return functions;
    }
}
