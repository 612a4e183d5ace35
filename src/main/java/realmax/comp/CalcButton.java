/*
 * Calculator key that paints shift, alpha and normal labels over a theme background and turns taps
 * into symbol dispatches. The constructor looks up its ButtonData by ID and makes the button its
 * own touch, click and long-click listener. onTouch swaps backgrounds and vibrates, then passes
 * the event to View handling, which fires onClick or onLongClick. A tap sends the symbol for the
 * mode in the static actionType, which all instances share.
 */
package realmax.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import realmax.ServiceFactory;
import realmax.common.ButtonActionProvider;
import realmax.common.ButtonData;
import realmax.common.SensorService;
import realmax.common.ThemeProvider;
import realmax.core.theme.RealMaxView;

public class CalcButton extends Button implements
		View.OnClickListener,
		View.OnLongClickListener,
		View.OnTouchListener,RealMaxView {

	public static enum ActionType {
		NORMAL, SHIFT, ALPHA
	}

	/**
	 * Shared by every instance, so a mode set elsewhere applies to the next tap on any key;
	 * onClick drops back to NORMAL when that key lacks the mode's symbol.
	 */
	public static ActionType actionType = ActionType.NORMAL;

	/**
	 * Set on a gesture's first event and cleared on ACTION_UP or in onClick, so the pressed
	 * background and the vibration happen once per gesture rather than on every move event.
	 */
	private boolean touchActive = false;

	private Paint shiftPaint = new Paint();
	private Paint alphaPaint = new Paint();
	private Paint normalPaint = new Paint();

	/**
	 * When enabled, the key latches: one gesture leaves the pressed background on after release,
	 * and the next gesture releases it.
	 */
	private boolean toggleEnabled = false;
	private boolean toggleOn = true;

	protected ButtonData action;

	protected ThemeProvider themeProvider = ServiceFactory
			.getThemeProvider();
	private SensorService sensorService = ServiceFactory.getSensorService();

	private ButtonActionProvider actionProvider = ServiceFactory
			.getService(ButtonActionProvider.class);

	public CalcButton(Context context, String ID) {
		super(context);

		this.setOnTouchListener(this);
		this.setOnClickListener(this);
		this.setOnLongClickListener(this);
		this.setBackgroundResource(this.getButtonReleasedBgResource());

		// May be null; then only the background is drawn and taps dispatch nothing.
		this.action = actionProvider.getAction(ID);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (action != null) {
			shiftPaint.setColor(themeProvider.getButtonShiftColor());
			alphaPaint.setColor(themeProvider.getButtonAlphaColor());
			normalPaint.setColor(themeProvider.getButtonNormalColor());

			Typeface face = themeProvider.getDefaultTypeFace();

			shiftPaint.setTypeface(face);
			alphaPaint.setTypeface(face);
			normalPaint.setTypeface(face);

			alphaPaint.setShadowLayer(scale(1.0F), 0, 0,
					themeProvider.getButtonAlphaShadowColor());
			shiftPaint.setShadowLayer(scale(1.0F), 0, 0,
					themeProvider.getButtonShiftShadowColor());

			shiftPaint.setTextSize(scale(30.0F));
			alphaPaint.setTextSize(scale(30.0F));
			normalPaint.setTextSize(scale(this.getNoramlTextSize()));

			normalPaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
			normalPaint.setFlags(normalPaint.getFlags() | Paint.ANTI_ALIAS_FLAG);
			alphaPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			shiftPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

			if (action.getShiftText() != null) {
				String shiftText = action.getShiftText();
				String almpaText = action.getAlphaText();

				float width = shiftPaint.measureText(action.getShiftText());
				int possition = 0;

				// Shift text goes to the left margin when alpha text shares the row, else it is
				// centered; width 200 and text width 40 give x = 100 - 20 = 80.
				if (almpaText != null && !almpaText.trim().equals("")) {
					possition = scale(10);
				} else {
					possition = (int) ((this.getWidth() / 2) - width / 2);
				}

				canvas.drawText(shiftText, possition, scale(30), shiftPaint);
			}

			if (action.getAlphaText() != null) {
				String shiftText = action.getShiftText();
				String almpaText = action.getAlphaText();

				float width = alphaPaint.measureText(almpaText);
				int possition = 0;

				if (shiftText != null && !shiftText.trim().equals("")) {
					possition = (int) (this.getWidth() - width - scale(10));
				} else {
					possition = (int) ((this.getWidth() / 2) - width / 2);
				}

				canvas.drawText(almpaText, possition, scale(30), alphaPaint);
			}

			if (action.getNormalText() != null) {

				String normalText = action.getNormalText();
				float width = normalPaint.measureText(normalText);
				canvas.drawText(normalText, (int) ((this.getWidth() / 2)
						- width / 2), scale(this.getNormalTextYPossition()),
						normalPaint);
			}
		}
	}

	public float getNoramlTextSize() {
		return themeProvider.getLargeButtonNormalTextSize();
	}

	public int getNormalTextYPossition() {
		return themeProvider.getLargeButtonNormalTextYPossition();
	}

	/**
	 * Scales a length designed for a 126-pixel-high key: height 252 turns 30 into 60, and height
	 * 100 turns int 10 into 1000 / 126 = 7 after truncation.
	 */
	private int scale(int i) {
		return (this.getHeight() * i) / 126;
	}

	private float scale(float i) {
		return (this.getHeight() * i) / 126;
	}

	@Override
	public boolean onLongClick(View v) {
		// Sends the shift symbol whatever actionType is; returning true keeps onClick from
		// following the long press.
		sensorService.vibrate(15);

		if (action != null) {
			if (action.getShiftSymbol() != null) {
				action.getButtonActionListener().onActionPerformed(
						action.getShiftSymbol());
			}
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		touchActive = false;

		if (action != null) {
			if (actionType == ActionType.NORMAL) {
				if (action.getNormalSymbol() != null) {
					action.getButtonActionListener().onActionPerformed(
							action.getNormalSymbol());
				}
			} else if (actionType == ActionType.SHIFT) {
				// When this key lacks the current mode's symbol, the mode falls back to NORMAL and
				// nothing is sent for this tap; a sent symbol leaves the mode unchanged.
				if (action.getShiftSymbol() != null) {
					action.getButtonActionListener().onActionPerformed(
							action.getShiftSymbol());
				} else {
					actionType = ActionType.NORMAL;
				}
			} else if (actionType == ActionType.ALPHA) {
				if (action.getAlphaSymbol() != null) {
					action.getButtonActionListener().onActionPerformed(
							action.getAlphaSymbol());
				} else {
					actionType = ActionType.NORMAL;
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Cleared here too, since a long press consumes the click and onClick does not run.
			touchActive = false;
			// A latching key flips on release: while toggleOn it keeps the pressed background and
			// clears the flag, otherwise it restores the released background and sets the flag
			// again.
			if (toggleEnabled) {
				if (toggleOn) {
					this.setBackgroundResource(this
							.getButtonPressedBgResource());
					toggleOn = false;
				} else {
					this.setBackgroundResource(this
							.getButtonReleasedBgResource());
					toggleOn = true;
				}

			} else {
				this.setBackgroundResource(this.getButtonReleasedBgResource());
			}

		} else if (!touchActive) {

			if (!toggleEnabled || toggleOn) {
				this.setBackgroundResource(this.getButtonPressedBgResource());
			} else {
				this.setBackgroundResource(this.getButtonReleasedBgResource());
			}

			sensorService.vibrate(15);

			touchActive = true;
		}

		// View's own onTouchEvent detects clicks and long presses; returning its result means
		// dispatch stops when it consumed the event, instead of calling onTouchEvent again.
		return super.onTouchEvent(event);
	}

	public int getButtonPressedBgResource() {
		return themeProvider.getCalcButtonPressedDrawable();
	}

	public int getButtonReleasedBgResource() {
		return themeProvider.getCalcButtonReleasedDrawable();
	}

	public void setToggle(boolean enable) {
		this.toggleEnabled = enable;
		this.toggleOn = enable;
	}

	public void resetToggle() {
		this.setBackgroundResource(this.getButtonReleasedBgResource());
		toggleOn = true;
	}

	@Override
	public void refreshTheme() {
		this.setBackgroundResource(this.getButtonReleasedBgResource());
		invalidate();
	}
}
