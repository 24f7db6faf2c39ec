/*
 * Lets the user choose Fahrenheit or Celsius by writing "f" or "c" into the shared static
 * ChinaWeather.unit, with a toast to confirm.
 */
package com.leo.develope.weatherchina;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class setting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting);
		
		
		final RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1); 

		// radio0 stands for Fahrenheit and radio1 for Celsius, as the listener below shows.
		final RadioButton f = (RadioButton) findViewById(R.id.radio0); 
		final RadioButton c = (RadioButton) findViewById(R.id.radio1); 

		//setting current state
		if (ChinaWeather.unit.equals("c")) {
			// Any unit other than "c" checks Fahrenheit. This runs before the listener is
			// attached, so restoring the state writes nothing and shows no toast.
			rg.check(c.getId());
		} else {
			rg.check(f.getId());
		}
		
		//listener for setting and show status
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		//create anonymous class to implement OnCheckedChangeListener:
		{
		// Detect radio button clicking
		public void onCheckedChanged(RadioGroup group, int checkedId) 
		{
		
					// Reads the buttons rather than checkedId; if neither is checked, unit keeps
					// its previous value.
					if (f.isChecked()) {
						ChinaWeather.unit = "f";
						Toast.makeText(getApplicationContext(), 
								    "Success change to F", Toast.LENGTH_LONG).show();
					}else if (c.isChecked()) {
						ChinaWeather.unit = "c";
						Toast.makeText(getApplicationContext(), 
								            "Success change to C", Toast.LENGTH_LONG).show();
					}
					
				
		}
		});
	}

	
}
