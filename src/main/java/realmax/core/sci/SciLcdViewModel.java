/*
 * Ties the LCD to copy and paste. It builds a SciClipBoard over the expression and opens a
 * CopyPasteDialog on long press. The static getters let the listener, which receives this model,
 * reach its context and clipboard.
 */
package realmax.core.sci;

import android.content.Context;

import realmax.core.common.CopyPasteDialog;
import realmax.core.common.expression.Expression;

import unnamed.SciLcdCopyPasteListener;

public class SciLcdViewModel {
	private Context context;

	private SciClipBoard clipBoard;
	public static Context getContext(SciLcdViewModel viewModel){
		return viewModel.context;
	}
	public static SciClipBoard getClipBoard(SciLcdViewModel viewModel){
		return viewModel.clipBoard;
	}
	
	
	public SciLcdViewModel(Context context, Expression expression){
		this.context = context;
		clipBoard = new SciClipBoard(expression, context);
	}
	
	public void onDisplayLongPressed() {
		CopyPasteDialog dialog = new CopyPasteDialog(context, new SciLcdCopyPasteListener(this));
		// Auto-resize is set before show so that it applies when the dialog first gains focus.
		dialog.setAutoResize(true);
		dialog.show();
	}
}
