/*
 * Runs the push callbacks for sender SENDER_ID. A new registration id is kept in the static
 * ChinaWeather.deviceID, which view_detail's notification subscription sends. The registration
 * note, each pushed message and each error text go through displayMessage, which PushTest sees
 * reach the home screen's message box.
 */
package com.leo.develope.weatherchina.GCM;

import static com.leo.develope.weatherchina.GCM.CommonUtilities.EXTRA_MESSAGE;
import static com.leo.develope.weatherchina.GCM.CommonUtilities.SENDER_ID;
import static com.leo.develope.weatherchina.GCM.CommonUtilities.displayMessage;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.leo.develope.weatherchina.ChinaWeather;
import com.leo.develope.weatherchina.R;

/**
 * Receives the push registration id and the pushed messages, and passes them to the UI.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ChinaWeather.deviceID = registrationId;
		displayMessage(context, getString(R.string.gcm_registered));
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// The text is the EXTRA_MESSAGE extra, which is null if the push carried none.
		displayMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
	}

	@Override
	protected void onError(Context context, String errorId) {
		displayMessage(context, getString(R.string.gcm_error, errorId));
	}
}
