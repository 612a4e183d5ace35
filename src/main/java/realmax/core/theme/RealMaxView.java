package realmax.core.theme;

/**
 * A view that reads its look from the current theme again when refreshTheme is called.
 */
public interface RealMaxView {

    void refreshTheme();
}
