/*
 * Shows a six-by-six grid with numbered row and column headers, on which a matrix size is picked
 * by touching or dragging. The cell under the finger sets rows and columns, the block from the
 * top-left corner to that cell is shaded, and the listener is told of each new size. setRowCols
 * sets the selection from outside without notifying anyone. onMeasure keeps the view square, and
 * onLayout scales text, stroke and header sizes from a 662-pixel reference width.
 */
package realmax.core.sci.matrix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This class will draw the matrix dimension.
 */
public class MatrixDimView extends View {
    private Paint paint = new Paint();
    /**
     * Cells per side, which is also the largest row or column count a touch can select.
     */
    int gridSize = 6;
    /**
     * Reference width for the fixed sizes: a 331-pixel layout gives scale 0.5, so text 17.5,
     * stroke 2.5 and headers 25.
     */
    private final static float FIXED_WIDTH = 662.0f;

    private static final float FIXED_NAT_START_X = 50.0f;
    private static final float FIXED_NAT_START_Y = 50.0f;
    private static final float FIXED_TEXT_SIZE = 35.0f;
    private static final float FIXED_STROKE_WIDTH = 5.0f;
    private float textSize;
    private float strokeWidth;
    private float headerWidth;
    private float headerHeight;
    private static final int meshColor;
    private MatViewDimChangeListener dimChangeListener;
    /**
     * Zero means nothing is selected; onDraw then shades only the first cell, in grey.
     */
    private int selectedRows = 0;
    private int selectedCols = 0;

    static {
        meshColor = Color.rgb(103, 209, 239);
    }

    /*
     * Constructor Method - the paint used for drawing
     * is initialized.
     */
    public MatrixDimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.DKGRAY); // Set the default color.
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Arimo-Regular.ttf"));
        // textSize is still zero here because onLayout sets it; onDraw applies the real size
        // before drawing any text.
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    private float getCellWdith() {
        // For a 662-pixel width this gives (662 - 5 - 50) / 6, about 101.2 pixels per cell.
        return (getWidth() - strokeWidth - headerWidth) / gridSize;
    }

    private float getCellHeight() {
        return (getHeight() - strokeWidth - headerHeight) / gridSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float width = getWidth();
        float height = getHeight();

        paint.setStrokeWidth(strokeWidth);
        float cellWidth = getCellWdith();
        float cellHeight = getCellHeight();

        //draw gray background for matrix dim view
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);

        // draw white background for matrix cells
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(headerWidth, headerHeight, width, height, paint);

        // draw row/col indexes
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        // Centres the text band in the header: header 50 and text 35 give y 7.5 and a baseline of
        // 42.5.
        float y = (headerHeight - textSize) / 2.0f;
        float topBottomYPos = y + textSize;

        //draw  top indexes
        for (int i = 0 ; i < gridSize; i ++) {
            float x = headerWidth + i * cellWidth + cellWidth / 2.0f;
            String txt = (i + 1) + "";
            float len = paint.measureText(txt);
            // Shifts left by half the measured width so that each number is centred over its
            // column.
            x = x - len / 2.0f;
            canvas.drawText(txt, x, topBottomYPos, paint);
        }

        //draw indexes for the side
        for (int i = 0; i < gridSize; i++) {
            float x = headerWidth / 2.0f;
            float yindex = headerHeight + i * cellHeight + cellHeight / 2.0f + textSize / 2.0f;
            canvas.drawText((i+1) + "", x, yindex, paint);
        }


        //draw vertical lines in the table
        paint.setColor(meshColor);
        // gridSize + 1 lines are drawn, so both outer borders appear.
        for (int i = 0; i <= gridSize; i++) {
            canvas.drawLine(headerWidth + i * cellWidth + strokeWidth / 2.0f, headerHeight,
                    headerWidth + i * cellWidth + strokeWidth / 2.0f, height, paint);
        }

        //draw horizontal lines in the table
        for (int i = 0; i <= gridSize; i++) {
            canvas.drawLine(headerWidth, headerHeight + i * cellHeight + strokeWidth / 2.0f,
                    width, headerHeight + i * cellHeight + strokeWidth / 2.0f , paint);
        }

        //highlight selected cells
        if (selectedRows > 0 && selectedCols > 0) {
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.FILL);
            // setAlpha must follow setColor, because setColor replaces the alpha with the colour's
            // own; the setColor calls in the next onDraw restore full opacity.
            paint.setAlpha(50);
            canvas.drawRect(headerWidth + strokeWidth / 2.0f, headerHeight + strokeWidth / 2.0f, headerWidth + selectedCols * cellWidth,
                    headerHeight + selectedRows * cellHeight, paint);
        } else {
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(50);
            canvas.drawRect(headerWidth + strokeWidth / 2.0f, headerHeight + strokeWidth / 2.0f, headerWidth + 1 * cellWidth,
                    headerHeight + 1* cellHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /** Capture touch event coordinates */
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchedX = event.getX();
            float touchedY = event.getY();
            // Truncation plus one maps a touch to a 1-based cell: with header 50 and cell 101.2, x
            // = 300 gives 250 / 101.2 = 2.47, so column 3. Touches in the header or past the grid
            // are clamped to 1..gridSize below.
            int col = (int) ((touchedX - headerWidth) / getCellWdith()) + 1;
            int row = (int) ((touchedY - headerHeight) / getCellHeight()) + 1;
            if (col <= 0) {
                col = 1;
            } else if (col > gridSize) {
                col = gridSize;
            }
            if (row <= 0) {
                row = 1;
            } else if (row > gridSize) {
                row = gridSize;
            }

            // Only a change of cell redraws and notifies, so dragging inside one cell sends no
            // repeated callbacks.
            if (col != selectedCols || row != selectedRows) {
                selectedCols = col;
                selectedRows = row;
                invalidate();

                if (dimChangeListener != null) {
                    dimChangeListener.onDimensionChanged(selectedRows, selectedCols);
                }

            }
        }

        // Returning true for every event, including ACTION_DOWN, keeps the later move events of
        // the gesture coming to this view.
        return true;
    }

    /**
     * Makes sure the View is square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the measured height always equals the width.
        final int previewWidth = MeasureSpec.getSize(widthMeasureSpec);
        //Use the same value as width to make it square.
        setMeasuredDimension(previewWidth, previewWidth);
    }

    @Override
    protected void onLayout(boolean bChanged, int iLeft, int iTop, int iRight, int iBottom) {
        int layoutWidth = iRight - iLeft;
        float scaleFactor = layoutWidth / FIXED_WIDTH;
        textSize = FIXED_TEXT_SIZE * scaleFactor;
        strokeWidth = FIXED_STROKE_WIDTH * scaleFactor;
        headerWidth = FIXED_NAT_START_X * scaleFactor;
        headerHeight = FIXED_NAT_START_Y * scaleFactor;

        paint.setStrokeWidth(strokeWidth);

        // Force a re-draw
        invalidate();

    }

    public void setMatViewDimChangeListener(MatViewDimChangeListener dimChangeListener) {
        this.dimChangeListener = dimChangeListener;
    }

    /** highlight the grid cells corresponding to the row and cols
     *
     *
     * */
    public void setRowCols(int row, int cols) {
        // Unlike a touch, this does not call the listener, so a caller setting the initial size
        // gets no dimension-change callback back.
        selectedRows = row;
        selectedCols = cols;
        invalidate();
    }
}
