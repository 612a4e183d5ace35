/*
 * Base for hand-placed button panels: subclasses create calculator buttons, add them as children,
 * then lay out each row of equal-width cells from left to right.
 */
package realmax.core;

import android.content.Context;
import android.view.View;

import realmax.comp.CalcButton;
import realmax.core.theme.RealMaxRelativeLayout;

public abstract class AbstractButtonView extends RealMaxRelativeLayout {

	public AbstractButtonView(Context context) {
		super(context);
	}

	public void addButtons(View... buttons) {
		for (View button : buttons) {
			addView(button);
		}
	}

	public void arrangeRow(int left, int top, int width, int height, View... buttons) {
		for (View button : buttons) {
			button.setPadding(0, 0, 0, 0);
			// Each button fills one width-by-height cell and left then moves on by width, so three
			// buttons at left 0 and width 100 take 0-100, 100-200 and 200-300.
			button.layout(left, top, left + width, top + height);
			button.invalidate();
			left += width;
		}
	}

	public CalcButton createButton(Context context, int id, String name) {
		CalcButton button = new CalcButton(context, name);
		// The id is the given number plus 1000, e.g. 5 becomes 1005.
		button.setId(1000 + id);
		return button;
	}

}
