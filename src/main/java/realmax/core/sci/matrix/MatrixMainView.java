/*
 * Builds the matrix-mode screen and lays it out. A stretch view holds the MatrixLcdView as its
 * main view and a MatrixView grid as its top view, with two key areas below. The constructor links
 * the grid to MatrixViewModel in both directions: the grid reports to the model, and the model
 * notifies the grid. The LCD view tells the grid how much space is visible. An LCDController joins
 * the LCD to the shared Expression and drives the top key area. Any failure while these parts are
 * built is printed, not thrown.
 */
package realmax.core.sci.matrix;

import android.content.Context;

import realmax.core.common.RealMaxStretchView;
import realmax.core.common.expression.Expression;
import realmax.core.common.lcd.LCDController;
import realmax.core.sci.matrix.matview.MatrixView;
import realmax.core.sci.matrix.matview.MatrixViewModel;
import realmax.core.theme.RealMaxRelativeLayout;

public class MatrixMainView extends RealMaxRelativeLayout {

	private RealMaxStretchView stretchView;
	private MatrixLcdView lcdView;
	private LCDController lcdController;
	private Expression expression;

	private TopButtonAreaView upperButtonArea;
	private BottomButtonAreaView bottomButtonArea;

	public MatrixMainView(Context context, Expression expression,
			MatrixLcdViewModel viewModel, MatrixViewModel matViewModel) {
		super(context);

		this.expression = expression;

		try {

			// drawable resource ids for the top, middle and bottom parts
			stretchView = new RealMaxStretchView(context,
					2130837571, 2130837572,
					2130837573);

			MatrixView mView = new MatrixView(getContext());
			mView.setMatrixListener(matViewModel);
			mView.setModel(matViewModel);

			// Lets the model notify the grid, in addition to the grid reporting to the model
			// through the listener set above.
			matViewModel.setNotifier(mView);

			lcdView = new MatrixLcdView(getContext(), viewModel, matViewModel);
			stretchView.setMainView(lcdView);
			// The grid takes its padding and visibility from the LCD view, which reads them from
			// the current MatrixMode.
			mView.setVisbleInfoProvider(lcdView);
			stretchView.setTopView(mView);

			lcdController = new LCDController(lcdView, this.expression);

			upperButtonArea = new TopButtonAreaView(getContext(), lcdController);
			bottomButtonArea = new BottomButtonAreaView(getContext());

			addView(stretchView);
			addView(upperButtonArea);
			addView(bottomButtonArea);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int width = right - left;
		int height = bottom - top;

		// Height is split in units of 10.6: 3.2 for the top margin and 3.7 for each key area. For
		// height 1060, topMargin is 320 and lcdHeight is 370.
		int lcdHeight = (int) ((double) height * 3.7 / 10.6);
		int topMargin = (int) ((double) height * 3.2 / 10.6);

		// The stretch view reaches lcdHeight / 14 (26 in the example) past topMargin, overlapping
		// the top keys. The LCD gets the same bottom padding, so its content stays clear of that
		// overlap.
		stretchView.layout(0, 0, width, topMargin + lcdHeight / 14);
		lcdView.setPadding(0, 0, 0, lcdHeight / 14);
		upperButtonArea.layout(0, topMargin, width, topMargin + lcdHeight);
		// The bottom area is the same height as the top area, so with height 1060 it spans 690 to
		// 1060.
		bottomButtonArea.layout(0, topMargin + lcdHeight, width, topMargin
				+ lcdHeight + lcdHeight);
	}

	public TopButtonAreaView getUpperButtonAreaView() {
		return upperButtonArea;
	}

	public BottomButtonAreaView getBottomButtonAreaView() {
		return bottomButtonArea;
	}

	public LCDController getLcdController() {
		return lcdController;
	}

}
