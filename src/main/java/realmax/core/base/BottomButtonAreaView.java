/*
 * Builds a 4-row by 5-column grid of large base-mode buttons and lays them out in equal cells
 * filling this view. In the first row, the last two cells hold red buttons. Each button's number
 * gives its row and column, and the lists passed to addButtons and arrangeRow follow that same row
 * order.
 */
package realmax.core.base;

import android.content.Context;

import realmax.comp.CalcButton;
import realmax.comp.CalcRedButton;
import realmax.core.AbstractButtonView;

public class BottomButtonAreaView extends AbstractButtonView {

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

	public BottomButtonAreaView(Context c) {
		super(c);
		this.context = c;
		
		// The first digit of each number is the row and the second digit is the column, matching
		// the arrangeRow calls in onLayout.
		button11 = createButton(context,11,"base_large_11");
		button12 = createButton(context,12,"base_large_12");
		button13 = createButton(context,13,"base_large_13");
		// Red buttons get view ids 1014 and 1015 through createRedButton.
		redButton14 = createRedButton(context,14,"base_large_14");
		redButton15 = createRedButton(context,15,"base_large_15");
		
		button21 = createButton(context,21,"base_large_21");
		button22 = createButton(context,22,"base_large_22");
		button23 = createButton(context,23,"base_large_23");
		button24 = createButton(context,24,"base_large_24");
		button25 = createButton(context,25,"base_large_25");
		
		button31 = createButton(context,31,"base_large_31");
		button32 = createButton(context,32,"base_large_32");
		button33 = createButton(context,33,"base_large_33");
		button34 = createButton(context,34,"base_large_34");
		button35 = createButton(context,35,"base_large_35");
		
		button41 = createButton(context,41,"base_large_41");
		button42 = createButton(context,42,"base_large_42");
		button43 = createButton(context,43,"base_large_43");
		button44 = createButton(context,44,"base_large_44");
		button45 = createButton(context,45,"base_large_45");

		addButtons(button11, button12, button13, redButton14, redButton15,
				button21, button22, button23, button24, button25,
				button31, button32, button33, button34, button35,
				button41, button42, button43, button44, button45);
	}
	
	/**
	 * Creates a CalcRedButton whose view id is the given id plus 1000.
	 */
	public CalcRedButton createRedButton(Context context, int id, String imageName) {
		CalcRedButton button = new CalcRedButton(context, imageName);
		// The 1000 offset gives the same id scheme as the small buttons in TopButtonAreaView, for
		// example 15 becomes 1015.
		button.setId(id + 1000);

		return button;
	}

	@Override
	protected void onLayout(boolean arg0, int l, int t, int r, int b) {
		int bodyWidth = r - l;
		int bodyHeight = b - t;
		
		// Integer division: for a 503 by 402 body, the cells are 100 by 100, and the 3 leftover
		// pixels on the right and 2 at the bottom stay empty.
		int rowHeight = bodyHeight/4;
		int columnWidth = bodyWidth/5;
		
		// Each row starts at x 0 and at a y offset that is a multiple of rowHeight.
		arrangeRow(0			   , 0			     , columnWidth, rowHeight, button11, button12, button13, redButton14, redButton15);
		arrangeRow(0			   ,   rowHeight	 , columnWidth, rowHeight, button21, button22, button23, button24, button25);
		arrangeRow(0			   , 2 * rowHeight	 , columnWidth, rowHeight, button31, button32, button33, button34, button35);
		arrangeRow(0			   , 3 * rowHeight	 , columnWidth, rowHeight, button41, button42, button43, button44, button45);
	}

}
