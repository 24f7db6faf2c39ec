/*
 * Checks that the city list is in String order and that clicking Hong Kong starts view_detail with
 * the country extra Hong%20Kong.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SearchTest extends AppSteps {

	@Test
	public void citiesSortedAndHongKongOpensItsDetail() {
		search list = tap(startHome(), R.id.imageView2, search.class);
		List<String> shown = cities(list);
		List<String> sorted = new ArrayList<String>(shown);
		// Collections.sort uses String order, which is case-sensitive, so an upper-case name sorts
		// before any lower-case one.
		Collections.sort(sorted);
		assertEquals(sorted, shown);

		int hongKong = shown.indexOf("Hong Kong");
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, hongKong, hongKong);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(view_detail.class.getName(), detail.getComponent().getClassName());
		assertEquals("Hong%20Kong", detail.getStringExtra("country"));
	}
}
