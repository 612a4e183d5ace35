/*
 * A 4-row by 5-column block of calculator buttons. Each button is known by a two-digit row-column
 * code, and the two rightmost buttons of the top row are red. The constructor creates all 20
 * buttons and adds them. onLayout divides the given area into equal cells and places each row left
 * to right. The three toggle-reset methods and refreshHypButtons have no effect here, and
 * refreshSTORelatedButtons redraws a fixed set of five buttons.
 */
package realmax.core.sci;

import android.content.Context;

import realmax.comp.CalcButton;
import realmax.comp.CalcRedButton;
import realmax.core.AbstractButtonView;

public class BottomButtonAreaView extends AbstractButtonView implements ToggleButtonReSetter{
	/**
	 * Kept so that every button is created with the same context.
	 */
	private Context context;

	private CalcButton button11;
    private CalcButton button12;
    private CalcButton button13;
    private CalcButton redButton14;
    private CalcButton redButton15;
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
	
	public BottomButtonAreaView(Context context){
		super(context);
		this.context = context;
		
		// Each code is row*10 + column, and the resource name is "sci_large_" followed by that
		// code, so 23 is row 2, column 3.
		button11 = createButton(this.context,  11, "sci_large_11");
        button12 = createButton(this.context,  12, "sci_large_12");
        button13 = createButton(this.context,  13, "sci_large_13");
        redButton14 = createRedButton(this.context,  14, "sci_large_14");
        redButton15 = createRedButton(this.context,  15, "sci_large_15");
        button21 = createButton(this.context,  21, "sci_large_21");
        button22 = createButton(this.context,  22, "sci_large_22");
        button23 = createButton(this.context,  23, "sci_large_23");
        button24 = createButton(this.context,  24, "sci_large_24");
        button25 = createButton(this.context,  25, "sci_large_25");
        button31 = createButton(this.context,  31, "sci_large_31");
        button32 = createButton(this.context,  32, "sci_large_32");
        button33 = createButton(this.context,  33, "sci_large_33");
        button34 = createButton(this.context,  34, "sci_large_34");
        button35 = createButton(this.context,  35, "sci_large_35");
        button41 = createButton(this.context,  41, "sci_large_41");
        button42 = createButton(this.context,  42, "sci_large_42");
        button43 = createButton(this.context,  43, "sci_large_43");
        button44 = createButton(this.context,  44, "sci_large_44");
        button45 = createButton(this.context,  45, "sci_large_45");
        
        addButtons(button11, button12, button13, redButton14, redButton15, button21, button22, button23, button24, button25, button31,
        		button32, button33, button34, button35, button41, button42, button43, button44, button45);
         
        
	}

	/**
	 * Gives a red button the id 1000 plus its code, so code 14 gets id 1014.
	 */
	public CalcRedButton createRedButton(final Context context, int index, String buttonName) {
        CalcRedButton button = new CalcRedButton(context, buttonName);
        button.setId(1000 + index);
        return button;
    }

	@Override
	protected void onLayout(boolean changed, final int pLeft,
			final int pTop, final int pRight, final int pBottom) {
		// Integer division drops the remainder. A width of 503 gives cells 100 wide and leaves 3
		// pixels unused on the right.
		final int buttonWidth = ( pRight - pLeft ) / 5;
        final int buttonHeight = ( pBottom - pTop ) / 4;
        
        // Rows stack from the top of the view. Row r starts at r times buttonHeight, so a height
        // of 400 puts the rows at y = 0, 100, 200 and 300.
        final int firstRowY = 0;
        
        arrangeRow( 0, firstRowY  + 0 * buttonHeight, buttonWidth, buttonHeight, button11, button12, button13, redButton14,
                redButton15 );
        arrangeRow( 0, firstRowY  + 1 * buttonHeight, buttonWidth, buttonHeight, button21, button22, button23, button24,
                button25 );
        arrangeRow( 0, firstRowY  + 2 * buttonHeight, buttonWidth, buttonHeight, button31, button32, button33, button34,
                button35 );
        arrangeRow( 0, firstRowY  + 3 * buttonHeight, buttonWidth, buttonHeight, button41, button42, button43, button44,
                button45 );
	}

	/**
	 * Clearing a toggle needs no work in this area.
	 */
	@Override
	public void resetToggleOnShiftButton() {
		
	}

	@Override
	public void resetToggleOnAlphaButton() {
		
	}

	@Override
	public void resetToggleOnHypButton() {
		
	}

	@Override
	public void refreshSTORelatedButtons() {

        // Only buttons 24, 25, 43, 44 and 45 are redrawn. Their appearance depends on stored-value
        // state, so they must repaint when it changes.
        button24.invalidate();
        button25.invalidate();
        button43.invalidate();
        button44.invalidate();
        button45.invalidate();
		
	}

	@Override
	public void refreshHypButtons() {
		
	}

	
}
