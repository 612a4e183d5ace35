/*
 * Builds the scientific mode's upper keypad: twenty-four small buttons plus an arrow controller
 * whose events go straight to the listener passed in. Shift, alpha and hyp are toggle buttons. The
 * ToggleButtonReSetter methods let the action engine clear those toggles and force fixed groups of
 * buttons to redraw after STO or hyp changes. onLayout places everything on a grid six cells wide
 * and five rows tall.
 */
package realmax.core.sci;

import android.content.Context;

import realmax.comp.SmallCalcButton;
import realmax.comp.arrow.ControllerButton;
import realmax.comp.arrow.ControllerButtonListener;
import realmax.core.AbstractButtonView;

public class TopButtonAreaView extends AbstractButtonView implements ToggleButtonReSetter {
    private Context buttonContext;
    private ControllerButtonListener controllerListener;

    private SmallCalcButton shiftButton, alphaButton, button13, button21, button22, button23, button31, button32, button33, button34, button35, button36, button41,
            button42, hypButton, button44, button45, button46, button51, button52, button53, button54, button55, button56;

    private ControllerButton arrowButton;

    public TopButtonAreaView(Context context, final ControllerButtonListener listener) {
        super(context);

        buttonContext = context;
        controllerListener = listener;

        // Each button's id is its index plus 1000 (shift gets 1011), and its text key is
        // "sci_small_" followed by the same index.
        shiftButton = createButton(buttonContext, 11, "sci_small_11");
        shiftButton.setToggle(true);
        alphaButton = createButton(buttonContext, 12, "sci_small_12");
        alphaButton.setToggle(true);
        button13 = createButton(buttonContext, 13, "sci_small_13");
        button21 = createButton(buttonContext, 21, "sci_small_21");
        button22 = createButton(buttonContext, 22, "sci_small_22");
        button23 = createButton(buttonContext, 23, "sci_small_23");

        // The arrow controller is not a SmallCalcButton; it reports presses to the listener, which
        // ScientificMainView supplies as its LCDController.
        arrowButton = new ControllerButton(buttonContext);
        arrowButton.setControllerButtonListener(controllerListener);

        button31 = createButton(buttonContext, 31, "sci_small_31");
        button32 = createButton(buttonContext, 32, "sci_small_32");
        button33 = createButton(buttonContext, 33, "sci_small_33");
        button34 = createButton(buttonContext, 34, "sci_small_34");
        button35 = createButton(buttonContext, 35, "sci_small_35");
        button36 = createButton(buttonContext, 36, "sci_small_36");
        button41 = createButton(buttonContext, 41, "sci_small_41");
        button42 = createButton(buttonContext, 42, "sci_small_42");
        hypButton = createButton(buttonContext, 43, "sci_small_43");
        hypButton.setToggle(true);
        button44 = createButton(buttonContext, 44, "sci_small_44");
        button45 = createButton(buttonContext, 45, "sci_small_45");
        button46 = createButton(buttonContext, 46, "sci_small_46");
        button51 = createButton(buttonContext, 51, "sci_small_51");
        button52 = createButton(buttonContext, 52, "sci_small_52");
        button53 = createButton(buttonContext, 53, "sci_small_53");
        button54 = createButton(buttonContext, 54, "sci_small_54");
        button55 = createButton(buttonContext, 55, "sci_small_55");
        button56 = createButton(buttonContext, 56, "sci_small_56");

        // This sets the order in which views are added; onLayout positions each button explicitly.
        addButtons(shiftButton, alphaButton, button13, arrowButton, button21, button22, button23, button31, button32, button33, button34, button35, button36, button41, button42,
                hypButton, button44, button45, button46, button51, button52, button53, button54, button55, button56);
    }

    /**
     * Unlike the overridden variant, this one labels the button with its index digits; index 31
     * gives the text "31" and id 1031.
     */
    public SmallCalcButton createButton(final Context context, final int index) {
        final SmallCalcButton button = new SmallCalcButton(context, null);
        button.setText(String.valueOf(index));
        button.setId(index + 1000);
        return button;
    }

    @Override
    public SmallCalcButton createButton(final Context context, final int index, final String text) {
        final SmallCalcButton button = new SmallCalcButton(context, text);
        button.setId(index + 1000);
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

    @Override
    public void refreshSTORelatedButtons() {
        // invalidate only schedules a redraw, so these buttons repaint with whatever state they
        // read on their next draw.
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

    @Override
    public void refreshHypButtons() {
        // Only the three buttons to the right of hyp are redrawn here.
        button44.invalidate();
        button45.invalidate();
        button46.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cells are a sixth of the width and a fifth of the height, rounded down; at 600 by 500
        // each cell is 100 by 100, and any leftover pixels stay empty.
        final int pW = (r - l) / 6, pH = (b - t) / 5;
        // Rows 0 and 1 hold three buttons each on the left; the arrow controller gets one slot
        // three cells wide and two rows tall, starting at column 3.
        arrangeRow(0, 0, pW, pH, shiftButton, alphaButton, button13);
        arrangeRow(pW * 3, 0, pW * 3, pH * 2, arrowButton);
        arrangeRow(0, pH, pW, pH, button21, button22, button23);
        arrangeRow(0, pH * 2, pW, pH, button31, button32, button33, button34, button35, button36);
        arrangeRow(0, pH * 3, pW, pH, button41, button42, hypButton, button44, button45, button46);
        arrangeRow(0, pH * 4, pW, pH, button51, button52, button53, button54, button55, button56);
    }
}
