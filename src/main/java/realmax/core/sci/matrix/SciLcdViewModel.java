/*
 * Owns a SciClipBoard built from the shared Expression and the Context. On a long press on the
 * display, it opens an auto-resizing copy/paste dialog whose callback gets this model.
 */
package realmax.core.sci.matrix;

import android.content.Context;

import realmax.core.common.CopyPasteDialog;
import realmax.core.common.expression.Expression;
import realmax.core.sci.SciClipBoard;

import unnamed.CopyPasteCallback;

public class SciLcdViewModel {

	private Context context;
	private SciClipBoard clipBoard;

	/**
	 * These static accessors expose the private context and clipboard to code that holds a model
	 * instance.
	 */
	public static Context getContext(SciLcdViewModel viewModel) {
		return viewModel.context;
	}

	public static SciClipBoard getClipBoard(SciLcdViewModel viewModel) {
		return viewModel.clipBoard;
	}

	public SciLcdViewModel(Context context, Expression expression) {
		this.context = context;
		this.clipBoard = new SciClipBoard(expression, context);
	}

	public void onDisplayLongPressed() {
		CopyPasteDialog copyPasteDialog = new CopyPasteDialog(context, new CopyPasteCallback(this));
		copyPasteDialog.setAutoResize(true);
		copyPasteDialog.show();
	}

}
