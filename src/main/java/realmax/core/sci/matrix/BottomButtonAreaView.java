/*
 * Builds a four-by-five grid of twenty matrix-mode buttons and positions them in equal cells
 * whenever it is laid out. Buttons 14 and 15 are red buttons made by createRedButton, and the rest
 * come from createButton. As a ToggleButtonReSetter it ignores shift, alpha and hyp resets, and on
 * an STO-related refresh it only redraws five of its buttons.
 */
package realmax.core.sci.matrix;

import android.content.Context;

import realmax.comp.CalcButton;
import realmax.comp.CalcRedButton;
import realmax.core.AbstractButtonView;
import realmax.core.sci.ToggleButtonReSetter;

public class BottomButtonAreaView extends AbstractButtonView implements ToggleButtonReSetter {

    /**
     * Kept from the constructor and passed to every button it creates.
     */
    private Context context;

    private CalcButton button11;
    private CalcButton button12;
    private CalcButton button13;
    private CalcButton button14;
    private CalcButton button15;
    private CalcButton button21;
    private CalcButton button22;
    private CalcButton button23;
    private CalcButton button24;
    private CalcButton button25;
    private CalcButton button31;
    private CalcButton button32;
    private CalcButton button33;
    private CalcButton button34;
    private CalcButton button35;
    private CalcButton button41;
    private CalcButton button42;
    private CalcButton button43;
    private CalcButton button44;
    private CalcButton button45;

    public BottomButtonAreaView(Context context) {
        super(context);
        this.context = context;

        // Each number matches the field's row and column in onLayout; for example, 23 sits in row
        // two, column three.
        button11 = createButton(this.context, 11, "mat_large_11");
        button12 = createButton(this.context, 12, "mat_large_12");
        button13 = createButton(this.context, 13,  "mat_large_13");
        // Red buttons receive the given number plus 1000 as their view id, so button 14 gets id
        // 1014.
        button14 = createRedButton(this.context, 14, "mat_large_14");
        button15 = createRedButton(this.context, 15, "mat_large_15");
        button21 = createButton(this.context, 21, "mat_large_21");
        button22 = createButton(this.context, 22, "mat_large_22");
        button23 = createButton(this.context, 23, "mat_large_23");
        button24 = createButton(this.context, 24, "mat_large_24");
        button25 = createButton(this.context, 25, "mat_large_25");
        button31 = createButton(this.context, 31, "mat_large_31");
        button32 = createButton(this.context, 32, "mat_large_32");
        button33 = createButton(this.context, 33, "mat_large_33");
        button34 = createButton(this.context, 34, "mat_large_34");
        button35 = createButton(this.context, 35, "mat_large_35");
        button41 = createButton(this.context, 41, "mat_large_41");
        button42 = createButton(this.context, 42, "mat_large_42");
        button43 = createButton(this.context, 43, "mat_large_43");
        button44 = createButton(this.context, 44, "mat_large_44");
        button45 = createButton(this.context, 45, "mat_large_45");

        // The buttons are passed in the same row order that onLayout arranges them.
        addButtons(button11, button12, button13, button14, button15, button21, button22, button23, button24, button25, button31, button32, button33, button34, button35, button41, button42, button43, button44, button45);


    }

    public CalcRedButton createRedButton(Context context, int id, String text) {
        CalcRedButton redButton = new CalcRedButton(context,  text);
        redButton.setId(id+1000);
        return redButton;
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Integer division drops remainders: a 503x402 area gives 100-pixel columns and 100-pixel
        // rows starting at 0, 100, 200 and 300, and the 3 and 2 leftover pixels are not part of
        // any cell size.
        int buttonWidth=width/5;
        int buttonHeight = height/4;
        arrangeRow(0, 0, buttonWidth, buttonHeight, button11, button12, button13, button14, button15);
        arrangeRow(0, buttonHeight, buttonWidth, buttonHeight, button21, button22, button23, button24, button25);
        arrangeRow(0, buttonHeight*2, buttonWidth, buttonHeight, button31, button32, button33, button34, button35);
        arrangeRow(0, buttonHeight*3, buttonWidth, buttonHeight, button41, button42, button43, button44, button45);
    }

    /**
     * The three toggle resets and refreshHypButtons leave this pad unchanged; only
     * refreshSTORelatedButtons acts.
     */
    @Override
    public void resetToggleOnShiftButton() {
        // do nothing
    }

    @Override
    public void resetToggleOnAlphaButton() {
        // do nothing
    }

    @Override
    public void resetToggleOnHypButton() {
        // do nothing
    }

    @Override
    public void refreshSTORelatedButtons() {
        // Only these five buttons are invalidated so that they redraw; the others keep their
        // current drawing until something else invalidates them.
        button24.invalidate();
        button25.invalidate();
        button43.invalidate();
        button44.invalidate();
        button45.invalidate();
    }

    @Override
    public void refreshHypButtons() {
        // do nothing
    }


}
