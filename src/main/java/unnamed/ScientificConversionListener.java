/*
 * Appends a conversion symbol, built from the chosen unit conversion, to the scientific engine's
 * expression.
 */
package unnamed;

import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.sci.ScientificActionEngine;
import realmax.core.sci.conv.UnitConvWrapper;
import realmax.math.service.Symbol;
import realmax.math.util.MathConv;

public final class ScientificConversionListener implements ListDialogListener {

    final ScientificActionEngine engine;

    public ScientificConversionListener(ScientificActionEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public void onItemSelected(ListItemWrapper listItemWrapper) {
        // The dialog must hold UnitConvWrapper items; any other ListItemWrapper subtype throws
        // ClassCastException here.
        MathConv mathConv = ((UnitConvWrapper) listItemWrapper).getMathConv();
        ScientificActionEngine.getExpression(engine).append(Symbol.createConversion(mathConv));
    }

}
