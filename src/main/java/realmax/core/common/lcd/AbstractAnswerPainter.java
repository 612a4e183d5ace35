/*
 * Shared helpers for painters that draw a number as a mantissa followed by an optional
 * power-of-ten exponent. The draw and measure helpers branch on the same exponent test, so
 * subclasses can measure first to right-align a number and then draw it.
 */
package realmax.core.common.lcd;

import android.graphics.Canvas;
import android.graphics.Paint;

import realmax.math.common.TenthPoweredNumber;
import realmax.math.service.Symbol;

public abstract class AbstractAnswerPainter implements AnswerPainter {

    /**
     * Draws at baseline y and returns the width advanced. With exponent "0" or "-0" only the value
     * is drawn. Otherwise it draws value, multiply sign and "10", then draws the exponent a third
     * of a text size higher at two-thirds size. The caller's text size is restored before
     * returning, so later draws with the same paint are unaffected.
     */
    protected float drawTenthPoweredNumber(TenthPoweredNumber tenPowerNumber, Canvas canvas, Paint paint, float x, float y) {
        float mx = 0;
        if (tenPowerNumber.tenthPower.equals("-0") || tenPowerNumber.tenthPower.equals("0")) {
            canvas.drawText(tenPowerNumber.value, x, y, paint);
            mx = paint.measureText(tenPowerNumber.value);
        } else {
            canvas.drawText(tenPowerNumber.value + Symbol.MULTIPLY.getUiText() + "10", x, y, paint);
            mx = paint.measureText(tenPowerNumber.value + Symbol.MULTIPLY.getUiText() + "10");
            float textSize = paint.getTextSize();
            float tempy = y - paint.getTextSize() / 3;
            paint.setTextSize(textSize * 2 / 3);
            canvas.drawText(tenPowerNumber.tenthPower, x + mx, tempy, paint);
            float tempx = paint.measureText(tenPowerNumber.tenthPower);
            mx += tempx;
            paint.setTextSize(textSize);
        }
        return mx;
    }

    /**
     * Uses the same exponent test as drawTenthPoweredNumber, but measures every piece, including
     * the exponent, at the paint's current text size.
     */
    protected float measureForTenthPoweredNumber(TenthPoweredNumber tenPowerNumber, Paint paint) {
        float mx = 0;
        if (tenPowerNumber.tenthPower.equals("-0") || tenPowerNumber.tenthPower.equals("0")) {
            mx = paint.measureText(tenPowerNumber.value);
        } else {
            mx = paint.measureText(tenPowerNumber.value) + paint.measureText(Symbol.MULTIPLY.getUiText()+"10") + paint.measureText(tenPowerNumber.tenthPower);
        }
        return mx;
    }

}
