/*
 * Holds one unit conversion as a display label, a BigDecimal multiplier parsed from a string and
 * an id, with equality and hashing defined over all three fields.
 */
package realmax.math.util;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class MathConv {
	@Expose
	private String shortTerm;
	
	@Expose
	private BigDecimal multiplicationValue; 	
	
	private String id;
	
	public MathConv(String shortTerm, String multiplicationValue, String id) {
		super();
		this.shortTerm = shortTerm;
		// Throws NumberFormatException on a malformed string; the written scale is kept, e.g.
		// "3.6" has scale 1.
		this.multiplicationValue = new BigDecimal(multiplicationValue);
		this.id = id;
	}

	public String getShortTerm() {
		return shortTerm;
	}

	public BigDecimal getMultiplicationValue() {
		return multiplicationValue;
	}

	public String getId() {
		return id;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result
				+ ((multiplicationValue == null) ? 0 : multiplicationValue.hashCode());
		result = prime * result
				+ ((shortTerm == null) ? 0 : shortTerm.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MathConv other = (MathConv) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (multiplicationValue == null) {
			if (other.multiplicationValue != null)
				return false;
		} else if (!multiplicationValue.equals(other.multiplicationValue))
			return false;
		if (shortTerm == null) {
			if (other.shortTerm != null)
				return false;
		} else if (!shortTerm.equals(other.shortTerm))
			return false;
		return true;
	}

}
