/*
 * Drives AppRater through home-screen starts, presetting its preferences so the tests need not
 * wait out the real period.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppRaterTest extends AppSteps {
	/**
	 * One day in milliseconds, 86,400,000, used to date the first launch four days back, past the
	 * three-day threshold.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private SharedPreferences prefs() {
		return app.getSharedPreferences("apprater", 0);
	}

	/**
	 * getLatestAlertDialog keeps returning a dialog after it is dismissed, so only a dialog that
	 * is still showing counts as a prompt.
	 */
	private AlertDialog promptAtStart() {
		startHome();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void promptOnlyPastBothThresholds() {
		// No first-launch date is stored yet, so this start stamps it now, and the count of 11
		// alone does not prompt.
		prefs().edit().putLong("launch_count", 10).commit();
		assertNull(promptAtStart()); // many launches, but the first is today
		prefs().edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
		assertNull(promptAtStart()); // 6th launch
		assertEquals("Rate China Weather", shadowOf(promptAtStart()).getTitle()); // 7th launch
	}

	@Test
	public void eachButtonDoesWhatItSays() {
		// A count of 7 makes this start the eighth launch, past both thresholds.
		prefs().edit().putLong("launch_count", 7).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
		ChinaWeather home = startHome();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.leo.develope.weatherchina",
				shadowOf(home).getNextStartedActivity().getDataString());

		// Each promptAtStart is another launch, and the neutral button leaves the preferences as
		// they are.
		press(promptAtStart(), DialogInterface.BUTTON_NEUTRAL);
		press(promptAtStart(), DialogInterface.BUTTON_NEGATIVE); // "Later" asked again at the next start
		assertNull(promptAtStart()); // "No, thanks": never again
	}
}
