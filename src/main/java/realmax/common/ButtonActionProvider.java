/*
 * Interface that registers ButtonData under a String key and looks it up again.
 */
package realmax.common;

public interface ButtonActionProvider {

    void registerAction(String symbol, ButtonData action);

    ButtonData getAction(String symbol);
}
