/*
 * Holds a fixed-size matrix of saved expressions as a sparse map of row maps keyed by 0-based
 * indices, with Gson-exposed size and name fields. set and get both reject indices outside rows by
 * columns with IllegalArgumentException, and a cell never set reads as null.
 */
package realmax.core.sci.matrix.matview;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

import realmax.core.common.expression.SavedExpression;

public class MatrixData {

	@Expose
	private Map<Integer, Map<Integer, SavedExpression>> cells = new HashMap<Integer, Map<Integer, SavedExpression>>();

	@Expose
	private int rows;
		
	@Expose
	private	int columns;

	@Expose
	private	String name;

	public MatrixData(int row, int col, String name) {
		this.rows = row;
		this.columns = col;
		this.name = name;
	}
	
	public void set(int row, int col, SavedExpression ex) {
		if (row < 0 || row >= rows || col < 0 || col >= columns) {
			throw new IllegalArgumentException("row or col is out of the matrix");
		} 
		Map<Integer, SavedExpression> rowmap = cells.get(row);
		if (rowmap == null) {
			rowmap = new HashMap<Integer, SavedExpression>();
			cells.put(row, rowmap);
		}
		rowmap.put(col, ex);
	}

	public SavedExpression get(int row, int col) {
		if (row < 0 || row >= rows || col < 0 || col >= columns) {
			throw new IllegalArgumentException("row or col is out of the matrix");
		} 
		// Reading a row that has no map stores an empty one, so get changes cells, and what Gson
		// would serialize, even when it returns null.
		Map<Integer, SavedExpression> rowmap = cells.get(row);
		if (rowmap == null) {
			rowmap = new HashMap<Integer, SavedExpression>();
			cells.put(row, rowmap);
		}
		return rowmap.get(col);
	}

	public int getRows() {
		return rows;
	}
	
	public int getColumns() {
		return columns;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
