/*
 * Builds and places the small keys of the matrix screen's upper key area. Each key is named by a
 * two-digit row-and-column number, used in its key code and as its view id plus 1000. A
 * ControllerButton, wired to the listener given in the constructor, sits in the upper right.
 * onLayout divides the area into a 6-column by 5-row grid. The toggle-reset methods clear the
 * shift, alpha and hyp toggles. The refresh methods invalidate keys so they are redrawn.
 */
package realmax.core.sci.matrix;

import android.content.Context;

import realmax.comp.SmallCalcButton;
import realmax.comp.arrow.ControllerButton;
import realmax.comp.arrow.ControllerButtonListener;
import realmax.core.AbstractButtonView;
import realmax.core.sci.ToggleButtonReSetter;

public class TopButtonAreaView extends AbstractButtonView implements ToggleButtonReSetter {

	private Context context;
	private ControllerButtonListener listener;

	private SmallCalcButton shiftButton;
	private SmallCalcButton alphaButton;
	private SmallCalcButton button13;
	private SmallCalcButton button21;
	private SmallCalcButton button22;
	private SmallCalcButton button23;
	private ControllerButton controllerButton;
	private SmallCalcButton button31;
	private SmallCalcButton button32;
	private SmallCalcButton button33;
	private SmallCalcButton button34;
	private SmallCalcButton button35;
	private SmallCalcButton button36;
	private SmallCalcButton button41;
	private SmallCalcButton button42;
	private SmallCalcButton hypButton;
	private SmallCalcButton button44;
	private SmallCalcButton button45;
	private SmallCalcButton button46;
	private SmallCalcButton button51;
	private SmallCalcButton button52;
	private SmallCalcButton button53;
	private SmallCalcButton button54;
	private SmallCalcButton button55;
	private SmallCalcButton button56;

	/**
	 * The listener goes only to the ControllerButton; the other keys get just a context, an id and
	 * a key code.
	 */
	public TopButtonAreaView(Context context, ControllerButtonListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		shiftButton = createButton(this.context, 11, "mat_small_11");
		// Shift, alpha and hyp are the only keys set as toggles, so they are the ones the reset
		// methods clear.
		shiftButton.setToggle(true);
		alphaButton = createButton(this.context, 12, "mat_small_12");
		alphaButton.setToggle(true);
		button13 = createButton(this.context, 13, "mat_small_13");
		button21 = createButton(this.context, 21, "mat_small_21");
		button22 = createButton(this.context, 22, "mat_small_22");
		button23 = createButton(this.context, 23, "mat_small_23");

		controllerButton = new ControllerButton(this.context);
		controllerButton.setControllerButtonListener(this.listener);

		button31 = createButton(this.context, 31, "mat_small_31");
		button32 = createButton(this.context, 32, "mat_small_32");
		button33 = createButton(this.context, 33, "mat_small_33");
		button34 = createButton(this.context, 34, "mat_small_34");
		button35 = createButton(this.context, 35, "mat_small_35");
		button36 = createButton(this.context, 36, "mat_small_36");
		button41 = createButton(this.context, 41, "mat_small_41");
		button42 = createButton(this.context, 42, "mat_small_42");
		hypButton = createButton(this.context, 43, "mat_small_43");
		hypButton.setToggle(true);
		button44 = createButton(this.context, 44, "mat_small_44");
		button45 = createButton(this.context, 45, "mat_small_45");
		button46 = createButton(this.context, 46, "mat_small_46");
		button51 = createButton(this.context, 51, "mat_small_51");
		button52 = createButton(this.context, 52, "mat_small_52");
		button53 = createButton(this.context, 53, "mat_small_53");
		button54 = createButton(this.context, 54, "mat_small_54");
		button55 = createButton(this.context, 55, "mat_small_55");
		button56 = createButton(this.context, 56, "mat_small_56");

		// All 25 views are added, including the controller, so each one can be placed in onLayout.
		addButtons(shiftButton, alphaButton, button13, controllerButton, button21, button22, button23, button31, button32, button33, button34, button35, button36, button41, button42, hypButton, button44, button45, button46, button51, button52, button53, button54, button55, button56);
	}

	/**
	 * Overload without a key code: the button gets a null key code and shows its number as text,
	 * with the same id + 1000 scheme as the keyed overload.
	 */
	public SmallCalcButton createButton(Context context, int id) {
		SmallCalcButton button = new SmallCalcButton(context, null);
		button.setText(String.valueOf(id));
		button.setId(id + 1000);

		return button;
	}

	@Override
	public SmallCalcButton createButton(Context context, int id, String keyCode) {
		SmallCalcButton button = new SmallCalcButton(context, keyCode);
		button.setId(id + 1000);

		return button;
	}

	@Override
	public void resetToggleOnShiftButton() {
		shiftButton.resetToggle();
	}

	@Override
	public void resetToggleOnAlphaButton() {
		alphaButton.resetToggle();
	}

	@Override
	public void resetToggleOnHypButton() {
		hypButton.resetToggle();
	}

	/**
	 * Invalidates every key in row 4 and row 5 except button51, so those keys are redrawn.
	 */
	@Override
	public void refreshSTORelatedButtons() {
		button41.invalidate();
		button42.invalidate();
		hypButton.invalidate();
		button44.invalidate();
		button45.invalidate();
		button46.invalidate();
		button52.invalidate();
		button53.invalidate();
		button54.invalidate();
		button55.invalidate();
		button56.invalidate();
	}

	/**
	 * Invalidates only keys 44 to 46, which follow the hyp key in row 4.
	 */
	@Override
	public void refreshHypButtons() {
		button44.invalidate();
		button45.invalidate();
		button46.invalidate();
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		// Each cell is one sixth of the width and one fifth of the height; a 600 by 500 area gives
		// 100 by 100 cells, with integer division dropping any remainder.
		int buttonWidth = (arg3 - arg1) / 6;
		int buttonHeight = (arg4 - arg2) / 5;

		arrangeRow(0, 0, buttonWidth, buttonHeight, shiftButton, alphaButton, button13);
		// The controller starts at the fourth column and takes three columns and two rows (300 by
		// 200 in the example), so rows 0 and 1 hold only three keys each on the left.
		arrangeRow(buttonWidth * 3, 0, buttonWidth * 3, buttonHeight * 2, controllerButton);
		arrangeRow(0, buttonHeight, buttonWidth, buttonHeight, button21, button22, button23);
		// Rows 2 to 4 each place six keys across the full width.
		arrangeRow(0, buttonHeight * 2, buttonWidth, buttonHeight, button31, button32, button33, button34, button35, button36);
		arrangeRow(0, buttonHeight * 3, buttonWidth, buttonHeight, button41, button42, hypButton, button44, button45, button46);
		arrangeRow(0, buttonHeight * 4, buttonWidth, buttonHeight, button51, button52, button53, button54, button55, button56);
	}
}
