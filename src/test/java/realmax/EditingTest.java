package realmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import realmax.comp.arrow.ControllerButton;

/**
 * Editing and history through the arrow pad, DEL, AC and (*). The pad's masks are 60x60 images,
 * white where an arrow is; NATIVE graphics decodes their real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingTest {

    private final CalcDriver calc = new CalcDriver();

    /** Touches the pad at a point of its 60x60 mask grid and holds it for the given time. */
    private void pad(int maskX, int maskY, long holdMillis) throws InterruptedException {
        ControllerButton pad = calc.find(ControllerButton.class);
        float x = pad.getWidth() * maskX / 60f, y = pad.getHeight() * maskY / 60f;
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        CalcDriver.idle();
        Thread.sleep(holdMillis); // the repeat runs on its own thread, in real time
        CalcDriver.idle();
        pad.dispatchTouchEvent(MotionEvent.obtain(0, holdMillis, MotionEvent.ACTION_UP, x, y, 0));
        CalcDriver.idle();
    }

    private void left() throws InterruptedException {
        pad(10, 30, 0);
    }

    private void right() throws InterruptedException {
        pad(50, 30, 0);
    }

    private void up() throws InterruptedException {
        pad(30, 10, 0);
    }

    private void down() throws InterruptedException {
        pad(30, 50, 0);
    }

    @Test
    public void arrowsDelAcAndBracketKeyEdit() throws InterruptedException {
        calc.keys("123");
        left();
        left();
        calc.keys("9");
        assertEquals("1923", calc.expression());
        calc.keys("DEL"); // inside a number DEL takes the character right of the caret
        assertEquals("193", calc.expression());
        right();
        calc.keys("5");
        assertEquals("1935", calc.expression());
        pad(30, 30, 0); // the middle of the pad is no arrow
        calc.keys("7");
        assertEquals("19357", calc.expression());
        calc.keys("AC");
        assertEquals("", calc.expression());
        assertEquals("0", calc.answer());
        calc.keys("1 + 2 (*) × 3 =");
        assertEquals("(1+2)×3", calc.expression());
        assertEquals("9", calc.answer());
        calc.keys("AC 12 + 34");
        left();
        left();
        left();
        calc.keys("DEL =");
        assertEquals("1234", calc.expression());
        calc.keys("AC 12 =");
        right(); // the first press after = does not wrap; the second wraps to the start of "12"
        right();
        calc.keys("+ 5");
        assertEquals("+512", calc.expression());
    }

    @Test
    public void holdingAnArrowRepeats() throws InterruptedException {
        calc.keys("123456");
        pad(10, 30, 1500); // one step at once, then one every 100 ms after 500 ms
        calc.keys("9");
        assertTrue(calc.expression(), calc.expression().indexOf('9') < 4);
    }

    @Test
    public void historyUpAndDown() throws InterruptedException {
        calc.keys("1 + 1 = 2 + 2 = AC");
        up();
        assertEquals("2+2", calc.expression());
        assertEquals("4", calc.answer());
        up();
        assertEquals("1+1", calc.expression());
        assertEquals("2", calc.answer());
        down();
        assertEquals("2+2", calc.expression());
        left(); // the caret comes at the start of a recalled expression; ◀ wraps it to the end
        calc.keys("× 3 =");
        assertEquals("2+2×3", calc.expression());
        assertEquals("8", calc.answer());
        calc.keys("5");
        up(); // ignored while an expression is typed
        assertEquals("5", calc.expression());
    }
}
