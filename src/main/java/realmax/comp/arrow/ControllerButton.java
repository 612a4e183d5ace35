/*
 * Four-way arrow pad drawn from theme images, where touch-down picks a direction by sampling
 * per-direction mask bitmaps at the touched point. onTouch maps the point into mask coordinates
 * and calls the matching press method, which sets the pressed image, vibrates and notifies the
 * listener. It then sets pressed and starts a ControllerButtonRepeatTask thread with a main-looper
 * Handler. The static accessors read and set the private pressed, direction, repeating and task
 * fields given a button reference, and refreshTheme reloads images after a theme change.
 */
package realmax.comp.arrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import realmax.ServiceFactory;
import realmax.common.SensorService;
import realmax.common.ThemeProvider;
import realmax.core.theme.RealMaxView;

import unnamed.ControllerButtonNavigationTask;
import unnamed.ControllerButtonRefreshTask;
import unnamed.ControllerButtonRepeatTask;
import unnamed.ControllerDirection;

public class ControllerButton extends ImageView	implements
        View.OnClickListener, View.OnTouchListener,
        RealMaxView {

	private Bitmap upMask;
	private Bitmap downMask;
	private Bitmap leftMask;
	private Bitmap rightMask;

	private boolean pressed;
	/**
	 * A ControllerDirection constant for the last touch-down, or 0 when the point lay outside
	 * every mask.
	 */
	private int direction;
    private ArrowImageResource imageResource;

	private ControllerButtonListener listener;

    private SensorService sensorService = ServiceFactory.getSensorService();

	private boolean repeating = false;

	/**
	 * Both tasks are built with this button and are handed out only through the static getters.
	 */
	private Runnable navigationTask = new ControllerButtonNavigationTask(this);
	private Runnable refreshTask = new ControllerButtonRefreshTask(this);

	private ThemeProvider themeProvider;

	public ControllerButton(Context context) {
		super(context);

		themeProvider = ServiceFactory.getThemeProvider();

		this.setOnTouchListener(this);
		// Registering a click listener makes the view clickable, so onTouchEvent keeps consuming
		// the gesture and ACTION_UP or ACTION_CANCEL still reach onTouch even though it returns
		// false.
		this.setOnClickListener(this);

		this.setScaleType(ScaleType.FIT_XY);

        loadMasks();

		this.setImageResource(imageResource.releasedImageResource);
	}

    private void loadMasks() {
        imageResource = themeProvider.getArrowControllerImageResource();

        // Touches are mapped using only the left mask's size, so the four masks are expected to
        // share its dimensions.
        leftMask = BitmapFactory.decodeResource(this.getResources(), imageResource.leftPresedMask);
        rightMask = BitmapFactory.decodeResource(this.getResources(),imageResource.rightPressedMask);
        upMask = BitmapFactory.decodeResource(this.getResources(), imageResource.upPressedMask);
        downMask = BitmapFactory.decodeResource(this.getResources(), imageResource.downPressedMask);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Scales view coordinates to mask pixels; a 200-pixel-wide mask on a 400-pixel-wide
			// view maps touch x = 300 to pixel 150.
			float widthRatio = (float) leftMask.getWidth() / (float) this.getWidth();
			float heightRatio = (float) leftMask.getHeight() / (float) this.getHeight();

			int x = (int) (widthRatio * event.getX());
			int y = (int) (heightRatio * event.getY());

			// Masks are tested in the order left, right, up, down, and the first white pixel wins.
			if (leftMask.getPixel(x, y) == Color.WHITE) {
				direction = ControllerDirection.LEFT;
				pressLeft();
			} else if (rightMask.getPixel(x, y) == Color.WHITE) {
				direction = ControllerDirection.RIGHT;
				pressRight();
			} else if (upMask.getPixel(x, y) == Color.WHITE) {
				direction = ControllerDirection.UP;
				pressUp();
			} else if (downMask.getPixel(x, y) == Color.WHITE) {
				direction = ControllerDirection.DOWN;
				pressDown();
			} else {
				direction = 0;
			}

			pressed = true;
            // Each touch-down starts a new thread; the Handler is bound to the main looper, which
            // lets work from that thread be posted to the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new ControllerButtonRepeatTask(this, handler)).start();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
            // Up and cancel both clear pressed and restore the released image, whatever direction
            // was chosen.
            pressed = false;
			this.setImageResource(imageResource.releasedImageResource);
			break;
		}

		return false;
	}

	/**
	 * The pressed image changes even without a listener; vibration and the callback happen only
	 * when one is set, and the other press methods follow the same pattern.
	 */
	public final void pressLeft() {
		this.setImageResource(imageResource.leftPressedImageResource);

		if (listener != null) {
            sensorService.vibrate(15);
			listener.onLeftButtonClicked();
		}
	}

	public final void pressRight() {
		this.setImageResource(imageResource.rightPressedImageResource);

		if (listener != null) {
            sensorService.vibrate(15);
            listener.onRightButtonClicked();
		}
	}

	public final void pressUp() {
		this.setImageResource(imageResource.upPressedImageResource);

		if (listener != null) {
            sensorService.vibrate(15);
			listener.onUpButtonClicked();
		}
	}

	public final void pressDown() {
		this.setImageResource(imageResource.downPressedImageResource);

		if (listener != null) {
            sensorService.vibrate(15);
			listener.onDownButtonClicked();
		}
	}

	public void setControllerButtonListener(ControllerButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		// Unused
	}

    public static boolean isPressed(ControllerButton controller) {
        return controller.pressed;
    }

    public static int getDirection(ControllerButton controllerButton) {
        return controllerButton.direction;
    }

    public static ArrowImageResource getImageResource(ControllerButton controllerButton) {
        return controllerButton.imageResource;
    }

    public static Runnable getRefreshTask(ControllerButton controllerButton) {
        return controllerButton.refreshTask;
    }

    public static Runnable getNavigationTask(ControllerButton controllerButton) {
        return controllerButton.navigationTask;
    }

    public static boolean isRepeating(ControllerButton controllerButton) {
        return controllerButton.repeating;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setRepeating(ControllerButton controllerButton, boolean flag) {
        controllerButton.repeating = flag;
        return flag;
    }

	@Override
	public void refreshTheme() {
        loadMasks();
        this.setImageResource(imageResource.releasedImageResource);
		invalidate();
	}
}
