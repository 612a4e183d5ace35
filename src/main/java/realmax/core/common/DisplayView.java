/*
 * Draws a light green rectangle inset slightly inside the size last given to setDimension.
 */
package realmax.core.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DisplayView extends View {
	
	Paint paint = new Paint();
	private int width;
	private int height;
		
	public DisplayView(Context context) {
		super(context);
		
		paint.setColor(Color.rgb(240, 255, 240));
	}
	
	/**
	 * Until this is called, width and height stay 0.
	 */
	public void setDimension(int width, int height) {
		this.width = width;
		this.height = height;		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		                
		// The rectangle is inset 1 pixel at the top and left and 2 pixels at the right and bottom,
		// so a 100 by 50 size draws from (1,1) to (98,48).
		canvas.drawRect(1, 1, this.width - 2, this.height - 2, this.paint);
	}
}
