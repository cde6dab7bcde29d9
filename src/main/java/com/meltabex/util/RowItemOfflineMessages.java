/*
 * Holds one offline message row. It is filled once through the constructor and read only through
 * getters, and it has no setters, so a changed row needs a new instance. The date is kept as the
 * text given, and only the amount is numeric.
 */
package com.meltabex.util;

/**
 * Holder for one offline message row: date, text, additional text, country, continent and amount.
 */
public class RowItemOfflineMessages {
	private String date;
	private String description;
	private String additionalDescription;
	private String country;
	private String continent;
	private int amount;

	public RowItemOfflineMessages(String Date, String Description, String AdditionalDescription,
			String Country, String Continent, int Amount) {
		this.date = Date;
		this.description = Description;
		this.additionalDescription = AdditionalDescription;
		this.country = Country;
		this.continent = Continent;
		this.amount = Amount;
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public String getAdditionalDescription() {
		return additionalDescription;
	}

	public String getCountry() {
		return country;
	}

	public String getContinent() {
		return continent;
	}

	public int getAmount() {
		return amount;
	}
}
