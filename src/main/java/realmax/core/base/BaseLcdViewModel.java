/*
 * Keeps the context and a BaseClipBoard for the base LCD, and opens an auto-resizing copy/paste
 * dialog on long press. The static accessors give the dialog's listener access to both.
 */
package realmax.core.base;

import android.content.Context;

import realmax.core.common.CopyPasteDialog;
import realmax.core.common.expression.Expression;

import unnamed.BaseLcdCopyPasteListener;

public class BaseLcdViewModel {
	
	private BaseClipBoard clipBoard;
	
	private Context context;

	// Accessors used by the copy/paste listener
	public static Context getContext(BaseLcdViewModel model) {
		return model.context;
	}

	public static BaseClipBoard getClipBoard(BaseLcdViewModel model) {
		return model.clipBoard;
	}

	public BaseLcdViewModel(Context context, Expression expression) {
		this.context = context;
		this.clipBoard = new BaseClipBoard(expression, context);
	}
	
	public void onDisplayLongPressed(){
		CopyPasteDialog dialog = new CopyPasteDialog(context, new BaseLcdCopyPasteListener(this));
		dialog.setAutoResize(true);
		dialog.show();
	}

}
