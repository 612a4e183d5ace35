/*
 * Callback interface that is handed a CalculatorEngine and returns nothing.
 */
package realmax.core;

public interface CalculatorEngineChangeListener {

    void onCalculatorEngineChanged(CalculatorEngine engine);
}
