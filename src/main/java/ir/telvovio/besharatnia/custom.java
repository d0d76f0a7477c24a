/*
 * The welcome dialog: no title bar, the custom layout, and one button that dismisses it. The
 * caller decides when it appears, and the tests expect this only on first launch.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import ir.daldara.kamikhande.R;

/** The welcome dialog shown on first launch. */
public class custom extends Dialog {

	public custom(Activity activity) {
		super(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom);
		findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
