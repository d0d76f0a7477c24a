/*
 * Lets the user set or clear one daily reminder time. Both buttons write MainActivity's
 * preferences file, then schedule or cancel the same PendingIntent from reminder(). showState
 * re-reads the stored minutes afterwards, so the label always shows what was actually saved.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import ir.daldara.kamikhande.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The daily reminder: on stores the chosen time (minutes of the day) under alarmTXT and repeats an
 * alarm for AlarmReceiver every day at that time; off removes both.
 */
public class AlarmActivity extends Activity {

	SharedPreferences data;
	TimePicker picker;
	TextView info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_layout);
		data = getSharedPreferences(MainActivity.file, MODE_PRIVATE);
		picker = (TimePicker) findViewById(R.id.setTIME);
		picker.setIs24HourView(true);
		info = (TextView) findViewById(R.id.mininfo);
		showState();

		findViewById(R.id.on).setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The time is kept as minutes after midnight: 9:05 gives 9*60+5 = 545. The
				// Calendar and showState split it back with /60 and %60.
				int minutes = picker.getCurrentHour() * 60 + picker.getCurrentMinute();
				data.edit().putInt(MainActivity.alarmTXT, minutes).commit();
				// From API 33 notifications need a runtime grant. The request is asynchronous, and
				// the alarm is scheduled whatever the answer.
				if (Build.VERSION.SDK_INT >= 33) {
					requestPermissions(new String[] { "android.permission.POST_NOTIFICATIONS" }, 1);
				}
				Calendar at = Calendar.getInstance();
				at.set(Calendar.HOUR_OF_DAY, minutes / 60);
				at.set(Calendar.MINUTE, minutes % 60);
				at.set(Calendar.SECOND, 0);
				at.set(Calendar.MILLISECOND, 0);
				// If today's time is now or already past, the first firing moves to tomorrow.
				// setRepeating would otherwise fire at once for the past start.
				if (at.getTimeInMillis() <= System.currentTimeMillis()) {
					at.add(Calendar.DAY_OF_YEAR, 1);
				}
				alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, reminder());
				showState();
			}
		});
		findViewById(R.id.off).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data.edit().remove(MainActivity.alarmTXT).commit();
				// cancel matches an equal PendingIntent, so reminder() must build the same intent
				// and request code 0 that the on button scheduled.
				alarmManager().cancel(reminder());
				showState();
			}
		});
	}

	private AlarmManager alarmManager() {
		return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	}

	private PendingIntent reminder() {
		return PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void showState() {
		// -1 means no time is stored, since stored minutes range from 0 to 1439.
		int minutes = data.getInt(MainActivity.alarmTXT, -1);
		info.setText(minutes < 0 ? getString(R.string.off) : getString(R.string.on)
				+ " " + String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
	}
}
