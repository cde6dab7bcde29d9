// Stand-in for Google Maps' Polyline: a line kept by the map stand-in until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
	private final List<Object> owner;

	public Polyline(List<Object> owner, PolylineOptions options) {
		this.owner = owner;
	}

	public void remove() { owner.remove(this); }
}
