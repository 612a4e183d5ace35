/*
 * Loads the active theme in reload. It reads assets/themes/<name>.theme, where the name comes from
 * SettingService, and parses the JSON into a ThemeInfo with Gson. It then resolves drawable
 * resource ids by joining that name to fixed suffixes, and loads the typefaces. Colour getters
 * query ThemeInfo by key on every call, while resource ids, typefaces and the arrow resource
 * object are cached fields that change only on the next reload. setContext must come before
 * reload, and reload before any colour getter, since both context and themeInfo start out null.
 */
package realmax.common.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import realmax.calc.settings.SettingService;
import realmax.common.Size;
import realmax.common.ThemeProvider;
import realmax.comp.arrow.ArrowImageResource;
import realmax.core.theme.ThemeInfo;

public class ThemeProviderImpl implements ThemeProvider {

    private static final int LCD_CURSOR_COLOR = Color.rgb(51, 153, 255);

    /**
     * Set by setContext; reload uses it for assets, resources and the package name, and has
     * nothing to load from without it.
     */
    private Context context;

    private int calcButtonPressedDrawable;
    private int calcButtonReleasedDrawable;

    private int calcSmallButtonPressedDrawable;
    private int calcSmallButtonReleasedDrawable;

    private int redCalcButtonPressedDrawable;
    private int redCalcButtonReleasedDrawable;

    private Typeface constDialogTypeface;

    private Typeface defaultTypeface;

    /**
     * Parsed theme JSON; stays null until a reload succeeds, and a failed parse leaves the
     * previous value in place.
     */
    private ThemeInfo themeInfo;



    /**
     * Null until setCalcWindowSize is first called.
     */
    private Size calcWindowSize;

    /**
     * Replaced by a new object on every reload, so anyone holding the old instance keeps the
     * previous theme's ids.
     */
    private ArrowImageResource arrowImageResource;

    private int lcdLeftArrowResourceId;

    private int lcdRightArrowResourceId;

    private int shellBackground;


    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCalcButtonPressedDrawable() {
        return calcButtonPressedDrawable;
    }

    @Override
    public int getCalcButtonReleasedDrawable() {
        return calcButtonReleasedDrawable;
    }

    @Override
    public void reload() {
        try {

            AssetManager assetManager = context.getAssets();
            // For theme name X this opens the asset themes/X.theme and decodes it as UTF-8; a
            // missing asset throws and lands in the catch below.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("themes/" + SettingService.getThemeName() + ".theme"), "UTF-8"));

            String line;
            StringBuilder content = new StringBuilder();
            // Lines are rejoined with a newline after each one, including the last, which the JSON
            // parser treats as whitespace.
            line = bufferedReader.readLine();
            while (line != null) {
                content.append(line);
                content.append("\n");
                line = bufferedReader.readLine();
            }
            bufferedReader.close();

            String json = content.toString();
            themeInfo = new GsonBuilder().create().fromJson(json, ThemeInfo.class);

        } catch (Exception e) {
            // Missing assets, read errors and JSON errors are all wrapped with the theme name. The
            // throw also skips every resource lookup below, so those ids keep their values from
            // the last successful reload.
            throw new RuntimeException("Theme [" + SettingService.getThemeName() + "] loading failed", e);
        }

        arrowImageResource = new ArrowImageResource();


        // Each id is looked up by name among the app's drawables; for theme X this asks for
        // X_calc_button_released. getIdentifier returns 0 when no such drawable exists, so a theme
        // missing one image yields id 0 rather than an error.
        calcButtonReleasedDrawable = context.getResources()
                .getIdentifier(SettingService.getThemeName()
                                + "_calc_button_released",
                        "drawable", context.getPackageName());
        // Pressed and released drawables are resolved in pairs for large, small and red keys,
        // giving six ids per theme.
        calcButtonPressedDrawable = context.getResources()
                .getIdentifier(SettingService.getThemeName()
                                + "_calc_button_pressed", "drawable",
                        context.getPackageName());
        calcSmallButtonReleasedDrawable = context.getResources()
                .getIdentifier(
                        SettingService.getThemeName()
                                + "_calc_small_button_released",
                        "drawable", context.getPackageName());
        calcSmallButtonPressedDrawable = context.getResources()
                .getIdentifier(
                        SettingService.getThemeName()
                                + "_calc_small_button_pressed",
                        "drawable", context.getPackageName());
        redCalcButtonReleasedDrawable = context.getResources()
                .getIdentifier(SettingService.getThemeName()
                                + "_calc_red_button_released", "drawable",
                        context.getPackageName());
        redCalcButtonPressedDrawable = context.getResources()
                .getIdentifier(SettingService.getThemeName()
                                + "_calc_red_button_pressed", "drawable",
                        context.getPackageName());

        // The arrow controller needs one released image, a pressed image per direction and a mask
        // per direction, all prefixed with the theme name like the key drawables.
        arrowImageResource.releasedImageResource = context
                .getResources().getIdentifier(
                        SettingService.getThemeName()
                                + "_arrow_controller",
                        "drawable", context.getPackageName());
        arrowImageResource.leftPressedImageResource = context
                .getResources()
                .getIdentifier(
                        SettingService.getThemeName()
                                + "_arrow_controller_left_pressed",
                        "drawable", context.getPackageName());
        arrowImageResource.rightPressedImageResource = context
                .getResources()
                .getIdentifier(
                        SettingService.getThemeName()
                                + "_arrow_controller_right_pressed",
                        "drawable", context.getPackageName());
        arrowImageResource.upPressedImageResource = context
                .getResources()
                .getIdentifier(
                        SettingService.getThemeName()
                                + "_arrow_controller_up_pressed",
                        "drawable", context.getPackageName());
        arrowImageResource.downPressedImageResource = context
                .getResources()
                .getIdentifier(
                        SettingService.getThemeName()
                                + "_arrow_controller_down_pressed",
                        "drawable", context.getPackageName());

        arrowImageResource.leftPresedMask = context
                .getResources().getIdentifier(
                        SettingService.getThemeName()
                                + "_controller_left_mask", "drawable",
                        context.getPackageName());
        arrowImageResource.rightPressedMask = context
                .getResources().getIdentifier(
                        SettingService.getThemeName()
                                + "_controller_right_mask", "drawable",
                        context.getPackageName());
        arrowImageResource.upPressedMask = context
                .getResources().getIdentifier(
                        SettingService.getThemeName()
                                + "_controller_up_mask", "drawable",
                        context.getPackageName());
        arrowImageResource.downPressedMask = context
                .getResources().getIdentifier(
                        SettingService.getThemeName()
                                + "_controller_down_mask",
                        "drawable", context.getPackageName());

        // The LCD arrows use fixed names without the theme prefix, so every theme shares the same
        // two drawables.
        lcdLeftArrowResourceId = context
                .getResources().getIdentifier("lcd_left_arrow",
                        "drawable", context.getPackageName());
        lcdRightArrowResourceId = context
                .getResources().getIdentifier("lcd_right_arrow",
                        "drawable", context.getPackageName());

        // The shell background is prefixed like the key drawables, so each theme supplies its own.
        shellBackground = context.getResources()
                .getIdentifier(SettingService.getThemeName() + "_shell",
                        "drawable", context.getPackageName());

        // Both typefaces come from the same font asset but are two separate objects, created anew
        // on each reload.
        defaultTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/cambria.ttf");
        constDialogTypeface = Typeface.createFromAsset(
                context.getAssets(),
                "fonts/cambria.ttf");
    }

    @Override
    public int getCalcSmallButtonPressedDrawable() {
        return calcSmallButtonPressedDrawable;
    }

    @Override
    public int getCalcSmallButtonReleasedDrawable() {
        return calcSmallButtonReleasedDrawable;
    }


    @Override
    public int getLargeButtonNormalTextSize() {
        // Key text sizes and vertical text positions are fixed numbers that ignore the loaded
        // theme: 45 and 90 for large keys, 35 and 85 for small ones.
        return 45;
    }

    @Override
    public int getSmallButtonNormalTextSize() {
        return 35;
    }

    @Override
    public int getLargeButtonNormalTextYPossition() {
        return 90;
    }

    @Override
    public int getSmallButtonNormalTextYPossition() {
        return 85;
    }

    @Override
    public int getRedCalcButtonPressedDrawable() {
        return redCalcButtonPressedDrawable;
    }

    @Override
    public int getRedCalcButtonReleasedDrawable() {
        return redCalcButtonReleasedDrawable;
    }

    @Override
    public Typeface getDefaultTypeFace() {
        return defaultTypeface;
    }

    @Override
    public Typeface getConstDialogTypeFace() {
        return constDialogTypeface;
    }

    @Override
    public Size getCalcWindowSize() {
        return calcWindowSize;
    }

    @Override
    public void setCalcWindowSize(int width, int height) {
        // Stores a new Size on each call, so anyone holding the earlier Size keeps the old
        // dimensions.
        calcWindowSize = new Size(width, height);
    }

    @Override
    public ArrowImageResource getArrowControllerImageResource() {
        return arrowImageResource;
    }

    @Override
    public int getLcdFontColor() {
        // Uses the key lcdFontColor; the other colour getters differ only in the key they ask
        // ThemeInfo for.
        return themeInfo.getColor("lcdFontColor");
    }

    @Override
    public int getCalculatorBgColor() {
        return themeInfo.getColor("calcBgColor");
    }

    @Override
    public int getLcdBgColor() {
        return themeInfo.getColor("lcdBgColor");
    }

    @Override
    public int getLCDLeftArrowResourceId() {
        return lcdLeftArrowResourceId;
    }

    @Override
    public int getLCDRightArrowResourceId() {
        return lcdRightArrowResourceId;
    }

    @Override
    public int getLCDCursorColor() {
        // A fixed colour, the same under every theme.
        return LCD_CURSOR_COLOR;
    }

    @Override
    public int getShellBackground() {
        return shellBackground;
    }

    @Override
    public int getButtonShiftColor() {
        return themeInfo.getColor("buttonShiftColor");
    }

    @Override
    public int getButtonAlphaColor() {
        return themeInfo.getColor("buttonAlphaColor");
    }

    @Override
    public int getButtonNormalColor() {
        return themeInfo.getColor("buttonNormalColor");
    }

    @Override
    public int getButtonAlphaShadowColor() {
        return themeInfo.getColor("buttonAlphaShadowColor");
    }

    @Override
    public int getButtonShiftShadowColor() {
        return themeInfo.getColor("buttonShiftShadowColor");
    }
}
