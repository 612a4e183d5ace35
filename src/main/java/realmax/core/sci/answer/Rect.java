package realmax.core.sci.answer;

/**
 * Hit rectangle of a spinner arrow box.
 */
public class Rect {

    public int left;
    public int top;
    public int right;
    public int down;

    public Rect(int left, int top, int right, int down) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.down = down;
    }
}
