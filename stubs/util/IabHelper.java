/*
 * Stand-in for Cafe Bazaar's in-app billing helper: the Bazaar billing service can't be had here.
 * It holds only the members that Payment calls. It answers unpaid: a purchase flow reports a
 * failed result and no purchase. Only a test's own call to allowPurchaseForTest makes it report a
 * purchase of the asked SKU.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	private static boolean purchaseAllowedByTest;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * Ignores both arguments, while Bazaar's helper keeps them to bind the service and check
	 * signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: whether the next purchase flows report a purchase. */
	public static void allowPurchaseForTest(boolean allowed) {
		purchaseAllowedByTest = allowed;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Reports success at once, on the caller's thread, without binding the Bazaar billing
		// service.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		if (purchaseAllowedByTest) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
					new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
					"Not paid: no billing service here"), null);
		}
	}

	/** No purchase flow waits for an activity result here. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
