/*
 * Maps mode names to calculator engines and their configs, and tracks which mode is current. init
 * registers five modes: Scientific, Graphs, Complex and Linear Equations all share one
 * ScientificEngine and differ only in the config pushed onto it, while Base gets its own
 * BaseEngine with a null config. engineSet holds each distinct engine once, so settings reloads,
 * saves, theme refreshes and resets reach the shared engine once rather than four times.
 * changeMode only records the name; fireEngineChangeEvent applies the mode's config and tells the
 * listeners.
 */
package realmax.common.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import realmax.calc.settings.SettingService;
import realmax.common.CalculatorEngineConfig;
import realmax.common.CalculatorEngineProvider;
import realmax.core.CalculatorEngine;
import realmax.core.CalculatorEngineChangeListener;
import realmax.core.base.BaseEngine;
import realmax.core.mode.ModeDialog;
import realmax.core.sci.FUNCTION_MODE;
import realmax.core.sci.SciCalculatorEngineConfig;
import realmax.core.sci.ScientificEngine;
import realmax.core.theme.RealMaxRelativeLayout;
import realmax.math.scientific.ComplexExpressionEvaluator;
import realmax.math.scientific.ScientificExpressionEvaluatorV2;

import unnamed.CalculatorEngineSelectListener;

public class CalculatorEngineProviderImpl implements CalculatorEngineProvider {

    private Context context;

    private Map<String, CalculatorEngine> engines = new HashMap<String, CalculatorEngine>();

    private Map<String, CalculatorEngineConfig> engineConfigs = new HashMap<String, CalculatorEngineConfig>();

    private Set<CalculatorEngine> engineSet = new HashSet<CalculatorEngine>();

    /**
     * Mode names in registration order, without duplicates; getAllModes returns this list itself,
     * so callers also see later registrations.
     */
    private List<String> modes = new LinkedList<String>();

    private ScientificExpressionEvaluatorV2 scientificEvaluator;

    private ComplexExpressionEvaluator complexEvaluator;

    /**
     * Default until init finds a saved mode; getEngine compares the requested mode against it to
     * decide whether to push a config.
     */
    private String currentMode = "Scientific";

    private List<CalculatorEngineChangeListener> changeListeners = new ArrayList<CalculatorEngineChangeListener>();

    private RealMaxRelativeLayout mainView;

    public void init(Context c) {
        this.context = c;

        ScientificEngine scientificEngine = new ScientificEngine(c);
        SciCalculatorEngineConfig sciCalculatorEngineConfig = new SciCalculatorEngineConfig();
        sciCalculatorEngineConfig.function_mode = FUNCTION_MODE.NONE;
        // Scientific, Graphs and Linear Equations share the one lazily created scientific
        // evaluator; only Complex uses the complex evaluator.
        sciCalculatorEngineConfig.evaluator = getScientificExpressionEvaluator();
        registerEngine("Scientific", scientificEngine, sciCalculatorEngineConfig);

        sciCalculatorEngineConfig = new SciCalculatorEngineConfig();
        sciCalculatorEngineConfig.function_mode = FUNCTION_MODE.GRAPH;
        sciCalculatorEngineConfig.evaluator = getScientificExpressionEvaluator();
        registerEngine("Graphs", scientificEngine, sciCalculatorEngineConfig);

        sciCalculatorEngineConfig = new SciCalculatorEngineConfig();
        sciCalculatorEngineConfig.evaluator = getComplexEvaluator();
        sciCalculatorEngineConfig.function_mode = FUNCTION_MODE.COMPLEX;
        registerEngine("Complex", scientificEngine, sciCalculatorEngineConfig);

        sciCalculatorEngineConfig = new SciCalculatorEngineConfig();
        sciCalculatorEngineConfig.function_mode = FUNCTION_MODE.EQN;
        sciCalculatorEngineConfig.evaluator = getScientificExpressionEvaluator();
        registerEngine("Linear Equations", scientificEngine, sciCalculatorEngineConfig);

        BaseEngine baseEngine = new BaseEngine(c);
        registerEngine("Base", baseEngine, null);


        String savedMode = SettingService.getCurrentMode();
        if (savedMode != null)
            currentMode = savedMode;
    }

    public static String setCurrentMode(CalculatorEngineProviderImpl engineProvider , String mode) {
        return engineProvider.currentMode = mode;
    }

    public static String getCurrentMode(CalculatorEngineProviderImpl engineProvider) {
        return engineProvider.currentMode;
    }

    public ScientificExpressionEvaluatorV2 getScientificExpressionEvaluator() {
        if (scientificEvaluator == null) {
            scientificEvaluator = new ScientificExpressionEvaluatorV2();
        }
        return scientificEvaluator;
    }

    public ComplexExpressionEvaluator getComplexEvaluator() {
        if (complexEvaluator == null) {
            complexEvaluator = new ComplexExpressionEvaluator();
        }
        return complexEvaluator;
    }

    @Override
    public CalculatorEngine getEngine(String mode) {
        CalculatorEngine calculatorEngine = engines.get(mode);
        String oldMode = getCurrentMode(this);

        // Applies the mode's config only when the requested mode differs from the current one. For
        // example, with current mode Scientific, getEngine("Complex") loads the Complex config
        // into the shared engine, while getEngine("Scientific") returns the engine unchanged. An
        // unknown mode yields null.
        if (calculatorEngine != null && !oldMode.equals(mode)) {

            CalculatorEngineConfig config = engineConfigs.get(mode);

            calculatorEngine.setConfig(config);

        }
        return calculatorEngine;
    }

    @Override
    public void registerEngine(String mode, CalculatorEngine engine,
                               CalculatorEngineConfig config) {
        // Registering an existing mode replaces its engine and config but keeps its place in
        // modes; the config may be null, as it is for Base.
        engines.put(mode, engine);
        engineConfigs.put(mode, config);
        engineSet.add(engine);
        if (!modes.contains(mode)) {
            modes.add(mode);
        }
    }

    @Override
    public List<String> getAllModes() {
        return modes;
    }

    @Override
    public void changeMode(String mode) {
        currentMode = mode;
    }

    @Override
    public CalculatorEngine getCurrentEngine() {
        // Passes the current mode to getEngine, which then applies no config because the two modes
        // match.
        return getEngine(currentMode);
    }

    @Override
    public void openModeChangeDialog() {
        // Needs the context stored by init, otherwise the dialog is built with null; the dialog
        // receives a listener that holds this provider.
        ModeDialog modeDialog = new ModeDialog(context, new CalculatorEngineSelectListener(this), false);
        modeDialog.setAutoResize(true);
        modeDialog.show();
    }

    public void fireEngineChangeEvent() {
        if (changeListeners != null) {

            // The current mode must be registered, otherwise engine is null and setConfig throws;
            // the config is set here explicitly because getEngine skips it for the current mode.
            String mode = getCurrentMode(this);
            CalculatorEngine engine = getEngine(mode);
            engine.setConfig(engineConfigs.get(mode));

            for (CalculatorEngineChangeListener calculatorEngineChangeListener : changeListeners) {
                calculatorEngineChangeListener.onCalculatorEngineChanged(engine);
            }
        }
    }

    @Override
    public void registerEngineChangeListener(CalculatorEngineChangeListener listener) {
        changeListeners.add(listener);
    }


    @Override
    public void reloadSettings() {
        for (CalculatorEngine engine : engineSet) {
            engine.reloadSettings();
        }
    }

    @Override
    public void saveAllEngines() {
        // Saves the current mode name first, then each distinct engine once.
        SettingService.saveCalcMode(getCurrentMode(this));
        for (CalculatorEngine engine : engineSet) {
            engine.save();
        }
    }

    @Override
    public void reloadTheme() {
        // The main view is optional; engines are refreshed whether or not one was set.
        if (mainView != null)
            mainView.refreshTheme();

        for (CalculatorEngine engine : engineSet) {
            engine.refresh();
        }
    }

    @Override
    public void setMainView(RealMaxRelativeLayout mainView) {
        this.mainView = mainView;
    }

    @Override
    public void masterReset() {
        // Engines are reset first and the mode is then reloaded from settings, so the change event
        // hands listeners the already reset engine with its mode's config.
        for (CalculatorEngine engine : engineSet)
            engine.masterReset();

        setCurrentMode(this, SettingService.getCurrentMode());

        fireEngineChangeEvent();
    }

}
