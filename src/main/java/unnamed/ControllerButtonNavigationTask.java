/*
 * Performs one navigation step for a held ControllerButton by calling the press method that
 * matches its stored direction. The repeat task posts it on each tick.
 */
package unnamed;

import realmax.comp.arrow.ControllerButton;

public final class ControllerButtonNavigationTask implements Runnable {

    final ControllerButton button;

    public ControllerButtonNavigationTask(ControllerButton button) {
        super();
        this.button = button;
    }

    @Override
    public void run() {
        // Pressed is checked again because the button can be released between posting and running.
        // A direction other than the four constants does nothing.
        if (ControllerButton.isPressed(button)) {
            if (ControllerButton.getDirection(button) == ControllerDirection.LEFT) {
                button.pressLeft();
            } else if (ControllerButton.getDirection(button) == ControllerDirection.RIGHT) {
                button.pressRight();
            } else if (ControllerButton.getDirection(button) == ControllerDirection.UP) {
                button.pressUp();
            } else if (ControllerButton.getDirection(button) == ControllerDirection.DOWN) {
                button.pressDown();
            }
        }
    }

}
