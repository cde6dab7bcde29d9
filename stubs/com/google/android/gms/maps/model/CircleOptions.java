// Stand-in for Google Maps' CircleOptions.
package com.google.android.gms.maps.model;

public final class CircleOptions {
	LatLng center;
	double radius;
	int fillColor;

	public CircleOptions center(LatLng center) { this.center = center; return this; }
	public CircleOptions radius(double radius) { this.radius = radius; return this; }
	public CircleOptions fillColor(int fillColor) { this.fillColor = fillColor; return this; }
}
