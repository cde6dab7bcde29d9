/*
 * Represents one plantation row: status, location, id, coordinates, quantity, value, remaining
 * time and four descriptive strings. These are set by the constructor and can each be replaced
 * through setters. Two buttons are found lazily in the held dialog and cached. toString shows the
 * code and status on two lines.
 */
package com.meltabex.util;

import android.app.Dialog;
import android.widget.Button;

import com.meltabex.R;

public class RowItemListPiantagioni {
	private String codice;
	private String stato;
	private String citta;
	private String nazione;
	/**
	 * These four strings are stored verbatim; the class attaches no meaning or format to them.
	 */
	private String serra;
	private String acqua;
	private String luce;
	private String tipo;
	/**
	 * tempomancante is a plain int with no unit or lower bound enforced here, so zero or negative
	 * values are kept as given.
	 */
	private int id,qta,valore,tempomancante;
	private Dialog dialog;
	private Button buttonAction,buttonFindPlantationMap;
	private String latitudine, longitudine;
	
	/**
	 * The ID argument sits between Nazione and the coordinates, while Qta, Valore and
	 * TempoMancante follow the coordinates. All values are assigned without validation.
	 */
	public RowItemListPiantagioni(Dialog dialog,  String Codice, String Stato,  String Citta,String Nazione, int ID, String Latitudine,
					  String Longitudine,int Qta,int Valore,int TempoMancante,String Serra,String Acqua,
					  String Luce, String Tipo) {
		this.dialog = dialog;
		this.codice = Codice;
		this.stato = Stato;
		this.citta= Citta;
		this.nazione = Nazione;
		this.qta=Qta;
		this.valore=Valore;
		this.tempomancante=TempoMancante;
		this.serra=Serra;
		this.acqua=Acqua;
		this.luce=Luce;
		this.tipo=Tipo;
		this.id = ID;
		this.latitudine = Latitudine;
		this.longitudine = Longitudine;
		}

	public String getcodice() {
		return codice;
	}

	public void setcodice(String Codice) {
		this.codice = Codice;
	}
	
	public String getstato() {
		return stato;
	}

	public void setstato(String Stato) {
		this.stato = Stato;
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

	public void setnazione(String Nazione) {
		this.nazione = Nazione;
	}
	
	public String getserra() {
		return serra;
	}

	public void setserra(String Serra) {
		this.serra = Serra;
	}
	
	public String getacqua() {
		return acqua;
	}

	public void setacqua(String Acqua) {
		this.acqua = Acqua;
	}
	
	public String getluce() {
		return luce;
	}

	public void setluce(String Luce) {
		this.luce = Luce;
	}
	
	public String gettipo() {
		return tipo;
	}

	public void settipo(String Tipo) {
		this.tipo = Tipo;
	}
	

	public int getid() {
		return id;
	}
	
	public void setqta(int Qta) {
		this.qta = Qta;
	}

	public int getqta() {
		return qta;
	}

	public void setvalore(int Valore) {
		this.valore = Valore;
	}
	
	public int getvalore() {
		return valore;
	}

	public void settempomancante(int TempoMancante) {
		this.tempomancante = TempoMancante;
	}
	
	public int gettempomancante() {
		return tempomancante;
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
			// Looked up on the first call and cached. A null lookup is not remembered, so later
			// calls retry. The dialog must be non-null.
			buttonAction = (Button) dialog.findViewById(R.id.buttonAction);
		}
		
		
		return buttonAction;
	}
	
	public Button getButtonFindPlantationMap(){
		if(buttonFindPlantationMap == null){
			// Same pattern for the plantation map button id.
			buttonFindPlantationMap = (Button) dialog.findViewById(R.id.buttonFindPlantationMap);
		}
		
		
		return buttonFindPlantationMap;
	}
	
	@Override
	public String toString() {
		// Code and status on separate lines: "P5" with stato "ready" gives "P5\nready".
		return codice + "\n"
		+ stato;

	}

	

	
	}
