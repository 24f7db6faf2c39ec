/*
 * Shows the aboutus layout and nothing else; the screen has no behaviour of its own.
 */
package com.leo.develope.weatherchina;

import android.app.Activity;
import android.os.Bundle;

public class aboutus extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
	}
}
