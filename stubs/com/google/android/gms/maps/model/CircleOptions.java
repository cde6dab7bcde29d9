// Stand-in for Google Maps' CircleOptions.
package com.google.android.gms.maps.model;

/**
 * Only the radius is kept; center and fillColor are ignored, where Google Maps uses them to place
 * and fill the circle.
 */
public final class CircleOptions {
	double radius;

	public CircleOptions center(LatLng center) { return this; }
	public CircleOptions radius(double radius) { this.radius = radius; return this; }
	public CircleOptions fillColor(int fillColor) { return this; }
}
