/*
 * Exercises the Complex and Linear Equations modes and the MODE dialog by pressing keys named in a
 * shared table. Results are read from the answer line and the LCD's status line. JUnit builds a
 * new instance per test, so each test gets a fresh driver from the field initializer.
 * resetSettings runs a master reset after each test, so a stored setting such as the POLAR complex
 * format does not reach the next one.
 */
package realmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import realmax.calc.settings.SettingService;
import realmax.common.ButtonData;
import realmax.comp.CalcButton;
import realmax.core.common.listview.ListItemWrapper;
import realmax.core.mode.ModeDialog;

/** The Complex and Linear Equations modes and the MODE dialog, driven through the app's keys. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    /** Key names (as labelled in the mode that uses them) to key ids. */
    static final Map<String, String> KEYS = new HashMap<String, String>();
    static {
        // Names and id suffixes alternate, so the split must give an even count. Some ids appear
        // twice under different names, such as small_42 as arg and :, or small_53 as ( and Y,
        // because one key is labelled differently in each mode.
        String[] pairs = ("7 large_11 8 large_12 9 large_13 4 large_21 5 large_22 6 large_23 1 large_31 "
                + "2 large_32 3 large_33 0 large_41 × large_24 + large_34 - large_35 = large_45 AC large_15 "
                + "SHIFT small_11 ALPHA small_12 DRG small_13 MODE small_21 i small_23 arg small_42 : small_42 "
                + "STO small_51 X small_52 ( small_53 Y small_53 ) small_54 (*) small_55 ≕ small_56").split(" ");
        for (int k = 0; k < pairs.length; k += 2) {
            // Every id gets the "sci_" prefix, so these names reach only keys of the
            // Scientific-style keypad.
            KEYS.put(pairs[k], "sci_" + pairs[k + 1]);
        }
    }

    final CalcDriver calc = new CalcDriver();

    @After
    public void resetSettings() {
        SettingService.masterResetSettings();
    }

    /** Presses AC, then the named keys, and returns the answer line. */
    String keys(String names) {
        // AC comes first, so each expression starts on an empty line.
        calc.press("sci_large_15");
        for (String name : names.split(" ")) {
            calc.press(KEYS.get(name));
        }
        return calc.answer();
    }

    void mode(String index) {
        calc.press(KEYS.get("MODE"));
        calc.choose(index);
    }

    String label(String key) {
        // The label is read from the button's private action field, not from its drawn text.
        ButtonData data = (ButtonData) CalcDriver.field(CalcButton.class, "action", calc.button(key));
        return data.getNormalText();
    }

    @Test
    public void modeDialogListsModesAndSwitchesKeypadAndLcd() {
        calc.press(KEYS.get("MODE"));
        assertTrue(CalcDriver.dialog() instanceof ModeDialog);
        List<View> views = new ArrayList<View>();
        // Walks the dialog's view tree and reads each row's index and value from the list
        // adapter's items.
        CalcDriver.collect(CalcDriver.dialog().getWindow().getDecorView(), views);
        List<String> rows = new ArrayList<String>();
        for (View view : views) {
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                for (int r = 0; r < list.getAdapter().getCount(); r++) {
                    ListItemWrapper row = (ListItemWrapper) list.getAdapter().getItem(r);
                    rows.add(row.getIndex() + " " + row.getValue());
                }
            }
        }
        assertEquals("[01 Scientific, 02 Graphs, 03 Complex, 04 Linear Equations, 05 Base]", rows.toString());

        // The MODE dialog opened above is still showing, so this picks Complex from it.
        calc.choose("03");
        assertEquals("DEG  COMPLEX", calc.lcdLines().get(0));
        assertEquals("i", label("sci_small_23"));
        mode("04");
        assertEquals("DEG  EQN", calc.lcdLines().get(0));
        assertEquals("X", label("sci_small_52"));
        assertEquals("≕", label("sci_small_56"));
        mode("02");
        assertEquals("DEG  GRAPH", calc.lcdLines().get(0));

        // The Scientific MODE key is kept so the test can check that the Base keypad hides it.
        View sciMode = calc.button("sci_small_21");
        mode("05");
        assertFalse(sciMode.isShown());
        assertEquals("BASE   DEC", calc.lcdLines().get(0));
        calc.press("base_small_21").choose("01");
        assertEquals("DEG  ", calc.lcdLines().get(0));
        // Back in Scientific, this key's label returns from i to X ⁻¹.
        assertEquals("X ⁻¹", label("sci_small_23"));
    }

    @Test
    public void choosingTheCurrentModeKeepsMemoryAndAnotherModeClearsIt() {
        // Stores 5 in X, and the next line reads it back in the same mode.
        keys("5 SHIFT STO X");
        mode("01");
        assertEquals("5", keys("ALPHA X ="));
        String before = calc.lcd();
        mode("01");
        assertEquals(before, calc.lcd());
        // Switching to another mode clears X, so recalling it gives 0.
        mode("03");
        assertEquals("0", keys("ALPHA X ="));
    }

    @Test
    public void complexArithmeticAndAnswerForms() {
        mode("03");
        // (1+2i)(3−i) = 3 − i + 6i − 2i² = 5 + 5i.
        assertEquals("5 + 5 i", keys("( 1 + 2 i ) × ( 3 - i ) ="));
        assertEquals("1 + 1 i", keys("1 + i ="));
        calc.press(KEYS.get("SHIFT"), KEYS.get("="));
        // SHIFT = shows 1+i in polar form: modulus √2 ≈ 1.41421356237 at 45 degrees. Pressing =
        // again goes back to rectangular form.
        assertEquals("1.41421356237 ∠ 45", calc.answer());
        calc.press(KEYS.get("="));
        assertEquals("1 + 1 i", calc.answer());
        // The result is the conjugate of 1 + 2i.
        assertEquals("1 -2 i", keys("SHIFT × ( 1 + 2 i ) ="));
        assertEquals("45", keys("arg ( 1 + i ) ="));
        // |3 + 4i| = √(9+16) = 5.
        assertEquals("5", keys("SHIFT arg ( 3 + 4 i ) ="));
        assertEquals("2", keys("2 SHIFT i 0 ="));
    }

    @Test
    public void complexFormatDialogSavesPolar() {
        mode("03");
        // SHIFT (*) opens the complex format dialog in this mode, and 02 stores the polar form.
        keys("SHIFT (*)");
        calc.choose("02");
        assertTrue(calc.lcdLines().get(0).contains("POLAR"));
        assertEquals("1.41421356237 ∠ 45", keys("1 + i ="));
        calc.press(KEYS.get("SHIFT"), KEYS.get("="));
        assertEquals("1 + 1 i", calc.answer());
        // The master reset restores the rectangular form, as the last answer shows.
        MenuTest.choose(calc, R.id.menu_master_reset);
        mode("03");
        assertEquals("1 + 1 i", keys("1 + i ="));
    }

    @Test
    public void complexFollowsTheAngleUnitSetBeforeTheSwitch() {
        calc.press(KEYS.get("DRG"));
        calc.choose("02");
        mode("03");
        // Radians were chosen before switching to Complex, so arg i is π/2 ≈ 1.57079632679 rather
        // than 90.
        assertEquals("1.57079632679", keys("arg i ="));
    }

    @Test
    public void linearEquationsShowEachUnknownAndErrors() {
        mode("04");
        // 2X+Y=5 and X−Y=1 give X=2, Y=1. Each further = moves to the next unknown and wraps back
        // to X.
        assertEquals("X= 2", keys("2 X + Y ≕ 5 : X - Y ≕ 1 ="));
        calc.press(KEYS.get("="));
        assertEquals("Y= 1", calc.answer());
        calc.press(KEYS.get("="));
        assertEquals("X= 2", calc.answer());
        // The two lines describe parallel equations with no solution, which gives a math error.
        assertEquals("Eqn Math Error", keys("X + Y ≕ 1 : X + Y ≕ 2 ="));
        // A + with no operand after it is a syntax error.
        assertEquals("Eqn Syntax Error", keys("X + ≕ 1 ="));
    }
}
