package realmax.core.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import realmax.R;
import realmax.core.common.listview.DefaultViewItem;
import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.common.listview.StringItemWrapper;
import realmax.core.common.listview.ViewItem;

/**
 * 	A list dialog implementation for copy and paste operations.
 */
public class CopyPasteDialog extends ListDialog<String> {
	
	private List<String> items;
	private String copyLabel;
	private String copyHistoryLabel;
	private String pasteLabel;
	
	/**
	 *	Creates a dialog for copy and paste operations.
	 * 
	 *  @param context	current context
	 *  @param listener	a listener for each item of this dialog
	 */
	public CopyPasteDialog(Context context, AbstractCopyPasteListDialogListenerAdaptor listener) {
		super(context, listener, false);		
	}
		
	/**
	 * The list is built once on the first call, and later calls return the same list, so the
	 * labels are read from resources only at that point. The order is copy, copy history, paste.
	 */
	@Override
	protected List getAllItems() {
		if(this.items == null) {
			this.copyLabel = getContext().getResources().getString(R.string.copy);
			this.copyHistoryLabel = getContext().getResources().getString(R.string.copy_history);
			this.pasteLabel = getContext().getResources().getString(R.string.paste);
			
			this.items = new ArrayList<String>();
			this.items.add(this.copyLabel);
			this.items.add(this.copyHistoryLabel);
			this.items.add(this.pasteLabel);
		}
	
		return this.items;
	}

	@Override
	protected ListItemWrapper createWrapper(Object key, String label) {
		// The constructor only accepts this adaptor type.
		AbstractCopyPasteListDialogListenerAdaptor cpListener = (AbstractCopyPasteListDialogListenerAdaptor) this.listDialogListener;
		// Read again here rather than taken from the cached field, which stays null until
		// getAllItems runs.
		String pasteLabel = getContext().getResources().getString(R.string.paste);
		
		if(key.equals(pasteLabel)) {
			// The paste entry gets the listener's current isPastableContentAvailable() result each
			// time a wrapper is built. The other entries use the two-argument form.
			return new StringItemWrapper(label, (String) key, cpListener.isPastableContentAvailable());
		} else {
			return new StringItemWrapper(label, (String) key);			
		}
	}
	
	@Override
	public ViewItem createViewItem(Context context, ListItemWrapper itemWrapper) {	
		return new DefaultViewItem(getContext(), (StringItemWrapper) itemWrapper);
	}
	
	@Override
	public String getHeaderPrefix() {
		return "";
	}
}
