/*
 * Draws one list row for a unit conversion: a dark square holding the index, with the conversion's
 * short term beside it at the same height. onMeasure fixes the row height to a sixth of its width.
 * Touch swaps the colour scheme as in the constant rows. A typed wrapper reference is kept, so
 * drawing needs no cast.
 */
package realmax.core.sci.conv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import realmax.ServiceFactory;
import realmax.common.ThemeProvider;
import realmax.core.common.listview.ViewItem;

public class ConversionViewItem extends ViewItem implements View.OnTouchListener{
	
	private Paint backgroundPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint boxPaint = new Paint();
	private int backgroundColor = Color.GRAY;
	private int textColor = Color.WHITE;
	private int shortTermColor = Color.YELLOW;
	private UnitConvWrapper wrapper;
	private ThemeProvider themeProvider;
	
	public ConversionViewItem(Context context, UnitConvWrapper wrapper) {
		super(context, wrapper);
		this.wrapper = wrapper;
		themeProvider = ServiceFactory.getThemeProvider();
		setOnTouchListener(this);
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		backgroundPaint.setColor(backgroundColor);
		textPaint.setColor(textColor);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		boxPaint.setColor(Color.DKGRAY);
		
		// Sizes are relative to an 80 px tall row, and the typeface comes from the theme
		// provider's constant-dialog setting.
		int miniTextSize = scale(30);
		textPaint.setTextSize(scale(40));
		textPaint.setTypeface(themeProvider.getConstDialogTypeFace());
		
		int width = getWidth();
		int height =getHeight();

		// render background
		canvas.drawRect(1,1, width-2, height-2, backgroundPaint);
		// draw small /large box
		int bigBoxOrigin = height * 8/100;
		// The box geometry matches the constant rows: a 600 px wide row is 100 tall, giving origin
		// 8 and side 84.
		int bigBoxWidth = height - height * 16/100;
		canvas.drawRect(bigBoxOrigin, bigBoxOrigin, bigBoxOrigin + bigBoxWidth, bigBoxOrigin + bigBoxWidth, boxPaint);
		
		// render index on box
		float indexTextWidth = textPaint.measureText(wrapper.getIndex());
		float indexTextX = (bigBoxWidth - indexTextWidth)/2 + bigBoxOrigin;
		float indexTextY = miniTextSize + bigBoxOrigin + (bigBoxWidth - miniTextSize)/2;
		canvas.drawText(wrapper.getIndex(),indexTextX, indexTextY, textPaint);
		
		// The short term uses the same baseline formula as the index, so both sit centred against
		// the box.
		textPaint.setColor(shortTermColor);
		// render short term
		canvas.drawText(wrapper.getMathConv().getShortTerm(), 
				bigBoxWidth + bigBoxOrigin + bigBoxOrigin, (bigBoxOrigin + miniTextSize + (bigBoxWidth- miniTextSize)/2), textPaint);
		
		
	}
	private int scale(int sizeOn80Height){
		int height = getHeight();
		// Int arithmetic truncates: height 100 with 30 gives 3000/80 = 37.
		return height * sizeOn80Height/80;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored, so the height always follows the width: 720 px wide gives a
		// 120 px row.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = width/6;
		this.setMeasuredDimension(width, height);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event for the view's own touch handling; only DOWN, UP and
        // CANCEL change colours.
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
        	backgroundColor = Color.GRAY;
        	textColor = Color.WHITE;
        	this.shortTermColor = Color.YELLOW;
        	
        } else if(event.getAction() == MotionEvent.ACTION_DOWN){
        	backgroundColor = Color.WHITE;
        	textColor = Color.GRAY;
        	this.shortTermColor = Color.BLACK;
        	
        }
        invalidate();
		return false;
	}
}
