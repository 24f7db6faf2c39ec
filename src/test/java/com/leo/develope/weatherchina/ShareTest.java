/*
 * Checks that logging in on share_fb posts the weather built from its extras and toasts it.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.facebook.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppSteps {

	@Test
	public void logInPostsTheWeatherFromItsExtras() {
		// the extras as view_detail's share button puts them
		Intent intent = new Intent(app, share_fb.class).putExtra("city", "Hong%20Kong").putExtra("humidity", "68")
				.putExtra("max", "20").putExtra("min", "15");
		share_fb share = Robolectric.buildActivity(share_fb.class, intent).setup().get();
		// Emptied after setup, so the post from the click is the only entry.
		Request.feed.clear();
		share.findViewById(R.id.authButton).performClick();
		// Hong%20Kong becomes Hong Kong, and freshApp's unit c is shown as C.
		String text = "Hong Kong: Humidity 68%, Max Temp 20\u00b0C, Min Temp 15\u00b0C";
		assertEquals(text, Request.feed.get(0));
		assertEquals("Shared: " + text, ShadowToast.getTextOfLatestToast());
	}
}
