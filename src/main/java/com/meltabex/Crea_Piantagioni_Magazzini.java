/*
 * Lets the player found a laboratory, an indoor or outdoor plantation, or a storehouse at the
 * position held in MainActivity. onCreate parses that position, reverse-geocodes it with retries
 * and checks the country code against D_Nazioni before showing the crea_luoghi menu. Each menu
 * button swaps the content view to a form that prices the building from the country's
 * coefficients. The form's found button checks that the name is unique, charges
 * MainActivity.UtenteSoldi through aggiornaSoldi and inserts the row. It then adds a map marker
 * and opens the management screen or the tutorial. Forms share the prezzo, rischio, Codice and
 * cursor fields, and MainActivity's static tutorial flag decides which buttons are enabled.
 */
package com.meltabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.GoogleMap;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.Util;

import java.util.List;
import java.util.Locale;

public class Crea_Piantagioni_Magazzini extends Activity {

	/**
	 * Database helpers built in onCreate; every use below opens a helper just before querying and
	 * closes it again in the same handler, so none stays open between clicks.
	 */
	private D_Piantagioni dPIANTAGIONI;
	EditText Codice;
	/**
	 * Position copied as strings from MainActivity in onCreate; the strings go straight into the
	 * create* calls and are parsed to double again only for the map markers.
	 */
	String Latitudine;
	String Longitudine;
	private D_Lab dLAB;
	private D_Magazzino dMAGAZZINO;
	private D_Nazioni dNAZIONI;
	/**
	 * Shared by the laboratory and storehouse forms: whichever form was opened last sets it, and
	 * its found button reads the value at click time.
	 */
	int rischio;
	int rischio_indoor;
	int rischio_outdoor;
	/**
	 * Filled from the first geocoded address once the country passes the check; the storehouse
	 * form recomputes both from the same address.
	 */
	public String citta;
	public String nazione;
	/**
	 * Country code of the first geocoded address; it is the key for every D_Nazioni lookup and is
	 * passed to each aggiornaSoldi call.
	 */
	String CountryCode;
	GoogleMap mMap;
	/**
	 * True only between onStart and onStop.
	 */
	public boolean active = false;
	Geocoder geocoder;
	
	List<Address> listAddresses;

	/**
	 * prezzo belongs to the laboratory and storehouse forms, prezzo_indoor and prezzo_outdoor to
	 * the plantation form; each is set when its form is shown and read when its found button is
	 * pressed.
	 */
	int prezzo, prezzo_indoor, prezzo_outdoor;
	/**
	 * Reused for the country price lookup and for the laboratory name check; each handler closes
	 * it before returning.
	 */
	Cursor cursor;

	Util xUtil;
	/**
	 * Captured when the matching form is shown, so they stay null until then;
	 * onConfigurationChanged reorients the three form layouts and onDestroy empties all four.
	 */
	LinearLayout crea_luoghi_layout, personalizza_lab_layout,
			personalizza_magazzino_layout, piantagione_crea_layout;
	/**
	 * Id returned by MainActivity.addActivity, handed back to removeActivity when leaving.
	 */
	int idActivity = 0;
	/**
	 * Layout resource id most recently passed to setContentView.
	 */
	int cur_view;
	Button btnHelp;

	public Context context;

	@Override
	public void onStart() {
		super.onStart();

		active = true;

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		active = false;
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Drops the references held by the fields and empties any layout that was inflated. It also
	 * unregisters from MainActivity with the stored id before letting the superclass finish
	 * destruction.
	 */
	@Override
	protected void onDestroy() {

		this.xUtil = null;
		this.Codice = null;
		this.dPIANTAGIONI = null;
		this.dMAGAZZINO = null;
		this.dNAZIONI = null;
		this.dLAB = null;
		this.geocoder = null;
		this.mMap = null;
		this.cursor = null;
		this.listAddresses = null;
		this.context = null;
		this.btnHelp = null;

		if (this.crea_luoghi_layout != null) {
			this.crea_luoghi_layout.removeAllViews();
		}

		if (this.personalizza_lab_layout != null) {
			this.personalizza_lab_layout.removeAllViews();
		}

		if (this.personalizza_magazzino_layout != null) {
			this.personalizza_magazzino_layout.removeAllViews();
		}

		if (this.piantagione_crea_layout != null) {
			this.piantagione_crea_layout.removeAllViews();
		}

		MainActivity.removeActivity("Crea_Piantagioni_Magazzini",
				this.idActivity);
		super.onDestroy();
		System.gc();
	}

	/**
	 * Unregisters and finishes without calling super, so the system's default back handling is
	 * replaced by these two steps.
	 */
	@Override
	public void onBackPressed() {
		MainActivity.removeActivity("Crea_Piantagioni_Magazzini",
				this.idActivity);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this screen and keeps the id for removeActivity.
		this.idActivity = MainActivity.addActivity("Crea_Piantagioni_Magazzini");
		
		System.gc();

		this.context = this;

		this.xUtil = new Util();
		this.dMAGAZZINO = new D_Magazzino(this);
		this.dPIANTAGIONI = new D_Piantagioni(this);
		this.dNAZIONI = new D_Nazioni(this);
		this.dLAB = new D_Lab(this);

		this.Latitudine = MainActivity.Latitudine;
		this.Longitudine = MainActivity.Longitudine;

		// Both stay 0.0 if either string is null or not a number; the check below then sends
		// control to the final else, which finishes the activity.
		double dLat = 0.0;
		double dLon = 0.0;
		try {
			dLat = Double.parseDouble(this.Latitudine);
			dLon = Double.parseDouble(this.Longitudine);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both coordinates must be non-zero, so a point lying exactly on the equator or the prime
		// meridian is treated like a missing position and the activity just finishes.
		if ((dLat != 0.0) && (dLon != 0.0)) {
			try {
				// il geocoder a volte fallisce: riprovo fino a 11 volte
				boolean retry = true;
				int i = 0;
				// i counts failures from 0, so the loop makes at most 11 attempts. retry is
				// cleared at the start of each attempt, so the first attempt that throws nothing
				// ends the loop. Each failure sleeps 100 ms, which can block this thread for about
				// 1.1 s in total.
				while (retry && (i <= 10)) {
					retry = false;
					try {
						this.mMap = MainActivity.getmMap();
						this.geocoder = new Geocoder(getApplicationContext(),
								Locale.getDefault());
						// A missing geocoder only shows an alert; getFromLocation is still called
						// and its exception feeds the retry loop.
						if (!Geocoder.isPresent()) {
							this.xUtil.AlertOK(false, getContextMain(),
									"Geocoder->IsPresent() is false!!!");
						}
						this.listAddresses = geocoder.getFromLocation(dLat, dLon, 1);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						i++;
						retry = true;
					}
				}

				// No address after all attempts: show the alert and return before any layout is
				// set, so the activity closes with no UI.
				if ((listAddresses == null) || (listAddresses.size() == 0)) {
					this.xUtil.AlertOK(false, getContextMain(),
							R.string.Impossible_to_build_here,
							R.string.Find_Better_Place);
					finish();
					return;
				}

				boolean countryOK = true;
				// Only the first address is used for the country, the city and the name.
				this.CountryCode = listAddresses.get(0).getCountryCode();
				if (this.CountryCode == null) {
					this.xUtil.AlertOK(false, getContextMain(),
							R.string.Impossible_to_build_here,
							R.string.Find_Better_Place);
					finish();
					return;
				}
				this.dNAZIONI.open();
				Cursor cursorNazioni = this.dNAZIONI
						.fetchNazioneByCountryCode(this.CountryCode);

				// controllo se la nazione è presente nella lista
				if (cursorNazioni.getCount() <= 0) {
					this.xUtil
							.AlertOK(
									false,
									getContextMain(),
									getString(R.string.Impossible_to_build_here),
									getString(R.string.Country_not_valid) + "\n"
											+ getString(R.string.Country_code)
											+ ": " + this.CountryCode + "\n"
											+ getString(R.string.country) + ": "
											+ listAddresses.get(0).getCountryName());
					countryOK = false;
					finish();
				}
				cursorNazioni.close();
				this.dNAZIONI.close();

				if (countryOK) {
					this.citta = this.xUtil.getLocation(getContextMain(),
							this.listAddresses);
					this.nazione = this.listAddresses.get(0).getCountryName();

					// cur_view tracks the layout that is on screen; every form handler below
					// updates it before its own setContentView.
					this.cur_view = R.layout.crea_luoghi;
					setContentView(R.layout.crea_luoghi);

					this.btnHelp = (Button) findViewById(R.id.buttonhelp);
					btnHelp.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent_help = new Intent(
									getApplicationContext(), help.class);
							intent_help.putExtra("HELP", "crea_luoghi");
							startActivity(intent_help);
						}
					});

					this.crea_luoghi_layout = (LinearLayout) findViewById(R.id.crea_luoghi_layout);

					TextView txtCitta = (TextView) findViewById(R.id.txtCitta);
					TextView txtNazione = (TextView) findViewById(R.id.txtNazione);
					TextView txtSoldi = (TextView) findViewById(R.id.txtsoldi);

					txtCitta.setText(this.citta);
					txtNazione.setText(this.nazione);
					txtSoldi.setText(this.xUtil.intToString(MainActivity.UtenteSoldi));

					Button bLaboratori = (Button) findViewById(R.id.crea_laboratorio);
					Button bPiantagioni = (Button) findViewById(R.id.crea_piantagione);
					Button bMagazzino = (Button) findViewById(R.id.crea_magazzino);

					// gestione menù (disabilitazioni) in base al tutorial
					if (MainActivity.UtenteTutorialFlag <= 1) {
						bLaboratori.setEnabled(false);
						bLaboratori.setBackgroundResource(R.drawable.buttons_off);
						bPiantagioni.setEnabled(false);
						bPiantagioni.setBackgroundResource(R.drawable.buttons_off);
					} else if (MainActivity.UtenteTutorialFlag <= 4) {
						bMagazzino.setEnabled(false);
						bMagazzino.setBackgroundResource(R.drawable.buttons_off);
						bLaboratori.setEnabled(false);
						bLaboratori.setBackgroundResource(R.drawable.buttons_off);
					} else if (MainActivity.UtenteTutorialFlag < 99) {
						bMagazzino.setEnabled(false);
						bMagazzino.setBackgroundResource(R.drawable.buttons_off);
						bLaboratori.setEnabled(false);
						bLaboratori.setBackgroundResource(R.drawable.buttons_off);
						bPiantagioni.setEnabled(false);
						bPiantagioni.setBackgroundResource(R.drawable.buttons_off);
					}

					bLaboratori.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Replaces the menu with the laboratory form; views found earlier
							// belong to the old layout, so every view here is looked up again.
							cur_view = R.layout.personalizza_lab;
							setContentView(R.layout.personalizza_lab);

							btnHelp = (Button) findViewById(R.id.buttonhelp);
							btnHelp.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									Intent intent_help = new Intent(
											getApplicationContext(), help.class);
									intent_help.putExtra("HELP", "personalizza_lab");
									startActivity(intent_help);
								}
							});

							personalizza_lab_layout = (LinearLayout) findViewById(R.id.personalizza_lab_layout);

							Button bFondaLaboratorio = (Button) findViewById(R.id.Fonda_laboratorio);
							TextView Prezzo_lab = (TextView) findViewById(R.id.prezzo_lab);
							TextView rischio_lab = (TextView) findViewById(R.id.rischio_lab);
							Codice = (EditText) findViewById(R.id.Codice);
							TextView txtCitta = (TextView) findViewById(R.id.txtCitta);
							TextView txtNazione = (TextView) findViewById(R.id.txtNazione);
							txtCitta.setText(citta);
							txtNazione.setText(nazione);

							// Country row for pricing; when no row matches, the base price and
							// risk 10 are used instead.
							dNAZIONI.open();
							cursor = dNAZIONI.fetchNazioneByFilter(CountryCode);

							// Prezzo
							int prezzo_base = getResources().getInteger(R.integer.Prezzo_base_laboratorio);
							if (cursor.getCount() > 0) {
								try {
									cursor.moveToNext();
									// Laboratory price is ((int)(base * COEFF_PIANTAGIONE / 100) +
									// base) * 2. With base 1000 and coefficient 25 that is (250 +
									// 1000) * 2 = 2500. Risk is the truncated COEFF_RISCHIO plus
									// 10, so 3.7 gives 13. Without a country row the price is the
									// base, not doubled.
									prezzo = ((int) (prezzo_base
											* cursor.getDouble(cursor.getColumnIndex("COEFF_PIANTAGIONE")) / 100) + prezzo_base) * 2;
									rischio = (int) cursor.getDouble(cursor.getColumnIndex("COEFF_RISCHIO")) + 10;
								} finally {
									cursor.close();
								}
							} else {
								cursor.close();
								prezzo = prezzo_base;
								rischio = 10;
							}
							dNAZIONI.close();
							Prezzo_lab.setText(xUtil.intToString(prezzo));
							rischio_lab.setText("" + rischio);
							// Proposed name "Laboratory:city (nation)", which the player may edit
							// before founding.
							Codice.setText(getString(R.string.Laboratory) + ":"
									+ citta + " (" + nazione + ")");

							bFondaLaboratorio
									.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											// Runs at click time with the current text of Codice
											// and the current prezzo. A name already used by a
											// laboratory shows an alert. Enough money creates the
											// row, charges the price and opens Gestione_laboratori
											// for the new id. Otherwise a not-enough-money alert
											// is shown. In every branch the cursor and dLAB are
											// closed at the end.
											dLAB.open();

											cursor = dLAB.fetchLabByFilter(xUtil
													.SQLString(Codice.getText()
															.toString()));
											if (cursor.getCount() > 0) {
												xUtil.AlertOK(
														false,
														getContextMain(),
														R.string.Laboratory_Name,
														R.string.Laboratory_Already_Exists);
											} else if (MainActivity.UtenteSoldi >= prezzo) {
												// The name is passed through SQLString exactly as in
												// the lookup above, so the duplicate check and the
												// insert use the same form of the name.
												dLAB.createLab(xUtil.SQLString(Codice.getText()
														.toString()), Latitudine,
														Longitudine, citta, nazione,
														CountryCode, rischio, 0, 0,
														0, 0, 0, 0, 0, 0, 0, 0, 0);
												// Negative amount charges the laboratory price; the
												// description records the stored name.
												MainActivity.aggiornaSoldi(
														-prezzo,
														getString(R.string.Built_a_laboratory)
																+ ":"
																+ xUtil.SQLString(Codice
																		.getText()
																		.toString()),
														CountryCode, false, false);
												// Reads the new row back by name to get its
												// generated ID and stored CODICE; moveToNext
												// positions the cursor on the first row before the
												// getters run.
												Cursor cursorLab = dLAB.fetchLabByCodice(xUtil.SQLString(Codice.getText().toString()));
												cursorLab.moveToNext();
												// aggiorno YouAreHere
												MainActivity.aggiornaYouAreHere(0.0, 0.0);
												// inserisco il marker nella posizione attuale
												MainActivity.addMarker("LABORATORY",
														cursorLab.getInt(cursorLab
																.getColumnIndex("ID")),
														Double.parseDouble(Latitudine),
														Double.parseDouble(Longitudine),
														cursorLab.getString(cursorLab
																.getColumnIndex("CODICE")),
														"","","","");
												// The new laboratory's ID is passed as idLab, and
												// finish after startActivity leaves this screen off
												// the back stack.
												Intent intent = new Intent(
														Crea_Piantagioni_Magazzini.this,
														Gestione_laboratori.class);
												intent.putExtra("idLab", cursorLab.getInt(cursorLab.getColumnIndex("ID")));
												cursorLab.close();
												startActivity(intent);
												finish();
											} else {
												xUtil.AlertOK(
														false,
														getContextMain(),
														R.string.Sorry_Not_Enough_Money,
														R.string.Sorry_Do_New_Game);
											}
											cursor.close();
											dLAB.close();
										}
									});
						}
					});

					bPiantagioni.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Plantation form, offering indoor and outdoor variants priced from
							// the same country row.
							cur_view = R.layout.piantagione_crea;
							setContentView(R.layout.piantagione_crea);

							btnHelp = (Button) findViewById(R.id.buttonhelp);
							btnHelp.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									Intent intent_help = new Intent(
											getApplicationContext(), help.class);
									intent_help.putExtra("HELP",
											"piantagione_crea");
									startActivity(intent_help);
								}
							});

							piantagione_crea_layout = (LinearLayout) findViewById(R.id.piantagione_crea_layout);

							Button bFondaIndoor = (Button) findViewById(R.id.btncreaindoor);
							Button bFondaOutdoor = (Button) findViewById(R.id.btncreaoutdoor);
							TextView Prezzo_piantagione_indoor = (TextView) findViewById(R.id.Prezzo_indoor);
							TextView rischio_piantagione_indoor = (TextView) findViewById(R.id.Rischio_indoor);
							TextView Prezzo_piantagione_outdoor = (TextView) findViewById(R.id.Prezzo_outdoor);
							TextView rischio_piantagione_outdoor = (TextView) findViewById(R.id.Rischio_outdoor);
							TextView txtCitta = (TextView) findViewById(R.id.txtCitta);
							TextView txtNazione = (TextView) findViewById(R.id.txtNazione);
							TextView txtSoldi = (TextView) findViewById(R.id.txtsoldi);

							txtCitta.setText(citta);
							txtNazione.setText(nazione);
							txtSoldi.setText(xUtil.intToString(MainActivity.UtenteSoldi));

							dNAZIONI.open();
							cursor = dNAZIONI.fetchNazioneByFilter(listAddresses
									.get(0).getCountryCode());

							// Prezzo
							int prezzo_base_indoor = MainActivity.getContextMain().getResources().getInteger(R.integer.Prezzo_base_piantagione_indoor);
							int prezzo_base_outdoor = MainActivity.getContextMain().getResources().getInteger(R.integer.Prezzo_base_piantagione_outdoor);

							// The finally closes the cursor even if a column lookup throws.
							try {
								if (cursor.getCount() > 0) {
									cursor.moveToNext();
									// Plantation prices are not doubled: (int)(base *
									// COEFF_PIANTAGIONE / 100) + base. With indoor base 500 and
									// coefficient 20 that is 100 + 500 = 600. Indoor risk adds 5
									// to COEFF_RISCHIO and outdoor adds 10. Without a row the
									// risks are 5 and 10 and the prices equal the bases.
									prezzo_indoor = (int) (prezzo_base_indoor
											* cursor.getDouble(cursor.getColumnIndex("COEFF_PIANTAGIONE")) / 100) + prezzo_base_indoor;
									rischio_indoor = (int) cursor.getDouble(cursor.getColumnIndex("COEFF_RISCHIO"))+5;
									prezzo_outdoor = (int) (prezzo_base_outdoor
											* cursor.getDouble(cursor.getColumnIndex("COEFF_PIANTAGIONE")) / 100) + prezzo_base_outdoor;
									rischio_outdoor = (int) cursor.getDouble(cursor.getColumnIndex("COEFF_RISCHIO"))+10;
								} else
								{
									rischio_indoor = 5;
									prezzo_indoor = prezzo_base_indoor;
									rischio_outdoor = 10;
									prezzo_outdoor = prezzo_base_outdoor;
								}
							}
							finally {
								cursor.close();
							}

							Prezzo_piantagione_indoor.setText("" + prezzo_indoor);
							rischio_piantagione_indoor.setText(""
									+ rischio_indoor);
							Prezzo_piantagione_outdoor
									.setText("" + prezzo_outdoor);
							rischio_piantagione_outdoor.setText(""
									+ rischio_outdoor);
							dNAZIONI.close();

							// Codice now points at this form's field, replacing any earlier form's
							// reference.
							Codice = (EditText) findViewById(R.id.Codice);
							Codice.setText(getString(R.string.Plantation) + ":"
									+ citta + " (" + nazione + ")");

							bFondaIndoor.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// Both helpers are opened because the name must be free among
									// plantations and among storehouses. A hit in either table
									// shows its own alert and nothing is created.
									dPIANTAGIONI.open();
									dMAGAZZINO.open();
									Cursor cursorPiantagioni = dPIANTAGIONI
											.fetchPiantagioniByFilter(xUtil
													.SQLString(Codice.getText()
															.toString()));
									if (cursorPiantagioni.getCount() > 0) {
										xUtil.AlertOK(
												false,
												getContextMain(),
												R.string.Plantation_Name,
												R.string.Plantation_Already_Exists);
									} else {
										Cursor cursorMagazzino = dMAGAZZINO
												.fetchMagazzinoByFilter(xUtil
														.SQLString(Codice.getText()
																.toString()));
										if (cursorMagazzino.getCount() > 0) {
											xUtil.AlertOK(
													false,
													getContextMain(),
													R.string.Storehouse_Name,
													R.string.Storehouse_Already_Exists);
										} else {
											// durante il tutorial l'utente
											// riceve i soldi che gli mancano
											if ((MainActivity.UtenteTutorialFlag <= 4)
													&& (MainActivity.UtenteSoldi < prezzo_indoor)) {
												MainActivity.aggiornaSoldi((prezzo_indoor - MainActivity.UtenteSoldi),
														MainActivity.getContextMain().getString(R.string.A_good_friend_gives_you_money_for_your_first_plantation),
														CountryCode, true, false);
											}

											if (MainActivity.UtenteSoldi >= prezzo_indoor) {
												// Stores the indoor plantation at the current
												// position with initial status "0", three "N" flags
												// and rischio_indoor; the remaining values are fixed
												// starting values.
												dPIANTAGIONI.createPiantagione(xUtil.SQLString(Codice.getText().toString())
														, "Indoor", Latitudine, Longitudine, citta, nazione, CountryCode,
														"0"
														, "N"
														, "N"
														, "N"
														, rischio_indoor
														, ""
														, 0
														, 0
														, 0L
														, 0L
														, 10
														);

												// Charges prezzo_indoor once the row exists,
												// recording the name in the description.
												MainActivity.aggiornaSoldi(- prezzo_indoor,
														MainActivity.getContextMain().getString(R.string.Built_a_plantation) + ":"
														+ xUtil.SQLString(Codice.getText().toString()), CountryCode, false, false);
												// Reads the row back by name for its ID and CODICE,
												// used by the marker and the next screen.
												Cursor cursorPiantagione = dPIANTAGIONI.fetchPiantagioniByCodice(xUtil.SQLString(Codice.getText().toString()));
												cursorPiantagione.moveToNext();
												MainActivity.aggiornaYouAreHere(0.0,0.0);
												MainActivity.addMarker(
														"PLANTATION",
														cursorPiantagione.getInt(cursorPiantagione
																.getColumnIndex("ID")),
														Double.parseDouble(Latitudine),
														Double.parseDouble(Longitudine),
														cursorPiantagione.getString(cursorPiantagione
																.getColumnIndex("CODICE")),
														getContextMain().getString(R.string.Status) + " 0",
														"0", "0", "");
												// finish only marks the activity to close, so the
												// code below still runs and can read
												// cursorPiantagione and start the next activity.
												finish();
												// During the tutorial the flag jumps to 5, which on
												// the next visit falls in the 5–98 range and
												// disables all three menu buttons. Otherwise the new
												// plantation opens in Gestione_piantagioni.
												if (MainActivity.UtenteTutorialFlag <= 4) {
													MainActivity.UtenteTutorialFlag = 5;
													// mostra il tutorial
													Intent intent = new Intent(
															MainActivity
																	.getContextMain(),
															tutorial.class);
													startActivity(intent);
												} else {
													Intent intent = new Intent(
															Crea_Piantagioni_Magazzini.this,
															Gestione_piantagioni.class);
													intent.putExtra("idPiantagione", cursorPiantagione.getInt(cursorPiantagione.getColumnIndex("ID")));
													startActivity(intent);
												}
												cursorPiantagione.close();
											} else {
												xUtil.AlertOK(
														false,
														getContextMain(),
														R.string.Sorry_Not_Enough_Money,
														R.string.You_should_sell);
											}
										}
										// cursorMagazzino exists only on this branch, so it is
										// closed here rather than with the other cursor.
										cursorMagazzino.close();
									}
									cursorPiantagioni.close();
									dMAGAZZINO.close();
									dPIANTAGIONI.close();
								}
							});

							bFondaOutdoor
									.setOnClickListener(new OnClickListener() {
										// Same sequence as the indoor button, using
										// prezzo_outdoor, rischio_outdoor and the type "Outdoor".
										public void onClick(View v) {
											dPIANTAGIONI.open();
											dMAGAZZINO.open();
											Cursor cursorPiantagioni = dPIANTAGIONI
													.fetchPiantagioniByFilter(xUtil
															.SQLString(Codice
																	.getText()
																	.toString()));
											if (cursorPiantagioni.getCount() > 0) {
												xUtil.AlertOK(
														false,
														getContextMain(),
														R.string.Plantation_Name,
														R.string.Plantation_Already_Exists);
											} else {
												Cursor cursorMagazzino = dMAGAZZINO
														.fetchMagazzinoByFilter(xUtil
																.SQLString(Codice
																		.getText()
																		.toString()));
												if (cursorMagazzino.getCount() > 0) {
													xUtil.AlertOK(
															false,
															getContextMain(),
															R.string.Storehouse_Name,
															R.string.Storehouse_Already_Exists);
												} else {
													// durante il tutorial l'utente
													// riceve i soldi che gli mancano
													if ((MainActivity.UtenteTutorialFlag <= 4)
															&& (MainActivity.UtenteSoldi < prezzo_outdoor)) {
														MainActivity.aggiornaSoldi(
																(prezzo_outdoor - MainActivity.UtenteSoldi),
																MainActivity.getContextMain().getString(R.string.A_good_friend_gives_you_money_for_your_first_plantation),
																CountryCode,
																true, false);
													}

													// The balance is checked again after the possible
													// credit.
													if (MainActivity.UtenteSoldi >= prezzo_outdoor) {
														dPIANTAGIONI.createPiantagione(xUtil.SQLString(Codice.getText()
																.toString()), "Outdoor", Latitudine, Longitudine, citta,
																nazione,
																CountryCode, "0"
																, "N"
																, "N"
																, "N"
																, rischio_outdoor
																, ""
																, 0
																, 0
																, 0L
																, 0L
																, 10
																);

														MainActivity.aggiornaSoldi(- prezzo_outdoor,
																MainActivity.getContextMain().getString(R.string.Built_a_plantation)
																+ ":"
																+ xUtil.SQLString(Codice.getText().toString()),
																CountryCode, false, false);
														Cursor cursorPiantagione = dPIANTAGIONI
																.fetchPiantagioniByCodice(xUtil
																		.SQLString(Codice
																				.getText()
																				.toString()));
														cursorPiantagione.moveToNext();
														MainActivity.aggiornaYouAreHere(0.0,0.0);
														MainActivity.addMarker(
																"PLANTATION",
																cursorPiantagione.getInt(cursorPiantagione
																		.getColumnIndex("ID")),
																Double.parseDouble(Latitudine),
																Double.parseDouble(Longitudine),
																cursorPiantagione.getString(cursorPiantagione
																		.getColumnIndex("CODICE"))
																,
																getContextMain().getString(R.string.Status) + " 0",
																"0", "0", "");
														finish();
														// Same tutorial step as indoor: flag 5 and the
														// tutorial screen, otherwise the management screen
														// with the new id.
														if (MainActivity.UtenteTutorialFlag <= 4) {
															MainActivity.UtenteTutorialFlag = 5;
															Intent intent = new Intent(
																	MainActivity.getContextMain(),
																	tutorial.class);
															startActivity(intent);
														} else {
															Intent intent = new Intent(
																	Crea_Piantagioni_Magazzini.this,
																	Gestione_piantagioni.class);
															intent.putExtra("idPiantagione", cursorPiantagione.getInt(cursorPiantagione.getColumnIndex("ID")));
															startActivity(intent);
														}
														cursorPiantagione.close();
													} else {
														xUtil.AlertOK(
																false,
																getContextMain(),
																R.string.Sorry_Not_Enough_Money,
																R.string.You_should_sell);
													}
												}
												cursorMagazzino.close();
											}
											cursorPiantagioni.close();
											dMAGAZZINO.close();
											dPIANTAGIONI.close();
										}
									});
						}
					});

					bMagazzino.setOnClickListener(new OnClickListener() {
						public void onClick(View v) { // PER I MAGAZZINI
							// Storehouse form.
							cur_view = R.layout.personalizza_magazzino;
							setContentView(R.layout.personalizza_magazzino);

							btnHelp = (Button) findViewById(R.id.buttonhelp);
							btnHelp.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									Intent intent_help = new Intent(
											getApplicationContext(), help.class);
									intent_help.putExtra("HELP",
											"personalizza_magazzino");
									startActivity(intent_help);
								}
							});

							personalizza_magazzino_layout = (LinearLayout) findViewById(R.id.personalizza_magazzino_layout);

							Button bFondaMagazzino = (Button) findViewById(R.id.Fonda_magazzino);
							TextView Prezzo = (TextView) findViewById(R.id.prezzo_magazzino);
							TextView rischio_magazzino = (TextView) findViewById(R.id.rischio_magazzino);
							TextView textsoldi = (TextView) findViewById(R.id.textsoldi);
							Codice = (EditText) findViewById(R.id.Codice);
							TextView txtCitta = (TextView) findViewById(R.id.txtCitta);
							TextView txtNazione = (TextView) findViewById(R.id.txtNazione);
							textsoldi.setText(xUtil.intToString(MainActivity.UtenteSoldi));
							txtCitta.setText(citta);
							txtNazione.setText(nazione);

							// Same country lookup as the laboratory form, with the storehouse base
							// price.
							dNAZIONI.open();
							cursor = dNAZIONI.fetchNazioneByFilter(CountryCode);

							// Prezzo
							int prezzo_base = MainActivity.getContextMain().getResources().getInteger(R.integer.Prezzo_base_magazzino);
							if (cursor.getCount() > 0) {
								try {
									cursor.moveToNext();
									// Storehouse price is (int)(base * COEFF_PIANTAGIONE / 100) +
									// base, so base 800 and coefficient 50 give 400 + 800 = 1200.
									// Risk is COEFF_RISCHIO plus 10, and without a row the values
									// are the base price and 10.
									prezzo = (int) (prezzo_base
											* cursor.getDouble(
													cursor.getColumnIndex("COEFF_PIANTAGIONE")) / 100)
													+ prezzo_base;
									rischio = (int) cursor.getDouble(cursor.getColumnIndex("COEFF_RISCHIO"))+10;
								} finally {
									cursor.close();
								}
							} else {
								cursor.close();
								prezzo = prezzo_base;
								rischio = 10;
							}
							dNAZIONI.close();
							Prezzo.setText(xUtil.intToString(prezzo));
							rischio_magazzino.setText("" + rischio);
							// Recomputes city and nation from the same first address, overwriting
							// the values set in onCreate.
							citta = xUtil.getLocation(getContextMain(), listAddresses);
							nazione = listAddresses.get(0).getCountryName();
							Codice.setText(getString(R.string.Storehouse) + ":"
									+ citta + " (" + nazione + ")");

							bFondaMagazzino
									.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											// A name found among storehouses
											// (fetchMagazzinoByFilter) or plantations
											// (fetchAllPiantagioni) gives the same
											// Storehouse_Already_Exists alert.
											dMAGAZZINO.open();
											dPIANTAGIONI.open();
											Cursor cursorMagazzino = dMAGAZZINO.fetchMagazzinoByFilter(xUtil
													.SQLString(Codice.getText().toString()));
											if (cursorMagazzino.getCount() > 0) {
												xUtil.AlertOK(false,
														getContextMain(),
														R.string.Storehouse_Name,
														R.string.Storehouse_Already_Exists);
											} else {
												Cursor cursorPiantagione = dPIANTAGIONI
														.fetchAllPiantagioni(xUtil
																.SQLString(Codice
																		.getText()
																		.toString()));
												if (cursorPiantagione.getCount() > 0) {
													xUtil.AlertOK(
															false,
															getContextMain(),
															R.string.Storehouse_Name,
															R.string.Storehouse_Already_Exists);
												} else {
													// durante il tutorial l'utente
													// riceve i soldi che gli mancano
													if ((MainActivity.UtenteTutorialFlag <= 2)
															&& (MainActivity.UtenteSoldi < prezzo)) {
														MainActivity.aggiornaSoldi(
																(prezzo - MainActivity.UtenteSoldi),
																getString(R.string.A_good_friend_gives_you_money_for_your_first_storehouse),
																CountryCode,
																true, false);
													}

													if (MainActivity.UtenteSoldi >= prezzo) {
														// aggiungo al MagazzinoDB
														dMAGAZZINO.createMagazzino(xUtil
																.SQLString(Codice.getText().toString())
																, 0, "1000000",
																0, "0",
																rischio, Latitudine, Longitudine,
																citta, nazione, CountryCode,
																"N",
																"N",
																"N"
																);

														MainActivity.aggiornaSoldi(- prezzo,
																getString(R.string.Built_a_storehouse)
																+ ":"
																+ xUtil.SQLString(Codice.getText().toString()), 
																CountryCode, false, false);

														// The lookup cursor is closed before the variable is
														// pointed at the reloaded row, so the first cursor
														// is not left open.
														cursorMagazzino.close();
														cursorMagazzino = dMAGAZZINO.fetchMagazziniByCodice(xUtil
																.SQLString(Codice.getText().toString()));
														cursorMagazzino.moveToNext();
														// aggiorno YouAreHere
														MainActivity.aggiornaYouAreHere(0.0,0.0);
														// inserisco il marker
														MainActivity.addMarker(
																"STOREHOUSE",
																cursorMagazzino.getInt(cursorMagazzino
																		.getColumnIndex("ID")),
																Double.parseDouble(Latitudine),
																Double.parseDouble(Longitudine),
																cursorMagazzino.getString(cursorMagazzino
																		.getColumnIndex("CODICE"))
																, "", "0", "0"
																, "");
														// During the tutorial the flag becomes 3, which the
														// menu gating maps to "only plantation enabled".
														// Otherwise the storehouse opens in
														// Gestione_magazzini with its id.
														if (MainActivity.UtenteTutorialFlag <= 2) {
															MainActivity.UtenteTutorialFlag = 3;
															// mostra il tutorial
															Intent intent = new Intent(
																	MainActivity.getContextMain(),
																	tutorial.class);
															startActivity(intent);
														} else {
															Intent intent = new Intent(
																	Crea_Piantagioni_Magazzini.this,
																	Gestione_magazzini.class);
															intent.putExtra("idMagazzino",cursorMagazzino.getInt(cursorMagazzino.getColumnIndex("ID")));
															startActivity(intent);
														}
														cursorMagazzino.close();
														finish();
													} else {
														xUtil.AlertOK(
																false,
																getContextMain(),
																R.string.Sorry_Not_Enough_Money,
																R.string.You_should_sell);
													}
												}
												cursorPiantagione.close();
											}
											cursorMagazzino.close();
											dPIANTAGIONI.close();
											dMAGAZZINO.close();
										}
									});
						}
					});

					// mostra il tutorial
					if (MainActivity.UtenteTutorialFlag <= 2) {
						MainActivity.UtenteTutorialFlag = 1;
						Intent intent = new Intent(MainActivity.getContextMain(),
								tutorial.class);
						startActivity(intent);
					} else if (MainActivity.UtenteTutorialFlag <= 4) {
						MainActivity.UtenteTutorialFlag = 4;
						Intent intent = new Intent(MainActivity.getContextMain(),
								tutorial.class);
						startActivity(intent);
					}
				}
			} catch (Exception e) {
				// Any exception during geocoding or menu setup opens serviceunavailable; this
				// activity is not finished here.
				e.printStackTrace();
				Intent intent = new Intent(this, serviceunavailable.class);
				startActivity(intent);
			}
		} else {
			// No usable coordinates, so the activity closes without setting any layout.
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait stacks a form's children vertically and landscape places them side by side.
		// Layouts still null because their form was never opened are skipped, and the crea_luoghi
		// menu layout is left as it is.
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (this.personalizza_lab_layout != null) {
				this.personalizza_lab_layout.setOrientation(LinearLayout.VERTICAL);
			}
			if (this.personalizza_magazzino_layout != null) {
				this.personalizza_magazzino_layout.setOrientation(LinearLayout.VERTICAL);
			}
			if (this.piantagione_crea_layout != null) {
				this.piantagione_crea_layout.setOrientation(LinearLayout.VERTICAL);
			}
		}

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (this.personalizza_lab_layout != null) {
				this.personalizza_lab_layout.setOrientation(LinearLayout.HORIZONTAL);
			}
			if (this.personalizza_magazzino_layout != null) {
				this.personalizza_magazzino_layout.setOrientation(LinearLayout.HORIZONTAL);
			}
			if (this.piantagione_crea_layout != null) {
				this.piantagione_crea_layout.setOrientation(LinearLayout.HORIZONTAL);
			}
		}
	}

	/**
	 * Returns the activity stored in onCreate for the alerts; it is null after onDestroy.
	 */
	public Context getContextMain() {
		return context;

	}

}
