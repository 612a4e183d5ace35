/*
 * Presses Scientific keypad keys on the running app through CalcDriver under Robolectric, then
 * checks the LCD's expression line and answer. Most cases go through check, which presses AC first
 * so each sequence starts from a cleared expression. State that AC does not clear carries from one
 * check to the next within a test method: Ans, the stored variables and the DRG choice made in
 * functions. JUnit builds a new instance, and so a new CalcDriver, for each test method.
 */
package realmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Scientific keypad's keys, pressed on the running app, and what the LCD then shows. */
@RunWith(RobolectricTestRunner.class)
public class ScientificKeysTest {

    private final CalcDriver calc = new CalcDriver();

    /**
     * Keys are space-separated key ids as CalcDriver.keys takes them. The key string is also the
     * assertion message, so a failure names the sequence that caused it.
     */
    private void check(String keys, String expression, String answer) {
        calc.keys("AC " + keys);
        assertEquals(keys, expression, calc.expression());
        assertEquals(keys, answer, calc.answer());
    }

    @Test
    public void arithmeticWithBracketsAndAnsContinuation() {
        // After =, an operator key starts a new expression from Ans: 2+3×4 gives 14, so ×2 shows
        // Ans×2 and answers 28.
        check("2 + 3 × 4 = × 2 =", "Ans×2", "28");
        check("( 2 + 3 ) × 4 =", "(2+3)×4", "20");
        check("8 − 3 − 1 =", "8−3−1", "4");
        // A dangling operator comes back as answer text, not as an exception.
        check("2 + =", "2+", "Syntax Error");
        // a failed evaluation leaves Ans at the last good answer
        check("6 = 2 + = AC ANS ÷ 3 =", "Ans÷3", "2");
    }

    @Test
    public void shiftAlphaHypLayersAndLongPress() {
        check("hyp cos 0 =", "cosh 0", "1");
        check("cos 60 =", "cos 60", "0.5"); // Hyp lasts for one key
        check("hyp hyp cos 0 =", "cos 0", "1"); // a second Hyp turns it off
        // Hyp and Shift together select the inverse hyperbolic layer.
        check("hyp SHIFT sin 0 =", "sinh⁻¹ 0", "0");
        check("2 SHIFT + 3 =", "23", "23"); // + has no shift layer: nothing is sent
        // No = is pressed, so the answer line shows 0 while the expression shows the variable A.
        check("ALPHA (-)", "A", "0");
        // A long press on cos sends its Shift layer, giving cos⁻¹ without a SHIFT key.
        calc.keys("AC").longPress(CalcDriver.SCI_KEYS.get("cos")).keys("0.5 =");
        assertEquals("cos⁻¹ 0.5", calc.expression());
        assertEquals("60", calc.answer());
    }

    @Test
    public void functions() {
        // The trig cases below need the unit picked here: sin 30 = 0.5 and tan⁻¹ 1 = 45 hold only
        // in degrees.
        calc.keys("DRG").choose("01");
        // Each row holds the keys, the expected expression line and the expected answer. Answers
        // of 1,000 or more are grouped with commas, and the exact error text varies by function,
        // e.g. "Math Error !" for tan 90 and "Math Error!" for 0.5!. SHIFT = types %, so 200 + 10%
        // is 200 + 20 = 220.
        String[][] cases = {
                {"√ 16 =", "√16", "4"}, {"SHIFT √ 27 =", "∛27", "3"}, {"2 √ 9 =", "2√9", "6"},
                {"3 x² =", "3²", "9"}, {"2 SHIFT x² =", "2³", "8"}, {"2 ^ 10 =", "2^10", "1,024"},
                {"3 SHIFT ^ 8 =", "3x√8", "2"}, {"3 SHIFT ^ (-) 8 =", "3x√-8", "-2"},
                {"log 100 =", "Log 100", "2"}, {"SHIFT log 2 =", "10^2", "100"},
                {"ln 1 =", "Ln 1", "0"}, {"SHIFT ln 0 =", "e^0", "1"},
                {"log ( 2 , 8 ) =", "Log (2,8)", "3"}, {"1 + 2 , 3 =", "1+2,3", "Syntax Error"},
                {"sin 30 =", "sin 30", "0.5"}, {"tan 45 =", "tan 45", "1"}, {"tan 90 =", "tan 90", "Math Error !"},
                {"SHIFT sin 0.5 =", "sin⁻¹ 0.5", "30"}, {"SHIFT cos 0.5 =", "cos⁻¹ 0.5", "60"},
                {"SHIFT tan 1 =", "tan⁻¹ 1", "45"},
                {"4 x⁻¹ =", "4⁻¹", "0.25"}, {"5 SHIFT x⁻¹ =", "5!", "120"}, {"0.5 SHIFT x⁻¹ =", "0.5!", "Math Error!"},
                {"5 SHIFT × 2 =", "5C2", "10"}, {"5 SHIFT ÷ 2 =", "5P2", "20"}, {"2 SHIFT × 5 =", "2C5", "Math Error!"},
                {"2 EXP 3 =", "2ₑ3", "2,000"}, {"7 SHIFT EXP 3 =", "7%3", "1"},
                {"200 + 10 SHIFT = =", "200+10%", "220"}, {"200 − 10 SHIFT = =", "200−10%", "180"},
                {"50 SHIFT = =", "50%", "0.5"}, {"2 SHIFT . =", "2π", "6.28318530718"},
        };
        for (String[] c : cases) {
            check(c[0], c[1], c[2]);
        }
        // Ran# gives a new value on each press, so only the range [0, 1) is checked.
        calc.keys("AC SHIFT 0 =");
        assertEquals("Ran#", calc.expression());
        double random = Double.parseDouble(calc.answer());
        assertTrue(calc.answer(), random >= 0 && random < 1);
    }

    @Test
    public void engineeringPrefixesOnShiftDigits() {
        // Shift on a digit key appends an engineering prefix that scales the number before it: 5k
        // = 5×1000 = 5,000.
        check("5 SHIFT 6 =", "5k", "5,000");
        check("3 SHIFT 7 =", "3M̲", "3,000,000");
        check("2 SHIFT 5 =", "2m", "0.002");
    }

    @Test
    public void memoryStoRclAlphaAndClear() {
        // SHIFT RCL opens STO. The first LCD line starts with STO until a variable key picks the
        // target.
        calc.keys("7 SHIFT RCL");
        assertTrue(calc.lcd(), calc.lcdLines().get(0).startsWith("STO"));
        calc.keys("(-)");
        assertEquals("7→A", calc.expression());
        assertEquals("7", calc.answer());
        check("ALPHA (-) × 2 =", "A×2", "14");
        check("RCL (-)", "A", "7");
        // each key the STO layer relabels stores into its own variable, read back on Alpha
        String[] keys = {"(-)", ",", "hyp", "sin", "cos", "tan", "°′″", "(", ")", "M+"};
        // Stores 1 to 10 in key order, so the variable behind keys[i] holds i+1.
        for (int i = 0; i < keys.length; i++) {
            calc.keys("AC " + (i + 1) + " SHIFT RCL " + keys[i]);
        }
        for (int i = 0; i < keys.length; i++) {
            // The character at i of "ABCDEFXYZM" is the variable name the expression line shows
            // for keys[i].
            check("ALPHA " + keys[i] + " =", "ABCDEFXYZM".substring(i, i + 1), String.valueOf(i + 1));
        }
        // M+ adds to M and SHIFT M+ takes away: 10 + 5 − 3 = 12.
        check("5 M+ 3 SHIFT M+ AC ALPHA M+ =", "M", "12"); // M was 10
        // ALPHA x⁻¹ types the assignment =, so B=4 stores 4 in B, which is still there after AC.
        check("ALPHA , ALPHA x⁻¹ 4 = AC ALPHA , =", "B", "4");
        // SHIFT MODE clears memory, leaving an empty expression line and the message on the answer
        // line.
        check("SHIFT MODE", "", "-- Mem Cleared --");
        // After the clear, A and M both read 0.
        check("ALPHA (-) + ALPHA M+ =", "A+M", "0");
    }
}
