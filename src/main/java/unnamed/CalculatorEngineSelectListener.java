/*
 * Switches the calculator mode when a mode is picked from a list dialog. The item's value is the
 * mode string passed to the provider.
 */
package unnamed;

import realmax.common.impl.CalculatorEngineProviderImpl;
import realmax.core.CalculatorEngine;
import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;

public final class CalculatorEngineSelectListener implements ListDialogListener {

    final CalculatorEngineProviderImpl provider;

    public CalculatorEngineSelectListener(CalculatorEngineProviderImpl impl) {
        super();
        provider = impl;
    }

    @Override
    public void onItemSelected(ListItemWrapper wrapper) {
        String mode = (String) wrapper.getValue();
        // Picking the mode that is already current does nothing, so memory is kept.
        if (! CalculatorEngineProviderImpl.getCurrentMode(provider).equals(mode)) {
            CalculatorEngine engine;
            engine = provider.getEngine(mode);
            // A mode with no engine leaves everything unchanged. Otherwise memory is cleared
            // first, then the mode is stored and listeners are told.
            if (engine != null) {
                engine.clearMemory();
                CalculatorEngineProviderImpl.setCurrentMode(provider, mode);
                provider.fireEngineChangeEvent();
            }
        }
    }

}
