/*
 * Callback interface that receives one KeyboardEvent and returns nothing.
 */
package realmax.comp.dialog;

public interface KeyBoardListner {

    void onPressed(KeyboardEvent event);
}
