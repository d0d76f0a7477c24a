/*
 * Lists the texts of one category and shares a tapped one. The category number comes from
 * whichever extra key j1 to j14 is on the launching intent. The list is read once through
 * dbhandler, and the database is closed before display.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ir.daldara.kamikhande.R;

import java.util.List;

/** The texts of the category named by the extra jN (N from 1 to 14); a tap offers to send one. */
public class AndroidSQLite extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jok);

		int category = 0;
		// If several jN extras are present, the highest N wins. With none, category stays 0 and
		// getTexts gets 0.
		for (int n = 1; n <= 14; n++) {
			if (getIntent().hasExtra("j" + n)) {
				category = n;
			}
		}
		dbhandler db = new dbhandler(this).open();
		final List<String> texts = db.getTexts(category);
		db.close();

		ListView list = (ListView) findViewById(R.id.contentlist);
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, texts));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				// position indexes the same list the adapter shows, so the shared text is the
				// tapped row.
				send.putExtra(Intent.EXTRA_TEXT, texts.get(position));
				startActivity(Intent.createChooser(send, getString(R.string.app_name)));
			}
		});
	}
}
