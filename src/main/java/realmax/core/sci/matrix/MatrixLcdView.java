/*
 * Draws the matrix-mode LCD and tells the matrix grid how much room it may use, with both
 * depending on the MatrixMode held in MatrixLcdViewModel. onDraw turns the mode into the base
 * view's expression and answer flags before the base class draws. The padding methods size the
 * grid area from the current view width, scaled against a 720-pixel reference width. Right padding
 * also depends on the column count of the matrix in MatrixViewModel. This leaves narrower matrices
 * a narrower grid.
 */
package realmax.core.sci.matrix;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import realmax.core.common.lcd.LCDView;
import realmax.core.common.lcd.LcdTextSize;
import realmax.core.sci.matrix.matview.MatrixViewModel;
import realmax.core.sci.matrix.matview.VisbleInfoProvider;

public class MatrixLcdView extends LCDView implements VisbleInfoProvider {

	/**
	 * Reference width for the padding units: each padding is getWidth() * unit / baseWidth, so a
	 * 1080-wide view gets a left padding of 1080 * 20 / 720 = 30.
	 */
	private final int baseWidth = 720;

	private MatrixLcdViewModel viewModel;
	private MatrixViewModel matViewModel;

	private final int topPaddingUnit = 30;
	private final int bottomPaddingUnit = 70;
	private final int leftPaddingUnit = 20;
	private final int rightPaddingUnit = 20;

	public MatrixLcdView(Context context, MatrixLcdViewModel viewModel,
			MatrixViewModel matViewModel) {
		super(context);

		FIXED_NORMAL_TEXT_Y = 75F;
		FIXED_SYMBOL_SIZE = 18F;

		this.viewModel = viewModel;
		this.matViewModel = matViewModel;
		this.drawExpressionBottom = true;

		drawAnswer = false;

	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);

	}

	@Override
	protected LcdTextSize getLcdTextSize() {
		return LcdTextSize.MAT_LCD_TEXT;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The flags must be set here, before super.onDraw, because the base view reads them while
		// drawing; SCI mode shows the answer, ANS mode shows neither, and any other mode draws the
		// expression at the bottom.
		if (viewModel.getViewMode() == MatrixMode.MAT_SCI_MODE) {
			drawExpressionBottom = false;
			drawAnswer = true;
		} else if (viewModel.getViewMode() == MatrixMode.MAT_ANS_MODE) {
			drawExpressionBottom = false;
			drawAnswer = false;
		} else {
			drawExpressionBottom = true;
			drawAnswer = false;
		}

		super.onDraw(canvas);
	}

	@Override
	public boolean shouldMatShow() {
		// The matrix grid is hidden only in SCI mode.
		return viewModel.getViewMode() != MatrixMode.MAT_SCI_MODE;
	}

	@Override
	public boolean shouldMatNameShow() {
		return viewModel.getViewMode() == MatrixMode.MAT_EDIT_MODE;
	}

	@Override
	public int getLeftPadding() {
		return (viewModel.getViewMode() == MatrixMode.MAT_EDIT_MODE || viewModel
				.getViewMode() == MatrixMode.MAT_ANS_MODE) ? getWidth()
				* leftPaddingUnit / baseWidth : 0;
	}

	@Override
	public int getRightPadding() {
		// Stays 0 outside EDIT and ANS modes, and with a column count other than 1 to 3 only the
		// scaled unit is added.
		int result = 0;
		if (viewModel.getViewMode() == MatrixMode.MAT_EDIT_MODE
				|| viewModel.getViewMode() == MatrixMode.MAT_ANS_MODE) {

			// Fewer columns leave more width unused; for width 1000 and 2 columns: 1000 * 2 / 5 =
			// 400, plus 1000 * 20 / 720 = 27 (integer division), giving 427.
			if(matViewModel.getMat().getColumns() == 3){
				result = getWidth() / 5;
			}else if(matViewModel.getMat().getColumns() == 2){
				result = getWidth() * 2 / 5;
			}else if(matViewModel.getMat().getColumns() == 1){
				result = getWidth() * 3 / 5;
			}
			
			result = result + getWidth() * rightPaddingUnit / baseWidth;
			
		}
		return result;
	}

	@Override
	public int getTopPadding() {
		// EDIT mode uses the scaled unit, ANS mode uses the base view's normalTextY, and every
		// other mode uses 0.
		return (viewModel.getViewMode() == MatrixMode.MAT_EDIT_MODE) ? getWidth()
				* topPaddingUnit / baseWidth
				: (viewModel.getViewMode() == MatrixMode.MAT_ANS_MODE) ? normalTextY
						: 0;
	}

	@Override
	public int getBottomPadding() {
		// EDIT and ANS modes get width * 70 / 720; every other mode gets 0.
		return (viewModel.getViewMode() == MatrixMode.MAT_EDIT_MODE || viewModel
				.getViewMode() == MatrixMode.MAT_ANS_MODE) ? getWidth()
				* bottomPaddingUnit / baseWidth
				: (viewModel.getViewMode() == MatrixMode.MAT_ANS_MODE) ? 0 : 0;
	}

}
