/*
 * Implements the arithmetic, power, root, trigonometric, hyperbolic and logarithm hooks of
 * AbstractScientificExpressionEvaluator on plain doubles, each reading its operands by parsing
 * Symbol.getValue().toString() with Double.valueOf. A value that does not parse raises
 * NumberFormatException. Angle conversion goes through the inherited getRadianValue and
 * getAngleAccoredingToSetting, and the combination hooks use the inherited getBigInteger with
 * MathUtil. The complex-number hooks are not supported and throw the shared MATH_ERROR.
 */
package realmax.math.scientific;

import realmax.math.common.CommaSeparatedValue;
import realmax.math.common.SyntaxErrorException;
import realmax.math.service.Symbol;

public class ScientificExpressionEvaluatorV2 extends AbstractScientificExpressionEvaluator {

    @Override
    protected Object complexConjg(Symbol symbol) {
        throw SyntaxErrorException.MATH_ERROR;
    }

    @Override
    protected Object complexAbs(Symbol symbol) {
        throw SyntaxErrorException.MATH_ERROR;
    }

    @Override
    protected Object complexArg(Symbol symbol) {
        throw SyntaxErrorException.MATH_ERROR;
    }

    @Override
    public Object minusOnePower(Symbol symbol) {
        Double number = Double.valueOf(symbol.getValue().toString());
        return MathUtil.power(number, -1D);
    }

    @Override
    public Object cube(Symbol symbol) {
        Double number = Double.valueOf(symbol.getValue().toString());
        return MathUtil.power(number, 3D);
    }

    @Override
    public Object squre(Symbol symbol) {
        Double number = Double.valueOf(symbol.getValue().toString());
        return MathUtil.power(number, 2D);
    }

    /**
     * Division by zero and overflow follow double arithmetic, giving Infinity or NaN rather than
     * throwing.
     */
    @Override
    public Object multiply(Symbol left, Symbol right) {
        Double leftNumber = Double.valueOf(left.getValue().toString());
        Double rightNumber = Double.valueOf(right.getValue().toString());

        return leftNumber * rightNumber;
    }

    @Override
    public Object power(Symbol left, Symbol right) {
        Double leftNumber = Double.valueOf(left.getValue().toString());
        Double rightNumber = Double.valueOf(right.getValue().toString());

        return MathUtil.power(leftNumber, rightNumber);
    }

    @Override
    public Object divide(Symbol left, Symbol right) {
        Double leftNumber = Double.valueOf(left.getValue().toString());
        Double rightNumber = Double.valueOf(right.getValue().toString());

        return leftNumber / rightNumber;
    }

    @Override
    public Object add(Symbol left, Symbol right) {
        Double leftNumber = Double.valueOf(left.getValue().toString());
        Double rightNumber = Double.valueOf(right.getValue().toString());

        return leftNumber + rightNumber;
    }

    @Override
    public Object substract(Symbol left, Symbol right) {
        Double leftNumber = Double.valueOf(left.getValue().toString());
        Double rightNumber = Double.valueOf(right.getValue().toString());

        return leftNumber - rightNumber;
    }

    @Override
    public Object ncr(Symbol left, Symbol right) {
        return MathUtil.ncr(getBigInteger( left.getValue() ),
                getBigInteger( right.getValue() ));
    }

    @Override
    public Object npr(Symbol left, Symbol right) {
        return MathUtil.npr(getBigInteger( left.getValue() ),
                getBigInteger( right.getValue() ));
    }

    /**
     * The left operand is the root index: 3 and 8 give 8^(1/3), about 2. An index of 0 makes the
     * exponent 1/0, which is Infinity.
     */
    @Override
    public Object xRoot(Symbol left, Symbol right) {
        Double indice = Double.valueOf(left.getValue().toString());
        Double radicand = Double.valueOf(right.getValue().toString());

        return MathUtil.power(radicand, 1 / indice);
    }

    /**
     * Scales the left operand by a whole power of ten: 2.5 E 3 gives 2500. A fractional power such
     * as 1.5 leaves a remainder of 0.5 and is a syntax error.
     */
    @Override
    public Object exp(Symbol left, Symbol right) {
        Double power = Double.valueOf(right.getValue().toString());

        if (power % 1D != 0D) {
            throw new SyntaxErrorException("Syntax Error !");
        }

        Double base = Double.valueOf(left.getValue().toString());

        return base * Math.pow(10, power);
    }

    /**
     * Java's % keeps the sign of the left operand, so -7 mod 3 gives -1, not 2.
     */
    @Override
    public Object mod(Symbol leftSymbol, Symbol rightSymbol) {
        Double left = Double.valueOf(leftSymbol.getValue().toString());
        Double right = Double.valueOf(rightSymbol.getValue().toString());
        return left % right;
    }

    @Override
    public Object tan(Symbol numberSymbol) {

        Double number = Double.valueOf(numberSymbol.getValue().toString());
        // The tangent of the angle brought within one half turn, so 270 degrees meets the check
        // below as 90 does.
        Double reduced = Math.tan(getRadianValue(number % getAngleAccoredingToSetting(Math.PI)));
        // The returned value is the tangent of the unreduced angle; reduced serves only the check
        // below.
        number = Math.tan(getRadianValue(number));

        // Math.tan(Math.PI / 2) is a large finite number, about 1.6E16, not infinity. A reduced
        // result at or above it in size is reported as a math error.
        Double tanHalfPI = Math.tan(Math.PI / 2);

        if (Math.abs(reduced) >= tanHalfPI) {
            throw new SyntaxErrorException("Math Error !");
        }
        return number;
    }

    @Override
    public Object sqrt(Symbol numberSymbol) {

        Double number = Double.valueOf(numberSymbol.getValue().toString());

        return Math.sqrt(number);
    }

    @Override
    public Object cubeRoot(Symbol numberSymbol) {
        Double number = Double.valueOf(numberSymbol.getValue().toString());

        return Math.cbrt(number);
    }

    /**
     * Zero is produced as a value symbol holding the string "0", the same form the other hooks
     * parse.
     */
    @Override
    protected Symbol createZeroSymbol() {
        return Symbol.createValue("0");
    }

    /**
     * Multiplying by -1 turns 0 into -0.0.
     */
    @Override
    public Object minus(Symbol number) {

        Double numberValue = Double.valueOf(number.getValue().toString());

        return numberValue * -1D;
    }

    /**
     * Math.sin(Math.PI) is about 1.2E-16, not 0, so a result equal to exactly that value is
     * reported as 0. Any other tiny result is returned unchanged.
     */
    @Override
    public Object sin(Symbol numberSymbol) {

        Double number = Double.valueOf(numberSymbol.getValue().toString());
        number = Math.sin(getRadianValue(number));
        if (number.equals(Math.sin(Math.PI))) {
            number = 0D;
        }
        return number;
    }

    /**
     * Math.cos(Math.PI / 2) is about 6.1E-17, not 0, so a result exactly equal to it is replaced
     * by 0.
     */
    @Override
    public Object cos(Symbol numberSymbol) {

        Double number = Double.valueOf(numberSymbol.getValue().toString());
        number = Math.cos(getRadianValue(number));

        if (number.equals(Math.cos((Math.PI / 2)))) {
            number = 0D;
        }
        return number;
    }

    /**
     * The inverse functions compute in radians and pass the result through
     * getAngleAccoredingToSetting. Inputs outside the domains of Math.asin and Math.acos give NaN.
     */
    @Override
    public Object sinInvers(Symbol numberSymbol) {

        Double number = Double.valueOf(numberSymbol.getValue().toString());

        number = Math.asin(number);
        number = getAngleAccoredingToSetting(number);
        return number;
    }

    @Override
    public Object cosInvers(Symbol numberSymbol) {

        Double number = Double.valueOf(numberSymbol.getValue().toString());

        number = Math.acos(number);
        number = getAngleAccoredingToSetting(number);
        return number;
    }

    @Override
    public Object tanInvers(Symbol numberSymbol) {

        Double number = Double.valueOf(numberSymbol.getValue().toString());

        number = Math.atan(number);
        number = getAngleAccoredingToSetting(number);
        return number;
    }

    @Override
    public Object sinh(Symbol numSymbol) {

        Double num = Double.valueOf(numSymbol.getValue().toString());
        num = Math.sinh(num);
        return num;
    }

    @Override
    public Object cosh(Symbol numSymbol) {

        Double num = Double.valueOf(numSymbol.getValue().toString());
        num = Math.cosh(num);

        return num;
    }

    @Override
    public Object tanh(Symbol numSymbol) {

        Double num = Double.valueOf(numSymbol.getValue().toString());
        num = Math.tanh(num);

        return num;
    }

    /**
     * Inverse sinh as ln(x + sqrt(x*x + 1)); for x = 0 this is ln(1) = 0.
     */
    @Override
    public Object sinhInvers(Symbol numberSymbol) {

        Double x = Double.valueOf(numberSymbol.getValue().toString());

        x = Math.log(Math.sqrt((x * x) + 1) + x);
        return x;
    }

    /**
     * Inverse cosh as ln(x + sqrt(x+1)*sqrt(x-1)); x = 1 gives 0, and x below 1 puts a negative
     * value under a square root, so the result is NaN.
     */
    @Override
    public Object coshInvers(Symbol numberSymbol) {

        Double x = Double.valueOf(numberSymbol.getValue().toString());

        x = Math.log(Math.sqrt(x + 1) * Math.sqrt(x - 1) + x);
        return x;
    }

    /**
     * Inverse tanh as half of ln((1+x)/(1-x)); x = 0 gives 0, and x = 1 divides by zero, giving
     * Infinity.
     */
    @Override
    public Object tanhInvers(Symbol numberSymbol) {

        Double x = Double.valueOf(numberSymbol.getValue().toString());

        x = 0.5 * Math.log((1 + x) / (1 - x));
        return x;
    }

    @Override
    public Object ln(Symbol numberSymbol) {
        Double number = Double.valueOf(numberSymbol.getValue().toString());
        number = Math.log(number);
        return number;
    }

    /**
     * A comma-separated value of exactly two elements is read as base then argument, using the
     * change-of-base rule ln(argument) / ln(base): log(2, 8) = ln 8 / ln 2 = 3. Any other element
     * count is a syntax error, and a single value uses base 10.
     */
    @Override
    public Object log(Symbol numberSymbol) {
        Double base = 10D, powered;

        if (numberSymbol.getValue() instanceof CommaSeparatedValue) {

            CommaSeparatedValue leftWithBase = (CommaSeparatedValue) numberSymbol.getValue();
            if (leftWithBase.getValueList().size() == 2) {
                // The list elements must already be Double values, or the implicit cast fails.
                base = leftWithBase.getValueList().get(0);
                powered = leftWithBase.getValueList().get(1);
            } else {
                throw SyntaxErrorException.SYNTAX_ERROR;
            }

            powered = Math.log(powered);
            base = Math.log(base);

            powered /= base;
        } else {
            powered = Double.valueOf(numberSymbol.getValue().toString());
            powered = Math.log10(powered);
        }

        return powered;
    }

    /**
     * 10 raised to the operand; ex below raises e instead.
     */
    @Override
    public Object tenthX(Symbol numberSymbol) {
        return Math.pow(10, Double.valueOf(numberSymbol.getValue().toString()));
    }

    @Override
    public Object ex(Symbol numberSymbol) {
        return Math.pow(Math.E, Double.valueOf(numberSymbol.getValue().toString()));
    }
}
