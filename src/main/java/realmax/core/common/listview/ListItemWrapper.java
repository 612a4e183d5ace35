/*
 * List entry that exposes a String index label and an untyped value.
 */
package realmax.core.common.listview;

public interface ListItemWrapper {

    String getIndex();

    Object getValue();
}
