/*
 * Checks the about screen and two settings through real navigation. Each test opens a screen from
 * its grid position, changes a preference there, then launches the main activity again to see the
 * effect. Preference values persist across those launches within a test, which the second and
 * third tests depend on.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.GridView;
import android.widget.TextView;

import ir.daldara.kamikhande.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutSettingsTest extends AppTest {

	@Test
	public void aboutShowsNameVersionAndDescription() throws Exception {
		// Grid position 16 opens AboutMa, and 1.0 is the versionName the test build is expected to
		// report.
		AboutMa about = openFromGrid(16, AboutMa.class);
		assertEquals("کمی خنده", ((TextView) about.findViewById(R.id.app_name)).getText().toString());
		assertEquals("1.0", ((TextView) about.findViewById(R.id.textView)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.app_description)).getText().length() > 0);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void theChosenFontIsUsedByTheGridRows() throws Exception {
		SettingsActivity settings = openFromGrid(17, SettingsActivity.class);
		ListPreference font = (ListPreference) settings.findPreference("font");
		// Exactly two font files are offered, and the first is the default value.
		assertArrayEquals(new String[] { "fonts/byekan.TTF", "fonts/DroidNaskh-Regular.ttf" }, font.getEntryValues());
		assertEquals("fonts/byekan.TTF", font.getValue());
		font.setValue("fonts/DroidNaskh-Regular.ttf");
		GridView grid = (GridView) launch().findViewById(R.id.gridView1);
		// Row 3 is just one grid cell; its myname view should carry the newly chosen typeface.
		TextView row = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.myname);
		assertEquals("fonts/DroidNaskh-Regular.ttf", shadowOf(row.getTypeface()).getFontDescription().getFamilyName());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void withExitMsgUncheckedBackLeavesWithoutAsking() throws Exception {
		SettingsActivity settings = openFromGrid(17, SettingsActivity.class);
		CheckBoxPreference exitMsg = (CheckBoxPreference) settings.findPreference("ExitMSG");
		assertTrue(exitMsg.isChecked());
		exitMsg.setChecked(false);
		MainActivity main = launch();
		// Clears recorded dialogs, so a dialog left from launch such as the welcome one cannot
		// pass for an exit dialog.
		ShadowDialog.reset();
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
