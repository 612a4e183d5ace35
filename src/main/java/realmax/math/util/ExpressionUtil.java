/*
 * Breaks a symbol list into sub-lists at separator symbols, and joins a symbol list back into
 * display text. It either drops separators and empty pieces, or keeps each separator at the head
 * of the piece it opens. Matching uses Symbol.equals.
 */
package realmax.math.util;

import java.util.ArrayList;
import java.util.List;

import realmax.math.common.SyntaxErrorException;
import realmax.math.service.Symbol;

public class ExpressionUtil {
	/**
	 * Example: [a, sc, sc, b] first yields [[a], [], [b]], and the cleanup then leaves [[a], [b]].
	 * An empty input returns an empty list.
	 */
	public static List<List<Symbol>> splitExprssion(List<Symbol> exp, Symbol sc) {
		List<List<Symbol>> ll = new ArrayList<List<Symbol>>();
		List<Symbol> l = new ArrayList<Symbol>();
		ll.add(l);

		for (Symbol ss : exp) {
			if (!ss.equals(sc)) {
				l.add(ss);
			} else {
				l = new ArrayList<Symbol>();
				ll.add(l);
			}
		}
		// drop empty parts; the index only advances when nothing was removed
		for (int i = 0; ll.size() > i;) {
			if (ll.get(i).size() == 0) {
				ll.remove(i);
			} else {
				i++;
			}
		}
		return ll;
	}

	/**
	 * A separator opens a new part and stays as its first element: with sc = +, [a, +, b] gives
	 * [[a], [+, b]], and a leading + gives [[+, a]].
	 */
	public static List<List<Symbol>> splitExprssionWithSplitChar(List<Symbol> exp, Symbol... sc) {
		List<List<Symbol>> ll = new ArrayList<List<Symbol>>();

		List<Symbol> l = null;
		for (Symbol ss : exp) {
			if (!containsSymbol(ss, sc)) {
				if (l == null) {
					l = new ArrayList<Symbol>();
					ll.add(l);
				}
				l.add(ss);
			} else {
				l = new ArrayList<Symbol>();
				l.add(ss);
				ll.add(l);
			}
		}
		for (int i = 0; ll.size() > i; i++) {
			if (ll.get(i).size() == 0) {
				throw new SyntaxErrorException("Syntax error");
			}
		}
		return ll;
	}

	/**
	 * With no separators passed this is always false, so the whole expression lands in one part.
	 */
	private static boolean containsSymbol(Symbol s, Symbol... p) {
		boolean contains = false;
		for (Symbol ss : p) {
			if (s.equals(ss)) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 * Text pieces are joined with nothing between them.
	 */
	public static String getToString(List<Symbol> exp) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < exp.size(); i++) {
			sb.append(exp.get(i).getUiText());
		}
		return sb.toString();
	}
}
