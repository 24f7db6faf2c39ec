// Stand-in for the map service's marker settings (the map renderer is not rebuilt here): it keeps the
// title; position, icon and dragging are for drawing, which the stand-in does not do.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	String title;

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
