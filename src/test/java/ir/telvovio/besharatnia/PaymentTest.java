/*
 * Follows the purchase path from the main screen's pay text through PaySite to Payment. It checks
 * what Payment shows when the store package is absent, when offline, when a purchase is not
 * completed, after a cancel, and after a completed purchase. IabHelper.allowPurchaseForTest
 * decides the outcome, and the @After method resets it so one test cannot leave the next one paid.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import ir.daldara.kamikhande.R;

import org.junit.After;
import org.junit.Test;

import paysite.PaySite;
import util.IabHelper;

public class PaymentTest extends AppTest {

	/**
	 * Registers a package of that name with the shadow package manager, so tests calling this see
	 * the store as installed, unlike the first test.
	 */
	private void installBazaar() {
		PackageInfo bazaar = new PackageInfo();
		bazaar.packageName = "com.farsitel.bazaar";
		shadowOf(context().getPackageManager()).installPackage(bazaar);
	}

	/** Main screen pay text -> PaySite -> its button -> Payment. */
	private Payment openPayment() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.txt_pay).performClick();
		PaySite site = next(main, PaySite.class);
		site.findViewById(R.id.btnBuyFromBazaar).performClick();
		return next(site, Payment.class);
	}

	private String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@After
	public void unpaid() {
		IabHelper.allowPurchaseForTest(false);
	}

	@Test
	public void withoutBazaarItAsksToInstallAndHidesBuy() throws Exception {
		Payment pay = openPayment();
		assertEquals("برنامه بازار نصب نیست", text(pay, R.id.textView2));
		// Without the store the buy image is INVISIBLE, while offline it is GONE; each state is
		// asserted exactly.
		assertEquals(View.INVISIBLE, pay.findViewById(R.id.imageView1000).getVisibility());
	}

	@Test
	public void offlineItAsksForInternetAndHidesBuy() throws Exception {
		installBazaar();
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Payment pay = openPayment();
		assertEquals("اتصال اینترنت یافت نشد", text(pay, R.id.textView2));
		assertEquals(View.GONE, pay.findViewById(R.id.imageView1000).getVisibility());
	}

	@Test
	public void buyingIsUnpaidAndLiteStaysFalse() throws Exception {
		installBazaar();
		Payment pay = openPayment();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.imageView1000).getVisibility());
		pay.findViewById(R.id.button1).performClick();
		// With purchases not allowed, pressing buy shows the stopped message and leaves lite false
		// in settings.
		assertEquals(" شماعملیات پرداخت رامتوقف کرده اید!!", text(pay, R.id.wait));
		assertFalse(settings().getBoolean("lite", false));
	}

	@Test
	public void cancelShowsTheStoppedScreenAndATapClosesIt() throws Exception {
		installBazaar();
		Payment pay = openPayment();
		pay.findViewById(R.id.button2).performClick();
		assertTrue(text(pay, R.id.wait).startsWith(PersianReshape.reshape("پرداخت انجام نشد")));
		// After a cancel, a tap anywhere on screen_main finishes Payment.
		pay.findViewById(R.id.screen_main).performClick();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void aPurchaseUnlocksTheUnlimitedVersion() throws Exception {
		installBazaar();
		IabHelper.allowPurchaseForTest(true);
		openPayment().findViewById(R.id.button1).performClick();
		// A completed purchase sets lite in the settings file and profesional in the default
		// preferences. A fresh main screen then hides btn_pay and changes the pay text.
		assertTrue(settings().getBoolean("lite", false));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("profesional", false));
		MainActivity main = launch();
		assertEquals(View.GONE, main.findViewById(R.id.btn_pay).getVisibility());
		assertTrue(text(main, R.id.txt_pay).startsWith(PersianReshape.reshape("شمانسخه نامحدودرا")));
	}
}
