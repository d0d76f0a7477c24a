/*
 * Opens data.db through SQLiteOpenHelper with empty create and upgrade hooks, so the schema and
 * rows are whatever file is already there. Callers chain open(), read with getTexts, then close.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts database. Its content comes from the asset data.db, which MainActivity.copydb puts in
 * place of the file that this helper first creates.
 */
public class dbhandler extends SQLiteOpenHelper {

	/**
	 * Set by open(); getTexts needs open() to have been called first.
	 */
	private SQLiteDatabase db;

	public dbhandler(Context context) {
		super(context, "data.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public dbhandler open() {
		db = getWritableDatabase();
		return this;
	}

	/** The texts of one category (1 to 14), in their stored order. */
	public List<String> getTexts(int category) {
		List<String> texts = new ArrayList<String>();
		// The category is bound as a parameter. ORDER BY id keeps rows in stored order, and a
		// category with no rows gives an empty list.
		Cursor cursor = db.rawQuery("SELECT text FROM texts WHERE category = ? ORDER BY id",
				new String[] { String.valueOf(category) });
		while (cursor.moveToNext()) {
			texts.add(cursor.getString(0));
		}
		cursor.close();
		return texts;
	}
}
