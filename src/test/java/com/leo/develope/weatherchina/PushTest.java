/*
 * Follows a push registration id and a pushed message through to the home screen's message box.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;

import org.junit.Test;

public class PushTest extends AppSteps {

	@Test
	public void registrationAndMessagesReachTheHomeScreen() throws Exception {
		ChinaWeather home = startHome();
		final TextView msgBox = (TextView) home.findViewById(R.id.msg);
		// freshApp cleared the id, and no service has run yet.
		assertNull(ChinaWeather.deviceID);
		runServices();
		waitFor(() -> msgBox.getText().toString().contains(home.getString(R.string.gcm_registered)));
		String id = ChinaWeather.deviceID;

		ChinaWeather.deviceID = null;
		// A second start gives back the same id without runServices.
		startHome();
		assertEquals(id, ChinaWeather.deviceID);

		// The intent names the app's package, so runServices can resolve it through the manifest
		// to the push service.
		app.startService(new Intent(GCMBaseIntentService.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", "Typhoon signal 8"));
		runServices();
		waitFor(() -> msgBox.getText().toString().contains("Typhoon signal 8"));
	}
}
