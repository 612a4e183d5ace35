/*
 * Holds a list of doubles; getValueList hands out the field itself, so callers fill it directly.
 */
package realmax.math.common;

import java.util.ArrayList;
import java.util.List;

public class CommaSeparatedValue {

    private List<Double> valueList = new ArrayList<Double>();

    /**
     * @return the valueList
     */
    public List<Double> getValueList() {
        return valueList;
    }
}
