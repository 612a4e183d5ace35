/*
 * Holds the shown matrix and a 0-based selected cell. It passes taps from the view to an outer
 * listener and uses the notifier to make the view scroll or redraw. The notifier must be set
 * before moveToNextCell, setMatrixData or refresh runs.
 */
package realmax.core.sci.matrix.matview;

import realmax.core.common.expression.SavedExpression;

public class MatrixViewModel implements MatrixListener {
	
	private MatrixData matrixData = new MatrixData(0, 0, "");
	private int selectedRow = 0;
	private int selectedCol = 0;
	private MatrixViewNotifier notifier;
	private	MatrixListener listener;

	@Override
	public void onCellSelected(int row, int col) {
		// Negative indices, or indices above the row or column count, are dropped without
		// notifying the outer listener.
		if (row < 0 || row > matrixData.getRows() ||
				col < 0 || col > matrixData.getColumns()) {
		} else {		
			selectedRow = row;
			selectedCol = col;
			if (listener != null) {
				listener.onCellSelected(selectedRow, selectedCol);
			}
		}
	}

	public void setDataInSelectedCell(SavedExpression exp) {
		matrixData.set(selectedRow, selectedCol, exp);
	}

	/**
	 * Moves in row-major order and wraps from the last cell to (0,0). In a 2x3 matrix, (0,2) goes
	 * to (1,0) and (1,2) to (0,0).
	 */
	public void moveToNextCell() {
		if (selectedCol <  matrixData.getColumns() - 1) {
			selectedCol++;
		} else if (selectedRow <  matrixData.getRows() - 1) {
			selectedCol = 0;
			selectedRow ++;
		} else {
			selectedCol = 0;
			selectedRow = 0;
		}
		notifier.moveCell();
	}

	public void setNotifier(MatrixViewNotifier notifier) {
		this.notifier = notifier;
	}

	public MatrixData getMat() {
		return matrixData;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSelectedCol() {
		return selectedCol;
	}

	public SavedExpression getDataInSelectedCell() {
		return matrixData.get(selectedRow, selectedCol);
	}

	public void setMatrixListener(MatrixListener listener) {
		this.listener = listener;

	}

	public void setMatrixData(MatrixData newMatrix) {
		if (newMatrix == null) {
			throw new IllegalArgumentException();
		}
		selectedCol = 0;
		selectedRow = 0;
		matrixData = newMatrix;
		notifier.moveCell();
	}

	public void refresh() {
		notifier.refresh();

	}
}
