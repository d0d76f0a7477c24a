/*
 * Runs when the daily alarm fires. It opens the texts database, picks a random category and then a
 * random text in it, and posts that text as notification 1. It then plays the sound stored by
 * ringtone under NotiTXT, if there is one.
 */
package ir.telvovio.besharatnia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import ir.daldara.kamikhande.R;

import java.util.List;
import java.util.Random;

/** The daily reminder: a notification with a random text from data.db, and the chosen sound. */
public class AlarmReceiver extends BroadcastReceiver {

	static final String CHANNEL = "daily";

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		Random random = new Random();
		dbhandler db = new dbhandler(context).open();
		// nextInt(14) yields 0 to 13, so categories 1 to 14. Each category must hold at least one
		// text, because nextInt below rejects a size of 0.
		List<String> texts = db.getTexts(1 + random.nextInt(14));
		db.close();
		String text = texts.get(random.nextInt(texts.size()));

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Notification.Builder builder;
		// Channels exist from API 26 on; creating a channel id that already exists on every alarm
		// does not add a second channel.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
				.setContentText(text).setStyle(new Notification.BigTextStyle().bigText(text))
				.setAutoCancel(true);
		// The fixed id 1 makes each day's notification replace the previous one instead of
		// stacking.
		manager.notify(1, builder.build());

		String sound = context.getSharedPreferences(MainActivity.file, Context.MODE_PRIVATE)
				.getString(MainActivity.NotiTXT, null);
		if (sound != null) {
			Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(sound));
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}
}
