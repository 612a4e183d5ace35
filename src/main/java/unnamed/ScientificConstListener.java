/*
 * Appends a constant symbol, built from the chosen math constant, to the scientific engine's
 * expression.
 */
package unnamed;

import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.sci.ScientificActionEngine;
import realmax.core.sci.canst.MathConstWrapper;
import realmax.math.service.Symbol;
import realmax.math.util.MathConst;

public final class ScientificConstListener implements ListDialogListener {

    final ScientificActionEngine engine;

    public ScientificConstListener(ScientificActionEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public void onItemSelected(ListItemWrapper listItemWrapper) {
        // The dialog must hold MathConstWrapper items; any other ListItemWrapper subtype throws
        // ClassCastException here.
        MathConst mathConst = ((MathConstWrapper) listItemWrapper).getMathConst();
        ScientificActionEngine.getExpression(engine).append(Symbol.createConstant(mathConst));
    }

}
