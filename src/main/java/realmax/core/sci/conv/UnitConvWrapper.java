/*
 * Holds a conversion with its index label. ConversionViewItem reads both through getIndex and
 * getMathConv, and getValue hands back the MathConv itself.
 */
package realmax.core.sci.conv;

import realmax.core.common.listview.ListItemWrapper;
import realmax.math.util.MathConv;

/**
 * wrapper for unit conversion object.
 */

public class UnitConvWrapper implements ListItemWrapper {
	
	private MathConv mathConv;
	private String index;
	
	public UnitConvWrapper(MathConv mathConv, String index) {
		this.mathConv = mathConv;
		this.index = index;
	}

	public MathConv getMathConv() {
		return mathConv;
	}
	
	@Override
	public String getIndex() {
		return index;
	}
	
	@Override
	public Object getValue(){
		return this.mathConv;
	}
	
}
