/*
 * A list row view holding its wrapper. It takes the full offered width and a height of one sixth
 * of it, so 600 wide gives 100 tall.
 */
package realmax.core.common.listview;

import android.content.Context;
import android.view.View;

public class ViewItem extends View{
	public ListItemWrapper itemWrapper;
	public ViewItem(Context context, ListItemWrapper wrapper) {
		super(context);
		this.itemWrapper = wrapper;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width / 6);
	}
}
