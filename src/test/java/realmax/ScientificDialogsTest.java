/*
 * Drives the Scientific keypad's dialogs: angle unit, answer format, constants, conversions and
 * the LCD's long-press menu. Choices are made by list picks, by digits typed on a dialog's own
 * keypad, and by touches at positions computed from a spinner's size. Each test then checks the
 * expression and answer lines. The angle unit is put back to degrees after every test.
 */
package realmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import realmax.calc.settings.SettingService;
import realmax.comp.dialog.KeyboardButton;
import realmax.core.common.lcd.LCDView;
import realmax.core.common.listview.StringItemWrapper;
import realmax.core.common.listview.ViewItem;
import realmax.core.sci.answer.NumberSpinnerViewItem;
import realmax.math.common.AngleUnit;

/** The Scientific keypad's dialogs and the answer displays they lead to. */
@RunWith(RobolectricTestRunner.class)
public class ScientificDialogsTest {

    private final CalcDriver calc = new CalcDriver();

    @After
    public void backToDegrees() {
        SettingService.setAngleUnit(AngleUnit.DEGREES); // static: it would outlive this test
    }

    /**
     * The key string doubles as the assertion message, so a failure names the input that caused
     * it.
     */
    private void check(String keys, String expression, String answer) {
        calc.keys("AC " + keys);
        assertEquals(keys, expression, calc.expression());
        assertEquals(keys, answer, calc.answer());
    }

    /** The LCD's lines below the status line. */
    private List<String> shown() {
        List<String> lines = calc.lcdLines();
        // Index 0 is the status line, so the view starts at the expression.
        return lines.subList(1, lines.size());
    }

    private static List<View> dialogViews() {
        List<View> views = new ArrayList<View>();
        CalcDriver.collect(CalcDriver.dialog().getWindow().getDecorView(), views);
        return views;
    }

    /** Types digits on the open dialog's own keypad and waits for its pick. */
    private void type(String digits) {
        for (char digit : digits.toCharArray()) {
            for (View view : dialogViews()) {
                // Every KeyboardButton whose text equals the digit is clicked. The views are
                // collected again for each digit.
                if (view instanceof KeyboardButton && String.valueOf(digit).equals(((KeyboardButton) view).getText())) {
                    view.performClick();
                }
            }
        }
        CalcDriver.idleFor(600);
    }

    private static void touch(View view, float x, float y) {
        // Sends a down and an up at the same point, which forms a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        CalcDriver.idle();
    }

    /** Taps the ◀ (or ▶) box of a spinner row of the answer format dialog, as drawn. */
    private void spin(String row, boolean up, int times) {
        View window = CalcDriver.dialog().getWindow().getDecorView();
        // The whole window is drawn once into an off-screen bitmap, so the spinners have been
        // drawn before they are touched.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        for (View view : dialogViews()) {
            if (view instanceof NumberSpinnerViewItem && row.equals(((ViewItem) view).itemWrapper.getIndex())) {
                // s is the box side, the height less 16%. For h = 100: s = 84, ▶ is tapped at x =
                // w − 8 − 42 = w − 50, and ◀ at x = w − 210.
                int w = view.getWidth(), h = view.getHeight(), s = h - h * 16 / 100;
                float x = up ? w - h * 8 / 100 - s / 2f : w - s * 2.5f;
                for (int i = 0; i < times; i++) {
                    touch(view, x, h / 2f);
                }
            }
        }
    }

    @Test
    public void angleUnitDialogAndDrgMark() {
        calc.keys("DRG").choose("02");
        assertEquals("RAD", calc.lcdLines().get(0).trim());
        // SHIFT . enters π. In radians, sin(π÷2) = 1.
        check("sin ( SHIFT . ÷ 2 ) =", "sin (π÷2)", "1");
        // SHIFT ANS opens a unit dialog. Marking 180 as degrees (01) and converting to the current
        // radians gives π.
        calc.keys("AC 180 SHIFT ANS").choose("01").keys("=");
        assertEquals("180°", calc.expression());
        assertEquals("3.14159265359", calc.answer());
        calc.keys("DRG").choose("03");
        assertEquals("GRA", calc.lcdLines().get(0).trim());
        // In grads, sin⁻¹ 1 = 100.
        check("SHIFT sin 1 =", "sin⁻¹ 1", "100");
        calc.keys("DRG").choose("01");
        // Back in degrees, π marked as radians is 180, and 100 marked as grads is 90.
        calc.keys("AC SHIFT . SHIFT ANS").choose("02").keys("=");
        assertEquals("180", calc.answer());
        calc.keys("AC 100 SHIFT ANS").choose("03").keys("=");
        assertEquals("90", calc.answer());
    }

    @Test
    public void degreesMinutesSecondsEntryAndToggle() {
        calc.keys("DRG").choose("01");
        // 30° 30′ = 30 + 30/60 = 30.5.
        check("30 °′″ 30 °′″ =", "30°30′", "30.5");
        calc.keys("°′″");
        assertEquals("30°30′0″", calc.answer());
        calc.keys("°′″");
        assertEquals("30.5", calc.answer());
        // 10 + 20/60 + 30/3600 = 10.341666…, rounded to 10.3416666667.
        check("10 °′″ 20 °′″ 30 °′″ =", "10°20′30″", "10.3416666667");
        check("1.25 = °′″", "1.25", "1°15′0″");
    }

    @Test
    public void fractionsOnEntryAndOnAnAnswer() {
        check("2.75 =", "2.75", "2.75");
        calc.keys("ab/c");
        assertEquals(Arrays.asList("2.75", "3", "2", "4"), shown()); // 2 3/4: numerator, whole, denominator
        calc.keys("SHIFT ab/c");
        // SHIFT ab/c shows the improper fraction 11/4 instead.
        assertEquals(Arrays.asList("2.75", "11", "4"), shown());
        // 1/2 + 1/3 = 5/6 ≈ 0.83333333333.
        check("1 ab/c 2 + 1 ab/c 3 =", "1⁄2+1⁄3", "0.83333333333");
        calc.keys("ab/c");
        assertEquals(Arrays.asList("1⁄2+1⁄3", "5", "6"), shown());
        // 1 1⁄2 is a mixed number, so 1 + 1/2 = 1.5.
        check("1 ab/c 1 ab/c 2 =", "1⁄1⁄2", "1.5");
        check("7 SHIFT ab/c 2 =", "7⁄2", "3.5");
    }

    @Test
    public void answerFormatFixSciNormWithSpinners() {
        calc.keys("SHIFT (*)").choose("01");
        // Fix starts with 3 decimals, so 1 ÷ 3 shows 0.333.
        check("1 ÷ 3 =", "1÷3", "0.333");
        assertTrue(calc.lcd(), calc.lcdLines().get(0).contains("FIX"));
        calc.keys("SHIFT (*)");
        spin("01", false, 5); // 3 down to the least, 1
        calc.choose("01");
        assertEquals("0.3", calc.answer());
        calc.keys("SHIFT (*)");
        spin("02", true, 2); // 5 up to 7
        calc.choose("02");
        // Sci with 7 significant digits writes 1234 as 1.234000 × 10³. The LCD lines hold the
        // exponent, ×10 and the mantissa.
        check("1234 =", "1234", "1.234000");
        assertEquals(Arrays.asList("1234", "3", "×10", "1.234000"), shown());
        assertTrue(calc.lcd(), calc.lcdLines().get(0).contains("SCI"));
        calc.keys("SHIFT (*)").choose("03");
        // Norm groups thousands with commas, and the status line shows only the angle unit again.
        check("1234567 =", "1234567", "1,234,567");
        assertEquals("DEG", calc.lcdLines().get(0).trim());
    }

    @Test
    public void constantsByTapAndByTypedIndex() {
        calc.keys("2 CONST").choose("35").keys("=");
        assertEquals("2g", calc.expression());
        // Constant 35 shows as g, and 2 × 9.80665 = 19.6133.
        assertEquals("19.6133", calc.answer());
        calc.keys("AC 2 CONST");
        // Typing the index 35 on the dialog's keypad picks the same constant.
        type("35");
        calc.keys("=");
        assertEquals("19.6133", calc.answer());
    }

    @Test
    public void conversionsByTapAndByTypedIndex() {
        calc.keys("10 SHIFT CONST").choose("01").keys("=");
        assertEquals("10in → cm", calc.expression());
        // 10 in × 2.54 = 25.4 cm.
        assertEquals("25.4", calc.answer());
        calc.keys("AC 100 SHIFT CONST");
        type("38");
        calc.keys("=");
        assertEquals("100°C → °F", calc.expression());
        // 100 × 9/5 + 32 = 212 °F.
        assertEquals("212", calc.answer());
    }

    private List<StringItemWrapper> longPressLcd() {
        View lcd = calc.find(LCDView.class);
        // The finger is held 1000 ms before lifting, which the LCD treats as a long press. The
        // rows of the menu it opens are then read as items.
        lcd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        CalcDriver.idleFor(1000);
        lcd.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 50, 50, 0));
        CalcDriver.idle();
        List<StringItemWrapper> rows = new ArrayList<StringItemWrapper>();
        for (View view : dialogViews()) {
            if (view instanceof ViewItem) {
                rows.add((StringItemWrapper) ((ViewItem) view).itemWrapper);
            }
        }
        return rows;
    }

    @Test
    public void lcdLongPressCopiesAndPastes() {
        ClipboardManager clipboard = (ClipboardManager) calc.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        calc.keys("1 + 1 = 2 + 3 =");
        List<StringItemWrapper> rows = longPressLcd();
        assertEquals("Copy", rows.get(0).getValue());
        assertEquals("Copy History", rows.get(1).getValue());
        assertEquals("Paste", rows.get(2).getValue());
        calc.choose("01");
        // Copy puts only the latest calculation on the clipboard.
        assertEquals("2+3=5.0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(longPressLcd().get(2).isActive()); // "2+3=5.0" is no number
        calc.choose("02");
        // Copy History joins every entry, each followed by a newline.
        assertEquals("1+1=2.0\n2+3=5.0\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("another app", "12.5"));
        // A plain number on the clipboard enables Paste.
        assertTrue(longPressLcd().get(2).isActive());
        calc.choose("03");
        assertEquals("12.5", calc.expression());
        calc.keys("× 2 =");
        assertEquals("25", calc.answer());
        // A value with an exponent and a trailing newline is pasted as 1500.
        clipboard.setPrimaryClip(ClipData.newPlainText("another app", "1.5E3\n"));
        longPressLcd();
        calc.choose("03");
        assertEquals("1500", calc.expression());
    }
}
