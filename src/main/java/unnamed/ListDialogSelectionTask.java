/*
 * Fires selection of the list's first item on a ListDialog, but only while the dialog is showing
 * and its selectedIndex text is exactly two characters long.
 */
package unnamed;

import java.util.List;

import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListItemWrapper;

public final class ListDialogSelectionTask implements Runnable {

    final ListDialog dialog;
    final List items;

    public ListDialogSelectionTask(ListDialog dialog, List items) {
        super();
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void run() {
        if (dialog.isShowing() && dialog.selectedIndex.length() == 2) {
            dialog.fireItemSelectionEvent((ListItemWrapper) items.get(0));
        }
    }
}
