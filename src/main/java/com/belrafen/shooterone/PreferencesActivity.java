package com.belrafen.shooterone;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The options screen: the sound switch, stored in the default shared preferences under
 * "enableSound" and read by GameActivity.
 */
public class PreferencesActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PreferenceActivity saves changes to the default shared preferences, which GameActivity
		// reads on resume.
		addPreferencesFromResource(R.xml.preferences);
	}
}
