/*
 * Interface of five no-argument void methods: three reset toggles and two refresh buttons.
 */
package realmax.core.sci;

public interface ToggleButtonReSetter {

    void resetToggleOnShiftButton();

    void resetToggleOnAlphaButton();

    void resetToggleOnHypButton();

    void refreshSTORelatedButtons();

    void refreshHypButtons();
}
