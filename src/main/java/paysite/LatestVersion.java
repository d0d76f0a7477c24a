/*
 * Works in two stages. doInBackground downloads and parses the JSON off the main thread.
 * onPostExecute then compares its version with the app's versionCode and builds the dialog on the
 * main thread. The task keeps the activity for package info, the dialog and starting the url, and
 * every failure in either stage ends without any output.
 */
package paysite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.daldara.kamikhande.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads {"version": versionCode, "message": "...", "url": "..."} from the given address and, when
 * that version is newer than the app's, offers it in a dialog whose button opens the url.
 * No network, a bad file or a version that is not newer shows nothing.
 */
public class LatestVersion extends AsyncTask<String, Void, JSONObject> {

	private final Activity activity;

	public LatestVersion(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		try {
			// Only the first argument is used. The 10-second connect and read timeouts keep an
			// unresponsive server from holding the task indefinitely.
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			// With a non-empty buffer, read blocks until bytes arrive, so the loop ends only at
			// -1, the end of the stream.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			connection.disconnect();
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			// A bad URL, an I/O error or unparsable JSON all become null, which onPostExecute
			// treats as nothing to offer.
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(JSONObject json) {
		try {
			int own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// Example: remote version 2 against own 1 shows the dialog; 1 against 1 returns.
			if (json == null || json.getInt("version") <= own) {
				return;
			}
			// A missing url or message key throws here, and the empty catch means no dialog
			// appears.
			final String url = json.getString("url");
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_last_version);
			((TextView) dialog.findViewById(R.id.last_message_text)).setText(json.getString("message"));
			dialog.findViewById(R.id.last_btn_download).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}
}
