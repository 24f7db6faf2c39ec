// Stand-in for the map service's marker image (the map renderer is not rebuilt here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
