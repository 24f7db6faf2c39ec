/*
 * Counts each launch and stamps the first one in the "apprater" preferences, then shows the rating
 * dialog on any launch that is at least the seventh and at least three days after the first. The
 * dialog's buttons share this launch's editor, so "No, thanks" writes dontshowagain through it,
 * and every later call then returns at once.
 */
package com.leo.develope.weatherchina;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the launches and the days since the first one; past both thresholds it asks for a rating
 * until the user says "No, thanks".
 */
public class AppRater {
	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		// The count is raised before the check, so the seventh call is the first whose count
		// reaches 7.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no launch has been stamped yet, so the first call stores the current
		// time.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Three days is 3*24*60*60*1000 = 259,200,000 ms, so a seventh launch earlier than the
		// first launch plus 259,200,000 ms still shows nothing.
		if (launch_count >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
			showRateDialog(mContext, editor);
		}
		// show() does not wait for an answer, so this commit saves the count while the dialog is
		// still open, whatever the user later picks.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		String appTitle = mContext.getString(R.string.app_name);
		new AlertDialog.Builder(mContext)
				.setTitle("Rate " + appTitle)
				.setMessage("If you enjoy using " + appTitle + ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate " + appTitle, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + mContext.getPackageName())));
					}
				})
				.setNeutralButton("Remind me later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
				})
				.show();
	}
}
