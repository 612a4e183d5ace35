package realmax.core.common;

import realmax.core.common.listview.ListDialogListener;

/**
 *	ListDialogListener for the copy and paste dialog.
 */
public abstract class AbstractCopyPasteListDialogListenerAdaptor implements
		ListDialogListener {
	
	/**
	 *	Returns a boolean value indicating whether it is possible 
	 *  to paste a clipboard content now.
	 * 
	 *	@return true if clipboard content is available
	 */
	public abstract boolean isPastableContentAvailable();

}
