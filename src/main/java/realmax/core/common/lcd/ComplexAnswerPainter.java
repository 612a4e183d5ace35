/*
 * Paints a complex result, right-aligned so its right edge ends at x minus scale. A value with
 * zero imaginary part is drawn as a single number. Otherwise it is drawn as real and imaginary
 * parts (COMPLEX_NORMAL), or as magnitude and angle for any other type. Each form goes on one line
 * when its start stays right of limitX; otherwise it is split over two lines, the first one text
 * size higher.
 */
package realmax.core.common.lcd;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.apache.commons.math3.complex.Complex;

import realmax.calc.settings.SettingService;
import realmax.math.common.AngleUnit;
import realmax.math.common.TenthPoweredNumber;
import realmax.math.scientific.ScientificNumberFormatter;

public class ComplexAnswerPainter extends AbstractAnswerPainter {

    @Override
    public void drawAnswer(Object answer, ANSWER_TYPE answerType, Canvas c, Paint paint, float y, float x, float scale, float limitX) {

        Complex complexAns = (Complex) answer;
        // An exact zero imaginary part takes this branch, so answers of either complex type show
        // just the real value.
        if (complexAns.getImaginary() == 0) {//not complex
            TenthPoweredNumber tenPowerAnswer = ScientificNumberFormatter.format(complexAns.getReal()+"");
            drawTenthPoweredNumber(tenPowerAnswer, c, paint, x - measureForTenthPoweredNumber(tenPowerAnswer, paint) - scale, y);
        } else {

            if(answerType == ANSWER_TYPE.COMPLEX_NORMAL){

                float fontSize = paint.getTextSize();

                String operator = " + ";
                // A negative imaginary part carries its own minus sign from the formatter, so only
                // a space separates the parts; for example 3-4i is drawn as "3 -4 i".
                if(complexAns.getImaginary() < 0){
                    operator=" ";
                }

                TenthPoweredNumber realAns = ScientificNumberFormatter.format(complexAns.getReal()+"");
                TenthPoweredNumber  imaginaryAns = ScientificNumberFormatter.format(complexAns.getImaginary()+"");
                // Total width of real part, operator, imaginary part and " i", subtracted from the
                // right edge to get the left start.
                float startx = x - measureForTenthPoweredNumber(realAns, paint) - measureForTenthPoweredNumber(imaginaryAns, paint) - paint.measureText(operator) - paint.measureText(" i") - scale;

                if(startx > limitX) {

                    float xx = drawTenthPoweredNumber(realAns, c, paint, startx, y);
                    float oprtrlen = paint.measureText(operator);
                    c.drawText(operator, startx + xx, y, paint);
                    // " i" is placed after the imaginary part using the width that
                    // drawTenthPoweredNumber returns for it.
                    c.drawText(" i", xx + startx + oprtrlen + drawTenthPoweredNumber(imaginaryAns, c, paint, startx + xx + oprtrlen, y), y, paint);
                } else {

                    float ny = y - fontSize;
                    float a1 = measureForTenthPoweredNumber(realAns, paint);
                    float a2 = measureForTenthPoweredNumber(imaginaryAns, paint);
                    // Both lines start at the same x. The wider of the two parts ends at x minus
                    // scale, so the operator and " i" on the second line can reach past it.
                    float mx = x - (a2 > a1? a2 : a1) - scale;

                    drawTenthPoweredNumber(realAns, c, paint, mx, ny);
                    float oprtrlen = paint.measureText(operator);
                    // The second line sits one text size below ny, which puts it back on the
                    // caller's baseline y.
                    c.drawText(operator, mx, ny + paint.getTextSize(), paint);
                    drawTenthPoweredNumber(imaginaryAns, c, paint, mx + oprtrlen, ny + paint.getTextSize());
                    c.drawText(" i", mx + oprtrlen + a2, ny + paint.getTextSize(), paint);

                }

            } else {


                float fontSize = paint.getTextSize();

                // Polar form: the magnitude from abs() and the argument converted to the
                // configured angle unit.
                TenthPoweredNumber sizeAns = ScientificNumberFormatter.format(complexAns.abs()+"");
                TenthPoweredNumber  angleAns = ScientificNumberFormatter.format(getAngleAccoredingToSetting(complexAns.getArgument())+"");
                // Same right-alignment as the rectangular case, with " ∠ " taking the place of the
                // operator and " i".
                float startx = x - measureForTenthPoweredNumber(sizeAns, paint) - measureForTenthPoweredNumber(angleAns, paint) - paint.measureText(" ∠ ") - scale;

                if(startx > limitX) {

                    float xx = drawTenthPoweredNumber(sizeAns, c, paint, startx, y);
                    float oprtrlen = paint.measureText(" ∠ ");
                    c.drawText(" ∠ ", startx +xx, y, paint);
                    drawTenthPoweredNumber(angleAns, c, paint, xx + startx + oprtrlen, y);
                } else {

                    float ny = y - fontSize;
                    float a1 = measureForTenthPoweredNumber(sizeAns, paint);
                    float a2 = measureForTenthPoweredNumber(angleAns, paint);
                    float mx = x - (a2 > a1? a2 : a1) - scale;

                    drawTenthPoweredNumber(sizeAns, c, paint, mx, ny);
                    float oprtrlen = paint.measureText(" ∠ ");
                    c.drawText(" ∠ ", mx , ny + paint.getTextSize(), paint);
                    drawTenthPoweredNumber(angleAns, c, paint, mx + oprtrlen, ny + paint.getTextSize());
                }
            }
        }
    }

    /**
     * Converts a radian angle to the unit held in settings. For example, PI/2 gives
     * 180/(PI/(PI/2)) = 90 degrees, or 100 gradians. An angle of 0 gives PI/0 = Infinity and then
     * 0.
     */
    public Double getAngleAccoredingToSetting(double angle) {
        AngleUnit angleUnit = SettingService.getAngleUnit();
        Double val;
        if (angleUnit.equals(AngleUnit.RADIAN)) {
            val = (angle);
        } else if (angleUnit.equals(AngleUnit.DEGREES)) {
            double degrees = 180 / (Math.PI / angle);
            val = (degrees);
        } else if (angleUnit.equals(AngleUnit.GRADIAN)) {
            double gradians = 200 / (Math.PI / angle);
            val = (gradians);
        } else {
            // Any unit other than the three handled stops painting with an exception.
            throw new RuntimeException("Unknown angle unit in settings");
        }
        return val;
    }
}
