/*
 * Defines the tokens a calculator expression is built from. Each Symbol carries a name, display
 * text (uiText), an optional value, an operator flag, constant and conversion flags and, for some,
 * an identifier. Shared static instances cover keys, functions, variables, digits, angle, base and
 * complex markers, while the factory methods build value, constant and conversion tokens at run
 * time. equals and hashCode compare every field, so two distinct objects with the same content are
 * interchangeable, and equalsAny depends on that. Because value is public and mutable, setting it
 * on a shared static instance changes it for every holder and changes its hash.
 */
package realmax.math.service;

import com.google.gson.annotations.Expose;

import java.text.DecimalFormatSymbols;

import realmax.math.scientific.MathUtil;
import realmax.math.util.MathConst;
import realmax.math.util.MathConv;

public class Symbol{
	
	/**
	 * Built by the three-argument constructor, so identifier and value stay null for operators,
	 * and these compare on name and uiText. AB_OVER_C and D_OVER_C share uiText but differ by
	 * name, so they are not equal.
	 */
	public static final Symbol OPEN_BRACKET = new Symbol("(", true, "(");
	public static final Symbol EQUAL = new Symbol("=", true, "=");
	public static final Symbol PRECENT = new Symbol("%", true, "%");
	public static final Symbol CLOSE_BRACKET = new Symbol(")", true, ")");
	public static final Symbol MULTIPLY = new Symbol("\u00D7", true, "\u00D7");
	public static final Symbol DIVIDE = new Symbol("\u00F7", true, "\u00F7");
	public static final Symbol ADD = new Symbol("+", true, "+");
	public static final Symbol SUBSTRACT = new Symbol("\u2212", true, "\u2212");
	public static final Symbol SIN = new Symbol("Sin", true, "sin ");
	public static final Symbol COS = new Symbol("Cos", true, "cos ");
	public static final Symbol TAN = new Symbol("Tan", true, "tan ");
	public static final Symbol SIN_INVERSE = new Symbol("Sin \u207B\u00B9", true, "sin\u207B\u00B9 ");
	public static final Symbol COS_INVERSE = new Symbol("Cos \u207B\u00B9", true, "cos\u207B\u00B9 ");
	public static final Symbol TAN_INVERSE = new Symbol("Tan \u207B\u00B9", true, "tan\u207B\u00B9 ");
	/**
	 * Variables start with the String "0" as value. Their identifier separates them from the HEX_
	 * digits that share the same name and uiText.
	 */
	public static final Symbol ANS = new Symbol("ANS","ANS", true, "Ans", "0");
	public static final Symbol A = new Symbol("VAR_A","A", true, "A", "0");
	public static final Symbol B = new Symbol("VAR_B","B", true, "B", "0");
	public static final Symbol C = new Symbol("VAR_C","C", true, "C", "0");
	public static final Symbol D = new Symbol("VAR_D","D", true, "D", "0");
	public static final Symbol E = new Symbol("VAR_E","E", true, "E", "0");
	public static final Symbol F = new Symbol("VAR_F","F", true, "F", "0");
	public static final Symbol X = new Symbol("VAR_X","X", true, "X", "0");
	public static final Symbol Y = new Symbol("VAR_Y","Y", true, "Y", "0");
	public static final Symbol Z = new Symbol("VAR_Z","Z", true, "Z", "0");
	public static final Symbol M = new Symbol("VAR_M","M", true, "M", "0");
	public static final Symbol EXP = new Symbol("EXP", true, "\u2091");
	public static final Symbol AC = new Symbol("AC", true, "AC");
	public static final Symbol DEL = new Symbol("DEL", true, "DEL");
	public static final Symbol M_PLUS = new Symbol("M+", true, "M+");
	public static final Symbol M_MINUS = new Symbol("M-", true, "M-");
	public static final Symbol COMMA = new Symbol(",", true, ",");
	public static final Symbol ENG = new Symbol("Eng",true, "Eng");
	public static final Symbol RCL = new Symbol("RCL", true, "RCL");
	public static final Symbol HYP = new Symbol("Hyp", true, "Hyp");
	public static final Symbol TRIPPLE_COMMA = new Symbol(",,,",true, ",,,");
	/**
	 * Differs from SUBSTRACT in both name and uiText, so the two never compare equal even though
	 * both read as a minus sign.
	 */
	public static final Symbol MINUS = new Symbol("(-)",true, "-");
	public static final Symbol LN = new Symbol("ln",true, "Ln ");
	public static final Symbol LOG = new Symbol("log",true, "Log ");
	public static final Symbol SQURE = new Symbol("X\u00B2",true, "\u00B2");
	public static final Symbol CUBE = new Symbol("X\u00B3", true, "\u00B3");
	public static final Symbol SQURE_ROOT = new Symbol("\u221A",true, "\u221A");
	public static final Symbol CUBE_ROOT = new Symbol("\u221B",true, "\u221B");
	public static final Symbol AB_OVER_C = new Symbol("a b/c",true, "\u2044");
	public static final Symbol D_OVER_C = new Symbol("d/c",true, "\u2044");
	public static final Symbol LOGIC = new Symbol("LOGIC",true, "Logic");
	public static final Symbol CONST = new Symbol("CONST",true, "Const");
	public static final Symbol MODE = new Symbol("MODE",true, "Mode");
	public static final Symbol SOLVE = new Symbol("Solve",true, "Solve");
	public static final Symbol ALPHA = new Symbol("Alpha",true, "Alpha");
	public static final Symbol POWER = new Symbol("^",true, "^");
	public static final Symbol E_X = new Symbol("e^X",true, "e^");
	public static final Symbol TENTH_X = new Symbol("10^X",true, "10^");
	public static final Symbol X_ROOT = new Symbol("x\u221A",true, "x\u221A");
	/**
	 * Shares uiText "%" with PRECENT, but the different name keeps them unequal.
	 */
	public static final Symbol MOD = new Symbol("mod",true, "%");
	public static final Symbol NCR = new Symbol("nCr",true, "C");
	public static final Symbol NPR = new Symbol("nPr",true, "P");
	public static final Symbol SINH = new Symbol("Sinh",true, "sinh ");
	public static final Symbol COSH = new Symbol("Cosh",true, "cosh ");
	public static final Symbol TANH = new Symbol("Tanh",true, "tanh ");
	public static final Symbol SINH_INVERSE = new Symbol("Sinh \u207B\u00B9", true, "sinh\u207B\u00B9 ");
	public static final Symbol COSH_INVERSE = new Symbol("Cosh \u207B\u00B9", true, "cosh\u207B\u00B9 ");
	public static final Symbol TANH_INVERSE = new Symbol("Tanh \u207B\u00B9", true, "tanh\u207B\u00B9 ");
	public static final Symbol SHIFT = new Symbol("SHIFT", true, "Shift");
	public static final Symbol CLEAR_ALL = new Symbol("CLR_ALL", true, "Cleared All");
	
	
	/**
	 * Digits are not operators, so the constructor copies uiText into value. With both flags
	 * false, isValue is true and toString prints the digit.
	 */
	public static final Symbol ZERO = new Symbol("0",false, "0");
	public static final Symbol ONE = new Symbol("1",false, "1");
	public static final Symbol TWO = new Symbol("2",false, "2");
	public static final Symbol THREE = new Symbol("3",false, "3");
	public static final Symbol FOUR = new Symbol("4",false, "4");
	public static final Symbol FIVE = new Symbol("5",false, "5");
	public static final Symbol SIX = new Symbol("6",false, "6");
	public static final Symbol SEVEN = new Symbol("7",false, "7");
	public static final Symbol EIGHT = new Symbol("8",false, "8");
	public static final Symbol NINE = new Symbol("9",false, "9");
	//name follows the locale's decimal separator
	public static final Symbol DOT = new Symbol(""+DecimalFormatSymbols.getInstance().getDecimalSeparator(),false, ".");
	public static final Symbol MINUS_ONE_POWER = new Symbol("X \u207B\u00B9", true, "\u207B\u00B9");
	public static final Symbol PERMUTATION = new Symbol("X !", true, "!");
	/**
	 * Displays "=" like EQUAL, yet the name differs, so equals tells them apart.
	 */
	public static final Symbol ALPHA_EQUAL = new Symbol("\u2255", true, "=");
	
	//bool
	public static final Symbol AND = new Symbol("AND",true," And ");
	public static final Symbol XOR = new Symbol("XOR",true," XOr ");
	public static final Symbol OR = new Symbol("OR",true," Or ");
	public static final Symbol XNOR = new Symbol("XNOR",true," XNOr ");
	public static final Symbol NOT = new Symbol("NOT",true," Not ");
	public static final Symbol NEG = new Symbol("NEG",true," Neg ");
	
	/**
	 * The value is taken from MathUtil.PI. isOperator is true, so toString shows the π text and
	 * not the number.
	 */
	public static final Symbol PI = new Symbol("PI","\u03C0", true, "\u03C0", MathUtil.PI);
	/**
	 * The literal 0 is autoboxed to an Integer. Because equals uses value.equals, a copy holding
	 * Double 0.0 would not be equal to it.
	 */
	public static final Symbol RANDOM = new Symbol("RANDOM","Rnd#", true, "Ran#", 0);
	public static final Symbol CONV = new Symbol("CONV","CONV", true, "CONV", "CONV");
	public static final Symbol CLR = new Symbol("CLR","CLR", true, "CLR", "CLR");
	public static final Symbol COLON = new Symbol("COLON",":", true, ":", ":");
	public static final Symbol SEMI_COLON = new Symbol("SEMI_COLON",";", true, ";", ";");
	public static final Symbol STO = new Symbol("STO","STO", true, "\u2192", "\u2192");
	
	public static final Symbol ANGLE_DEGREE = new Symbol("ANGLE_DEGREE","\u00B0", true, "\u00B0", "\u00B0");
	public static final Symbol ANGLE_RADIAN = new Symbol("ANGLE_RADIAN","\u2308r\u2309", true, "\u2308r\u2309", "\u2308r\u2309");
	public static final Symbol ANGLE_GRADIAN = new Symbol("ANGLE_RADIAN","\u2308g\u2309", true, "\u2308g\u2309", "\u2308g\u2309");
	/**
	 * Shares uiText and value with ANGLE_DEGREE. Identifier and name still separate them.
	 */
	public static final Symbol ANGLE_DMS = new Symbol("ANGLE_DMS","\u00B0 \u2032 \u2033", true, "\u00B0", "\u00B0");
	public static final Symbol ANGLE_MINUTE = new Symbol("ANGLE_MINUTE","\u2032", true, "\u2032", "\u2032");//single quote
	public static final Symbol ANGLE_SECOND = new Symbol("ANGLE_SECOND","\u2033", true, "\u2033", "\u2033");//double quote
	
	
	
	/**
	 * Hex digits are non-operators with no flags, so isValue is true and toString returns the
	 * value, for example "A".
	 */
	public static final Symbol HEX_A = new Symbol("HEX_A","A", false, "A", "A");
	public static final Symbol HEX_B = new Symbol("HEX_B","B", false, "B", "B");
	public static final Symbol HEX_C = new Symbol("HEX_C","C", false, "C", "C");
	public static final Symbol HEX_D = new Symbol("HEX_D","D", false, "D", "D");
	public static final Symbol HEX_E = new Symbol("HEX_E","E", false, "E", "E");
	public static final Symbol HEX_F = new Symbol("HEX_F","F", false, "F", "F");
	
	//Base 
	public static final Symbol BASE_MODE_HEX = new Symbol("BASE_MODE_HEX","HEX", true, "HEX", "HEX");
	public static final Symbol BASE_MODE_DEC = new Symbol("BASE_MODE_DEC","DEC", true, "DEC", "DEC");
	public static final Symbol BASE_MODE_OCT = new Symbol("BASE_MODE_OCT","OCT", true, "OCT", "OCT");
	public static final Symbol BASE_MODE_BIN = new Symbol("BASE_MODE_BIN","BIN", true, "BIN", "BIN");
	public static final Symbol BASE_PREFIX_HEX = new Symbol("BASE_PREFIX_HEX","h", true, "h", "h");
	public static final Symbol BASE_PREFIX_DEC = new Symbol("BASE_PREFIX_DEC","d", true, "d", "d");
	public static final Symbol BASE_PREFIX_OCT = new Symbol("BASE_PREFIX_OCT","o", true, "o", "o");
	public static final Symbol BASE_PREFIX_BIN = new Symbol("BASE_PREFIX_BIN","b", true, "b", "b");
	public static final Symbol BASE_RIGHT_SHIFT = new Symbol("BASE_RIGHT_SHIFT",">>", true, ">>", ">>");
	public static final Symbol BASE_LEFT_SHIFT = new Symbol("BASE_LEFT_SHIFT","<<", true, "<<", "<<");
	
	//Complex
	public static final Symbol COMPLEX_I = new Symbol("COMPLEX_I","i", true, "i", "i");
	public static final Symbol COMPLEX_POLAR = new Symbol("COMPLEX_POLAR","\u2220", true, "\u2220", "\u2220");
	public static final Symbol COMPLEX_ARG = new Symbol("COMPLEX_ARG","arg ", true, "arg ", "arg ");
	public static final Symbol COMPLEX_ABS = new Symbol("COMPLEX_ABS","abs ", true, "abs ", "abs ");
	public static final Symbol COMPLEX_CONJG = new Symbol("COMPLEX_ABS","conjg ", true, "conjg ", "conjg ");
	
	/**
	 * Like the other five-argument symbols, its fields all hold the same text, so it compares
	 * equal only to a copy of itself.
	 */
	public static final Symbol MOCK_VALUE = new Symbol("MOCK_VALUE","MOCK_VALUE", true, "MOCK_VALUE", "MOCK_VALUE");
	
	public static final Symbol FUNCTION = new Symbol("FUNCTION","\u0192", true, "\u0192", "\u0192");

	@Expose private boolean constant = false;
	@Expose private boolean conversion = false;
	@Expose private String name = null;

	@Expose private String uiText = null;
	/**
	 * May hold a String, a boxed number, a MathConst, a MathConv or null. Which one depends on the
	 * constructor or factory used.
	 */
	@Expose
	public Object value;
	@Expose
	public boolean isOperator = false;
	@Expose
	private String identifier;
	/**
	 * Only this constructor and the copy constructor set identifier; symbols from the other
	 * constructors keep it null and are compared on their remaining fields.
	 */
	public Symbol(String identifier, String name, boolean isOperator, String uiText, Object value) {
		this.identifier = identifier;
		this.isOperator = isOperator;
		this.name = name;
		this.uiText = uiText;
		this.value = value;
	}
	/**
	 * Used only by the five-argument constructor. uiText starts equal to name, and that
	 * constructor may then overwrite it.
	 */
	private Symbol(String name, Object value) {
		this.name = name;
		this.uiText = name;
		this.value = value;
	}
	/**
	 * Operator symbols keep value null. Non-operators reuse the display text as value, so ONE has
	 * the value "1".
	 */
	public Symbol(String name, boolean isOperator, String uiText) {
		super();
		this.isOperator = isOperator;
		this.name = name;
		this.uiText = uiText;
		if(!isOperator) {
			value = uiText;
		}
	}
	/**
	 * Copies every field, so the copy is equal to the original. value is a shared reference, but
	 * assigning a new value to the copy leaves the static original untouched.
	 */
	public Symbol(Symbol symbol) {
		this.isOperator = symbol.isOperator;
		this.value = symbol.value;
		this.uiText = symbol.uiText;
		this.name = symbol.name;
		this.identifier = symbol.identifier;
		this.constant = symbol.constant;
		this.conversion = symbol.conversion;
	}
	/**
	 * Produces a plain value token. createValue("12") gets uiText "12", while createValue(12.5)
	 * keeps uiText "VALUE", and its toString still gives "12.5" through value + "".
	 */
	public static Symbol createValue(Object value) {
		return new Symbol("VALUE",value, false,false,false);
	}
	/**
	 * Marked as both operator and constant. uiText stays the short term because a MathConst is not
	 * a String, and toString returns that short term.
	 */
	public static Symbol createConstant(MathConst value) {
		return new Symbol(value.getShortTerm(), value, true,true,false);
	}
	/**
	 * Same as createConstant but flagged as a conversion instead of a constant.
	 */
	public static Symbol createConversion(MathConv value) {
		return new Symbol(value.getShortTerm(), value, true,false,true);
	}
	public Symbol(String name, Object value,boolean isOperator,boolean constant,boolean conversion) {
		this(name, value);
		this.isOperator = isOperator;
		this.constant = constant;
		this.conversion = conversion;
		// Only a String value replaces uiText. Any other type, or null, leaves uiText equal to
		// name.
		if(value != null && value instanceof String) {
			this.uiText = value.toString();
		}
	}
	@Override
	public String toString() {
		// Value tokens print their value, and a null value prints "null". Every other symbol
		// prints its uiText.
		return isValue() ? value + "" : getUiText(); 
	}
	public String getName() {
		return name;
	}
	public Object getValue() {
		return value;
	}
	public boolean isOperator() {
		return isOperator;
	}
	public String getUiText() {
		return uiText;
	}
	//a value is neither operator, constant nor conversion
	public boolean isValue() {
		return !isOperator && !constant && !conversion;
	}
	public boolean isConstant() {
		return constant;
	}
	public boolean isConversion() {
		return conversion;
	}
	/**
	 * Keeps the display text in step with the value. setValue below changes only value, so a
	 * variable such as A still shows "A" after it is assigned.
	 */
	public void setValueAndUiText(String value) {
		this.value = value;
		this.uiText = value;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, keeping the two consistent. 1231 and 1237
		// are the values Boolean.hashCode uses for true and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((identifier == null) ? 0 : identifier.hashCode());
		result = prime * result + (constant ? 1231 : 1237);
		result = prime * result + (conversion ? 1231 : 1237);
		result = prime * result + (isOperator ? 1231 : 1237);
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((uiText == null) ? 0 : uiText.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		Symbol other = (Symbol) obj;
		
		// The checks run cheapest first: identifier, then the three flags, then name and uiText,
		// and value last. value uses its own equals, so Integer 0 and Double 0.0 differ.
		if (identifier == null) {
			if (other.identifier != null) {
				return false;
			}
		} else if (!identifier.equals(other.identifier)) {
			return false;
		}
		if(constant != other.constant) {
			return false;
		} else if(conversion != other.conversion) {
			return false; 
		} else if(isOperator != other.isOperator) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (uiText == null) {
			if (other.uiText != null) {
				return false;
			}
		} else if (!uiText.equals(other.uiText)) {
			return false;
		}
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}
		return true;
	}
	/**
	 * Returns true on the first element equal to symbol and false for an empty list or a null
	 * symbol. The call is made on each element, so a null element in symbols throws
	 * NullPointerException. For example, equalsAny(new Symbol(Symbol.ADD), Symbol.ADD) is true
	 * because the copy matches on every field.
	 */
	public static boolean equalsAny(Symbol symbol, Symbol... symbols) {
		boolean isFound = false;
		for (Symbol symbol2 : symbols) {
			if(symbol2.equals(symbol)) {
				isFound = true;
				break;
			}
		}
		return isFound;
	}
	
}
