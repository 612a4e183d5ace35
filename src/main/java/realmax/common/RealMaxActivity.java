/*
 * Base activity that calls SettingService.rtlPatch with the application context after the
 * superclass handles creation and after each configuration change, so subclasses get the call
 * without repeating it.
 */
package realmax.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import realmax.calc.settings.SettingService;

public class RealMaxActivity extends Activity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingService.rtlPatch(getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SettingService.rtlPatch(getApplicationContext());
    }

}
