/*
 * Holds one named value as a BigDecimal parsed from its string, with a short symbol, a description
 * and an id; only the first three carry Gson's @Expose mark.
 */
package realmax.math.util;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class MathConst {
	@Expose
	private BigDecimal value;
	
	@Expose
	private String shortTerm;
	
	@Expose
	private String description;
	
	private String id;
	
	public MathConst(String value, String shortTerm, String description, String id) {
		super();
		// Throws NumberFormatException for a malformed string; exponent forms such as 1E-3 are
		// accepted and their scale is kept.
		this.value = new BigDecimal(value);	
		this.shortTerm = shortTerm;
		this.description = description;
		this.id = id;
	}

	public BigDecimal getValue() {
		return value;
	}

	public String getShortTerm() {
		return shortTerm;
	}

	public String getDescription() {
		return description;
	}
	
	@Override
	public String toString() {
		return shortTerm + " = " + value;
	}

	public String getId() {
		return id;
	}

	
}
