/*
 * Getter and setter pair for one Symbol value.
 */
package realmax.core.base;

import realmax.math.service.Symbol;

public interface BaseSettingService {

    Symbol getBaseMode();

    void setBaseMode(Symbol baseMode);
}
