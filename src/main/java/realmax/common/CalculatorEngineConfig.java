package realmax.common;

/**
 * Per-mode configuration handed to an engine when its mode becomes current.
 */
public class CalculatorEngineConfig {
}
