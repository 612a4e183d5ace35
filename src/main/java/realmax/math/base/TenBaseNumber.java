package realmax.math.base;

/**
 * A Base-mode operand already converted to decimal text, so later passes read it in base 10.
 */
public class TenBaseNumber {

    private String value;

    public TenBaseNumber(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
