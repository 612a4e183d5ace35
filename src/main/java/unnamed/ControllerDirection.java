/*
 * Int codes for the four controller directions, UP as 1 through RIGHT as 4, which the controller
 * button tasks compare against.
 */
package unnamed;

public final class ControllerDirection {

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    private static final int ENUM_VALUES[] = {
            UP,
            DOWN,
            LEFT,
            RIGHT
    };

    protected ControllerDirection() {
        super();
    }

}
