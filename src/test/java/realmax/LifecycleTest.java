/*
 * Checks that the calculator's state survives a full restart. Each test enters something and
 * leaves through Back or the OFF key. relaunch then tears down the finishing activity and builds a
 * fresh driver. The new LCD must show the saved mode, expression, history and variables.
 */
package realmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import realmax.comp.arrow.ControllerButton;

/** Quitting saves the work (no ad is shown on the way out); the next start restores it. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Only valid after an action that has already ended the activity, which the first assertion
     * checks. The controller then runs pause, stop and destroy in that order before a new driver
     * starts the app again.
     */
    static CalcDriver relaunch(CalcDriver calc) {
        assertTrue(calc.activity.isFinishing());
        calc.controller.pause().stop().destroy();
        return new CalcDriver();
    }

    @Test
    public void backSavesTheModeExpressionAndHistory() {
        CalcDriver calc = new CalcDriver();
        // By the key table in ModesTest, these keys are 2 + 3 =, so one history entry exists
        // before quitting.
        calc.press("sci_large_32", "sci_large_34", "sci_large_33", "sci_large_45");
        calc.press("sci_small_21").choose("05");                  // Base
        // Down and up are both sent, so the activity sees a complete Back press.
        calc.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        calc.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        calc = relaunch(calc);
        assertTrue(calc.lcd().startsWith("BASE"));
        calc.press("base_small_21").choose("01");                 // Scientific
        // The restored expression 2+3 is shown without an answer line.
        assertEquals(Arrays.asList("DEG  ", "2+3"), calc.lcdLines());
        calc.press("sci_large_15");
        // After AC, the up arrow brings back the history entry, and its answer 5 proves the
        // history was restored.
        calc.find(ControllerButton.class).pressUp();
        CalcDriver.idle();
        assertEquals(Arrays.asList("DEG  ", "2+3", "5"), calc.lcdLines());
    }

    @Test
    public void offSavesTheExpressionAndVariables() {
        CalcDriver calc = new CalcDriver();
        calc.press("sci_large_11", "sci_large_24", "sci_large_12", "sci_large_45", "sci_small_56"); // 7×8= M+
        calc.press("sci_large_21", "sci_small_11", "sci_large_15");                                 // 4 OFF
        calc = relaunch(calc);
        // Only the typed 4 comes back, as an unevaluated expression.
        assertEquals(Arrays.asList("DEG  ", "4"), calc.lcdLines());
        calc.press("sci_large_15", "sci_small_12", "sci_small_56", "sci_large_45");                 // AC M =
        // M holds 56, the 7×8 result added before OFF, so variables persist as well.
        assertEquals(Arrays.asList("DEG  ", "M", "56"), calc.lcdLines());
    }
}
