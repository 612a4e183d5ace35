/*
 * Holds the matrix display mode that MatrixLcdView reads when drawing and sizing.
 */
package realmax.core.sci.matrix;

public class MatrixLcdViewModel {

	private MatrixMode viewMode;

	public void setViewMode(MatrixMode viewMode) {
		this.viewMode = viewMode;
	}

	public MatrixMode getViewMode() {
		return this.viewMode;
	}

}
