/*
 * Evaluates a tokenized scientific-calculator expression by rewriting a mutable list of Symbol
 * objects in place, pass after pass, until one value symbol remains. evaluate first resolves
 * constants, variables and unit conversions, collapses degree-minute-second and fraction notation,
 * and splits on commas. It then applies prefix functions, postfix functions and binary operators
 * in a fixed order, and that order is what sets precedence. The numeric work is left to abstract
 * methods such as add, sin or power; this class only picks which one to call and splices its
 * result back into the list. A per-instance angle unit, degrees by default, governs how angle
 * suffixes and degree-minute-second input are converted.
 */
package realmax.math.scientific;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Random;

import realmax.math.common.AngleUnit;
import realmax.math.common.CommaSeparatedValue;
import realmax.math.common.SyntaxErrorException;
import realmax.math.service.AbstractExpressionEvaluator;
import realmax.math.service.Symbol;
import realmax.math.util.ExpressionUtil;
import realmax.math.util.MathConst;
import realmax.math.util.MathConv;
import realmax.math.util.MathConversions;

/**
 * Each instance keeps its own angle unit, while the random source is shared by all instances.
 * Subclasses decide what value types the abstract operations return. Wherever this class reads a
 * value directly, that value's toString must parse as a number.
 */
public abstract class AbstractScientificExpressionEvaluator extends AbstractExpressionEvaluator {

    /**
     * Static and seeded once from the clock, so every evaluator draws from the same sequence;
     * replaceVariables takes a fresh nextDouble in [0, 1) for each RANDOM symbol.
     */
    private static Random random = new Random(System.currentTimeMillis());
    /**
     * Read by fromDegrees, getRadianValue, getAngleAccoredingToSetting and the angle suffix
     * branches of applyPostfixFunctions; a null set through setAngleUnit makes those calls fail
     * with a NullPointerException on equals.
     */
    private AngleUnit angleUnit = AngleUnit.DEGREES;

    /**
     * A comma list that survives as the final value, for example from input 1,2, is turned into
     * the shared syntax error instead of being returned.
     */
    @Override
    public Symbol process(List<Symbol> symbolList) {
        Symbol resultSymbol = super.process(symbolList);
        if (resultSymbol.getValue() instanceof CommaSeparatedValue) {
            throw SyntaxErrorException.SYNTAX_ERROR;
        }
        return resultSymbol;
    }

    /**
     * The operands are the left and right neighbours of the operator. ALPHA_EQUAL swaps them
     * because the variable is on the left (A = 5 becomes sto(5, A)), while STO keeps them (5 STO
     * A). An operator matched by no branch yields null.
     */
    @Override
    protected Object doBinaryOperation(Symbol symbolA, Symbol symbolB, Symbol operator) {
        Object resultObject = null;
        if (operator.equals(Symbol.ALPHA_EQUAL)) {
            resultObject = sto(symbolB, symbolA);
        } else if (operator.equals(Symbol.STO)) {
            resultObject = sto(symbolA, symbolB);
        } else if (operator.equals(Symbol.MULTIPLY)) {
            resultObject = multiply(symbolA, symbolB);
        } else if (operator.equals(Symbol.POWER)) {
            resultObject = power(symbolA, symbolB);
        } else if (operator.equals(Symbol.DIVIDE)) {
            resultObject = divide(symbolA, symbolB);
        } else if (operator.equals(Symbol.ADD)) {
            resultObject = add(symbolA, symbolB);
        } else if (operator.equals(Symbol.SUBSTRACT)) {
            resultObject = substract(symbolA, symbolB);
        } else if (operator.equals(Symbol.NCR)) {
            resultObject = ncr(symbolA, symbolB);
        } else if (operator.equals(Symbol.NPR)) {
            resultObject = npr(symbolA, symbolB);
        } else if (operator.equals(Symbol.X_ROOT)) {
            resultObject = xRoot(symbolA, symbolB);
        } else if (operator.equals(Symbol.EXP)) {
            resultObject = exp(symbolA, symbolB);
        } else if (operator.equals(Symbol.MOD)) {
            resultObject = mod(symbolA, symbolB);
        }
        return resultObject;
    }

    /**
     * The target must be one of the symbols accepted by isVariable, which includes PI and RANDOM.
     * The value is re-parsed from its string form into a Double, so a value whose toString is not
     * numeric throws NumberFormatException. The stored Double is also the result of the operation.
     */
    protected Object sto(Symbol valueSymbol, Symbol variableSymbol) {
        if (!isVariable(variableSymbol)) {
            throw new SyntaxErrorException("Syntax Error !");
        }
        Double value = Double.valueOf(valueSymbol.getValue().toString());
        // replaceVariables later reads a variable through getValue, so later expressions see this
        // value whenever they use the same Symbol object.
        variableSymbol.setValue(value);
        return value;
    }

    /**
     * Every pass mutates symbolList in place, and the order of the passes below is the precedence
     * table. Moving a pass changes how expressions such as 2 + 3 % or 8 / 2 × 4 are grouped.
     */
    @Override
    protected Symbol evaluate(List<Symbol> symbolList) {
        // PRE PROCESS
        replaceConstants(symbolList);
        // Runs after constants and before conversions, so an expression such as A followed by a
        // conversion symbol has a plain value ready for doConversions.
        replaceVariables(symbolList);
        doConversions(symbolList);
        // COMPOSITE UNARY
        replaceDegreeSecondMintues(symbolList);
        // Runs after degree-minute-second collapsing, so each fraction sees plain values on both
        // sides.
        replaceFractionSymbols(symbolList);
        // MINUS/PLUS
        dropExtraMinusPlusOperators(symbolList);
        // COMMMA
        List<List<Symbol>> commaSeperatedExpressionList = ExpressionUtil.splitExprssion(symbolList, Symbol.COMMA);
        // With one part the list is left untouched. With several parts, each part is evaluated
        // recursively with all passes, must reduce to a numeric value, and the whole list is
        // replaced by a single CommaSeparatedValue symbol.
        if (commaSeperatedExpressionList.size() > 1) {
            symbolList.clear();
            CommaSeparatedValue commaSeparatedValue = new CommaSeparatedValue();
            for (List<Symbol> localSymbolList : commaSeperatedExpressionList) {
                Symbol resultSymbol = evaluate(localSymbolList);
                commaSeparatedValue.getValueList().add(Double.valueOf(resultSymbol.getValue().toString()));
            }
            symbolList.add(Symbol.createValue(commaSeparatedValue));
        }
        //PRE FUNCTIONAL
        applyFunctions(symbolList, Symbol.MINUS);
        //POST FUNCTIONAL
        applyPostfixFunctions(symbolList, Symbol.ANGLE_DEGREE);
        applyPostfixFunctions(symbolList, Symbol.ANGLE_RADIAN);
        applyPostfixFunctions(symbolList, Symbol.ANGLE_GRADIAN);
        applyPostfixFunctions(symbolList, Symbol.SQURE);
        applyPostfixFunctions(symbolList, Symbol.CUBE);
        // NORMAL FUNCTIONS
        applyFunctions(symbolList, Symbol.TENTH_X);
        applyFunctions(symbolList, Symbol.E_X);
        applyFunctions(symbolList, Symbol.SQURE_ROOT);
        applyFunctions(symbolList, Symbol.CUBE_ROOT);
        applyPostfixFunctions(symbolList, Symbol.SQURE);
        applyPostfixFunctions(symbolList, Symbol.MINUS_ONE_POWER);
        applyPostfixFunctions(symbolList, Symbol.PERMUTATION);
        applyFunctions(symbolList, Symbol.SIN);
        applyFunctions(symbolList, Symbol.COS);
        applyFunctions(symbolList, Symbol.TAN);
        applyFunctions(symbolList, Symbol.SIN_INVERSE);
        applyFunctions(symbolList, Symbol.COS_INVERSE);
        applyFunctions(symbolList, Symbol.TAN_INVERSE);
        applyFunctions(symbolList, Symbol.SINH);
        applyFunctions(symbolList, Symbol.COSH);
        applyFunctions(symbolList, Symbol.TANH);
        applyFunctions(symbolList, Symbol.SINH_INVERSE);
        applyFunctions(symbolList, Symbol.COSH_INVERSE);
        applyFunctions(symbolList, Symbol.TANH_INVERSE);
        applyFunctions(symbolList, Symbol.LN);
        applyFunctions(symbolList, Symbol.LOG);
        // Complex numbers
        applyFunctions(symbolList, Symbol.COMPLEX_ARG);
        applyFunctions(symbolList, Symbol.COMPLEX_ABS);
        applyFunctions(symbolList, Symbol.COMPLEX_CONJG);
        // OPERATORS
        doCalculateBinaryOperators(symbolList, Symbol.POWER);
        doCalculateBinaryOperators(symbolList, Symbol.X_ROOT);
        doCalculateBinaryOperators(symbolList, Symbol.MOD);
        doCalculateBinaryOperators(symbolList, Symbol.NCR);
        doCalculateBinaryOperators(symbolList, Symbol.NPR);
        doCalculateBinaryOperators(symbolList, Symbol.EXP);
        // PRECENT
        int s = 0;
        while (symbolList.size() > s) {
            if (symbolList.get(s).equals(Symbol.PRECENT)) {
                // At index 1 or 2 only the symbol just before % is used: 50 % becomes 0.5. A % at
                // index 0 has no operand and is a syntax error.
                if (s < 3) {
                    if (s > 0) {
                        Symbol aSymbol = symbolList.get(s - 1);
                        if (aSymbol.isValue()) {
                            Double aResult = Double.valueOf(aSymbol.getValue().toString()) / 100;
                            symbolList.remove(s - 1);
                            symbolList.remove(s - 1);
                            symbolList.add(s - 1, Symbol.createValue(aResult));
                        } else {
                            throw SyntaxErrorException.SYNTAX_ERROR;
                        }
                    } else {
                        throw SyntaxErrorException.SYNTAX_ERROR;
                    }
                } else {
                    Symbol aSymbol = symbolList.get(s - 3);
                    Symbol operator = symbolList.get(s - 2);
                    Symbol bSymbol = symbolList.get(s - 1);
                    if (!bSymbol.isValue()) {
                        throw SyntaxErrorException.SYNTAX_ERROR;
                    }
                    // When the symbol three places back is not a value, or the operator is not +,
                    // - or ×, only b % is reduced to b / 100 and the operator stays for the later
                    // passes.
                    if ((!operator.equals(Symbol.ADD) && !operator.equals(Symbol.SUBSTRACT) && !operator.equals(Symbol.MULTIPLY)) || (!aSymbol.isValue())) {
                        Double aResult = Double.valueOf(bSymbol.getValue().toString()) / 100;
                        symbolList.remove(s - 1);
                        symbolList.remove(s - 1);
                        symbolList.add(s - 1, Symbol.createValue(aResult));
                    } else {
                        Double aResult;
                        if (operator.equals(Symbol.ADD)) {
                            double a = Double.valueOf(aSymbol.getValue().toString());
                            // Adds b percent of a to a: 200 + 10 % gives 200 + 2000 / 100 = 220.
                            // Subtraction gives 180, and 200 × 10 % gives 20.
                            aResult = a + (a * Double.valueOf(bSymbol.getValue().toString())) / 100;
                        } else if (operator.equals(Symbol.SUBSTRACT)) {
                            Double a = Double.valueOf(aSymbol.getValue().toString());
                            aResult = a - (a * Double.valueOf(bSymbol.getValue().toString())) / 100;
                        } else if (operator.equals(Symbol.MULTIPLY)) {
                            aResult = (Double.valueOf(aSymbol.getValue().toString()) * Double.valueOf(bSymbol.getValue().toString())) / 100;
                        } else {
                            throw SyntaxErrorException.SYNTAX_ERROR;
                        }
                        // The four symbols a, operator, b and % are removed starting at s - 3 and
                        // replaced by one value. s moves back to that value, so the next iteration
                        // re-checks it and then moves on without skipping anything.
                        symbolList.remove(s - 3);
                        symbolList.remove(s - 3);
                        symbolList.remove(s - 3);
                        symbolList.remove(s - 3);
                        symbolList.add(s - 3, Symbol.createValue(aResult));
                        s -= 3;
                    }
                }
            } else {
                s++;
            }
        }
        // Division gets a pass of its own before multiplication, and subtraction before addition.
        // For example 8 / 2 × 4 reduces to 4 × 4 = 16, and 10 - 2 + 3 reduces to 8 + 3 = 11.
        doCalculateBinaryOperators(symbolList, Symbol.DIVIDE);
        doCalculateBinaryOperators(doCalculateBinaryOperators(doCalculateBinaryOperators(symbolList, Symbol.MULTIPLY), Symbol.SUBSTRACT), Symbol.ADD);
        // Assignment comes last so the whole other side is already one value: A = 2 + 3 stores 5,
        // and 2 + 3 STO A does the same.
        doCalculateBinaryOperators(symbolList, Symbol.ALPHA_EQUAL);
        doCalculateBinaryOperators(symbolList, Symbol.STO);
        // POST EVALUVATION
        symbolList = doPostEvaluation(symbolList);
        if (symbolList.size() == 1) {
            return symbolList.get(0);
        }
        throw new SyntaxErrorException("Syntax Error!");
    }

    /**
     * Collapses value °, value ° m ′ and value ° m ′ s ″ into one value by passing
     * MathUtil.getAngle through fromDegrees. The groups are 2, 4 or 6 symbols long and start at
     * the symbol before °. That symbol must have a numeric string value. A ° with nothing before
     * it is a syntax error.
     */
    protected void replaceDegreeSecondMintues(List<Symbol> symbolList) {
        // convert degree,minutes,secondes
        int i;
        for (i = 0; symbolList.size() > i; i++) {
            if (symbolList.get(i).equals(Symbol.ANGLE_DEGREE)) {
                if (i - 1 >= 0) {
                    double degree = Double.parseDouble(symbolList.get(i - 1).getValue().toString());
                    if (i + 2 < symbolList.size()) {
                        // A minute part is taken only when both a value and ANGLE_MINUTE follow;
                        // otherwise only the degree and its mark are consumed.
                        if (symbolList.get(i + 1).isValue() && symbolList.get(i + 2).equals(Symbol.ANGLE_MINUTE)) {
                            double minute = Double.parseDouble(symbolList.get(i + 1).getValue().toString());
                            if (i + 4 < symbolList.size()) {
                                if (symbolList.get(i + 3).isValue() && symbolList.get(i + 4).equals(Symbol.ANGLE_SECOND)) {
                                    double second = Double.parseDouble(symbolList.get(i + 3).getValue().toString());
                                    double angle = fromDegrees(MathUtil.getAngle(degree, minute, second));
                                    removeRange(symbolList, i - 1, 6);
                                    symbolList.add(i - 1, Symbol.createValue(angle));
                                } else {
                                    double angle = fromDegrees(MathUtil.getAngle(degree, minute, 0));
                                    removeRange(symbolList, i - 1, 4);
                                    symbolList.add(i - 1, Symbol.createValue(angle));
                                }
                            } else {
                                double angle = fromDegrees(MathUtil.getAngle(degree, minute, 0));
                                removeRange(symbolList, i - 1, 4);
                                symbolList.add(i - 1, Symbol.createValue(angle));
                            }
                        } else {
                            double angle = fromDegrees(MathUtil.getAngle(degree, 0, 0));
                            removeRange(symbolList, i - 1, 2);
                            symbolList.add(i - 1, Symbol.createValue(angle));
                        }
                    } else {
                        double angle = fromDegrees(MathUtil.getAngle(degree, 0, 0));
                        removeRange(symbolList, i - 1, 2);
                        symbolList.add(i - 1, Symbol.createValue(angle));
                    }
                } else {
                    throw new SyntaxErrorException("Syntax Error");
                }
            }
        }

        for (; symbolList.size() > i; i++) {
            if (symbolList.get(i).equals(Symbol.ANGLE_DEGREE)
                    || symbolList.get(i).equals(Symbol.ANGLE_MINUTE)
                    || symbolList.get(i).equals(Symbol.ANGLE_SECOND)) {
                throw new SyntaxErrorException("Syntax Error");
            }

        }
    }

    /**
     * Both fraction marks are treated alike. a mark b becomes a / b, and a mark b mark c becomes
     * the mixed number (a × c + b) / c, so 2, 1, 3 gives 7 / 3 ≈ 2.333. The arithmetic is in
     * doubles, so a zero denominator yields Infinity or NaN rather than an exception.
     */
    protected void replaceFractionSymbols(List<Symbol> symbolList) {
        int i;
        for (i = 0; symbolList.size() > i; i++) {
            if (isFractionMark(symbolList.get(i))) {

                if ((i - 1) >= 0) {
                    double a = Double.parseDouble(symbolList.get(i - 1).getValue().toString());
                    // A mark with no value after it, or with nothing before it, is a syntax error.
                    if (symbolList.size() > i + 1 && symbolList.get(i + 1).isValue()) {
                        double b = Double.parseDouble(symbolList.get(i + 1).getValue().toString());
                        if (i + 2 < symbolList.size() && isFractionMark(symbolList.get(i + 2))) {
                            if (i + 3 < symbolList.size() && symbolList.get(i + 3).isValue()) {
                                double c = Double.parseDouble(symbolList.get(i + 3).getValue().toString());
                                removeRange(symbolList, i - 1, 5);
                                symbolList.add(i - 1, Symbol.createValue((a * c + b) / c));
                            }
                        } else {
                            double d = (a / b);
                            removeRange(symbolList, i - 1, 3);
                            symbolList.add(i - 1, Symbol.createValue(d));
                        }
                    } else {
                        throw new SyntaxErrorException("Syntax Error");
                    }
                } else {
                    throw new SyntaxErrorException("Syntax Error");
                }
            }
        }

        for (; symbolList.size() > i; i++) {
            if (isFractionMark(symbolList.get(i))) {
                throw new SyntaxErrorException("Syntax Error");
            }
        }
    }

    private static boolean isFractionMark(Symbol symbol) {
        return symbol.equals(Symbol.AB_OVER_C) || symbol.equals(Symbol.D_OVER_C);
    }

    /**
     * Removes length elements starting at index by removing index repeatedly, because each removal
     * shifts the rest left. Callers check bounds first; too few elements would throw
     * IndexOutOfBoundsException.
     */
    private static List removeRange(List list, int index, int length) {
        for (int s = index; s < index + length; s++) {
            list.remove(index);
        }
        return list;
    }

    /**
     * A hook that returns the list unchanged by default; evaluate calls it just before demanding a
     * single remaining symbol.
     */
    public List<Symbol> doPostEvaluation(List<Symbol> symbolList) {
        return symbolList;
    }

    /**
     * Each conversion symbol acts on the symbol before it, and the pair is replaced by one
     * BigDecimal value. Celsius to Fahrenheit computes 1.8 × v + 32, so 100 gives 212. Fahrenheit
     * to Celsius divides (v - 32) by 1.8 at scale 12 with half-even rounding, so 212 gives
     * 100.000000000000. Every other conversion multiplies by the factor from
     * getMultiplicationValue.
     */
    protected List<Symbol> doConversions(List<Symbol> symbolList) {
        for (int s = 0; s < symbolList.size(); s++) {
            Symbol symbol = symbolList.get(s);
            if (symbol.isConversion()) {
                if ((s - 1) >= 0) {
                    Symbol valueSymbol = symbolList.get(s - 1);
                    // A conversion at the start or right after an operator has no operand and is a
                    // syntax error. A preceding symbol whose string is not numeric makes the
                    // BigDecimal constructor throw NumberFormatException.
                    if (valueSymbol.isOperator()) {
                        throw new SyntaxErrorException("Syntax Error");
                    }
                    MathConv aConv = (MathConv) symbol.value;
                    BigDecimal aValue;
                    if (aConv.equals(MathConversions.C_TO_F)) {
                        BigDecimal multPart = new BigDecimal("1.8").multiply(new BigDecimal(valueSymbol.getValue().toString()));
                        aValue = multPart.add(new BigDecimal(32));
                    } else if (aConv.equals(MathConversions.F_TO_C)) {
                        aValue = new BigDecimal(valueSymbol.getValue().toString()).subtract(new BigDecimal(32)).divide(new BigDecimal("1.8"), 12, BigDecimal.ROUND_HALF_EVEN);
                    } else {
                        aValue = aConv.getMultiplicationValue().multiply(new BigDecimal(valueSymbol.getValue().toString()));
                    }
                    Symbol aNSymbol = new Symbol("VALUE", aValue, false, false, false);
                    symbolList.remove(s - 1);
                    symbolList.remove(s - 1);
                    symbolList.add(s - 1, aNSymbol);
                } else {
                    throw new SyntaxErrorException("Syntax Error!");
                }
            }
        }
        return symbolList;
    }

    /**
     * Each constant is swapped for a value built from the string form of its MathConst value. This
     * runs first in evaluate, so later passes never see a constant symbol.
     */
    protected void replaceConstants(List<Symbol> symbolList) {
        for (int k = 0; k < symbolList.size(); k++) {
            if (symbolList.get(k).isConstant()) {
                symbolList.set(k, Symbol.createValue(((MathConst) symbolList.get(k).value).getValue().toString()));
            }
        }
    }

    /**
     * Makes implicit multiplication explicit. When a root sign, variable or constant follows a
     * non-operator, MULTIPLY is inserted before it. If at least two symbols precede it, the
     * previous symbol and the new product are also wrapped in brackets. For example, 6, DIVIDE, 2,
     * PI becomes 6, DIVIDE, (, 2, ×, PI, ), so the implicit product binds as a unit.
     */
    @Override
    protected void preProcessExpression(List<Symbol> symbolList) {
        // prepoces expressions
        for (int s = 0; s < symbolList.size(); s++) {
            Symbol symbol = symbolList.get(s);
            if (s - 1 >= 0 && !symbolList.get(s - 1).isOperator()
                    && (symbol.equals(Symbol.SQURE_ROOT) || symbol.equals(Symbol.CUBE_ROOT) || isVariable(symbol) || symbol.isConstant())) {
                symbolList.add(s, Symbol.MULTIPLY);
                // With only one symbol before it, as in 2, PI, just the MULTIPLY is added and no
                // brackets are inserted.
                if (s - 2 >= 0) {
                    symbolList.add(s - 1, Symbol.OPEN_BRACKET);
                    int n = s + 3;
                    // The closing bracket goes after one more symbol for a root sign so that it
                    // covers the root's argument: 2, √, 9 becomes (, 2, ×, √, 9, ). It does the
                    // same for a constant or variable followed by SQURE or CUBE, so the exponent
                    // stays inside.
                    if (symbol.equals(Symbol.SQURE_ROOT) || symbol.equals(Symbol.CUBE_ROOT)) {
                        n = s + 4;
                    } else if ((symbol.isConstant() || isVariable(symbol)) && symbolList.size() > s + 3) {
                        Symbol next = symbolList.get(s + 3);
                        if (next.equals(Symbol.SQURE) || next.equals(Symbol.CUBE)) {
                            n = s + 4;
                        }
                    }
                    symbolList.add(n, Symbol.CLOSE_BRACKET);
                }
            }
        }
        // Runs after the first loop, so brackets it inserted also get a MULTIPLY before an opening
        // bracket or after a closing bracket whenever the neighbour is not an operator, as in 2(3)
        // becoming 2 × (3).
        for (int s = 0; s < symbolList.size(); s++) {
            Symbol symbol = symbolList.get(s);
            if (s - 1 >= 0 && !symbolList.get(s - 1).isOperator() && symbol.equals(Symbol.OPEN_BRACKET)) {
                symbolList.add(s, Symbol.MULTIPLY);
            }
            if (s + 1 < symbolList.size() && !symbolList.get(s + 1).isOperator() && symbol.equals(Symbol.CLOSE_BRACKET)) {
                symbolList.add(s + 1, Symbol.MULTIPLY);
            }
        }
    }

    /**
     * The thirteen symbols that can be read and assigned. PI is among them rather than among
     * constants, so replaceVariables resolves it through its symbol value.
     */
    protected boolean isVariable(Symbol symbol) {
        return symbol.equals(Symbol.RANDOM)
                || symbol.equals(Symbol.PI)
                || symbol.equals(Symbol.ANS)
                || symbol.equals(Symbol.A)
                || symbol.equals(Symbol.B)
                || symbol.equals(Symbol.C)
                || symbol.equals(Symbol.D)
                || symbol.equals(Symbol.E)
                || symbol.equals(Symbol.F)
                || symbol.equals(Symbol.X)
                || symbol.equals(Symbol.Y)
                || symbol.equals(Symbol.Z)
                || symbol.equals(Symbol.M);
    }

    /**
     * ALPHA_EQUAL is accepted only at index 0 or 1, as in A = ...; at any later index it is a
     * syntax error. When it is at index 1, substitution starts at the equals sign, so the target
     * at index 0 stays a symbol for sto.
     */
    protected void replaceVariables(List<Symbol> symbolList) {
        int s = 0;
        // check the = operator is set then jump to it
        int equalOpIndex = -1;
        for (int k = 0; k < symbolList.size(); k++) {
            if (symbolList.get(k).equals(Symbol.ALPHA_EQUAL)) {
                if (k <= 1) {
                    equalOpIndex = k;
                    break;
                } else {
                    throw new SyntaxErrorException("Syntax Error!");
                }
            }
        }
        if (equalOpIndex > 0) {
            s = equalOpIndex;
        }
        for (; s < symbolList.size(); s++) {
            Symbol symbol = symbolList.get(s);
            // Substitution stops at STO, so the target after it stays a symbol. Every variable
            // before it becomes a plain value.
            if (symbol.equals(Symbol.STO)) {
                break;
            }
            if (symbol.equals(Symbol.RANDOM)) {
                symbolList.set(s, Symbol.createValue(random.nextDouble()));
            } else if (isVariable(symbol)) {
                symbolList.set(s, Symbol.createValue(symbol.getValue()));
            }
        }
    }

    /**
     * Reduces each occurrence of a prefix function and the single symbol after it to one value
     * symbol at the function's position. A function at the end of the list, or one followed by an
     * operator, is a syntax error. A function symbol not in the dispatch is left in place.
     */
    private List<Symbol> applyFunctions(List<Symbol> symbolList, Symbol funcSymbol) {
        for (int s = 0; s < symbolList.size(); s++) {
            if (symbolList.get(s).equals(funcSymbol)) {
                if (s + 1 < symbolList.size()) {
                    Symbol aSymbol = symbolList.get(s + 1);
                    Object aResult = null;
                    if (aSymbol.isOperator()) {
                        throw new SyntaxErrorException("Syntax Error");
                    }
                    if (funcSymbol.equals(Symbol.SQURE_ROOT)) {
                        aResult = sqrt(aSymbol);
                    } else if (funcSymbol.equals(Symbol.CUBE_ROOT)) {
                        aResult = cubeRoot(aSymbol);
                    } else if (funcSymbol.equals(Symbol.MINUS)) {
                        aResult = minus(aSymbol);
                    } else if (funcSymbol.equals(Symbol.SIN)) {
                        aResult = sin(aSymbol);
                    } else if (funcSymbol.equals(Symbol.COS)) {
                        aResult = cos(aSymbol);
                    } else if (funcSymbol.equals(Symbol.TAN)) {
                        aResult = tan(aSymbol);
                    } else if (funcSymbol.equals(Symbol.SIN_INVERSE)) {
                        aResult = sinInvers(aSymbol);
                    } else if (funcSymbol.equals(Symbol.COS_INVERSE)) {
                        aResult = cosInvers(aSymbol);
                    } else if (funcSymbol.equals(Symbol.TAN_INVERSE)) {
                        aResult = tanInvers(aSymbol);
                    } else if (funcSymbol.equals(Symbol.SINH)) {
                        aResult = sinh(aSymbol);
                    } else if (funcSymbol.equals(Symbol.COSH)) {
                        aResult = cosh(aSymbol);
                    } else if (funcSymbol.equals(Symbol.TANH)) {
                        aResult = tanh(aSymbol);
                    } else if (funcSymbol.equals(Symbol.SINH_INVERSE)) {
                        aResult = sinhInvers(aSymbol);
                    } else if (funcSymbol.equals(Symbol.COSH_INVERSE)) {
                        aResult = coshInvers(aSymbol);
                    } else if (funcSymbol.equals(Symbol.TANH_INVERSE)) {
                        aResult = tanhInvers(aSymbol);
                    } else if (funcSymbol.equals(Symbol.LN)) {
                        aResult = ln(aSymbol);
                    } else if (funcSymbol.equals(Symbol.LOG)) {
                        aResult = log(aSymbol);
                    } else if (funcSymbol.equals(Symbol.TENTH_X)) {
                        aResult = tenthX(aSymbol);
                    } else if (funcSymbol.equals(Symbol.E_X)) {
                        aResult = ex(aSymbol);
                    } // complex numbers
                    else if (funcSymbol.equals(Symbol.COMPLEX_ARG)) {
                        aResult = complexArg(aSymbol);
                    } else if (funcSymbol.equals(Symbol.COMPLEX_ABS)) {
                        aResult = complexAbs(aSymbol);
                    } else if (funcSymbol.equals(Symbol.COMPLEX_CONJG)) {
                        aResult = complexConjg(aSymbol);
                    } else {
                        continue;
                    }
                    Symbol aNSymbol = new Symbol("VALUE", aResult, false, false, false);
                    symbolList.remove(s);
                    symbolList.remove(s);
                    symbolList.add(s, aNSymbol);
                } else {
                    throw new SyntaxErrorException("Syntax Error!");
                }
            }
        }
        return symbolList;
    }

    /**
     * Converts a radian angle to the current unit. In degrees 180 / (π / angle) turns π / 2 into
     * 90; an angle of 0 makes π / 0 infinite, so the result is still 0.0. In gradians π gives 200.
     */
    public Double getAngleAccoredingToSetting(double angle) {
        Double angleInUnit = null;
        if (angleUnit.equals(AngleUnit.RADIAN)) {
            angleInUnit = angle;
        } else if (angleUnit.equals(AngleUnit.DEGREES)) {
            angleInUnit = 180D / (Math.PI / angle);
        } else if (angleUnit.equals(AngleUnit.GRADIAN)) {
            angleInUnit = 200D / (Math.PI / angle);
        } else {
            throw new RuntimeException("Unknown angle unit in settings");
        }
        return angleInUnit;
    }

    /**
     * Converts an angle in the current unit to radians: 90 degrees or 100 gradians both give π /
     * 2.
     */
    public double getRadianValue(double angle) {
        if (!angleUnit.equals(AngleUnit.RADIAN)) {
            if (angleUnit.equals(AngleUnit.DEGREES)) {
                angle = (angle * Math.PI) / 180;
            } else if (angleUnit.equals(AngleUnit.GRADIAN)) {
                angle = (angle * Math.PI) / 200;
            } else {
                throw new RuntimeException("Unknown angle unit in settings");
            }
        }
        return angle;
    }

    /**
     * Converts degrees to the current unit: 90 becomes π / 2 in radians or 100 in gradians.
     */
    private double fromDegrees(double angle) {
        if (!angleUnit.equals(AngleUnit.DEGREES)) {
            if (angleUnit.equals(AngleUnit.RADIAN)) {
                angle = (Math.PI * angle) / 180;
            } else if (angleUnit.equals(AngleUnit.GRADIAN)) {
                angle = (100 * angle) / 90;
            } else {
                throw new RuntimeException("Unknown angle unit in settings");
            }
        }
        return angle;
    }

    /**
     * Reduces each occurrence of a postfix function and the single symbol before it to one value
     * at the operand's position. A function at index 0 or after an operator is a syntax error.
     */
    private List<Symbol> applyPostfixFunctions(List<Symbol> symbolList, Symbol funcSymbol) {
        for (int s = 0; s < symbolList.size(); s++) {
            if (symbolList.get(s).equals(funcSymbol)) {
                if (s - 1 >= 0) {
                    Symbol aSymbol = symbolList.get(s - 1);
                    Object aResult = null;
                    if (aSymbol.isOperator()) {
                        throw new SyntaxErrorException("Syntax Error");
                    }
                    if (funcSymbol.equals(Symbol.SQURE)) {
                        aResult = squre(aSymbol);
                    } else if (funcSymbol.equals(Symbol.ANGLE_DEGREE)) {
                        aResult = fromDegrees(Double.valueOf(aSymbol.getValue().toString()));
                    } else if (funcSymbol.equals(Symbol.ANGLE_RADIAN)) {
                        // A value marked as radians is expressed in the current unit: π becomes
                        // 180 in degrees or 200 in gradians.
                        double angle = Double.valueOf(aSymbol.getValue().toString());
                        if (!angleUnit.equals(AngleUnit.RADIAN)) {
                            if (angleUnit.equals(AngleUnit.DEGREES)) {
                                angle = (angle * 180) / Math.PI;
                            } else if (angleUnit.equals(AngleUnit.GRADIAN)) {
                                angle = (angle * 200) / Math.PI;
                            } else {
                                throw new RuntimeException("Unknown angle unit in settings");
                            }
                        }
                        aResult = angle;
                    } else if (funcSymbol.equals(Symbol.ANGLE_GRADIAN)) {
                        // A value marked as gradians is expressed in the current unit: 100 becomes
                        // 90 in degrees or π / 2 in radians.
                        double a = Double.valueOf(aSymbol.getValue().toString());
                        if (angleUnit.equals(AngleUnit.GRADIAN)) {
                            aResult = a;
                        } else if (angleUnit.equals(AngleUnit.DEGREES)) {
                            aResult = (a * 90) / 100;
                        } else if (angleUnit.equals(AngleUnit.RADIAN)) {
                            aResult = (a * Math.PI) / 200;
                        } else {
                            throw new RuntimeException("Unknown angle unit in settings");
                        }
                    } else if (funcSymbol.equals(Symbol.CUBE)) {
                        aResult = cube(aSymbol);
                    } else if (funcSymbol.equals(Symbol.MINUS_ONE_POWER)) {
                        aResult = minusOnePower(aSymbol);
                    } else if (funcSymbol.equals(Symbol.PERMUTATION)) {
                        // The operand must be a whole number through getBigInteger, so 5 reaches
                        // MathUtil.factorial as 5, while 2.5 raises "Math Error!".
                        aResult = MathUtil.factorial(getBigInteger(Double.valueOf(aSymbol.getValue().toString())));
                    } else {
                        continue;
                    }
                    Symbol aNSymbol = new Symbol("VALUE", aResult, false, false, false);
                    symbolList.remove(s - 1);
                    symbolList.remove(s - 1);
                    symbolList.add(s - 1, aNSymbol);
                } else {
                    throw new SyntaxErrorException("Syntax Error!");
                }
            }
        }
        return symbolList;
    }

    /**
     * Accepts only values with no fractional part: 4.0 gives 4, and -3 gives -3 because -3 % 1 is
     * -0.0, which equals 0. Fractions and NaN or Infinity give a NaN remainder, so all of them
     * raise "Math Error!".
     */
    public BigInteger getBigInteger(Object obj) {
        double val = Double.parseDouble(obj.toString());
        if ((val % 1) == 0) {
            return new BigInteger("" + (long) val);
        } else {
            throw new SyntaxErrorException("Math Error!");
        }
    }

    /**
     * Takes effect on the next conversion performed by this instance, including those in an
     * evaluation already under way.
     */
    public void setAngleUnit(AngleUnit angleUnit) {
        this.angleUnit = angleUnit;
    }

    /**
     * Called from doBinaryOperation with the left and right neighbours of ADD, during the last
     * arithmetic pass.
     */
    public abstract Object add(Symbol aSymbol, Symbol bSymbol);

    /**
     * Runs through applyFunctions after LN and LOG, so its argument is whatever single symbol
     * follows COMPLEX_ABS at that point.
     */
    protected abstract Object complexAbs(Symbol aSymbol);

    protected abstract Object complexArg(Symbol aSymbol);

    protected abstract Object complexConjg(Symbol aSymbol);

    /**
     * Receives the argument symbol as it stands in the list. This class converts no angle before
     * the call; getRadianValue is available for the current unit.
     */
    public abstract Object cos(Symbol aSymbol);

    public abstract Object cosInvers(Symbol aSymbol);

    public abstract Object cosh(Symbol aSymbol);

    public abstract Object coshInvers(Symbol aSymbol);

    public abstract Object cube(Symbol aSymbol);

    public abstract Object cubeRoot(Symbol aSymbol);

    public abstract Object divide(Symbol aSymbol, Symbol bSymbol);

    public abstract Object ex(Symbol aSymbol);

    public abstract Object exp(Symbol aSymbol, Symbol bSymbol);

    public abstract Object ln(Symbol aSymbol);

    public abstract Object log(Symbol aSymbol);

    /**
     * Used here as unary minus through applyFunctions, in the earliest function pass of evaluate.
     */
    @Override
    public abstract Object minus(Symbol aSymbol);

    /**
     * Called as a postfix function on the symbol before MINUS_ONE_POWER, after the root and
     * exponential prefix passes.
     */
    public abstract Object minusOnePower(Symbol aSymbol);

    public abstract Object mod(Symbol aSymbol, Symbol bSymbol);

    public abstract Object multiply(Symbol aSymbol, Symbol bSymbol);

    /**
     * NCR and NPR each get their own pass after MOD and before EXP; the left operand comes first.
     */
    public abstract Object ncr(Symbol aSymbol, Symbol bSymbol);

    public abstract Object npr(Symbol aSymbol, Symbol bSymbol);

    public abstract Object power(Symbol aSymbol, Symbol bSymbol);

    public abstract Object sin(Symbol aSymbol);

    public abstract Object sinInvers(Symbol aSymbol);

    public abstract Object sinh(Symbol aSymbol);

    public abstract Object sinhInvers(Symbol aSymbol);

    /**
     * The argument is the single symbol after the root sign. preProcessExpression has already
     * wrapped any implicit product in front of it in brackets.
     */
    public abstract Object sqrt(Symbol aSymbol);

    public abstract Object squre(Symbol aSymbol);

    public abstract Object substract(Symbol aSymbol, Symbol bSymbol);

    public abstract Object tan(Symbol aSymbol);

    public abstract Object tanInvers(Symbol aSymbol);

    public abstract Object tanh(Symbol aSymbol);

    public abstract Object tanhInvers(Symbol aSymbol);

    public abstract Object tenthX(Symbol aSymbol);

    /**
     * Receives the left and right neighbours of X_ROOT in list order, in the pass right after
     * POWER.
     */
    public abstract Object xRoot(Symbol aSymbol, Symbol bSymbol);
}
