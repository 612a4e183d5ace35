/*
 * Callback interface that receives one Symbol per call and returns nothing.
 */
package realmax.common;

import realmax.math.service.Symbol;

public interface ButtonActionListener {

    void onActionPerformed(Symbol symbol);
}
