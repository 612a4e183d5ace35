/*
 * Draws one line of white text in the theme's default typeface, sized and placed in proportion to
 * the view height. setText replaces the text and invalidates so onDraw repaints it.
 */
package realmax.comp.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import realmax.ServiceFactory;
import realmax.common.ThemeProvider;

public class Header extends View {

	private String text;
	private ThemeProvider themeProvider;

	public Header(Context context, String text) {
		super(context);
		this.text = text;

		themeProvider = ServiceFactory.getThemeProvider();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int textSize = scale(40);

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTypeface(themeProvider.getDefaultTypeFace());
		paint.setTextSize(textSize);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		int height = this.getHeight();

		int xPossition = scale(30);
		// Centers the text vertically: height 100 gives size 40, baseline (100 - 40) / 2 + 40 = 70
		// and x = 30.
		int yPossition = height - textSize;
		
		yPossition = (yPossition/2) + textSize;

		canvas.drawText(text, xPossition, yPossition, paint);
	}

	private int scale(int i) {
		return (this.getHeight() * i) / 100;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}
}
