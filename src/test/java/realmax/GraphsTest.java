/*
 * Robolectric tests of Graphs mode with native graphics. plot() enters the functions and then
 * fires the surface callbacks a real window would, so RealGraph can draw. render() paints the
 * graph into a bitmap through a Canvas that records its text, and copies the private origin and
 * scale it used. curveAt() maps graph units to pixels with those values and looks for a curve's
 * hue nearby. touch() and drag() send pointer events that drive tracing, panning and pinch zoom.
 */
package realmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import realmax.calc.settings.SettingService;
import realmax.comp.arrow.ControllerButton;
import realmax.core.sci.graph.GraphDialog;
import realmax.core.sci.graph.RealGraph;
import realmax.math.service.Symbol;

/** Graphs mode: X² : 2X+1 = plots both curves; trace, pan, zoom, share and close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphsTest {

    /**
     * The tests expect the first function's curve in this colour and the second in Color.BLUE.
     */
    static final int BROWN = Color.rgb(117, 28, 1);
    /**
     * Scientific key ids used here: X, the colon separator and the square, as the expected
     * expression "X²:2X+1" shows.
     */
    static final String X = "sci_small_52", COLON = "sci_small_42", SQUARE = "sci_small_33";

    final CalcDriver calc = new CalcDriver();

    @After
    public void resetSettings() {
        SettingService.masterResetSettings(); // the function mode is static: it would outlive this test
    }
    /**
     * Strings drawn by the last render(), in draw order. traces() parses them.
     */
    final List<String> texts = new ArrayList<String>();
    RealGraph graph;
    /**
     * Pixel origin and pixels per unit, refreshed by each render(). curveAt() depends on them, so
     * render() must come first.
     */
    float ox, oy;
    int scale;

    /** MODE → 02 Graphs, AC, the keys, =; then brings the graph's surface up as the system does. */
    void plot(String... keys) {
        calc.press("sci_small_21").choose("02").press("sci_large_15").press(keys).press("sci_large_45");
        // A failed evaluation shows its error and opens no dialog. The surface setup is then
        // skipped and graph keeps its earlier value.
        if (CalcDriver.dialog() instanceof GraphDialog) {
            graph = (RealGraph) views(RealGraph.class).get(0);
            // Robolectric gives SurfaceView a fake holder. Calling its callbacks by hand stands in
            // for the surface lifecycle a window would run.
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(graph).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            // Reports the view's laid-out size as the surface size.
            holder.emitSurfaceChanged(0, graph.getWidth(), graph.getHeight());
        }
    }

    void plotBoth() {
        // Keys for X² : 2X+1. sci_large_32 is 2, sci_large_34 is +, sci_large_31 is 1.
        plot(X, SQUARE, COLON, "sci_large_32", X, "sci_large_34", "sci_large_31");
    }

    List<View> views(Class<?> type) {
        List<View> all = new ArrayList<View>(), out = new ArrayList<View>();
        // Searches the open dialog's window, not the activity, so dialog() must be non-null.
        CalcDriver.collect(CalcDriver.dialog().getWindow().getDecorView(), all);
        for (View view : all) {
            if (type.isInstance(view)) {
                out.add(view);
            }
        }
        return out;
    }

    /** Draws the graph on a bitmap, recording its texts; reads the origin and scale it drew with. */
    Bitmap render() {
        // ARGB_8888 keeps the exact colours the hue checks read.
        Bitmap bmp = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        texts.clear();
        // Only the String overload of drawText is recorded. super still draws, so the text lands
        // in the bitmap too.
        graph.draw(new Canvas(bmp) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        ox = (Float) CalcDriver.field(RealGraph.class, "originX", graph);
        oy = (Float) CalcDriver.field(RealGraph.class, "originY", graph);
        scale = (Integer) CalcDriver.field(RealGraph.class, "scale", graph);
        return bmp;
    }

    /** Whether a pixel of the curve's hue (even faded by anti-aliasing) lies within 3 px of (x, y) in graph units. */
    boolean curveAt(Bitmap bmp, int color, float x, float y) {
        float[] want = new float[3], hsv = new float[3];
        Color.colorToHSV(color, want);
        // Graph units to pixels, with y flipped because screen y grows downward. With origin (400,
        // 300) and scale 50, the point (1, 1) maps to pixel (450, 250).
        int px = Math.round(ox + x * scale), py = Math.round(oy - y * scale);
        // Looks at a 7×7 box. getPixel throws for coordinates outside the bitmap, so a point must
        // lie at least 3 px inside the edges.
        for (int i = px - 3; i <= px + 3; i++) {
            for (int j = py - 3; j <= py + 3; j++) {
                Color.colorToHSV(bmp.getPixel(i, j), hsv);
                // Saturation above 0.1 excludes white, grey and black. Brown rgb(117, 28, 1) has
                // hue 60 × 27/116 ≈ 14°, while blue is 240°, so neither curve matches the other.
                if (hsv[1] > 0.1f && Math.abs(hsv[0] - want[0]) < 20) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The trace labels "(x , y)" as numbers, one pair a function. */
    List<String> traces() {
        List<String> out = new ArrayList<String>();
        for (String text : texts) {
            if (text.startsWith("(")) {
                // Strips the outer parentheses and splits on " , ". Float parsing makes "1" and
                // "1.0" compare equal. For example, "(1 , 3)" becomes "1.0 3.0".
                String[] xy = text.substring(1, text.length() - 1).split(" , ");
                out.add(Float.parseFloat(xy[0]) + " " + Float.parseFloat(xy[1]));
            }
        }
        return out;
    }

    void touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer. An odd trailing value is dropped
        // by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids equal the pointer index, so the pointer added by ACTION_POINTER_DOWN at index 1
            // has id 1.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // One event carries all pointers. The trailing arguments are meta state 0, button state 0,
        // precision 1 by 1, device 0, edge flags 0, touchscreen source and flags 0.
        graph.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // Advances the fake clock 20 ms, so the next event's uptimeMillis is later and work the
        // view posted in that span runs.
        CalcDriver.idleFor(20);
    }

    /** One finger from (x, y) by (dx, dy), then lifted. */
    void drag(float x, float y, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Moves in two steps, halfway and then to the end, rather than one jump.
        touch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void plotsEachFunctionWithItsLabel() {
        plotBoth();
        // The answer line counts the functions found.
        assertEquals("X²:2X+1", calc.expression());
        assertEquals("2 Graphs Found", calc.answer());
        Bitmap bmp = render();
        // The legend labels use lower-case x.
        assertTrue(texts.contains("y = x²") && texts.contains("y = 2x+1"));
        // x² passes (1, 1) and (−1, 1), but at −0.5 it is 0.25, not 1.
        assertTrue(curveAt(bmp, BROWN, 1, 1) && curveAt(bmp, BROWN, -1, 1) && !curveAt(bmp, BROWN, -0.5f, 1));
        // 2x+1 is −1 at x = −1 and 2 at x = 0.5. Since it is −1 at x = −1, the point (−1, 1) is
        // off the line.
        assertTrue(curveAt(bmp, Color.BLUE, -1, -1) && curveAt(bmp, Color.BLUE, 0.5f, 2) && !curveAt(bmp, Color.BLUE, -1, 1));
        // The trace cursor starts at x = 0, where x² = 0 and 2x+1 = 1.
        assertEquals("[0.0 0.0, 0.0 1.0]", traces().toString());
    }

    @Test
    public void functionThatDoesNotEvaluateShowsItsErrorInstead() {
        // The second function, X+, ends with a dangling operator. Its error shows on the answer
        // line and no graph dialog opens.
        plot(X, COLON, X, "sci_large_34");
        assertEquals("Syntax Error", calc.answer());
        assertNull(CalcDriver.dialog());
        // X! evaluates at X = 1 but not between the integers: drawing it closes the dialog.
        plot(X, "sci_small_11", "sci_small_23");
        assertEquals("1 Graphs Found", calc.answer());
        render();
        assertNull(CalcDriver.dialog());
    }

    @Test
    public void dragNearTheCursorTracesTheCurves() {
        plotBoth();
        render();
        // The drag starts on the cursor at the origin's x. It moves scale pixels, which is one
        // unit, so the trace goes to x = 1: x² = 1 and 2x+1 = 3.
        drag(ox, 100, scale, 0);
        render();
        assertEquals("[1.0 1.0, 1.0 3.0]", traces().toString());
    }

    @Test
    public void dragElsewherePansThePlot() {
        plotBoth();
        Bitmap before = render();
        float oldX = ox, oldY = oy;
        assertTrue(curveAt(before, BROWN, 1, 1));
        // The drag starts 100 px from the cursor, so it pans instead. It moves 40 px left and 40
        // px down, and the origin moves with it.
        drag(ox - 100, 300, -40, 40);
        Bitmap after = render();
        assertEquals(oldX - 40, ox, 0);
        assertEquals(oldY + 40, oy, 0);
        assertTrue(curveAt(after, BROWN, 1, 1) && curveAt(after, Color.BLUE, -1, -1));
        // In the new units, (1 + 40/scale, 1 + 40/scale) is the pixel where (1, 1) used to sit. x²
        // must no longer be drawn there.
        assertFalse(curveAt(after, BROWN, 1 + 40f / scale, 1 + 40f / scale));
        // Panning leaves the trace at x = 0.
        assertEquals("[0.0 0.0, 0.0 1.0]", traces().toString());
    }

    @Test
    public void pinchZoomsThePlot() {
        plotBoth();
        render();
        int oldScale = scale;
        touch(MotionEvent.ACTION_DOWN, ox - 50, oy);
        // The pointer index goes in the action's bits from 8 up, so 1 << 8 marks pointer 1.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), ox - 50, oy, ox + 50, oy);
        touch(MotionEvent.ACTION_MOVE, ox - 100, oy, ox + 100, oy);
        touch(MotionEvent.ACTION_MOVE, ox - 150, oy, ox + 150, oy);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), ox - 150, oy, ox + 150, oy);
        touch(MotionEvent.ACTION_UP, ox - 150, oy);
        Bitmap bmp = render();
        // Integer arithmetic: a scale of 50 becomes 50 × 3 / 2 = 75, and 51 becomes 76.
        assertEquals(oldScale * 3 / 2, scale);
        assertTrue(curveAt(bmp, BROWN, 1, 1) && curveAt(bmp, Color.BLUE, -1, -1));
        // Restores only the test's mapping, so curveAt checks where (1, 1) sat before the zoom.
        // The curve has been redrawn elsewhere.
        scale = oldScale;
        assertFalse(curveAt(bmp, BROWN, 1, 1));
    }

    @Test
    public void shareStoresThePlotAndOffersIt() throws Exception {
        plotBoth();
        render();
        // The test treats the first ImageButton in the dialog as share.
        views(ImageButton.class).get(0).performClick();
        CalcDriver.idle();
        // Robolectric records started activities instead of launching them, so the chooser intent
        // can be read back.
        Intent chooser = shadowOf(calc.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Graph using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading back through the content resolver checks that the URI leads to stored, decodable
        // image data.
        try (InputStream in = calc.activity.getContentResolver().openInputStream(uri)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // The JPEG blurs the thin brown curve's hue; its trace dot at (0, 0) keeps it.
            assertEquals(graph.getWidth(), image.getWidth());
            // 2x+1 is 3 at x = 1, so blue must be absent at (1, −1).
            assertTrue(curveAt(image, BROWN, 0, 0) && curveAt(image, Color.BLUE, -1, -1) && !curveAt(image, Color.BLUE, 1, -1));
        }
        // Sharing leaves the graph dialog open.
        assertNotNull(CalcDriver.dialog());
    }

    @Test
    public void closeKeepsExpressionHistoryAndX() {
        // 5 STO X in Graphs mode, then AC and the functions.
        plot("sci_large_22", "sci_small_11", "sci_small_51", X, "sci_large_15", X, SQUARE, COLON, "sci_large_32", X, "sci_large_34", "sci_large_31");
        // Symbol.X is static state. The stored 5 must survive plotting, and closing as well
        // further down.
        assertEquals(5, Double.parseDouble(Symbol.X.getValue().toString()), 0);
        render();
        // The second ImageButton closes the dialog.
        views(ImageButton.class).get(1).performClick();
        CalcDriver.idle();
        assertNull(CalcDriver.dialog());
        assertEquals("X²:2X+1", calc.expression());
        assertEquals("2 Graphs Found", calc.answer());
        assertEquals(5, Double.parseDouble(Symbol.X.getValue().toString()), 0);
        calc.press("sci_large_15");
        // After AC, up on the arrow pad recalls the newest history entry, which must be the
        // plotted expression with its answer.
        calc.find(ControllerButton.class).pressUp();
        CalcDriver.idle();
        assertEquals("X²:2X+1", calc.expression());
        assertEquals("2 Graphs Found", calc.answer());
    }
}
