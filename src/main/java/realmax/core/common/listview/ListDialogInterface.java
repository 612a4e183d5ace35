/*
 * Builds a ViewItem in a Context for a ListItemWrapper, reports a selected wrapper, and supplies a
 * header prefix string.
 */
package realmax.core.common.listview;

import android.content.Context;

public interface ListDialogInterface {

    ViewItem createViewItem(Context context, ListItemWrapper itemWrapper);

    void fireItemSelectionEvent(ListItemWrapper itemWrapper);

    String getHeaderPrefix();
}
