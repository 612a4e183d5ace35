package realmax.math.common;

/**
 * A formatted answer: the mantissa text and the power of ten it is multiplied by ("0" when there
 * is none).
 */
public class TenthPoweredNumber {

    public String value;

    public String tenthPower;

    public TenthPoweredNumber(String value, String tenthPower) {
        this.value = value;
        this.tenthPower = tenthPower;
    }
}
