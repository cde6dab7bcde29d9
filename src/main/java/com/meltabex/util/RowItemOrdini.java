/*
 * Holds one order row: location, id, coordinates, quantity, type, cost, price, a second id, a
 * computed delay and a transport type. All are set in the constructor and reachable through
 * getters and setters. Buttons are fetched lazily from the stored dialog and cached. There is no
 * code field, so toString starts with the city.
 */
package com.meltabex.util;

import android.app.Dialog;
import android.widget.Button;

import com.meltabex.R;

public class RowItemOrdini {
	private String tipo;
	/**
	 * All six ints are stored without checks. Cost and price are separate fields, and nothing here
	 * derives one from the other.
	 */
	private int  qta, id,costo,prezzo,idmaga,ritardocalcolato;
	private String tipotrasporto;
	private String citta;
	private String nazione;
	private Dialog dialog;
	private Button buttonAction,buttonFindOrderMap;
	private String latitudine, longitudine;
	
	/**
	 * The lowercase costo and prezzo parameters shadow the fields, which is why the body assigns
	 * through this.
	 */
	public RowItemOrdini(Dialog dialog,  String Citta,String Nazione, int ID, String Latitudine,
					  String Longitudine,int Qta,String Tipo, int costo, int prezzo, int Idmaga, int ritardoCalcolato,String tipotrasporto) {
		this.dialog = dialog;
		this.citta= Citta;
		this.nazione = Nazione;
		this.id = ID;
		this.latitudine = Latitudine;
		this.longitudine = Longitudine;
		this.qta=Qta;
		this.tipo=Tipo;
		this.costo=costo;
		this.prezzo=prezzo;
		this.idmaga=Idmaga;
		this.ritardocalcolato=ritardoCalcolato;
		this.tipotrasporto=tipotrasporto;
		}

	
	public String getcitta() {
		return citta;
	}

	public void setcitta(String Citta) {
		this.citta = Citta;
	}
	public int getcosto() {
		return costo;
	}

	public void setcosto(int Costo) {
		this.costo=Costo;
	}
	
	public int getprezzo() {
		return prezzo;
	}

	public void setprezzo(int Prezzo) {
		this.prezzo=Prezzo;
	}
	
	public int getritardocalcolato() {
		return ritardocalcolato;
	}

	public void setritardocalcolato(int RitardoCalcolato) {
		this.ritardocalcolato=RitardoCalcolato;
	}
	
	public int getqta() {
		return qta;
	}

	public void setqta(int Qta) {
		this.qta=Qta;
	}
	
	public String gettipo() {
		return tipo;
	}

	public void settipo(String Tipo) {
		this.tipo=Tipo;
	}
	
	public String getnazione() {
		return nazione;
	}

	public void setazione(String Nazione) {
		this.nazione = Nazione;
	}
	
	public int getidmaga() {
		return idmaga;
	}

	/**
	 * Setter for the value read by getidmaga.
	 */
	public void setidMAGA(int idmaga) {
		this.idmaga = idmaga;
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
	
	public void settipotrasporto(String tipotrasporto) {
		this.tipotrasporto = tipotrasporto;
	}
	public String gettipotrasporto() {
		return tipotrasporto;
	}
	
	public Button getButtonAction(){
		if(buttonAction == null){
			// The first call searches the dialog and caches the Button, and a null result is
			// retried on later calls. Needs a non-null dialog.
			buttonAction = (Button) dialog.findViewById(R.id.buttonAction);
		}
		
		
		return buttonAction;
	}
	
	public Button getButtonFindOrderMap(){
		if(buttonFindOrderMap== null){
			buttonFindOrderMap = (Button) dialog.findViewById(R.id.buttonFindOrderMap);
		}
		
		return buttonFindOrderMap;
	}

	public Dialog getdialog() {
		return dialog;
	}
	
	@Override
	public String toString() {
		// City then quantity: "Roma" with qta 12 gives "Roma\n12".
		return citta + "\n"
		+ qta;

	}

	
	
	
	
	}
