/*
 * Checks the unit screen: Celsius is checked at first, and clicking radio0 sets unit f with a
 * toast. When the screen is opened again, radio0 is checked.
 */
package com.leo.develope.weatherchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppSteps {

	@Test
	public void fahrenheitIsSetAndShownCheckedNextTime() {
		ChinaWeather home = startHome();
		setting units = tap(home, R.id.setting, setting.class);
		// radio1 is checked because freshApp set the unit to c.
		assertTrue(((RadioButton) units.findViewById(R.id.radio1)).isChecked());
		units.findViewById(R.id.radio0).performClick();
		assertEquals("f", ChinaWeather.unit);
		assertEquals("Success change to F", ShadowToast.getTextOfLatestToast());
		units = tap(home, R.id.setting, setting.class);
		assertTrue(((RadioButton) units.findViewById(R.id.radio0)).isChecked());
	}
}
