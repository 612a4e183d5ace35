/*
 * Declares the lookups the calculator UI makes against the active theme: drawable resource ids for
 * large, small and red keys, the arrow controller, LCD arrows and shell; key text sizes and
 * vertical text positions; typefaces; colour values; and a calculator window size that callers
 * store and read back. In the implementation shown, setContext must come before reload, which
 * refreshes the looked-up values.
 */
package realmax.common;

import android.content.Context;
import android.graphics.Typeface;

import realmax.comp.arrow.ArrowImageResource;

public interface ThemeProvider {

    void reload();

    void setContext(Context context);

    int getCalcButtonPressedDrawable();

    int getCalcButtonReleasedDrawable();

    int getCalcSmallButtonPressedDrawable();

    int getCalcSmallButtonReleasedDrawable();

    int getLargeButtonNormalTextSize();

    int getSmallButtonNormalTextSize();

    int getLargeButtonNormalTextYPossition();

    int getSmallButtonNormalTextYPossition();

    int getRedCalcButtonPressedDrawable();

    int getRedCalcButtonReleasedDrawable();

    Typeface getDefaultTypeFace();

    Typeface getConstDialogTypeFace();

    Size getCalcWindowSize();

    void setCalcWindowSize(int width, int height);

    ArrowImageResource getArrowControllerImageResource();

    int getLcdFontColor();

    int getCalculatorBgColor();

    int getLcdBgColor();

    int getLCDLeftArrowResourceId();

    int getLCDRightArrowResourceId();

    int getLCDCursorColor();

    int getShellBackground();

    int getButtonShiftColor();

    int getButtonAlphaColor();

    int getButtonNormalColor();

    int getButtonAlphaShadowColor();

    int getButtonShiftShadowColor();
}
