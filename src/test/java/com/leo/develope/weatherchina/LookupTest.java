/*
 * Checks both lookups. Every city name shown in the list or on the map has a WOEID, and the
 * aliases agree; condition codes fall back to the nearest picture or to 0.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Test;

public class LookupTest extends AppSteps {

	@Test
	public void everyCityOfTheListAndTheMapHasItsWoeid() {
		ChinaWeather home = startHome();
		List<String> names = cities(tap(home, R.id.imageView2, search.class));
		// The map's marker titles are added to the list's names, so both sources are checked in
		// one loop.
		for (Marker marker : MapTest.googleMap(tap(home, R.id.imageView1, mymap.class)).markers) {
			names.add(marker.getTitle());
		}
		getWEOID ids = new getWEOID();
		for (String name : names) {
			assertNotEquals(name, 0, ids.getID(name));
		}
		assertEquals(ids.getID("Harbin"), ids.getID("Haerbin"));
		assertEquals(ids.getID("Hong Kong"), ids.getID("HongKong"));
	}

	@Test
	public void codesWithoutPictureTakeTheNearestAndUnknownGetNone() {
		getImages images = new getImages();
		assertEquals(R.drawable.img_32, images.getImage("32"));
		assertEquals(R.drawable.img_40, images.getImage("11"));
		assertEquals(R.drawable.img_1, images.getImage("0"));
		assertEquals(0, images.getImage("3200"));
	}
}
