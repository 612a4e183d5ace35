/*
 * Reduces an infix symbol list to one result symbol, rewriting the list in place. process runs the
 * preProcessExpression hook, then replaces the innermost bracket pair with the value evaluate
 * gives for its contents, repeats, and finally evaluates the flat list. The public helpers fold
 * one binary operator at a time from left to right. They also turn sign runs and unary signs into
 * single signs, negated values or a 0 - x form. Subclasses supply the arithmetic and evaluation
 * through the five abstract hooks.
 */
package realmax.math.service;

import java.util.ArrayList;
import java.util.List;

import realmax.math.common.SyntaxErrorException;

public abstract class AbstractExpressionEvaluator implements ExpressionEvaluator {

    /**
     * Prefix functions after which a minus at the start of the list is rewritten as 0 - function,
     * as in -tan45 becoming 0 - tan45.
     */
    public static final Symbol[] MINUS_VALID_RIGHT_OPERATORS = new Symbol[]{Symbol.SIN, Symbol.COS, Symbol.TAN, Symbol.SIN_INVERSE, Symbol.COS_INVERSE, Symbol.TAN_INVERSE,
            Symbol.SINH, Symbol.COSH, Symbol.TANH, Symbol.SINH_INVERSE, Symbol.COSH_INVERSE, Symbol.TANH_INVERSE,
            Symbol.SQURE_ROOT, Symbol.CUBE_ROOT, Symbol.LOG, Symbol.LN, Symbol.E_X, Symbol.TENTH_X, Symbol.COMPLEX_ABS,
            Symbol.COMPLEX_ARG, Symbol.COMPLEX_CONJG, Symbol.NOT, Symbol.NEG};

    /**
     * bracketStartIndex holds the last open bracket before the first close bracket, so that pair
     * is innermost. For (1+(2*3)) the scan evaluates 2*3, splices in its value and recurses on
     * (1+6). preProcessExpression reruns on each recursion. A close bracket with no open bracket
     * before it, or an open bracket left over, throws a RuntimeException.
     */
    @Override
    public Symbol process(List<Symbol> futureSymbolList) {
        preProcessExpression(futureSymbolList);
        int bracketStartIndex = -1;
        for (int i = 0; i < futureSymbolList.size(); i++) {
            if (futureSymbolList.get(i).equals(Symbol.OPEN_BRACKET)) {
                bracketStartIndex = i;
            }
            if (futureSymbolList.get(i).equals(Symbol.CLOSE_BRACKET)) {
                if (bracketStartIndex == -1) {
                    throw new RuntimeException("Syntax Error");
                }
                Symbol bracketSymbol = evaluateRange(futureSymbolList, bracketStartIndex + 1, i);
                for (int k = bracketStartIndex; k <= i; k++) {
                    // Removing at the same index each time works because the list shifts left
                    // after each removal.
                    futureSymbolList.remove(bracketStartIndex);
                }
                futureSymbolList.add(bracketStartIndex, bracketSymbol);
                return process(futureSymbolList);
            }
        }
        if (bracketStartIndex != -1) {
            throw new RuntimeException("Syntax error");
        }
        return evaluateRange(futureSymbolList, 0, futureSymbolList.size());
    }


    /**
     * Folds the first occurrence of ops, then recurses while the size shrinks, so a chain goes
     * left to right: 8 / 2 / 2 becomes 4 / 2, then 2. An operator at either end of the list is a
     * syntax error, and so is one with an operator neighbour, except for ALPHA_EQUAL and STO.
     */
    public List<Symbol> doCalculateBinaryOperators(List<Symbol> futureSymbolList, Symbol ops) {
        int preSize = futureSymbolList.size();
        for (int i = 0; i < futureSymbolList.size(); i++) {
            if (futureSymbolList.get(i).equals(ops)) {
                if (i - 1 >= 0 && i - 1 <= preSize && i + 1 < preSize) {
                    Symbol left = futureSymbolList.get(i - 1);
                    Symbol right = futureSymbolList.get(i + 1);
                    if ((left.isOperator() || right.isOperator())
                            && (!ops.equals(Symbol.ALPHA_EQUAL) && !ops.equals(Symbol.STO))) {
                        throw new SyntaxErrorException("Syntax Error");
                    }
                    Symbol result = new Symbol("VALUE", doBinaryOperation(left, right, ops), false, false, false);
                    // Three removals at i - 1 drop the left operand, the operator and the right
                    // operand in turn.
                    futureSymbolList.remove(i - 1);
                    futureSymbolList.remove(i - 1);
                    futureSymbolList.remove(i - 1);
                    futureSymbolList.add(i - 1, result);
                    break;
                } else {
                    throw new SyntaxErrorException("Syntax Error!");
                }
            }
        }
        if (preSize != futureSymbolList.size()) {
            return doCalculateBinaryOperators(futureSymbolList, ops);
        }
        return futureSymbolList;
    }

    /**
     * The first pass merges adjacent signs through appendPlusMinus and steps i back to recheck the
     * merged sign, so 5 - - + 3 becomes 5 + 3. A sign as the last symbol throws in either pass.
     */
    public void dropExtraMinusPlusOperators(List<Symbol> futureSymbolList) {
        for (int i = 0; i < futureSymbolList.size(); i++) {
            Symbol symbol = futureSymbolList.get(i);

            if (symbol.equals(Symbol.SUBSTRACT) || symbol.equals(Symbol.ADD) || symbol.equals(Symbol.MINUS)) {
                if (i + 1 < futureSymbolList.size()) {
                    Symbol symbol2 = futureSymbolList.get(i + 1);
                    if (symbol2.equals(Symbol.SUBSTRACT) || symbol2.equals(Symbol.ADD) || symbol2.equals(Symbol.MINUS)) {
                        Symbol ret = appendPlusMinus(symbol, symbol2);
                        futureSymbolList.remove(i);
                        futureSymbolList.remove(i);
                        futureSymbolList.add(i, ret);
                        // check the merged sign again against the next symbol
                        i--;
                    }
                } else {
                    throw SyntaxErrorException.SYNTAX_ERROR;
                }
            }

        }

        // A minus after a value or a postfix operator stays binary and its operand is skipped;
        // after any other symbol it is unary.
        for (int i = 0; i < futureSymbolList.size(); i++) {
            Symbol symbol = futureSymbolList.get(i);
            if (symbol.equals(Symbol.SUBSTRACT) || symbol.equals(Symbol.MINUS)) {

                if (i + 1 < futureSymbolList.size()) {
                    Symbol symbol2 = futureSymbolList.get(i + 1);
                    if (symbol2.isValue()) {
                        if (i - 1 >= 0) {
                            Symbol symbol3 = futureSymbolList.get(i - 1);
                            if (symbol3.isValue() || isPostfixOperator(symbol3)) {//a-b
                                i++;
                            } else if (isPostfixOperator(symbol3)) {
                                i++;
                            } else {
                                // As in 2 * - 3, the sign is folded into the value, giving 2 * -3.
                                futureSymbolList.remove(i);
                                futureSymbolList.remove(i);

                                futureSymbolList.add(i, Symbol.createValue(this.minus(symbol2)));// fold the sign into the value
                            }
                        } else if (i + 2 < futureSymbolList.size() && futureSymbolList.get(i + 2).equals(Symbol.PRECENT)) {
                            futureSymbolList.remove(i);
                            futureSymbolList.remove(i);
                            futureSymbolList.add(i, Symbol.createValue(this.minus(symbol2)));
                        } else {//-10
                            // Otherwise a leading -10 becomes 0 - 10; i++ accounts for the
                            // inserted zero.
                            futureSymbolList.remove(0);
                            Symbol symbol3 = createZeroSymbol();
                            futureSymbolList.add(0, Symbol.SUBSTRACT);
                            futureSymbolList.add(0, symbol3);
                            i++;
                        }
                    } else {  // operand is not a value
                        if (i == 0) {//-(n+1)

                            // Before a prefix function, a leading sign becomes SUBSTRACT with a
                            // zero in front; before anything else, such as a bracket, it is left
                            // unchanged.
                            if (equalsAny(symbol2, MINUS_VALID_RIGHT_OPERATORS)) {//-tan45
                                futureSymbolList.remove(i);
                                futureSymbolList.add(i, Symbol.SUBSTRACT);
                                futureSymbolList.add(0, createZeroSymbol());
                                i++;
                            } else {//-(...)
                                i++;
                            }
                        } else {//a-(-(+-(-3)))
                            i++;
                        }
                    }

                } else {
                    throw SyntaxErrorException.SYNTAX_ERROR;
                }

            }

            // A plus is dropped as unary when a value follows and it is first or follows neither a
            // value nor a postfix operator; before a non-value it is dropped only when first.
            // Stepping i back revisits the symbol shifted into its place.
            if (symbol.equals(Symbol.ADD)) {
                if (i + 1 < futureSymbolList.size()) {
                    Symbol symbol2 = futureSymbolList.get(i + 1);
                    if (symbol2.isValue()) {
                        if (i - 1 >= 0) {
                            Symbol symbol3 = futureSymbolList.get(i - 1);
                            if (!symbol3.isValue() && !isPostfixOperator(symbol3)) {
                                futureSymbolList.remove(i);
                                i--;
                            }
                        } else {
                            futureSymbolList.remove(i);
                            i--;
                        }
                    } else {
                        if (i == 0) {
                            futureSymbolList.remove(i);
                            i--;
                        }
                    }
                } else {
                    throw SyntaxErrorException.SYNTAX_ERROR;
                }
            }

        }
    }

    /**
     * Symbols that close an operand, so a minus after them is binary.
     */
    private boolean isPostfixOperator(Symbol symbol) {
        return equalsAny(symbol, Symbol.PRECENT, Symbol.SQURE, Symbol.CUBE,
                Symbol.MINUS_ONE_POWER, Symbol.PERMUTATION, Symbol.ANGLE_DEGREE, Symbol.ANGLE_RADIAN, Symbol.ANGLE_GRADIAN);
    }

    /**
     * Combines two adjacent signs like a product of signs: like signs give ADD and unlike signs
     * give SUBSTRACT. MINUS acts as SUBSTRACT and is never returned. Any other symbol throws.
     */
    protected Symbol appendPlusMinus(Symbol p1, Symbol p2) {
        Symbol res;
        if (p1.equals(Symbol.ADD)) {
            if (p2.equals(Symbol.ADD)) {
                res = Symbol.ADD;
            } else if (p2.equals(Symbol.SUBSTRACT) || p2.equals(Symbol.MINUS)) {
                res = Symbol.SUBSTRACT;
            } else {
                throw SyntaxErrorException.SYNTAX_ERROR;
            }
        } else if (p1.equals(Symbol.SUBSTRACT)) {
            if (p2.equals(Symbol.ADD)) {
                res = Symbol.SUBSTRACT;
            } else if (p2.equals(Symbol.SUBSTRACT) || p2.equals(Symbol.MINUS)) {
                res = Symbol.ADD;
            } else {
                throw SyntaxErrorException.SYNTAX_ERROR;
            }

        } else if (p1.equals(Symbol.MINUS)) {
            if (p2.equals(Symbol.ADD)) {
                res = Symbol.SUBSTRACT;
            } else if (p2.equals(Symbol.SUBSTRACT) || p2.equals(Symbol.MINUS)) {
                res = Symbol.ADD;
            } else {
                throw SyntaxErrorException.SYNTAX_ERROR;
            }
        } else {
            throw SyntaxErrorException.SYNTAX_ERROR;
        }
        return res;
    }

    /**
     * Copies [startIndex, endIndex) into a new list, so evaluate does not work on the list that
     * process is splicing.
     */
    private Symbol evaluateRange(List<Symbol> futureSymbolList, int startIndex, int endIndex) {
        List<Symbol> subList = new ArrayList<>();
        for (int j = startIndex; j < endIndex; j++) {
            subList.add(futureSymbolList.get(j));
        }
        return evaluate(subList);
    }

    /**
     * Returns false for an empty array.
     */
    protected boolean equalsAny(Symbol symbol, Symbol... symbols) {
        boolean ret = false;
        for (Symbol value : symbols) {
            if (value.equals(symbol)) {
                ret = true;
                break;
            }
        }
        return ret;
    }


    /**
     * Runs at the start of every process call, recursive ones included.
     */
    protected abstract void preProcessExpression(List<Symbol> futureSymbolList);

    /**
     * doCalculateBinaryOperators wraps the returned object in a new VALUE symbol.
     */
    protected abstract Object doBinaryOperation(Symbol left, Symbol right, Symbol ops);

    protected abstract Symbol evaluate(List<Symbol> futureSymbolList);

    /**
     * Left operand of the 0 - x form given to a leading minus.
     */
    protected abstract Symbol createZeroSymbol();

    /**
     * Negates a value when a unary minus is folded into it.
     */
    protected abstract Object minus(Symbol left);

}
