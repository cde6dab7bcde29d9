// Stand-in for Google Maps' Marker: a marker kept by the map stand-in until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Object> owner;
	private LatLng position;
	private String title;
	private String snippet;
	private BitmapDescriptor icon;

	public Marker(List<Object> owner, MarkerOptions options) {
		this.owner = owner;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
	}

	public LatLng getPosition() { return position; }
	public void setPosition(LatLng position) { this.position = position; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSnippet() { return snippet; }
	public void setSnippet(String snippet) { this.snippet = snippet; }
	public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
	public int getIconResource() { return icon == null ? 0 : icon.resourceId; }
	public void remove() { owner.remove(this); }
}
