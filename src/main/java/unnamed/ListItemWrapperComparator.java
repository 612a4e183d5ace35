/*
 * Orders ListItemWrapper items by comparing their getIndex values. Both arguments are cast to
 * ListItemWrapper, so any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import realmax.core.common.listview.ListDialog;
import realmax.core.common.listview.ListItemWrapper;

public final class ListItemWrapperComparator implements Comparator {

    final ListDialog dialog;

    public ListItemWrapperComparator(ListDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        ListItemWrapper itemWrapper1 = (ListItemWrapper) obj1;
        ListItemWrapper itemWrapper2 = (ListItemWrapper) obj2;
        return itemWrapper1.getIndex().compareTo(itemWrapper2.getIndex());
    }

}
