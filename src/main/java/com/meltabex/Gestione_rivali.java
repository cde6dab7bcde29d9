/*
 * Shows one rival, loaded by the idRivale intent extra, and lets the player act against it: send a
 * thief, send a ninja, make a deal, or zoom the main map to it. onCreate reads the rival's name,
 * place and coordinates once into fields, wires the buttons, and starts a Handler loop that calls
 * aggiornaimmagini every 3000 ms to refresh the money label and disable the deal button once the
 * rival's DEAL column is 1. Every action reopens D_Rivali, re-reads the rival row, moves money
 * through MainActivity.aggiornaSoldi, rewrites the row through updateRivale, and ends with
 * finish(). A lost thief or ninja raid enlarges the rival's RAGGIO and then removes the player's
 * plantations, warehouses, labs and open orders lying within that new radius of the rival.
 */
package com.meltabex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Rivali;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.Util;

import java.util.Random;

public class Gestione_rivali extends FragmentActivity {
	public Context context;
	LinearLayout LinearLayoutRivali;
	Dialog dialog;
	/**
	 * Scratch output for Location.distanceBetween, shared by every distance loop; index 0 receives
	 * the distance in metres, and it is the only entry compared against a radius.
	 */
	float[] distance_vet = new float[2];
	TextView nome, soldi, txtCitta, txtNazione;
	Button B1, B2, B3, BZoomTo, btnHelp;
	Cursor cursor, cursor_soldi;
	/**
	 * Rival row id read from the launching Intent; every D_Rivali lookup in this class uses it.
	 */
	int idRivale;
	/**
	 * True between onStart and onStop.
	 */
	boolean active = false;
	/**
	 * Filled once in onCreate from the rival row. Latitudine and Longitudine stay strings and are
	 * parsed with Double.parseDouble at each distance check. If no row is found, all of them stay
	 * null.
	 */
	String countrycode, nome_rivale, citta, nazione, Latitudine, Longitudine;
	/**
	 * Slot number returned by MainActivity.addActivity; passed back to removeActivity on back
	 * press and on destroy so MainActivity can drop this instance.
	 */
	int idActivity = 0;
	private D_Magazzino dMAGAZZINI;
	private D_Lab dLAB;
	private D_Ordini dORDINI;
	private D_Piantagioni dPIANTAGIONI;
	private D_Rivali dRIVALI;
	private D_Nazioni dNAZIONI;
	Util xUtil;
	int cur_view;
	/**
	 * h, delay and bExitRunnable drive the polling loop: the Runnable posted on h reposts itself
	 * every delay ms until onDestroy sets bExitRunnable.
	 */
	Handler h;
	int delay;
	Boolean bExitRunnable = false;
	/**
	 * bDeal mirrors the rival's DEAL column, with 1 meaning true, and is set only in the lost-raid
	 * paths just before the deletion loops read it.
	 */
	boolean bDeal, qta_ok;
	/**
	 * Radius used by the lost-raid sweeps, compared directly with the metres written by
	 * distanceBetween.
	 */
	double raggio;

	/**
	 * Marks the activity as visible and starts the EasyTracker analytics session; onStop undoes
	 * both.
	 */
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
	 * Refreshes the money label and deal button at once on return, instead of waiting up to 3
	 * seconds for the next tick.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
		aggiornaimmagini();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	/**
	 * bExitRunnable stops the poll from reposting itself, and nulling soldi and xUtil makes a tick
	 * that is already queued skip the body of aggiornaimmagini. The activity is also unregistered
	 * from MainActivity before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		xUtil = null;
		bExitRunnable = true;
		h = null;
		btnHelp = null;
		cursor = null;
		dRIVALI = null;
		dLAB = null;
		dNAZIONI = null;
		dMAGAZZINI = null;
		dORDINI = null;
		dPIANTAGIONI = null;
		context = null;
		dialog = null;
		distance_vet = null;
		B3 = null;
		nome = null;
		B1 = null;
		B2 = null;
		BZoomTo = null;
		soldi = null;
		txtCitta = null;
		txtNazione = null;
		cursor_soldi = null;
		if (LinearLayoutRivali != null)
			LinearLayoutRivali.removeAllViews();
		MainActivity.removeActivity("Gestione_rivali", idActivity);
		super.onDestroy();
		System.gc();
	}

	/**
	 * The rival fields are read before setContentView so the labels can be filled right away. The
	 * poll is posted before the DAO objects exist, but its first run comes 3000 ms later, after
	 * onCreate has finished on the main thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		xUtil = new Util();
		// Recupero contesto della classe
		context = this;
		h = new Handler();
		// imposto un delay
		delay = 3000; // 1000 = 1 sec.
		// First run comes delay ms after posting; each run reposts itself, so the refresh repeats
		// until bExitRunnable is true.
		h.postDelayed(new Runnable() {
			public void run() {
				aggiornaimmagini();
				if (!bExitRunnable)
					h.postDelayed(this, delay);
			}
		}, delay);
		idActivity = MainActivity.addActivity("Gestione_rivali");
		// Precondition: the launching Intent must carry extras with an idRivale int.
		idRivale = this.getIntent().getExtras().getInt("idRivale");
		dRIVALI = new D_Rivali(this);
		dLAB = new D_Lab(this);
		dMAGAZZINI = new D_Magazzino(this);
		dORDINI = new D_Ordini(this);
		dPIANTAGIONI = new D_Piantagioni(this);
		dNAZIONI = new D_Nazioni(this);
		dRIVALI.open();
		cursor = dRIVALI.fetchRivalibyID(idRivale);
		try {
			if (cursor.getCount() > 0) {
				// On a fresh cursor, moveToNext lands on the first row, and only that row is read.
				// With no row, the title below shows the literal text null for each missing part.
				cursor.moveToNext();
				nome_rivale = cursor.getString(cursor.getColumnIndex("NOMERIVALE"));
				citta = cursor.getString(cursor.getColumnIndex("CITTA"));
				nazione = cursor.getString(cursor.getColumnIndex("NAZIONE"));
				countrycode = cursor.getString(cursor.getColumnIndex("COUNTRY_CODE"));
				Latitudine = cursor.getString(cursor.getColumnIndex("LAT"));
				Longitudine = cursor.getString(cursor.getColumnIndex("LON"));
			}
		} finally {
			cursor.close();
		}
		dRIVALI.close();
		// Dialog in the transparent progress style; chiudidialog dismisses it.
		dialog = new Dialog(this, R.style.TransparentProgressDialog);
		cur_view = R.layout.rivals;
		setContentView(R.layout.rivals);
		LinearLayoutRivali = (LinearLayout) findViewById(R.id.LinearLayoutRivali);
		btnHelp = (Button) findViewById(R.id.buttonhelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_help = new Intent(getApplicationContext(), help.class);
				// The help screen receives the key rivals to choose its content.
				intent_help.putExtra("HELP", "rivals");
				startActivity(intent_help);
			}
		});
		soldi = (TextView) findViewById(R.id.textsoldi);
		txtCitta = (TextView) findViewById(R.id.txtCitta);
		txtNazione = (TextView) findViewById(R.id.txtNazione);
		B1 = (Button) findViewById(R.id.button1);
		B2 = (Button) findViewById(R.id.button2);
		B3 = (Button) findViewById(R.id.button3);
		BZoomTo = (Button) findViewById(R.id.buttonFindRivalMap);
		nome = (TextView) findViewById(R.id.textView_selected_rival);
		// Title format is name - city(country), for example Rossi - Milano(Italia).
		nome.setText(nome_rivale + " - " + citta + "(" + nazione + ")");
		txtCitta.setText(citta);
		txtNazione.setText(nazione);
		B1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sent a thief
				if (MainActivity.UtenteSoldi >= 20000) {
					Random prob = new Random();
					// The generator is reseeded from the clock on each click.
					prob.setSeed(System.currentTimeMillis());
					if (prob.nextInt(100) <= 60) {
						// WIN
						dRIVALI.open();
						// Win: RAGGIO shrinks to 80 percent, so 1000 becomes 800. Then two
						// separate money entries post -20000 and +50000, for a net +30000 and two
						// log lines.
						cursor = dRIVALI.fetchRivalibyID(idRivale);
						try {
							if (cursor.getCount() > 0) {
								cursor.moveToNext();
								// update raggio efficacia
								dRIVALI.updateRivale(cursor.getInt(cursor.getColumnIndex("ID")),
										cursor.getString(cursor.getColumnIndex("LAT")),
										cursor.getString(cursor.getColumnIndex("LON")),
										cursor.getDouble(cursor.getColumnIndex("RAGGIO")) * 80 / 100,
										cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("CITTA")),
										cursor.getString(cursor.getColumnIndex("NAZIONE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),
										cursor.getInt(cursor.getColumnIndex("DEAL")));
								// Recupero soldi per thief
								MainActivity.aggiornaSoldi(-20000, getString(R.string.Sent_a_thief_WIN) + " "
										+ getString(R.string.rival_name) + ":"
										+ cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
								// Recupero soldi
								MainActivity.aggiornaSoldi(50000, getString(R.string.Sent_a_thief_money) + " "
										+ getString(R.string.rival_name) + ":"
										+ cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
							}
						} finally {
							cursor.close();
						}
						dRIVALI.close();
						// The result screen is started with MainActivity's context, then this
						// activity finishes. finish() does not end the method, so riaggiornamappa
						// below still runs after either outcome.
						Intent intent = new Intent(MainActivity.getContextMain(), Rival_Lost_Win.class);
						intent.putExtra("Type", "THIEF");
						intent.putExtra("Win", true);
						startActivity(intent);
						finish();
					} else {
						// LOST
						dRIVALI.open();
						// Lost: only the 20000 cost is charged, and RAGGIO grows by 20 percent.
						cursor = dRIVALI.fetchRivalibyID(idRivale);
						try {
							if (cursor.getCount() > 0) {
								cursor.moveToNext();
								MainActivity.aggiornaSoldi(-20000, getString(R.string.Sent_a_thief_LOST) + " "
										+ getString(R.string.rival_name) + ":"
										+ cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
								// update raggio efficacia
								dRIVALI.updateRivale(cursor.getInt(cursor.getColumnIndex("ID")),
										cursor.getString(cursor.getColumnIndex("LAT")),
										cursor.getString(cursor.getColumnIndex("LON")),
										cursor.getDouble(cursor.getColumnIndex("RAGGIO")) * 120 / 100,
										cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("CITTA")),
										cursor.getString(cursor.getColumnIndex("NAZIONE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),
										cursor.getInt(cursor.getColumnIndex("DEAL")));
								// The cursor still holds the value from before updateRivale, so
								// raggio equals the value just written: RAGGIO 1000 gives 1200.
								raggio = cursor.getDouble(cursor.getColumnIndex("RAGGIO")) * 120 / 100;
								if (cursor.getInt(cursor.getColumnIndex("DEAL")) == 1)
									bDeal = true;
								else
									bDeal = false;
							}
						} finally {
							cursor.close();
						}
						dRIVALI.close();
						dPIANTAGIONI.open();
						// Plantations within raggio metres of the rival's stored coordinates are
						// deleted, but only when the rival has no deal.
						cursor = dPIANTAGIONI.fetchAllPiantagioni();
						try {
							if (cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									android.location.Location.distanceBetween(
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE"))),
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE"))),
											Double.parseDouble(Latitudine), Double.parseDouble(Longitudine),
											distance_vet);
									if ((distance_vet[0]) <= raggio && !bDeal)
										dPIANTAGIONI.deletePiantagione(cursor.getString(cursor.getColumnIndex("CODICE")));
								}
							}
						} finally {
							cursor.close();
						}
						dPIANTAGIONI.close();
						// MAGAZZINI
						dMAGAZZINI.open();
						// Warehouses use the same per-row test as plantations: within raggio and
						// no deal.
						cursor = dMAGAZZINI.fetchAllMagazzino();
						try {
							if (cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									android.location.Location.distanceBetween(
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE"))),
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE"))),
											Double.parseDouble(Latitudine), Double.parseDouble(Longitudine),
											distance_vet);
									if ((distance_vet[0]) <= raggio && !bDeal)
										dMAGAZZINI.deleteMagazzino(cursor.getString(cursor.getColumnIndex("CODICE")));
								}
							}
						} finally {
							cursor.close();
						}
						dMAGAZZINI.close();
						// LABORATORI
						dLAB.open();
						cursor = dLAB.fetchAllLab();
						try {
							// Labs test bDeal once, before the loop; with a deal, no lab is even
							// measured.
							if (cursor.getCount() > 0 && !bDeal) {
								while (cursor.moveToNext()) {
									android.location.Location.distanceBetween(
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE"))),
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE"))),
											Double.parseDouble(Latitudine), Double.parseDouble(Longitudine),
											distance_vet);
									if ((distance_vet[0]) <= raggio)
										dLAB.deleteLab(cursor.getString(cursor.getColumnIndex("CODICE")));
								}
							}
						} finally {
							cursor.close();
						}
						dLAB.close();
						// ORDINI
						dORDINI.open();
						// Open orders within raggio are removed whatever the deal flag. Each
						// removal posts an offline message naming the rival, then calls
						// Util.deleteOrder with code R.
						cursor = dORDINI.fetchOrdiniAperti();
						try {
							if (cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									android.location.Location.distanceBetween(
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LAT"))),
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LON"))),
											Double.parseDouble(Latitudine), Double.parseDouble(Longitudine),
											distance_vet);
									if ((distance_vet[0]) <= raggio) {
										OfflineMessage.AddOfflineMessage(getBaseContext(),
												R.string.Delete_Order_Rival,
												nome_rivale + " - " + citta + "(" + nazione + ")", countrycode, "", 0);
										xUtil.deleteOrder(context, cursor.getInt(cursor.getColumnIndex("ID")), "R");
									}
								}
							}
						} finally {
							cursor.close();
						}
						dORDINI.close();
						// Refreshes the rival's marker on the main map now that its radius has
						// changed.
						MainActivity.updateMarker("RIVAL", idRivale);
						Intent intent = new Intent(MainActivity.getContextMain(), Rival_Lost_Win.class);
						intent.putExtra("Type", "THIEF");
						intent.putExtra("Win", false);
						startActivity(intent);
						finish();
					}
					// Runs after finish() in both the win and the lost branch.
					MainActivity.riaggiornamappa();
				} else {
					// Not enough money: only an alert is shown, and the screen stays open.
					xUtil.AlertOK(true, getContextMain(), R.string.not_enough_money);
				}
			}
		});
		B2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sent a ninja
				if (MainActivity.UtenteSoldi >= 20000) {
					Random prob = new Random();
					prob.setSeed(System.currentTimeMillis());
					if (prob.nextInt(100) <= 80) {
						// WIN
						dRIVALI.open();
						// Win: -20000 then +60000, for a net +40000, and RAGGIO shrinks to 80
						// percent.
						cursor = dRIVALI.fetchRivalibyID(idRivale);
						try {
							if (cursor.getCount() > 0) {
								cursor.moveToNext();
								// Recupero soldi per ninja
								MainActivity.aggiornaSoldi(-20000, getString(R.string.Sent_a_ninja_WIN) + " "
										+ getString(R.string.rival_name) + ":"
										+ cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
								// Recupero soldi
								MainActivity.aggiornaSoldi(60000, getString(R.string.Sent_a_ninja_money) + " "
										+ getString(R.string.rival_name) + ":"
										+ cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
								// update raggio efficacia
								dRIVALI.updateRivale(cursor.getInt(cursor.getColumnIndex("ID")),
										cursor.getString(cursor.getColumnIndex("LAT")),
										cursor.getString(cursor.getColumnIndex("LON")),
										cursor.getDouble(cursor.getColumnIndex("RAGGIO")) * 80 / 100,
										cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("CITTA")),
										cursor.getString(cursor.getColumnIndex("NAZIONE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),
										cursor.getInt(cursor.getColumnIndex("DEAL")));
							}
						} finally {
							cursor.close();
						}
						dRIVALI.close();
						Intent intent = new Intent(MainActivity.getContextMain(), Rival_Lost_Win.class);
						intent.putExtra("Type", "NINJA");
						intent.putExtra("Win", true);
						startActivity(intent);
						finish();
					} else {
						// LOST
						dRIVALI.open();
						// Lost: -20000, and RAGGIO grows by half, so 1000 becomes 1500. The sweep
						// below repeats the thief sweep using this larger raggio.
						cursor = dRIVALI.fetchRivalibyID(idRivale);
						try {
							if (cursor.getCount() > 0) {
								cursor.moveToNext();
								MainActivity.aggiornaSoldi(-20000, getString(R.string.Sent_a_ninja_LOST) + " "
										+ getString(R.string.rival_name) + ":"
										+ cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
								// update raggio efficacia
								dRIVALI.updateRivale(cursor.getInt(cursor.getColumnIndex("ID")),
										cursor.getString(cursor.getColumnIndex("LAT")),
										cursor.getString(cursor.getColumnIndex("LON")),
										cursor.getDouble(cursor.getColumnIndex("RAGGIO")) * 150 / 100,
										cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
										cursor.getString(cursor.getColumnIndex("CITTA")),
										cursor.getString(cursor.getColumnIndex("NAZIONE")),
										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),
										cursor.getInt(cursor.getColumnIndex("DEAL")));
								// Same value as the one written above, because the cursor holds
								// the old RAGGIO.
								raggio = cursor.getDouble(cursor.getColumnIndex("RAGGIO")) * 150 / 100;
								if (cursor.getInt(cursor.getColumnIndex("DEAL")) == 1)
									bDeal = true;
								else
									bDeal = false;
							}
						} finally {
							cursor.close();
						}
						dRIVALI.close();
						dPIANTAGIONI.open();
						// Same rule as in the thief branch: plantations and warehouses within
						// raggio go unless DEAL is 1.
						cursor = dPIANTAGIONI.fetchAllPiantagioni();
						try {
							if (cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									android.location.Location.distanceBetween(
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE"))),
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE"))),
											Double.parseDouble(Latitudine), Double.parseDouble(Longitudine),
											distance_vet);
									if ((distance_vet[0]) <= raggio && !bDeal)
										dPIANTAGIONI.deletePiantagione(cursor.getString(cursor.getColumnIndex("CODICE")));
								}
							}
						} finally {
							cursor.close();
						}
						dPIANTAGIONI.close();
						// MAGAZZINI
						dMAGAZZINI.open();
						cursor = dMAGAZZINI.fetchAllMagazzino();
						try {
							if (cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									android.location.Location.distanceBetween(
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE"))),
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE"))),
											Double.parseDouble(Latitudine), Double.parseDouble(Longitudine),
											distance_vet);
									if ((distance_vet[0]) <= raggio && !bDeal)
										dMAGAZZINI.deleteMagazzino(cursor.getString(cursor.getColumnIndex("CODICE")));
								}
							}
						} finally {
							cursor.close();
						}
						dMAGAZZINI.close();
						// LABORATORI
						dLAB.open();
						cursor = dLAB.fetchAllLab();
						try {
							// As in the thief branch, a deal skips the whole lab loop.
							if (cursor.getCount() > 0 && !bDeal) {
								while (cursor.moveToNext()) {
									android.location.Location.distanceBetween(
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE"))),
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE"))),
											Double.parseDouble(Latitudine), Double.parseDouble(Longitudine),
											distance_vet);
									if ((distance_vet[0]) <= raggio)
										dLAB.deleteLab(cursor.getString(cursor.getColumnIndex("CODICE")));
								}
							}
						} finally {
							cursor.close();
						}
						dLAB.close();
						// ORDINI
						dORDINI.open();
						// Open orders within the larger raggio are removed even when a deal
						// exists.
						cursor = dORDINI.fetchOrdiniAperti();
						try {
							if (cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									android.location.Location.distanceBetween(
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LAT"))),
											Double.parseDouble(cursor.getString(cursor.getColumnIndex("LON"))),
											Double.parseDouble(Latitudine), Double.parseDouble(Longitudine),
											distance_vet);
									if ((distance_vet[0]) <= raggio) {
										OfflineMessage.AddOfflineMessage(getBaseContext(),
												R.string.Delete_Order_Rival,
												nome_rivale + " - " + citta + "(" + nazione + ")", countrycode, "", 0);
										xUtil.deleteOrder(context, cursor.getInt(cursor.getColumnIndex("ID")), "R");
									}
								}
							}
						} finally {
							cursor.close();
						}
						dORDINI.close();
						MainActivity.updateMarker("RIVAL", idRivale);
						Intent intent = new Intent(MainActivity.getContextMain(), Rival_Lost_Win.class);
						intent.putExtra("Type", "NINJA");
						intent.putExtra("Win", false);
						startActivity(intent);
						finish();
					}
					MainActivity.riaggiornamappa();
				} else {
					xUtil.AlertOK(true, getContextMain(), R.string.not_enough_money);
				}
			}
		});
		B3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Make a deal
				if (MainActivity.UtenteSoldi >= 100000) {
					dRIVALI.open();
					cursor = dRIVALI.fetchRivalibyID(idRivale);
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							MainActivity.aggiornaSoldi(-100000, getString(R.string.Made_a_deal) + " "
									+ getString(R.string.rival_name) + ":"
									+ cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
									cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
							dRIVALI.updateRivale(cursor.getInt(cursor.getColumnIndex("ID")),
									cursor.getString(cursor.getColumnIndex("LAT")),
									cursor.getString(cursor.getColumnIndex("LON")),
									cursor.getDouble(cursor.getColumnIndex("RAGGIO")),
									cursor.getString(cursor.getColumnIndex("NOMERIVALE")),
									cursor.getString(cursor.getColumnIndex("CITTA")),
									cursor.getString(cursor.getColumnIndex("NAZIONE")),
									cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), 1);
							// NAZIONI
							dNAZIONI.open();
							// lat and lon are read from this fresh rival row, not from the fields
							// filled in onCreate; both come from the same row.
							String lat = cursor.getString(cursor.getColumnIndex("LAT"));
							String lon = cursor.getString(cursor.getColumnIndex("LON"));
							Cursor cursor_naz = dNAZIONI.fetchAllNazione(0);
							try {
								if (cursor_naz.getCount() > 0) {
									while (cursor_naz.moveToNext()) {
										android.location.Location.distanceBetween(Double.parseDouble(cursor_naz
												.getString(cursor_naz.getColumnIndex("LATITUDINE"))), Double
												.parseDouble(cursor_naz.getString(cursor_naz.getColumnIndex("LONGITUDINE"))),
												Double.parseDouble(lat), Double.parseDouble(lon), distance_vet);
										// Nations within the rival's RAGGIO metres are
										// rewritten unchanged except for the final flag, which
										// becomes 1.
										if ((distance_vet[0]) <= cursor.getDouble(cursor.getColumnIndex("RAGGIO")))
											dNAZIONI.updateNazione(
													cursor_naz.getString(cursor_naz.getColumnIndex("COD_NAZIONE")),
													cursor_naz.getString(cursor_naz.getColumnIndex("COD_CONTINENTE")),
													cursor_naz.getString(cursor_naz.getColumnIndex("NAZIONE")),
													cursor_naz.getString(cursor_naz.getColumnIndex("CAPITALE")),
													cursor_naz.getString(cursor_naz.getColumnIndex("LATITUDINE")),
													cursor_naz.getString(cursor_naz.getColumnIndex("LONGITUDINE")),
													cursor_naz.getDouble(cursor_naz.getColumnIndex("COEFF_PIANTAGIONE")),
													cursor_naz.getDouble(cursor_naz.getColumnIndex("COEFF_VENDITA")),
													cursor_naz.getDouble(cursor_naz.getColumnIndex("COEFF_RISCHIO")), 1);
									}
								}
							} finally {
								cursor_naz.close();
							}
							dNAZIONI.close();
						}
					} finally {
						cursor.close();
					}
					dRIVALI.close();
					// A deal shows no result screen. If the rival row is missing, nothing is
					// charged, but the screen still closes.
					finish();
				} else {
					xUtil.AlertOK(true, getContextMain(), R.string.not_enough_money);
				}
			}
		});
		BZoomTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the string coordinates read in onCreate to the main map, then closes this
				// screen.
				MainActivity.ZoomTo(Latitudine, Longitudine, false);
				finish();
			}
		});
		// First refresh, so the deal button is already disabled for a rival that has a deal.
		aggiornaimmagini();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Dismisses the dialog built in onCreate.
	 */
	public void chiudidialog() {
		dialog.dismiss();
	}

	/**
	 * Called from onCreate, onResume and every poll tick. Each call reopens D_Rivali and re-reads
	 * the row by idRivale. The null check skips everything once onDestroy has cleared the fields.
	 * It can only disable B3; nothing here re-enables it.
	 */
	public void aggiornaimmagini() {
		if (soldi != null && xUtil != null) {
			soldi.setText(xUtil.intToString((MainActivity.UtenteSoldi)));
			//deal?
			dRIVALI.open();
			cursor = dRIVALI.fetchRivalibyID(idRivale);
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToNext();
					if (cursor.getInt(cursor.getColumnIndex("DEAL")) == 1) {
						B3.setEnabled(false);
						// Disabled and tinted so a completed deal cannot be bought again.
						B3.setBackgroundColor(0x55FF0000);
					}
				}
			} finally {
				cursor.close();
			}
			dRIVALI.close();
		}
	}

	/**
	 * Unregisters from MainActivity and finishes, without calling super.onBackPressed.
	 */
	@Override
	public void onBackPressed() {
		MainActivity.removeActivity("Gestione_rivali", idActivity);
		finish();
	}

	/**
	 * Returns the context stored in onCreate; it is null after onDestroy.
	 */
	public Context getContextMain() {
		return context;
	}
}
