/*
 * Robolectric tests of Base mode. Keys are named by label through KEYS. keys() clears the line,
 * presses the labels and returns the LCD's last line. base() switches the numbering system before
 * the answers are checked. The tests cover digits and display grouping, logic operators and
 * shifts, number prefixes, memory variables and ANS, and clearing.
 */
package realmax;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import realmax.calc.settings.SettingService;
import realmax.comp.arrow.ControllerButton;

/** Base mode, driven through its keypad after MODE 05. */
@RunWith(RobolectricTestRunner.class)
public class BaseModeTest {

    /**
     * "(" and "X" both map to base_small_53. The tests press it as X only after RCL or ALPHA.
     */
    static final Map<String, String> KEYS = new HashMap<String, String>();
    static {
        // Tokens alternate label and id suffix, e.g. "7 large_11" gives "7" → "base_large_11". The
        // count must stay even, or pairs[k + 1] runs past the end of the array.
        String[] pairs = ("7 large_11 8 large_12 9 large_13 4 large_21 5 large_22 6 large_23 1 large_31 "
                + "2 large_32 3 large_33 0 large_41 × large_24 + large_34 - large_35 ANS large_44 = large_45 "
                + "AC large_15 SHIFT small_11 ALPHA small_12 MODE small_21 b small_22 d small_23 AND small_31 OR small_32 "
                + "XNOR small_33 XOR small_34 NOT small_35 NEG small_36 A small_41 B small_42 F small_46 "
                + "RCL small_51 >> small_52 ( small_53 X small_53 ) small_54 M+ small_56").split(" ");
        for (int k = 0; k < pairs.length; k += 2) {
            KEYS.put(pairs[k], "base_" + pairs[k + 1]);
        }
    }

    /**
     * JUnit creates one instance per test method, so each test starts from a newly launched
     * calculator.
     */
    final CalcDriver calc = new CalcDriver();

    @Before
    public void toBase() {
        // sci_small_21 is MODE on the Scientific keypad. Row "05" of the list it opens selects
        // Base.
        calc.press("sci_small_21").choose("05");
    }

    @After
    public void resetSettings() {
        // Runs after each test, even a failing one, so the next test starts from default settings.
        SettingService.masterResetSettings();
    }

    /** Presses AC, then the named keys, and returns the answer line. */
    String keys(String names) {
        // AC first, so every call evaluates on a clear line rather than continuing the previous
        // expression.
        calc.press(KEYS.get("AC"));
        for (String name : names.split(" ")) {
            calc.press(KEYS.get(name));
        }
        // After "=" this is the result. Otherwise it is whatever the last key left there, e.g. "--
        // Mem Cleared --" after SHIFT MODE.
        return calc.answer();
    }

    /** SHIFT XNOR / XOR / NOT / NEG = BIN / OCT / DEC / HEX. */
    void base(String key) {
        calc.press(KEYS.get("SHIFT"), KEYS.get(key));
    }

    @Test
    public void basesAndTheirDigitsAndDisplay() {
        base("NEG");
        // HEX: A + 5 = 10 + 5 = 15, shown as F. The first LCD line names the active base.
        assertEquals("F", keys("A + 5 ="));
        assertEquals("BASE   HEX", calc.lcdLines().get(0));
        // NOT 0 shows eight F digits, i.e. 32 one-bits, grouped in fours.
        assertEquals("FFFF,FFFF", keys("NOT 0 ="));
        // (10 + 5) × 2 = 30 decimal = 1E hex.
        assertEquals("1E", keys("( A + 5 ) × 2 ="));
        base("XOR");
        // OCT: 7 + 1 = 8 = 10 octal.
        assertEquals("10", keys("7 + 1 ="));
        base("XNOR");
        // BIN: 101 + 1 = 5 + 1 = 6 = 110.
        assertEquals("110", keys("1 0 1 + 1 ="));
        assertEquals("1111,1111,1111,1111", keys("NEG 1 ="));
        base("NOT");
        assertEquals("1,234,567", keys("1 2 3 4 5 6 7 ="));
        // 5,000,000,000 is above 2³² (4,294,967,296).
        assertEquals("Math Error !", keys("5 0 0 0 0 0 0 0 0 0 ="));
    }

    @Test
    public void logicShiftsAndPrefixes() {
        base("NOT");
        // 1100 AND 1010 = 1000 = 8. Then 101 OR 011 = 111 = 7, and 101 XOR 011 = 110 = 6.
        assertEquals("8", keys("1 2 AND 1 0 ="));
        assertEquals("7", keys("5 OR 3 ="));
        assertEquals("6", keys("5 XOR 3 ="));
        // XNOR is NOT of XOR: NOT 6 = −7 in two's complement.
        assertEquals("-7", keys("5 XNOR 3 ="));
        assertEquals("-5", keys("NEG 5 ="));
        // SHIFT with the >> key shifts left: 1 shifted by 4 is 16. Plain >> gives 32 >> 2 = 8.
        assertEquals("16", keys("1 SHIFT >> 4 ="));
        assertEquals("8", keys("3 2 >> 2 ="));
        // SHIFT d marks FF as hex: 255 + 1 = 256. On the next check, b marks 101 as binary (5) and
        // SHIFT b marks 7 as octal: 5 + 7 = 12.
        assertEquals("256", keys("SHIFT d F F + 1 ="));
        assertEquals("12", keys("b 1 0 1 + SHIFT b 7 ="));
        base("NEG");
        // In HEX, d marks 10 as decimal ten: 10 + 1 = 11 = B.
        assertEquals("B", keys("d 1 0 + 1 ="));
    }

    @Test
    public void memoryVariablesAndAns() {
        base("NOT");
        // Stores 7 in X. No answer is checked.
        keys("7 SHIFT RCL X");
        assertEquals("8", keys("ALPHA X + 1 ="));
        // ANS still holds 8, so ANS + 1 = 9.
        assertEquals("9", keys("ANS + 1 ="));
        // Adding 5 to M twice leaves M = 10.
        keys("5 M+");
        keys("5 M+");
        assertEquals("10", keys("ALPHA M+ ="));
    }

    @Test
    public void clrClearsTheVariablesAndTheHistory() {
        base("NOT");
        // Stores 5 in X and adds 6 to M, so both are non-zero before the clear.
        keys("5 SHIFT RCL X");
        keys("6 M+");
        assertEquals("-- Mem Cleared --", keys("SHIFT MODE"));
        calc.press(KEYS.get("AC"));
        // An up press on the arrow pad after AC would recall the last expression. Getting none
        // shows that the history was cleared too.
        calc.find(ControllerButton.class).pressUp();
        // pressUp bypasses CalcDriver.press, which is what normally runs the looper after a key.
        CalcDriver.idle();
        assertEquals("", calc.expression());
        // X and M both read 0 after the clear, so their sum is 0.
        assertEquals("0", keys("ALPHA X + ALPHA M+ ="));
    }
}
