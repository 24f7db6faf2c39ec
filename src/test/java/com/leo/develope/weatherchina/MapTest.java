/*
 * Checks the map screen. It opens at zoom 3, and each marker's info window shows its city and,
 * once loaded, the forecast picture. Both the info window and the fb button start the detail
 * screen with the city's country extra.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.BeforeClass;
import org.junit.Test;

import server.WeatherServer;

public class MapTest extends AppSteps {

	@BeforeClass
	public static void startServer() {
		WeatherServer.start();
	}

	static GoogleMap googleMap(mymap screen) {
		// Also used by LookupTest to read the markers.
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map_search)).getMap();
	}

	static Marker marker(GoogleMap map, String title) {
		for (Marker marker : map.markers) {
			if (marker.getTitle().equals(title)) {
				return marker;
			}
		}
		// Thrown with the title, so a missing marker names itself in the failure.
		throw new AssertionError(title);
	}

	static void assertInfoWindow(GoogleMap map, Marker marker, int picture) throws Exception {
		View window = map.infoWindowAdapter.getInfoContents(marker);
		assertEquals(marker.getTitle(), DetailTest.text(window, R.id.lblupdate));
		final ImageView image = (ImageView) window.findViewById(R.id.imageView1);
		// The picture arrives after the window is built, so the test waits for a drawable.
		waitFor(() -> image.getDrawable() != null);
		assertEquals(picture, DetailTest.picture(window, R.id.imageView1));
	}

	@Test
	public void infoWindowsShowTheirCityAndForecastAndOpenItsDetail() throws Exception {
		mymap screen = tap(startHome(), R.id.imageView1, mymap.class);
		GoogleMap map = googleMap(screen);
		assertEquals(3, map.camera.zoom, 0);
		assertInfoWindow(map, marker(map, "Beijing"), R.drawable.img_32);
		assertInfoWindow(map, marker(map, "Hong Kong"), R.drawable.img_30);

		map.onInfoWindowClickListener.onInfoWindowClick(marker(map, "Hong Kong"));
		// The space is sent as %20 here, while the fb button below sends HongKong with none;
		// getWEOID holds that second spelling.
		assertEquals("Hong%20Kong", shadowOf(screen).getNextStartedActivity().getStringExtra("country"));
		screen.findViewById(R.id.fb).performClick();
		assertEquals("HongKong", shadowOf(screen).getNextStartedActivity().getStringExtra("country"));
	}
}
