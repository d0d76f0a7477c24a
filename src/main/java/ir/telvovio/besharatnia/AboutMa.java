/*
 * Shows the about layout and puts the versionName that the package manager reports for this app's
 * own package into textView; the layout's other texts come from resources.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import ir.daldara.kamikhande.R;

/** The app's name, version and a one-line description. */
public class AboutMa extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutma);
		try {
			// Looking up the app's own package needs the checked exception caught; if it fails,
			// textView keeps the layout's text.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.textView)).setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
