/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package realmax.calc.main;

public interface RealmaxAdCloseListener {

    void onClose();
}
