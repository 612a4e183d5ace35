/*
 * Main screen activity. On creation it loads settings, registers and initializes the calculator
 * services in ServiceFactory, and builds the MainWindow that shows the calculator. Lifecycle
 * callbacks keep SettingService's running flag current, send an analytics screen view, and reapply
 * locale and preferences on configuration changes. The menu opens other screens or the store page,
 * or runs a master reset. Back press saves all engines and may leave closing to an ad's close
 * listener.
 */
package realmax.calc.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import realmax.ServiceFactory;
import realmax.calc.settings.SettingService;
import realmax.calc.settings.SettingsActivity;
import realmax.common.ButtonActionProvider;
import realmax.common.CalculatorEngineProvider;
import realmax.common.SensorService;
import realmax.common.ThemeProvider;
import realmax.common.TrackerService;
import realmax.common.impl.ButtonActionProviderImpl;
import realmax.common.impl.CalculatorEngineProviderImpl;
import realmax.common.impl.SensorServiceImpl;
import realmax.common.impl.ThemeProviderImpl;
import realmax.common.impl.TrackerServiceImpl;
import realmax.core.MainWindow;

import unnamed.MainActivityCloseListener;

/**
 * Description : Main activity class of RealMaxFree Calculator
 */
public class MainActivity extends Activity implements RealMaxCalc {

    private MainWindow mainWindow;
    private AdViewerService adViewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init captures the default locale that rtlPatch reads; without it rtlPatch finds no
        // locale and skips the patch.
        SettingService.init();
        SettingService.rtlPatch(this.getApplicationContext());
        // This stores the preferences object that later reads and saves use, including
        // AdViewer.init at the end of onCreate. It must therefore run first.
        SettingService.reloadAllSettings(PreferenceManager.getDefaultSharedPreferences(this));

        // services
        ServiceFactory.registerService(SensorService.class, SensorServiceImpl.class);
        // Each service is registered before it is fetched from the factory.
        SensorService sensor = ServiceFactory.getService(SensorService.class);
        sensor.init(this);

        ServiceFactory.registerService(ThemeProvider.class, ThemeProviderImpl.class);
        ThemeProvider theme = ServiceFactory.getService(ThemeProvider.class);
        theme.setContext(this);
        // Theme reload during settings loading happens only when a ThemeProvider is already
        // registered, so it is reloaded here, after registration and after its context is set.
        ServiceFactory.getThemeProvider().reload();

        ServiceFactory.registerService(ButtonActionProvider.class, ButtonActionProviderImpl.class);
        ServiceFactory.registerService(CalculatorEngineProvider.class, CalculatorEngineProviderImpl.class);
        // The cast relies on the line above having registered CalculatorEngineProviderImpl.
        CalculatorEngineProviderImpl eng = (CalculatorEngineProviderImpl) ServiceFactory.getCalculatorEngineProvider();
        eng.init(this);

        mainWindow = new MainWindow(this);

        // Registered as an instance; the menu handlers below log through it.
        ServiceFactory.registerService(TrackerService.class, new TrackerServiceImpl(this));
        ServiceFactory.getCalculatorEngineProvider().setMainView(mainWindow);
        setContentView(mainWindow);

        // Kept in a field for onBackPressed, and also registered for other services.
        adViewer = new AdViewer();
        adViewer.init(this);

        ServiceFactory.registerService(AdViewerService.class, adViewer);
        // Lets other code close the app through closeApplication.
        ServiceFactory.registerService(RealMaxCalc.class, this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The running flag is true between onStart/onResume and onPause.
        SettingService.setRunning(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SettingService.setRunning(true);

        // A new tracker is created on each resume, and it sends a screen view with the current
        // theme name as custom dimension 1.
        Tracker t = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        t.setScreenName("RealMaxFree MainView");
        t.send(new HitBuilders.AppViewBuilder().setCustomDimension(1, SettingService.getThemeName()).build());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Refreshes on any focus change, whether focus is gained or lost.
        mainWindow.refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SettingService.setRunning(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applySettings();
    }

    /**
     * Reapplies the locale patch and rereads every preference, then lets the window rebuild for
     * the new state.
     */
    private void applySettings() {
        SettingService.rtlPatch(this.getApplicationContext());
        SettingService.reloadAllSettings(PreferenceManager.getDefaultSharedPreferences(this));
        mainWindow.reloadOnNewConfigurations();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calculator, menu);
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            ServiceFactory.getTrackerService().sendAction("Menu", "Settings");
        } else if (id == R.id.menu_about) {
            startActivity(new Intent(this, AboutActivity.class));
            ServiceFactory.getTrackerService().sendAction("Menu", "About");
        } else if (id == R.id.rate_me) {
            // Tries the store app URI first and falls back to the web store page when no activity
            // handles it.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.realmax.calcpro")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.realmax.calcpro")));
            }
            ServiceFactory.getTrackerService().sendAction("Menu", "Rate Me");
        } else if (id == R.id.menu_help) {
            startActivity(new Intent(this, HelpActivity.class));
            ServiceFactory.getTrackerService().sendAction("Menu", "Help");
        } else if (id == R.id.menu_master_reset) {
            // Order matters here. Defaults are written to preferences first and engines are reset.
            // Then the theme provider reloads before the engines reload their theme, so they pick
            // up the default theme. Finally applySettings rereads the new preferences.
            SettingService.masterResetSettings();
            ServiceFactory.getCalculatorEngineProvider().masterReset();
            ServiceFactory.getThemeProvider().reload();
            ServiceFactory.getCalculatorEngineProvider().reloadTheme();
            ServiceFactory.getTrackerService().sendAction("Menu", "MasterReset");
            applySettings();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Engines are saved whether or not an ad appears. When an ad is shown, default back
        // handling is skipped and the close listener built from this activity takes over.
        boolean added = adViewer.showAd(new MainActivityCloseListener(this));
        ServiceFactory.getCalculatorEngineProvider().saveAllEngines();

        if (!added) {
            super.onBackPressed();
        }
    }

    @Override
    public void closeApplication() {
        // Saves engine state before finishing, matching the back-press path.
        ServiceFactory.getCalculatorEngineProvider().saveAllEngines();
        this.finish();
    }

}
