/*
 * Shows the weather for one city, whose name arrives as the "country" intent extra, and lets the
 * user book a notification for it. onCreate resolves the city to a WEOID and starts a background
 * thread that downloads and parses the forecast RSS into the static document. The thread then
 * messages myHandler, which runs on the main thread and fills the labels, image, list and the
 * details map from that document. The share button hands values from details to share_fb. The
 * notify button opens a date/time picker, and its onSet formats the chosen time and calls
 * addNotification, which posts it to a server on another thread.
 */
package com.leo.develope.weatherchina;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class view_detail extends Activity {

	/**
	 * Maps a forecast's position in the feed, as a string ("0", "1", ...), to [date, day, code,
	 * low, high]. Nodes lacking an attribute are skipped but still use up their index, so keys can
	 * have gaps.
	 */
	HashMap<String, ArrayList<String>> details;
	/**
	 * Status texts indexed by the numeric condition code.
	 */
	public static String[] detail;
	/**
	 * These four statics carry the parsed feed from the fetch thread to myHandler.
	 */
	private static DocumentBuilder documentBuilder = null;
	private static Document document = null;
	private static NodeList elements = null;
	private static int iElementLength = 0;
	Handler myHandler;
	Handler myHandler2;
	ListView myForecast;
	Context c;
	String pub, update_date, myString, in_unit,country;
	String WEOID;
	String humidity;
	ProgressDialog dialog;
	CustomDateTimePicker custom;
	HttpResponse response;
	/**
	 * Holds response.toString() once a notification post completes.
	 */
	String httpResponse = "";
	
	private InterstitialAd interstitial;
	
	/**
	 * Written by the picker's onSet just before addNotification starts the thread that reads it.
	 */
	String notification_time;
	Activity vd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_detail);
		// Must be loaded before myHandler indexes into it with the condition code.
		detail = this.getResources().getStringArray(R.array.detail_status);
		Button cb_notify = (Button) findViewById(R.id.checkBoxNotify);
		myForecast = (ListView) findViewById(R.id.weather_forecast);
		
		custom = new CustomDateTimePicker(this,
				new CustomDateTimePicker.ICustomDateTimeListener() {
					
					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year, String monthFullName,
							String monthShortName, int monthNumber, int date,
							String weekDayFullName, String weekDayShortName,
							int hour24, int hour12, int min, int sec,
							String AM_PM) {
						
						// Builds "yyyy-MM-dd HH:mm:00". monthNumber is zero-based here, so 1 is
						// added: monthNumber 2, day 5, hour24 9, min 7 gives "-03-05 09:07:00".
						String mydate = new StringBuilder()
								.append(year) // year
								.append("-")
								.append((monthNumber + 1) <10? "0"+(monthNumber + 1):(monthNumber + 1)) // month
								.append("-")
								.append(date<10?"0"+date:date) // day
								.append(" ")
								.append(hour24<10?"0"+hour24:hour24) // hour
								.append(":")
								.append(min<10?"0"+min:min) // min
								.append(":00") // sec
								.toString();
						
						notification_time = mydate;
						addNotification();
					}
					
					@Override
					public void onCancel() {
					
					}
				});
		// Picker opens in 24-hour mode, preset to the current date and time.
		custom.set24HourFormat(true);
		custom.setDate(Calendar.getInstance());
		cb_notify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				custom.showDialog();

				
			}
		});
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// A copy of the unit that onResume refreshes; the feed URL and labels read
		// ChinaWeather.unit directly instead.
		in_unit = ChinaWeather.unit;
		
		
		
		  //------------------ADMOB-------------------------
        //Make Ad Request
		AdView adView = (AdView) this.findViewById(R.id.adView);
		 adView.loadAd(new AdRequest());
		
		// This local shadows the dialog field, and both handler paths in myHandler dismiss this
		// instance.
		ProgressDialog dialog = ProgressDialog.show(view_detail.this, "",  
                "Loading. Please wait...", true);
		
		
		  // c is set here, before the try below, so the catch's Toast has a context.
		  c = this;
		 vd = this;
		Button share = (Button) findViewById(R.id.button1);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//share to fb
			Intent myIntent = new Intent (getApplicationContext(),share_fb.class);
			myIntent.putExtra("city",country);
			myIntent.putExtra("humidity",humidity);
			// Row "0" is the first forecast: index 4 is the high and index 3 is the low.
			myIntent.putExtra("max",details.get("0").get(4));
			myIntent.putExtra("min",details.get("0").get(3));
			view_detail.this.startActivity(myIntent);

			}
		});
		details = new HashMap<String, ArrayList<String>>();
		TextView title = (TextView) findViewById(R.id.txt_title);  //change title

		// A missing "country" extra or a failed WEOID lookup lands in the catch, which shows a
		// toast and closes the activity.
		try{
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				country = extras.getString("country");
			
				getWEOID myWEOID = new getWEOID();
				// Spaces are restored from "%20" both for the lookup and for the title.
				WEOID = Integer.toString(myWEOID.getID(
						country.replaceAll("%20", " ")));
				title.setText(country.replaceAll("%20", " "));
				// started below, once myHandler is there to take its message
				Thread fetch = new Thread(new Runnable() {
					public void run() {
						Log.d("var: ChinaWeather","HI: "+ChinaWeather.unit);
						// w selects the location by WEOID and u the temperature unit.
						String myURL = "http://weather.yahooapis.com/forecastrss?w="+WEOID+"&u="+ChinaWeather.unit;
						try {
							URL urlUpdate = new URL(myURL);
							DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
							// keep external entities of the remote feed from being resolved
							try {
								factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
								factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							} catch (ParserConfigurationException ignored) {
							}
							documentBuilder = factory.newDocumentBuilder();
						    document = documentBuilder.parse(urlUpdate.openStream());
						    // Merges adjacent text nodes so each element's text is read as one
						    // child node.
						    document.getDocumentElement ().normalize ();
						    Log.d("Running","Running");
						    // Only reached after a successful parse. On any exception caught
						    // below, message 1 is sent instead.
						    myHandler.sendMessage(new Message());
						    
						} catch (IOException e) {
							e.printStackTrace();
							myHandler.sendEmptyMessage(1);
						} catch (ParserConfigurationException e) {
							e.printStackTrace();
							myHandler.sendEmptyMessage(1);
						} catch (SAXException e) {
							e.printStackTrace();
							myHandler.sendEmptyMessage(1);
						}
					}
				});
				
				// Created in onCreate on the main thread, so handleMessage runs there and may
				// touch views. It is assigned before fetch.start() so the thread never posts to a
				// null handler.
				myHandler = new Handler(){
					@Override 		
					public void handleMessage(Message msg){								
							// 1: the fetch or parse failed, so document is not this city's
							if(msg.what == 1)
							{
								dialog.dismiss();
								finish();
								return;
							}
							// The parsed document is the static one filled by the fetch thread.
							elements = document.getElementsByTagName("channel");
							iElementLength = elements.getLength();
							
							
							// if the application read error from XML -> It will get an error;
							if(iElementLength == 0)
							{
								// Only logged; elements.item(0) is then null, the next block
								// throws, and its catch closes the activity.
								Log.d("error","error");
							}
                           try{
				            // Display the Results from XML
				            Element fstElmnt = (Element) elements.item(0);
				            NodeList titleList = fstElmnt.getElementsByTagName("title");
				            Element nameElement = (Element) titleList.item(0);
				            titleList = nameElement.getChildNodes();
				            
				            NodeList weatherAtmo = fstElmnt.getElementsByTagName("yweather:atmosphere");
				            Element weatherEL = (Element) weatherAtmo.item(0);
				            
				            // Humidity is read from the atmosphere element's attribute, not its
				            // text.
				            humidity = weatherEL.getAttribute("humidity");

				            NodeList pubDate = fstElmnt.getElementsByTagName("pubDate");
				            Element pubDate_val = (Element) pubDate.item(0);
				            pubDate = pubDate_val.getChildNodes();
				            
				            // The first child of pubDate is its text node, which supplies the
				            // timestamp shown.
				            Log.d("pubDate_val",pubDate.item(0).getNodeValue());
				            TextView update = (TextView) findViewById(R.id.lblupdate );
				            update.setText("Update at: "+pubDate.item(0).getNodeValue()+" China Time");
				            
				            NodeList weatherForecast = fstElmnt.getElementsByTagName("yweather:forecast");
				            // For example, two forecast nodes with all five attributes give keys
				            // "0" and "1". If the first lacks "high", only "1" is stored, and the
				            // later details.get("0") throws into the catch.
				            for(int j = 0; j < weatherForecast.getLength(); j++)
							{
								Element el = (Element) weatherForecast.item(j);
								if (el.hasAttribute("day") && el.hasAttribute("date") && el.hasAttribute("code") && el.hasAttribute("low") && el.hasAttribute("high")) {
									ArrayList<String> info = new ArrayList<String>();
									info.add(el.getAttribute("date"));
									info.add(el.getAttribute("day"));
									info.add(el.getAttribute("code"));
									info.add(el.getAttribute("low"));
									info.add(el.getAttribute("high"));
									details.put(Integer.toString(j),info);
									
								}// end check
							}
				          
				            
				           
				            
				            TextView status = (TextView) findViewById(R.id.txt_status);
				            
				            // The condition code is used as an index into detail_status. A missing
				            // channel or node, or a non-numeric or out-of-range code, throws, and the
				            // catch below closes the activity.
				            status.setText(detail[Integer.parseInt(details.get("0").get(2))]);
				            
				            // With humidity 80, high 30, low 22 and unit "c", this shows
				            // "Humidity: 80%", "Max Temp: 30°C", "Min Temp: 22°C" on three lines.
				            TextView curr_details = (TextView) findViewById(R.id.txt_temp);
				            curr_details.setText((new StringBuilder()
				            		.append("Humidity: ")
									.append(humidity)
									.append("%\n")
									.append("Max Temp: ")
									.append(details.get("0").get(4))
									.append('\u00b0')
									.append(ChinaWeather.unit.toUpperCase())
									.append("\nMin Temp: ")
									.append(details.get("0").get(3))
									.append('\u00b0')
									.append(ChinaWeather.unit.toUpperCase())
									.toString()));
				            ImageView image = (ImageView) findViewById(R.id.status_img);
				            getImages getImg = new getImages();
				            // getImages maps the condition code string of today's row to a
				            // drawable id.
				            image.setImageResource(getImg.getImage(details.get("0").get(2)));
				            
				            // The adapter gets the whole map, including any gaps in its keys.
				            myForecast.setAdapter(new forecastAdapter(c, details));
				            
				            
                           } catch(Exception ie){
                        	   Log.d("Error Image:",ie.toString());
             	        	ie.printStackTrace();
             	        	// After finish() the code falls through, so the progress dialog below
             	        	// is still dismissed.
             	        	finish();
                           }
					dialog.dismiss();
					
					}// end handerlmessage
				};// END handler myHandler
				fetch.start();
			
			
			}// end check null
	 		}catch(Exception e){
	        	// Reached when the extras or WEOID step throws; parse errors are handled inside
	        	// myHandler instead.
	        	Toast.makeText(c, "Please select country!", Toast.LENGTH_LONG).show();
	        	Log.d("Error:",e.toString());
	        	e.printStackTrace();
	        	finish();
				
			}
		
	}
	@Override
	protected void onResume(){
		// Refreshes the copied unit when the activity returns; the page already shown is not
		// reloaded.
		in_unit = ChinaWeather.unit;
		Log.d("onResume",in_unit);
		super.onResume();
	}
	/**
	 * Each call replaces myHandler2 and starts a new thread that posts deviceID, date and location
	 * to the server.
	 */
	public void addNotification(){
		myHandler2 = new Handler(){
			@SuppressWarnings("deprecation")
			@Override 		
			public void handleMessage(Message msg){
			    // response was set by the posting thread before it sent the message, so it is
			    // non-null here.
			    httpResponse = response.toString();
			    
			// Only HTTP 200 is handled, showing the body in a toast. Any other status does
			// nothing.
			switch(response.getStatusLine().getStatusCode()){
			case HttpStatus.SC_OK:
				HttpEntity entity = response.getEntity();
				String responseBody;
				try {
					// The entity was buffered by the thread, so it can still be read after the
					// connection manager has been shut down.
					responseBody = EntityUtils.toString(entity);
					Toast.makeText(c, responseBody ,Toast.LENGTH_LONG).show();
					Log.d("responseBody", responseBody);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
				
			}// end switch
			
			
		}};
		
		new Thread(new Runnable() {
			 public void run() {
				 Log.d("locationAdd thread", "running");
			        HttpClient httpclient = new DefaultHttpClient();
			        HttpPost httppost = new HttpPost("http://weatherapp.example/weather/locationAdd.php");

			        // Add your data
			        try {
				            // The 2 is only the initial capacity, and the list grows to hold all
				            // three pairs.
				            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				            nameValuePairs.add(new BasicNameValuePair("deviceID", ChinaWeather.deviceID));
				            Log.d("deviceID",String.valueOf(ChinaWeather.deviceID));
				            // Sent in the "yyyy-MM-dd HH:mm:00" form built in onSet.
				            nameValuePairs.add(new BasicNameValuePair("date", notification_time));
				            Log.d("date",notification_time);
				            nameValuePairs.add(new BasicNameValuePair("location", country));
				            Log.d("location",country);
				            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				            // Execute HTTP Post Request
				             response = httpclient.execute(httppost);
				             // the body is read here, off the main thread, before the connection is shut down
				             if (response.getEntity() != null) {
				                 response.setEntity(new BufferedHttpEntity(response.getEntity()));
				             }
				             // Sent only when the post succeeds; on either caught exception the
				             // error is just logged and no toast appears.
				             myHandler2.sendMessage(new Message());
			        } catch (ClientProtocolException e) {
			        	Log.d("error",e.toString());
			        } catch (IOException e) {
			        	Log.d("error",e.toString());
			        }
			        // Runs after success or either caught exception, releasing the client's
			        // connections.
			        httpclient.getConnectionManager().shutdown();
			        
	        
	    
			 }
		}).start();
	}
}
