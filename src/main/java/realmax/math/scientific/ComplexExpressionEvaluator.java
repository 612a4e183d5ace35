/*
 * Evaluates a symbol list over complex numbers by turning every value into an Apache Commons
 * Complex before handing the list to the evaluation in ScientificExpressionEvaluatorV2, whose
 * operator hooks are overridden here to take Complex operands. evaluate first runs the inherited
 * substitutions for constants, variables, conversions, degree-minute-second input and fractions.
 * It then folds the imaginary unit into values, converts the remaining values and resolves polar
 * forms before any other operator runs. Operations with no complex version here, or that accept
 * only real inputs, throw SyntaxErrorException.
 */
package realmax.math.scientific;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.math3.complex.Complex;

import realmax.math.common.SyntaxErrorException;
import realmax.math.service.Symbol;

public class ComplexExpressionEvaluator extends ScientificExpressionEvaluatorV2 {

	@Override
	protected void preProcessExpression(List<Symbol> symbolList) {
		super.preProcessExpression(symbolList);
	}

	/**
	 * The three passes run in this order because the polar pass casts both of its neighbours to
	 * Complex, which only holds once the first two passes have converted every value.
	 */
	@Override
	protected Symbol evaluate(List<Symbol> symbolList) {

		replaceConstants(symbolList);
		replaceVariables(symbolList);
		doConversions(symbolList);
		replaceDegreeSecondMintues(symbolList);
		replaceFractionSymbols(symbolList);

		// convert all the complex symbols to complex values
		for (int i = 0; i < symbolList.size(); i++) {
			// A value right before i becomes its coefficient, so 3 followed by i turns into the
			// single value 0+3i; a lone i, or one after an operator, becomes 0+1i.
			if (symbolList.get(i).equals(Symbol.COMPLEX_I)) {
				if (i > 0) {
					Symbol previousSymbol = symbolList.get(i - 1);
					if (previousSymbol.isValue()) {
						symbolList.remove(i);
						symbolList.remove(i - 1);
						double dval = MathUtil.getDouble(previousSymbol);
						symbolList.add(i - 1, Symbol.createValue(new Complex(0, dval)));
						// Two entries were replaced by one at i - 1, so stepping back makes the
						// loop's increment land on the entry after the merged value.
						i--;
					} else {
						symbolList.remove(i);
						symbolList.add(i, Symbol.createValue(new Complex(0, 1)));
					}
				} else {
					symbolList.remove(i);
					symbolList.add(i, Symbol.createValue(new Complex(0, 1)));
				}
			}
		}

		// convert all other symbols to complex values
		for (int i = 0; i < symbolList.size(); i++) {
			Symbol symbol = symbolList.get(i);
			// Plain values go through their string form, so 2.5 becomes 2.5+0i; values that are
			// already Complex are kept.
			if (symbol.isValue() && !(symbol.getValue() instanceof Complex)) {
				symbolList.remove(i);
				double dval = MathUtil.getDouble(symbol);
				symbolList.add(i, Symbol.createValue(new Complex(dval)));
			}
		}

		// execute all the polar symbols first
		for (int i = 0; i < symbolList.size(); i++) {
			if (symbolList.get(i).equals(Symbol.COMPLEX_POLAR)) {

				// The polar sign needs a value on each side, so it can be neither the first nor
				// the last entry.
				if (i == 0 || i + 2 > symbolList.size()) {
					throw new SyntaxErrorException("Synatax Error! ");
				}

				Symbol symbol1 = symbolList.get(i - 1);
				Symbol symbol2 = symbolList.get(i + 1);
				if (!symbol1.isValue() || !symbol2.isValue()) {
					throw new SyntaxErrorException("Syntax Error!");
				}
				Complex value1 = (Complex) symbol1.getValue();
				Complex value2 = (Complex) symbol2.getValue();
				// Both the modulus and the angle must be real, since only their real parts are
				// used below.
				if (value1.getImaginary() != 0 || value2.getImaginary() != 0) {
					throw new SyntaxErrorException("Syntax Error!");
				}
				// r∠θ becomes r·cos θ + r·sin θ i, with θ passed through getRadianValue; where
				// that maps 90 to π/2, 2∠90 gives about 0+2i.
				double realValue = value1.getReal() * Math.cos(getRadianValue(value2.getReal()));
				double imaginaryValue = value1.getReal() * Math.sin(getRadianValue(value2.getReal()));
				Complex result = new Complex(realValue, imaginaryValue);
				symbolList.remove(i + 1);
				symbolList.remove(i);
				symbolList.remove(i - 1);
				symbolList.add(i - 1, Symbol.createValue(result));
				// Three entries became one at i - 1, so the loop resumes right after the result.
				i = i - 1;
			}
		}

		return super.evaluate(symbolList);
	}

	/**
	 * Results stay Complex and the list is returned without any post-step.
	 */
	@Override
	public List<Symbol> doPostEvaluation(List<Symbol> symbolList) {
		return symbolList;
	}

	@Override
	public Object multiply(Symbol symbol1, Symbol symbol2) {
		Complex val1 = (Complex) symbol1.getValue();
		Complex val2 = (Complex) symbol2.getValue();
		return val1.multiply(val2);
	}

	@Override
	public Object power(Symbol symbol1, Symbol symbol2) {
		Complex val1 = (Complex) symbol1.getValue();
		Complex val2 = (Complex) symbol2.getValue();
		return val1.pow(val2);
	}

	@Override
	public Object divide(Symbol symbol1, Symbol symbol2) {
		Complex val1 = (Complex) symbol1.getValue();
		Complex val2 = (Complex) symbol2.getValue();
		return val1.divide(val2);
	}

	@Override
	public Object add(Symbol symbol1, Symbol symbol2) {
		Complex val1 = (Complex) symbol1.getValue();
		Complex val2 = (Complex) symbol2.getValue();
		return val1.add(val2);
	}

	@Override
	public Object substract(Symbol symbol1, Symbol symbol2) {
		Complex val1 = (Complex) symbol1.getValue();
		Complex val2 = (Complex) symbol2.getValue();
		return val1.subtract(val2);
	}

	/**
	 * Delegates to the inherited real ncr with plain real parts and wraps its BigInteger result
	 * back as a real Complex; an operand with a nonzero imaginary part is a math error.
	 */
	@Override
	public Object ncr(Symbol symbol1, Symbol symbol2) {
		if (isReal(symbol1) && isReal(symbol2)) {
			Complex val1 = (Complex) symbol1.getValue();
			Complex val2 = (Complex) symbol2.getValue();
			BigInteger value = (BigInteger) super.ncr(Symbol.createValue(val1.getReal()),
					Symbol.createValue(val2.getReal()));
			return new Complex(value.doubleValue(), 0);
		}
		throw SyntaxErrorException.MATH_ERROR;
	}

	/**
	 * Same pattern as ncr, applied to permutations.
	 */
	@Override
	public Object npr(Symbol symbol1, Symbol symbol2) {
		if (isReal(symbol1) && isReal(symbol2)) {
			Complex val1 = (Complex) symbol1.getValue();
			Complex val2 = (Complex) symbol2.getValue();
			BigInteger value = (BigInteger) super.npr(Symbol.createValue(val1.getReal()),
					Symbol.createValue(val2.getReal()));
			return new Complex(value.doubleValue(), 0);
		}
		throw SyntaxErrorException.MATH_ERROR;
	}

	/**
	 * The first operand is the root index and the second the radicand, so 3 then -8 gives
	 * MathUtil.power(-8, 1/3) = -2+0i; only real operands are accepted.
	 */
	@Override
	public Object xRoot(Symbol symbol1, Symbol symbol2) {
		Complex val1 = (Complex) symbol1.getValue();
		Complex val2 = (Complex) symbol2.getValue();
		if (val1.getImaginary() != 0 || val2.getImaginary() != 0) {
			throw SyntaxErrorException.MATH_ERROR;
		}
		return new Complex(MathUtil.power(val2.getReal(), 1 / val1.getReal()), 0);
	}

	/**
	 * Real-only like ncr; the inherited result is read as a Double.
	 */
	@Override
	public Object exp(Symbol symbol1, Symbol symbol2) {
		if (isReal(symbol1) && isReal(symbol2)) {
			Complex val1 = (Complex) symbol1.getValue();
			Complex val2 = (Complex) symbol2.getValue();
			Double value = (Double) super.exp(Symbol.createValue(val1.getReal()), Symbol.createValue(val2.getReal()));
			return new Complex(value, 0);
		}
		throw SyntaxErrorException.MATH_ERROR;
	}

	@Override
	public Object mod(Symbol symbol1, Symbol symbol2) {
		throw SyntaxErrorException.MATH_ERROR;
	}

	@Override
	public Object sqrt(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.sqrt();
	}

	@Override
	public Object cubeRoot(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.pow(1.0 / 3.0);
	}

	/**
	 * Multiplying a real by -1 leaves an imaginary part of -0.0, so a real input is rebuilt with a
	 * plain 0 imaginary part.
	 */
	@Override
	public Object minus(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		Complex result = val.multiply(-1);
		return (val.getImaginary() == 0) ? new Complex(result.getReal(), 0) : result;
	}

	/**
	 * Both parts go through getRadianValue before the complex sine, so the angle setting also
	 * scales the imaginary part; cos and tan do the same.
	 */
	@Override
	public Object sin(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		Complex radVal = new Complex(super.getRadianValue(val.getReal()),
				super.getRadianValue(val.getImaginary()));
		return radVal.sin();
	}

	@Override
	public Object cos(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		Complex radVal = new Complex(super.getRadianValue(val.getReal()),
				super.getRadianValue(val.getImaginary()));
		return radVal.cos();
	}

	@Override
	public Object tan(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		Complex radVal = new Complex(super.getRadianValue(val.getReal()),
				super.getRadianValue(val.getImaginary()));
		return radVal.tan();
	}

	/**
	 * The result is converted back part by part with getAngleAccoredingToSetting, mirroring the
	 * forward functions; cosInvers and tanInvers do the same.
	 */
	@Override
	public Object sinInvers(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		Complex reslt = val.asin();
		return new Complex(super.getAngleAccoredingToSetting(reslt.getReal()),
				super.getAngleAccoredingToSetting(reslt.getImaginary()));
	}

	@Override
	public Object cosInvers(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		Complex reslt = val.acos();
		return new Complex(super.getAngleAccoredingToSetting(reslt.getReal()),
				super.getAngleAccoredingToSetting(reslt.getImaginary()));
	}

	@Override
	public Object tanInvers(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		Complex reslt = val.atan();
		return new Complex(super.getAngleAccoredingToSetting(reslt.getReal()),
				super.getAngleAccoredingToSetting(reslt.getImaginary()));
	}

	@Override
	public Object sinh(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.sinh();
	}

	@Override
	public Object cosh(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.cosh();
	}

	@Override
	public Object tanh(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.tanh();
	}

	/**
	 * Inverse hyperbolic functions always throw on complex operands.
	 */
	@Override
	public Object sinhInvers(Symbol symbol) {
		throw new SyntaxErrorException("Math Error ;(");
	}

	@Override
	public Object coshInvers(Symbol symbol) {
		throw new SyntaxErrorException("Math Error ;(");
	}

	@Override
	public Object tanhInvers(Symbol symbol) {
		throw new SyntaxErrorException("Math Error ;(");
	}

	@Override
	public Object ln(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.log();
	}

	/**
	 * Base-10 logarithm as ln z divided by ln 10, so 100+0i gives 2+0i.
	 */
	@Override
	public Object log(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.log().divide(Math.log(10));
	}

	/**
	 * Raises 10+0i to the operand, so imaginary exponents are accepted.
	 */
	@Override
	public Object tenthX(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return new Complex(10).pow(val);
	}

	@Override
	public Object ex(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.exp();
	}

	/**
	 * Real means an imaginary part of exactly zero, with no tolerance.
	 */
	private static boolean isReal(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		if (val.getImaginary() == 0) {
			return true;
		}
		return false;
	}

	@Override
	protected Object complexConjg(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.conjugate();
	}

	@Override
	protected Object complexArg(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return new Complex(super.getAngleAccoredingToSetting(val.getArgument()), 0);
	}

	@Override
	protected Object complexAbs(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return new Complex(val.abs(), 0);
	}

	/**
	 * Stores the left value in the variable on the right and returns it; a non-Complex value is
	 * stored as a Double parsed from its string form, and a right symbol that fails isVariable is
	 * a syntax error.
	 */
	@Override
	protected Object sto(Symbol symbol1, Symbol symbol2) {
		Object result = null;
		if (!super.isVariable(symbol2)) {
			throw new SyntaxErrorException("Syntax Error !");
		}
		if (symbol1.getValue() instanceof Complex) {
			result = symbol1.getValue();
			symbol2.setValue(result);
		} else {
			result = Double.valueOf(symbol1.getValue().toString());
			symbol2.setValue(result);
		}
		return result;
	}

	/**
	 * x^-1 computed as 1 divided by the operand.
	 */
	@Override
	public Object minusOnePower(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return new Complex(1).divide(val);
	}

	/**
	 * z·z·z, multiplying by fresh copies of the operand.
	 */
	@Override
	public Object cube(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.multiply(new Complex(val.getReal(), val.getImaginary()))
				.multiply(new Complex(val.getReal(), val.getImaginary()));
	}

	@Override
	public Object squre(Symbol symbol) {
		Complex val = (Complex) symbol.getValue();
		return val.multiply(new Complex(val.getReal(), val.getImaginary()));
	}

	/**
	 * Supplies a Complex zero, so a zero the inherited code inserts matches the Complex casts in
	 * the operators above.
	 */
	@Override
	protected Symbol createZeroSymbol() {
		return Symbol.createValue(new Complex(0));
	}

}
