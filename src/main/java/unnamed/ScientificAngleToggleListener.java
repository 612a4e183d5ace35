/*
 * Any pick from the list dialog makes the engine apply its current function mode again, whatever
 * item was chosen.
 */
package unnamed;

import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.sci.ScientificActionEngine;

public final class ScientificAngleToggleListener implements ListDialogListener {

    final ScientificActionEngine engine;

    public ScientificAngleToggleListener(ScientificActionEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public void onItemSelected(ListItemWrapper listItemWrapper) {

        // Reapply current function mode
        ScientificActionEngine.applyFunctionMode(engine, ScientificActionEngine.getFunctionMode(engine));

    }
}
