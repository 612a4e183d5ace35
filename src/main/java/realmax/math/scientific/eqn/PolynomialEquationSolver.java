/*
 * Splits a symbol list into parts at each plus, minus and equals sign and prints each part.
 */
package realmax.math.scientific.eqn;

import java.util.ArrayList;
import java.util.List;

import realmax.math.service.Symbol;
import realmax.math.util.ExpressionUtil;

public class PolynomialEquationSolver {
  
  public static List<LinearValue> solve(List<Symbol> exp){
    List<LinearValue> result = new ArrayList<>();
    int startIndex = 0;
    // split the expression at +, - and = and print each part
    for (int i = 0; i < exp.size(); i++) {
      boolean isAddSub = Symbol.equalsAny(exp.get(i), Symbol.ADD, Symbol.SUBSTRACT, Symbol.ALPHA_EQUAL);
      if(isAddSub) {
        printSubExpression(exp, startIndex, i);
        // The operator starts the next part, so a + b = c prints a, + b and = c.
        startIndex = i;
      }
      else if ((exp.size() - 1) == i) {
        printSubExpression(exp, startIndex, i + 1);
      }
    }
    return null;
  }

  private static void printSubExpression(List<Symbol> exp,int start, int end) {
    // The sub-list is a view backed by exp.
    List<Symbol> subList = exp.subList(start, end);
    System.out.println("processing sub exp " + ExpressionUtil.getToString(subList));
  }
}
