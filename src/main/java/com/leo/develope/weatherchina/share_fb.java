/*
 * Builds the post text once in onCreate from the intent extras and the current unit, then waits
 * for the login button's session callback. When the session reaches OPENED, it sends the text as a
 * status update and toasts it once the request completes.
 */
package com.leo.develope.weatherchina;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.LoginButton;

/**
 * Posts the weather that view_detail hands on (extras city, humidity, max, min) once the user has
 * logged in with the authButton.
 */
public class share_fb extends Activity {
	String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_fb);

		Bundle extras = getIntent().getExtras();
		// replaceAll reads "%20" as a regex with no special characters, so every %20 in the city
		// becomes a space. With city Hong%20Kong, humidity 68, max 20, min 15 and unit c, the text
		// is "Hong Kong: Humidity 68%, Max Temp 20°C, Min Temp 15°C".
		message = new StringBuilder()
				.append(extras.getString("city").replaceAll("%20", " "))
				.append(": Humidity ").append(extras.getString("humidity"))
				.append("%, Max Temp ").append(extras.getString("max"))
				.append('\u00b0').append(ChinaWeather.unit.toUpperCase())
				.append(", Min Temp ").append(extras.getString("min"))
				.append('\u00b0').append(ChinaWeather.unit.toUpperCase())
				.toString();

		LoginButton authButton = (LoginButton) findViewById(R.id.authButton);
		authButton.setSessionStatusCallback(new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// The callback runs on each session state change, and only OPENED posts.
				if (state == SessionState.OPENED) {
					Request.newStatusUpdateRequest(session, message, new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							Toast.makeText(share_fb.this, "Shared: " + message, Toast.LENGTH_LONG).show();
						}
					}).executeAsync();
				}
			}
		});
	}
}
