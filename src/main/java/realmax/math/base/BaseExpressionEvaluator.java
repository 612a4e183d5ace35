/*
 * Evaluates a tokenized integer expression in the calculator's BIN, OCT, DEC or HEX mode by
 * rewriting the symbol list in place. evaluate works in stages. First it swaps variables for their
 * stored values. Next it converts unprefixed literals from the current mode to decimal
 * TenBaseNumber values, then collapses base prefixes, NOT and NEG into single values. Last it
 * reduces binary operators, with doBinaryOperation computing each one on decimal operands. The
 * mode in numberBase, set through changeBaseMode, must be set before evaluate, and parseValue is
 * the one place that reads radixes and checks ranges.
 */
package realmax.math.base;

import java.util.List;

import realmax.math.common.SyntaxErrorException;
import realmax.math.service.AbstractExpressionEvaluator;
import realmax.math.service.Symbol;

public class BaseExpressionEvaluator extends AbstractExpressionEvaluator {

    /**
     * Range for every mode except BIN: 2^32 - 1 = 4294967295 down to -2^32; parseValue replaces it
     * with the Short range while numberBase is 2.
     */
    private long maxValue = (long) (Math.pow(2, 32) - 1);
    private long minValue = (long) (-Math.pow(2, 32));
    private int numberBase = 10;

    @Override
    public void preProcessExpression(final List<Symbol> inFxList) {
    }

    @Override
    public Symbol evaluate(final List<Symbol> inFxList) {
        for (int i = 0; i < inFxList.size(); i++) {
            final Symbol currentSymbol = inFxList.get(i);
            // A variable right after STO is the assignment target, so it stays a Symbol for
            // doBinaryOperation to store into.
            if (!(i > 0 && inFxList.get(i - 1).equals(Symbol.STO))) {
                if (isAnyEquls(
                        new Symbol[]{Symbol.ANS, Symbol.X, Symbol.Y, Symbol.Z,
                                Symbol.M}, currentSymbol)) {
                    inFxList.remove(i);
                    // The stored value is read as a double and cast, which truncates toward zero:
                    // "12.0" gives 12 and "-3.7" gives -3.
                    final Long storedValue = (long) Double.parseDouble(currentSymbol
                            .getValue().toString());
                    inFxList.add(i, Symbol
                            .createValue(new TenBaseNumber(storedValue.toString())));
                }
            }
        }
        /* Convert values without a base prefix from the current mode to ten-base numbers */
        for (int i = 0; i < inFxList.size(); i++) {
            final Symbol currentSymbol = inFxList.get(i);
            if (!currentSymbol.isOperator()) {
                // Operands right after a base prefix stay raw so applyPrefixOperators can read
                // them in that prefix's radix; values made in the first pass are TenBaseNumber,
                // which parseValue reads as decimal, so converting them again leaves them
                // unchanged.
                if (!(i > 0
                        && (inFxList.get(i - 1).equals(Symbol.BASE_PREFIX_BIN)
                        || inFxList.get(i - 1)
                        .equals(Symbol.BASE_PREFIX_OCT)
                        || inFxList.get(i - 1)
                        .equals(Symbol.BASE_PREFIX_DEC) || inFxList
                        .get(i - 1).equals(Symbol.BASE_PREFIX_HEX)))) {
                    inFxList.remove(i);
                    inFxList.add(i, Symbol.createValue(new TenBaseNumber(""
                            + parseValueInMode(currentSymbol.getValue()))));
                }
            }
        }

        // Base prefixes collapse before NOT and NEG, so NOT HEX FF becomes NOT 255 and then -256.
        dropExtraMinusPlusOperators(applyPrefixOperators(
                inFxList, Symbol.BASE_PREFIX_BIN));
        applyPrefixOperators(inFxList, Symbol.BASE_PREFIX_OCT);
        applyPrefixOperators(inFxList, Symbol.BASE_PREFIX_DEC);
        applyPrefixOperators(inFxList, Symbol.BASE_PREFIX_HEX);
        applyPrefixOperators(inFxList, Symbol.NOT);
        applyPrefixOperators(inFxList, Symbol.NEG);

        // Each call reduces one operator, so this order is the precedence: multiply and divide,
        // subtract and add, bitwise, shifts, then STO. For example, 1 + 2 AND 3 adds first.
        doCalculateBinaryOperators(inFxList, Symbol.MULTIPLY);
        doCalculateBinaryOperators(inFxList, Symbol.DIVIDE);

        doCalculateBinaryOperators(inFxList, Symbol.SUBSTRACT);
        doCalculateBinaryOperators(inFxList, Symbol.ADD);

        doCalculateBinaryOperators(inFxList, Symbol.AND);
        doCalculateBinaryOperators(inFxList, Symbol.XOR);
        doCalculateBinaryOperators(inFxList, Symbol.OR);
        doCalculateBinaryOperators(inFxList, Symbol.XNOR);

        doCalculateBinaryOperators(inFxList, Symbol.BASE_LEFT_SHIFT);
        doCalculateBinaryOperators(inFxList, Symbol.BASE_RIGHT_SHIFT);

        final List<Symbol> results = doCalculateBinaryOperators(inFxList, Symbol.STO);

        if (results.size() != 1) {
            throw new SyntaxErrorException("Math Error !");
        }

        // The parsed value is discarded; this is only the range check, so a result of 40000 in BIN
        // mode, above 32767, raises Math Error.
        parseValue(results.get(0).getValue(), 10);
        return results.get(0);
    }

    /**
     * Returns true as soon as one element equals what, false for an empty array; what itself must
     * not be null.
     */
    public boolean isAnyEquls(final Symbol[] anyWhat, final Symbol what) {
        boolean ok = false;
        for (int i = 0; i < anyWhat.length; i++) {
            if (what.equals(anyWhat[i])) {
                ok = true;
                break;
            }
        }
        return ok;
    }

    private List<Symbol> applyPrefixOperators(final List<Symbol> inFxList,
                                              final Symbol prefix) {

        // A lone prefix would be skipped by the loop below, whose start index is then -1, so it is
        // caught here.
        if (inFxList.size() == 1 && inFxList.get(0).equals(prefix)) {
            throw new SyntaxErrorException("Syntax Error!");
        }
        // Walks right to left from the second-last symbol, since the last has no operand;
        // replacing two symbols with one only shifts later indices, and inner prefixes resolve
        // first, so NOT NOT 5 becomes NOT -6 and then 5.
        for (int i = inFxList.size() - 2; i >= 0; i--) {
            if (inFxList.get(i).equals(prefix)) {
                final Symbol nextSymbol = inFxList.get(i + 1);
                // A prefix must be followed by a value, so NOT followed by ADD is a Syntax Error.
                if (nextSymbol.isOperator()) {
                    throw new SyntaxErrorException("Syntax Error");
                }

                Long value = 0L;
                if (prefix.equals(Symbol.BASE_PREFIX_BIN)) {
                    value = parseValue(nextSymbol.getValue(), 2);
                } else if (prefix.equals(Symbol.BASE_PREFIX_OCT)) {
                    value = parseValue(nextSymbol.getValue(), 8);
                } else if (prefix.equals(Symbol.BASE_PREFIX_DEC)) {
                    value = parseValue(nextSymbol.getValue(), 10);
                } else if (prefix.equals(Symbol.BASE_PREFIX_HEX)) {
                    value = parseValue(nextSymbol.getValue(), 16);
                } else if (prefix.equals(Symbol.NOT)) {
                    // NOT flips all 64 bits of the long, so NOT 5 gives -6.
                    value = ~parseValueInMode(nextSymbol.getValue());
                } else if (prefix.equals(Symbol.NEG)) {
                    value = -1 * parseValueInMode(nextSymbol.getValue());
                } else {
                    continue;
                }

                final Symbol valueSymbol = new Symbol("VALUE",
                        new TenBaseNumber(value.toString()), false, false, false);
                inFxList.remove(i);// prefix
                inFxList.remove(i);// next
                inFxList.add(i, valueSymbol);
            }
        }
        return inFxList;
    }

    /**
     * A TenBaseNumber, or a Long from a bracket, is always read as decimal, ignoring base.
     */
    private long parseValue(final Object value, final int base) {
        try {
            // The range follows the mode, not the radix argument: in BIN mode HEX 10000 (65536) is
            // out of range.
            long maxInMode = maxValue, minInMode = minValue;
            if (numberBase == 2) {
                maxInMode = Short.MAX_VALUE;
                minInMode = Short.MIN_VALUE;
            }
            long number;
            if (value instanceof TenBaseNumber || value instanceof Long) {
                number = Long.parseLong(value.toString());
                if (number > maxInMode
                        || number < minInMode) {
                    throw new SyntaxErrorException("Math Error !");
                }
                return number;
            } else {
                number = Long.parseLong(value.toString(), base);
            }

            if (base == 10) {
                if (number > maxInMode
                        || number < minInMode) {
                    throw new SyntaxErrorException("Math Error !");
                }
                return number;
            }

            // Non-decimal literals are two's-complement words: 16 bits for binary, 32 for octal
            // and hex.
            int maxBit = 32;
            if (base == 2) {
                maxBit = 16;
            }
            // Shifting keeps only what lies at or above the sign bit: HEX FFFFFFFF gives 1 and
            // becomes -(0 + 1) = -1, and BIN 1000000000000000 gives 1 and becomes -32768.
            final long leftMostBit = number >> (maxBit - 1);
            if (leftMostBit == 1) {
                number = -((~number & (long) (Math.pow(2, maxBit) - 1))
                        + 1);
            } else if (leftMostBit != 0) {
                throw new SyntaxErrorException("Math Error !");
            }

            if (number > maxInMode || number < minInMode) {
                throw new SyntaxErrorException("Math Error !");
            }
            return number;
        } catch (final SyntaxErrorException ex) {
            throw ex;
        } catch (final RuntimeException ex) {
            throw new SyntaxErrorException("Syntax Error");
        }

    }

    private long parseValueInMode(final Object value) {
        return parseValue(value, numberBase);
    }

    @Override
    protected Symbol createZeroSymbol() {
        return Symbol.createValue("0");
    }

    @Override
    protected Object minus(final Symbol next) {
        // A raw literal is read in the current mode, so 10 in HEX mode gives -16; a TenBaseNumber
        // is read as decimal.
        return -1 * parseValueInMode(next.getValue());
    }

    @Override
    public Object doBinaryOperation(final Symbol left, final Symbol right,
                                    final Symbol binaryOperator) {

        // Do: 1. right as varialbe,2.convert LEFT to ten
        // base value,3.assign LEFT to RIGHT and return (right number before
        // parse).
        Long result = 0L;
        if (binaryOperator.equals(Symbol.STO)) {
            if (!(right.equals(Symbol.ANS)
                    || right.equals(Symbol.X) || right.equals(Symbol.Y)
                    || right.equals(Symbol.Z) || right.equals(Symbol.M))) {
                throw new SyntaxErrorException("Syntax Error !");
            }
            result = parseValue(left.getValue(), 10);
            right.setValue(result);
            return result;
        }

        // Both operands are ten-base values
        result = Long.parseLong(left.getValue().toString(), 10);
        final long rightNum = Long.parseLong(right.getValue().toString(), 10);

        if (binaryOperator == Symbol.MULTIPLY) {
            return result * rightNum;
        } else if (binaryOperator == Symbol.DIVIDE) {
            // Long division truncates toward zero, 7 / 2 gives 3 and -7 / 2 gives -3; a zero
            // divisor throws ArithmeticException, which this method does not convert.
            return result / rightNum;
        } else if (binaryOperator == Symbol.ADD) {
            return result + rightNum;
        } else if (binaryOperator == Symbol.SUBSTRACT) {
            return result - rightNum;
        } else if (binaryOperator == Symbol.AND) {
            return result & rightNum;
        } else if (binaryOperator == Symbol.XOR) {
            return result ^ rightNum;
        } else if (binaryOperator == Symbol.OR) {
            return result | rightNum;
        } else if (binaryOperator == Symbol.XNOR) {
            // 5 XNOR 3: 5 ^ 3 = 6 and ~6 = -7.
            return ~(result ^ rightNum);
        } else if (binaryOperator == Symbol.BASE_RIGHT_SHIFT) {
            // Java uses only the low six bits of the count for a long, so 1 << 64 gives 1; >>
            // keeps the sign, so -8 >> 1 gives -4.
            return result >> (int) rightNum;
        } else if (binaryOperator == Symbol.BASE_LEFT_SHIFT) {
            return result << (int) rightNum;
        }
        throw new SyntaxErrorException("Syntax Error !!! >> " + binaryOperator
                + " ?");
    }

    /**
     * Other symbols leave the mode as it was; the new mode applies from the next evaluate call.
     */
    public void changeBaseMode(final Symbol symbol) {
        if (symbol.equals(Symbol.BASE_MODE_HEX)) {
            this.numberBase = 16;
        } else if (symbol.equals(Symbol.BASE_MODE_DEC)) {
            this.numberBase = 10;
        } else if (symbol.equals(Symbol.BASE_MODE_OCT)) {
            this.numberBase = 8;
        } else if (symbol.equals(Symbol.BASE_MODE_BIN)) {
            this.numberBase = 2;
        }
    }
}
