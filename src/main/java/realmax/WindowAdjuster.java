package realmax;

/*
 * Description : Window auto fit algorithm
 */
public class WindowAdjuster {

	private int height;
	private int width;
	private int left;
	private int right;
	private int top;
	private int bottom;

	/**
	 * Constructor
	 * @param startX : start X value
	 * @param startY : start Y value
	 * @param endX : end X value
	 * @param endY : end Y value
	 */
	public WindowAdjuster(int startX, int startY, int endX, int endY) {
		int fullWidth = endX - startX;
		int fullHeight = endY - startY;
		
		height = fullHeight;
		// Fit a 9:16 (width:height) box to the full height first.
		width = (int)(fullHeight * 0.5625f);
	
		
		// Too wide for the area: use the full width, with height = width × 16/9.
		if(width > fullWidth) {
			width = fullWidth;
			height = (int) (fullWidth * 1.77777777778f);
		}
		
		float widthRatio = (float)(fullWidth - width)/fullWidth;
		float heightRatio = (float)(fullHeight - height)/fullHeight;
		// With under 30% spare on both axes, fill the whole area; e.g. 400×800 gives 400×711, 11%
		// short, so it fills.
		if(widthRatio < 0.3 && heightRatio < 0.3) {
			width = fullWidth;
			height = fullHeight;
		}
		
		// left and top are margins from startX and startY; right and bottom are endX and endY
		// minus those margins.
		int leftEmpty = fullWidth/2 - width/2;
		int topEmpty = fullHeight/2 - height/2;
		left = leftEmpty;
		right = endX - left;
		top = topEmpty;
		bottom = endY - top;
	}

	/**
	 * get left.
	 * @return left value
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * get top.
	 * @return top value
	 */
	public int getTop() {
		return top;
	}

	/**
	 * get right
	 * @return right value
	 */
	public int getRight() {
		return right;
	}

	/**
	 * get bottom
	 * @return bottom value
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * get width
	 * @return width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * get height
	 * @return height
	 */
	public int getHeight() {
		return height;
	}
}
