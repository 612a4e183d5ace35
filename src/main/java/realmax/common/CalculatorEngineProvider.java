/*
 * Contract for a registry of calculator engines keyed by mode name. It tracks the current mode and
 * its engine, notifies change listeners, and passes theme reloads, settings reloads, saves and
 * master resets on to the registered engines.
 */
package realmax.common;

import java.util.List;

import realmax.core.CalculatorEngine;
import realmax.core.CalculatorEngineChangeListener;
import realmax.core.theme.RealMaxRelativeLayout;

public interface CalculatorEngineProvider {

    public CalculatorEngine getEngine(String mode);

    public void registerEngine(String mode, CalculatorEngine engine, CalculatorEngineConfig engineConfig);

    public List<String> getAllModes();

    public void changeMode(String mode);

    public CalculatorEngine getCurrentEngine();

    public void openModeChangeDialog();

    public void registerEngineChangeListener(CalculatorEngineChangeListener listener);

    public void reloadTheme();

    public void reloadSettings();

    public void saveAllEngines();

    public void setMainView(RealMaxRelativeLayout mainView);

    public void masterReset();


}
