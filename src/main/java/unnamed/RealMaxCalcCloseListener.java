/*
 * Ad close callback that closes the whole application through the RealMaxCalc service, which it
 * looks up from ServiceFactory on each call.
 */
package unnamed;

import realmax.ServiceFactory;
import realmax.calc.main.RealMaxCalc;
import realmax.calc.main.RealmaxAdCloseListener;
import realmax.core.base.BaseActionEngine;

public final class RealMaxCalcCloseListener implements RealmaxAdCloseListener {

    final BaseActionEngine engine;

    public RealMaxCalcCloseListener(BaseActionEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public final void onClose() {
        ServiceFactory.getService(RealMaxCalc.class).closeApplication();
    }
}
