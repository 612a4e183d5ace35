/*
 * Draws one answer format row and turns touches on it into digit changes. onDraw paints the index
 * box and the format name. Unless the format has noDigits, it also paints a decrement box, the
 * digit count and an increment box, and stores both box rectangles for onTouch to test against.
 * onTouch only changes colour fields and digits and calls invalidate, so each visual state appears
 * on the next onDraw.
 */
package realmax.core.sci.answer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import realmax.ServiceFactory;
import realmax.common.ThemeProvider;
import realmax.core.common.listview.ViewItem;

public class NumberSpinnerViewItem extends ViewItem implements View.OnTouchListener {
    private Paint backgroundPaint, textPaint, boxPaint;
    private int borderColor, textColor, decrementBoxColor, incrementBoxColor, decrementArrowColor, incrementArrowColor;
    private Rect decrementRect, incrementRect;
    private ThemeProvider themeProvider;

    public NumberSpinnerViewItem(Context context, AnswerFormatWrapper wrapper) {
        super(context, wrapper);
        backgroundPaint = new Paint();
        textPaint = new Paint();
        boxPaint = new Paint();
        borderColor = Color.GRAY;
        textColor = Color.WHITE;
        decrementBoxColor = Color.DKGRAY;
        incrementBoxColor = Color.DKGRAY;
        decrementArrowColor = Color.WHITE;
        incrementArrowColor = Color.WHITE;
        themeProvider = ServiceFactory.getThemeProvider();
        setOnTouchListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colours are reapplied on each draw from the fields onTouch updates; boxPaint is reset to
        // dark grey for the index box after any box highlight.
        backgroundPaint.setColor(borderColor);
        textPaint.setColor(textColor);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setColor(Color.DKGRAY);
        final int offset = scaleToHeight(30);
        textPaint.setTextSize(scaleToHeight(40));
        textPaint.setTypeface(themeProvider.getConstDialogTypeFace());

        final int h = getHeight();
        final int w = getWidth();
        canvas.drawRect(1, 1, w - 2, h - 2, backgroundPaint);
        // Sizes scale with row height: at h = 80, p = 6, s = 68 and offset = 30, and the text
        // baseline p + offset + (s - offset) / 2 is 55.
        final int p = h * 8 / 100;
        final int s = h - h * 16 / 100;
        canvas.drawRect(p, p, p + s, p + s, boxPaint);
        AnswerFormatWrapper wrapper = (AnswerFormatWrapper) itemWrapper;
        AnswerFormat value = (AnswerFormat) wrapper.getValue();
        float indexW = textPaint.measureText(wrapper.getIndex());
        canvas.drawText(wrapper.getIndex(), p + (s - indexW) / 2, p + offset + (s - offset) / 2, textPaint);
        textPaint.setColor(textColor);
        canvas.drawText(value.getFormat().toString(), p * 2 + s, p + offset + (s - offset) / 2, textPaint);

        if (!value.isNoDigits()) {
            // With w = 600 and s = 68 the decrement box spans x 396 to 464 and the increment box,
            // at w - s - p, spans 526 to 594; the digits are centred in the 62-pixel gap.
            int l = w - s * 3;
            decrementRect = new Rect(l, p, l + s, p + s);
            boxPaint.setColor(decrementBoxColor);
            canvas.drawRect(l, p, l + s, p + s, boxPaint);
            float arrowW = textPaint.measureText("\u25c0");
            textPaint.setColor(decrementArrowColor);
            canvas.drawText("\u25c0", l + (s - arrowW) / 2, p + offset + (s - offset) / 2, textPaint);

            l = w - s - p;
            incrementRect = new Rect(l, p, l + s, p + s);
            boxPaint.setColor(incrementBoxColor);
            canvas.drawRect(l, p, l + s, p + s, boxPaint);
            arrowW = textPaint.measureText("\u25b6");
            textPaint.setColor(incrementArrowColor);
            canvas.drawText("\u25b6", l + (s - arrowW) / 2, p + offset + (s - offset) / 2, textPaint);

            String digitText = String.valueOf(value.getDigits());
            float digitStringW = textPaint.measureText(digitText);
            textPaint.setColor(textColor);
            canvas.drawText(digitText, decrementRect.right + (incrementRect.left - decrementRect.right - digitStringW) / 2, p + offset + (s - offset) / 2, textPaint);
        }
    }

    /**
     * Maps a size given for an 80-pixel-high row to the current height; at h = 160, 40 becomes 80.
     */
    private int scaleToHeight(int i) {
        return i * getHeight() / 80;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AnswerFormat value = (AnswerFormat) itemWrapper.getValue();
        // Release or cancel only restores colours. Digits change on ACTION_DOWN alone, so a held
        // press changes the count once.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!value.isNoDigits() && isInside(decrementRect, event.getX(), event.getY())) {
                decrementBoxColor = Color.DKGRAY;
                decrementArrowColor = Color.WHITE;
            } else if (!value.isNoDigits() && isInside(incrementRect, event.getX(), event.getY())) {
                incrementBoxColor = Color.DKGRAY;
                incrementArrowColor = Color.WHITE;
            } else if (value.isNoDigits() || event.getX() < getWidth() / 2) {
                borderColor = Color.GRAY;
                textColor = Color.WHITE;
                invalidate();
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!value.isNoDigits() && isInside(decrementRect, event.getX(), event.getY())) {
                decrementBoxColor = Color.WHITE;
                decrementArrowColor = Color.DKGRAY;
                // Steps stop at the bounds, so Fix cannot go below 1, but a press at the bound
                // still highlights the box and vibrates.
                if (value.getDigits() > value.getMin()) {
                    value.setDigits(value.getDigits() - 1);
                }
                ServiceFactory.getSensorService().vibrate(15);
            } else if (!value.isNoDigits() && isInside(incrementRect, event.getX(), event.getY())) {
                incrementBoxColor = Color.WHITE;
                incrementArrowColor = Color.DKGRAY;
                if (value.getDigits() < value.getMax()) {
                    value.setDigits(value.getDigits() + 1);
                }
                ServiceFactory.getSensorService().vibrate(15);
            } else if (value.isNoDigits() || event.getX() < getWidth() / 2) {
                borderColor = Color.WHITE;
                textColor = Color.GRAY;
                invalidate();
                return false;
            }
        }
        invalidate();
        return true;
    }

    /**
     * Edges are exclusive, so a touch exactly on a box border counts as outside.
     */
    private static boolean isInside(Rect r, float x, float y) {
        return x > r.left && x < r.right && y > r.top && y < r.bottom;
    }
}
