// Stand-in for the map service's position (the map renderer is not rebuilt here).
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Unclamped, unlike the library's LatLng.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
