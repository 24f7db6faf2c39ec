/*
 * Displays a map of China with a pin per city. When a pin's info window opens, it downloads that
 * city's forecast feed on a background thread, then returns to the UI thread through a Handler to
 * set a weather icon in the window. The marker title drives every lookup: getWEOID turns it into
 * the feed id, and clicking the info window passes it, with spaces as %20, to view_detail. The
 * static DOM fields carry the parsed document from the fetch thread to the handler. Interstitial
 * ads are requested whenever the shared ChinaWeather.ad_counter is 0 or a multiple of 5.
 */
package com.leo.develope.weatherchina;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressLint("HandlerLeak")
public class mymap extends FragmentActivity implements AdListener{
	
	/**
	 * Reassigned on every getInfoContents call, so the handler always writes the icon into
	 * whichever info view was inflated last.
	 */
	ImageView weatherImage;//Image
	
	/**
	 * Static parse state shared by all instances. The fetch thread assigns documentBuilder and
	 * document, then the handler fills elements and iElementLength from document. The message is
	 * sent only after parse returns, so the handler reads the new document.
	 */
	private static DocumentBuilder documentBuilder = null;
	private static Document document = null;				
	private static NodeList elements = null;
	private static int iElementLength = 0;		
	
	/**
	 * Created inside getInfoContents on the UI thread, so handleMessage runs there and may change
	 * views; a new handler replaces it each time a window opens.
	 */
	Handler myHandler ;
	/**
	 * Latest interstitial created by getAD; onReceiveAd shows an ad only when the callback comes
	 * from this exact instance.
	 */
	private InterstitialAd interstitial;
	Button hongKong;

	/**
	 * Camera target used once in onCreate, together with zoom level 3, which gives a wide view.
	 */
	static final LatLng CHINA = new LatLng(35, 105);//定義中國中心點
	
	/**
	 * Only the Hong Kong, Beijing and Macau options are added to this list; the map gets every pin
	 * through addMarker instead.
	 */
	ArrayList<MarkerOptions> myMarker = new ArrayList<MarkerOptions>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_china_weather);

	//lock the screen
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	
	hongKong = (Button)findViewById(R.id.fb);

	//Map
	FragmentManager fmanager = getSupportFragmentManager();//找到fragment
	// This lookup only works after setContentView has inflated the layout that holds
	// R.id.map_search.
	final SupportMapFragment supportmapfragment = (SupportMapFragment) fmanager.findFragmentById(R.id.map_search);//API現在，fragment轉成supportfragment
	final GoogleMap supportMap = supportmapfragment.getMap();

	supportMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CHINA,3));//更動視野
		

	// getAD runs before the increment, so a first launch with the counter at 0 requests an ad.
	// onResume, which follows onCreate, raises the counter again: the check runs at 0, the counter
	// is 1 after this line and 2 after onResume, with no second request.
	getAD();
	ChinaWeather.ad_counter++;

	
	// getInfoWindow returns null, so the map keeps its default window frame and asks
	// getInfoContents for the inner view every time a pin's window opens.
	supportMap.setInfoWindowAdapter(new InfoWindowAdapter(){
		@Override
		public View getInfoContents(final Marker marker){
			
			//Loading Information window page:R.layout
			View v = getLayoutInflater().inflate(R.layout.info_window, null);
			
			v.setMinimumWidth(200);
			
			weatherImage = (ImageView)v.findViewById(R.id.imageView1);		
		
			getWEOID myWEOID = new getWEOID();
			// The marker title is the lookup key; for example "Hong Kong" goes to getWEOID, and
			// the int it returns becomes the feed id string.
			final String WEOID = Integer.toString(myWEOID.getID(marker.getTitle()));
			
			// started below, once myHandler is there to take its message
			Thread fetch = new Thread(new Runnable() {
				// The request always carries u=c, whatever ChinaWeather.unit holds; the network
				// read happens here because Android does not allow network access on the main
				// thread.
				public void run() {
					
						//Change the link to url
						String myURL = "http://weather.yahooapis.com/forecastrss?w="+WEOID+"&u=c";
							
						try {

							URL urlUpdate = new URL(myURL);										
							
							// A new builder is made for each fetch; parse blocks until the whole
							// stream has been read.
							documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
							document = documentBuilder.parse (urlUpdate.openStream());		
							// normalize merges adjacent text nodes so that the tag and attribute
							// lookups in the handler see one consistent tree.
							document.getDocumentElement().normalize();
							
							// Reached only when parse succeeds. Any exception below skips it, so
							// the handler never runs and the image keeps its layout default.
							myHandler.sendMessage(new Message());//Tell the computer: finish loading

						} catch (IOException e) {
							e.printStackTrace();
						} catch (ParserConfigurationException e) {
							e.printStackTrace();
						} catch (SAXException e) {
							e.printStackTrace();
						}									
				}
			});
			
			// The empty Message carries no data; the result is read from the static document,
			// which the fetch thread wrote before sending.
			myHandler = new Handler() {
				@Override
				public void handleMessage(Message a_msgMessage) {
											
					elements = document.getElementsByTagName("channel");

					// A length of 0 means the feed had no channel element. Only a log line
					// follows, so item(0) below is null, the next call throws into the catch, and
					// the image stays unchanged.
					iElementLength =elements.getLength();
					
					//error
					if(iElementLength == 0){									
					Log.d("error", "error");
					
					}

					try {
						
							
						Element fstElmnt = (Element) elements.item(0);
						// Takes the first forecast element in document order; its code attribute
						// picks the icon through getImages.
						Element el = (Element) fstElmnt.getElementsByTagName("yweather:forecast").item(0);
							
						getImages myImage = new getImages();
						Log.d("code",el.getAttribute("code"));
            					// getAttribute returns an empty string when the attribute is
            					// absent, and in that case no image is set.
            					if(!el.getAttribute("code").equals("")){
            						weatherImage.setImageResource(myImage.getImage(el.getAttribute("code")));
            						
            					}
						
					}catch (Exception e) {
					
					}
						
		
				  }
			};
			fetch.start();
			
			final TextView title = (TextView) v.findViewById(R.id.lblupdate);
			// The title label comes straight from the marker, so it still shows when the fetch
			// fails.
			title.setText(marker.getTitle());																
			
			return v;
		}
		@Override
		public View getInfoWindow(Marker arg0) {
			return null;
		}
		
	});
	
	//Marker Hong Kong
	MarkerOptions myMarker1 = new MarkerOptions();
	// Each pin gets a fixed position, a title that serves as the key for getWEOID and view_detail,
	// the pin drawable, and draggable so a long press can move it. Moving a pin changes nothing
	// that is fetched, because only the title is used.
	myMarker1.position(new LatLng(22.2500,114.1667));
	myMarker1.title("Hong Kong");
	myMarker1.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker1.draggable(true);
	myMarker.add(myMarker1);

//	Marker Beijing
	MarkerOptions myMarker2 = new MarkerOptions();
	myMarker2.position(new LatLng(39.5544 , 116.2318));
	myMarker2.title("Beijing");
	myMarker2.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker2.draggable(true);
	myMarker.add(myMarker2);
	
//	Marker Macau
	MarkerOptions myMarker3 = new MarkerOptions();
	myMarker3.position(new LatLng(22.1667 ,113.5500));
	myMarker3.title("Macau");
	myMarker3.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker3.draggable(true);
	myMarker.add(myMarker3);
	
//	Marker Guangzhou
	MarkerOptions myMarker4 = new MarkerOptions();
	myMarker4.position(new LatLng(23.129453 ,113.264558));
	myMarker4.title("Guangzhou");
	myMarker4.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker4.draggable(true);

//	Marker Nanning
	MarkerOptions myMarker5 = new MarkerOptions();
	myMarker5.position(new LatLng(22.817239 ,108.366129));
	myMarker5.title("Nanning");
	myMarker5.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker5.draggable(true);

//	Marker Wuhan
	MarkerOptions myMarker6 = new MarkerOptions();
	myMarker6.position(new LatLng(30.593099 ,114.30539299999998));
	myMarker6.title("Wuhan");
	myMarker6.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker6.draggable(true);

//	Marker Chongqing
	MarkerOptions myMarker7 = new MarkerOptions();
	myMarker7.position(new LatLng(29.563010 , 106.551557));
	myMarker7.title("Chongqing");
	myMarker7.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker7.draggable(true);

//	Marker Shangai
	MarkerOptions myMarker8 = new MarkerOptions();
	myMarker8.position(new LatLng(31.230393 , 121.473704));
	myMarker8.title("Shanghai");
	myMarker8.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker8.draggable(true);

		
//	Marker Lhasa
	MarkerOptions myMarker9 = new MarkerOptions();
	myMarker9.position(new LatLng(29.645554 , 91.14085599999999));
	myMarker9.title("Lhasa");
	myMarker9.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker9.draggable(true);

		
//	Marker Tianjin
	MarkerOptions myMarker10 = new MarkerOptions();
	myMarker10.position(new LatLng(39.084158 , 117.20098299999995));
	myMarker10.title("Tianjin");
	myMarker10.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker10.draggable(true);

//	Marker Urumqi
	MarkerOptions myMarker11 = new MarkerOptions();
	myMarker11.position(new LatLng(43.825645 , 87.61682300000007));
	myMarker11.title("Urumqi");
	myMarker11.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker11.draggable(true);

//	Marker Harbin
	MarkerOptions myMarker12 = new MarkerOptions();
	myMarker12.position(new LatLng(45.80377499999999 , 126.53496700000005));
	myMarker12.title("Harbin");
	myMarker12.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker12.draggable(true);

	
	
//	Marker Xian
	MarkerOptions myMarker13 = new MarkerOptions();
	myMarker13.position(new LatLng(34.341568 , 108.94017499999995));
	myMarker13.title("Xian");
	myMarker13.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker13.draggable(true);


	
//	Marker Nanjing
	MarkerOptions myMarker14 = new MarkerOptions();
	myMarker14.position(new LatLng(32.060255  , 118.796877));
	myMarker14.title("Nanjing");
	myMarker14.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker14.draggable(true);
	
//	Marker Haerbin
	MarkerOptions myMarker15 = new MarkerOptions();
	// Same coordinates as the Harbin pin but a different title, so the two pins pass different
	// keys to getWEOID and view_detail.
	myMarker15.position(new LatLng(45.80377499999999 , 126.53496700000005));
	myMarker15.title("Haerbin");
	myMarker15.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker15.draggable(true);
	
	
//	Marker Shenyang
	MarkerOptions myMarker16 = new MarkerOptions();
	myMarker16.position(new LatLng(41.80572 , 123.43146999999999 ));
	myMarker16.title("Shenyang");
	myMarker16.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker16.draggable(true);

//	Marker Lanzhou
	MarkerOptions myMarker17 = new MarkerOptions();
	myMarker17.position(new LatLng(36.061255 , 103.83437700000002));
	myMarker17.title("Lanzhou");
	myMarker17.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker17.draggable(true);
	

//	Marker Chengdu
	MarkerOptions myMarker18 = new MarkerOptions();
	myMarker18.position(new LatLng(30.572269 , 	104.06654100000003));
	myMarker18.title("Chengdu");
	myMarker18.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker18.draggable(true);

			
//	Marker Xian
	MarkerOptions myMarker19 = new MarkerOptions();
	myMarker19.position(new LatLng(34.341568, 108.94017499999995));
	myMarker19.title("Xian");
	myMarker19.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker19.draggable(true);

//	Marker Kunming
	MarkerOptions myMarker20 = new MarkerOptions();
	myMarker20.position(new LatLng(24.880182 , 	102.83286099999998));
	myMarker20.title("Kunming");
	myMarker20.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker20.draggable(true);

//	Marker Nanning
	MarkerOptions myMarker21 = new MarkerOptions();
	myMarker21.position(new LatLng(22.817239,108.366129 ));
	myMarker21.title("Nanning");
	myMarker21.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker21.draggable(true);

			
//	Marker Haikou
	MarkerOptions myMarker22 = new MarkerOptions();
	myMarker22.position(new LatLng(20.030793 , 110.32885899999997));
	myMarker22.title("Haikou");
	myMarker22.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker22.draggable(true);

	
//	Marker Fuzhou
	MarkerOptions myMarker23 = new MarkerOptions();
	myMarker23.position(new LatLng(26.074508 , 	119.29649399999994));
	myMarker23.title("Fuzhou");
	myMarker23.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker23.draggable(true);

			
//	Marker Nanchang
	MarkerOptions myMarker24 = new MarkerOptions();
	myMarker24.position(new LatLng(28.683160 , 	115.85808900000006));
	myMarker24.title("Nanchang");
	myMarker24.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker24.draggable(true);

	//	Marker Hangzhou
	MarkerOptions myMarker26 = new MarkerOptions();
	myMarker26.position(new LatLng(30.274089, 120.15506900000003));
	myMarker26.title("Hangzhou");
	myMarker26.icon(BitmapDescriptorFactory
		      .fromResource(R.drawable.pin));
	myMarker26.draggable(true);
	
	MarkerOptions myMarker29 = new MarkerOptions();
	myMarker29.position(new LatLng(37.89, 112.55));
	myMarker29.title("Taiyuan");
	myMarker29.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
	myMarker29.draggable(true);
	
	MarkerOptions myMarker30 = new MarkerOptions();
	myMarker30.position(new LatLng(36.88, 117.13));
	myMarker30.title("Jinan");
	myMarker30.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
	myMarker30.draggable(true);
	
	MarkerOptions myMarker31 = new MarkerOptions();
	myMarker31.position(new LatLng(38.05, 114.49));
	myMarker31.title("Shijiazhuang");
	myMarker31.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
	myMarker31.draggable(true);
	
	MarkerOptions myMarker32 = new MarkerOptions();
	myMarker32.position(new LatLng(22.55 , 114.11));
	myMarker32.title("Shenzhen");
	myMarker32.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
	myMarker32.draggable(true);
		
	MarkerOptions myMarker33 = new MarkerOptions();
	myMarker33.position(new LatLng(36.37, 101.46));
	myMarker33.title("Xining");
	myMarker33.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
	myMarker33.draggable(true);
	
	// A pin appears only for options passed to addMarker; building a MarkerOptions alone draws
	// nothing.
	supportMap.addMarker(myMarker29);
	supportMap.addMarker(myMarker30);					
	supportMap.addMarker(myMarker31);
	supportMap.addMarker(myMarker32);	
	supportMap.addMarker(myMarker22);
	supportMap.addMarker(myMarker23);
	supportMap.addMarker(myMarker24);						
	supportMap.addMarker(myMarker26);							
	
	supportMap.addMarker(myMarker21);
	supportMap.addMarker(myMarker20);

	supportMap.addMarker(myMarker19);
	supportMap.addMarker(myMarker18);
	supportMap.addMarker(myMarker17);
	supportMap.addMarker(myMarker16);
	supportMap.addMarker(myMarker15);
	supportMap.addMarker(myMarker14);
	supportMap.addMarker(myMarker13);
	supportMap.addMarker(myMarker12);
	supportMap.addMarker(myMarker11);
	supportMap.addMarker(myMarker10);
	supportMap.addMarker(myMarker8);
	supportMap.addMarker(myMarker7);
	supportMap.addMarker(myMarker6);
	supportMap.addMarker(myMarker5);
	supportMap.addMarker(myMarker2);
	supportMap.addMarker(myMarker4);
	
	supportMap.addMarker(myMarker1);
	supportMap.addMarker(myMarker3);
	supportMap.addMarker(myMarker33);

	//set Click Event
	supportMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
	// Only a tap on the window, not on the pin, opens view_detail; "Hong Kong" is sent as
	// "Hong%20Kong".
	public void onInfoWindowClick(Marker marker) {
		
		Log.d("Click Log",marker.getTitle());
		
		Intent myIntent = new Intent(getApplicationContext(), view_detail.class);
		myIntent.putExtra("country",marker.getTitle().replaceAll(" ", "%20"));
		startActivity(myIntent);	
	}
});
	
	hongKong.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {

			Intent myIntent = new Intent(getApplicationContext(), view_detail.class);
			// Sends the fixed key "HongKong", with no space or %20, unlike the info-window path,
			// which sends "Hong%20Kong".
			myIntent.putExtra("country","HongKong");
			startActivity(myIntent);	
		}
	});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the china_weather menu; returning true makes it display.
		getMenuInflater().inflate(R.menu.china_weather, menu);
		return true;
	}

	@Override
	public void onDismissScreen(Ad arg0) {
				
	}

	/**
	 * A failed request is ignored; nothing retries until a later getAD call creates and loads a
	 * new interstitial.
	 */
	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		Log.d("OK", "Received ad");
	    // Reference comparison, so an ad arriving for an interstitial that getAD has since
	    // replaced is not shown.
	    if (arg0 == interstitial) {
	    	interstitial.show();
	    }
	
	  }
	
	@Override
	protected void onResume() {
		Log.d("mymap","onResume");		
		// Increments before checking, so each return to this screen counts once; a counter of 4 on
		// entry becomes 5 and an interstitial is requested.
		ChinaWeather.ad_counter++;
		getAD();

		super.onResume();
	}
	
	public void getAD(){
		// 0 also passes the modulo test, so requests happen at 0, 5, 10 and so on. Because
		// ad_counter is a static field of ChinaWeather, any other code that changes it also shifts
		// when this fires.
		if( (ChinaWeather.ad_counter==0) || (ChinaWeather.ad_counter%5 ==0)  ){
			
			// Each qualifying call replaces the field with a new instance; the listener is
			// attached after loadAd and later shows the ad through onReceiveAd.
			interstitial = new InterstitialAd(this,"YOUR_AD_UNIT_ID");
			AdRequest adRequest = new AdRequest();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(this);

		}
	}
    
}
