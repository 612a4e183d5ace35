/*
 * Exercises the calculator's options menu by passing fake menu items to onOptionsItemSelected.
 * Intents for started activities are read back through Robolectric shadows and rebuilt as real
 * activities. The Settings fragment's preferences are changed directly, and the running calculator
 * must reflect them. Vibration, theme drawables, the store link and the logged analytics events
 * are also inspected through shadows. Tests that change a stored setting set it back before they
 * end.
 */
package realmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import realmax.calc.main.AboutActivity;
import realmax.calc.main.HelpActivity;
import realmax.calc.settings.SettingsActivity;
import realmax.comp.CalcButton;
import realmax.comp.arrow.ControllerButton;

/** The options menu of the calculator: Settings, theme, vibration, Master Reset, Help, About, Rate Me. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Selects the item and lets the resulting work run. It then returns the intent the activity
     * asked to start, which the callers pass to start or read for its data.
     */
    static Intent choose(CalcDriver calc, int itemId) {
        calc.activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        CalcDriver.idle();
        return shadowOf(calc.activity).getNextStartedActivity();
    }

    /**
     * Fails fast if the intent targets another class. setup() then drives the activity through
     * creation up to being visible, so its views and content are ready to inspect.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        CalcDriver.idle();
        return activity;
    }

    /**
     * SettingsActivity places its preference screen in android.R.id.content, so looking the
     * fragment up there gives direct access to every preference.
     */
    static PreferenceFragment settings(CalcDriver calc) {
        SettingsActivity settings = start(SettingsActivity.class, choose(calc, R.id.menu_settings));
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static void set(PreferenceFragment screen, String key, String value) {
        ((ListPreference) screen.findPreference(key)).setValue(value);
        CalcDriver.idle();
    }

    static void touchDown(CalcButton key) {
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN at (5,5) and no up event, which leaves the key in its pressed
        // state. That is enough for the pressed drawable and the vibration to appear.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /** The text of the asset page the activity's web view loaded. */
    static String page(Activity activity) throws Exception {
        // Assumes the web view is the first child of the content view.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded URL is an asset URL. Stripping the prefix leaves the path that
        // AssetManager.open expects.
        String asset = shadowOf(web).getLastLoadedUrl().replace("file:///android_asset/", "");
        try (Scanner in = new Scanner(activity.getAssets().open(asset), "UTF-8")) {
            // With the "\A" delimiter, the Scanner returns the whole stream as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void settingsOfferValuesTheCodeParsesAndReachTheCalculatorAtOnce() {
        CalcDriver calc = new CalcDriver();
        PreferenceFragment screen = settings(calc);
        // The keys must match the preference keys exactly, including "vibration feedback" with its
        // space.
        for (String key : new String[] {"angle_unit", "vibration feedback", "maximum_no_of_history_records",
                "lcd_text_size", "NUM_A_F", "ANS_F_FIX_D", "ANS_F_SCI_D", "comp_a_f", "themes_name"}) {
            Preference pref = screen.findPreference(key);
            assertNotNull(key, pref);
            if (pref instanceof ListPreference) {
                // each offered value is read back by SettingService.reloadSetting, which throws on one it cannot parse
                String before = ((ListPreference) pref).getValue();
                // Every entry value is stored in turn, and the original is put back afterwards so
                // later tests see the old setting.
                for (CharSequence value : ((ListPreference) pref).getEntryValues()) {
                    set(screen, key, value.toString());
                }
                set(screen, key, before);
            }
        }
        set(screen, "angle_unit", "RADIAN");
        set(screen, "NUM_A_F", "Fix");
        set(screen, "ANS_F_FIX_D", "2");
        // cos 7 = (per the key table, cos, 7, =). In radians, cos 7 ≈ 0.7539, which Fix with 2
        // decimals shows as 0.75.
        calc.press("sci_small_45", "sci_large_11", "sci_large_45");
        assertEquals(Arrays.asList("RAD  FIX  ", "cos 7", "0.75"), calc.lcdLines());
        set(screen, "angle_unit", "DEGREES");
        set(screen, "NUM_A_F", "Norm");
        set(screen, "ANS_F_FIX_D", "3");
    }

    @Test
    public void historySizeSettingCapsTheHistory() {
        CalcDriver calc = new CalcDriver();
        set(settings(calc), "maximum_no_of_history_records", "10");
        // Twelve calculations, 1+1 through 12+1, are entered under a cap of 10 records.
        for (int n = 1; n <= 12; n++) {
            calc.keys("AC " + n + " + 1 =");
        }
        calc.keys("AC");
        // With ten records kept (3+1 to 12+1), ten presses walk back to 3+1. The assertion expects
        // the eleventh press to stay on 3+1, which shows the two oldest records were dropped.
        for (int k = 0; k < 11; k++) {
            calc.find(ControllerButton.class).pressUp();
            CalcDriver.idle();
        }
        assertEquals("3+1", calc.expression());
        set(settings(calc), "maximum_no_of_history_records", "20");
    }

    @Test
    public void themeSettingReloadsTheTheme() {
        CalcDriver calc = new CalcDriver();
        settings(calc);
        CalcButton seven = calc.button("sci_large_11");
        touchDown(seven);
        // While the key is held down, the classic theme's pressed drawable is its background.
        assertEquals(R.drawable.classic_calc_button_pressed, shadowOf(seven.getBackground()).getCreatedFromResId());
        // opening Settings stored "classic"; dropping it changes the theme setting back to its default, classic
        PreferenceManager.getDefaultSharedPreferences(calc.activity).edit().remove("themes_name").commit();
        CalcDriver.idle();
        // The background is replaced by the released drawable even though no up event was sent,
        // which shows the theme was reapplied to the keys.
        assertEquals(R.drawable.classic_calc_button_released, shadowOf(seven.getBackground()).getCreatedFromResId());
    }

    @Test
    public void keysVibrateUnlessVibrationIsOff() {
        CalcDriver calc = new CalcDriver();
        ShadowVibrator vibrator = shadowOf((Vibrator) calc.activity.getSystemService(Context.VIBRATOR_SERVICE));
        touchDown(calc.button("sci_large_11"));
        assertTrue(vibrator.isVibrating());
        // Each key vibrates for 15 ms, so idling 100 ms is enough for the vibration to end.
        assertEquals(15, vibrator.getMilliseconds());
        CalcDriver.idleFor(100);
        assertFalse(vibrator.isVibrating());
        CheckBoxPreference vibration = (CheckBoxPreference) settings(calc).findPreference("vibration feedback");
        // setChecked stores the change, and the next key press must not vibrate. The preference is
        // checked again at the end of the test.
        vibration.setChecked(false);
        touchDown(calc.button("sci_large_12"));
        assertFalse(vibrator.isVibrating());
        vibration.setChecked(true);
    }

    @Test
    public void masterResetRestoresTheDefaultsInScientificMode() {
        CalcDriver calc = new CalcDriver();
        // Moves several settings away from their defaults first: radians, Sci answer format, a
        // 2+3= history entry, and finally Base mode.
        calc.press("sci_small_13").choose("02");                  // RAD
        calc.press("sci_small_11", "sci_small_55").choose("02");  // Sci
        calc.press("sci_large_32", "sci_large_34", "sci_large_33", "sci_large_45");
        calc.press("sci_small_21").choose("05");                  // Base
        assertTrue(calc.lcd().startsWith("BASE"));
        choose(calc, R.id.menu_master_reset);
        calc.button("sci_small_11");
        assertEquals(Arrays.asList("DEG  ", "0"), calc.lcdLines());
        calc.find(ControllerButton.class).pressUp();               // the history is empty
        CalcDriver.idle();
        assertEquals(Arrays.asList("DEG  ", "0"), calc.lcdLines());
        // cos 60 = 0.5 only holds in degrees with the Norm format, so both were reset.
        calc.press("sci_small_45", "sci_large_23", "sci_large_41", "sci_large_45");
        assertEquals(Arrays.asList("DEG  ", "cos 60", "0.5"), calc.lcdLines());
    }

    @Test
    public void helpShowsThePageOnModesAndKeys() throws Exception {
        String help = page(start(HelpActivity.class, choose(new CalcDriver(), R.id.menu_help)));
        assertTrue(help, help.contains("Scientific") && help.contains("Base") && help.contains("SHIFT"));
    }

    @Test
    public void aboutShowsItsPage() throws Exception {
        String about = page(start(AboutActivity.class, choose(new CalcDriver(), R.id.menu_about)));
        assertTrue(about, about.contains("<title>About</title>"));
    }

    @Test
    public void rateMeOpensTheStoreOrElseItsWebPage() {
        CalcDriver calc = new CalcDriver();
        // With activity checking on, startActivity fails for an intent that no registered handler
        // resolves. Each link is therefore tried only once a handler for it exists.
        shadowOf(calc.activity.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.realmax.calcpro");
        Uri market = Uri.parse("market://details?id=com.realmax.calcpro");
        // Order matters. Only the web handler exists at first, so the web page opens. After the
        // market handler is added too, the store link is chosen.
        for (Uri uri : new Uri[] {web, market}) {
            ResolveInfo handler = new ResolveInfo();
            handler.activityInfo = new ActivityInfo();
            // The scheme serves only as a distinct package name for each fake handler.
            handler.activityInfo.packageName = uri.getScheme();
            handler.activityInfo.name = "Viewer";
            shadowOf(calc.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), handler);
            assertEquals(uri, choose(calc, R.id.rate_me).getData());
        }
    }

    @Test
    public void usageEventsReachTheAnalytics() {
        CalcDriver calc = new CalcDriver();
        calc.press("sci_large_11", "sci_large_45");
        choose(calc, R.id.menu_about);
        List<String> hits = new ArrayList<String>();
        // The analytics calls are expected to be logged under the Tracker tag, and the test reads
        // them from there.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        // Three events in order: the screen view carrying the theme, the press of = with value 1,
        // and the About menu choice.
        assertEquals(Arrays.asList("UA-00000000-0 RealMaxFree MainView {dimension1=classic}",
                "UA-XXXXXXXX-X null {category=Button Press : SCI_NONE, action==, value=1}",
                "UA-XXXXXXXX-X null {category=Menu, action=About, value=1}"), hits);
    }
}
