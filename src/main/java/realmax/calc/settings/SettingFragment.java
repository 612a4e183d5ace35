/*
 * Preference fragment that loads the scientific settings screen only when its "settings" argument
 * is "general"; any other value leaves it empty.
 */
package realmax.calc.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Description : Settings Fragment
 */
public class SettingFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String settings = getArguments().getString("settings");

		if ("general".equals(settings)) {
			addPreferencesFromResource(R.xml.calculator_sci_settings);
		}
	}

}
