/*
 * Lists the supported city names in alphabetical order and opens view_detail for the tapped one.
 * The name is passed with spaces written as %20, the same key format the map's info-window click
 * uses.
 */
package com.leo.develope.weatherchina;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

public class search extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		//lock the screen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		final String[] location = new String[]{
				
				"Hong Kong",
				"Beijing",
				"Macau",
				"Guangzhou",
				"Nanning",
				"Wuhan",
				"Chongqing",
				"Shanghai",
				"Lhasa",
				"Tianjin",
				"Urumqi",
				"Haerbin",
				"Nanjing",
				"Shenyang",
				"Hohhot",
				"Shijiazhuang",
				"Jinan",
				"Taiyuan",
				"Lanzhou",
				"Xian",
				"Chengdu",
				"Hangzhou",
				"Nanchang",
				"Fuzhou",
				"Haikou",
				"Kunming",
				"Xining",
		};

		// Sorting in place before the adapter is built keeps list positions equal to array
		// indexes, so location[myItemInt] is the tapped row; for example "Beijing" sorts to index
		// 0.
		Arrays.sort(location);
		
		
		
		ListView country = (ListView)findViewById(R.id.listView1);
		ArrayAdapter<String> mySearch = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, location);
		country.setAdapter(mySearch);		
		
		country.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt,
					long mylng) {
	
				Intent myIntent = new Intent(getApplicationContext(), view_detail.class);
				// "Hong Kong" is sent as "Hong%20Kong"; names without spaces pass through
				// unchanged.
				myIntent.putExtra("country",location[myItemInt].replaceAll(" ", "%20"));
				startActivity(myIntent);	
					
			}
		});
		
		
		}

	
}
