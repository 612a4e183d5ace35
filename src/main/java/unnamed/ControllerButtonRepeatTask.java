/*
 * Drives auto-repeat for a held ControllerButton from a worker thread and posts the actual UI work
 * through a Handler. After a first wait of 500 ms, it loops while the button is pressed, sleeps
 * for each tick, and then posts the button's navigation task. A repeating flag on the button marks
 * a run in progress and is cleared when the loop ends.
 */
package unnamed;

import android.os.Handler;

import realmax.comp.arrow.ControllerButton;

public final class ControllerButtonRepeatTask implements Runnable {

    final ControllerButton button;
    final Handler handler;

    public ControllerButtonRepeatTask(ControllerButton button, Handler handler) {
        super();
        this.button = button;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A run that finds the flag already set returns at once and leaves the flag alone.
        if ( ! ControllerButton.isRepeating(button) ) {
            ControllerButton.setRepeating(button, true);
            try {
                Thread.sleep(500L);
            } catch (InterruptedException interruptedException) {
                // If interrupted during that first wait, it posts the refresh task once, clears the
                // flag and stops.
                handler.post(ControllerButton.getRefreshTask(button));
                ControllerButton.setRepeating(button, false);
                return;
            }
            while (ControllerButton.isPressed(button)) {
                try {
                    // Vertical moves repeat more slowly. One extra second of holding gives about
                    // ten left or right steps, but only about two up or down steps.
                    if (ControllerButton.getDirection(button) != ControllerDirection.DOWN && ControllerButton.getDirection(button) != ControllerDirection.UP) {
                        Thread.sleep(100L);
                    } else {
                        Thread.sleep(400L);
                    }
                    if (ControllerButton.isPressed(button)) {
                        // Each tick posts the navigation task, and skips it if the button was let go
                        // during the sleep.
                        handler.post(ControllerButton.getNavigationTask(button));
                    } else {
                        break;
                    }
                } catch (InterruptedException interruptedException) {
                    // If interrupted mid-loop, the button is refreshed and the loop ends. The flag
                    // is still cleared below.
                    handler.post(ControllerButton.getRefreshTask(button));
                    break;
                }
                if (!ControllerButton.isPressed(button)) {
                    break;
                }
            }
            ControllerButton.setRepeating(button, false);
        }
    }

}
