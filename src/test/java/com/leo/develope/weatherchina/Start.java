/*
 * Launches the app through the package manager's launch intent, with push services installed. It
 * prints the text of every TextView, or the content description of other views, on the home
 * screen, then the latest toast and the latest alert dialog's message.
 */
package com.leo.develope.weatherchina;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): launches the app from its launcher entry, as a phone does, and
 * prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppSteps.installPushServices(app);
		// The launcher entry comes from the manifest, so the class started is whichever one it
		// names.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		print(home.getWindow().getDecorView());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog is null when no alert dialog was built, so the message is printed
		// only when one exists.
		if (dialog != null) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
		}
	}

	/**
	 * Walks the view tree depth first. A TextView prints its text and another view prints its
	 * content description if it has one; a group then prints its children.
	 */
	private static void print(View v) {
		if (v instanceof TextView) {
			System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		} else if (v.getContentDescription() != null) {
			System.out.println(v.getClass().getSimpleName() + ": " + v.getContentDescription());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
