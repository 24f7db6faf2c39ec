// Stand-in for the ad service's full-screen ad (ads are not rebuilt here): no ad is ever served, so nothing shows.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Listener dropped: no ad callback ever fires.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
