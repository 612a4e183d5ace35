/*
 * Pairs a constant with the index label shown in its row. getValue returns the constant itself, so
 * generic list code gets the MathConst back.
 */
package realmax.core.sci.canst;

import realmax.core.common.listview.ListItemWrapper;
import realmax.math.util.MathConst;

public class MathConstWrapper implements ListItemWrapper {

	private MathConst mathConst;
	private String index;
	
	public MathConstWrapper(MathConst mathConst, String index) {
		super();
		this.mathConst = mathConst;
		this.index = index;
	}
	
	public MathConst getMathConst() {
		return mathConst;
	}
	
	@Override
	public String getIndex() {		
		return index;
	}

	@Override
	public Object getValue() {
		return this.mathConst;
	}
	
	
}
