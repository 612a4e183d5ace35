/*
 * Draws a window of at most four by four cells of the model's matrix and turns touches into cell
 * selection and one-step scrolling. onLayout derives all sizes from the view height. onDraw
 * recomputes the visible counts and scroll flags, then paints the highlight, headers, brackets,
 * arrows and cell values. firstRow and firstColumn are shared by drawing, onDown, onScroll and
 * moveCell. setModel must be called before the view draws or gets touches, since the model is used
 * without a null check.
 */
package realmax.core.sci.matrix.matview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import realmax.core.common.expression.SavedExpression;

public class MatrixView extends View implements GestureDetector.OnGestureListener, MatrixViewNotifier {
	// sizes below are given in units of 1/referenceSize of the view height
	private final int referenceSize = 417;
	/**
	 * Going by onLayout, defaultHeaderWidth sets the cell height and cell text size,
	 * defaultHeaderHeight the header text size, defaultPadding the stroke width, and the margins A
	 * and B the Y and X offsets of the grid.
	 */
	private final int defaultHeaderWidth = 35;
	private final int defaultHeaderHeight = 25;
	private final int defaultPadding = 5;
	private final int defaultMarginA = 55;
	private final int defaultMarginB = 65;
	private MatrixViewModel model;
	private float viewHeight;
	private float cellHeight;
	private float strokeWidth;
	private float headerTextSize;
	private Paint paint;
	private MatrixListener matrixListener;
	private GestureDetectorCompat gestureDetector;
	private float offsetX;
	private float offsetY;
	private MatrixCellFormatter cellFormatter = new MatrixCellFormatter();
	private int maxVisibleColumns = 4;
	private int maxVisibleRows = 4;
	private int visibleColumnCount = 1;
	private int visibleRowCount = 1;
	/**
	 * 1-based index of the top-left visible row and column. The model's selection and MatrixData
	 * are 0-based, hence the +1 and -1 throughout.
	 */
	private int firstRow = 1;
	private int firstColumn = 1;
	private VisbleInfoProvider visibleInfoProvider;
	private int topPadding;
	private int rightPadding;
	private int bottomPadding;
	private int leftPadding;
	private boolean canScrollRight = true;
	private boolean canScrollLeft = true;
	private boolean canScrollUp = true;
	private boolean canScrollDown = true;


	public MatrixView(Context context) {
		super(context);
		initView();
	}

	public MatrixView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MatrixView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		paint = new Paint();
		paint.setColor(Color.DKGRAY);
		paint.setTypeface(Typeface.createFromAsset(getContext()
				.getAssets(), "fonts/cambria.ttf"));
		// cellHeight is still 0 here because onLayout has not run; onDraw sets the real text size.
		paint.setTextSize(cellHeight);
		paint.setAntiAlias(true);
		gestureDetector = new GestureDetectorCompat(getContext(), this);
	}

	public void setModel(MatrixViewModel model) {
		this.model = model;
	}

	/**
	 * Takes min(matrix size, cap) per axis, so a 6x3 matrix shows 4 rows and 3 columns. It rereads
	 * the model each time because setMatrixData can swap the matrix.
	 */
	private void updateVisibleCounts() {
		int allColumns = model.getMat().getColumns();
		int allRows = model.getMat().getRows();
		if (allColumns > maxVisibleColumns) {
			visibleColumnCount = maxVisibleColumns;
		} else {
			visibleColumnCount = allColumns;
		}
		if (allRows > maxVisibleRows) {
			visibleRowCount = maxVisibleRows;
		} else {
			visibleRowCount = allRows;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateVisibleCounts();
		canvas.drawColor(Color.TRANSPARENT);
		if (visibleInfoProvider != null && !visibleInfoProvider.shouldMatShow()) {
			return;
		}
		// Left and up are possible when the window does not start at 1. Right and down are
		// possible when its last index, first + count - 1, is below the matrix size. The flags
		// only decide which arrows are painted.
		if (firstColumn > 1) {
			canScrollLeft = true;
		} else {
			canScrollLeft = false;
		}
		if (firstColumn  + visibleColumnCount - 1 < model.getMat().getColumns()) {
			canScrollRight = true;
		} else {
			canScrollRight = false;
		}
		if (firstRow > 1) {
			canScrollUp = true;
		} else {
			canScrollUp = false;
		}
		if (firstRow + visibleRowCount - 1 < model.getMat().getRows()) {
			canScrollDown = true;
		} else {
			canScrollDown = false;
		}

		// The shared paint's colour, size and bold flag are reset before each part, since every
		// part changes them.
		paint.setTextSize(cellHeight);
		float colWidth = getColWidth();
		float rowHeight = cellHeight;
		if (visibleInfoProvider != null) {
			if (visibleInfoProvider.shouldMatNameShow()) {
				paint.setFakeBoldText(true);
				canvas.drawText(model.getMat().getName(), toViewScale(40), toViewScale(15) + cellHeight, paint);
			}
		}
		paint.setColor(Color.rgb(0x33, 0x99, 0xff));
		paint.setAlpha(60);
		paint.setStyle(Paint.Style.FILL);
		// Slot = 0-based selection + 1 - firstColumn, so selectedCol 5 with firstColumn 3 lands in
		// slot 3, the fourth visible column.
		float left = offsetX + leftPadding + ((model.getSelectedCol() + 1 - firstColumn) * colWidth);
		float top = topPadding + ((model.getSelectedRow() + 1 - firstRow) * rowHeight) + offsetY ;
		float right = left + colWidth - (2 * strokeWidth);
		// The box is inset two strokes at left and right, while top is only pushed down and bottom
		// stays one row height below it.
		left += 2 * strokeWidth;
		top += 2 * strokeWidth;
		float bottom = top + rowHeight ;
		canvas.drawRect(left, top, right, bottom, paint);

		// rowWidth is half a column and is the length of the header underline centred in each
		// column. With width 400, offsetX 65, no padding and 4 columns, colWidth is 83.75 and the
		// underline 41.875.
		float rowWidth = (getWidth() - offsetX - leftPadding  - rightPadding) / (visibleColumnCount * 2);
		colWidth = (getWidth() - offsetX - leftPadding - rightPadding) / visibleColumnCount;
		rowHeight = cellHeight;
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(headerTextSize);
		paint.setFakeBoldText(true);
		for (int i = 0; i < visibleColumnCount; i++) {
			left = offsetX + leftPadding + (i * colWidth) + colWidth / 2 - rowWidth / 2;
			right = offsetX + leftPadding + (i * colWidth) + colWidth / 2 + rowWidth / 2;
			String cap =  (firstColumn + i) + "";
			float strWidth = paint.measureText(cap);
			// Column numbers are right-aligned three strokes in from the underline's right end,
			// above the grid top.
			float textLeft = right - strWidth - 3 * strokeWidth;
			paint.setColor(Color.DKGRAY);
			canvas.drawText(cap, textLeft, topPadding + offsetY - 3 * strokeWidth, paint);
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(left, topPadding + offsetY - strokeWidth, right, topPadding + offsetY - strokeWidth, paint);
		}

		paint.setColor(Color.DKGRAY);
		for (int i = 0; i < visibleRowCount; i++) {
			// Row numbers sit six strokes left of the grid, with the baseline one stroke below
			// each row's bottom, as cell text does in drawCells.
			left = offsetX + leftPadding - 4 * strokeWidth - 2 * strokeWidth;
			top = topPadding + offsetY + (i * rowHeight) +rowHeight + strokeWidth;
			canvas.drawText((firstRow + i) + "", left, top, paint);
		}
		float footerTop = topPadding + (visibleRowCount * cellHeight) + offsetY + (5 * strokeWidth);
		float footerRight = getWidth() - rightPadding - strokeWidth * 2;
		paint.setColor(Color.BLACK);
		paint.setTextSize(cellHeight);
		// The left bracket spans from the grid top to footerTop, five strokes below the last
		// visible row, with four-stroke ticks at both ends. The right bracket mirrors it at
		// footerRight.
		canvas.drawLine(leftPadding + offsetX, topPadding + offsetY , leftPadding + offsetX, footerTop, paint);
		canvas.drawLine(leftPadding + offsetX, topPadding + offsetY + (strokeWidth / 2), leftPadding + offsetX + (4 * strokeWidth), topPadding + offsetY + (strokeWidth / 2), paint);
		canvas.drawLine(leftPadding + offsetX, footerTop - (strokeWidth / 2), leftPadding + offsetX + (4 * strokeWidth), footerTop - (strokeWidth / 2), paint);
		// The left arrow sits three strokes above the grid at the bracket. The up and down arrows
		// sit over the row-number column at the top and at footerTop.
		if (canScrollLeft) {
			Path tri = new Path();
			tri.moveTo(leftPadding + offsetX + (2 * strokeWidth), topPadding + offsetY - (3 * strokeWidth) + (2 * strokeWidth));
			tri.lineTo(leftPadding + offsetX + (2 * strokeWidth), topPadding + offsetY - (3 * strokeWidth) - (2 * strokeWidth));
			tri.lineTo(leftPadding + offsetX + (2 * strokeWidth) - (2 * strokeWidth), topPadding + offsetY - (3 * strokeWidth));
			tri.close();
			canvas.drawPath(tri, paint);
		}
		if (canScrollUp) {
			Path tri = new Path();
			tri.moveTo(leftPadding + offsetX - (4 * strokeWidth) - (2 * strokeWidth), topPadding + offsetY - (3 * strokeWidth) + (2 * strokeWidth));
			tri.lineTo(leftPadding + offsetX - (4 * strokeWidth) + (2 * strokeWidth), topPadding + offsetY - (3 * strokeWidth) + (2 * strokeWidth));
			tri.lineTo(leftPadding + offsetX - (4 * strokeWidth), topPadding + offsetY - (3 * strokeWidth));
			tri.close();
			canvas.drawPath(tri, paint);
		}
		if (canScrollDown) {
			Path tri = new Path();
			tri.moveTo(leftPadding + offsetX - (4 * strokeWidth) - (2 * strokeWidth), footerTop - (2 * strokeWidth));
			tri.lineTo(leftPadding + offsetX - (4 * strokeWidth) + (2 * strokeWidth), footerTop - (2 * strokeWidth));
			tri.lineTo(leftPadding + offsetX - (4 * strokeWidth), footerTop);
			tri.close();
			canvas.drawPath(tri, paint);
		}

		canvas.drawLine(footerRight - strokeWidth, topPadding + offsetY , footerRight - strokeWidth, footerTop, paint);
		canvas.drawLine(footerRight - strokeWidth, topPadding + offsetY + (strokeWidth / 2), footerRight - (4 * strokeWidth), topPadding + offsetY + (strokeWidth / 2), paint);
		canvas.drawLine(footerRight - strokeWidth, footerTop - (strokeWidth / 2), footerRight - (4 * strokeWidth), footerTop - (strokeWidth / 2), paint);
		if (canScrollRight) {
			Path tri = new Path();
			tri.moveTo(footerRight - strokeWidth - (2 * strokeWidth), topPadding + offsetY - (3 * strokeWidth) + (2 * strokeWidth));
			tri.lineTo(footerRight - strokeWidth - (2 * strokeWidth), topPadding + offsetY - (3 * strokeWidth) - (2 * strokeWidth));
			tri.lineTo(footerRight - strokeWidth, topPadding + offsetY - (3 * strokeWidth));
			tri.close();
			canvas.drawPath(tri, paint);
		}
		drawCells(canvas, colWidth, rowHeight);
	}

	private float getColWidth() {
		return (getWidth() - offsetX - leftPadding - rightPadding) / visibleColumnCount;
	}

	/**
	 * Slot (i, j) shows matrix cell (firstRow + j - 1, firstColumn + i - 1), right-aligned four
	 * strokes from the column edge. A cell without an answer value shows "*", and an answer
	 * value's toString must parse as a double or Double.valueOf throws.
	 */
	private void drawCells(Canvas canvas, float colWidth, float rowHeight) {
		paint.setColor(Color.BLACK);
		for (int i = 0; i < visibleColumnCount; i++) {
			for (int j = 0; j < visibleRowCount; j++) {
				String cap = "*";
				SavedExpression ex = model.getMat().get(firstRow + j - 1, firstColumn + i -1);
				if (ex != null && ex.getAnswer() != null && ex.getAnswer().getValue() != null) {
					cap = cellFormatter.format(Double.valueOf(ex.getAnswer().getValue().toString()));
				}
				float capWidth = paint.measureText(cap);
				float left = offsetX + leftPadding + (i * colWidth) + colWidth - capWidth -  4 * strokeWidth;
				float top = topPadding + (j * rowHeight) +rowHeight + strokeWidth + offsetY;
				canvas.drawText(cap, left, top, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onDown and onScroll read the visible counts, possibly before any draw.
		updateVisibleCounts();
		return gestureDetector.onTouchEvent(event);
	}

	public void setMatrixListener(MatrixListener matrixListener) {
		this.matrixListener = matrixListener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Finds the visible column and row whose bounds strictly contain the point and converts
		// them to 0-based indices. A point on a border or outside the grid leaves -1, so no
		// callback is made. Returning true for the down event keeps the gesture's later events,
		// and so onScroll, coming.
		float x = e.getX();
		float y = e.getY();
		int col = -1;
		int row = -1;
		float colWidth = getColWidth();
		float rowHeight = cellHeight;
		for (int i = 0; i < visibleColumnCount; i++) {
			if (x > offsetX + (i * colWidth) + leftPadding && x < offsetX + (i * colWidth) + leftPadding + colWidth) {
				col = firstColumn + i - 1;
				break;
			}
		}
		for (int i = 0; i < visibleRowCount; i++) {
			if (y > topPadding + (i * rowHeight) + offsetY && y < topPadding + (i * rowHeight) + rowHeight + offsetY) {
				row = firstRow + i - 1;
				break;
			}
		}
		if (matrixListener != null) {
			if (row == -1 || col == -1) {
			} else {
				matrixListener.onCellSelected(row, col);
			}
		}
		invalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Each callback whose distance since the previous one exceeds a cell height moves exactly one
	 * column, checked first, or else one row. Only the sign of the truncated step is used, and it
	 * is never zero there. A positive distance, from the finger moving left or up, advances the
	 * window.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean result = false;
		float colWidth = getColWidth();
		float rowHeight = cellHeight;
		if (Math.abs(distanceX) > rowHeight) {
			result = true;
			int scrollStep = (int) (distanceX / rowHeight);
			int newFirstCol;
			if (scrollStep > 0) {
				newFirstCol = firstColumn + 1;
			} else {
				newFirstCol = firstColumn - 1;
			}
			// Clamps to 1..size - visible + 1. With 6 columns and 4 visible, newFirstCol 4 gives 4
			// + 4 > 7, so firstColumn becomes 3 and columns 3 to 6 show.
			if (newFirstCol <=0) {
				firstColumn = 1;
			} else if (newFirstCol + visibleColumnCount > (model.getMat().getColumns() + 1)) {
				firstColumn = (model.getMat().getColumns() - visibleColumnCount) + 1;
			} else {
				firstColumn = newFirstCol;
			}
			invalidate();
		} else if (Math.abs(distanceY) > rowHeight) {
			result = true;
			int scrollStep = (int) (distanceY / rowHeight);
			int newFirstRow;
			if (scrollStep > 0) {
				newFirstRow = firstRow + 1;
			} else {
				newFirstRow = firstRow - 1;
			}
			if (newFirstRow <= 0) {
				firstRow = 1;
			} else if (newFirstRow + visibleRowCount > (model.getMat().getRows() + 1)) {
				firstRow = (model.getMat().getRows() - visibleRowCount) + 1;
			} else {
				firstRow = newFirstRow;
			}
			invalidate();
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void refresh() {
		updatePadding();
		invalidate();
	}

	@Override
	public void moveCell() {
		updateVisibleCounts();
		// Scrolls just enough to show the selection. With 4 visible from column 1, selectedCol 6
		// (column 7) gives firstColumn 6 + 2 - 4 = 4, showing 4 to 7. A selection before
		// firstColumn becomes the first visible column.
		if (model.getSelectedCol() + 1 > firstColumn - 1 + visibleColumnCount) {
			firstColumn = model.getSelectedCol() + 2 - visibleColumnCount;
		} else if ( model.getSelectedCol() + 1 < firstColumn) {
			firstColumn = model.getSelectedCol() + 1;
		}
		if (model.getSelectedRow() + 1 > firstRow - 1 + visibleRowCount) {
			firstRow = (model.getSelectedRow() + 2) - visibleRowCount;
		} else if ( model.getSelectedRow() + 1 < firstRow) {
			firstRow = model.getSelectedRow() + 1;
		}
		updatePadding();
		invalidate();
	}

	public void setVisbleInfoProvider(VisbleInfoProvider visibleInfoProvider) {
		this.visibleInfoProvider =visibleInfoProvider;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		// At a height of 834 px, the cell height is 70, header text 50, stroke 10, offsetY 110 and
		// offsetX 130.
		viewHeight = bottom - top;
		cellHeight = defaultHeaderWidth / (float) referenceSize * viewHeight;
		headerTextSize = defaultHeaderHeight / (float) referenceSize * viewHeight;
		strokeWidth = defaultPadding / (float) referenceSize * viewHeight;
		offsetY = defaultMarginA / (float) referenceSize * viewHeight;
		offsetX = defaultMarginB / (float) referenceSize * viewHeight;
		paint.setStrokeWidth(strokeWidth);
		updatePadding();
		invalidate();

	}

	private void updatePadding() {
		// Without a provider, the paddings keep their previous values, 0 at first.
		if (visibleInfoProvider != null) {
			topPadding = visibleInfoProvider.getTopPadding();
			rightPadding = visibleInfoProvider.getRightPadding();
			leftPadding = visibleInfoProvider.getLeftPadding();
			bottomPadding = visibleInfoProvider.getBottomPadding();
		}

	}

	private float toViewScale(float dim) {
		return (float) ((dim / referenceSize) * viewHeight);
	}

}
