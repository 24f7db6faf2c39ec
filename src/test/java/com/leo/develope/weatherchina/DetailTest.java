/*
 * Checks view_detail end to end. Reached from the list, the screen shows the feed's current
 * weather and four forecast days, and it follows the unit chosen in settings. It also sends a
 * notification subscription carrying the push id, and it closes itself when the city extras are
 * missing or unknown. The weather server is started once per class, before any test.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.WeatherServer;

/** The detail screen against the feed and notification servers' stand-in (its data: stubs/server/weather.tsv). */
public class DetailTest extends AppSteps {

	@BeforeClass
	public static void startServer() {
		WeatherServer.start();
	}

	/**
	 * Opens the list, clicks the row of the city and opens the detail screen it started. It then
	 * waits until the status text is filled, which marks the feed's answer as shown.
	 */
	static view_detail detailFromList(ChinaWeather home, String city) throws Exception {
		search list = tap(home, R.id.imageView2, search.class);
		int position = cities(list).indexOf(city);
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, position, position);
		final view_detail detail = open(list, view_detail.class);
		waitFor(() -> text(detail, R.id.txt_status).length() > 0);
		return detail;
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Looks the id up from the window's decor view, so the same lookup serves both activities and
	 * list rows.
	 */
	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Gives the resource id that the ImageView's drawable was created from, so pictures are
	 * compared by id.
	 */
	static int picture(View screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void cityFromListShowsWeatherAndForecast() throws Exception {
		view_detail detail = detailFromList(startHome(), "Hong Kong");
		assertEquals("Hong Kong", text(detail, R.id.txt_title));
		// Only the shape of the time stamp is checked: weekday, day, month and year, then
		// anything, ending in China Time.
		assertTrue(text(detail, R.id.lblupdate).matches("Update at: \\w{3}, \\d+ \\w{3} \\d{4} .* China Time"));
		assertEquals("Partly Cloudy (Day)", text(detail, R.id.txt_status));
		assertEquals("Humidity: 68%\nMax Temp: 20\u00b0C\nMin Temp: 15\u00b0C", text(detail, R.id.txt_temp));
		assertEquals(R.drawable.img_30, picture(detail.getWindow().getDecorView(), R.id.status_img));

		ListView forecast = (ListView) detail.findViewById(R.id.weather_forecast);
		assertEquals(4, forecast.getAdapter().getCount());
		View tomorrow = forecast.getAdapter().getView(0, null, forecast);
		// Tomorrow is taken in Asia/Shanghai, so near midnight the expected date follows China's
		// day rather than the machine's.
		SimpleDateFormat day = new SimpleDateFormat("d MMM yyyy", Locale.US);
		day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		Calendar date = Calendar.getInstance(day.getTimeZone());
		date.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(day.format(date.getTime()), text(tomorrow, R.id.textView3));
		assertEquals("Showers", text(tomorrow, R.id.lblupdate));
		assertEquals("Max Temp: 18\u00b0C", text(tomorrow, R.id.textView2));
		assertEquals("Min Temp: 14\u00b0C", text(tomorrow, R.id.msg));
		assertEquals(R.drawable.img_40, picture(tomorrow, R.id.imageView1));
	}

	@Test
	public void fahrenheitFromSettingsReachesTheFeed() throws Exception {
		ChinaWeather home = startHome();
		// radio0 is Fahrenheit, and it is chosen before the detail opens, so the detail's figures
		// come in F.
		tap(home, R.id.setting, setting.class).findViewById(R.id.radio0).performClick();
		view_detail detail = detailFromList(home, "Beijing");
		assertEquals("Humidity: 28%\nMax Temp: 36\u00b0F\nMin Temp: 18\u00b0F", text(detail, R.id.txt_temp));
	}

	@Test
	public void notificationIsPostedWithPaddedDate() throws Exception {
		ChinaWeather home = startHome();
		runServices(); // the push registration that gives deviceID
		// The subscription carries this id, so it must be set before the checkbox is clicked.
		waitFor(() -> ChinaWeather.deviceID != null);
		view_detail detail = detailFromList(home, "Beijing");
		// Clicking the checkbox opens the date-time dialog that press reaches below through
		// getLatestAlertDialog.
		detail.findViewById(R.id.checkBoxNotify).performClick();
		Calendar chosen = Calendar.getInstance();
		chosen.set(2027, Calendar.MARCH, 5, 9, 7);
		detail.custom.setDate(chosen);
		// Emptied so that the subscription sent by Set is the only entry, at index 0.
		WeatherServer.subscriptions.clear();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// March 5 at 9:07 shows every field zero-padded: 03, 05, 09 and 07.
		waitFor(() -> "Notification set for Beijing at 2027-03-05 09:07:00\n".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(new String[] { ChinaWeather.deviceID, "2027-03-05 09:07:00", "Beijing" },
				WeatherServer.subscriptions.get(0));
	}

	@Test
	public void extrasWithoutCountryAskForOne() {
		// Only a city extra is given; without a country extra the screen toasts and finishes.
		Intent intent = new Intent(app, view_detail.class).putExtra("city", "Beijing");
		view_detail detail = Robolectric.buildActivity(view_detail.class, intent).setup().get();
		assertEquals("Please select country!", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void cityUnknownToTheFeedClosesTheScreen() throws Exception {
		Intent intent = new Intent(app, view_detail.class).putExtra("country", "Atlantis");
		final view_detail detail = Robolectric.buildActivity(view_detail.class, intent).setup().get();
		// The feed knows no such city, so the test waits for the screen to finish and then checks
		// that its latest dialog is gone.
		waitFor(() -> detail.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
