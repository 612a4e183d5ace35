/*
 * Draws one list row for a math constant: a dark square holding the row's index, and beside it the
 * constant's short term, its value and its description. Every size is derived from the view's
 * height. Touch swaps between a normal and an inverted colour scheme by changing three colour
 * fields and redrawing.
 */
package realmax.core.sci.canst;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import realmax.ServiceFactory;
import realmax.common.ThemeProvider;
import realmax.core.common.listview.ViewItem;

public class ConstantViewItem extends ViewItem implements View.OnTouchListener{
	
	private Paint backgroundPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint boxPaint = new Paint();
	private int backgroundColor = Color.GRAY;
	private int textColor = Color.WHITE;
	private int shortTermColor = Color.YELLOW;
	private ThemeProvider themeProvider;
	
	public ConstantViewItem(Context context, MathConstWrapper wrapper) {
		super(context, wrapper);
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
		
		// Sizes are given for an 80 px tall row and scaled by scale; a 160 px row gets 60 px mini
		// text and 80 px main text.
		int miniTextSize = scale(30);
		textPaint.setTextSize(scale(40));
		textPaint.setTypeface(themeProvider.getConstDialogTypeFace());
		
		int width = getWidth();
		int height =getHeight();

		// render background
		canvas.drawRect(1,1, width-2, height-2, backgroundPaint);
		// draw small /large box
		int bigBoxOrigin = height * 8/100;
		// The box sits in from the top and left by 8% of the height and its side is 84% of it, so
		// height 100 gives origin 8 and side 84, with an 8 px margin above and below.
		int bigBoxWidth = height - height * 16/100;
		canvas.drawRect(bigBoxOrigin, bigBoxOrigin, bigBoxOrigin + bigBoxWidth, bigBoxOrigin + bigBoxWidth, boxPaint);
		
		// render index on box
		MathConstWrapper mathConstWrapper = (MathConstWrapper)itemWrapper;
		float indexTextWidth = textPaint.measureText(mathConstWrapper.getIndex());
		float indexTextX = (bigBoxWidth - indexTextWidth)/2 + bigBoxOrigin;
		// Places the baseline so that a band miniTextSize tall is centred vertically in the box.
		float indexTextY = miniTextSize + bigBoxOrigin + (bigBoxWidth - miniTextSize)/2;
		canvas.drawText(mathConstWrapper.getIndex(),indexTextX, indexTextY, textPaint);
		
		textPaint.setColor(shortTermColor);
		// render short term
		canvas.drawText(mathConstWrapper.getMathConst().getShortTerm(), 
				bigBoxWidth + bigBoxOrigin + bigBoxOrigin, (bigBoxOrigin + miniTextSize), textPaint);
		
		// render short term value
		textPaint.setColor(textColor);
		// Measured while the text size is still scale(40), so the value starts one margin past the
		// short term as it was drawn.
		float shortTermWidth = textPaint.measureText(mathConstWrapper.getMathConst().getShortTerm());
		// The smaller size also applies to the description; the next onDraw resets it to
		// scale(40).
		textPaint.setTextSize(scale(25));
		canvas.drawText(""+mathConstWrapper.getMathConst().getValue(), 
				bigBoxWidth + bigBoxOrigin + bigBoxOrigin + shortTermWidth + bigBoxOrigin , 
				(bigBoxOrigin + miniTextSize), textPaint);
		
		// render description
		canvas.drawText(mathConstWrapper.getMathConst().getDescription(),
				bigBoxWidth + bigBoxOrigin + bigBoxOrigin, (bigBoxOrigin + miniTextSize + miniTextSize), textPaint);
		
		
	}
	/**
	 * Multiplies before dividing in int arithmetic, so the result truncates: height 60 with 30
	 * gives 1800/80 = 22.
	 */
	private int scale(int sizeOn80Height){
		int height = getHeight();
		return height * sizeOn80Height/80;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Moves and other actions keep the current colours but still invalidate. Returning false
        // lets the view's own touch handling still receive the event.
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
