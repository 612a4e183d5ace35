/*
 * Holds an index and a String value, returned as Object through the interface. It also holds an
 * active flag, which defaults to true unless the three-argument constructor sets it.
 * DefaultViewItem grays out the inactive ones.
 */
package realmax.core.common.listview;

public class StringItemWrapper implements ListItemWrapper{
	
	private String index;
	private String value;
	private boolean active = true;  
	
	public StringItemWrapper(String index, String value){
		this.index = index;
		this.value = value;
	}
	
	public StringItemWrapper(String index, String value, boolean isActive){
		this.index = index;
		this.value = value;
		this.active = isActive;
	}
	
	@Override
	public String getIndex() {
		return this.index;
	}
	
	@Override
	public Object getValue() {
		return this.value;
	}

	public boolean isActive(){
		return this.active;
	}
}
