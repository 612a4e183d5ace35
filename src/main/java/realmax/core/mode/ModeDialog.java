/*
 * Lists the calculator's modes, as returned by the engine provider, in a numbered picker headed
 * "MODE". Each mode string is wrapped with its index as a StringItemWrapper and drawn as a
 * DefaultViewItem, so the cast to StringItemWrapper holds for every row.
 */
package realmax.core.mode;

import android.content.Context;

import java.util.List;

import realmax.ServiceFactory;
import realmax.comp.dialog.KeyBoardListner;
import realmax.core.common.listview.DefaultViewItem;
import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.common.listview.StringItemWrapper;
import realmax.core.common.listview.ViewItem;

public class ModeDialog extends ListDialog<String> implements KeyBoardListner{

	public ModeDialog(Context context, ListDialogListener listDialogListener, boolean showKeyBoard) {
		super(context, listDialogListener, showKeyBoard);
	}

	@Override
	public ViewItem createViewItem(Context context,
			ListItemWrapper itemWrapper) {
		// The row is built with the dialog's own context, not the context argument.
		return new DefaultViewItem(getContext(), (StringItemWrapper)itemWrapper);
	}

	@Override
	public String getHeaderPrefix() {
		return "MODE";
	}

	@Override
	public ListItemWrapper createWrapper(Object item, String index) {
		return new StringItemWrapper(index, (String)item);
	}

	@Override
	public List<String> getAllItems() {
		// This is called from the superclass constructor, and the order of the returned list fixes
		// each mode's two-digit number.
		return ServiceFactory.getCalculatorEngineProvider().getAllModes();
	}

}
