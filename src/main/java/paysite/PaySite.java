/*
 * The upgrade screen: the dialog_pay layout, whose single button starts Payment, where the
 * purchase itself happens.
 */
package paysite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.daldara.kamikhande.R;
import ir.telvovio.besharatnia.Payment;

/** The upgrade screen: its one button leads to the Bazaar purchase. */
public class PaySite extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay);
		findViewById(R.id.btnBuyFromBazaar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PaySite.this, Payment.class));
			}
		});
	}
}
