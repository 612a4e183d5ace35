/*
 * Callbacks ControllerButton fires, one for each arrow direction it presses.
 */
package realmax.comp.arrow;

public interface ControllerButtonListener {
	public void onLeftButtonClicked();

	public void onRightButtonClicked();

	public void onUpButtonClicked();

	public void onDownButtonClicked();
}
