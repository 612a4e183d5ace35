/*
 * Starts MainActivity under Robolectric and acts on its view tree. A key is found by matching each
 * CalcButton's private action field against the ButtonData registered for its id. The main looper
 * is drained after every press, so posted work finishes before a test reads state. LCD text is
 * captured by drawing the LCDView onto a Canvas that records its drawText calls, grouped by
 * baseline y. expression() reads the view's field instead. SCI_KEYS and keys() let tests type
 * Scientific labels instead of ids.
 */
package realmax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import realmax.calc.main.MainActivity;
import realmax.common.ButtonActionProvider;
import realmax.common.ButtonData;
import realmax.comp.CalcButton;
import realmax.core.common.lcd.LCDView;

/**
 * Drives the running calculator as a user does: presses its keys by their ids, taps dialog rows,
 * and reads what the LCD draws.
 */
public class CalcDriver {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public CalcDriver() {
        // setup() takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs everything posted during startup, so the first test action sees the settled state.
        idle();
    }

    public static void idle() {
        // Runs every task already due on the paused main looper, without advancing the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the fake clock by millis and runs the tasks that come due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the keys with the given ids, e.g. "sci_large_31" for 1. */
    public CalcDriver press(String... keyIds) {
        for (String id : keyIds) {
            // performClick goes through the view's click handling as a tap would. Idling after
            // each key keeps the UI work each press posts in order.
            button(id).performClick();
            idle();
        }
        return this;
    }

    public CalcDriver longPress(String keyId) {
        button(keyId).performLongClick();
        idle();
        return this;
    }

    public CalcButton button(String keyId) {
        // A key is identified by its ButtonData object from the provider, not by text.
        ButtonData data = ServiceFactory.getService(ButtonActionProvider.class).getAction(keyId);
        List<View> views = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            // Compares by reference. isShown also rejects a key whose own or any parent's
            // visibility hides it.
            if (view instanceof CalcButton && field(CalcButton.class, "action", view) == data && view.isShown()) {
                return (CalcButton) view;
            }
        }
        throw new AssertionError("no key " + keyId + " on screen");
    }

    public <T extends View> T find(Class<T> type) {
        List<View> views = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            // Returns the first visible match in pre-order, so an outer view wins over a nested
            // one of the same type.
            if (type.isInstance(view) && view.isShown()) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    static void collect(View view, List<View> out) {
        // Pre-order: a parent is added before its children.
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one recorded, so isShowing decides. Tests use
        // null to assert that a dialog closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the row of the open list dialog whose index label is the given one, e.g. "03". */
    public CalcDriver choose(String index) {
        List<View> views = new ArrayList<View>();
        // An open dialog is required; with none, dialog() is null and this line throws
        // NullPointerException.
        collect(dialog().getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Rows are built fresh from the adapter, so entries not yet laid out can be
                    // chosen too. Each row's tag must be a ListItemWrapper, or the cast throws.
                    // performClick reaches only the row's own click listener, not a ListView item
                    // listener.
                    View row = list.getAdapter().getView(i, null, list);
                    if (index.equals(((realmax.core.common.listview.ListItemWrapper) row.getTag()).getIndex())) {
                        row.performClick();
                        idle();
                        return this;
                    }
                }
            }
        }
        throw new AssertionError("no row " + index);
    }

    /** The LCD's lines as drawn, top to bottom; characters drawn on one baseline are joined. */
    public List<String> lcdLines() {
        LCDView lcd = find(LCDView.class);
        // Text drawn with the cursor's paint, matched by reference, is dropped, so the caret never
        // appears in the lines.
        final Paint cursorPaint = (Paint) field(LCDView.class, "cursorPaint", lcd);
        // Keyed by baseline y. The TreeMap iterates by ascending y, which is top to bottom on
        // screen.
        final TreeMap<Float, StringBuilder> lines = new TreeMap<Float, StringBuilder>();
        // Only the three drawText overloads are overridden. All other drawing goes to the plain,
        // bitmap-less Canvas.
        Canvas recorder = new Canvas() {
            void add(String text, float y, Paint paint) {
                if (paint != cursorPaint && !text.isEmpty()) {
                    // Pieces on one baseline join in draw order, not by x. For example, "BASE" and
                    // "   HEX" give "BASE   HEX". Keys must be equal floats, so text drawn at a
                    // slightly different y starts a separate line.
                    lines.computeIfAbsent(y, k -> new StringBuilder()).append(text);
                }
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                add(new String(text, index, count), y, paint);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                add(text, y, paint);
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                add(text.substring(start, end), y, paint);
            }
        };
        // Runs the view's whole drawing pass against the recorder, so the lines reflect the LCD's
        // current state.
        lcd.draw(recorder);
        List<String> out = new ArrayList<String>();
        for (StringBuilder line : lines.values()) {
            out.add(line.toString());
        }
        return out;
    }

    /** Everything the LCD draws, its lines joined by " | ". */
    public String lcd() {
        return String.join(" | ", lcdLines());
    }

    /** The expression line of the LCD. */
    public String expression() {
        LCDView lcd = find(LCDView.class);
        // Reads the private field, not the drawn text, so caret drawing never appears in it.
        return ((String) field(LCDView.class, "expression", lcd));
    }

    /** The answer as the LCD draws it: the last line. */
    public String answer() {
        List<String> lines = lcdLines();
        // At least one line must be drawn. An LCD that draws no text makes get(-1) throw
        // IndexOutOfBoundsException.
        return lines.get(lines.size() - 1);
    }

    static Object field(Class<?> type, String name, Object target) {
        try {
            // getDeclaredField searches only the given class, not superclasses. Callers pass the
            // declaring class, e.g. CalcButton for "action" even on a CalcRedButton.
            Field f = type.getDeclaredField(name);
            // Lets get() read private fields.
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test with the reflection error attached.
            throw new AssertionError(e);
        }
    }

    /** Scientific key ids by their labels, e.g. "×" is sci_large_24 and "hyp" is sci_small_43. */
    static final java.util.Map<String, String> SCI_KEYS = new java.util.HashMap<String, String>();

    static {
        // Lower keypad, row-major, five keys per row: index i maps to sci_large_(i/5+1)(i%5+1).
        // For example, "=" at index 19 gives 19/5+1 = 4 and 19%5+1 = 5, so sci_large_45.
        String[] large = {"7", "8", "9", "DEL", "AC", "4", "5", "6", "×", "÷", "1", "2", "3", "+", "−", "0", ".", "EXP", "ANS", "="};
        // Upper keypad, six keys per row. Empty strings hold the places of unlabelled keys. For
        // example, "√" at index 13 gives 13/6+1 = 3 and 13%6+1 = 2, so sci_small_32.
        String[] small = {"SHIFT", "ALPHA", "DRG", "", "", "", "MODE", "CONST", "x⁻¹", "", "", "", "ab/c", "√", "x²", "^", "log", "ln",
                "(-)", ",", "hyp", "sin", "cos", "tan", "RCL", "°′″", "(", ")", "(*)", "M+"};
        for (int i = 0; i < large.length; i++) {
            SCI_KEYS.put(large[i], "sci_large_" + (i / 5 + 1) + (i % 5 + 1));
        }
        for (int i = 0; i < small.length; i++) {
            // Without this check, every blank slot would map "" and the last one, sci_small_26,
            // would win.
            if (!small[i].isEmpty()) {
                SCI_KEYS.put(small[i], "sci_small_" + (i / 6 + 1) + (i % 6 + 1));
            }
        }
    }

    /**
     * Presses Scientific keys named by their labels, separated by spaces, e.g. "2 + 3 × 4 =" or
     * "SHIFT sin 0.5 ="; a token that is no label, such as "2.75", is typed character by character.
     */
    public CalcDriver keys(String labels) {
        // Trims first and splits on runs of whitespace, so extra spaces are harmless.
        for (String token : labels.trim().split("\\s+")) {
            // Whole-token labels are tried first, so "EXP" or "SHIFT" is one key, while "123" is
            // not a label and becomes 1, 2, 3.
            if (SCI_KEYS.containsKey(token)) {
                press(SCI_KEYS.get(token));
            } else {
                for (char c : token.toCharArray()) {
                    // Each character must itself be a label, e.g. "." in "2.75".
                    press(SCI_KEYS.get(String.valueOf(c)));
                }
            }
        }
        return this;
    }
}
