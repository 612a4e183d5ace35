/*
 * Base-mode LCD that shows the current base on the mode line and formats integer answers in that
 * base. When the answer is not a long, it falls back to the raw answer text. A long press also
 * opens the copy/paste dialog through the view model.
 */
package realmax.core.base;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import realmax.ServiceFactory;
import realmax.core.common.lcd.LCDView;
import realmax.math.base.NumberFormater;

public class BaseLcdView extends LCDView {
	
	private BaseLcdViewModel viewModel;
	
	private BaseSettingService baseSettingService =
			ServiceFactory.getService(BaseSettingService.class);

	public BaseLcdView(Context context, BaseLcdViewModel viewModel) {
		super(context);
		this.viewModel = viewModel;
	}
	
	@Override
	public String getModeText() {
		return "BASE   " + baseSettingService.getBaseMode().getUiText();
	}
	
	@Override
	protected void drawAnswer(Canvas canvas) {
		// NumberFormatException is caught first because it is a subclass of
		// IllegalArgumentException. Only other IllegalArgumentExceptions leave "Math Error!".
		String ansText = "Math Error!";
		try {
			ansText = NumberFormater.format(Long.parseLong(answer.toString()),
					baseSettingService.getBaseMode());
		} catch (NumberFormatException e){
			ansText = answer.toString();
		} catch (IllegalArgumentException e){
		}
		float letterWidth = numberPaint.measureText(ansText);
		// Right-aligns the text: with width 700, text width 200 and padding 20, it is drawn at x
		// 480.
		float textX = width - letterWidth - answerRightPadding;
		canvas.drawText(ansText, 0, ansText.length(), textX, answerTextY, numberPaint);
	}
	
	@Override
	public void onLongPress(MotionEvent event) {
		super.onLongPress(event);
		viewModel.onDisplayLongPressed();
	}

}
