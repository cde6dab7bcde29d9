// Stand-in for Google Maps' Marker: a marker kept by the map stand-in until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Object> owner;
	private final String title;
	private final String snippet;

	public Marker(List<Object> owner, MarkerOptions options) {
		this.owner = owner;
		title = options.title;
		snippet = options.snippet;
	}

	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public void remove() { owner.remove(this); }
}
