/*
 * Puts a ControllerButton back to its released image and invalidates it so it redraws. The repeat
 * task posts it when a sleep is interrupted.
 */
package unnamed;

import realmax.comp.arrow.ControllerButton;

public final class ControllerButtonRefreshTask implements Runnable {

    final ControllerButton button;

    public ControllerButtonRefreshTask(ControllerButton button) {
        super();
        this.button = button;
    }

    @Override
    public void run() {
        button.setImageResource(ControllerButton.getImageResource(button).releasedImageResource);
        button.invalidate();
    }

}
