/*
 * Covers the reminder path end to end. AlarmActivity stores the time and schedules a daily alarm.
 * Firing that alarm's PendingIntent delivers the broadcast to AlarmReceiver, whose notification
 * text must exist in data.db, and off must clear both the time and the alarm. The second test
 * drives the ringtone screen with a picker result fed back directly.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;
import android.widget.TimePicker;

import ir.daldara.kamikhande.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class ReminderTest extends AppTest {

	@SuppressWarnings("deprecation")
	@Test
	public void onSchedulesADailyTextFromTheDatabaseAndOffCancelsIt() throws Exception {
		AlarmActivity alarm = openFromGrid(0, AlarmActivity.class);
		TimePicker picker = (TimePicker) alarm.findViewById(R.id.setTIME);
		// 9:05 is stored as 545 minutes and shown zero-padded as 09:05 after the on label.
		picker.setCurrentHour(9);
		picker.setCurrentMinute(5);
		alarm.findViewById(R.id.on).performClick();
		assertEquals(9 * 60 + 5, settings().getInt("alarmvalue", -1));
		assertEquals("روشن 09:05", ((TextView) alarm.findViewById(R.id.mininfo)).getText().toString());
		AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm daily = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());

		// Sending the operation queues the broadcast; idle runs onReceive on the main looper
		// before the notifications are read.
		daily.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		String text = shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT);
		SQLiteDatabase db = database();
		// Exactly one row must hold the notified text, so the text came from the database.
		assertEquals(1, db.rawQuery("SELECT id FROM texts WHERE text = ?", new String[] { text }).getCount());
		db.close();

		alarm.findViewById(R.id.off).performClick();
		assertFalse(settings().contains("alarmvalue"));
		// cancel removed the only scheduled alarm, so none is left.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void thePickedSoundIsStoredAndShown() throws Exception {
		ringtone screen = openFromGrid(1, ringtone.class);
		screen.findViewById(R.id.settoring).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
		Uri sound = Uri.parse("content://media/internal/audio/media/7");
		// Feeds a picker result back with RESULT_OK and the chosen URI, as the system picker
		// would.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
		assertEquals(sound.toString(), settings().getString("notivalue", null));
		// The expected label 7 is the URI's last path segment, which is showChosen's fallback when
		// no Ringtone title is available.
		assertEquals("7", ((TextView) screen.findViewById(R.id.ringtontext)).getText().toString());
	}
}
