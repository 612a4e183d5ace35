/*
 * Draws one list row and gives it press feedback. Each draw paints a gray background, a dark
 * square on the left with the item's index centred in it, and the item's value to the right of the
 * square. The value is drawn in a lighter gray when the item is inactive. Touching the row swaps
 * the background and text colours on press, restores them on release or cancel, and redraws the
 * row. All sizes scale with the row height against a base of 80.
 */
package realmax.core.common.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import realmax.ServiceFactory;
import realmax.common.ThemeProvider;

public class DefaultViewItem extends ViewItem implements View.OnTouchListener{

	private Paint backgroundPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint boxPaint = new Paint();
	private int backColor = Color.GRAY;
	private int textColor = Color.WHITE;
	private int inactiveColor = Color.rgb(160, 160, 160);
	private ThemeProvider themeProvider;
	
	public DefaultViewItem(Context context, StringItemWrapper itemWrapper) {
		super(context, itemWrapper);
		themeProvider = ServiceFactory.getThemeProvider();
		this.setOnTouchListener(this);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		backgroundPaint.setColor(backColor);
		textPaint.setColor(textColor);
		boxPaint.setColor(Color.DKGRAY);
		// Used as a text block height for vertical centring. It is smaller than the font size set
		// on the next line.
		int textHeight = scaleByHeight(30);
		
		textPaint.setTextSize(scaleByHeight(40));
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(themeProvider.getConstDialogTypeFace());
		
		int height = this.getHeight();
		canvas.drawRect(1, 1, this.getWidth() -2 , height-2, backgroundPaint);
		// Padding is 8% of the height and the square is 84% of it. For a height of 100 the padding
		// is 8 and the box is 84, so the square spans 8 to 92 on both axes.
		int padding = height * 8/100;
		int boxLength = height - height * 16/100;
		canvas.drawRect(padding, padding, padding + boxLength, padding + boxLength, boxPaint);
		StringItemWrapper wrapper = (StringItemWrapper)itemWrapper;
		// The index is centred horizontally by its measured width, and vertically by placing the
		// baseline below the middle of the box.
		float textWidth = textPaint.measureText(wrapper.getIndex());
		canvas.drawText(wrapper.getIndex(), padding + (boxLength - textWidth)/2, padding + textHeight + (boxLength - textHeight)/2,
				textPaint);
		// The colour changes only after the index is drawn, so only the value text turns gray. The
		// next onDraw sets textColor again.
		if(!wrapper.isActive()){
			textPaint.setColor(inactiveColor);
		}
		canvas.drawText((String)wrapper.getValue(), padding* 2 + boxLength, padding + textHeight + (boxLength - textHeight)/2, 
				textPaint);
		
	}
	
	private int scaleByHeight(int dpValue){
		// Integer arithmetic: a height of 120 with dpValue 40 gives 4800/80 = 60.
		return (this.getHeight() * dpValue)/(80);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

			backColor = Color.GRAY;
			textColor = Color.WHITE;
			
		}else if(event.getAction() == MotionEvent.ACTION_DOWN){
			backColor = Color.WHITE;
			textColor = Color.GRAY;
		}
		invalidate();
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// after the colour change.
		return false;
	}

}
