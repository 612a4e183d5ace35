/*
 * Supplies the view's pixel paddings and whether the matrix and its name are drawn.
 */
package realmax.core.sci.matrix.matview;

public interface VisbleInfoProvider {
	public int getTopPadding();
	public int getRightPadding();
	public int getBottomPadding();
	public int getLeftPadding();
	public boolean shouldMatShow();
	public boolean shouldMatNameShow();

}
