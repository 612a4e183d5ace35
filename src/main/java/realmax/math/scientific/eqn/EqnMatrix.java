package realmax.math.scientific.eqn;

import java.util.List;

import realmax.math.service.Symbol;

/**
 * A linear system: one row of coefficients per equation, one column per variable of varList, and
 * the constants of the right-hand side.
 */
class EqnMatrix {

    double[][] coefficientMatrix;

    double[] realVector;

    List<Symbol> varList;

    EqnMatrix(double[][] coefficientMatrix, double[] realVector, List<Symbol> varList) {
        this.coefficientMatrix = coefficientMatrix;
        this.realVector = realVector;
        this.varList = varList;
    }
}
