// Stand-in for the map service's marker images (the map renderer is not rebuilt here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// Ignores resourceId, unlike the library.
		return new BitmapDescriptor();
	}
}
