/*
 * Specialises ListDialog into a fixed choice of three matrix names under the header "Select
 * Matrix". Each name is wrapped in a StringItemWrapper and shown through a DefaultViewItem.
 */
package realmax.core.sci.matrix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import realmax.core.common.listview.DefaultViewItem;
import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListDialogListener;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.common.listview.StringItemWrapper;
import realmax.core.common.listview.ViewItem;

public class MatSelectDialog extends ListDialog<String> {

    public MatSelectDialog(Context context, ListDialogListener listener) {
        super(context, listener, false);
    }

    @Override
    public ViewItem createViewItem(Context context, ListItemWrapper listItemWrapper) {
        // The cast assumes every wrapper came from createWrapper below.
        return new DefaultViewItem(context, (StringItemWrapper) listItemWrapper);
    }

    @Override
    public String getHeaderPrefix() {
        return "Select Matrix";
    }

    @Override
    protected List<String> getAllItems() {
        List<String> items = new ArrayList<String>();
        items.add("MatA");
        items.add("MatB");
        items.add("MatC");

        return items;
    }

    @Override
    protected ListItemWrapper createWrapper(Object o, String item) {
        // The object argument must be a String; any other type makes the cast throw
        // ClassCastException.
        return new StringItemWrapper(item, (String) o);
    }

}
