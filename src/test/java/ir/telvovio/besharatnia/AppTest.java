/*
 * Base for the Robolectric tests. launch resolves the launcher activity through the manifest and
 * sets it up fully. openFromGrid taps a cell on a fresh main screen, and next builds the activity
 * that the tap started after asserting its class. settings and database read the same stores the
 * app writes.
 */
package ir.telvovio.besharatnia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.GridView;

import ir.daldara.kamikhande.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way the launcher does and follows it from screen to screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected SharedPreferences settings() {
		// The same file the app writes through MainActivity.file, so tests see the stored alarm,
		// sound, wallpaper and purchase values; mode 0 is MODE_PRIVATE.
		return context().getSharedPreferences("settings", 0);
	}

	/** The data.db that the app copied into place, for reading. */
	protected SQLiteDatabase database() {
		return SQLiteDatabase.openDatabase(context().getDatabasePath("data.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	/** The launcher's intent, resolved through the manifest. */
	protected MainActivity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context().getPackageName());
		// Takes the first match, so launching fails if the manifest declares no launcher activity.
		String name = context().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		main.setClassName(context(), name);
		return (MainActivity) Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	/** The activity that the last start asked for, set up as the system would. */
	protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T openFromGrid(int position, Class<T> type) throws Exception {
		MainActivity main = launch();
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		// performItemClick needs a view, so one is built from the adapter for the same position
		// and the grid's listener sees that cell as tapped.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return next(main, type);
	}

	protected void idle() {
		// Runs pending main-looper work, such as a broadcast delivery or an AsyncTask's
		// onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
