/*
 * Holds one rival row: name, location, a deal value, an id and string coordinates, each set by the
 * constructor and exposed through getters and setters. Two buttons are found in the stored dialog
 * on first use and cached. toString shows just the name.
 */
package com.meltabex.util;

import android.app.Dialog;
import android.widget.Button;

import com.meltabex.R;

public class RowItemRivali {
	private String nomerivale;
	private int  deal, id;
	private String citta;
	private String nazione;
	private Dialog dialog;
	private Button buttonAction,buttonFindRivalMap;
	private String latitudine, longitudine;
	
	/**
	 * Deal comes before ID and both are ints, so swapping them compiles without error. Values are
	 * stored unchecked.
	 */
	public RowItemRivali(Dialog dialog,  String NomeRivale,String Citta,String Nazione, int Deal, int ID,
					  String Latitudine, String Longitudine) {
		this.dialog = dialog;
		this.nomerivale = NomeRivale;
		this.citta= Citta;
		this.nazione = Nazione;
		this.deal= Deal;
		this.id = ID;
		this.latitudine = Latitudine;
		this.longitudine = Longitudine;
	}

	public String getnomerivale() {
		return nomerivale;
	}

	public void setnomerivale(String NomeRivale) {
		this.nomerivale = NomeRivale;
	}
	
	public String getcitta() {
		return citta;
	}

	public void setcitta(String Citta) {
		this.citta = Citta;
	}
	
	public String getnazione() {
		return nazione;
	}

	public void setazione(String Nazione) {
		this.nazione = Nazione;
	}
	
	public int getdeal() {
		return deal;
	}

	public void setdeal(int Deal) {
		this.deal = Deal;
	}

	public int getid() {
		return id;
	}

	public void setid(int ID) {
		this.id = ID;
	}

	public String getLatitudine() {
		return latitudine;
	}

	public void setLatitudine(String latitudine) {
		this.latitudine = latitudine;
	}
	
	public String getLongitudine() {
		return longitudine;
	}

	public void setlongitudine(String longitudine) {
		this.longitudine = longitudine;
	}
	
	
	
	public Button getButtonAction(){
		if(buttonAction == null){
			// Cached after the first non-null lookup. A null result is searched for again on the
			// next call, and a null dialog throws NullPointerException.
			buttonAction = (Button) dialog.findViewById(R.id.buttonAction);
		}
		
		
		return buttonAction;
	}
	
	public Button getButtonFindRivalMap(){
		if(buttonFindRivalMap == null){
			buttonFindRivalMap = (Button) dialog.findViewById(R.id.buttonFindRivalMap);
		}
		
		
		return buttonFindRivalMap;
	}
	
	@Override
	public String toString() {
		// Name plus newline: "Vega" gives "Vega\n".
		return nomerivale + "\n";
		

	}

	

	
	}
