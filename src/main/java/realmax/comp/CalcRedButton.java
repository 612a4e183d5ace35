package realmax.comp;

import android.content.Context;

/**
 * A red key of the lower keypad (DEL, AC).
 */
public class CalcRedButton extends CalcButton {

	public CalcRedButton(Context context, String id) {
		super(context, id);
	}

	@Override
	public int getButtonPressedBgResource() {
		return themeProvider.getRedCalcButtonPressedDrawable();
	}

	@Override
	public int getButtonReleasedBgResource() {
		return themeProvider.getRedCalcButtonReleasedDrawable();
	}
}
