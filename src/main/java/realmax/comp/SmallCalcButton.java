package realmax.comp;

import android.content.Context;

/**
 * A key of the upper keypad, with the theme's small key images and text.
 */
public class SmallCalcButton extends CalcButton {

	public SmallCalcButton(Context context, String id) {
		super(context, id);
	}

	@Override
	public float getNoramlTextSize() {
		return themeProvider.getSmallButtonNormalTextSize();
	}

	@Override
	public int getNormalTextYPossition() {
		return themeProvider.getSmallButtonNormalTextYPossition();
	}

	@Override
	public int getButtonPressedBgResource() {
		return themeProvider.getCalcSmallButtonPressedDrawable();
	}

	@Override
	public int getButtonReleasedBgResource() {
		return themeProvider.getCalcSmallButtonReleasedDrawable();
	}
}
