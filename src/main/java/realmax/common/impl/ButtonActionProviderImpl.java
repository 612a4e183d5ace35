/*
 * Keeps ButtonData in a HashMap keyed by symbol string; registering the same string again replaces
 * the earlier entry, and looking up an unregistered string returns null.
 */
package realmax.common.impl;

import java.util.HashMap;
import java.util.Map;

import realmax.common.ButtonActionProvider;
import realmax.common.ButtonData;

public class ButtonActionProviderImpl implements ButtonActionProvider {

    private Map<String, ButtonData> actions;

    public ButtonActionProviderImpl() {
        actions = new HashMap<String, ButtonData>();
    }

    @Override
    public void registerAction(String symbol, ButtonData action) {
        actions.put(symbol, action);
    }

    @Override
    public ButtonData getAction(String symbol) {
        return actions.get(symbol);
    }
}
