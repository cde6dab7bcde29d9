/*
 * Carries one delivery row: every value is supplied to the constructor and read or replaced
 * through plain getters and setters, with no checks or derived fields. The Dialog passed in is
 * kept so the two buttons can be found in it on demand, and each button getter looks its view up
 * once and caches it in a field. toString gives the code and quantity for simple list display.
 */
package com.meltabex.util;

import android.app.Dialog;
import android.widget.Button;

import com.meltabex.R;

public class RowItemDelivery {
	private String codice;
	private int qta;
	private int quantitaordinata;
	private int costo;
	private int ritardocalcolato;
	private int rischio;
	private int valore;
	/**
	 * Three string flags, stored and returned exactly as given; the class never interprets them.
	 */
	private String citta,stealth ,safe, alarm;
	private String nazione;
	private int idorigine, iddestinazione;
	/**
	 * Dialog the buttons are searched in; it has no setter, so the row stays tied to the dialog
	 * given at construction.
	 */
	private Dialog dialog;
	private Button buttonAction,buttonFindStorehouseMap;
	/**
	 * Coordinates are stored as strings; this class never parses them.
	 */
	private String latitudine, longitudine;
	
	/**
	 * Assigns each argument straight to its field. Argument order differs from field order, so
	 * callers must follow the parameter list: Qta comes before Valore, while quantitaordinata
	 * comes near the end.
	 */
	public RowItemDelivery(Dialog dialog, int idOrigine, String Codice,  String Citta, String Nazione, int Qta, int Valore, int Costo, int Rischio, String Latitudine, String Longitudine, int ritardoCalcolato, int quantitaordinata, int idDestinazione, String Stealth, String Safe, String Alarm) {
		this.codice = Codice;
		this.dialog = dialog;
		this.qta = Qta;
		this.valore = Valore;
		this.costo = Costo;
		this.ritardocalcolato = ritardoCalcolato;
		this.rischio =  Rischio;
		this.citta = Citta;
		this.nazione = Nazione;
		this.idorigine = idOrigine;
		this.iddestinazione = idDestinazione;
		this.latitudine = Latitudine;
		this.longitudine = Longitudine;
		this.quantitaordinata=quantitaordinata;
		this.stealth=Stealth;
		this.safe=Safe;
		this.alarm=Alarm;
	}

	public String getcodice() {
		return codice;
	}

	public void setcodice(String Codice) {
		this.codice = Codice;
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

	
	public int getqta() {
		return qta;
	}

	public void setqta(int Qta) { this.qta = Qta; }
	
	public int getquantitaordinata() {
		return quantitaordinata;
	}

	public void setquantitaordinata(int Qtaordinata) {
		this.quantitaordinata = Qtaordinata;
	}

	public int getvalore() {
		return valore;
	}

	public void setvalore(int Valore) {
		this.valore = Valore;
	}
	
	public int getcosto() {
		return costo;
	}

	public void setcosto(int Costo) {
		this.costo = Costo;
	}
	
	public int getrischio() {
		return rischio;
	}

	public void setrischio(int Rischio) {
		this.rischio = Rischio;
	}
	
	public int getritardocalcolato() {
		return ritardocalcolato;
	}

	public void setritardocalcolato(int RitardoCalcolato) {
		this.ritardocalcolato = RitardoCalcolato;
	}
	
	public int getidorigine() {
		return idorigine;
	}

	public void setidorigine(int idOrigine) {
		this.idorigine = idOrigine;
	}
	
	public int getiddestinazione() {
		return iddestinazione;
	}

	public void setiddestinazione(int IDOrdine) {
		this.iddestinazione = IDOrdine;
	}
	
	public String getLatitudine() {
		return latitudine;
	}

	public void setLatitudine(String Latitudine) {
		this.latitudine = Latitudine;
	}
	
	public String getlongitudine() {
		return longitudine;
	}

	public void setlongitudine(String Longitudine) {
		this.longitudine = Longitudine;
	}
	
	public String getstealth() {
		return stealth;
	}
	public void setstealth(String Stealth) {
		this.stealth=Stealth;
	}
	
	public String getsafe() {
		return safe;
	}
	public void setsafe(String Safe) {
		this.safe=Safe;
	}
	
	public String getalarm() {
		return alarm;
	}
	public void setalarm(String Alarm) {
		this.alarm=Alarm;
	}
	
	

	
	public Button getButtonAction(){
		if(buttonAction == null){
			// Lazy lookup: the first call searches the dialog and a non-null result is reused
			// afterwards. A null result leaves the field null, so the next call searches again.
			// The dialog must be non-null, or this throws NullPointerException.
			buttonAction = (Button) dialog.findViewById(R.id.buttonAction);
		}
		return buttonAction;
	}
	
	public Button getButtonFindStorehouseMap(){
		if(buttonFindStorehouseMap == null){
			buttonFindStorehouseMap = (Button) dialog.findViewById(R.id.buttonFindStorehouseMap);
		}
		return buttonFindStorehouseMap;
	}
	@Override
	public String toString() {
		// Two lines, code then quantity: codice "D12" with qta 40 gives "D12\n40", and a null
		// codice prints as "null".
		return codice + "\n"
		+ qta;

	}

	public Dialog getdialog() {
		return dialog;
	}
	}
