/*
 * Names three angle units, each with a short label that getShortTerm returns, such as DEG for
 * DEGREES.
 */
package realmax.math.common;

public enum AngleUnit {

    DEGREES("DEG"), RADIAN("RAD"), GRADIAN("GRA");

    private String shortTerm;

    private AngleUnit(final String shortTerm) {
        this.shortTerm = shortTerm;
    }

    public final String getShortTerm() {
        return shortTerm;
    }
}
