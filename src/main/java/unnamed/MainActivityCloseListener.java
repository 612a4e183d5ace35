/*
 * Ad close callback that finishes the MainActivity it holds, so closing the ad also closes that
 * screen.
 */
package unnamed;

import realmax.calc.main.MainActivity;
import realmax.calc.main.RealmaxAdCloseListener;

public final class MainActivityCloseListener implements RealmaxAdCloseListener {

    final MainActivity activity;

    public MainActivityCloseListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.finish();
    }
}
