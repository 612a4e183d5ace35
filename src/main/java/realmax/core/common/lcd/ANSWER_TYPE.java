/*
 * Lists the answer forms that select how a result is painted.
 */
package realmax.core.common.lcd;

public enum ANSWER_TYPE {
    NORMAL,
    FRACTION,
    FRACTION_WITH_FULL,
    LINER_SOLUTION,
    COMPLEX_NORMAL,
    COMPLEX_POLAR
}
