/*
 * Draws an equation solution as "name= value", right-aligned so the value ends at x minus scale.
 * The label is placed directly left of the measured value width.
 */
package realmax.core.common.lcd;

import android.graphics.Canvas;
import android.graphics.Paint;

import realmax.math.common.TenthPoweredNumber;
import realmax.math.scientific.ScientificNumberFormatter;
import realmax.math.scientific.eqn.LinearValue;

public class EqnAnswerPainter extends AbstractAnswerPainter {


    @Override
    public void drawAnswer(Object answer, ANSWER_TYPE answerType, Canvas c, Paint paint, float y, float x, float scale, float limitX) {
        LinearValue eqnAnswer = (LinearValue) answer;
        TenthPoweredNumber tenPowerAnswer = ScientificNumberFormatter.format(eqnAnswer.value +"");
        String varname = eqnAnswer.variable.getName() + "= ";
        float a2 = paint.measureText(varname);
        float a3 = measureForTenthPoweredNumber(tenPowerAnswer, paint);
        // The label's left edge is found by subtracting both widths, so its right edge meets the
        // value's left edge.
        c.drawText(varname, x - a2 - a3 - scale, y, paint);
        drawTenthPoweredNumber(tenPowerAnswer, c, paint, x - a3 - scale, y);
    }
}
