// Stand-in for Google Maps' PolylineOptions.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int color;

	public PolylineOptions add(LatLng... points) {
		for (LatLng p : points) this.points.add(p);
		return this;
	}
	public PolylineOptions color(int color) { this.color = color; return this; }
}
