/*
 * Flat key that draws a filled rectangle with its label centered, switching from gray with white
 * text to white with black text while a finger is down. onTouch swaps the colours and invalidates,
 * then returns false so the click listener set by the owner still runs.
 */
package realmax.comp.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import realmax.ServiceFactory;
import realmax.common.ThemeProvider;

public class KeyboardButton extends View implements View.OnTouchListener {

	private String text;
	private int backgroundColor = Color.GRAY;
	private int textColor = Color.WHITE;
	private ThemeProvider themeProvider;

	public KeyboardButton(Context context) {
		super(context);

		themeProvider = ServiceFactory.getThemeProvider();
		this.setOnTouchListener(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(backgroundColor);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		int height = this.getHeight();
		int width = this.getWidth();
		// The inset is 4% of the height; height 100 and width 120 give padding 4 and a rectangle
		// from (4, 4) to (116, 96).
		int padding = (height*4)/100;
		int innerHeight = height-(padding*2);
		canvas.drawRect(padding, padding, width-(padding*2)+padding, padding + innerHeight, paint);

		if (text != null) {
			paint.setColor(textColor);
			// Text is half the height; with height 100 the size is 50 and the baseline is 50 + (92
			// - 50) / 2 = 71.
			int textSize = (getHeight() * 40) / 80;

			paint.setTypeface(themeProvider.getConstDialogTypeFace());
			paint.setTextSize(textSize);

			float textWidth = paint.measureText(text);

			float possition = (width - textWidth) / 2.0F;

			canvas.drawText(text, possition, textSize + ((innerHeight - textSize) / 2), paint);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			backgroundColor = Color.GRAY;
			textColor = Color.WHITE;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			backgroundColor = Color.WHITE;
			textColor = Color.BLACK;
		}

		invalidate();
		return false;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
