/*
 * Solves a system of linear equations given as one symbol list, where SPLIT_SYMBOL separates
 * equations and each side is a sum of constants and number-times-variable terms. Each equation is
 * parsed into terms, rearranged as left minus right, and turned into a coefficient-matrix row plus
 * a constant. Apache Commons Math LU decomposition then solves the system, and each answer is
 * paired with its variable in first-seen order.
 */
package realmax.math.scientific.eqn;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealVector;

import realmax.math.common.SyntaxErrorException;
import realmax.math.service.Symbol;
import realmax.math.util.ExpressionUtil;

public class LinearEquationSolver {

    /**
     * Static and not final; solveInternally reads it on each call to split the input into separate
     * equations.
     */
    public static Symbol SPLIT_SYMBOL = Symbol.COLON;

    /**
     * Parse errors escape unchanged because getCoeffcientMatrix runs outside the try. Any failure
     * inside it becomes MATH_ERROR, such as a singular matrix, or equation and variable counts
     * that differ (LU needs a square matrix).
     */
    public static List<LinearValue> solve(List<Symbol> expr) {
        EqnMatrix eqnMatrix = getCoeffcientMatrix(expr);
        try {
            Array2DRowRealMatrix matrix = new Array2DRowRealMatrix(eqnMatrix.coefficientMatrix, false);
            LUDecomposition luDec = new LUDecomposition(matrix);
            RealVector solveV = luDec.getSolver().solve(new ArrayRealVector(eqnMatrix.realVector, false));
            List<LinearValue> result = new ArrayList<>();
            for (int i = 0; i < solveV.getDimension(); i++) {
                result.add(new LinearValue(solveV.getEntry(i), eqnMatrix.varList.get(i)));
            }
            return result;
        } catch (Exception e) {
            throw SyntaxErrorException.MATH_ERROR;
        }
    }

    /**
     * Columns follow the order in which variables first appear; MOCK_VALUE marks a constant and
     * gets no column. For X+Y=3 : X-Y=1 the rows are [1, 1] and [1, -1] and the vector is [3, 1],
     * so solve yields X=2, Y=1.
     */
    protected static EqnMatrix getCoeffcientMatrix(List<Symbol> expr) {
        List<List<LinearValue>> eqnListlist = solveInternally(expr);
        List<Symbol> varList = new ArrayList<>();
        for (List<LinearValue> eqnList : eqnListlist) {
            for (LinearValue linearValue : eqnList) {
                if (linearValue.variable != null && !linearValue.variable.equals(Symbol.MOCK_VALUE)) {
                    if (!varList.contains(linearValue.variable)) {
                        varList.add(linearValue.variable);
                    }
                }
            }
        }
        double[][] coeffcientMatrix = new double[eqnListlist.size()][varList.size()];
        for (int i = 0; i < varList.size(); i++) {
            fillColumn(i, varList.get(i), eqnListlist, coeffcientMatrix);
        }
        double[] realvector = getConstantTerms(eqnListlist);
        return new EqnMatrix(coeffcientMatrix, realvector, varList);
    }

    /**
     * Each row means the sum of its terms equals 0, so the constant moves to the right side with
     * its sign flipped; an equation with no constant term gives 0.
     */
    private static double[] getConstantTerms(List<List<LinearValue>> eqnListlist) {
        double[] realConstant = new double[eqnListlist.size()];
        for (int i = 0; i < eqnListlist.size(); i++) {
            realConstant[i] = getCoefficient(eqnListlist.get(i), Symbol.MOCK_VALUE) * -1;
        }
        return realConstant;
    }

    /**
     * columnIndex is the column being filled. Every equation gets a cell here, 0 when it lacks the
     * variable.
     */
    private static void fillColumn(int columnIndex, Symbol variableSymbol, List<List<LinearValue>> eqnListlist, double[][] coeffcientMatrix) {
        for (int i = 0; i < eqnListlist.size(); i++) {
            coeffcientMatrix[i][columnIndex] = getCoefficient(eqnListlist.get(i), variableSymbol);
        }
    }

    /**
     * mergeTerms leaves at most one term per variable, so the first match is the coefficient; a
     * variable absent from the equation counts as 0.
     */
    private static double getCoefficient(List<LinearValue> eqnList, Symbol variableSymbol) {
        for (LinearValue linearValue : eqnList) {
            if (linearValue.variable.equals(variableSymbol)) {
                return linearValue.value;
            }
        }
        return 0;
    }


    /**
     * Each equation must split into exactly two parts around ALPHA_EQUAL, else a syntax error is
     * thrown.
     */
    protected static List<List<LinearValue>> solveInternally(List<Symbol> expr) {
        List<List<Symbol>> eqnSymblList = ExpressionUtil.splitExprssion(expr, SPLIT_SYMBOL);
        List<List<LinearValue>> result = new ArrayList<>();
        for (List<Symbol> eqnSymbol : eqnSymblList) {
            List<List<Symbol>> eqnPartList = ExpressionUtil.splitExprssion(eqnSymbol, Symbol.ALPHA_EQUAL);
            if (eqnPartList.size() != 2) {
                throw new SyntaxErrorException("Syntax Error");
            }
            List<Symbol> leftList = eqnPartList.get(0);
            List<Symbol> rightList = eqnPartList.get(1);
            List<LinearValue> eqn = mergeTerms(identifyVariables(leftList), identifyVariables(rightList));
            result.add(eqn);
        }
        return result;
    }

    /**
     * Right-side terms are negated and like terms are summed, so the list as a whole equals zero;
     * objects from leftTerms are reused and changed in place. Example: 2X+3 = X+5 gives [X:1,
     * constant:-2].
     */
    private static List<LinearValue> mergeTerms(List<LinearValue> leftTerms, List<LinearValue> rightTerms) {
        List<LinearValue> terms = new ArrayList<>();
        for (LinearValue linearValue : leftTerms) {
            int index = indexOfVariable(terms, linearValue);
            if (index < 0) {
                terms.add(linearValue);
            } else {
                terms.get(index).value += linearValue.value;
            }
        }
        for (LinearValue linearValue : rightTerms) {
            LinearValue toMerger = new LinearValue(linearValue.value * -1, linearValue.variable);
            int index = indexOfVariable(terms, toMerger);
            if (index < 0) {
                terms.add(toMerger);
            } else {
                terms.get(index).value += toMerger.value;
            }
        }
        return terms;
    }

    /**
     * Two null variables count as a match; -1 means no term has the variable.
     */
    private static int indexOfVariable(List<LinearValue> terms, LinearValue linearValue) {
        for (int i = 0; i < terms.size(); i++) {
            if ((linearValue.variable == null && terms.get(i).variable == null) || (linearValue.variable != null && linearValue.variable.equals(terms.get(i).variable))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Exactly ten symbols can name an unknown.
     */
    private static boolean isVariable(Symbol symbol) {
        return symbol.equals(Symbol.A) || symbol.equals(Symbol.B) || symbol.equals(Symbol.C) || symbol.equals(Symbol.D) || symbol.equals(Symbol.E) || symbol.equals(Symbol.F) || symbol.equals(Symbol.X) || symbol.equals(Symbol.Y) || symbol.equals(Symbol.Z) || symbol.equals(Symbol.M);
    }

    /**
     * Only signs, values and isVariable symbols are allowed, and each group from the split may
     * start with one sign. A group must be a value, a variable, or a value then one variable: -3X
     * gives (-3, X), X gives (1, X), and 7 gives (7, MOCK_VALUE). A doubled sign, X3, a lone sign
     * or an empty group throws a syntax error.
     */
    public static List<LinearValue> identifyVariables(List<Symbol> expr) {
        for (int i = 0; i < expr.size(); i++) {
            if (!expr.get(i).equals(Symbol.ADD) && !expr.get(i).equals(Symbol.SUBSTRACT) &&
                    !expr.get(i).equals(Symbol.MINUS) && !expr.get(i).isValue() && !isVariable(expr.get(i))) {
                throw new SyntaxErrorException("Syntax error");
            }
        }
        List<List<Symbol>> termGroups = ExpressionUtil.splitExprssionWithSplitChar(expr, Symbol.ADD, Symbol.SUBSTRACT);
        List<LinearValue> result = new ArrayList<>();
        for (List<Symbol> group : termGroups) {
            double factor = 1;
            Symbol variable = Symbol.MOCK_VALUE;
            if (group.size() == 0) {
                throw SyntaxErrorException.SYNTAX_ERROR;
            }
            Symbol f = group.get(0);
            if (f.equals(Symbol.MINUS) || f.equals(Symbol.SUBSTRACT)) {
                factor = -1;
                if (group.size() < 2) {
                    throw SyntaxErrorException.SYNTAX_ERROR;
                }
                group = group.subList(1, group.size());
            } else if (f.equals(Symbol.ADD)) {
                if (group.size() < 2) {
                    throw SyntaxErrorException.SYNTAX_ERROR;
                }
                group = group.subList(1, group.size());
            }
            variable = group.get(0);
            if (variable.isValue()) {
                // Parses the value's string form and multiplies it into the sign factor already
                // set.
                factor *= Double.parseDouble(variable.getValue().toString());
                if (group.size() > 1) {
                    variable = group.get(1);
                    if (isVariable(variable)) {
                        if (group.size() > 2) {
                            throw SyntaxErrorException.SYNTAX_ERROR;
                        }
                    } else {
                        throw SyntaxErrorException.SYNTAX_ERROR;
                    }
                } else {
                    variable = Symbol.MOCK_VALUE;
                }
            } else if (isVariable(variable)) {
                if (group.size() > 1) {
                    throw SyntaxErrorException.SYNTAX_ERROR;
                }
            } else {
                throw SyntaxErrorException.SYNTAX_ERROR;
            }
            result.add(new LinearValue(factor, variable));
        }
        return result;
    }

}
