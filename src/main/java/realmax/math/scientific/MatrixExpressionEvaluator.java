/*
 * Extends the scientific evaluator so that expressions can mix numbers with Matrix values.
 * evaluate runs the inherited replacement passes, wraps each matrix symbol in a MatrixValueSymbol
 * and then hands the list to the parent's evaluate. Each operator override sends purely numeric
 * operands to the parent and handles matrix operands with Apache Commons Math RealMatrix,
 * returning a new unnamed Matrix for each matrix result. Most unsupported combinations and library
 * failures surface as SyntaxErrorException.MATH_ERROR. The single zeroSymbol instance ties
 * createZeroSymbol to substract, which negates a matrix only when that exact object is the left
 * operand.
 */
package realmax.math.scientific;

import java.util.List;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.QRDecomposition;
import org.apache.commons.math3.linear.RealMatrix;

import realmax.math.common.CommaSeparatedValue;
import realmax.math.common.SyntaxErrorException;
import realmax.math.service.MatrixValueSymbol;
import realmax.math.service.Symbol;

public class MatrixExpressionEvaluator extends ScientificExpressionEvaluatorV2 {
    /**
     * Created once per evaluator and returned by createZeroSymbol; substract compares against it
     * with ==, so another symbol that merely holds "0" does not count.
     */
    private Symbol zeroSymbol;

    public MatrixExpressionEvaluator() {
        this.zeroSymbol = Symbol.createValue("0");
    }

    @Override
    protected Object matDeterminant(Symbol symbol) {
        // Only a Matrix value has a determinant here; a plain number on its own is rejected.
        if (!(symbol.getValue() instanceof Matrix)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        Matrix matrix = (Matrix) symbol.getValue();

        // LU decomposition of a non-square matrix throws in Commons Math, and that failure is
        // caught below and turned into MATH_ERROR. For example, [[1,2],[3,4]] gives 1*4 - 2*3 =
        // -2.
        try {
            RealMatrix rMatrix = MatrixUtils.createRealMatrix(matrix.getData());
            LUDecomposition lu = new LUDecomposition(rMatrix);
            return lu.getDeterminant();
        } catch (Exception e) {
            throw SyntaxErrorException.MATH_ERROR;
        }
    }

    @Override
    protected Object matTranspose(Symbol symbol) {
        if (!(symbol.getValue() instanceof Matrix)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        Matrix matrix = (Matrix) symbol.getValue();
        // Rows and columns swap, so a 2x3 input gives a 3x2 result, wrapped in a new unnamed
        // Matrix.
        RealMatrix realMatrix = MatrixUtils.createRealMatrix(matrix.getData()).transpose();
        return new Matrix("", realMatrix.getData());
    }

    @Override
    protected void preProcessExpression(List<Symbol> symbols) {
        super.preProcessExpression(symbols);
    }

    @Override
    protected Symbol evaluate(List<Symbol> symbols) {
        // These passes run on the original symbols before any matrix symbol is wrapped below.
        replaceConstants(symbols);
        replaceVariables(symbols);
        doConversions(symbols);
        replaceDegreeSecondMintues(symbols);
        replaceFractionSymbols(symbols);
        // wrap matrix symbols so their values take part in evaluation
        for (int i = 0; i < symbols.size(); i++) {
            Symbol symbol = symbols.get(i);
            if (symbol.isMatrix()) {
                symbols.set(i, new MatrixValueSymbol(symbol));
            }
        }
        return super.evaluate(symbols);
    }

    @Override
    public List<Symbol> doPostEvaluation(List<Symbol> symbols) {
        // Returns the same list untouched; the parent's post-evaluation step is not invoked.
        return symbols;
    }

    @Override
    public Object multiply(Symbol a, Symbol b) {
        Object result;
        // There are three cases: two numbers go to the parent, two matrices give a matrix product,
        // and exactly one matrix scales it by the other operand. For example, 2 times [[1,2]]
        // gives [[2,4]]. If neither operand is numeric and neither is a Matrix, the call throws
        // MATH_ERROR.
        if (isNumeric(a) && isNumeric(b)) {
            result = super.multiply(a, b);
        } else if (a.getValue() instanceof Matrix && b.getValue() instanceof Matrix) {
            result = multiplyMatrices((Matrix) a.getValue(), (Matrix) b.getValue());
        } else {
            Matrix matrix;
            Object scaleSymbol;
            if (a.getValue() instanceof Matrix) {
                matrix = (Matrix) a.getValue();
                scaleSymbol = b.getValue();
            } else if (b.getValue() instanceof Matrix) {
                matrix = (Matrix) b.getValue();
                scaleSymbol = a.getValue();
            } else {
                throw SyntaxErrorException.MATH_ERROR;
            }
            // The non-matrix operand must print as a plain number; otherwise Double.valueOf throws
            // NumberFormatException, which this method does not catch.
            double scalar = Double.valueOf(scaleSymbol.toString());
            result = scaleMatrix(matrix, scalar);
        }
        return result;
    }

    /**
     * An operand counts as numeric when its value's string form parses as a double. For example,
     * "2.5" qualifies, and so do "NaN" and "Infinity". A Matrix prints with Object's default form
     * and never parses. A null value throws NullPointerException, which is not caught here.
     */
    private static boolean isNumeric(Symbol a) {
        boolean numeric = false;
        try {
            Double.valueOf(a.getValue().toString());
            numeric = true;
        } catch (NumberFormatException e) {
        }
        return numeric;
    }

    /**
     * Returns a new unnamed Matrix built from the input data with scalarMultiply applied. For
     * example, [[1,2]] with scale 2 comes back as [[2,4]].
     */
    private static Object scaleMatrix(Matrix aMatrix, double scale) {
        RealMatrix rMatrix = MatrixUtils.createRealMatrix(aMatrix.getData());
        rMatrix.scalarMultiply(scale);
        rMatrix = rMatrix.scalarMultiply(scale);
        return new Matrix("", rMatrix.getData());
    }

    /**
     * The first matrix's column count must equal the second's row count; for example, 2x3 times
     * 3x4 gives 2x4. A mismatch makes Commons Math throw, and that is reported as MATH_ERROR.
     */
    private static Object multiplyMatrices(Matrix aMatrix, Matrix bMatrix) {
        try {
            RealMatrix rMatrix1 = MatrixUtils.createRealMatrix(aMatrix.getData());
            RealMatrix rMatrix2 = MatrixUtils.createRealMatrix(bMatrix.getData());
            RealMatrix resultRealMatrix = rMatrix1.multiply(rMatrix2);
            return new Matrix("", resultRealMatrix.getData());
        } catch (Exception e) {
            throw SyntaxErrorException.MATH_ERROR;
        }
    }

    @Override
    public Object power(Symbol a, Symbol b) {
        Object result;
        // Only number^number and Matrix^number are accepted. Matrix^Matrix, number^Matrix and any
        // other mix throw MATH_ERROR.
        if (isNumeric(a) && isNumeric(b)) {
            result = super.power(a, b);
        } else if (a.getValue() instanceof Matrix && b.getValue() instanceof Matrix) {
            throw SyntaxErrorException.MATH_ERROR;
        } else {
            if (a.getValue() instanceof Matrix && isNumeric(b)) {
                Matrix matrix = (Matrix) a.getValue();
                double powVal = Double.valueOf(b.getValue().toString());
                // The exponent must be a whole number of at least 1. For example, 3.0 % 1 is 0 and
                // passes, while 2.5 % 1 is 0.5 and 0 both fail.
                if (powVal % 1 != 0 || powVal <= 0) {
                    throw SyntaxErrorException.MATH_ERROR;
                }
                try {
                    // A non-square matrix makes power throw, which is reported as MATH_ERROR.
                    RealMatrix rMatrix = MatrixUtils.createRealMatrix(matrix.getData());
                    // The exponent is cast to int only after the check above, so no fractional
                    // part is lost. For example, M^3 equals M*M*M.
                    result = new Matrix("", rMatrix.power((int) powVal).getData());
                } catch (Exception e) {
                    throw SyntaxErrorException.MATH_ERROR;
                }
            } else {
                throw SyntaxErrorException.MATH_ERROR;
            }
        }
        return result;
    }

    @Override
    public Object divide(Symbol a, Symbol b) {
        Object result;
        // A matrix can only be divided by a number, which works as scaling by its reciprocal. For
        // example, [[2,4]] / 2 scales by 0.5 and gives [[1,2]].
        if (isNumeric(a) && isNumeric(b)) {
            result = super.divide(a, b);
        } else if (a.getValue() instanceof Matrix && b.getValue() instanceof Matrix) {
            throw SyntaxErrorException.MATH_ERROR;
        } else {
            Matrix matrix;
            Object scaleSymbol;
            if (a.getValue() instanceof Matrix) {
                matrix = (Matrix) a.getValue();
                scaleSymbol = b.getValue();
            } else if (b.getValue() instanceof Matrix) {
                // A number divided by a matrix has no meaning here.
                throw SyntaxErrorException.MATH_ERROR;
            } else {
                throw SyntaxErrorException.MATH_ERROR;
            }

            double scalar = Double.valueOf(scaleSymbol.toString());
            // A zero divisor is refused before 1 / scalar is computed, because that would give
            // Infinity.
            if (scalar == 0) {
                throw SyntaxErrorException.MATH_ERROR;
            }

            result = scaleMatrix(matrix, 1 / scalar);
        }
        return result;
    }

    @Override
    public Object add(Symbol a, Symbol b) {
        Object result;
        // Mixing a number with a matrix is not allowed. Two matrices must have equal dimensions,
        // or addMatrices reports MATH_ERROR.
        if (isNumeric(a) && isNumeric(b)) {
            result = super.add(a, b);
        } else if (a.getValue() instanceof Matrix && b.getValue() instanceof Matrix) {
            Matrix matrix1 = (Matrix) a.getValue();
            Matrix matrix2 = (Matrix) b.getValue();
            result = addMatrices(matrix1, matrix2);
        } else {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return result;
    }

    private static Object addMatrices(Matrix aMatrix, Matrix bMatrix) {
        try {
            RealMatrix rMatrix1 = MatrixUtils.createRealMatrix(aMatrix.getData());
            RealMatrix rMatrix2 = MatrixUtils.createRealMatrix(bMatrix.getData());
            // Adds element by element. For example, [[1,2]] + [[3,4]] gives [[4,6]], and a size
            // mismatch throws inside the try.
            RealMatrix resultRealMatrix = rMatrix1.add(rMatrix2);
            return new Matrix("", resultRealMatrix.getData());
        } catch (Exception e) {
            throw SyntaxErrorException.MATH_ERROR;
        }
    }

    @Override
    public Object substract(Symbol a, Symbol b) {
        Object result;
        // Beyond number-number and matrix-matrix, the only mixed form accepted is zeroSymbol minus
        // a matrix. That form returns the matrix times -1, so 0 - [[1,2]] gives [[-1,-2]].
        if (isNumeric(a) && isNumeric(b)) {
            result = super.substract(a, b);
        } else if (a.getValue() instanceof Matrix && b.getValue() instanceof Matrix) {
            Matrix matrix1 = (Matrix) a.getValue();
            Matrix matrix2 = (Matrix) b.getValue();
            result = subtractMatrices(matrix1, matrix2);
        } else if (a == zeroSymbol && b.getValue() instanceof Matrix) {
            result = multiply(b, Symbol.createValue("-1"));
        } else {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return result;
    }

    private static Object subtractMatrices(Matrix aMatrix, Matrix bMatrix) {
        try {
            RealMatrix rMatrix1 = MatrixUtils.createRealMatrix(aMatrix.getData());
            RealMatrix rMatrix2 = MatrixUtils.createRealMatrix(bMatrix.getData());
            // Subtracts element by element. For example, [[5,5]] - [[1,2]] gives [[4,3]].
            RealMatrix resultRealMatrix = rMatrix1.subtract(rMatrix2);
            return new Matrix("", resultRealMatrix.getData());
        } catch (Exception e) {
            throw SyntaxErrorException.MATH_ERROR;
        }
    }

    @Override
    public Object ncr(Symbol a, Symbol b) {
        // This guard and the ones like it below reject any matrix operand before the parent's
        // numeric code runs.
        if (!isNumeric(a) || !isNumeric(b)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.ncr(a, b);
    }

    @Override
    public Object npr(Symbol a, Symbol b) {
        if (!isNumeric(a) || !isNumeric(b)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.npr(a, b);
    }

    @Override
    public Object xRoot(Symbol numSymbol, Symbol powerSymbol) {
        if (!isNumeric(numSymbol) || !isNumeric(powerSymbol)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.xRoot(numSymbol, powerSymbol);
    }

    @Override
    public Object exp(Symbol a, Symbol b) {
        if (!isNumeric(a) || !isNumeric(b)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.exp(a, b);
    }

    @Override
    public Object mod(Symbol a, Symbol b) {
        // Throws MATH_ERROR for every pair of operands, including two plain numbers.
        throw SyntaxErrorException.MATH_ERROR;
    }

    @Override
    public Object sqrt(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.sqrt(a);
    }

    @Override
    public Object cubeRoot(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.cubeRoot(a);
    }

    @Override
    public Object minus(Symbol a) {
        Object o;
        // A matrix is negated by scaling it by -1 through multiply; any other non-numeric value
        // throws.
        if (isNumeric(a)) {
            o = super.minus(a);
            return o;
        } else if (a.getValue() instanceof Matrix) {
            return multiply(a, Symbol.createValue("-1"));
        }
        throw SyntaxErrorException.MATH_ERROR;
    }

    @Override
    public Object sin(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.sin(a);
    }

    @Override
    public Object cos(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.cos(a);
    }

    @Override
    public Object tan(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.tan(a);
    }

    @Override
    public Object sinInvers(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.sinInvers(a);
    }

    @Override
    public Object cosInvers(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.cosInvers(a);
    }

    @Override
    public Object tanInvers(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.tanInvers(a);
    }

    @Override
    public Object sinh(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.sinh(a);
    }

    @Override
    public Object cosh(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.cosh(a);
    }

    @Override
    public Object tanh(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.tanh(a);
    }

    @Override
    public Object sinhInvers(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.sinhInvers(a);
    }

    @Override
    public Object coshInvers(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.coshInvers(a);
    }

    @Override
    public Object tanhInvers(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.tanhInvers(a);
    }

    @Override
    public Object ln(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.ln(a);
    }

    @Override
    public Object log(Symbol a) {
        // log alone also lets a CommaSeparatedValue value through to the parent.
        if (!isNumeric(a) && !(a.getValue() instanceof CommaSeparatedValue)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.log(a);
    }

    @Override
    public Object tenthX(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.tenthX(a);
    }

    @Override
    public Object ex(Symbol a) {
        if (!isNumeric(a)) {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return super.ex(a);
    }

    @Override
    protected Object complexConjg(Symbol a) {
        // Expects a Complex value; any other type fails the cast with ClassCastException rather
        // than MATH_ERROR.
        Complex complex = (Complex) a.getValue();
        return complex.conjugate();
    }

    @Override
    protected Object complexArg(Symbol a) {
        Complex complex = (Complex) a.getValue();
        // The argument in radians is passed through getAngleAccoredingToSetting and returned as
        // the real part of a Complex with a zero imaginary part.
        return new Complex(getAngleAccoredingToSetting(complex.getArgument()).doubleValue(), 0);
    }

    @Override
    protected Object complexAbs(Symbol a) {
        Complex complex = (Complex) a.getValue();
        // The modulus is returned as a real Complex; for example, 3+4i gives 5+0i.
        return new Complex(complex.abs(), 0);
    }

    @Override
    protected Object sto(Symbol a, Symbol b) {
        Object aValue;
        // The target must be a variable. A Complex is stored as is; any other value is parsed to a
        // Double, which fails for a matrix with NumberFormatException. The stored value is also
        // the result.
        if (!isVariable(b)) {
            throw new SyntaxErrorException("Syntax Error !");
        }
        if (a.getValue() instanceof Complex) {
            aValue = a.getValue();
            b.setValue(a.getValue());
        } else {
            aValue = Double.valueOf(a.getValue().toString());
            b.setValue(aValue);
        }
        return aValue;
    }

    @Override
    public Object minusOnePower(Symbol a) {
        Object result;
        // A Matrix is inverted through a QR solver, and a singular matrix makes the solver throw,
        // which is reported as MATH_ERROR. For example, [[2,0],[0,4]] gives [[0.5,0],[0,0.25]].
        // Values that are not matrices go to the parent.
        if (a.getValue() instanceof Matrix) {
            Matrix matrix = (Matrix) a.getValue();
            RealMatrix rMatrix = MatrixUtils.createRealMatrix(matrix.getData());
            RealMatrix inverse = null;
            try {
                inverse = new QRDecomposition(rMatrix).getSolver().getInverse();
            } catch (Exception e) {
                throw SyntaxErrorException.MATH_ERROR;
            }
            Matrix inverseMatrix = new Matrix("", inverse.getData());
            result = inverseMatrix;
        } else {
            result = super.minusOnePower(a);
        }
        return result;
    }

    @Override
    public Object cube(Symbol a) {
        Object result;
        if (isNumeric(a)) {
            result = super.cube(a);
        } else if (a.getValue() instanceof Matrix) {
            // Reuses power with 3, so the matrix must be square.
            result = power(a, Symbol.createValue("3"));
        } else {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return result;
    }

    @Override
    public Object squre(Symbol a) {
        Object result;
        if (isNumeric(a)) {
            result = super.squre(a);
        } else if (a.getValue() instanceof Matrix) {
            // Reuses power with 2, so the same squareness rule applies.
            result = power(a, Symbol.createValue("2"));
        } else {
            throw SyntaxErrorException.MATH_ERROR;
        }
        return result;
    }

    @Override
    protected Symbol createZeroSymbol() {
        return zeroSymbol;
    }
}
