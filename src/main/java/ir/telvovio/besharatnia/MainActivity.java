/*
 * Main menu screen: a grid of 30 image tiles opens other screens, and a right-to-left fling cycles
 * through three background wallpapers. The wallpaper index is stored as an int under the wall key
 * in the "settings" preferences. onCreate refreshes the bundled database, builds the grid, applies
 * the saved wallpaper, sets the pay text from the "lite" flag, and shows a welcome dialog on first
 * launch only. Touches reach the fling handler through onTouchEvent and gestureScanner, and the
 * back button goes through FinishThis, which may show an exit dialog.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

import ir.daldara.kamikhande.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import paysite.LatestVersion;
import paysite.PaySite;

public class MainActivity extends Activity implements GestureDetector.OnGestureListener {
	/**
	 * Fling thresholds in pixels (distance) and pixels per second (velocity), as GestureDetector
	 * reports them to onFling.
	 */
	private static final int SWIPE_MIN_DISTANCE = 6;
	private static final int SWIPE_MAX_OFF_PATH = 125;
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;

	/**
	 * file names the preferences store; the other strings are keys inside it. wall holds the
	 * wallpaper index 1 to 3.
	 */
	public static String file = "settings";
	public static String scrTXT = "scrvalue";
	public static String colorTXT = "colorvalue";
	public static String alarmTXT = "alarmvalue";
	public static String NotiTXT = "notivalue";
	public static String wall = "wallvalue";
	public static String splash = "splashvalue";
	public static String ProMODE = "profesional";
	ImageView wallThumb1, wallThumb2, wallThumb3;
	Button btnAlarm, btn, btn2, btn3, ringtone;
	View btn_pay;
	TextView txt_pay;
	Animation anima;
	SharedPreferences prefs;
	SharedPreferences data;
	TextView textView1, textView2, textView3, textView4, textView5, textView6,
			textView7, textView8, textView9, textView10, textView11,
			textView12, textView13, textView14, textView15, textView16,
			textView17;
	GridView gridView;
	private GestureDetector gestureScanner;
	View rootLayout;

	@Override
	public void onBackPressed() {
		// FinishThis either shows the exit dialog or finishes; the transition below is applied in
		// both cases.
		FinishThis();
		overridePendingTransition(R.anim.enter_dropin, R.anim.exit_dropout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Runs before any view setup, so the database is replaced before other screens can open
		// it.
		copydb();

		gestureScanner = new GestureDetector(this);
		data = getSharedPreferences(file, MODE_PRIVATE);

		anima = AnimationUtils.loadAnimation(this, R.anim.fide_in);

		// setup must run before setbackround, because setbackround uses rootLayout and the
		// thumbnails that setup assigns.
		setup();
		setbackround();
		btn_pay = findViewById(R.id.btn_pay);
		txt_pay = (TextView) findViewById(R.id.txt_pay);
		// "settings" is the same store as file, so data still points at the wallpaper preferences
		// that onFling later edits.
		data = getSharedPreferences("settings", 0);
		boolean lite = data.getBoolean("lite", false);

		// The "lite" flag, default false, picks the pay message and hides btn_pay when set.
		if (lite == true) {
			txt_pay.setText(PersianReshape
					.reshape("\u0634\u0645\u0627\u0646\u0633\u062e\u0647 \u0646\u0627\u0645\u062d\u062f\u0648\u062f\u0631\u0627 \u062f\u0631\u0627\u062e\u062a\u06cc\u0627\u0631\u062f\u0627\u0631\u06cc\u062f."));
			btn_pay.setVisibility(View.GONE);
		} else
			txt_pay.setText(PersianReshape
					.reshape("\u0646\u0633\u062e\u0647 \u0634\u0645\u0627\u0645\u062d\u062f\u0648\u062f\u0645\u06cc\u0628\u0627\u0634\u062f.\n\u0627\u0632 \u0627\u06cc\u0646\u062c\u0627\u0628\u0647 \u0646\u0633\u062e\u0647 \u0646\u0627\u0645\u062d\u062f\u0648\u062f\u0627\u0631\u062a\u0642\u0627\u0621\u062f\u0647\u06cc\u062f."));

		// Tapping the pay text opens PaySite whether or not lite is set.
		txt_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(), PaySite.class));
			}
		});
		final SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// "yekbar" defaults to true, so the welcome dialog shows on first launch; writing false
		// right after show keeps it from showing again.
		if (sharedPrefs.getBoolean("yekbar", true)) {

			custom welcome = new custom(MainActivity.this);

			// The window itself is transparent, so only the dialog's own layout is drawn.
			welcome.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			welcome.show();
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean("yekbar", false);
			editor.commit();
		}

	}

	private void copydb() {

		// Opens and closes the handler before the size check below.
		dbhandler db = new dbhandler(this);
		db.open();
		db.close();

		String DB_PATH = getDatabasePath("data.db").getPath();
		File f = new File(DB_PATH);
		// A database file under 100000 bytes is deleted and rebuilt from the asset of the same
		// name. A larger file, or no file at all, is left as it is.
		if (f.exists()) {
			if (f.length() < 100000) {
				f.delete();
				Log.v("TAG", "File IS DELETE");
				try {
					InputStream in = getAssets().open("data.db");
					OutputStream out = new FileOutputStream(DB_PATH);
					// Transfer bytes from in to out
					byte[] buffer = new byte[1024];
					int length;
					// Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
					// Write errors are caught below; the streams are not closed on that path.
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
					in.close();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					Log.v("TAG", "ioexeption");
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressWarnings("static-access")
	private void setbackround() {
		data = getSharedPreferences(file, MODE_PRIVATE);
		// The stored index, default 1, picks the background and the thumbnail marked with the off
		// drawable. Any value outside 1 to 3 changes neither.
		int walls = data.getInt(wall, 1);
		switch (walls) {
		case 1: {
			rootLayout.setBackgroundResource(R.drawable.i1);
			wallThumb1.setBackgroundResource(R.drawable.off);
			break;
		}
		case 2: {
			rootLayout.setBackgroundResource(R.drawable.i2);
			wallThumb2.setBackgroundResource(R.drawable.off);
			break;
		}
		case 3: {
			rootLayout.setBackgroundResource(R.drawable.i3);
			wallThumb3.setBackgroundResource(R.drawable.off);
			break;
		}
		}

		// Starts the LatestVersion task on the given URL. Exceptions thrown while starting it are
		// ignored, so screen setup goes on.
		try {
			new LatestVersion(this)
					.execute(new String[] { "http://update.example/json_1.json" });
		} catch (Exception e) {

		}
	}

	private void setup() {
		wallThumb1 = (ImageView) findViewById(R.id.i1);
		wallThumb2 = (ImageView) findViewById(R.id.i2);
		wallThumb3 = (ImageView) findViewById(R.id.i3);
		rootLayout = findViewById(R.id.rl);

		String[] titles = getResources().getStringArray(R.array.titles);

		gridView = (GridView) findViewById(R.id.gridView1);

		// Builds the adapter from the titles array and 30 drawables. getCount uses the titles
		// length, so the array must not have more than 30 entries.
		MainAdapter mAdapter = new MainAdapter(this, titles, new int[] {
				R.drawable.smile1, R.drawable.smile2, R.drawable.smile3,
				R.drawable.smile4, R.drawable.smile5, R.drawable.smile6,
				R.drawable.smile7, R.drawable.smile8, R.drawable.smile9,
				R.drawable.smile10, R.drawable.smile11, R.drawable.smile12,
				R.drawable.smile13, R.drawable.smile14, R.drawable.smile15,
				R.drawable.smile16, R.drawable.smile17, R.drawable.smile18,
				R.drawable.smile19, R.drawable.smile20, R.drawable.smile21,
				R.drawable.smile22, R.drawable.smile23, R.drawable.smile24,
				R.drawable.smile25, R.drawable.smile26, R.drawable.smile27,
				R.drawable.smile28, R.drawable.smile29, R.drawable.smile30 });
		// Wraps the adapter so grid cells fade in. The wrapper needs the grid passed to
		// setAbsListView before it is set as the adapter.
		AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(mAdapter);
		animationAdapter.setAbsListView(gridView);
		gridView.setAdapter(animationAdapter);
		Typeface.createFromAsset(getAssets(), "fonts/byekan.TTF");
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions 2 to 15 all use this one AndroidSQLite intent, each adding a different
				// extra key.
				Intent intent = new Intent(MainActivity.this,
						AndroidSQLite.class);
				// Position 0 opens alarms, 1 ringtones, 16 about and 17 settings. For positions 2
				// to 15 the key is "j" plus (position minus 1): position 5 adds "j4" with value
				// "Center". Other positions do nothing.
				switch (position) {
				case 0: {
					Intent alarm = new Intent(MainActivity.this,
							AlarmActivity.class);
					startActivity(alarm);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 1: {
					Intent sound = new Intent(MainActivity.this, ringtone.class);
					startActivity(sound);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 2: {
					intent.putExtra("j1", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 3: {
					intent.putExtra("j2", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 4: {
					intent.putExtra("j3", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 5: {
					intent.putExtra("j4", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 6: {
					intent.putExtra("j5", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 7: {
					intent.putExtra("j6", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 8: {
					intent.putExtra("j7", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 9: {
					intent.putExtra("j8", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 10: {
					intent.putExtra("j9", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 11: {
					intent.putExtra("j10", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 12: {
					intent.putExtra("j11", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 13: {
					intent.putExtra("j12", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 14: {
					intent.putExtra("j13", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 15: {
					intent.putExtra("j14", "Center");
					startActivity(intent);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}

				case 16: {
					Intent about = new Intent(MainActivity.this, AboutMa.class);
					startActivity(about);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				case 17: {
					Intent set = new Intent(MainActivity.this,
							SettingsActivity.class);
					startActivity(set);
					overridePendingTransition(R.anim.top_to_down,
							R.anim.fide_out);
					break;
				}
				}
			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Every activity-level touch goes to the detector, which calls back into the
		// OnGestureListener methods below.
		return gestureScanner.onTouchEvent(me);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returns true so the down event counts as handled.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// A fling that drifts more than 125 px vertically is ignored, whatever its direction.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				return false;
			}
			// Right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// A right-to-left fling needs more than 6 px of travel and more than 100 px/s
				// horizontal speed. It advances the index 1→2→3 and wraps 3 back to 1, and commits
				// the new index before the screen is updated.
				SharedPreferences.Editor editor = data.edit();
				int i = data.getInt(wall, 1);
				if (i < 3) {
					i = i + 1;
					editor.putInt(wall, i);

					editor.commit();
				} else {
					i = 1;
					editor.putInt(wall, 1);
					editor.commit();
				}
				Log.d("item=", "=" + i);
				// Applies the new index: setwall changes the background, the matching thumbnail is
				// set, and the fade-in animation restarts on the root layout. The other fling
				// directions are matched but do nothing.
				switch (i) {
				case 1: {
					setwall(i);
					wallThumb1.setBackgroundResource(R.drawable.off);
					wallThumb1.setBackgroundResource(R.drawable.on);
					rootLayout.startAnimation(anima);
					break;
				}
				case 2: {
					setwall(i);
					wallThumb2.setBackgroundResource(R.drawable.off);
					wallThumb2.setBackgroundResource(R.drawable.on);
					rootLayout.startAnimation(anima);
					break;
				}
				case 3: {
					setwall(i);
					wallThumb3.setBackgroundResource(R.drawable.off);
					wallThumb3.setBackgroundResource(R.drawable.on);
					rootLayout.startAnimation(anima);
					break;
				}

				}

			}

			else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) {

			}
		} catch (Exception exception) {
		}
		return true;
	}

	/**
	 * Sets only the background for indexes 1 to 3; any other value leaves it unchanged.
	 */
	private void setwall(int i) {
		switch (i) {
		case 1: {
			rootLayout.setBackgroundResource(R.drawable.i1);
			break;
		}
		case 2: {
			rootLayout.setBackgroundResource(R.drawable.i2);
			break;
		}
		case 3: {
			rootLayout.setBackgroundResource(R.drawable.i3);
			break;
		}
		}

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * "ExitMSG", default true, decides between showing DialogExit and finishing at once with the
	 * top_to_down transition.
	 */
	private void FinishThis() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this.getApplicationContext());

		if (sharedPrefs.getBoolean("ExitMSG", true)) {
			new DialogExit(this).show();
		} else {
			finish();

			overridePendingTransition(R.anim.top_to_down, R.anim.top_to_down);
		}
	}
}
