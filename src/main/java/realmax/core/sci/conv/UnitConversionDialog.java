/*
 * Fills the list dialog with every conversion from MathConversions, under the "CONV" header
 * prefix. Each one is wrapped with its index in a UnitConvWrapper by createWrapper and drawn as a
 * ConversionViewItem.
 */
package realmax.core.sci.conv;

import android.content.Context;

import java.util.List;

import realmax.comp.dialog.KeyBoardListner;
import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.common.listview.ViewItem;
import realmax.math.util.MathConv;
import realmax.math.util.MathConversions;

/**
 * Dialog for Conversions.
 */
public class UnitConversionDialog extends ListDialog<MathConv> implements KeyBoardListner {
 
	public UnitConversionDialog(Context context, ListDialogListener listner, boolean autoDismiss)  {
		super(context, listner, autoDismiss);
	}
	
	@Override
	public ViewItem createViewItem(Context ctx, ListItemWrapper unitConv) {
		// The cast holds only for wrappers produced by createWrapper. The row is built with the
		// ctx passed in.
		return new ConversionViewItem(ctx, (UnitConvWrapper) unitConv);
	}

	@Override
	protected List<MathConv> getAllItems() {
		return MathConversions.getAllConversions();
	}

	@Override
	protected ListItemWrapper createWrapper(Object item, String index) {
		return new UnitConvWrapper( (MathConv) item, index);
	}

	@Override
	public String getHeaderPrefix(){
		return "CONV";
	}
	
}
