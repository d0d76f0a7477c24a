/*
 * Shows the preference screen built from the internal XML resource. Its values go to the default
 * shared preferences, where the main screen reads font and ExitMSG.
 */
package ir.telvovio.besharatnia;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import ir.daldara.kamikhande.R;

/** The default preferences "font" and "ExitMSG". */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.internal);
	}
}
