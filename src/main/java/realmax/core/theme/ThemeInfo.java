package realmax.core.theme;

import android.graphics.Color;

import java.util.Map;

/**
 * Content of assets/themes/<name>.theme: the theme's colours by key, as "#RRGGBB" or "#AARRGGBB".
 */
public class ThemeInfo {

    private Map<String, String> colors;

    public int getColor(String key) {
        return Color.parseColor(colors.get(key));
    }
}
