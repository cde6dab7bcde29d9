// Stand-in for Google Maps' Circle: a circle kept by the map stand-in until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
	private final List<Object> owner;
	private final double radius;

	public Circle(List<Object> owner, CircleOptions options) {
		this.owner = owner;
		radius = options.radius;
	}

	public double getRadius() { return radius; }
	public void remove() { owner.remove(this); }
}
