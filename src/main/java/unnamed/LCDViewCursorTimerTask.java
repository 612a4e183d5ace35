/*
 * Timer tick that posts the LCDView's redraw runnable to its handler. The cursorUpdatePosted flag
 * stops ticks from queueing another post while one is still pending.
 */
package unnamed;

import java.util.TimerTask;

import realmax.core.common.lcd.LCDView;

public final class LCDViewCursorTimerTask extends TimerTask {

    final LCDView lcdView;

    public LCDViewCursorTimerTask(LCDView view) {
        super();
        lcdView = view;
    }

    @Override
    public void run() {
        if ( ! lcdView.cursorUpdatePosted ) {
            lcdView.cursorUpdatePosted = true;
            LCDView.getHandler(lcdView).post(LCDView.getRedrawRunnable(lcdView));
        }
    }

}
