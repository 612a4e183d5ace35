/*
 * Shared symbol constants; each one is built with the same text for both string arguments and all
 * three boolean flags set to false.
 */
package realmax.common;

import realmax.math.service.Symbol;

public class CommonSymbols {

    public static Symbol OFF = new Symbol("⊢OFF⊣", "⊢OFF⊣", false, false, false);

    public static Symbol SP_BRACKET = new Symbol("(*)", "(*)", false, false, false);

    public static Symbol ANSWER_FORMAT = new Symbol("0.00", "0.00", false, false, false);

    public static Symbol COMPLEX_POLAR_ANSWER_FORMAT = new Symbol("x ∠ θ", "x ∠ θ", false, false, false);

    public static Symbol COMPLEX_NORM_ANSWER_FORMAT = new Symbol("x + y i", "x + y i", false, false, false);
}
