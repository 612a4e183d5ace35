/*
 * A numbered picker for the angle unit, headed "Angle Unit", with three fixed entries: 01 Degrees,
 * 02 Radian and 03 Gradien. Typing 0 then 2 on the keyboard leaves one match, which is selected
 * after the delay. The public constants equal the listed values, so a selected wrapper's value can
 * be compared with them.
 */
package realmax.core.sci;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import realmax.core.common.listview.DefaultViewItem;
import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.common.listview.StringItemWrapper;
import realmax.core.common.listview.ViewItem;

public class DrgDialog extends ListDialog<String>{

	public static final String DEGREES = "Degrees";
	public static final String RADIAN = "Radian";
	public static final String GRADIEN = "Gradien";
	
	public DrgDialog(Context context, ListDialogListener listDialogListener, boolean showKeyBoard) {
		super(context, listDialogListener, showKeyBoard);
	}

	@Override
	public ViewItem createViewItem(Context context,
			ListItemWrapper itemWrapper) {
		return new DefaultViewItem(context, (StringItemWrapper)itemWrapper);
	}

	@Override
	public String getHeaderPrefix() {
		return "Angle Unit";
	}


	@Override
	public List<String> getAllItems() {
		// Builds a new list on each call. Because this runs during the superclass constructor, it
		// relies only on the static constants.
		List<String> items = new ArrayList<String>();
		items.add(DEGREES);
		items.add(RADIAN);
		items.add(GRADIEN);
		return items;
	}

	@Override
	public ListItemWrapper createWrapper(Object item, String index) {
		return new StringItemWrapper(index, (String)item);
	}

}
