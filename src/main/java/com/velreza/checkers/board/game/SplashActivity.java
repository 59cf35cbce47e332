/*
 * Runs the launch screen: it plays a splash animation, then starts HomePageActivity and finishes
 * itself. While the animation plays, it gathers device, network, locale and location details into
 * static fields and the "AdsDataPrefs" preferences file, and fetches the advertising ID on a
 * background thread. The class also drives interstitial ads. loadInterstitalFirstTime, and
 * Adcounter through loadInterstital, load a StartApp ad and a BannerAdManager ad and show a
 * blocking progress dialog. Three seconds later a Timer sends message 0 to mHandler, which calls
 * showInterstitialAds and dismisses the dialog.
 */
package com.velreza.checkers.board.game;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velreza.checkers.board.game.ad.BannerAdManager;
import com.velreza.checkers.board.game.ad.NetworkConnectivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

	public Animation anim_1;

	/**
	 * These statics are shared by every instance and keep their values after this screen finishes;
	 * each "null" or "0" start value stays until the matching lookup succeeds.
	 */
	public static String AD_CS = "0";
	public static String AD_USERAGENT = "null";
	public static String AD_IMEI = "null";
	public static String AD_ADID = "null";
	public static String AD_AID = "null";
	public static String AD_APPID = "5055";
	public static String shared_PrefName = "AdsDataPrefs";
	public static int stickyshow = 0;
	/**
	 * A value of 1 makes showInterstitialAds set alternate to false, and 2 sets it to true; any
	 * other value leaves alternate as it was.
	 */
	public static int int_ads_control = 0;
	public static int activityChangeCounter;
	/**
	 * loadInterstital shows an ad only when activityChangeCounter is a multiple of this value;
	 * with 3, counts 3, 6 and 9 qualify. At 0 the modulo throws ArithmeticException, which the
	 * catch absorbs by cancelling the timer, so no ad is shown.
	 */
	public static int interstital_refresh_time;
	/**
	 * Selects the ad source in showInterstitialAds: 1 is StartApp, 2 is the BannerAdManager
	 * interstitial, and 0 makes loadInterstital skip the dialog and timer.
	 */
	public static int interstital_id = 0;
	/**
	 * A single dialog slot shared by both load methods and both handlers; whichever handler runs
	 * dismisses it.
	 */
	private ProgressDialog dialog = null;
	private static boolean alternate = false;
	public static int int_acu_Counter = 0; // intertstitial accumulated counter

	/**
	 * Each stays "NA" when its lookup returns null or empty text, or text containing "null".
	 */
	private String carrierName = "NA";
	private String locale = "NA";
	private String languageCode = "NA";
	private String country = "NA";
	private String ua = "NA";
	private String wifi = "NA";
	private String orient = "NA";
	private String deviceName = "NA";
	private String deviceMan = "NA";
	private String mcc = "NA";
	private String mnc = "NA";
	private String version = "NA";
	private String tablet = "NA";
	private String osversion = "NA";
	private String status = "NA";
	private String u_name = "NA";
	private String u_email = "NA";
	private String country_code = "NA";
	public StartAppAd startAppAd;
	private Context context;
	private LocationManager mLocationManager;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so Timer
	 * threads can send it messages and the work still runs there. Message 0 shows an ad, and any
	 * message dismisses the dialog.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showInterstitialAds();
				break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}

		}
	};
	/**
	 * Like mHandler, but it accepts message 0 or 1 and shows an ad only when interstital_id is
	 * nonzero.
	 */
	public Handler fHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
			case 1:
				if (interstital_id != 0)
					showInterstitialAds();
				break;
			}
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure here is ignored so the splash screen still appears.
		try {
			BannerAdManager.getAdInstance(this).setStartAppID();
		} catch (Exception e) {
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashcall); 
		try {
			// Runs before the location request, so the device and locale values are written to
			// preferences before any location fix adds "lat", "long" and "zip".
			_setNewParameter();
		} catch (Exception e) {
		}
		try {
			mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// Only the network provider is used, and it must both exist and be enabled.
			if (mLocationManager.getAllProviders().contains(
					LocationManager.NETWORK_PROVIDER)
					&& mLocationManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				// On API 23 and above, location permission must be granted at runtime; without it
				// no updates are requested.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
					if (ActivityCompat.checkSelfPermission(
							SplashActivity.this,
							Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
							|| ActivityCompat
									.checkSelfPermission(
											SplashActivity.this,
											Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						// The arguments are a minimum time of 10 ms and a minimum distance of 10
						// m. Removal after 1500 ms limits how long the app listens, although the
						// listener also removes itself on its first fix.
						mLocationManager.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER, 10, 10,
								mLocationListener);
						mHandler.postDelayed(new Runnable() {
							public void run() {
								mLocationManager
										.removeUpdates(mLocationListener);
							}
						}, 1500);
					}
				} else {
					mLocationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 10, 10,
							mLocationListener);
					mHandler.postDelayed(new Runnable() {
						public void run() {
							mLocationManager.removeUpdates(mLocationListener);
						}
					}, 1500);
				}
			}
		} catch (Exception e) {
		}
		try {
			// getAdvertisingIdInfo blocks and throws IllegalStateException when called on the main
			// thread, so it runs on its own thread. AD_ADID is written from that thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						AdvertisingIdClient.Info adInfo = AdvertisingIdClient
								.getAdvertisingIdInfo(SplashActivity.this);
						AD_ADID = adInfo.getId();
					} catch (IllegalStateException | GooglePlayServicesRepairableException
							| IOException | GooglePlayServicesNotAvailableException e) {
						AD_ADID = "null";
					}
				}
			}).start();
		} catch (Exception e) {
			AD_ADID = "null";
		}
		LinearLayout splashLayout = findViewById(R.id.linearLayout1);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.splashanim);
		splashLayout.startAnimation(anim);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// finish() removes the splash screen so Back does not return to it.
				Intent mainIntent = new Intent(SplashActivity.this,
						HomePageActivity.class);
				startActivity(mainIntent);
				finish();
			}
		});
		// AD_CS only ever moves from "0" to "1" here; nothing in this class sets it back.
		if (NetworkConnectivity.isConnectedFast(SplashActivity.this))
				AD_CS = "1";
		fetchUserAgent();
		// Set last, so showInterstitialAds has a context for the self interstitial even before
		// either load method has stored one.
		context = this;
	}

	public void fetchUserAgent() {
		// A throwaway WebView supplies the default browser user agent; creating a WebView has to
		// happen on the UI thread.
		AD_USERAGENT = new WebView(this).getSettings().getUserAgentString();
		if (AD_USERAGENT != null && AD_USERAGENT.contains("Dalvik")) 
		{
		}
	}
	/**
	 * Replaces only space characters with "%20" and copies every other character; "a b" becomes
	 * "a%20b". A null argument throws NullPointerException.
	 */
	public static String removeWhiteSpace(String st_to_remove) {
		char[] input = st_to_remove.toCharArray();
		StringBuilder stBuilder = new StringBuilder();
		for (int index = 0; index < input.length; index++) {
			char c = input[index];
			if (c == ' ')
				stBuilder.append("%20");
			else
				stBuilder.append(c);
		}
		return new String(stBuilder);

	}

	/**
	 * Shows a StartApp ad only when interstital_id is 1, BannerAdManager.startappid is not "0" and
	 * the ad is ready. Otherwise it shows the BannerAdManager interstitial only when
	 * interstital_id is 2 and that ad has loaded; in any other case nothing is shown. Exceptions
	 * are swallowed, for example when startAppAd is still null because no load has run.
	 */
	public void showInterstitialAds() {
		try {
			if (int_ads_control == 1) {
				alternate = false;
			} else if (int_ads_control == 2) {
				alternate = true;
			}
			if (interstital_id == 1 && !BannerAdManager.startappid.equals("0")) {
				if (alternate) {
					if (startAppAd.isReady()) {
						startAppAd.showAd(listen);
					} 
				} else {
					if (startAppAd.isReady()) {
						startAppAd.showAd(listen);
					} 
				}
			} else if (interstital_id == 2
					&& BannerAdManager.isInterstitalLoad) {
				BannerAdManager.showSelfIntertital(context);
			} 
		} catch (Exception e) {
		}
	}

	/**
	 * Starts both ad loads, shows a non-cancelable progress dialog and asks mHandler to show the
	 * ad 3 s later. When offline it cancels the timer and returns before the dialog is set.
	 */
	public void loadInterstitalFirstTime(Context context) {
		this.context = context;
		final Timer t = new Timer();
		try {
			// Each call replaces startAppAd with a new instance, so listen and showInterstitialAds
			// always act on the latest load.
			startAppAd = new StartAppAd(this.context);
			startAppAd.loadAd(eventListen);
			// The cast requires an Activity context; any other context throws ClassCastException,
			// and the catch then dismisses the dialog and cancels the timer.
			BannerAdManager.getAdInstance((Activity) context)
					.loadSelfIntertital(true);
			if (dialog != null) {
				dialog = null;
			}
			if (NetworkConnectivity.isConnectedFast(context)) {
				dialog = ProgressDialog.show(context, "", "",
						false);
				dialog.setCancelable(false);
			} else {
				t.cancel();
				return;
			}
			alternate = true;
			// The task runs on the Timer's own thread, so it hands off to mHandler instead of
			// touching the dialog. Cancelling inside the task ends that thread after its single
			// run.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);
					t.cancel();
				}
			}, 3 * 1000);
		} catch (Exception e) {
			if (dialog != null) {
				dialog.dismiss();
			}
			t.cancel();
		}
	}

	public void loadInterstital(Context context) {
		this.context = context;
		final Timer t = new Timer();
		try {
			startAppAd = new StartAppAd(this.context);
			startAppAd.loadAd(eventListen);

			// ******************for self Interstital****************
			if (activityChangeCounter % interstital_refresh_time == 0) 
			{
				// Flips the flag on each call that reaches this point.
				alternate ^= true;
				BannerAdManager.getAdInstance((Activity) context)
						.loadSelfIntertital(true);
				if (dialog != null) {
					dialog = null;
				}
				if (interstital_id != 0) 
				{
					// From API 11, a themed dialog with no title and a transparent window is
					// built. Older versions use the plain ProgressDialog.show with a spinner
					// style.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
					{
						dialog = new ProgressDialog(context,
								android.R.style.Theme_DeviceDefault_Dialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

						dialog.getWindow()
								.setBackgroundDrawableResource(
										android.R.color.transparent);
						dialog.setCancelable(false);
						dialog.show();
					} else {
						dialog = ProgressDialog.show(context,
								"", "", false);
						dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						dialog.setCancelable(false);
					}
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(0);
							t.cancel();
						}
					}, 3 * 1000);
				} else {
					// Cancelling the unused Timer ends its background thread.
					t.cancel();
				}
			} else {
				t.cancel();
			}
		} catch (Exception e) {
			if (this.dialog != null) {
				this.dialog.dismiss();
			}
			t.cancel();
		}
	}

	AdDisplayListener listen = new AdDisplayListener() {
		@Override
		public void adHidden(Ad ad) {
			// Reloads once an ad closes, so the next showInterstitialAds can find one ready.
			startAppAd.loadAd(eventListen);
		}

		@Override
		public void adDisplayed(Ad ad) {

		}

		@Override
		public void adClicked(Ad ad) {

		}

		@Override
		public void adNotDisplayed(Ad ad) {

		}
	};
	/**
	 * The callbacks do nothing; readiness is checked through startAppAd.isReady() when it is time
	 * to show.
	 */
	AdEventListener eventListen = new AdEventListener() {
		@Override
		public void onReceiveAd(Ad ad) {

		}

		@Override
		public void onFailedToReceiveAd(Ad ad) {

		}
	};

	// **************for shared preferences **********//
	public static void setAppDataToPrefs(Context context, String key,
			String value) {
		// commit writes synchronously on the calling thread, including from the location callback.
		SharedPreferences sharedPref = context.getSharedPreferences(
				shared_PrefName, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getAppDataFromPrefs(Context context, String key) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				shared_PrefName, MODE_PRIVATE);
		// An absent key returns an empty string rather than null.
		return sharedPref.getString(key, "");
	}

	// ********************shared preferences*************************//
	public void Adcounter(Context context) {
		try {
			// The counter is incremented before loadInterstital reads it, so the first call sees
			// 1.
			activityChangeCounter++;
			loadInterstital(context);
		} catch (Exception e) {
		}
	}

	/**
	 * Splits the work into three try blocks, so a telephony failure does not stop the user agent
	 * and locale steps. Within the last block, any exception before the writes skips every
	 * preference write. AD_IMEI and AD_AID stay in static fields only, while the other values go
	 * to "AdsDataPrefs" under fixed keys such as "make", "model" and "career".
	 */
	public void _setNewParameter() {
		try {
			TelephonyManager mng = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Reading the device ID needs READ_PHONE_STATE at runtime on API 23 and above; without
			// it the value is "NA".
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				if (ActivityCompat.checkSelfPermission(
						SplashActivity.this,
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					AD_IMEI = mng.getDeviceId();
				} else {
					AD_IMEI = "NA";
				}
			} else {
				AD_IMEI = mng.getDeviceId();
			}
			// ***********start of constant value**********************//
			AD_AID = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (NetworkConnectivity.isConnectedFast(this)) 
			{
				AD_CS = "1";
			} 
			fetchUserAgent();
			// ***********end of constant value**********************//
			//
			// **************Country, carrier eTC***************************
			TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
			String carrierName1 = tm.getNetworkOperatorName();
			if (carrierName1 != null && !carrierName1.isEmpty()
					&& !carrierName1.contains("null"))
				carrierName = carrierName1;// getCarrier
			String simOperator = tm.getSimOperator();
			if (simOperator != null && !TextUtils.isEmpty(simOperator)
					&& !simOperator.contains("null")) {
				// The SIM operator code is split into its first three characters and the rest;
				// "310260" gives mcc "310" and mnc "260".
				mcc = simOperator.substring(0, 3);// getMCC
				mnc = simOperator.substring(3);// getMNC
			}
			String country1 = tm.getSimCountryIso(); // getCountry
			if (country1 != null && !country1.isEmpty()
					&& !country1.contains("null"))
				country = country1.toUpperCase();

		} catch (Exception e) {
		}
		// ********************end of Country, carrier eTC***************************
		try {
			String ua1 = new WebView(this).getSettings().getUserAgentString(); // getUserAgent
			if (ua1 != null && !ua1.isEmpty() && !ua1.contains("null"))
				ua = ua1;
		} catch (Exception e) {
		}
		try {
			// ********************getLang,lang code,country code***************************//
			String locale1 = java.util.Locale.getDefault().getDisplayLanguage();// getLang
			if (locale1 != null && !locale1.isEmpty()
					&& !locale1.contains("null"))
				locale = locale1;
			String languageCode1 = Locale.getDefault().getLanguage(); // getLangCode
			if (languageCode1 != null && !languageCode1.isEmpty()
					&& !languageCode1.contains("null"))
				languageCode = languageCode1.toUpperCase();
			// An exception inside GetCountryZipCode skips all the remaining steps and preference
			// writes in this block.
			country_code = GetCountryZipCode();
			// ********************for deviceMakerInfo and isTablet***************************//
			String deviceName1 = android.os.Build.MODEL;// deviceName
			if (deviceName1 != null && !deviceName1.isEmpty()
					&& !deviceName1.contains("null"))
				deviceName = deviceName1;
			String deviceMan1 = android.os.Build.MANUFACTURER;// deviceMan
			if (deviceMan1 != null && !deviceMan1.isEmpty()
					&& !deviceMan1.contains("null"))
				deviceMan = deviceMan1;
			if (isTablet(this)) {
				tablet = "1"; // is Tablet
			} else {
				tablet = "0"; // is Mobile
			}
			String osversion1 = String
					.valueOf(android.os.Build.VERSION.RELEASE);// getOSVersion
			if (osversion1 != null && !osversion1.isEmpty()
					&& !osversion1.contains("null"))
				osversion = osversion1;
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			if (pInfo.versionName != null) // appVersion
				version = pInfo.versionName;
			status = NetworkConnectivity.ConnectedType(getApplicationContext());
			
			Display display = getWindowManager().getDefaultDisplay();
			// Orientation is taken from raw display size: equal width and height gives SQUARE, a
			// smaller width gives PORTRAIT, and anything else gives LANDSCAPE.
			if (display.getWidth() == display.getHeight()) {
				orient = "SQUARE";
			} else if (display.getWidth() < display.getHeight()) {
				orient = "PORTRAIT";
			} else {
				orient = "LANDSCAPE";
			}
			// Every key is written, even when its value is still "NA".
			setAppDataToPrefs(getApplicationContext(), "orient", orient);
			setAppDataToPrefs(getApplicationContext(), "status", status);
			setAppDataToPrefs(getApplicationContext(), "version", version);
			setAppDataToPrefs(getApplicationContext(), "osversion", osversion);
			setAppDataToPrefs(getApplicationContext(), "tablet", tablet);
			setAppDataToPrefs(getApplicationContext(), "mcc", mcc);
			setAppDataToPrefs(getApplicationContext(), "mnc", mnc);
			setAppDataToPrefs(getApplicationContext(), "make", deviceMan);
			setAppDataToPrefs(getApplicationContext(), "model", deviceName);
			setAppDataToPrefs(getApplicationContext(), "ua", ua);
			setAppDataToPrefs(getApplicationContext(), "country", country);
			setAppDataToPrefs(getApplicationContext(), "languagecode", languageCode);
			setAppDataToPrefs(getApplicationContext(), "language", locale);
			setAppDataToPrefs(getApplicationContext(), "career", carrierName);
			setAppDataToPrefs(getApplicationContext(), "countrycode", country_code);
			//*******Set app Name*************//
			setAppDataToPrefs(getApplicationContext(), "appName", getApplicationName(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// *********************end for deviceMakerInfo and isTablet**************************//
	}

	/**
	 * Finds the "CountryCodes" string array by name and splits each entry on commas. The second
	 * field is compared with the upper-cased SIM country ISO, and on the first match the first
	 * field is returned; with no match the result is "NA". An entry without a comma throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String GetCountryZipCode() {
		String CountryZipCode = "NA";
		TelephonyManager manager = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
		String CountryID = manager.getSimCountryIso().toUpperCase(
				Locale.getDefault());
		int resId = getResources().getIdentifier("CountryCodes", "array",
				getPackageName());
		String[] rl = getResources().getStringArray(resId);
		for (int i = 0; i < rl.length; i++) {
			String[] g = rl[i].split(",");
			if (g[1].trim().equals(CountryID.trim())) {
				CountryZipCode = g[0];
				break;
			}
		}
		return CountryZipCode;
	}

	// ***************************for Tablet****************************//
	public static boolean isTablet(Context context) {
		// The masked size bucket grows from small to xlarge, so both large and xlarge screens
		// count as tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// ****************************Network location listener**********///
	public double lati = 0.0, longi = 0.0;
	public String zip = "NA";
	public final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(final Location location) {
			// Only network-provider fixes are used. The listener removes itself after the first
			// one, so each registration writes at most once.
			if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
				lati = location.getLatitude();
				longi = location.getLongitude();
				// The Geocoder lookup runs synchronously inside this callback.
				String zipCode = getZipCodeFromLocation(location);
				setAppDataToPrefs(getApplicationContext(), "lat",
						String.valueOf(lati));
				setAppDataToPrefs(getApplicationContext(), "long",
						String.valueOf(longi));
				// An empty result leaves zip and the stored "zip" key unchanged.
				if (zipCode != null && !zipCode.isEmpty()) {
					zip = zipCode;
					setAppDataToPrefs(getApplicationContext(), "zip", zip);
				}
				mLocationManager.removeUpdates(this);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	private String getZipCodeFromLocation(Location current) {
		Address userAddress = getAddressFromLocation(current);
		// A postal code of null becomes "", which the caller treats as no postal code.
		return userAddress.getPostalCode() == null ? "" : userAddress
				.getPostalCode();
	}

	private Address getAddressFromLocation(Location current) {
		Geocoder gcd = new Geocoder(this);
		List<Address> addresses = null;
		// Starts as an empty Address, so an IOException or a null or empty result still returns a
		// non-null value.
		Address userAddress = new Address(Locale.getDefault());
		try {
			addresses = gcd.getFromLocation(current.getLatitude(),
					current.getLongitude(), 1);
			if (addresses != null && addresses.size() > 0)
				userAddress = addresses.get(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userAddress;
	}
	public static String getApplicationName(Context context) {
		// Reads the label through labelRes. If the label is a literal string rather than a
		// resource, labelRes is 0 and getString throws Resources.NotFoundException.
		return context.getString(context.getApplicationInfo().labelRes);
	}
}
