/*
 * A title-less dialog whose yes and no buttons both go to onClick. It keeps the owning activity so
 * that yes can finish it.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import ir.daldara.kamikhande.R;

/** Asks before leaving: yes finishes the activity, no closes the dialog. */
public class DialogExit extends Dialog implements View.OnClickListener {

	private final Activity activity;

	public DialogExit(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_exit);
		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed on either button, before yes finishes the activity that owns it.
		dismiss();
		if (v.getId() == R.id.btn_yes) {
			activity.finish();
		}
	}
}
