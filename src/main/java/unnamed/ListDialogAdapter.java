/*
 * Supplies ListItemWrapper rows to a list dialog. Each row is built through the
 * ListDialogInterface, and row clicks are routed back to it. Each row view carries its wrapper as
 * a tag, and onClick reads that tag to report the selection.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import realmax.core.common.listview.ListDialogInterface;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.common.listview.ViewItem;

/**
 * Adapter for the list dialog
 *
 */
public final class ListDialogAdapter extends ArrayAdapter<ListItemWrapper> implements View.OnClickListener{

    private ListDialogInterface listDialogInterface;

    public ListDialogAdapter(Context context, ListItemWrapper[] listItemWrappers, ListDialogInterface listDialogInterface) {
        // A resource id of -1 is never used, because getView builds every row itself.
        super(context, -1, listItemWrappers);
        this.listDialogInterface = listDialogInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ListItemWrapper listItemWrappper = getItem(position);
        // convertView is ignored, so every call creates a new row view.
        ViewItem viewItem = listDialogInterface.createViewItem(getContext(), listItemWrappper);
        viewItem.setOnClickListener(this);
        viewItem.setTag(listItemWrappper);
        return viewItem;

    }

    @Override
    public void onClick(View view) {

        if (listDialogInterface != null) {
            listDialogInterface.fireItemSelectionEvent((ListItemWrapper) view.getTag());
        }

    }

}
