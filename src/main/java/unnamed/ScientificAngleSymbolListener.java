/*
 * Appends an angle-unit symbol to the scientific engine's expression, based on the unit picked in
 * a list dialog.
 */
package unnamed;

import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.sci.ScientificActionEngine;
import realmax.math.service.Symbol;

public final class ScientificAngleSymbolListener implements ListDialogListener {

    final ScientificActionEngine engine;

    public ScientificAngleSymbolListener(ScientificActionEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public void onItemSelected(ListItemWrapper listItemWrapper) {
        String angleType = (String) listItemWrapper.getValue();
        // Values are matched against the fixed English strings "Degrees", "Radian" and "Gradien".
        // Any other value, including null, appends nothing.
        if ( "Degrees".equals(angleType) ) {
            ScientificActionEngine.getExpression(engine).append(Symbol.ANGLE_DEGREE);
        } else if ( "Radian".equals(angleType) ) {
            ScientificActionEngine.getExpression(engine).append(Symbol.ANGLE_RADIAN);
        } else if ( "Gradien".equals(angleType) )  {
            ScientificActionEngine.getExpression(engine).append(Symbol.ANGLE_GRADIAN);
        }
    }

}
