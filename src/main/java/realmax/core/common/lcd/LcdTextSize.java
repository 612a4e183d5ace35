/*
 * Two text-size presets for the LCD, in pixels at the 244-pixel reference height that LCDView
 * scales from; the private constructor leaves LARGE_SIZE and SMALL_SIZE as the only instances.
 */
package realmax.core.common.lcd;

public class LcdTextSize {

    public static final int SMALL = 0;
    public static final int LARGE = 1;


    public static LcdTextSize LARGE_SIZE = new LcdTextSize(55, 35);
    public static LcdTextSize SMALL_SIZE = new LcdTextSize(45, 25);

    private float normalTextSize = 55;
    private float superScriptTextSize = 35;
    /**
     * Not set by the constructor, so both presets report 40.
     */
    private int complexNumberTextSize = 40;

    private LcdTextSize(float normalTextSize, float superScriptTextSize) {
        this.normalTextSize = normalTextSize;
        this.superScriptTextSize = superScriptTextSize;
    }

    public float getNormalTextSize() {
        return normalTextSize;
    }

    public float getSuperScriptTextSize() {
        return superScriptTextSize;
    }

    public int getComplexNumberTextSize() {
        return complexNumberTextSize;
    }

}
