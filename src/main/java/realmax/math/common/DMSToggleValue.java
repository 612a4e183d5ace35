/*
 * Holds an angle that toString shows either in degree-minute-second form, via MathUtil.getDMSValue
 * with the current unit, or as the plain number; it starts in DMS form.
 */
package realmax.math.common;

import com.google.gson.annotations.Expose;

import realmax.math.scientific.MathUtil;

/**
 * This class is that toggle value in the screen "degree", "minute", "second"
 *
 */
public class DMSToggleValue {

    @Expose
    private boolean dmsMode = true;

    @Expose
    private double angleValue;

    @Expose
    private AngleUnit unit;

    public DMSToggleValue(double angleValue, AngleUnit unit) {
        super();

        this.angleValue = angleValue;
        this.unit = unit;
    }

    /**
     * Each call flips the form, and the given unit replaces the stored one either way.
     */
    public void toggle(AngleUnit unit) {
        this.unit = unit;
        if (this.dmsMode) {
            this.dmsMode = false;
        } else {
            this.dmsMode = true;
        }
    }

    @Override
    public String toString() {
        return dmsMode ? MathUtil.getDMSValue(angleValue, unit).toString() : (angleValue + "");
    }
}
