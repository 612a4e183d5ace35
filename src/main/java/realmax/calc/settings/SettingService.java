package realmax.calc.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import realmax.ServiceFactory;
import realmax.core.common.lcd.LcdTextSize;
import realmax.core.sci.FUNCTION_MODE;
import realmax.core.sci.answer.FORMAT;
import realmax.math.common.AngleUnit;
import realmax.math.common.json.SymbolDeserializer;
import realmax.math.common.json.SymbolSerializer;
import realmax.math.scientific.FixNumberFormatter;
import realmax.math.scientific.SciNumberFormatter;
import realmax.math.service.Symbol;

/**
 * Description : Setting service readonly, save, load operations
 */
public class SettingService {

	public static final String SCIENTIFIC_MODE = "Scientific";
	public static final String CALC_MODE = "calc_mode";
	public static final String ANGLE_UNIT = "angle_unit";
	public static final String NO_OF_HISTORY_RECORDS = "maximum_no_of_history_records";
	public static final String DEFAULT_THEME_NAME = "classic";
	public static final String SCI_FUNCTION_MODE = "sci_function_mode";
	public static final String NUM_ANS_FORMAT = "NUM_A_F";
	public static final String COMPLEX_ANS_FORMAT = "comp_a_f";
	public static final String LCD_TEXT_SIZE = "lcd_text_size";
	public static final int DEFAULT_FIX_NUMBER_FORMAT_DIGITS = 3;
	public static final int DEFAULT_SCI_NUMBER_FORMAT_DIGITS = 5;
	public static final String THEME_NAME = "themes_name";
	public static final String VIBRATION_FEEDBACK = "vibration feedback";
	public static final String ANSWER_FORMAT_FIX_DIGITS = "ANS_F_FIX_D";
	public static final String ANSWER_FORMAT_SCI_DIGITS = "ANS_F_SCI_D";
	/**
	 * Set only by reloadAllSettings; saveObject, readObject and the save methods dereference it,
	 * so reloadAllSettings must run first.
	 */
	private static Locale locale;
	private static SharedPreferences preferences;

	private static AngleUnit angleUnit;
	private static String themeName = DEFAULT_THEME_NAME;
	private static boolean vibration;
	private static FORMAT numberAnswerFormat;
	private static FORMAT complexAnswerFormat;
	private static FUNCTION_MODE functionMode;
	private static int historySize;
	private static int lcdTextSize = 0;
	
	private static boolean running;

	private static int answerFormatFixDigits;
	private static int answerFormatSciDigits;

	static {
		// These defaults hold until preferences are loaded, and the digit counts are pushed into
		// the formatters now.
		resetSettings();
		answerFormatFixDigits = DEFAULT_FIX_NUMBER_FORMAT_DIGITS;
		answerFormatSciDigits = DEFAULT_SCI_NUMBER_FORMAT_DIGITS;
	}

	/**
	 * Leaves vibration, themeName and running untouched.
	 */
	private static void resetSettings() {
		angleUnit = AngleUnit.DEGREES;
		functionMode = FUNCTION_MODE.NONE;
		historySize = 20;
		lcdTextSize = 0;

		// The formatters keep their own copies, which must stay equal to the digit fields here.
		FixNumberFormatter
				.setNumberOfDecimalPoints(DEFAULT_FIX_NUMBER_FORMAT_DIGITS);
		SciNumberFormatter
				.setMaxNuOfDigitsInAnswer(DEFAULT_SCI_NUMBER_FORMAT_DIGITS);
		answerFormatFixDigits = DEFAULT_FIX_NUMBER_FORMAT_DIGITS;
		answerFormatSciDigits = DEFAULT_SCI_NUMBER_FORMAT_DIGITS;

		numberAnswerFormat = FORMAT.Norm;
		complexAnswerFormat = FORMAT.ComplexNorm;
	}

	/**
	 * initialize locale
	 */
	public static void init() {
		// Captured once. rtlPatch may later set the default to English, but this keeps the
		// original, so the patch still applies on later calls.
		locale = Locale.getDefault();
	}

	/**
	 * Set angle unit
	 * @param angleUnit
	 */
	public static void setAngleUnit(AngleUnit angleUnit) {
		SettingService.angleUnit = angleUnit;
	}

	/**
	 * get angle unit
	 * @return angle unit
	 */
	public static AngleUnit getAngleUnit() {
		return angleUnit;
	}

	/**
	 * Reload all the settings
	 * @param prefs : recently loaded shared preferences
	 */
	public static void reloadAllSettings(SharedPreferences prefs) {
		preferences = prefs;
		reloadSetting(ANGLE_UNIT, prefs);
		reloadSetting(VIBRATION_FEEDBACK, prefs);
		reloadSetting(NO_OF_HISTORY_RECORDS, prefs);
		reloadSetting(ANSWER_FORMAT_FIX_DIGITS, prefs);
		reloadSetting(ANSWER_FORMAT_SCI_DIGITS, prefs);
		reloadSetting(NUM_ANS_FORMAT, prefs);
		reloadSetting(COMPLEX_ANS_FORMAT, prefs);
		reloadSetting(THEME_NAME, prefs);
		reloadSetting(SCI_FUNCTION_MODE, prefs);
		reloadSetting(LCD_TEXT_SIZE, prefs);
	}

	/**
	 * get the vibration status
	 * @return vibration feedback is on or off
	 */
	public static boolean isVibration() {
		return vibration;
	}

	/**
	 * Sets vibration on or off
	 * @param vibration : vibration on(true) or off(false)
	 */
	public static void setVibration(boolean vibration) {
		SettingService.vibration = vibration;
	}

	/**
	 * reload setting for given key
	 * @param key : key
	 * @param prefs : recently modified preference
	 */
	public static void reloadSetting(String key, SharedPreferences prefs) {
		// Keys not listed here are ignored.
		if (key.equals(ANGLE_UNIT)) {
			String angle_unit = prefs.getString(ANGLE_UNIT, null);
			// A missing or unknown name leaves the unit unchanged.
			if (angle_unit != null) {
				if (angle_unit.equals(AngleUnit.RADIAN.name())) {
					setAngleUnit(AngleUnit.RADIAN);
				} else if (angle_unit.equals(AngleUnit.DEGREES.name())) {
					setAngleUnit(AngleUnit.DEGREES);
				} else if (angle_unit.equals(AngleUnit.GRADIAN.name())) {
					setAngleUnit(AngleUnit.GRADIAN);
				}
			}
		} else if (key.equals(VIBRATION_FEEDBACK)) {
			setVibration(prefs.getBoolean(VIBRATION_FEEDBACK, true));
		} else if (key.equals(NO_OF_HISTORY_RECORDS)) {
			// Stored as strings; parseInt throws NumberFormatException on non-numeric text.
			historySize = Integer.parseInt(prefs.getString(
					NO_OF_HISTORY_RECORDS, "20"));
		} else if (key.equals(ANSWER_FORMAT_FIX_DIGITS)) {
			setAnswerFormatFixDigits(Integer.parseInt(prefs.getString(
					ANSWER_FORMAT_FIX_DIGITS,
					String.valueOf(DEFAULT_FIX_NUMBER_FORMAT_DIGITS))));
		} else if (key.equals(ANSWER_FORMAT_SCI_DIGITS)) {
			setAnswerFormatSciDigits(Integer.parseInt(prefs.getString(
					ANSWER_FORMAT_SCI_DIGITS,
					String.valueOf(DEFAULT_SCI_NUMBER_FORMAT_DIGITS))));
		} else if (key.equals(NUM_ANS_FORMAT)) {
			// valueOf throws IllegalArgumentException for a stored name FORMAT does not have.
			numberAnswerFormat = FORMAT.valueOf(prefs.getString(NUM_ANS_FORMAT,
					FORMAT.Norm.name()));
		} else if (key.equals(COMPLEX_ANS_FORMAT)) {
			complexAnswerFormat = FORMAT.valueOf(prefs.getString(
					COMPLEX_ANS_FORMAT, FORMAT.ComplexNorm.name()));
		} else if (key.equals(THEME_NAME)) {
			themeName = prefs.getString(THEME_NAME, DEFAULT_THEME_NAME);
			// Skipped during MainActivity's first reloadAllSettings, which runs before the theme
			// provider is registered.
			if (ServiceFactory.getThemeProvider() != null) {
				ServiceFactory.getThemeProvider().reload();
				ServiceFactory.getCalculatorEngineProvider().reloadTheme();
			}
		} else if (key.equals(SCI_FUNCTION_MODE)) {
			String functionModeName = prefs.getString(SCI_FUNCTION_MODE,
					null);
			if (functionModeName != null) {
				// A missing value keeps the current mode; an unknown name throws
				// IllegalArgumentException.
				functionMode = FUNCTION_MODE.valueOf(functionModeName);
			}
		} else if (key.equals(LCD_TEXT_SIZE)) {
			lcdTextSize = Integer.parseInt(prefs.getString(LCD_TEXT_SIZE, "0"));
		}

	}

	/**
	 * Set answer format fix digits
	 * @param answerFormatFixDigits 
	 */
	private static void setAnswerFormatFixDigits(int answerFormatFixDigits) {
		// The formatter is updated together with the field so both report the same count.
		FixNumberFormatter.setNumberOfDecimalPoints(answerFormatFixDigits);
		SettingService.answerFormatFixDigits = answerFormatFixDigits;
	}

	/**
	 * set answer format Sci digits
	 * @param answerFormatSciDigits 
	 */
	private static void setAnswerFormatSciDigits(int answerFormatSciDigits) {
		SciNumberFormatter.setMaxNuOfDigitsInAnswer(answerFormatSciDigits);
		SettingService.answerFormatSciDigits = answerFormatSciDigits;
	}

	/**
	 * get Answer format fix digits
	 * @return answer format fix digits
	 */
	public static int getAnswerFormatFixDigits() {
		return answerFormatFixDigits;
	}

	/**
	 * get answer format sci digits
	 * @return : answer format sci digits
	 */
	public static int getAnswerFormatSciDigits() {
		return answerFormatSciDigits;
	}

	/**
	 * save answer mode, fix format digits and sci format digits
	 * @param format : format
	 * @param fix : fix format digits
	 * @param sci : sci format digits
	 */
	public static void saveAnswerModeFixAndSciDigits(FORMAT format, int fix,
			int sci) {
		// Round-trips through toString, so FORMAT's toString must return the constant name.
		numberAnswerFormat = FORMAT.valueOf(format.toString());
		setAnswerFormatFixDigits(fix);
		setAnswerFormatSciDigits(sci);

		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(NUM_ANS_FORMAT, format.name());
		edit.putString(ANSWER_FORMAT_FIX_DIGITS, String.valueOf(fix));
		edit.putString(ANSWER_FORMAT_SCI_DIGITS, String.valueOf(sci));

		// commit writes synchronously, and registered change listeners are notified of each key.
		edit.commit();
	}

	/**
	 * get number answer format
	 * @return number answer format
	 */
	public static FORMAT getNumberAnswerFormat() {
		return numberAnswerFormat;

	}

	/**
	 * get complex anaswer format
	 * @return complex answer format
	 */
	public static FORMAT getComplexAnswerFormat() {
		return complexAnswerFormat;

	}

	/**
	 * getThemeName
	 * @return theme name
	 */
	public static String getThemeName() {
		return themeName;
	}

	/**
	 * get history size
	 * @return history size
	 */
	public static int getHistorySize() {
		return historySize;
	}

	/**
	 * save angle
	 * @param angleUnit : save the specified angle unit
	 */
	public static void saveAngle(AngleUnit angleUnit) {
		setAngleUnit(angleUnit);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(ANGLE_UNIT, angleUnit.name());
		edit.commit();
	}
	
	/**
	 * Save to key and object value
	 * @param key : save key
	 * @param value : value to save
	 */
	public static void saveObject(String key, Object value) {
		// Only @Expose fields are written; NaN and infinities are allowed in the JSON.
		Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
				.excludeFieldsWithoutExposeAnnotation()
				.registerTypeAdapter(Symbol.class, new SymbolDeserializer())
				.registerTypeAdapter(Symbol.class, new SymbolSerializer())
				.create();
		String json = gson.toJson(value);

		// Stored form: JSON bytes in a zip entry "obj", then Base64 text; readObject undoes these
		// steps in reverse order.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);
		ZipEntry entry = new ZipEntry("obj");
		try {
			zos.putNextEntry(entry);
			// getBytes uses the default charset, the same one readObject's new String decodes
			// with.
			zos.write(json.getBytes());
			// Closing finishes the zip; bytes taken before this would be an incomplete archive.
			zos.close();

			String encodedJSONString = Base64.encodeToString(
					baos.toByteArray(), Base64.DEFAULT);

			SharedPreferences.Editor edit = preferences.edit();
			edit.putString(key, encodedJSONString);
			edit.commit();
		} catch (IOException e) {
			// On failure nothing is saved and the previous value stays.
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	public static <T> T readObject(String key, Class<T> type, T defaultValue) {
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Symbol.class, new SymbolDeserializer())
				.registerTypeAdapter(Symbol.class, new SymbolSerializer())
				.create();
		// A missing key skips straight to defaultValue.
		String encodedJSONString = preferences.getString(key, null);

		if (encodedJSONString != null) {
			try {

				ZipInputStream zin = new ZipInputStream(
						new ByteArrayInputStream(Base64.decode(
								encodedJSONString, Base64.DEFAULT)));

				// Only the first entry is read, matching the single entry that saveObject writes.
				zin.getNextEntry();

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				int size;
				// Copies in 2048-byte chunks until read returns -1 at the end of the entry.
				while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, size);
				}
				out.flush();

				zin.close();

				return (T) gson.fromJson(new String(out.toByteArray()), type);
			} catch (Exception e) {
			}
		}
		// Reached for a missing key and also for any decode or parse failure, which the empty
		// catch swallows.
		return defaultValue;
	}
	
	/**
	 * get current mode
	 * @return current mode
	 */
	public static String getCurrentMode() {
		// null when no mode has been saved.
		String calcMode = readObject(CALC_MODE, String.class, null);
		return calcMode;
	}
	
	/**
	 * save calculator mode
	 * @param calcMode : calculator mode
	 */
	public static void saveCalcMode(String calcMode) {
		saveObject(CALC_MODE, calcMode);
	}
	
	/**
	 * set RTL patch if needed
	 * @param context : current context
	 */
	public static void rtlPatch(Context context) {
		// Checks the first character of the locale's name in its own language; a right-to-left
		// script switches the app to English.
		boolean rtl = false;

		if (locale != null) {
			String languageName = locale.getDisplayName(locale);
			rtl = (Character.getDirectionality(languageName.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT || Character
					.getDirectionality(languageName.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC);
		}
		if (rtl) {
			Configuration c = context.getResources().getConfiguration();
			// Sets both the JVM default and the resources' configuration, so lookups and
			// default-locale formatting both use English.
			Locale.setDefault(Locale.ENGLISH);
			c.locale = Locale.ENGLISH;
			context.getResources().updateConfiguration(c,
					context.getResources().getDisplayMetrics());
		}
	}
	
	/**
	 * Set flag to indicate Application is running or not.
	 * @param running : running or not(paused)
	 */
	public static void setRunning(boolean running) {
		SettingService.running = running;
	}
	
	/**
	 * get the value of application running.
	 * @return is runnings or not
	 */
	public static boolean isRunning() {
		return running;
	}

	/**
	 * saves function mode
	 * @param functionMode : function mode
	 */
	public static void saveFunctionMode(FUNCTION_MODE functionMode) {
		SettingService.functionMode = functionMode;
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(SCI_FUNCTION_MODE, functionMode.name());
		edit.commit();
	}

	/**
	 * get Function Mode
	 * @return function mode
	 */
	public static FUNCTION_MODE getFunctionMode() {
		return functionMode;
	}

	/**
	 * get Lcd Text size
	 * @return lcd text side
	 */
	public static LcdTextSize getLcdTextSize() {
		// Any nonzero value selects the large size.
		return lcdTextSize == 0 ? LcdTextSize.SMALL_SIZE
				: LcdTextSize.LARGE_SIZE;
	}

	/**
	 * Reset Back to default settings
	 */
	public static void masterResetSettings() {
		// resetSettings leaves vibration and themeName as they were; the defaults written next
		// reach them only on the next reloadAllSettings.
		resetSettings();
		saveToDefaultSettings();
	}

	/**
	 * save to default settings
	 */
	public static void saveToDefaultSettings() {
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(VIBRATION_FEEDBACK, true);
		edit.putString(ANGLE_UNIT, AngleUnit.DEGREES.name());
		edit.putString(NO_OF_HISTORY_RECORDS, "20");
		// Text forms of the DEFAULT_ digit constants, kept as strings because reloadSetting parses
		// strings.
		edit.putString(ANSWER_FORMAT_FIX_DIGITS, "3");
		edit.putString(ANSWER_FORMAT_SCI_DIGITS, "5");
		edit.putString(NUM_ANS_FORMAT, FORMAT.Norm.toString());
		edit.putString(COMPLEX_ANS_FORMAT, FORMAT.ComplexNorm.name());
		edit.putString(THEME_NAME, DEFAULT_THEME_NAME);
		edit.putString(SCI_FUNCTION_MODE, FUNCTION_MODE.NONE.name());
		edit.putString(LCD_TEXT_SIZE, "0");
		edit.commit();
		
		//default initialize the scientific mode
		saveObject(CALC_MODE, SCIENTIFIC_MODE);
	}
	
	/**
	 * save complex answer format
	 * @param complexAnswerFormat : complex answer format
	 */
	public static void saveComplexAnswerFormat(FORMAT complexAnswerFormat) {
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(COMPLEX_ANS_FORMAT, complexAnswerFormat.name());
		edit.commit();
		SettingService.complexAnswerFormat = complexAnswerFormat;
	}

}
