/*
 * Hosts the calculator preference screen and keeps the running calculator in step with it. Each
 * change to the default shared preferences is fed, key by key, into SettingService and then to the
 * calculator engines. The English locale patch is reapplied on create and on configuration
 * changes.
 */
package realmax.calc.settings;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import realmax.ServiceFactory;

/*
 * Description : Settings PreferenceActivity. 
 */
public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	public static class CalcluatorPreferenceFragment extends
			PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.calculator_sci_settings);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title is set before super.onCreate.
		this.setTitle("Calculator Settings");  

		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new CalcluatorPreferenceFragment())
				.commit();

		// Listens on the same default preferences that MainActivity loads, so edits in the
		// fragment reach onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);

		SettingService.rtlPatch(this.getApplicationContext());

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only the changed key is reread; the engines then refresh from the updated SettingService
		// values, so this order is needed.
		SettingService.reloadSetting(key, sharedPreferences);
		ServiceFactory.getCalculatorEngineProvider().reloadSettings();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// apply RTL patch
		SettingService.rtlPatch(this.getApplicationContext());
	}

}
