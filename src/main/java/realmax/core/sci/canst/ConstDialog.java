/*
 * Supplies the generic list dialog with every constant from MathConstants, under the "CONST"
 * header prefix. Each constant is paired with its index label in a MathConstWrapper by
 * createWrapper, and createViewItem turns that wrapper into a ConstantViewItem row.
 */
package realmax.core.sci.canst;

import android.content.Context;

import java.util.List;

import realmax.comp.dialog.KeyBoardListner;
import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.common.listview.ViewItem;
import realmax.math.util.MathConst;
import realmax.math.util.MathConstants;

public class ConstDialog extends ListDialog<MathConst> implements KeyBoardListner {

	public ConstDialog(Context context, ListDialogListener listDialogListener, boolean autoDismissOnSelect) {
		super(context, listDialogListener, autoDismissOnSelect);
	}

	@Override
	public ViewItem createViewItem(Context ctx, ListItemWrapper mathConst) {
		// The cast holds only for wrappers made by createWrapper below. The row is built with the
		// dialog's own context, not with the ctx argument.
		return new ConstantViewItem(getContext(), (MathConstWrapper)mathConst);
	}

	@Override
	public String getHeaderPrefix(){
		return "CONST";
	}

	@Override
	protected ListItemWrapper createWrapper(Object item, String index) {
		return new MathConstWrapper( (MathConst) item, index);
	}

	@Override
	protected List<MathConst> getAllItems(){
		return MathConstants.getAllConsts();
	}

}
