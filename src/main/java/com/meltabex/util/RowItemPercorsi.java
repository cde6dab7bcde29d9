/*
 * Holds one route between an origin and a destination. Each end has an id, string coordinates, a
 * city, a nation and a country code, and the route also carries duration, cost, value, risk, send
 * time, type and quantity. Every field has a getter and setter, including the dialog and both
 * buttons, so a caller can replace the dialog or inject buttons directly. Button getters fetch
 * from the dialog only while the cached field is null. No toString is defined, so Object's default
 * is used.
 */
package com.meltabex.util;

import android.app.Dialog;
import android.widget.Button;

import com.meltabex.R;

public class RowItemPercorsi {
	/**
	 * Package-private, so other classes in com.meltabex.util can read or replace it directly as
	 * well as through setDialog.
	 */
	Dialog dialog;
	private int id, idorigine, iddestin;
	private String latitudineorigine, longitudineorigine;
	private String latitudinedestin,longitudinedestin;
	/**
	 * Numeric types differ by field: durata and costo are double; valore, data_invio and qta are
	 * long; rischio and the ids are int. The getters and setters keep the same types.
	 */
	private double durata, costo;
	private long valore;
	private int rischio;
	private long data_invio;
	private String tipo;
	private long qta;
	private String cittaorigine,nazioneorigine,countrycodeorigine;
	private String cittadestin,nazionedestin,countrycodedestin;
	private Button buttonAction,buttonFindPercorsiMap;


	/**
	 * Twenty-one positional parameters, with several adjacent ones of the same type: three id
	 * ints, four coordinate strings, then the origin and destination name triples. Argument order
	 * must match exactly, and each argument is copied straight into its field.
	 */
	public RowItemPercorsi(Dialog dialog,
						   int id,
						   int idorigine,
						   int iddestin,
						   String latitudineorigine,
						   String longitudineorigine,
						   String latitudinedestin,
						   String longitudinedestin,
						   double durata,
						   double costo,
						   long valore,
						   int rischio,
						   long data_invio,
						   String tipo,
						   long qta,
						   String cittaorigine,
						   String nazioneorigine,
						   String countrycodeorigine,
						   String cittadestin,
						   String nazionedestin,
						   String countrycodedestin) {
		// Explicit call to Object's constructor, with the same effect as the implicit one.
		super();
		this.dialog = dialog;
		this.id = id;
		this.idorigine = idorigine;
		this.iddestin = iddestin;
		this.latitudineorigine = latitudineorigine;
		this.longitudineorigine = longitudineorigine;
		this.latitudinedestin = latitudinedestin;
		this.longitudinedestin = longitudinedestin;
		this.durata = durata;
		this.costo = costo;
		this.valore = valore;
		this.rischio = rischio;
		this.data_invio = data_invio;
		this.tipo = tipo;
		this.qta = qta;
		this.cittaorigine = cittaorigine;
		this.nazioneorigine = nazioneorigine;
		this.countrycodeorigine = countrycodeorigine;
		this.cittadestin = cittadestin;
		this.nazionedestin = nazionedestin;
		this.countrycodedestin = countrycodedestin;
		
	}


	public Dialog getDialog() {
		return dialog;
	}



	/**
	 * Swapping the dialog does not clear buttons already cached. The getters keep returning views
	 * from the previous dialog until those fields are set to null through the button setters.
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}



	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}



	public int getIdorigine() {
		return idorigine;
	}



	public void setIdorigine(int idorigine) {
		this.idorigine = idorigine;
	}



	public int getIddestin() {
		return iddestin;
	}



	public void setIddestin(int iddestin) {
		this.iddestin = iddestin;
	}



	public String getLatitudineorigine() {
		return latitudineorigine;
	}



	public void setLatitudineorigine(String latitudineorigine) {
		this.latitudineorigine = latitudineorigine;
	}



	public String getLongitudineorigine() {
		return longitudineorigine;
	}



	public void setLongitudineorigine(String longitudineorigine) {
		this.longitudineorigine = longitudineorigine;
	}



	public String getLatitudinedestin() {
		return latitudinedestin;
	}



	public void setLatitudinedestin(String latitudinedestin) {
		this.latitudinedestin = latitudinedestin;
	}



	public String getLongitudinedestin() {
		return longitudinedestin;
	}



	public void setLongitudinedestin(String longitudinedestin) {
		this.longitudinedestin = longitudinedestin;
	}



	public double getDurata() {
		return durata;
	}



	public void setDurata(double durata) {
		this.durata = durata;
	}



	public double getCosto() {
		return costo;
	}



	public void setCosto(double costo) {
		this.costo = costo;
	}



	public long getValore() {
		return valore;
	}



	public void setValore(long valore) {
		this.valore = valore;
	}



	public int getRischio() {
		return rischio;
	}



	public void setRischio(int rischio) {
		this.rischio = rischio;
	}



	public long getData_invio() {
		return data_invio;
	}



	public void setData_invio(long data_invio) {
		this.data_invio = data_invio;
	}



	public String getTipo() {
		return tipo;
	}



	public void setTipo(String tipo) {
		this.tipo = tipo;
	}



	public long getQta() {
		return qta;
	}



	public void setQta(long qta) {
		this.qta = qta;
	}



	public String getCittaorigine() {
		return cittaorigine;
	}



	public void setCittaorigine(String cittaorigine) {
		this.cittaorigine = cittaorigine;
	}



	public String getNazioneorigine() {
		return nazioneorigine;
	}



	public void setNazioneorigine(String nazioneorigine) {
		this.nazioneorigine = nazioneorigine;
	}



	public String getCountrycodeorigine() {
		return countrycodeorigine;
	}



	public void setCountrycodeorigine(String countrycodeorigine) {
		this.countrycodeorigine = countrycodeorigine;
	}



	public String getCittadestin() {
		return cittadestin;
	}



	public void setCittadestin(String cittadestin) {
		this.cittadestin = cittadestin;
	}



	public String getNazionedestin() {
		return nazionedestin;
	}



	public void setNazionedestin(String nazionedestin) {
		this.nazionedestin = nazionedestin;
	}



	public String getCountrycodedestin() {
		return countrycodedestin;
	}



	public void setCountrycodedestin(String countrycodedestin) {
		this.countrycodedestin = countrycodedestin;
	}




	public Button getButtonAction() {
		
		// Searches the dialog only while the field is null. A Button given through setButtonAction
		// is returned as is, and a null lookup is retried on the next call. The dialog must be
		// non-null when a search runs.
		if(buttonAction == null){
			buttonAction = (Button) dialog.findViewById(R.id.buttonAction);
		}
		
		
		return buttonAction;
	}

	/**
	 * Passing null forces the next getButtonAction call to search the current dialog again.
	 */
	public void setButtonAction(Button buttonAction) {
		this.buttonAction = buttonAction;
	}

	public Button getButtonFindPercorsiMap() {
		if(buttonFindPercorsiMap == null){
			// Looks up the view with the buttonFindLabMap id, so the dialog's layout must contain
			// a view with that id for this to return non-null.
			buttonFindPercorsiMap = (Button) dialog.findViewById(R.id.buttonFindLabMap);
		}
		return buttonFindPercorsiMap;
	}

	public void setButtonFindPercorsiMap(Button buttonFindPercorsiMap) {
		this.buttonFindPercorsiMap = buttonFindPercorsiMap;
	}
	
	

}
