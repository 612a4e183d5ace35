/*
 * Numeric keypad laid out as a 3 by 4 grid: 1 2 3, 4 5 6, 7 8 9, then 0, Clear and Close. init
 * builds twelve KeyboardButtons, each tagged with a command string, and positions them with
 * RelativeLayout rules keyed by view ids. A click on any key reads the tag back and passes it to
 * the listener wrapped in a KeyboardEvent.
 */
package realmax.comp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class KeyBoard extends RelativeLayout implements View.OnClickListener {

	/**
	 * Command strings stored as button tags and delivered in KeyboardEvent; since tags take the
	 * value at init time, changing a field later affects only keyboards built afterwards.
	 */
	public static String COMMAND_ZERO = "0";
	public static String COMMAND_ONE = "1";
	public static String COMMAND_TWO = "2";
	public static String COMMAND_THREE = "3";
	public static String COMMAND_FOUR = "4";
	public static String COMMAND_FIVE = "5";
	public static String COMMAND_SIX = "6";
	public static String COMMAND_SEVEN = "7";
	public static String COMMAND_EIGHT = "8";
	public static String COMMAND_NINE = "9";
	public static String COMMAND_CLEAR = "CLEAR";
	public static String COMMAND_CLOSE = "CLOSE";

	/**
	 * May be null; onClick then drops every press.
	 */
	private KeyBoardListner listener;

	/**
	 * Builds the keys at once, so the width and height must be known before construction.
	 */
	public KeyBoard(Context context, KeyBoardListner listener, int width, int height) {
		super(context);
		this.listener = listener;
		init(width, height);
	}

	public void init(int width, int height) {
		this.setPadding(2, 2, 2, 2);
		// Each key gets a third of the width and a quarter of the height by integer division: 300
		// by 400 gives 100 by 100 keys, and a width of 301 still gives 100.
		int buttonWidth = width/3;
		int buttonHeight = height/4;

		KeyboardButton buttonLeft = createButton();
		buttonLeft.setOnClickListener(this);
		buttonLeft.setText("1");
		// Ids 1 to 12 are distinct within this layout and each is set before a rule reads it
		// through getId(), since RIGHT_OF and BELOW anchor to sibling ids; key 1 has no rule and
		// sits top-left.
		buttonLeft.setId(1);
		buttonLeft.setTag(COMMAND_ONE);
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

		KeyboardButton buttonMiddle = createButton();
		buttonMiddle.setOnClickListener(this);
		buttonMiddle.setText("2");
		buttonMiddle.setId(2);
		buttonMiddle.setTag(COMMAND_TWO);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		// Row one chains left to right through RIGHT_OF.
		param2.addRule(RelativeLayout.RIGHT_OF, buttonLeft.getId());

		KeyboardButton buttonRight = createButton();
		buttonRight.setOnClickListener(this);
		buttonRight.setText("3");
		buttonRight.setId(3);
		buttonRight.setTag(COMMAND_THREE);
		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param3.addRule(RelativeLayout.RIGHT_OF, buttonMiddle.getId());

		KeyboardButton buttonLeft4 = createButton();
		buttonLeft4.setOnClickListener(this);
		buttonLeft4.setText("4");
		buttonLeft4.setTag(COMMAND_FOUR);
		buttonLeft4.setId(4);
		RelativeLayout.LayoutParams param41 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		// Left-column keys need only BELOW; middle and right keys take BELOW the key above and
		// RIGHT_OF their left neighbour.
		param41.addRule(RelativeLayout.BELOW, buttonLeft.getId());

		KeyboardButton buttonMiddle5 = createButton();
		buttonMiddle5.setOnClickListener(this);
		buttonMiddle5.setText("5");
		buttonMiddle5.setId(5);
		buttonMiddle5.setTag(COMMAND_FIVE);
		RelativeLayout.LayoutParams param42 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param42.addRule(RelativeLayout.BELOW, buttonMiddle.getId());
		param42.addRule(RelativeLayout.RIGHT_OF, buttonLeft4.getId());

		KeyboardButton buttonRight6 = createButton();
		buttonRight6.setOnClickListener(this);
		buttonRight6.setText("6");
		buttonRight6.setId(6);
		buttonRight6.setTag(COMMAND_SIX);
		RelativeLayout.LayoutParams param43 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param43.addRule(RelativeLayout.BELOW, buttonRight.getId());
		param43.addRule(RelativeLayout.RIGHT_OF, buttonMiddle5.getId());

		KeyboardButton buttonLeft7 = createButton();
		buttonLeft7.setOnClickListener(this);
		buttonLeft7.setText("7");
		buttonLeft7.setId(7);
		buttonLeft7.setTag(COMMAND_SEVEN);
		RelativeLayout.LayoutParams param51 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param51.addRule(RelativeLayout.BELOW, buttonLeft4.getId());

		KeyboardButton buttonMiddle8 = createButton();
		buttonMiddle8.setOnClickListener(this);
		buttonMiddle8.setText("8");
		buttonMiddle8.setId(8);
		buttonMiddle8.setTag(COMMAND_EIGHT);
		RelativeLayout.LayoutParams param52 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param52.addRule(RelativeLayout.BELOW, buttonMiddle5.getId());
		param52.addRule(RelativeLayout.RIGHT_OF, buttonLeft7.getId());

		KeyboardButton buttonRight9 = createButton();
		buttonRight9.setOnClickListener(this);
		buttonRight9.setText("9");
		buttonRight9.setId(9);
		buttonRight9.setTag(COMMAND_NINE);
		RelativeLayout.LayoutParams param53 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param53.addRule(RelativeLayout.BELOW, buttonRight6.getId());
		param53.addRule(RelativeLayout.RIGHT_OF, buttonMiddle8.getId());

		KeyboardButton buttonLeft0 = createButton();
		buttonLeft0.setOnClickListener(this);
		buttonLeft0.setText("0");
		// Zero takes id 10, so ids follow grid position rather than digit value.
		buttonLeft0.setId(10);
		buttonLeft0.setTag(COMMAND_ZERO);
		RelativeLayout.LayoutParams param61 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param61.addRule(RelativeLayout.BELOW, buttonLeft7.getId());

		KeyboardButton buttonMiddleC = createButton();
		buttonMiddleC.setOnClickListener(this);
		// Clear and Close show words but carry the CLEAR and CLOSE commands, so listeners match on
		// the tag, not the label.
		buttonMiddleC.setText("Clear");
		buttonMiddleC.setId(11);
		buttonMiddleC.setTag(COMMAND_CLEAR);
		RelativeLayout.LayoutParams param62 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param62.addRule(RelativeLayout.BELOW, buttonMiddle8.getId());
		param62.addRule(RelativeLayout.RIGHT_OF, buttonLeft0.getId());

		KeyboardButton buttonRightX = createButton();
		buttonRightX.setOnClickListener(this);
		buttonRightX.setText("Close");
		buttonRightX.setId(12);
		buttonRightX.setTag(COMMAND_CLOSE);
		RelativeLayout.LayoutParams param63 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		param63.addRule(RelativeLayout.BELOW, buttonRight9.getId());
		param63.addRule(RelativeLayout.RIGHT_OF, buttonMiddleC.getId());

		// Keys are added in grid order with the params built above, whose rules refer to the ids
		// already set.
		this.addView(buttonLeft, param1);
		this.addView(buttonMiddle, param2);
		this.addView(buttonRight, param3);

		this.addView(buttonLeft4, param41);
		this.addView(buttonMiddle5, param42);
		this.addView(buttonRight6, param43);

		this.addView(buttonLeft7, param51);
		this.addView(buttonMiddle8, param52);
		this.addView(buttonRight9, param53);

		this.addView(buttonLeft0, param61);
		this.addView(buttonMiddleC, param62);
		this.addView(buttonRightX, param63);

	}

	private KeyboardButton createButton() {
		return new KeyboardButton(this.getContext());
	}

	@Override
	public void onClick(View v) {
		// Every key registers this handler; the tag, one of the COMMAND_ strings set in init,
		// becomes the event command.
		if (listener != null) {
			String command = (String) v.getTag();
			listener.onPressed(new KeyboardEvent(command));
		}
	}
}
