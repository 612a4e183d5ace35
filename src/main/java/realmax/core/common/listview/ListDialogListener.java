/*
 * Callback interface that receives the selected ListItemWrapper.
 */
package realmax.core.common.listview;

public interface ListDialogListener {

    void onItemSelected(ListItemWrapper itemWrapper);
}
