package com.meltabex.util;

/**
 * Holder for one radio station row: its name and stream URL.
 */
public class RowItemRadios {
	private String name;
	private String url;

	public RowItemRadios(String Name, String Url) {
		this.name = Name;
		this.url = Url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
