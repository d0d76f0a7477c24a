/*
 * Checks the category list screen against data.db itself. Expected texts are queried directly from
 * the copied database with the same filter and order the screen uses, so the test follows the data
 * rather than fixed strings.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import ir.daldara.kamikhande.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AndroidSQLiteTest extends AppTest {

	/**
	 * Reads back every item the adapter holds, in adapter order.
	 */
	private List<String> shown(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add((String) list.getAdapter().getItem(i));
		}
		return texts;
	}

	@Test
	public void position5ShowsTheTextsOfCategory4Only() throws Exception {
		// Grid position 5 opens category 4, which is expected to hold exactly two texts.
		AndroidSQLite screen = openFromGrid(5, AndroidSQLite.class);
		SQLiteDatabase db = database();
		Cursor c = db.rawQuery("SELECT text FROM texts WHERE category = 4 ORDER BY id", null);
		List<String> expected = new ArrayList<String>();
		while (c.moveToNext()) {
			expected.add(c.getString(0));
		}
		c.close();
		db.close();
		assertEquals(2, expected.size());
		assertEquals(expected, shown((ListView) screen.findViewById(R.id.contentlist)));
	}

	@Test
	public void tappingATextOffersToSendIt() throws Exception {
		AndroidSQLite screen = openFromGrid(2, AndroidSQLite.class);
		ListView list = (ListView) screen.findViewById(R.id.contentlist);
		// Taps the second row, position 1. Its text must be the EXTRA_TEXT of the send intent
		// wrapped inside the chooser.
		list.performItemClick(null, 1, 1);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(shown(list).get(1), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
