/*
 * An LCD view that runs the base long-press handling first, then tells its view model, which opens
 * the copy and paste dialog.
 */
package realmax.core.sci;

import android.content.Context;
import android.view.MotionEvent;

import realmax.core.common.lcd.LCDView;

public class SciLcdView extends LCDView{
	private SciLcdViewModel viewModel;
	public SciLcdView(Context context, SciLcdViewModel viewModel) {
		super(context);
		this.viewModel = viewModel;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		super.onLongPress(event);
		viewModel.onDisplayLongPressed();
	}

}
