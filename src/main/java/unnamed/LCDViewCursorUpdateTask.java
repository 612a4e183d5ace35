/*
 * Redraws an LCDView for the cursor, but only once at least 750 ms have passed since the last
 * draw.
 */
package unnamed;

import realmax.core.common.lcd.LCDView;

public final class LCDViewCursorUpdateTask implements Runnable {

    final LCDView lcdView;

    public LCDViewCursorUpdateTask(LCDView view) {
        super();
        this.lcdView = view;
    }

    @Override
    public void run() {
        try {
            if ( (System.currentTimeMillis() - LCDView.getLastDrawTime(lcdView)) < 750L ) {
                // Too premature. Wait for next scheduled time
                return;
            }
            LCDView.redrawView(lcdView);
        } finally {
            lcdView.cursorUpdatePosted = false;
        }
    }
}
