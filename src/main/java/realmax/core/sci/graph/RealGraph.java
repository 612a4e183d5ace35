/*
 * Draws the stored functions as coloured curves over a labelled grid, with a dashed tracing cursor
 * whose point on each curve is shown as coordinates. A drag pans the view and a pinch zooms it,
 * while a drag that starts near the cursor moves only the cursor. During a cursor drag, onDraw
 * reads screen y values from a per-function, per-column cache filled by the previous full redraw.
 * The surface callbacks centre the origin and build the cache and gesture detectors, so they must
 * run before any touch or draw reaches this view.
 */
package realmax.core.sci.graph;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import realmax.ServiceFactory;
import realmax.math.service.ExpressionEvaluator;
import realmax.math.service.Symbol;
import realmax.math.util.ExpressionUtil;

/**
 * A SurfaceView that draws function graphs.
 */
@SuppressLint("ClickableViewAccessibility")
public class RealGraph extends SurfaceView implements GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener, SurfaceHolder.Callback, View.OnTouchListener {

	/**
	 * Device density factor read by the constructor, so setPhoneScale must be called before a
	 * graph is built.
	 */
	private static float phoneScale = 1;

	private static DashPathEffect focusDashEffect = new DashPathEffect(
			new float[] { 15, 5 }, 0);
	private static DashPathEffect idleDashEffect = new DashPathEffect(
			new float[] { 5, 10 }, 0);
	/**
	 * Grid spacings in world units, tried from coarsest to finest when zoomed in past one unit per
	 * grid cell.
	 */
	private static float[] zoomSteps = { 1, .5f, .2f, .1f, .05f, .02f, .01f };
	private static int[] curveColors = { Color.rgb(117, 28, 1), Color.BLUE,
			Color.MAGENTA, Color.RED, Color.rgb(7, 117, 1) };
	private final static int meshColor = Color.rgb(103, 209, 239);
	/**
	 * Static and overwritten by each constructor, so every instance shares the last computed size.
	 */
	private static int gridSize = 80;

	/**
	 * Field initializers run before the constructor body, so this and scale take gridSize as it
	 * was before the constructor rescales it. savedScale is the pinch's starting scale; scale is
	 * pixels per world unit.
	 */
	private int savedScale = gridSize;
	private float axisStrokeWidth = 3;
	private float lineStrokeWidth = 2;
	private float originX = 0, originY = 0;
	private int scale = savedScale;
	private String xFormat = "%.0f";
	private String yFormat = "%.0f";
	private Paint textPaint = new Paint();
	private Paint linePaint = new Paint();
	private Paint whitePaint = new Paint();
	Path path = new Path();
	private GestureDetectorCompat gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private boolean draggingCursor = false;
	private float cursorX = 250;
	private float traceX;
	/**
	 * Pixel distance between samples of each curve: 20 while panning for quicker redraws, 2
	 * otherwise.
	 */
	private int sampleStep = 2;
	private boolean scrolling = false;
	/**
	 * cacheEnabled lets a redraw write the cache; cacheValid lets a cursor drag read it.
	 */
	private boolean cacheEnabled = true;
	private boolean cacheValid = false;
	private List<List<Symbol>> functions;
	private FunctionCache cache;

	private Dialog dialog;
	private ExpressionEvaluator evaluator;

	public RealGraph(Context context, List<List<Symbol>> functions,
			ExpressionEvaluator evaluator, Dialog dialog) {
		super(context);

		this.dialog = dialog;
		this.functions = functions;
		this.evaluator = evaluator;
		getHolder().addCallback(this);

		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);

		setOnTouchListener(this);

		Typeface font = ServiceFactory.getThemeProvider().getDefaultTypeFace();
		textPaint.setColor(Color.BLACK);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(font);
		textPaint.setStrokeWidth(lineStrokeWidth);

		whitePaint.setColor(Color.WHITE);
		linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setTypeface(font);

		// Sizes derived from phoneScale are recomputed here, after the field initializers have
		// already used the old gridSize.
		gridSize = (int) (80 * phoneScale);
		focusDashEffect = new DashPathEffect(new float[] { 15 * phoneScale,
				5 * phoneScale }, 0);
		idleDashEffect = new DashPathEffect(new float[] { 5 * phoneScale,
				10 * phoneScale }, 0);

		textPaint.setTextSize(gridSize / 3);
		linePaint.setTextSize(gridSize / 3);
		axisStrokeWidth = 3 * phoneScale;
		lineStrokeWidth = 2 * phoneScale;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Clears the surface to transparent first, since it is translucent and on top, then fills
		// it with white.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawColor(Color.WHITE);

		int width = getWidth();
		int height = getHeight();
		float measurement = 0;
		linePaint.setStrokeWidth(axisStrokeWidth);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(meshColor);
		xFormat = "%.0f";
		yFormat = "%.1f";
		// Picks measurement, the world units per grid line. With gridSize 80 and scale 400,
		// integer division gives 5 and gridScale 0.2, so 0.2 is chosen and the labels use one
		// decimal place.
		if (scale > gridSize) {
			float gridScale = 1f / (scale / gridSize);
			for (int i = 0; i < zoomSteps.length; i++) {
				if (gridScale >= zoomSteps[i]) {
					measurement = zoomSteps[i];
					break;
				}
				// Runs on each miss, so if no step fits, the finest step remains.
				measurement = zoomSteps[zoomSteps.length - 1];
			}

			if (measurement <= .05f) {
				xFormat = "%.2f";
				yFormat = "%.3f";
			} else {
				xFormat = "%.1f";
				yFormat = "%.2f";
			}

		} else if (scale < gridSize) {
			// Integer division: scale 30 gives 80 / 30 = 2 units per line.
			measurement = gridSize / scale;
		} else {
			measurement = 1;
		}

		// Pixels between grid lines, e.g. 400 * 0.2 = 80.
		int eachGraphMeasurement = Math.round(scale * measurement);
		int movedBy = (int) (originX - cursorX);
		// Snaps the cursor's distance from the origin to tenths of a grid cell. With originX 500,
		// cursorX 337 and spacing 80: 163 % 80 = 3, which is under one tenth (8) and gives 0, and
		// 163 / 80 gives 160, so traceX becomes 340.
		movedBy = (int) ((int) ((movedBy % eachGraphMeasurement) / (eachGraphMeasurement / 10f))
				* (eachGraphMeasurement / 10f)
				+ (movedBy / eachGraphMeasurement)
				* eachGraphMeasurement);

		traceX = originX - movedBy;

		float zero = -1;
		// Walks every pixel column, drawing a vertical line where the column is a whole number of
		// grid cells from the origin, in black and thicker for the y axis.
		for (int i = 0; i < width; i++) {
			int x = (int) (i - originX);

			if (x % eachGraphMeasurement == 0) {
				int measure = x / eachGraphMeasurement;

				if (measure == 0) {
					zero = i;
					linePaint.setColor(Color.BLACK);
					linePaint.setStrokeWidth(axisStrokeWidth);
				} else {
					linePaint.setStrokeWidth(lineStrokeWidth);
					linePaint.setColor(meshColor);
				}

				canvas.drawLine(i, 0, i, height, linePaint);

				linePaint.setColor(Color.GRAY);

				if (measure != 0) {
					float gradX = measure * measurement;
					String valueX = formatValue(gradX, xFormat);
					float textX = i - textPaint.measureText(valueX) / 2;
					// X labels sit just below the x axis at originY, so they scroll with it.
					canvas.drawText(valueX, textX, originY + gridSize / 3,
							textPaint);
				}
			}
			if (i == (int) traceX) {
				// The dashed style is set only for the cursor, and the previous effect is restored
				// after drawing it.
				PathEffect effect = linePaint.getPathEffect();
				if (draggingCursor) {
					linePaint.setColor(Color.BLACK);
					// The cursor turns white when it sits exactly on the y axis.
					if (cursorX == originX) {
						linePaint.setColor(Color.WHITE);
					}
					linePaint.setPathEffect(focusDashEffect);
					linePaint.setStrokeWidth(axisStrokeWidth);
				} else {
					linePaint.setColor(Color.DKGRAY);
					linePaint.setPathEffect(idleDashEffect);
					linePaint.setStrokeWidth(lineStrokeWidth);
				}

				path.reset();
				path.moveTo(i, 0);
				path.lineTo(i, height);
				canvas.drawPath(path, linePaint);
				linePaint.setPathEffect(effect);
			}
		}
		// Height
		for (float i = 0; i < height; i = i + 1) {
			// Same test for rows, measured upward from originY, because screen y grows downward.
			int y = (int) (originY - i);

			if (y % eachGraphMeasurement == 0) {
				int measure = y / eachGraphMeasurement;

				if (measure == 0) {
					linePaint.setStrokeWidth(axisStrokeWidth);
					linePaint.setColor(Color.BLACK);
				} else {
					linePaint.setStrokeWidth(lineStrokeWidth);
					linePaint.setColor(meshColor);
				}

				canvas.drawLine(0, i, width, i, linePaint);
				linePaint.setColor(Color.GRAY);
				if (measure != 0) {
					float gradY = measure * measurement;
					String valueY = formatValue(gradY, xFormat);
					canvas.drawText(valueY,
							originX + gridSize / 10, i
									+ linePaint.getTextSize() / 2, textPaint);
				}

			}
		}
		// Redraws the y axis so that the horizontal grid lines drawn after it do not cover it.
		if (zero != -1) {
			linePaint.setColor(Color.BLACK);
			linePaint.setStrokeWidth(axisStrokeWidth);
			canvas.drawLine(zero, 0, zero, height, linePaint);
		}

		linePaint.setColor(Color.BLUE);
		linePaint.setStrokeWidth(axisStrokeWidth);
		if (functions != null) {
			Symbol symbolX = Symbol.X;
			int c = 0;
			int i = 0;
			// Each function gets the next of the five colours, cycling, and its label is stacked
			// half a grid cell below the previous one by index i.
			for (List<Symbol> f : functions) {
				// Symbol.X is shared global state, so its value is saved here and restored in
				// finally.
				Object value = symbolX.value;
				int color = curveColors[c];
				c++;
				if (c >= curveColors.length) {
					c = 0;
				}
				try {
					path.reset();
					linePaint.setColor(color);
					float screenWidth = getWidth();
					float screenHeight = getHeight();

					float y;
					float oldY = Float.MAX_VALUE;
					float delta = 1;
					boolean separate = false;
					linePaint.setStrokeWidth(lineStrokeWidth);
					linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
					String exp = "y = " + ExpressionUtil.getToString(f);
					String val = exp.replaceAll("X", "x");
					canvas.drawText(val, gridSize / 2, gridSize / 2 + i
							* gridSize / 2, linePaint);

					for (int x = 0; x < screenWidth; x += sampleStep) {
						float far = x - originX;
						// Maps a pixel column to world x; the result is then mapped back as
						// originY - f(x) * scale.
						float toEval = far / scale;
						symbolX.setValue(toEval);
						// During a cursor drag the origin and scale do not change, so the columns
						// cached by the last full pass are still correct.
						if (scrolling && cacheValid) {
							y = cache.getFromCache(i, x);

						} else {

							y = evaluate(f);
							y = originY - y * scale;

							if (cacheEnabled) {
								cache.addToCache(i, x, y);
							}
						}

						// NaN or points far off screen end the current line, so the next valid
						// point starts a new one instead of joining across the gap.
						if (Float.isNaN(y)) {
							separate = false;
						} else if (y < -screenHeight) {
							separate = false;
						} else if (y > screenHeight * 2) {
							separate = false;
						} else if (oldY != Float.MAX_VALUE
								&& (Math.abs(y - oldY) > getHeight())) {
							// a jump larger than the view: start a new segment if the direction flipped
							if ((delta < 0 && (y - oldY) > 0)
									|| (delta > 0 && (y - oldY) < 0)) {
								separate = false;
							}

							path.moveTo(x, y);
							delta = y - oldY;
							oldY = y;
							continue;
						} else {
							if (Float.isInfinite(y) && y < 0) {
								separate = false;
								y = -32767;
							} else if (Float.isInfinite(y) && y > 0) {
								separate = false;
								y = 32767;

							}

							// Each segment is drawn from the previous point and then the pen is
							// moved onto the new point, so every segment forms its own contour.
							if (separate)
								path.lineTo(x, y);

							else
								separate = true;

							path.moveTo(x, y);
							delta = y - oldY;
							oldY = y;
						}

					}

					// The cache becomes readable only after a full pass that was not itself
					// reading from the cache.
					if (!scrolling && cacheEnabled) {
						cacheValid = true;
					}

					// The trace point is always evaluated fresh at the snapped cursor column, not
					// taken from the cache.
					float far = traceX - originX;
					float traceVal = far / scale;
					symbolX.setValue(traceVal);

					y = evaluate(f);
					float traceY = originY - y * scale;
					canvas.drawPath(path, linePaint);
					canvas.drawCircle(traceX, traceY, 10, linePaint);
					linePaint.setStrokeWidth(lineStrokeWidth);
					// An infinite result is drawn level with the x axis; a NaN result gets no
					// label.
					if (Float.isInfinite(traceY)) {
						traceY = originY;
					}
					if (!Float.isNaN(traceY)) {
						canvas.drawText("(" + formatValue(traceVal, yFormat) + " , " + formatValue(y, yFormat) + ")",
								traceX + gridSize / 3, traceY + linePaint.getTextSize(), linePaint);
					}

				} catch (Exception e) {
					// Any failure while evaluating or drawing a function closes the hosting
					// dialog.
					dialog.dismiss();
				} finally {
					symbolX.setValue(value);
				}
				i++;
			}
		}
	}

	/**
	 * Evaluates on a copy of the token list, so the stored function is not changed by the
	 * evaluator. The result passes through its string form, so a value that does not parse throws,
	 * and onDraw catches it.
	 */
	private float evaluate(List<Symbol> function) {
		ArrayList<Symbol> tokens = new ArrayList<Symbol>(function);
		return Float.valueOf(evaluator.process(tokens).getValue().toString());
	}

	private static String formatValue(float value, String format) {
		return String.format(format, value);
	}

	/**
	 * Recentres the origin and cursor and rebuilds the cache to match the new width, since cache
	 * columns are screen pixels.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		originX = getWidth() / 2;
		originY = getHeight() / 2;
		cursorX = originX;
		cache = new FunctionCache(functions.size(), getWidth());
	}

	public void surfaceCreated(SurfaceHolder holder) {
		originX = getWidth() / 2;
		originY = getHeight() / 2;
		cursorX = originX;
		setWillNotDraw(false);
		// The detectors exist only after this callback, and onTouch uses them.
		gestureDetector = new GestureDetectorCompat(getContext(), this);
		gestureDetector.setIsLongpressEnabled(false);
		scaleDetector = new ScaleGestureDetector(getContext(), this);

		cache = new FunctionCache(functions.size(), getWidth());
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Lifting the finger ends any drag or pan, invalidates the cache, turns caching back on
		// and restores fine sampling before the final redraw.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			draggingCursor = false;
			scrolling = false;
			cacheValid = false;
			cacheEnabled = true;
			sampleStep = 2;
			invalidate();
		}

		// Because || short-circuits, the scale detector sees the event only when the gesture
		// detector did not consume it.
		if (gestureDetector.onTouchEvent(event)
				|| scaleDetector.onTouchEvent(event)) {
			return true;
		}

		return super.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent event) {
		float x = event.getX();

		// A touch within 50 px of the cursor grabs it. Failing that, a touch near the y axis snaps
		// the cursor to the origin and grabs it. The cursor test comes first, so it wins when both
		// are in range.
		if (x < cursorX + 50 && x > cursorX - 50) {
			draggingCursor = true;
			invalidate();
		} else if (x < originX + 50 && x > originX - 50) {
			cursorX = originX;
			draggingCursor = true;
			invalidate();
		} else {
			draggingCursor = false;
		}
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent event) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Moving the cursor changes only cursorX; scrolling lets onDraw read cached values.
		if (draggingCursor) {
			sampleStep = 2;
			cursorX = cursorX - distanceX;
			scrolling = true;
			invalidate();
			return true;
		}
		sampleStep = 20;
		// Panning moves the origin and the cursor together, so the cursor stays at the same world
		// x. Values are recomputed at the coarse step.
		originX = originX - distanceX;
		cursorX = cursorX - distanceX;
		originY = originY - distanceY;
		scrolling = false;
		invalidate();
		return false;
	}

	public void onShowPress(MotionEvent event) {

	}

	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	/**
	 * Returning false makes the detector keep measuring from the gesture's start, which is why the
	 * factor multiplies savedScale. The cache is off because every value changes with scale, and
	 * scale is clamped to the range 1 to gridSize squared.
	 */
	public boolean onScale(ScaleGestureDetector detector) {
		scrolling = false;
		cacheEnabled = false;
		cacheValid = false;
		scale = (int) (detector.getScaleFactor() * savedScale);

		if (scale > gridSize * gridSize) {
			scale = gridSize * gridSize;
			invalidate();
			return false;

		} else if (scale == 0) {

			scale = 1;
			invalidate();
			return false;
		}
		return false;
	}

	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {

		// The zoom is committed as the base for the next pinch, except while the cursor is being
		// dragged.
		if (!draggingCursor) {
			savedScale = scale;
		}
	}

	public static void setPhoneScale(float scale) {
		phoneScale = scale;
	}



    public Uri getBmpUri() throws java.io.IOException {
    	// Renders the view off screen through draw, which calls onDraw, into a full-size bitmap
    	// and stores it in the device's image media store; a null result from the store becomes an
    	// IOException.
    	Bitmap bmp = Bitmap.createBitmap(this.getWidth(),  this.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(bmp);
    	draw(canvas);
    	String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bmp, "ReaMax_Graph", null);
    	if (url == null) {
    		throw new java.io.IOException("The graph image could not be stored");
    	}

    	return Uri.parse(url);
    }
}
