/*
 * Plain holder for one list row: image resource id, code, value, description and level, each with
 * a getter and setter.
 */
package com.meltabex.util;

public class RowItem {

	private int imageId;
	private String Codice;
	private int Valore;
	private String Descrizione;
	private int Livello;

	public RowItem(int imageId, String Codice, int Valore, String Descrizione,int Livello) {
		this.imageId = imageId;
		this.Codice = Codice;
		this.Valore = Valore;
		this.Descrizione = Descrizione;
		this.Livello=Livello;
	}
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public int getValore() {
		return Valore;
	}
	public void setValore(int Valore) {
		this.Valore = Valore;
	}
	public int getLivello() {
		return Livello;
	}
	public void setLivello(int Livello) {
		this.Livello = Livello;
	}
	public String getDescrizione() {
		return Descrizione;
	}
	public void setDescrizione(String title) {
		this.Descrizione= title;
	}
	public String getCodice() {
		return Codice;
	}
	public void setCodice(String Codice) {
		this.Codice = Codice;
	}
	
	@Override
	public String toString() {
		// Code and value on two lines; for example, Codice "A1" and Valore 5 give "A1\n5".
		return Codice + "\n" + Valore;
	}
}
