// Stand-in for Google Maps' PolylineOptions: nothing is drawn, so the points and colour are not kept.
package com.google.android.gms.maps.model;

public final class PolylineOptions {
	public PolylineOptions add(LatLng... points) { return this; }
	public PolylineOptions color(int color) { return this; }
}
