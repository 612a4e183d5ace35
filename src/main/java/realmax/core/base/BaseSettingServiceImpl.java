/*
 * Holds the current base mode in memory, starting at decimal, with a plain getter and setter.
 */
package realmax.core.base;

import realmax.math.service.Symbol;

public class BaseSettingServiceImpl implements BaseSettingService {
    
    private Symbol baseMode;

    public BaseSettingServiceImpl() {
        baseMode = Symbol.BASE_MODE_DEC;
    }

    @Override
    public Symbol getBaseMode() {
        return baseMode;
    }

    @Override
    public void setBaseMode(Symbol baseMode) {
        this.baseMode = baseMode;
    }

}
