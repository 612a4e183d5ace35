/*
 * Draws an answer as a stacked fraction, optionally with a whole-number part to its left. The
 * numerator and denominator are centred over each other, and the fraction line spans from the
 * wider one's left edge to x minus scale.
 */
package realmax.core.common.lcd;

import android.graphics.Canvas;
import android.graphics.Paint;

import realmax.common.FractionNumber;
import realmax.common.FractionUtil;

public class FractionNumberPainter implements AnswerPainter {

    @Override
    public void drawAnswer(Object answer, ANSWER_TYPE answerType, Canvas c, Paint paint, float y, float x, float scale, float limitX) {
        // The answer is read through its string form, so a non-numeric string fails here with
        // NumberFormatException.
        double ans = Double.parseDouble(answer.toString());
        FractionNumber fractionNumber;
        // Only FRACTION gives a plain fraction; every other type asks for a whole-number part as
        // well.
        if(answerType == ANSWER_TYPE.FRACTION) {
            fractionNumber = FractionUtil.getFractionNumber(ans);
        } else {
            fractionNumber = FractionUtil.getFractionNumberWithFull(ans);
        }
        float mno = paint.measureText(fractionNumber.numerator);
        float dno = paint.measureText(fractionNumber.denominator);
        float fullnumberWith = paint.measureText(fractionNumber.fullValue);
        float xS, xS1, xLine;

        // the fraction line starts at the left edge of the wider of numerator and denominator
        if (mno > dno) {
            xS = x - mno - scale;
            // The narrower part is offset by half the width difference to centre it. For example,
            // with x minus scale = 100, numerator width 30 and denominator width 10, the numerator
            // starts at 70 and the denominator at 80.
            xS1 = xS + ((mno - dno) / 2);
            xLine = xS;
        } else {
            xS1 = x - dno - scale;
            xS = xS1 + ((dno - mno) / 2);
            xLine = xS1;
        }

        float fontSize = paint.getTextSize();
        // The numerator baseline is two-thirds of a text size above y. The denominator is one text
        // size below it, and the line sits a sixth of a text size below the numerator.
        float yS = (float) (y - paint.getTextSize() / 1.5);
        c.drawText(fractionNumber.numerator, xS, yS, paint);
        float yLine = yS + fontSize / 6;
        c.drawLine(xLine, yLine, x - scale, yLine, paint);
        c.drawText(fractionNumber.denominator, xS1, yS + fontSize, paint);
        // The whole part ends a sixth of a text size left of the fraction line, halfway between
        // the two baselines.
        c.drawText(fractionNumber.fullValue, xLine - fullnumberWith - fontSize / 6, yS + fontSize / 2, paint);

    }
}
