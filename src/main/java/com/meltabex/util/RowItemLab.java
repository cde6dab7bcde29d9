/*
 * Holds one lab row: code, risk, location, id, string coordinates and ten integer values, all set
 * by the constructor and exposed through matching getters and setters. The dialog given at
 * construction is searched lazily for two buttons, which are cached after the first non-null
 * lookup. toString returns only the code followed by a newline.
 */
package com.meltabex.util;

import android.app.Dialog;
import android.widget.Button;

import com.meltabex.R;

public class RowItemLab {
	private String codice;
	/**
	 * The ten int values after id are stored as given; no range is checked, so negative or zero
	 * values pass through unchanged.
	 */
	private int  rischio, id, growth_booster,animal_repellent,fungus_clear,bug_clear,addiction_booster,police,judge,doctor,politician,devil;
	private String citta;
	private String nazione;
	/**
	 * No setter exists for the dialog, so button lookups always go to the dialog passed in the
	 * constructor.
	 */
	private Dialog dialog;
	private Button buttonAction,buttonFindLabMap;
	private String latitudine, longitudine;
	
	/**
	 * Parameters are positional and many share the int type, so swapping two of the ten trailing
	 * ints still compiles. Rischio comes before Citta, and ID comes before the coordinates.
	 */
	public RowItemLab(Dialog dialog,  String Codice, int Rischio,  String Citta,String Nazione, int ID, String Latitudine,
					  String Longitudine,int Growth_Booster,int Animal_Repellent,int Fungus_Clear,int Bug_Clear,
					  int Addiction_Booster,int Police, int Judge,int Doctor, int Politician, int Devil) {
		this.dialog = dialog;
		this.codice = Codice;
		this.citta= Citta;
		this.nazione = Nazione;
		this.id = ID;
		this.latitudine = Latitudine;
		this.longitudine = Longitudine;
		this.rischio =  Rischio;
		this.growth_booster=Growth_Booster;
		this.animal_repellent=Animal_Repellent;
		this.fungus_clear=Fungus_Clear;
		this.bug_clear=Bug_Clear;
		this.addiction_booster=Addiction_Booster;
		this.police=Police;
		this.judge=Judge;
		this.doctor=Doctor;
		this.politician=Politician;
		this.devil=Devil;
	}

	public String getcodice() {
		return codice;
	}

	public void setcodice(String Codice) {
		this.codice = Codice;
	}
	
	public int getrischio() {
		return rischio;
	}

	public void setrischio(int Rischio) {
		this.rischio= Rischio; 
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

	/**
	 * Replaces the nation string returned by getnazione.
	 */
	public void setazione(String Nazione) {
		this.nazione = Nazione;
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
			// The first call searches the dialog for buttonAction and keeps the result. While the
			// result is null, the search repeats on each call. A null dialog makes this throw
			// NullPointerException.
			buttonAction = (Button) dialog.findViewById(R.id.buttonAction);
		}
		
		
		return buttonAction;
	}
	
	public Button getButtonFindLabMap(){
		if(buttonFindLabMap == null){
			// Same lazy caching for the map button, keyed by the buttonFindLabMap id.
			buttonFindLabMap = (Button) dialog.findViewById(R.id.buttonFindLabMap);
		}
		
		
		return buttonFindLabMap;
	}

	public int  getgrowth_booster() {
		return growth_booster;
	}

	public void setgrowth_booster(int Growth_Booster) {
		this.growth_booster= Growth_Booster;
	}
	
	public int  getanimal_repellent() {
		return animal_repellent;
	}

	public void setanimal_repellent(int Animal_Repellent) {
		this.animal_repellent= Animal_Repellent;
	}
	
	public int  getfungus_clear() {
		return fungus_clear;
	}

	public void setfungus_clear(int Fungus_Clear) {
		this.fungus_clear= Fungus_Clear;
	}
	
	public int  getbug_clear() {
		return bug_clear;
	}

	public void setbug_clear(int Bug_Clear) {
		this.bug_clear= Bug_Clear;
	}
	
	public int  getaddiction_booster() {
		return addiction_booster;
	}

	public void setaddiction_booster(int Addiction_Booster) {
		this.addiction_booster= Addiction_Booster;
	}
	
	public int  getpolice() {
		return police;
	}

	public void setpolice(int Police) {
		this.police= Police;
	}
	
	public int  getjudge() {
		return judge;
	}

	public void setjudge(int Judge) {
		this.judge= Judge;
	}
	
	public int  getdoctor() {
		return doctor;
	}

	public void setdoctor(int Doctor) {
		this.doctor= Doctor;
	}
	
	public int  getpolitician() {
		return politician;
	}

	public void setpolitician(int Politician) {
		this.politician= Politician;
	}
	
	public int  getdevil() {
		return devil;
	}

	public void setdevil(int Devil) {
		this.devil= Devil;
	}

	public Dialog getdialog() {
		return dialog;
	}
	
	@Override
	public String toString() {
		// Code plus a trailing newline only: codice "L3" gives "L3\n", and a null codice gives
		// "null\n".
		return codice + "\n";

	}

	

	
	}
