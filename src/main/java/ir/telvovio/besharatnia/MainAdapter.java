/*
 * Supplies the main grid's cells: each position shows Title[position] beside images[position],
 * drawn in a typeface chosen in the default preferences. Row views are recycled through a
 * ViewHolder stored in the view's tag.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;

import ir.daldara.kamikhande.R;

class MainAdapter extends ArrayAdapter<String> {

	Context context;
	String[] Title = null;
	int[] images = null;
	SharedPreferences prefs;
	private LayoutInflater inflater;

	MainAdapter() {
	}

	public MainAdapter(Context context, String[] Title, int[] images) {
		this.inflater = LayoutInflater.from(context);
		this.Title = Title;
		this.images = images;
	}

	@Override
	public int getCount() {
		// The title array sets the count, so images must have at least as many entries.
		return Title.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView textView;
		ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated only when there is no view to reuse; the holder stored in its tag
		// saves the findViewById lookups later.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.main_row, null);
			holder.textView = (TextView) convertView.findViewById(R.id.myname);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.pic_row);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The font is read under the key "font", default "fonts/byekan.TTF", and loaded from
		// assets again on every call.
		prefs = PreferenceManager.getDefaultSharedPreferences(convertView
				.getContext());

		String Fname = prefs.getString("font", "fonts/byekan.TTF");
		Typeface face = Typeface.createFromAsset(convertView.getContext()
				.getAssets(), Fname);
		holder.textView.setText(Title[position]);
		holder.imageView.setImageResource(images[position]);
		holder.textView.setTypeface(face);

		return convertView;
	}

}
