/*
 * Ad close callback that closes the application via the RealMaxCalc service, fetched from
 * ServiceFactory each time onClose runs.
 */
package unnamed;

import realmax.ServiceFactory;
import realmax.calc.main.RealMaxCalc;
import realmax.calc.main.RealmaxAdCloseListener;
import realmax.core.sci.ScientificActionEngine;

public final class ScientificCloseListener implements RealmaxAdCloseListener {

    final ScientificActionEngine engine;

    public ScientificCloseListener(ScientificActionEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    public final void onClose() {
        ServiceFactory.getService(RealMaxCalc.class).closeApplication();
    }
}
