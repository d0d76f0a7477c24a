/*
 * Checks the main screen: the 18-cell grid, the wallpaper stored under wallvalue and its
 * thumbnail, and the reshaped pay text. It also covers the welcome dialog on first launch only,
 * stepping wallpapers with a fling, and the exit dialog on back.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import ir.daldara.kamikhande.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

	private int background(View view) {
		// Compares backgrounds by the resource id they were created from, since each view gets its
		// own drawable instance.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheGridTheStoredWallpaperAndThePayText() {
		// Stored before launch, so the main screen starts from wallpaper 2.
		settings().edit().putInt("wallvalue", 2).commit();
		MainActivity main = launch();
		assertEquals(18, ((GridView) main.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertEquals(R.drawable.i2, background(main.findViewById(R.id.rl)));
		assertEquals(R.drawable.off, background(main.findViewById(R.id.i2)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_pay).getVisibility());
		String text = ((TextView) main.findViewById(R.id.txt_pay)).getText().toString();
		assertTrue(text, text.contains(PersianReshape.reshape("\u0646\u0633\u062e\u0647 \u0634\u0645\u0627")));
		// Shaped text starts at or above U+FB50, the Arabic presentation-forms range, rather than
		// in the basic Arabic block.
		assertTrue("shaped into presentation forms", text.charAt(0) >= '\uFB50');
	}

	@Test
	public void welcomeDialogShowsOnFirstLaunchOnly() {
		launch();
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome instanceof custom && welcome.isShowing());
		welcome.findViewById(R.id.btn_dialog).performClick();
		assertTrue(!welcome.isShowing());
		ShadowDialog.reset();
		// The second launch in the same test must not show the dialog again, so the first launch
		// must have recorded that it ran.
		launch();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rightToLeftFlingStepsTheWallpaperAndStoresIt() {
		MainActivity main = launch();
		int[] walls = { R.drawable.i2, R.drawable.i3, R.drawable.i1 };
		int[] thumbs = { R.id.i2, R.id.i3, R.id.i1 };
		for (int step = 0; step < 3; step++) {
			MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0);
			// A leftward swipe: x goes from 300 to 100, with x velocity -1000.
			MotionEvent to = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 210, 0);
			assertTrue(main.onFling(from, to, -1000, 0));
			// Each fling advances the stored value to 2, then 3, then wraps to 1, and the
			// background follows as i2, i3, i1.
			assertEquals(step == 2 ? 1 : step + 2, settings().getInt("wallvalue", 0));
			assertEquals(walls[step], background(main.findViewById(R.id.rl)));
			assertEquals(R.drawable.on, background(main.findViewById(thumbs[step])));
		}
	}

	@Test
	public void backAsksBeforeLeavingAndYesFinishes() {
		MainActivity main = launch();
		main.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof DialogExit && ask.isShowing());
		// Back alone only shows the dialog; the activity finishes only after yes.
		assertTrue(!main.isFinishing());
		ask.findViewById(R.id.btn_yes).performClick();
		assertTrue(main.isFinishing());
	}
}
