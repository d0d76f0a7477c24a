/*
 * Presents an upgrade screen that sells one in-app product through the Bazaar market's billing
 * helper and records a successful purchase as flags in shared preferences. onCreate first checks
 * that the Bazaar package is installed, and only then creates and starts the IabHelper. It then
 * checks connectivity to decide whether the purchase entry is offered. Tapping the purchase button
 * launches the purchase flow, whose answer comes back through onActivityResult to the helper. The
 * helper then calls mPurchaseFinishedListener, which swaps in the pay1 layout to show success or
 * failure, and onDestroy disposes the helper.
 */
package ir.telvovio.besharatnia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.daldara.kamikhande.R;

import util.IabHelper;
import util.IabResult;
import util.Purchase;

@SuppressLint("NewApi")
public class Payment extends Activity {
	/**
	 * Preference key written on a successful purchase; ProMODE goes to the default shared
	 * preferences, while LiteMODE goes to the preferences file named by file.
	 */
	public static String ProMODE = "profesional";
	public static String file = "settings";
	public static String LiteMODE = "lite";
	TextView mes, mes2;
	Button back;

	View btn, btn_back, payment;

	// sharedPreferences
	SharedPreferences data, data1;

	IabHelper mHelper;

	String sharedKey_me;
	// SharedPreferences
	SharedPreferences prefs_me;
	ProgressDialog dialog;

	static final String TAG = "tag";
	/**
	 * Product id passed to launchPurchaseFlow and compared against the returned purchase's SKU
	 * before any flag is stored.
	 */
	static final String SKU_CONSOME = "kamikhande";

	/**
	 * Request code for the purchase activity; onActivityResult hands results to the helper, which
	 * recognises this code.
	 */
	static final int RC_REQUEST = 10001;

	boolean mIsPremium = false;

	String publicKey = "YOUR_BAZAAR_RSA_PUBLIC_KEY";


	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		final Button kharid = (Button) findViewById(R.id.button1);
		mes = (TextView) findViewById(R.id.textView1);
		mes2 = (TextView) findViewById(R.id.textView2);
		back = (Button) findViewById(R.id.button2);
		btn = findViewById(R.id.imageView1000);
		btn_back = findViewById(R.id.btn_back);
		payment = findViewById(R.id.payment);

		payment.setBackgroundResource(R.color.narenji);

		final ImageView iv = (ImageView) findViewById(R.id.loadimg);

		final Animation Rotation = AnimationUtils.loadAnimation(Payment.this,
				R.anim.rotate);

		// The cancel button does not close the activity; it shows the failure layout, and a tap
		// anywhere on its screen_main view then finishes the activity.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				setContentView(R.layout.pay1);
				Typeface myFont = Typeface.createFromAsset(getAssets(),
						"fonts/DroidNaskh-Regular.ttf");
				View vv = findViewById(R.id.screen_main);

				final TextView wait = (TextView) findViewById(R.id.wait);
				ImageView iw = (ImageView) findViewById(R.id.imageView1);
				vv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();

					}
				});
				wait.setText(PersianReshape
						.reshape("پرداخت انجام نشد\nشماعملیات پرداخت را متوقف کرده اید."));
				iw.setBackgroundResource(R.drawable.error);
			}
		});

		// Billing runs through the Bazaar app, so the helper is created only when that package
		// exists; otherwise mHelper stays null.
		final boolean is_installed = isPackageInstalled("com.farsitel.bazaar");

		if (is_installed)
		{

			prefs_me = getSharedPreferences("MyPrefs_me", MODE_PRIVATE);
			mHelper = new IabHelper(Payment.this, publicKey);
			// Setup completes asynchronously, and its result is only written to the log.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						Log.d(TAG, "In-app Billing setup failed: " + result);
					} else {
						Log.d(TAG, "In-app Billing is set up OK");
					}
				}
			});



			boolean internetCheck = isOnline();

			if (internetCheck) {

				btn.setBackgroundResource(R.color.Daryasabz);
				btn_back.setBackgroundResource(R.color.Daryasabz);

				// Pulse the purchase button every two seconds
				CountDownTimer new_cd = new CountDownTimer(1200000, 2000) {

					// The timer runs for 1,200,000 ms and ticks every 2,000 ms, so it fires about
					// 600 times over twenty minutes. Each tick runs a one-second animation that
					// stretches the button horizontally to 1.6 times and back, so consecutive
					// pulses never overlap.
					public void onTick(long millisUntilFinished) {
						ObjectAnimator anim_me = ObjectAnimator.ofFloat(kharid,
								"scaleX", 1f, 1.6f, 1f);
						anim_me.setDuration(1000);
						anim_me.start();
					}

					public void onFinish() {
					}
				};
				new_cd.start();
				mes.setText("باارتقاءبه نسخه نامحدود، میتوانید به صورت نامحدود پیام درنوار اعلانات دریافت ومشاهده کنید وهمچنین امکان ارسال تمامی متن های برنامه را نیز خواهید داشت.\nبایکبارارتقاءبه نسخه نامحدود ،تمامی قسمت های برنامه فعال میشود،اطلاعات پرداخت شما نزدماذخیره میشودحتی با"
						+ "حذف کردن برنامه ونصب مجدد ارتقاءبزنید،خودکارفعال میشود.(درصورتی که دربرنامه مارکت درعضویتتان وارد شده باشید)");
				mes2.setText("برروی ارتقاءلمس فرمایید.");




			} else {
				mes.setText("لطفاابتدا اينترنت را متصل کنيد");
				mes2.setText("اتصال اینترنت یافت نشد");
				Toast.makeText(
						getApplicationContext(),
						"لطفا اتصال به اینترنت را چک نمایید!",
						Toast.LENGTH_SHORT).show();

				// Without a connection the purchase entry view is removed from the layout with
				// GONE, unlike the missing-market case below, which keeps its space with
				// INVISIBLE.
				btn.setVisibility(View.GONE);

			}

		} else {
			Toast.makeText(
					getApplicationContext(),
					"لطفا برنامه کافه بازار را بروی دستگاه گوشی نصب کنید ",
					Toast.LENGTH_LONG).show();
			mes2.setText("برنامه بازار نصب نیست");
			mes.setText("لطفا ابتدا برنامه بازار را برروی گوشی خود نصب کنیدازسایت (cafebazaar.ir) و"
					+ "سپس ارتقا به نسخه طلایی را بزنید، عمل ارتقا نیازمندوجود برنامه کافه بازار و نیز عضویتتان دراین مارکت میباشد\n\nجهت نصب بازاربرروی همین متن لمس فرمایید..");
			btn.setVisibility(View.INVISIBLE);

			// The explanatory text itself becomes the link to the market's website, because the
			// button area is hidden in this case.
			mes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://cafebazaar.ir"));
					startActivity(browserIntent);

				}
			});

		}

		kharid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Connectivity is checked again at tap time because it may have changed since
				// onCreate.
				boolean internetCheck = isOnline();

				if (internetCheck) {
					mes.setText("لطفاکمی صبرکنید...");
					iv.setBackgroundResource(R.drawable.animate2);
					iv.startAnimation(Rotation);

					// Starts the market's purchase activity, whose outcome arrives later through
					// onActivityResult and then mPurchaseFinishedListener. That listener field is
					// read at tap time, so assigning it further down in onCreate is early enough.
					mHelper.launchPurchaseFlow(Payment.this, SKU_CONSOME,
							RC_REQUEST, mPurchaseFinishedListener);
				} else {

					mes.setText("ابتدا اينترنت را متصل کنيد");
				}

			}



		});

		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result,
					Purchase purchase) {
				// Both outcomes replace the whole content view with pay1, so earlier views such as
				// the spinning loader are no longer shown.
				setContentView(R.layout.pay1);
				TextView resultTEXT = (TextView) findViewById(R.id.wait);
				ImageView iw = (ImageView) findViewById(R.id.imageView1);
				Typeface myFont = Typeface.createFromAsset(getAssets(),
						"fonts/DroidNaskh-Regular.ttf");
				resultTEXT.setTypeface(myFont);

				// On failure the purchase argument is never used, and the method returns before
				// any preference is touched.
				if (result.isFailure()) {
					iw.setBackgroundResource(R.drawable.error);
					resultTEXT.setText(" شماعملیات پرداخت رامتوقف کرده اید!!");
					return;
				} else if (purchase.getSku().equals(SKU_CONSOME)) {

					data = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					data1 = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					iw.setBackgroundResource(R.drawable.complate);
					resultTEXT
							.setText(" موفقیت در انجام عملیات پرداخت \nلطفا برای اعمال تغییرات یکبار از برنامه خارج شده و مجددا وارد شوید");

					// data is reassigned here to the private file named by file, so LiteMODE lands
					// in that file. data1 still points at the default preferences and receives
					// ProMODE, and commit writes each change synchronously.
					data = getSharedPreferences(file, 0);
					SharedPreferences.Editor myEditor = data.edit();
					myEditor.putBoolean(LiteMODE, true);
					myEditor.commit();

					SharedPreferences.Editor myEditor1 = data1.edit();
					myEditor1.putBoolean(ProMODE, true);
					myEditor1.commit();

				}
			}

		};

	}

	/**
	 * Reports whether the package is present by asking PackageManager for its info; a
	 * NameNotFoundException means it is absent and yields false.
	 */
	public boolean isPackageInstalled(String PackageName) {
		PackageManager manager = getPackageManager();
		boolean isAppInstalled = true;
		try {
			manager.getPackageInfo(PackageName,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			isAppInstalled = false;
			e.printStackTrace();
		}
		if (isAppInstalled)
			return true;
		else
			return false;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper consumes results that belong to its purchase request, and anything else is
		// passed on to the default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {

			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

	/**
	 * Disposing releases the helper's connection to the billing service. The null check covers the
	 * case where Bazaar was missing and no helper was ever created.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; a missing
	 * active network yields false.
	 */
	protected boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

}
