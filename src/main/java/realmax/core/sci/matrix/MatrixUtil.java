/*
 * Converts between MatrixData, whose cells hold saved expressions, and the numeric Matrix used by
 * the math engine, in both directions.
 */
package realmax.core.sci.matrix;

import java.util.ArrayList;

import realmax.core.common.expression.SavedExpression;
import realmax.core.common.lcd.ANSWER_TYPE;
import realmax.core.sci.matrix.matview.MatrixData;
import realmax.math.common.SyntaxErrorException;
import realmax.math.scientific.Matrix;
import realmax.math.service.Symbol;

public class MatrixUtil {

	public static final String MAT_A_NAME = "MatA";
	public static final String MAT_B_NAME = "MatB";
	public static final String MAT_C_NAME = "MatC";
	public static final String MAT_ANS_NAME = "MatAns";

	/**
	 * Each cell's answer value is turned into a string and parsed as a double. A null cell or a
	 * value that does not parse throws SyntaxErrorException, naming the cell by zero-based row and
	 * column.
	 */
	public static Symbol createMatrixSymbol(MatrixData mData) {
		Matrix mat = new Matrix(mData.getName(), mData.getRows(),
				mData.getColumns());
		for (int i = 0; i < mData.getRows(); i++) {
			for (int j = 0; j < mData.getColumns(); j++) {
				try {
					if (mData.get(i, j) == null) {
						throw new SyntaxErrorException(mat.getName() + " (" + i
								+ "," + j + ") is not initialized");
					}
					mat.getData()[i][j] = Double.valueOf(mData.get(i, j)
							.getAnswer().getValue().toString());
				} catch (NumberFormatException e) {
					throw new SyntaxErrorException(mat.getName() + " (" + i
							+ "," + j + ") is not initialized");
				}
			}
		}

		return Symbol.createMatrix(mat);
	}
	
	
	/**
	 * Row count comes from the data array's length and column count from row 0's length, so the
	 * matrix needs at least one row. Each cell becomes a saved expression with an empty token list
	 * and the cell value as a NORMAL answer.
	 */
	public static MatrixData createMatrixData(Matrix mat){
		MatrixData mData = new MatrixData(mat.getData().length,mat.getData()[0].length, mat.getName());
		for (int i = 0; i < mData.getRows(); i++) {
			for (int j = 0; j < mData.getColumns(); j++) {
				SavedExpression exp = new SavedExpression(new ArrayList<>(), Symbol.createValue(mat.getData()[i][j]), ANSWER_TYPE.NORMAL);
				mData.set(i, j, exp);
			}
		}
		
		return mData;
	}

}
