/*
 * Sets the scientific engine's angle unit from a list dialog pick by mapping Degrees, Radian and
 * Gradien to the matching AngleUnit.
 */
package unnamed;

import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.sci.ScientificActionEngine;
import realmax.math.common.AngleUnit;

public final class ScientificAngleUnitListener implements ListDialogListener {

    final ScientificActionEngine engine;

    public ScientificAngleUnitListener(ScientificActionEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public void onItemSelected(ListItemWrapper listItemWrapper) {
        String angleType = (String) listItemWrapper.getValue();
        // Matching is exact and case-sensitive, so "degrees" or any unknown value leaves the unit
        // unchanged.
        if ( "Degrees".equals(angleType) ) {
            ScientificActionEngine.applyAngleUnit(engine, AngleUnit.DEGREES);
        } else if ( "Radian".equals(angleType) ) {
            ScientificActionEngine.applyAngleUnit(engine, AngleUnit.RADIAN);
        } else if ( "Gradien".equals(angleType) )  {
            ScientificActionEngine.applyAngleUnit(engine, AngleUnit.GRADIAN);
        }
    }

}
