/*
 * Lets the user choose the reminder's sound. The button opens the system picker for notification
 * sounds, with the stored URI preselected. onActivityResult saves or removes the result under
 * NotiTXT in MainActivity's file, and AlarmReceiver plays that same value. showChosen relabels the
 * screen from what was stored.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.daldara.kamikhande.R;

/** Chooses the reminder's sound with the system picker and stores its URI under NotiTXT. */
public class ringtone extends Activity {

	/**
	 * Request code that lets onActivityResult ignore results from any other start.
	 */
	static final int PICK_SOUND = 1;
	SharedPreferences data;
	TextView chosen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ringtone);
		data = getSharedPreferences(MainActivity.file, MODE_PRIVATE);
		chosen = (TextView) findViewById(R.id.ringtontext);
		showChosen();
		findViewById(R.id.settoring).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				pick.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
				String sound = data.getString(MainActivity.NotiTXT, null);
				if (sound != null) {
					pick.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(sound));
				}
				startActivityForResult(pick, PICK_SOUND);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Backing out of the picker gives a code other than RESULT_OK, which leaves the stored
		// sound as it was.
		if (requestCode != PICK_SOUND || resultCode != RESULT_OK) {
			return;
		}
		Uri uri = result.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		// A null picked URI is the picker's silent choice, so the key is removed and AlarmReceiver
		// then plays nothing.
		if (uri == null) {
			data.edit().remove(MainActivity.NotiTXT).commit();
		} else {
			data.edit().putString(MainActivity.NotiTXT, uri.toString()).commit();
		}
		showChosen();
	}

	private void showChosen() {
		String sound = data.getString(MainActivity.NotiTXT, null);
		if (sound == null) {
			chosen.setText(R.string.off);
			return;
		}
		// A sound that is gone (or that no player knows) has no Ringtone: its URI's end stands in.
		Uri uri = Uri.parse(sound);
		Ringtone picked = RingtoneManager.getRingtone(this, uri);
		chosen.setText(picked != null ? picked.getTitle(this) : uri.getLastPathSegment());
	}
}
