package realmax.core.base;

import android.content.Context;

import realmax.comp.SmallCalcButton;
import realmax.comp.arrow.ControllerButton;
import realmax.comp.arrow.ControllerButtonListener;
import realmax.core.AbstractButtonView;
import realmax.core.sci.ToggleButtonReSetter;

/**
 * Builds the small-button area above the bottom grid: a 5-row by 6-column grid in which the
 * controller (arrow) button spans columns 3–5 of the first two rows. Buttons 11 and 12 are
 * toggles, and the ToggleButtonReSetter methods clear them or redraw the store-related buttons.
 * The controller button forwards its events to the listener given to the constructor.
 */
public class TopButtonAreaView extends AbstractButtonView implements
		ToggleButtonReSetter {

	private Context context;
	/**
	 * Supplied by the owner. In BaseMainView this is the LCDController.
	 */
	private ControllerButtonListener controllerButtonListener;
	
	private SmallCalcButton smallButton11;
	private SmallCalcButton smallButton12;
	private SmallCalcButton smallButton13;
	private SmallCalcButton smallButton21;
	private SmallCalcButton smallButton22;
	private SmallCalcButton smallButton23;
	private ControllerButton controllerButton;
	
	private SmallCalcButton smallButton31;
	private SmallCalcButton smallButton32;
	private SmallCalcButton smallButton33;
	private SmallCalcButton smallButton34;
	private SmallCalcButton smallButton35;
	private SmallCalcButton smallButton36;
	
	private SmallCalcButton smallButton41;
	private SmallCalcButton smallButton42;
	private SmallCalcButton smallButton43;
	private SmallCalcButton smallButton44;
	private SmallCalcButton smallButton45;
	private SmallCalcButton smallButton46;
	
	private SmallCalcButton smallButton51;
	private SmallCalcButton smallButton52;
	private SmallCalcButton smallButton53;
	private SmallCalcButton smallButton54;
	private SmallCalcButton smallButton55;
	private SmallCalcButton smallButton56;

	public TopButtonAreaView(Context c, ControllerButtonListener controllerButtonListener) {
		super(c);
		this.context = c;
		this.controllerButtonListener = controllerButtonListener;
		
		// Buttons 11 and 12 are made toggles here so that resetToggleOnShiftButton and
		// resetToggleOnAlphaButton can clear them later.
		smallButton11 = createButton(this.context, 11, "base_small_11");
		smallButton11.setToggle(true);
		smallButton12 = createButton(this.context, 12, "base_small_12");
		smallButton12.setToggle(true);
		smallButton13 = createButton(this.context, 13, "base_small_13");
		
		smallButton21 = createButton(this.context, 21, "base_small_21");
		smallButton22 = createButton(this.context, 22, "base_small_22");
		smallButton23 = createButton(this.context, 23, "base_small_23");
		controllerButton = new ControllerButton(context);
		// The listener must be set here, because it is not kept anywhere else in the button.
		controllerButton.setControllerButtonListener(this.controllerButtonListener);
		
		smallButton31 = createButton(this.context, 31, "base_small_31");
		smallButton32 = createButton(this.context, 32, "base_small_32");
		smallButton33 = createButton(this.context, 33, "base_small_33");
		smallButton34 = createButton(this.context, 34, "base_small_34");
		smallButton35 = createButton(this.context, 35, "base_small_35");
		smallButton36 = createButton(this.context, 36, "base_small_36");
		
		smallButton41 = createButton(this.context, 41, "base_small_41");
		smallButton42 = createButton(this.context, 42, "base_small_42");
		smallButton43 = createButton(this.context, 43, "base_small_43");
		smallButton44 = createButton(this.context, 44, "base_small_44");
		smallButton45 = createButton(this.context, 45, "base_small_45");
		smallButton46 = createButton(this.context, 46, "base_small_46");
		
		smallButton51 = createButton(this.context, 51, "base_small_51");
		smallButton52 = createButton(this.context, 52, "base_small_52");
		smallButton53 = createButton(this.context, 53, "base_small_53");
		smallButton54 = createButton(this.context, 54, "base_small_54");
		smallButton55 = createButton(this.context, 55, "base_small_55");
		smallButton56 = createButton(this.context, 56, "base_small_56");

		// The controller button is registered together with the small buttons, so it is laid out
		// and drawn like them.
		addButtons(smallButton11, smallButton12, smallButton13, controllerButton,
				smallButton21, smallButton22, smallButton23,
				smallButton31, smallButton32, smallButton33, smallButton34, smallButton35, smallButton36,
				smallButton41, smallButton42, smallButton43, smallButton44, smallButton45, smallButton46,
				smallButton51, smallButton52, smallButton53, smallButton54, smallButton55, smallButton56);
	}
	
	/**
	 * Creates a SmallCalcButton labelled with its number.
	 */
	public SmallCalcButton createButton(Context context, int id) {
		// Builds a button with no image and its number as text, for example id 13 gives the text
		// "13" and view id 1013. The constructor does not use this overload.
		SmallCalcButton button = new SmallCalcButton(context, null);
		button.setText(String.valueOf(id));
		button.setId(id + 1000);

		return button;
	}

	/**
	 * Creates a SmallCalcButton drawn with the given image.
	 */
	@Override
	public SmallCalcButton createButton(Context context, int id, String imageName) {
		SmallCalcButton button = new SmallCalcButton(context, imageName);
		// Uses the same id + 1000 scheme as the text-only overload, so both variants give the same
		// view id for the same number.
		button.setId(id + 1000);

		return button;
	}

	@Override
	public void resetToggleOnShiftButton() {
		smallButton11.resetToggle();
	}

	@Override
	public void resetToggleOnAlphaButton() {
		smallButton12.resetToggle();
	}

	/**
	 * Does nothing in this layout.
	 */
	@Override
	public void resetToggleOnHypButton() {
	}

	@Override
	public void refreshSTORelatedButtons() {
		// Invalidating schedules a redraw, so buttons 23 and 41–56 repaint whatever their current
		// state shows.
		smallButton23.invalidate();
		smallButton41.invalidate();
		smallButton42.invalidate();
		smallButton43.invalidate();
		smallButton44.invalidate();
		smallButton45.invalidate();
		smallButton46.invalidate();
		smallButton51.invalidate();
		smallButton52.invalidate();
		smallButton53.invalidate();
		smallButton54.invalidate();
		smallButton55.invalidate();
		smallButton56.invalidate();
	}

	/**
	 * Does nothing in this layout.
	 */
	@Override
	public void refreshHypButtons() {		
	}
	
	@Override
	protected void onLayout(boolean arg0, int l, int t, int r, int b) {
		int bodyWidth = r - l;
		int bodyHeight = b - t;
		
		// For a 600 by 500 body, the cells are 100 by 100, and the controller is placed at x 300,
		// y 0 with a 300 by 200 area, covering the right half of rows 0 and 1.
		int rowHeight = bodyHeight/5;
		int columnWidth = bodyWidth/6;
		
		arrangeRow(0               , 0               , columnWidth, rowHeight, smallButton11, smallButton12, smallButton13);
		arrangeRow(	3 * columnWidth, 0				 , 3 * columnWidth, 2 * rowHeight, controllerButton);
		arrangeRow(	0			   ,   rowHeight	 , columnWidth, rowHeight, smallButton21, smallButton22, smallButton23);
		arrangeRow(	0			   , 2 * rowHeight	 , columnWidth, rowHeight, smallButton31, smallButton32, smallButton33, smallButton34, smallButton35, smallButton36);
		arrangeRow(	0			   , 3 * rowHeight	 , columnWidth, rowHeight, smallButton41, smallButton42, smallButton43, smallButton44, smallButton45, smallButton46);
		arrangeRow(	0			   , 4 * rowHeight	 , columnWidth, rowHeight, smallButton51, smallButton52, smallButton53, smallButton54, smallButton55, smallButton56);
	}
}
