/*
 * Turns a map of forecast entries, keyed by the decimal strings "0", "1" and so on, into rows for
 * an Android list. Row n shows entry n+1, so the current-conditions entry is skipped. Each entry
 * is a list of strings: field 0 is the date, 2 a status code, 3 the minimum and 4 the maximum
 * temperature.
 */
package com.leo.develope.weatherchina;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class forecastAdapter extends BaseAdapter implements ListAdapter{

	LayoutInflater inflater;
	SingletonChinaWeather mySingleton=null;
	HashMap<String,ArrayList<String>> details;
    private ImageThreadLoader imageLoader=new ImageThreadLoader();
    
	
	public forecastAdapter(Context c, HashMap<String,ArrayList<String>> _details){
		super();
        details=_details;
		this.inflater=LayoutInflater.from(c);
		mySingleton=SingletonChinaWeather.getSingletonObject(null);
	}

	
	// entry "0" holds the current conditions, so the list shows the entries after it
	@Override
	public int getCount() {
		return details.size()-1;
	}

	@Override
	public Object getItem(int arg0){
		// The same one-step offset as getCount, so getItem(0) returns entry "1".
		return details.get(Integer.toString(arg0+1));
	}

	@Override
	public long getItemId(int arg){
		return arg;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row view is reused, so the layout is inflated only when the list has none to
		// give.
		if(view==null){
			view=inflater.inflate(R.layout.forecastcell,null);
		}
		TextView max=(TextView)view.findViewById(R.id.lblupdate);
		TextView min=(TextView)view.findViewById(R.id.msg);
		TextView details_weather=(TextView)view.findViewById(R.id.textView2);
		ImageView image=(ImageView)view.findViewById(R.id.imageView1);
		TextView date=(TextView)view.findViewById(R.id.textView3);

		
		// With five entries, positions 0 to 3 read keys "1" to "4" and all pass this check.
		if((position+1)<details.size()){
    				date.setText(details.get(Integer.toString(position+1)).get(0));
    				// Field 2 of the row's entry must parse as an integer index into detail_status.
    				max.setText(ChinaWeather.detail_status[Integer.parseInt(details.get(Integer.toString(position+1)).get(2))]);
    				// The unit is upper-cased after the degree sign, so a unit of "c" shows as
    				// "°C".
    				details_weather.setText("Max Temp: "+details.get(Integer.toString(position+1)).get(4)+"\u00b0"+ChinaWeather.unit.toUpperCase());
                    min.setText("Min Temp: "+details.get(Integer.toString(position+1)).get(3)+"\u00b0"+ChinaWeather.unit.toUpperCase());
    				
                    getImages getImg=new getImages();
    				// The same status code string from field 2 picks the row's icon resource.
    				image.setImageResource(getImg.getImage(details.get(Integer.toString(position+1)).get(2)));			
    			}
		
		return view;
	}

	
	
}
