/*
 * Robolectric smoke test: launches the main activity, presses six keys by id, and checks the
 * expression text and the evaluated answer.
 */
package realmax;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAndCalculatesOnItsKeys() {
        CalcDriver calc = new CalcDriver();
        // These ids are 2, +, 3, ×, 4, =. The answer 14 (2 + 12) shows that × is applied before +.
        calc.press("sci_large_32", "sci_large_34", "sci_large_33", "sci_large_24", "sci_large_21", "sci_large_45");
        assertEquals("2+3×4", calc.expression());
        assertEquals("14", calc.answer());
    }
}
