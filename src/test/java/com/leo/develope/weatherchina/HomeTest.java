/*
 * Checks the home screen's start. Its buttons and menu open their screens, and an offline phone
 * gets a dialog that leads to wireless settings. A Wi-Fi-only device without push services still
 * starts online, and the about screen shows its text.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppSteps {

	@Test
	public void buttonsAndMenuOpenTheirScreens() {
		ChinaWeather home = startHome();
		// This toast appears when the home screen starts with a network.
		assertEquals("Online", ShadowToast.getTextOfLatestToast());
		tap(home, R.id.imageView1, mymap.class);
		tap(home, R.id.imageView2, search.class);
		tap(home, R.id.imageView3, aboutus.class);
		tap(home, R.id.setting, setting.class);
		// The menu item and the setting button open the same screen.
		shadowOf(home).clickMenuItem(R.id.action_settings);
		open(home, setting.class);
	}

	@Test
	public void offlineDialogOkOpensWirelessSettings() {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// Both mobile and Wi-Fi report DISCONNECTED, which the home screen treats as offline.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		ChinaWeather home = startHome();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your device is in Offline State! Please turn on your network connection.",
				shadowOf(dialog).getMessage());
		// The negative button is the one that opens wireless settings.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void startsOnWifiOnlyTabletWithoutPushServices() {
		ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
		// A null mobile network models a device with no mobile radio; the start must still reach
		// the Online toast.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(app.getPackageManager()).deletePackage(PUSH_SERVICES);
		startHome();
		assertEquals("Online", ShadowToast.getTextOfLatestToast());
		// With the push package removed, no registration service is started.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aboutShowsItsText() {
		aboutus about = tap(startHome(), R.id.imageView3, aboutus.class);
		// The about layout's root is read as a TextView, the first child of the content view.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_us), text.getText().toString());
	}
}
