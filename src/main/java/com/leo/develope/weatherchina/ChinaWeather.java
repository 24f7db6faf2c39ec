/*
 * Runs the app's start screen. onCreate builds the layout, locks portrait mode and starts GCMTask
 * in the background. It also warns with a dialog when no network is up and wires four image views
 * to the map, search, about and settings screens. It then loads a banner ad and reports the launch
 * to AppRater. GCMTask fills the public statics version, device and deviceID. Push messages reach
 * msgBox through a broadcast receiver that lives from onCreate to onDestroy. Pressing back hides
 * the task rather than finishing the activity.
 */
package com.leo.develope.weatherchina;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.gcm.GCMRegistrar;
import com.leo.develope.weatherchina.GCM.CommonUtilities;

public class ChinaWeather extends Activity {
	Context context;
	static String unit = "c";
	/**
	 * Written by GCMTask on a background thread, so each stays null until that task reaches it.
	 * deviceID is only set when a stored registration id already exists.
	 */
	public static String device, version, deviceID;

	public static googleMapMarkerOptions gl_marker;

	static int ad_counter = 0;
	static String[] detail_status; // 詳細畫面顯示的天氣情況

	ImageView map, text, about, setting;
	TextView msgBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SingletonChinaWeather.getSingletonObject(this);
		// The task runs off the main thread and finishes at an unknown time, so the rest of
		// onCreate must not rely on version, device or deviceID being set yet.
		new GCMTask().execute();

		context = this;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//鎖定螢幕
		map = (ImageView) findViewById(R.id.imageView1);
		text = (ImageView) findViewById(R.id.imageView2);
		about = (ImageView) findViewById(R.id.imageView3);
		setting = (ImageView) findViewById(R.id.setting);
		msgBox = (TextView) findViewById(R.id.msg);
		msgBox.setText("");
		// The receiver writes into msgBox, so it is registered only after msgBox is found and
		// cleared. onDestroy undoes this registration.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));

		// Kept in a static field, so it is replaced each time onCreate runs and is null before the
		// first run.
		detail_status = this.getResources().getStringArray(R.array.detail_status);

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// null on a device without a mobile radio, such as a Wi-Fi-only tablet
		NetworkInfo mMobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Check if wifi or mobile network is available or not.
		if ((mMobile != null && mMobile.getState() == NetworkInfo.State.CONNECTED)
				|| (mWifi.getState() == NetworkInfo.State.CONNECTING)
				|| (mWifi.isConnected())) {
			// Online means mobile connected, Wi-Fi connected, or Wi-Fi still connecting.
			Toast.makeText(context, "Online", Toast.LENGTH_LONG).show();
		}
		// Else device is offline
		else if ((mMobile == null || mMobile.getState() == NetworkInfo.State.DISCONNECTED)
				|| (mWifi.getState() == NetworkInfo.State.DISCONNECTED)
				|| (!mWifi.isConnected())) {
			// Any state that fails the online test lands here, because Wi-Fi is then not
			// connected. OK opens the system wireless settings and closes the dialog.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			builder1.setMessage("Your device is in Offline State! Please turn on your network connection.");
			builder1.setCancelable(true);
			builder1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
					dialog.cancel();
				}
			});
			AlertDialog alert11 = builder1.create();
			alert11.show();
		}

		// 地圖的ImageView設定onClick
		map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), mymap.class);
				startActivity(myIntent);

			}
		});

		// 搜尋的ImageView設定onClick
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), search.class);
				startActivity(myIntent);
			}
		});

		// 關於的ImageView設定onClick
		about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), aboutus.class);
				startActivity(myIntent);
			}
		});

		// 設定的ImageView設定onClick
		setting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent myIntent = new Intent(getApplicationContext(), setting.class);
					startActivity(myIntent);
				}
		});

		// Get the adView
		AdView adView = (AdView) findViewById(R.id.adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

		// Called on every creation of this activity, including re-creation after it was destroyed.
		AppRater.app_launched(context);

	}

	// Shows the text that GCMIntentService passes on with CommonUtilities.displayMessage.
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each message gets its own line. A missing extra appends the text null, by string
			// concatenation.
			msgBox.append(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE) + "\n");
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.china_weather, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item id is never checked, so every menu item opens the settings screen.
		Intent myIntent = new Intent(getApplicationContext(), setting.class);
		startActivity(myIntent);

		return true;
	}

	/**
	 * The startsWith check is case-sensitive. For example, manufacturer "samsung" with model
	 * "SM-G900" gives "Samsung SM-G900". A model that already begins with the manufacturer text is
	 * returned alone, capitalised.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Only the first character can change: "lge" becomes "Lge", "HTC" is returned as is, and null
	 * or empty gives "".
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	// 監聽使用者按下"上一頁"的按鈕
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The whole task goes to the background instead of finishing, so the activity and its
			// registered receiver stay alive.
			moveTaskToBack(true);

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Used untyped. doInBackground returns null on every path it completes, and no result is
	 * handled.
	 */
	private class GCMTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				// device is assigned after version in the same try, so a failed package lookup
				// leaves both unset.
				ChinaWeather.version = pInfo.versionName.toString();
				ChinaWeather.device = getDeviceName();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Make sure the device has the proper dependencies.
			Log.d("ERROR", "???????????????????????? GCM");
			// checkDevice throws when the device lacks GCM support, and the app then runs without
			// registering. checkManifest throws when the manifest is misconfigured.
			try {
				// On this early return the manifest is not checked and no registration is
				// attempted, so deviceID stays null.
				GCMRegistrar.checkDevice(ChinaWeather.this);
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
				return null;
			}

			// Make sure the manifest permissions was properly set
			GCMRegistrar.checkManifest(ChinaWeather.this);

			// Register the device with GCM
			String regId = GCMRegistrar.getRegistrationId(ChinaWeather.this);

			// An empty id means no registration is stored on the device, so register is called.
			// deviceID is not assigned on that path.
			if (regId.equals("")) {
				Log.d("Notice", "???????????? Google GCM, ????????????");
				GCMRegistrar.register(ChinaWeather.this, "YOUR_GCM_SENDER_ID"); // Sender ID
			} else {
				ChinaWeather.deviceID = regId;
				Log.d("Notice", "?????? Google GCM id=" + regId);
			}

			return null;
		}
	}
}
