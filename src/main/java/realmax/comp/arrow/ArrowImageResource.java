package realmax.comp.arrow;

/**
 * Drawable ids of the arrow pad: the released image, a pressed image and a hit mask per arrow.
 */
public class ArrowImageResource {

    public int releasedImageResource;
    public int leftPressedImageResource;
    public int rightPressedImageResource;
    public int upPressedImageResource;
    public int downPressedImageResource;

    public int leftPresedMask;
    public int rightPressedMask;
    public int upPressedMask;
    public int downPressedMask;
}
