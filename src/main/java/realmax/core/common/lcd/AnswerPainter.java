/*
 * Contract for drawing one calculated answer of a given type onto a canvas.
 */
package realmax.core.common.lcd;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface AnswerPainter {

    void drawAnswer(Object answer, ANSWER_TYPE answerType, Canvas c, Paint paint,
                    float y, float x, float scale, float limitX);

}
