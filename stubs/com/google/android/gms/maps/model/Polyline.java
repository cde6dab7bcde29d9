// Stand-in for Google Maps' Polyline: a line kept by the map stand-in until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
	private final List<Object> owner;
	private final List<LatLng> points;
	private int color;

	public Polyline(List<Object> owner, PolylineOptions options) {
		this.owner = owner;
		points = options.points;
		color = options.color;
	}

	public List<LatLng> getPoints() { return points; }
	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	public void remove() { owner.remove(this); }
}
