package realmax.math.service;

import java.util.List;

/**
 * Evaluates a list of symbols to one result symbol. The list passed in may be changed.
 */
public interface ExpressionEvaluator {

    Symbol process(List<Symbol> symbols);
}
