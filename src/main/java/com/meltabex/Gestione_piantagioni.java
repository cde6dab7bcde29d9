/*
 * Shows one plantation row, chosen by the "idPiantagione" intent extra, and lets the player seed
 * it, buy greenhouse, irrigation or light upgrades, force flowering, send the harvest to a
 * storehouse, or destroy it. onCreate reads the row through D_Piantagioni, picks the indoor or
 * outdoor layout from the TIPO column, binds the views and installs one handler per button. The
 * seed, upgrade and stamina handlers reopen the database, rewrite the whole row with
 * updatePiantagione and then call aggiornaimmagini. aggiornaimmagini re-reads the row and sets the
 * plant images, the countdown and which buttons are enabled from STATO, QTA, TEMPO_MANCANTE, the
 * cached bSerra/bAcqua/bLuce flags and MainActivity.UtenteTutorialFlag. A Handler repeats that
 * refresh every delay milliseconds until onDestroy sets bStopRunnable. Money, level and tutorial
 * progress are static fields of MainActivity, shared with the rest of the app.
 */
package com.meltabex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.Games;
import com.meltabex.database.D_Inventario;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Utente;
import com.meltabex.util.CustomListViewAdapter;
import com.meltabex.util.CustomListViewAdapterDelivery;
import com.meltabex.util.MyApplication;
import com.meltabex.util.RowItem;
import com.meltabex.util.RowItemDelivery;
import com.meltabex.utils.CheckAchievements;
import com.meltabex.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Most state lives in package-private fields because the many anonymous listeners below read and
 * reassign them (cursor, dialog, costo, qta) long after onCreate has returned.
 */
public class Gestione_piantagioni extends FragmentActivity {

	/*
	 * DATABASE consultazione/modifica proprieta piantagione
	 * __________________________________________
	 * stato: S= in fioritura F= fiorita
	 * _________________________________________
	 */

	public Context context;

	// Database
	private D_Piantagioni dPIANTAGIONI;
	/**
	 * Inventory table; the seed list is filtered by TIPO "I" for indoor plantations and "O" for
	 * outdoor ones.
	 */
	private D_Inventario dINVENTARIO;
	/**
	 * Lab table, read only while seeding: each row with a non-zero GROWTH_BOOSTER shortens the
	 * growing time.
	 */
	D_Lab dLAB;
	/**
	 * Storehouse table, queried ordered by distance from this plantation to build the delivery
	 * list.
	 */
	private D_Magazzino dMAGAZZINO;
	private D_Utente dUTENTI;

	Button btnHelp;
	/**
	 * Reassigned by onCreate, aggiornaimmagini and most click handlers; each assigns a fresh query
	 * and closes it in a finally, so its value only means something inside the method that set it
	 * last.
	 */
	Cursor cursor;
	Cursor cursor_soldi;
	/**
	 * Holds the chosen seed's inventory row during a seed purchase; its QTA, TEMPO and VALORE feed
	 * the new plantation row.
	 */
	private Cursor cursor_inventario;
	/**
	 * Top-level dialog reused by every button (delivery list, destroy, upgrades, stamina, seed
	 * list); chiudidialog dismisses whichever one it holds at that moment.
	 */
	Dialog dialog;
	/**
	 * Confirmation dialog opened on top of the seed list when a seed row is tapped.
	 */
	Dialog dialog1;
	/**
	 * Third-level dialog shown when the chosen seed needs a higher level than
	 * MainActivity.UtenteLivello.
	 */
	Dialog dialog2;
	/**
	 * Backing list of the seed dialog; cleared before each refill so repeated taps do not
	 * duplicate rows.
	 */
	List<RowItem> rowItems;
	/**
	 * Backing list of the delivery dialog, one item per storehouse, cleared before each refill.
	 */
	List<RowItemDelivery> rowItemsDelivery;

	// graphics

	// ImageView
	ImageView plants0, plants1, plants2, plants3, plants4;
	/**
	 * Greenhouse front and back images; found only in the outdoor branch, so they stay null on the
	 * indoor layout.
	 */
	ImageView struttura1, struttura2;
	/**
	 * Light overlay, visible once LUCE is "S" (bLuce true).
	 */
	ImageView illuminazione;
	/**
	 * Irrigation overlay, visible once ACQUA is "S" (bAcqua true).
	 */
	ImageView irrigazione;
	/**
	 * Countdown image; its drawable is looked up by name as "counter" followed by the clamped
	 * minutes left.
	 */
	ImageView imageViewCounter0;

	// TextView
	TextView texttipopianta;
	/**
	 * Shows the CODICE column, the same code kept in nome_piantagione.
	 */
	TextView nomepiantagione;
	/**
	 * Shows MainActivity.UtenteSoldi; it also gates aggiornaimmagini, which does nothing while
	 * this is still null.
	 */
	TextView textsoldi;
	/**
	 * Shows the QTA column, refreshed on every aggiornaimmagini call.
	 */
	TextView qtapiantagione;
	/**
	 * Shows the minutes left while flowering, capped at 10.
	 */
	TextView txtMinuti;
    /**
     * Shows the RISCHIO column as read once in onCreate; the upgrade handlers change the stored
     * value without updating this text.
     */
    TextView textrischio;
    
	// Buttons
	Button Bsemina;
	/**
	 * Sends the map to this plantation's coordinates and closes the screen.
	 */
	Button BZoomTo;
	/**
	 * Greenhouse purchase; bound only in the outdoor branch, so it is null on indoor plantations.
	 */
	Button Bstruttura;
	Button Billuminazione;
	/**
	 * Destroys the plantation after a yes/no dialog.
	 */
	Button Bdistruggi;
	/**
	 * Opens the storehouse delivery list; enabled only when the plantation has flowered with QTA
	 * above zero.
	 */
	Button Bvendita;
	/**
	 * Buys irrigation; outdoor plantations also need the greenhouse first.
	 */
	Button Birrigazione;
	/**
	 * Forces immediate flowering; enabled only while STATO is "S".
	 */
	Button Bstamina;

	// Strings
	String nome_piantagione;
	/**
	 * Always assigned one of the two literals "Indoor" or "Outdoor" in onCreate, which the
	 * greenhouse branch relies on.
	 */
	String tipo_piantagione;
	/**
	 * Kept as the raw column string; the delivery handler parses it with Double.parseDouble and
	 * passes it to MainActivity.ZoomTo.
	 */
	String Latitudine;
	String Longitudine;
    /**
     * Overwritten for each storehouse in the delivery loop, so after the loop it holds the last
     * storehouse's risk.
     */
    public int rischio=0;

	// int
	int soldi;
	/**
	 * Seed yield after bonuses, reset to 0 each time a seed row is tapped.
	 */
	int qta;
	/**
	 * Reused for two prices: the tapped seed's price and, inside the delivery loop, each
	 * storehouse's transport cost.
	 */
	int costo;
	/**
	 * Read from an integer resource, only in the outdoor branch, and shown in txtCostoSerra and in
	 * the greenhouse dialog.
	 */
	int Piantagione_costo_serra;
	/**
	 * Label with the greenhouse price, present only on the outdoor layout.
	 */
	TextView txtCostoSerra;
	/**
	 * Both this and the next price are read from integer resources once the row is found, and
	 * shown in their labels and purchase dialogs.
	 */
	int Piantagione_costo_illuminazione;
	int Piantagione_costo_irrigazione;
	/**
	 * Price of forced flowering, also used as the tutorial gift target.
	 */
	int Piantagione_costo_stamina;
	int id_magazzino;
	/**
	 * Resource id of the layout most recently inflated, for the activity or for a list dialog.
	 */
	int cur_view;

	/**
	 * Only one of the two layout triples is bound, depending on TIPO; the other three stay null,
	 * hence the null checks in onDestroy and onConfigurationChanged.
	 */
	LinearLayout piantagione_indoor_layout;
	LinearLayout piantagione_indoor_layout1;
	LinearLayout piantagione_indoor_layout2;
	LinearLayout piantagione_outdoor_layout;
	LinearLayout piantagione_outdoor_layout1;
	LinearLayout piantagione_outdoor_layout2;

	/**
	 * City and country labels, filled from CITTA and NAZIONE with null shown as empty text.
	 */
	TextView txtCitta, txtNazione;

	/**
	 * Origin values read from the row in onCreate; countrycodeorigine is passed to aggiornaSoldi
	 * for the tutorial money gifts.
	 */
	String cittaorigine, cittadestin, nazioneorigine, nazionedestin,
			countrycodeorigine;

	// Boolean
	Boolean bSerra;
	/**
	 * Read from the row once in onCreate and set to true locally after a purchase, so
	 * aggiornaimmagini uses these cached flags instead of re-reading the columns.
	 */
	Boolean bAcqua;
	Boolean bLuce;
	// EXTRA
	int idPiantagione;

	/**
	 * Output array for Location.distanceBetween, which writes the distance in metres to index 0
	 * and the initial bearing to index 1.
	 */
	float[] distance = new float[2];

	// Long
	long durata;
	/**
	 * True between onStart and onStop.
	 */
	boolean active = false;
	/**
	 * QTA and VALORE snapshots taken in onCreate; the delivery rows receive them cast to int.
	 */
	long wQta = 0;
	long wValore = 0;

	Util xUtil;

	/**
	 * Reports the screen start to EasyTracker, paired with activityStop in onStop.
	 */
	public void onStart() {
		super.onStart();
		active = true;
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		active = false;
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Tells MyApplication the screen is in the foreground; onPause reports the opposite.
	 */
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
	}

	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	/**
	 * Handle returned by MainActivity.addActivity; the same value must be passed back to
	 * removeActivity.
	 */
	int idActivity = 0;
	/**
	 * Created when the activity is constructed on the main thread, so the refresh runnable posted
	 * to it runs on the UI thread and may touch views.
	 */
	Handler h = new Handler();
	int delay = 3000; // milliseconds
	/**
	 * Checked by the refresh runnable before each tick; once true, the runnable neither refreshes
	 * nor re-posts, ending the chain.
	 */
	Boolean bStopRunnable = false;

	/**
	 * Drops every view, cursor and DAO reference, stops the refresh loop, empties the bound
	 * layouts and unregisters from MainActivity.
	 */
	@Override
	protected void onDestroy() {
		btnHelp = null;
		dPIANTAGIONI = null;
		cursor = null;
		context = null;
		dUTENTI = null;
		dINVENTARIO = null;
		dLAB = null;
		dMAGAZZINO = null;
		rowItems = null;
		rowItemsDelivery = null;
		dialog = null;
		dialog1 = null;
		dialog2 = null;
		cursor_inventario = null;
		plants0 = null;
		plants1 = null;
		plants2 = null;
		plants3 = null;
		plants4 = null;
		struttura1 = null;
		struttura2 = null;
		illuminazione = null;
		irrigazione = null;
		imageViewCounter0 = null;
		texttipopianta = null;
		nomepiantagione = null;
		textsoldi = null;
		qtapiantagione = null;
		txtMinuti = null;
		textrischio = null;
		Bsemina = null;
		BZoomTo = null;
		Bstruttura = null;
		Billuminazione = null;
		Bdistruggi = null;
		Bvendita = null;
		distance = null;
		Birrigazione = null;
		Bstamina = null;
		cursor_soldi = null;
		// The runnable and onDestroy both run on the main thread, so a tick still queued runs
		// after this method returns, sees bStopRunnable true and never uses the nulled h.
		h = null;
		xUtil = null;
		
		bStopRunnable = true;

		// removeAllViews detaches the children of whichever layout set was inflated; the null
		// checks skip the set that was never bound.
		if (piantagione_indoor_layout != null) {
			piantagione_indoor_layout.removeAllViews();
		}
		if (piantagione_outdoor_layout != null) {
			piantagione_outdoor_layout.removeAllViews();
		}

		if (piantagione_indoor_layout1 != null) {
			piantagione_indoor_layout1.removeAllViews();
		}
		if (piantagione_outdoor_layout1 != null) {
			piantagione_outdoor_layout1.removeAllViews();
		}

		if (piantagione_indoor_layout2 != null) {
			piantagione_indoor_layout2.removeAllViews();
		}
		if (piantagione_outdoor_layout2 != null) {
			piantagione_outdoor_layout2.removeAllViews();
		}

		// Unregisters with the same name and id given to addActivity in onCreate.
		MainActivity.removeActivity("Gestione_piantagioni", idActivity);

		super.onDestroy();
		System.gc();
	}

	/**
	 * Builds the screen for the plantation id in the intent; when that id has no row, no view is
	 * bound and the screen stays empty.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		// Created before the first timer tick, since aggiornaimmagini returns at once while xUtil
		// is null.
		xUtil = new Util();
		System.gc();
		idActivity = MainActivity.addActivity("Gestione_piantagioni");

		// The first refresh runs delay ms (3 s) after creation; each run then re-posts itself, so
		// the screen tracks time-based changes to the row.
		h.postDelayed(new Runnable() {
			public void run() {
				if (!bStopRunnable) {
					aggiornaimmagini();
					h.postDelayed(this, delay);
				}
			}
		}, delay);

		// Bundle.getInt returns 0 if the key is absent, so the caller must supply the extra for a
		// real row to be found.
		idPiantagione = getIntent().getExtras().getInt("idPiantagione");

		distance = new float[2];
		dPIANTAGIONI = new D_Piantagioni(this);
		rowItems = new ArrayList<RowItem>();
		rowItemsDelivery = new ArrayList<RowItemDelivery>();

		dUTENTI = new D_Utente(this);
		dPIANTAGIONI = new D_Piantagioni(this);
		dINVENTARIO = new D_Inventario(this);
		dLAB = new D_Lab(this);
		dMAGAZZINO = new D_Magazzino(this);

		// The DAO must be opened before any fetch; every path below closes it again.
		dPIANTAGIONI.open();
		cursor = dPIANTAGIONI.fetchPiantagioniByID(idPiantagione);
		// With no matching row all of this is skipped and only the final aggiornaimmagini runs,
		// which does nothing because textsoldi is still null.
		if (cursor.getCount() > 0) {
			// #########################//
			// EXTENDED - SHARED PREFERENCES (START)
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(MainActivity.getContextMain())
					.edit();
			// Marks the first-plantation achievement in the default shared preferences before the
			// achievements reload below.
			editor.putBoolean("achievement_create_you_first_plantation.",
					true);
			// EXTENDED - SHARED PREFERENCES (END)
			// #########################//
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				// we can use some of the new 2.3 apis
				editor.apply();
			} else {
				// SharedPreferences.Editor.apply exists only from API 9, so older devices fall
				// back to the synchronous commit.
				editor.commit();
			}
			// Loads the achievements through the Games API without forcing a reload and hands the
			// result to CheckAchievements.
			Games.Achievements.load(MainActivity.mGoogleApiClient, false)
					.setResultCallback(new CheckAchievements());
			try {
				// moveToNext on a fresh cursor moves to the first row; the count check above
				// ensures one exists.
				cursor.moveToNext();
				// recupero informazioni origine piantagione
				Latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
				Longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));
				// QTA and VALORE are captured here because the delivery handler needs them after
				// this cursor is closed.
				wQta = cursor.getInt(cursor.getColumnIndex("QTA"));
				wValore = cursor.getInt(cursor.getColumnIndex("VALORE"));
				cittaorigine = cursor.getString(cursor.getColumnIndex("CITTA"));
				nazioneorigine = cursor.getString(cursor.getColumnIndex("NAZIONE"));
				countrycodeorigine = cursor.getString(cursor.getColumnIndex("COUNTRY_CODE"));
				// verifico se indoor o outdoor
				if (cursor.getString(cursor.getColumnIndex("TIPO")).equals("Indoor")) {
					// The layout resource decides which view ids exist, so later findViewById
					// calls return null for ids present only in the other layout.
					cur_view = R.layout.piantagione_indoor;
					try {
						// Any exception from inflating the layout is swallowed here.
						setContentView(cur_view);
					} catch (Exception e) {
					}
					
					
					
					// Only the indoor layout triple is bound on this branch.
					piantagione_indoor_layout = (LinearLayout) findViewById(R.id.piantagione_indoor_layout);
					piantagione_indoor_layout1 = (LinearLayout) findViewById(R.id.piantagione_indoor_layout1);
					piantagione_indoor_layout2 = (LinearLayout) findViewById(R.id.piantagione_indoor_layout2);

					
					// The same literal is compared later, both with equals and with ==.
					tipo_piantagione = "Indoor";
					
				} else {
					// The outdoor layout also carries the greenhouse button and images, bound only
					// on this branch.
					cur_view = R.layout.piantagione_outdoor;
					try {
						setContentView(cur_view);
					} catch (Exception e) {
					}

					piantagione_outdoor_layout = (LinearLayout) findViewById(R.id.piantagione_outdoor_layout);
					piantagione_outdoor_layout1 = (LinearLayout) findViewById(R.id.piantagione_outdoor_layout1);
					piantagione_outdoor_layout2 = (LinearLayout) findViewById(R.id.piantagione_outdoor_layout2);

					tipo_piantagione = "Outdoor";
					// Bstruttura and the two greenhouse images exist only here; aggiornaimmagini's
					// outdoor branch is the only reader.
					Bstruttura = (Button) findViewById(R.id.button_struttura);
					struttura1 = (ImageView) findViewById(R.id.outdoor_front);
					struttura2 = (ImageView) findViewById(R.id.outdoor_back);

					// The price comes from an integer resource, so it can differ per resource
					// configuration.
					Piantagione_costo_serra = getResources().getInteger(R.integer.Piantagione_costo_serra);
					txtCostoSerra = (TextView) findViewById(R.id.txtCostoSerra);

					try {
						// Any failure while setting the price label is ignored.
						txtCostoSerra.setText(xUtil.intToString(Piantagione_costo_serra));
					} catch (Exception e) {
					}

				}

				// pulsante aiuto
				btnHelp = (Button) findViewById(R.id.buttonhelp);

				// Both labels may be missing from a layout, which the null checks below handle.
				txtCitta = (TextView) findViewById(R.id.txtCitta);
				txtNazione = (TextView) findViewById(R.id.txtNazione);

				try {
					// The help screen always receives "piantagione_indoor", on indoor and outdoor
					// layouts alike.
					btnHelp.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent_help = new Intent(
									getApplicationContext(), help.class);
							intent_help.putExtra("HELP", "piantagione_indoor");
							startActivity(intent_help);
						}
					});
				} catch (Exception ez) {

					// A failure here only prints the stack trace; the rest of the setup goes on.
					ez.printStackTrace();
				}

				// AGGIORNA VARIABILI DI CLASSE

				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}

				// Same id as the first query, so this returns the same row.
				cursor = dPIANTAGIONI.fetchPiantagioniByID(idPiantagione);

				// The row is looked up again by id, so it could in principle be absent now; then
				// no button handlers are installed.
				if (cursor.getCount() > 0) {

					try {

						// Positions the fresh cursor on its single row before the column reads.
						cursor.moveToNext();

						/* ASSEGNA VALORI LOCATION TO */
						if (txtCitta != null) {

							// A NULL CITTA would make setText show nothing useful, so it is turned
							// into an empty string; NAZIONE below is handled the same way.
							if (cursor.getString(cursor.getColumnIndex("CITTA")) == null) {
								txtCitta.setText("");
							} else {
								txtCitta.setText(cursor
										.getString(cursor.getColumnIndex("CITTA")));
							}

						}
						// Same null-to-empty rule as the city label.
						if (txtNazione != null) {
							if (cursor.getString(cursor.getColumnIndex("NAZIONE")) == null) {
								txtNazione.setText("");
							} else {
								txtNazione.setText(cursor.getString(cursor
										.getColumnIndex("NAZIONE")));
							}
						}

						// This button may be absent from a layout, so its listener is installed
						// only after a null check.
						BZoomTo = (Button) findViewById(R.id.buttonFindPlantationMap);
						/* ASSEGNA VALORI A VARIABILI */
						nome_piantagione = cursor.getString(cursor
								.getColumnIndex("CODICE"));

						// Each upgrade column counts as present only when it holds exactly "S";
						// any other value means absent.
						bSerra = cursor.getString(cursor.getColumnIndex("SERRA"))
								.equals("S");
						bAcqua = cursor.getString(cursor.getColumnIndex("ACQUA"))
								.equals("S");
						bLuce = cursor.getString(cursor.getColumnIndex("LUCE"))
								.equals("S");

						// Five growth-stage images; aggiornaimmagini hides them all and then shows
						// exactly one.
						plants0 = (ImageView) findViewById(R.id.indoor__outdoor_plants0);
						plants1 = (ImageView) findViewById(R.id.indoor__outdoor_plants1);
						plants2 = (ImageView) findViewById(R.id.indoor__outdoor_plants2);
						plants3 = (ImageView) findViewById(R.id.indoor__outdoor_plants3);
						plants4 = (ImageView) findViewById(R.id.indoor__outdoor_plants4);
						imageViewCounter0 = (ImageView) findViewById(R.id.imageViewCounter0);
						txtMinuti = (TextView) findViewById(R.id.txtMinuti);
						qtapiantagione = (TextView) findViewById(R.id.textQta);
						illuminazione = (ImageView) findViewById(R.id.image_illuminazione);
						textsoldi = (TextView) findViewById(R.id.textsoldi);
						irrigazione = (ImageView) findViewById(R.id.image_irrigazione);

						Bsemina = (Button) findViewById(R.id.button_semina);
						Birrigazione = (Button) findViewById(R.id.button_irrigazione);
						Billuminazione = (Button) findViewById(R.id.button_illuminazione);
						Bvendita = (Button) findViewById(R.id.button_vendita);
						Bstamina = (Button) findViewById(R.id.button_stamina);
						texttipopianta = (TextView) findViewById(R.id.TextTipoPianta);
						nomepiantagione = (TextView) findViewById(R.id.TextNomePiantagione);
						textrischio = (TextView) findViewById(R.id.TextRischio);

						// Shows the "Indoor" or "Outdoor" label chosen above.
						if (texttipopianta != null) {
							texttipopianta.setText(tipo_piantagione);
						}

						Bdistruggi = (Button) findViewById(R.id.button_elimina);

						// RISCHIO is shown as stored, without any formatting.
						if (textrischio != null) {
							textrischio.setText(cursor.getString(cursor
									.getColumnIndex("RISCHIO")));
						}

						if (nomepiantagione != null) {
							nomepiantagione.setText(cursor.getString(cursor
									.getColumnIndex("CODICE")));
						}

						// Closed before aggiornaimmagini, which reassigns the same cursor field to
						// its own query.
						cursor.close();
						/* MOSTRA IMMAGINI */
						aggiornaimmagini();
						/* GESTISCI PULSANTI */
						if (BZoomTo != null) {
							// MainActivity moves the map to this plantation's coordinates; finish
							// then closes this screen.
							BZoomTo.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// ZoomTo
									MainActivity.ZoomTo(Latitudine, Longitudine,
											false);
									// Closing the screen after moving the map leaves the map in
									// view.
									finish();
								}
							});
						}

						// Builds the delivery list: every storehouse, nearest first, with the
						// cost, risk and travel time computed from its distance to this
						// plantation.
						Bvendita.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {

								// Opened here and closed again in both branches below.
								dMAGAZZINO.open();
								cursor = dMAGAZZINO
										.fetchAllMagazzinoOrderByDistance(Latitudine,
												Longitudine);

								// With no storehouse the else branch shows an alert instead of an
								// empty list.
								if (cursor.getCount() > 0) {
									// The delivery list reuses the same list layout as the seed
									// picker.
									cur_view = R.layout.gestione_inventario_liste;
									// Stored in the shared dialog field, which each delivery item
									// also receives.
									dialog = new Dialog(
											Gestione_piantagioni.this,
											R.style.TransparentProgressDialog);
									dialog.setContentView(cur_view);
									try {
										// Emptied first so a second tap does not append to the
										// previous list.
										rowItemsDelivery.clear();

										// Starts before the first row, so moveToNext visits every
										// storehouse once.
										while (cursor.moveToNext()) {

											// DISTANZA IN METRI
											Location
													.distanceBetween(
															Double
																	.parseDouble(Latitudine),
															Double
																	.parseDouble(Longitudine),
															Double
																	.parseDouble(cursor
																			.getString(cursor
																					.getColumnIndex("LATITUDINE"))),
															Double
																	.parseDouble(cursor
																			.getString(cursor
																					.getColumnIndex("LONGITUDINE"))),
															distance);

											// Calcola costo in base alla
											// DISTANZA
											costo = xUtil
													.DistanceToCost(
															context,
															distance[0], (int) wQta);
											// Risk depends on distance alone, while cost also
											// depends on the quantity shipped.
											rischio = xUtil.DistanceToRisk(
													distance[0]);
											// durata
											durata = xUtil.DistanceToTime(
													context, distance[0]);

											// While the tutorial is running (flag below 99) every
											// trip takes zero time, and the tutorial hint tells
											// the player to wait for the delivery.
											if (MainActivity.UtenteTutorialFlag < 99) {
												// Forcing zero makes every item report 0 minutes of
												// travel.
												durata = 0;
												// Sets the tutorial hint text shown on the main
												// screen.
												MainActivity.txtTutHelp
														.setText(R.string.Please_wait_until_the_delivery_is_made);
											}

											// Duration goes in as whole minutes by integer
											// division: 900000 ms becomes 15, and anything under
											// 60000 ms becomes 0.
											RowItemDelivery item = new RowItemDelivery(
													dialog,
													idPiantagione,
													cursor.getString(cursor
															.getColumnIndex("CODICE")),

													cursor.getString(cursor
															.getColumnIndex("CITTA")),
													cursor.getString(cursor
															.getColumnIndex("NAZIONE")),
													(int) wQta,
													(int) wValore,
													costo,
                                                    rischio,
													cursor.getString(cursor
															.getColumnIndex("LATITUDINE")),
													cursor.getString(cursor
															.getColumnIndex("LONGITUDINE")),

													(int) (durata / 60000),
													0,
													cursor.getInt(cursor
															.getColumnIndex("ID")),
													cursor.getString(cursor
															.getColumnIndex("STEALTH")),
													cursor.getString(cursor
															.getColumnIndex("SAFE")),
													cursor.getString(cursor
															.getColumnIndex("ALARM")));

											// Each storehouse produces one item, in the distance
											// order of the query.
											rowItemsDelivery.add(item);
										}
									} finally {
										// The finally closes the cursor even if parsing a
										// coordinate throws.
										cursor.close();
									}
									// Closed as soon as the rows have been read.
									dMAGAZZINO.close();

									// The list view is looked up inside the dialog's own layout.
									ListView listView = (ListView) dialog
											.findViewById(R.id.list);

									// The adapter builds each row from list_item_delivery and the
									// collected items.
									CustomListViewAdapterDelivery adapter = new CustomListViewAdapterDelivery(
											Gestione_piantagioni.this,
											R.layout.list_item_delivery,
											rowItemsDelivery);
									// Attaching the adapter fills the list from rowItemsDelivery.
									listView.setAdapter(adapter);
									// A no-op dismiss listener.
									dialog
											.setOnDismissListener(new DialogInterface.OnDismissListener() {
												@Override
												public void onDismiss(
														DialogInterface dialog) {

												}
											});

									// The dialog is shown only after its list is filled.
									dialog.show();

								} else {
									// Closes the empty cursor before the alert.
									cursor.close();
									// Tells the player there is no storehouse to deliver to.
									xUtil.AlertOK(true, getContextMain(),
											R.string.No_storehouse);
								}
								// Runs after either branch.
								dMAGAZZINO.close();
							}

						});
						// Destroy flow: a yes/no dialog, then the map marker is removed and the
						// row deleted by its code.
						Bdistruggi.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// This dialog also goes into the shared dialog field.
								dialog = new Dialog(Gestione_piantagioni.this,
										R.style.TransparentProgressDialog);
								// All yes/no prompts in this class use the same wwdialog_yes_no
								// layout.
								dialog.setContentView(R.layout.wwdialog_yes_no);

								TextView title = (TextView) dialog
										.findViewById(R.id.wwdialog_title);
								// The title is a warning because the deletion cannot be undone
								// from this screen.
								title.setText(R.string.Warning);

								TextView text = (TextView) dialog
										.findViewById(R.id.wwdialog_text);
								// Asks the player to confirm the destruction.
								text.setText(getString(R.string.Sure_you_want_to_destroy));

								// The positive button carries the whole deletion.
								Button dialogButtonYES = (Button) dialog
										.findViewById(R.id.wwdialog_Positive_Button);
								// Labels the positive button Accept.
								dialogButtonYES.setText(R.string.Accept);
								// The positive button does the deletion; only the negative one
								// just closes the dialog.
								dialogButtonYES
										.setOnClickListener(new OnClickListener() {
											// The marker's ID has to be read from the row before
											// deletePiantagione removes it.
											public void onClick(View v) {
												// Elimina MARKER CORRELATO NELLA
												// MAPPA
												dPIANTAGIONI.open();

												// Looks the row up by its code; only the first
												// match's ID is used for the marker.
												Cursor cursor_piantagioni = dPIANTAGIONI
														.fetchAllPiantagioni(nome_piantagione);

												// With no matching row the marker removal is
												// skipped, but the delete below still runs.
												if (cursor_piantagioni.getCount() > 0) {
													cursor_piantagioni
															.moveToNext();

													// Removes this plantation's marker from the map by
													// its row ID.
													MainActivity
															.removeMarker(
																	"PLANTATION",
																	cursor_piantagioni
																			.getInt(cursor_piantagioni
																					.getColumnIndex("ID")));
												}
												// Closed before the row is deleted.
												cursor_piantagioni.close();

												// ELIMINA PIANTAGIONE
												dPIANTAGIONI
														.deletePiantagione(nome_piantagione);

												// The DAO is closed before leaving the screen.
												dPIANTAGIONI.close();

												// Finishes the activity first, then dismisses the
												// dialog.
												finish();
												// Closes the yes/no dialog.
												dialog.dismiss();
											}
										});

								// The negative button only closes the dialog.
								Button dialogButtonNO = (Button) dialog
										.findViewById(R.id.wwdialog_Negative_Button);
								// Labels the negative button Deny.
								dialogButtonNO.setText(R.string.Deny);
								// The negative button leaves the plantation as it is.
								dialogButtonNO
										.setOnClickListener(new OnClickListener() {
											// Closes without any change.
											public void onClick(View v) {
												dialog.dismiss();
											}
										});
								// Shows the destroy prompt.
								dialog.show();
							}
						});

						// tipo_piantagione was assigned the same interned "Outdoor" literal, so
						// this identity test is true on outdoor plantations, the only ones that
						// have Bstruttura.
						if (tipo_piantagione == "Outdoor") {
							// Greenhouse purchase: the price is checked only after confirmation;
							// on success SERRA becomes "S" and the stored risk drops to 90%.
							Bstruttura.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {

									// Reuses the shared dialog field.
									dialog = new Dialog(
											Gestione_piantagioni.this,
											R.style.TransparentProgressDialog);
									// Same yes/no layout as the other prompts.
									dialog.setContentView(R.layout.wwdialog_yes_no);

									TextView title = (TextView) dialog
											.findViewById(R.id.wwdialog_title);
									// The title asks the player to confirm the purchase.
									title
											.setText(R.string.Are_you_sure_you_want_to_buy);

									TextView text = (TextView) dialog
											.findViewById(R.id.wwdialog_text);
									// The body describes the greenhouse and appends its price.
									text.setText(getString(R.string.greenhouse_structure_increases_production_by_10_)
											+ ""
											+ "\n"
											+ getString(R.string.will_cost)
											+ xUtil
													.intToString(Piantagione_costo_serra));

									// The positive button checks money and then buys.
									Button dialogButtonYES = (Button) dialog
											.findViewById(R.id.wwdialog_Positive_Button);
									// Labels the positive button Accept.
									dialogButtonYES.setText(R.string.Accept);
									// All the purchase work is in the positive listener below.
									dialogButtonYES
											.setOnClickListener(new OnClickListener() {
												// The money check and both database writes happen
												// only after confirmation.
												public void onClick(View v) {
													// verifica se soldi
													// sufficienti
													if (MainActivity.UtenteSoldi >= Piantagione_costo_serra) {
														// Reopened for this purchase and closed again below.
														dPIANTAGIONI.open();
														// Looks the row up by plantation code rather than by
														// id.
														cursor = dPIANTAGIONI
																.fetchPiantagioniByFilter(nome_piantagione);
														try {
															// moveToNext runs before the count check; on an
															// empty cursor it returns false and the guarded
															// block is skipped.
															cursor.moveToNext();
															if (cursor
																	.getCount() > 0) {

																// AGGIORNA SOLDI
																MainActivity
																		.aggiornaSoldi(
																				Piantagione_costo_serra * -1,
																				getString(R.string.Bought_greenhouse)
																						+ " "
																						+ getString(R.string.Plantation)
																						+ ":"
																						+ cursor.getString(cursor
																								.getColumnIndex("CODICE")),
																				cursor.getString(cursor
																						.getColumnIndex("COUNTRY_CODE")),
																				false,
																				false);

																// Rewrites every column from the cursor, changing
																// only SERRA to "S" and RISCHIO to 90% by integer
																// division, for example 37 * 90 / 100 = 33.
																dPIANTAGIONI
																		.updatePiantagione(
																				cursor.getString(cursor
																						.getColumnIndex("CODICE")),
																				cursor.getString(cursor
																						.getColumnIndex("TIPO")),
																				cursor.getString(cursor
																						.getColumnIndex("LATITUDINE")),
																				cursor.getString(cursor
																						.getColumnIndex("LONGITUDINE")),
																				cursor.getString(cursor
																						.getColumnIndex("CITTA")),
																				cursor.getString(cursor
																						.getColumnIndex("NAZIONE")),
																				cursor.getString(cursor
																						.getColumnIndex("COUNTRY_CODE")),
																				cursor.getString(cursor
																						.getColumnIndex("STATO")),
																				"S",
																				cursor.getString(cursor
																						.getColumnIndex("ACQUA")),
																				cursor.getString(cursor
																						.getColumnIndex("LUCE")),
																				cursor.getInt(cursor
																						.getColumnIndex("RISCHIO")) * 90 / 100,
																				cursor.getString(cursor
																						.getColumnIndex("NOMEPIANTA")),
																				cursor.getInt(cursor
																						.getColumnIndex("QTA")),
																				cursor.getInt(cursor
																						.getColumnIndex("VALORE")),
																				cursor.getLong(cursor
																						.getColumnIndex("TEMPO_FIORITURA")),
																				cursor.getLong(cursor
																						.getColumnIndex("DATA_SEMINA")),
																				cursor.getInt(cursor
																						.getColumnIndex("TEMPO_MANCANTE")));
															}
														} finally {
															// The finally closes the cursor even if the update
															// throws.
															cursor.close();
														}
														// Closed after the cursor.
														dPIANTAGIONI.close();
														// The cached flag is set here because
														// aggiornaimmagini reads bSerra, not the SERRA
														// column.
														bSerra = true;
														// Redraws at once so the greenhouse images and the
														// unlocked water and light buttons show.
														aggiornaimmagini();
													} else {
														// With too little money no database call is made.
														xUtil
																.AlertOK(
																		true,
																		getContextMain(),
																		R.string.not_enough_money);
													}
													// The dialog closes whether the purchase went
													// through or not.
													dialog.dismiss();
												}
											});

									// The negative button only closes the dialog.
									Button dialogButtonNO = (Button) dialog
											.findViewById(R.id.wwdialog_Negative_Button);
									// Labels the negative button Deny.
									dialogButtonNO.setText(R.string.Deny);
									// Closes the prompt without buying.
									dialogButtonNO
											.setOnClickListener(new OnClickListener() {
												// No change is made.
												public void onClick(View v) {
													// Dismisses the shared dialog.
													dialog.dismiss();
												}
											});
									// Shows the greenhouse prompt.
									dialog.show();
								}
							});
						}

						// Seeding: lists the seeds of the plantation's type; a tapped seed is
						// confirmed, checked against money and level, then written into the row
						// with its bonuses.
						Bsemina.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {

								/* CARICA I SEMI DALL'INVENTARIO */
								dINVENTARIO.open();
								// Indoor plantations get the "I" seeds and outdoor ones the "O"
								// seeds.
								if (tipo_piantagione.equals("Indoor")) {
									// Query for the indoor seeds.
									cursor = dINVENTARIO.fetchInventarioByTIPO("I");
								} else {
									// Query for the outdoor seeds.
									cursor = dINVENTARIO.fetchInventarioByTIPO("O");
								}

								// An empty inventory is refilled by riempiInventario and queried
								// again, so the list is only empty if refilling adds nothing of
								// this type.
								if (cursor.getCount() <= 0) {
									// The empty cursor is closed before it is replaced.
									cursor.close();
									// Fills the inventory table before the second query.
									dINVENTARIO.riempiInventario();
									// The type choice is repeated for the second query.
									if (tipo_piantagione.equals("Indoor")) {
										cursor = dINVENTARIO.fetchInventarioByTIPO("I");
									} else {
										cursor = dINVENTARIO.fetchInventarioByTIPO("O");
									}
								}

								// With no seeds at all the handler ends without showing a dialog.
								if (cursor.getCount() > 0) {
									try {
										// Emptied first so a second tap does not append to the
										// previous list.
										rowItems.clear();

										// Visits every seed row once.
										while (cursor.moveToNext()) {

											// The image id is looked up by name "i_" plus the
											// IMMAGINE column; getIdentifier returns 0 when no
											// such drawable exists.
											RowItem item = new RowItem(
													getResources()
															.getIdentifier(
																	"i_"
																			+ cursor.getString(cursor
																					.getColumnIndex("IMMAGINE")),
																	"drawable",
																	getPackageName()),
													cursor.getString(cursor
															.getColumnIndex("CODICE")),
													cursor.getInt(cursor
															.getColumnIndex("VALORE")),
													cursor.getString(cursor
															.getColumnIndex("DESCRIZIONE")),
													cursor.getInt(cursor
															.getColumnIndex("ABILITATO")));

											// One list item per seed row, in query order.
											rowItems.add(item);
										}
									} finally {
										// The finally closes the seed cursor.
										cursor.close();
									}
									// Closed before the dialog opens; the confirm handler reopens
									// it.
									dINVENTARIO.close();

									// Same list layout as the delivery dialog.
									cur_view = R.layout.gestione_inventario_liste;
									// The seed list goes into the shared dialog field, which
									// chiudidialog dismisses after a purchase.
									dialog = new Dialog(
											Gestione_piantagioni.this,
											R.style.TransparentProgressDialog);
									// Inflates the list layout into the dialog.
									dialog.setContentView(cur_view);

									// The list view comes from the dialog's own layout.
									ListView listView = (ListView) dialog
											.findViewById(R.id.list);

									// The adapter builds each row from list_item and rowItems.
									CustomListViewAdapter adapter = new CustomListViewAdapter(
											Gestione_piantagioni.this,
											R.layout.list_item, rowItems);
									// Attaching the adapter fills the list.
									listView.setAdapter(adapter);
									// A no-op dismiss listener.
									dialog
											.setOnDismissListener(new DialogInterface.OnDismissListener() {
												@Override
												public void onDismiss(
														DialogInterface dialog) {

												}
											});

									// Taps are only delivered on the UI thread after this handler
									// returns, so attaching the listener after show does not miss
									// any.
									dialog.show();
									// The tap listener is attached after the dialog is shown.
									listView
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												// Price, level and code are read back from the
												// tapped row's own text views, not from rowItems, so
												// each must hold text that Integer.parseInt accepts.
												public void onItemClick(
														AdapterView<?> parent,
														View view,
														int position, long id) {

													// Confirmation dialog stacked on top of the seed
													// list.
													dialog1 = new Dialog(
															Gestione_piantagioni.this,
															R.style.TransparentProgressDialog);

													// Same yes/no layout as the other prompts.
													dialog1.setContentView(R.layout.wwdialog_yes_no);

													TextView title = (TextView) dialog1
															.findViewById(R.id.wwdialog_title);
													// The title asks the player to confirm the purchase.
													title
															.setText(R.string.Are_you_sure_you_want_to_buy);

													TextView text = (TextView) dialog1
															.findViewById(R.id.wwdialog_text);
													// The price is parsed from the row's text and
													// reformatted with intToString.
													text.setText(getString(R.string.will_cost)
															+ xUtil
																	.intToString(Integer.parseInt(((TextView) view
																			.findViewById(R.id.valore_inventario))
																			.getText()
																			.toString()))
															+ " $");

													// The positive button runs the purchase.
													Button dialogButtonYES = (Button) dialog1
															.findViewById(R.id.wwdialog_Positive_Button);
													// Labels the positive button Accept.
													dialogButtonYES
															.setText(R.string.Accept);
													// Reset so a failed lookup below cannot reuse a
													// previous seed's yield.
													qta = 0;
													// Parsed again from the same text view and kept in
													// the field for the positive button.
													costo = Integer
															.parseInt(((TextView) view
																	.findViewById(R.id.valore_inventario))
																	.getText()
																	.toString());
													// The positive listener does every check and write
													// of the purchase.
													dialogButtonYES
															.setOnClickListener(new OnClickListener() {
																// Checks money and level, then writes the seed into
																// the plantation row.
																public void onClick(
																		View v) {

																	// All three DAOs are opened here; the closes after
																	// the nested blocks run on every path.
																	dUTENTI.open();
																	// Plantation table, for the re-read and the update.
																	dPIANTAGIONI
																			.open();
																	// Inventory table, for the chosen seed's row.
																	dINVENTARIO
																			.open();

																	// Tutorial gift: at flag 5 or below with too little
																	// money, the shortfall is passed to aggiornaSoldi;
																	// for example price 500 with 200 held passes 300.
																	if ((MainActivity.UtenteTutorialFlag <= 5)
																			&& (MainActivity.UtenteSoldi < costo)) {
																		// A positive amount, so the call adds money before
																		// the check below.
																		MainActivity
																				.aggiornaSoldi(
																						costo
																								- MainActivity.UtenteSoldi,
																						getString(R.string.A_good_friend_gives_you_money_for_your_first_seeds),
																						countrycodeorigine,
																						true,
																						false);
																	}

																	// VERIFICA
																	// SE SOLDI
																	// SUFFICIENTI
																	if (MainActivity.UtenteSoldi >= costo) {

																		// VERIFICA
																		// SE LIVELLO
																		// SUFFICIENTI
																		if ((Integer
																				.parseInt(((TextView) view
																						.findViewById(R.id.Livel))
																						.getText()
																						.toString()) > MainActivity.UtenteLivello)) {

																			// The seed needs a higher level than the player has;
																			// instead of buying, the dialog offers to open the
																			// levels screen.
																			dialog2 = new Dialog(
																					Gestione_piantagioni.this,
																					R.style.TransparentProgressDialog);
																			// Same yes/no layout.
																			dialog2.setContentView(R.layout.wwdialog_yes_no);

																			TextView title = (TextView) dialog2
																					.findViewById(R.id.wwdialog_title);
																			// Reuses the purchase title.
																			title
																					.setText(R.string.Are_you_sure_you_want_to_buy);

																			TextView text = (TextView) dialog2
																					.findViewById(R.id.wwdialog_text);
																			// Tells the player the game level must go up.
																			text.setText(getString(R.string.You_need_to_increase_game_level));

																			// Yes opens the Livelli screen.
																			Button dialogButtonYES = (Button) dialog2
																					.findViewById(R.id.wwdialog_Positive_Button);
																			// Labels the positive button Accept.
																			dialogButtonYES
																					.setText(R.string.Accept);
																			// Yes closes this dialog and opens the levels
																			// screen.
																			dialogButtonYES
																					.setOnClickListener(new OnClickListener() {
																						// Closes the level prompt before leaving.
																						public void onClick(
																								View arg0) {
																							// Only dialog2 is dismissed; the seed dialogs stay
																							// open.
																							dialog2
																									.dismiss();
																							// Opens the Livelli activity.
																							startActivity(new Intent(
																									Gestione_piantagioni.this,
																									Livelli.class));
																						}
																					});

																			// No only closes this dialog.
																			Button dialogButtonNO = (Button) dialog2
																					.findViewById(R.id.wwdialog_Negative_Button);
																			// Labels the negative button Deny.
																			dialogButtonNO
																					.setText(R.string.Deny);
																			// Leaves the purchase dialogs as they were.
																			dialogButtonNO
																					.setOnClickListener(new OnClickListener() {
																						// No change is made.
																						public void onClick(
																								View v) {
																							// Dismisses only this prompt.
																							dialog2
																									.dismiss();
																						}
																					});
																			// Shows the level prompt.
																			dialog2.show();
																		} else {
																			/*
																			 * Verifica
																			 * se
																			 * illuminazione
																			 * o
																			 * acqua
																			 * o
																			 * struttura
																			 * presente
																			 * e
																			 * applica
																			 * bonus
																			 * produzione
																			 * del
																			 * 10%
																			 */

																			Cursor cursor_piantagioni = dPIANTAGIONI
																					.fetchPiantagioniByID(
																							idPiantagione);
																			// The upgrade bonuses are taken from the stored
																			// SERRA, LUCE and ACQUA columns here, not from the
																			// cached booleans.
																			if (cursor_piantagioni
																					.getCount() > 0) {
																				// The finally closes this plantation cursor.
																				try {
																					// Positions on the single row.
																					cursor_piantagioni
																							.moveToNext();
																					// Charges the seed price before the inventory
																					// lookup, so the debit happens even if the seed code
																					// finds no inventory row.
																					MainActivity
																							.aggiornaSoldi(
																									costo
																											* -1,
																									getString(R.string.Bought_seeds)
																											+ " "
																											+ getString(R.string.Plantation)
																											+ ":"
																											+ cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("CODICE")),
																									cursor_piantagioni.getString(cursor_piantagioni
																											.getColumnIndex("COUNTRY_CODE")),
																									false,
																									false);

																					// Finds the seed's full inventory row by the code
																					// shown in the tapped list row.
																					cursor_inventario = dINVENTARIO
																							.fetchInventarioByFilter(((TextView) view
																									.findViewById(R.id.codice_inventario))
																									.getText()
																									.toString());
																					// With no matching inventory row, nothing is
																					// written.
																					if (cursor_inventario
																							.getCount() > 0) {
																						// The finally closes the inventory cursor.
																						try {
																							// Positions on the seed row.
																							cursor_inventario
																									.moveToNext();

																							// Base yield from the seed row before any bonus.
																							qta = cursor_inventario
																									.getInt(cursor_inventario
																											.getColumnIndex("QTA"));
																							// Each present upgrade compounds +10% with integer
																							// division: 100 becomes 110, then 121, then 133 with
																							// all three.
																							if (cursor_piantagioni
																									.getString(
																											cursor_piantagioni.getColumnIndex("SERRA"))
																									.equals(
																											"S")) {
																								// Greenhouse bonus.
																								qta = qta * 110 / 100; // +10%
																							}
																							// Light bonus, applied to the value already raised
																							// by the greenhouse.
																							if (cursor_piantagioni
																									.getString(
																											cursor_piantagioni.getColumnIndex("LUCE"))
																									.equals(
																											"S")) {
																								// Light bonus.
																								qta = qta * 110 / 100; // +10%
																							}
																							// Irrigation bonus, applied last.
																							if (cursor_piantagioni
																									.getString(
																											cursor_piantagioni.getColumnIndex("ACQUA"))
																									.equals(
																											"S")) {
																								// Irrigation bonus.
																								qta = qta * 110 / 100; // +10%
																							}

																							// Growing time in milliseconds, later split into
																							// TEMPO_FIORITURA and whole minutes for
																							// TEMPO_MANCANTE.
																							long tempo = cursor_inventario
																									.getLong(cursor_inventario
																											.getColumnIndex("TEMPO"));
																							/* leggi laboratorio */

																							// START
																							// -
																							// Gestione
																							// BONUS
																							// Tempo
																							// dovuti
																							// a
																							// LAB

																							dLAB.open();
																							// Every lab row is scanned, not just the first.
																							Cursor cursorLab = dLAB
																									.fetchAllLab();

																							// With no lab rows the time stays unchanged.
																							if (cursorLab
																									.getCount() > 0) {
																								// Each boosted row cuts a further 10%, compounding:
																								// 600000 ms becomes 540000, then 486000 with two
																								// rows.
																								while (cursorLab
																										.moveToNext()) {
																									// GESTISCI
																									// BONUS
																									// GROWTH
																									// Booster
																									if (cursorLab
																											.getInt(cursorLab
																													.getColumnIndex("GROWTH_BOOSTER")) != 0) {
																										// Integer division on long: tempo * 10 / 100 rounds
																										// the reduction down.
																										tempo = tempo
																												- (tempo * 10 / 100); /*
																																		 * -
																																		 * 10
																																		 * %
																																		 * DI
																																		 * TEMPO
																																		 */
																									}

																								}
																							}
																							// The lab cursor is closed once every row has been
																							// checked.
																							cursorLab
																									.close();

																							// Next the row is rewritten with STATO "S", the seed
																							// code as NOMEPIANTA, the boosted qta, ten times the
																							// seed VALORE, tempo as TEMPO_FIORITURA, the current
																							// time as DATA_SEMINA, and (int)tempo / 60000
																							// minutes as TEMPO_MANCANTE: 540000 ms gives 9.
																							dLAB
																									.close();
																							// END
																							// -
																							// Gestione
																							// BONUS
																							// Tempo
																							// dovuti
																							// a
																							// LAB

																							dPIANTAGIONI
																									.updatePiantagione(
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("CODICE")),
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("TIPO")),
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("LATITUDINE")),
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("LONGITUDINE")),
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("CITTA")),
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("NAZIONE")),
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("COUNTRY_CODE")),
																											"S",
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("SERRA")),
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("ACQUA")),
																											cursor_piantagioni.getString(cursor_piantagioni
																													.getColumnIndex("LUCE")),
																											cursor_piantagioni.getInt(cursor_piantagioni
																													.getColumnIndex("RISCHIO")),
																											((TextView) view
																													.findViewById(R.id.codice_inventario))
																													.getText()
																													.toString(),
																											qta,
																											(cursor_inventario
																													.getInt(cursor_inventario
																															.getColumnIndex("VALORE")) * 10),
																											tempo,
																											Calendar
																													.getInstance()
																													.getTimeInMillis(),
																											(int) tempo / 60000);
																							// GESTIONE
																							// MARKER
																							MainActivity
																									.updateMarker(
																											"PLANTATION",
																											cursor_piantagioni.getInt(cursor_piantagioni
																													.getColumnIndex("ID")));
																							// Dismisses the seed list held in the shared dialog
																							// field; dialog1 is dismissed at the end of this
																							// listener.
																							chiudidialog();
																							// The three DAOs are closed here and again after the
																							// nested blocks.
																							dUTENTI
																									.close();
																							// Inventory closed.
																							dINVENTARIO
																									.close();
																							// Plantation table closed.
																							dPIANTAGIONI
																									.close();
																							// ###############//
																							// EXTENDED
																							// -
																							// SHARED
																							// PREFERENCES
																							// (START)
																							SharedPreferences.Editor editor = PreferenceManager
																									.getDefaultSharedPreferences(
																											MainActivity.getContextMain())
																									.edit();
																							// Marks the seeding achievement before the
																							// achievements reload below.
																							editor
																									.putBoolean(
																											"achievement_learn_how_to_seed.",
																											true);
																							// EXTENDED
																							// -
																							// SHARED
																							// PREFERENCES
																							// (END)
																							// ###############//
																							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
																								// we
																								// can
																								// use
																								// some
																								// of
																								// the
																								// new
																								// 2.3
																								// apis
																								editor
																										.apply();
																							} else {
																								// Synchronous fallback for devices before API 9.
																								editor
																										.commit();
																							}
																							// Same achievements reload as in onCreate.
																							Games.Achievements
																									.load(
																											MainActivity.mGoogleApiClient,
																											false)
																									.setResultCallback(
																											new CheckAchievements());
																							// The screen closes after a successful seeding.
																							finish();

																							// At the seeding tutorial step the flag moves on to
																							// 6 and the tutorial screen opens.
																							if (MainActivity.UtenteTutorialFlag <= 5) {
																								// Writes the next step into the shared static field.
																								MainActivity.UtenteTutorialFlag = 6;
																								// Uses the base context because this screen has just
																								// been finished.
																								Intent intent = new Intent(
																										getBaseContext(),
																										tutorial.class);
																								// Starts the tutorial screen.
																								startActivity(intent);
																							}
																						} finally {
																							// Runs whether or not the update succeeded.
																							cursor_inventario
																									.close();
																						}
																					}
																					// Closes both DAOs once the inventory branch is
																					// done.
																					dINVENTARIO
																							.close();
																					// Plantation table closed.
																					dPIANTAGIONI
																							.close();
																				} finally {
																					// Closes the plantation cursor opened for the
																					// bonuses.
																					cursor_piantagioni.close();
																				}
																			}
																		}
																	} else {
																		// Shown when even after any tutorial gift the money
																		// is below the price.
																		xUtil
																				.AlertOK(
																						true,
																						getContextMain(),
																						R.string.not_enough_money);
																	}
																	// Runs on every path of this listener, after
																	// success, level refusal or too little money.
																	dUTENTI
																			.close();
																	// Inventory closed.
																	dINVENTARIO
																			.close();
																	// Plantation table closed.
																	dPIANTAGIONI
																			.close();
																	// Finally closes the confirmation dialog.
																	dialog1
																			.dismiss();
																}
															});

													// The negative button only closes the confirmation.
													Button dialogButtonNO = (Button) dialog1
															.findViewById(R.id.wwdialog_Negative_Button);
													// Labels the negative button Deny.
													dialogButtonNO
															.setText(R.string.Deny);
													// Leaves the seed list open.
													dialogButtonNO
															.setOnClickListener(new OnClickListener() {
																// No purchase is made.
																public void onClick(
																		View v) {
																	// Dismisses only dialog1.
																	dialog1
																			.dismiss();
																}
															});
													// Shows the confirmation on top of the seed list.
													dialog1.show();

												}
											});

								}

							}
						});

						// Irrigation price from an integer resource.
						Piantagione_costo_irrigazione = getResources()
								.getInteger(R.integer.Piantagione_costo_irrigazione);
						// Shows the irrigation price in its label.
						TextView txtCostoirrigazione = (TextView) findViewById(R.id.txtCostoirrigazione);

						// Uses the same intToString formatting as the other prices.
						txtCostoirrigazione.setText(xUtil
								.intToString(Piantagione_costo_irrigazione));

						// Irrigation purchase: the same flow as the greenhouse, but ACQUA becomes
						// "S" and risk again drops to 90%.
						Birrigazione.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// Reuses the shared dialog field.
								dialog = new Dialog(Gestione_piantagioni.this,
										R.style.TransparentProgressDialog);
								// Same yes/no layout.
								dialog.setContentView(R.layout.wwdialog_yes_no);

								// Title of the prompt.
								TextView title = (TextView) dialog
										.findViewById(R.id.wwdialog_title);
								// Asks the player to confirm the purchase.
								title.setText(R.string.Are_you_sure_you_want_to_buy);

								// Body text of the prompt.
								TextView text = (TextView) dialog
										.findViewById(R.id.wwdialog_text);
								// Describes the upgrade, adds its price and ends with a period.
								text.setText(getString(R.string.irrigation_system_increases_production_by_10_)
										+ ""
										+ "\n"
										+ getString(R.string.will_cost)
										+ xUtil
												.intToString(Piantagione_costo_irrigazione)
										+ ".");

								// The positive button buys.
								Button dialogButtonYES = (Button) dialog
										.findViewById(R.id.wwdialog_Positive_Button);
								// Labels the positive button Accept.
								dialogButtonYES.setText(R.string.Accept);
								// The purchase happens only in this listener.
								dialogButtonYES
										.setOnClickListener(new OnClickListener() {
											// The money check runs after confirmation.
											public void onClick(View v) {
												// verifica se soldi sufficienti
												if (MainActivity.UtenteSoldi >= Piantagione_costo_irrigazione) {
													// Reopened for this purchase.
													dPIANTAGIONI.open();
													// Looks the row up by plantation code.
													cursor = dPIANTAGIONI
															.fetchPiantagioniByFilter(nome_piantagione);
													// The finally closes the cursor.
													try {
														// On an empty cursor this returns false and the
														// count check skips the writes.
														cursor.moveToNext();
														// Writes only when the row exists.
														if (cursor.getCount() > 0) {

															// AGGIORNA SOLDI
															MainActivity
																	.aggiornaSoldi(
																			Piantagione_costo_irrigazione * -1,
																			getString(R.string.Bought_irrigation)
																					+ " "
																					+ getString(R.string.Plantation)
																					+ ":"
																					+ cursor.getString(cursor
																							.getColumnIndex("CODICE")),
																			cursor.getString(cursor
																					.getColumnIndex("COUNTRY_CODE")),
																			false,
																			false);

															// Copies every column back, changing only ACQUA to
															// "S" and RISCHIO to 90%, for example 50 becomes 45.
															dPIANTAGIONI
																	.updatePiantagione(
																			cursor.getString(cursor
																					.getColumnIndex("CODICE")),
																			cursor.getString(cursor
																					.getColumnIndex("TIPO")),
																			cursor.getString(cursor
																					.getColumnIndex("LATITUDINE")),
																			cursor.getString(cursor
																					.getColumnIndex("LONGITUDINE")),
																			cursor.getString(cursor
																					.getColumnIndex("CITTA")),
																			cursor.getString(cursor
																					.getColumnIndex("NAZIONE")),
																			cursor.getString(cursor
																					.getColumnIndex("COUNTRY_CODE")),
																			cursor.getString(cursor
																					.getColumnIndex("STATO")),
																			cursor.getString(cursor
																					.getColumnIndex("SERRA")),
																			"S",
																			cursor.getString(cursor
																					.getColumnIndex("LUCE")),
																			cursor.getInt(cursor
																					.getColumnIndex("RISCHIO")) * 90 / 100,
																			cursor.getString(cursor
																					.getColumnIndex("NOMEPIANTA")),
																			cursor.getInt(cursor
																					.getColumnIndex("QTA")),
																			cursor.getInt(cursor
																					.getColumnIndex("VALORE")),
																			cursor.getLong(cursor
																					.getColumnIndex("TEMPO_FIORITURA")),
																			cursor.getLong(cursor
																					.getColumnIndex("DATA_SEMINA")),
																			cursor.getInt(cursor
																					.getColumnIndex("TEMPO_MANCANTE")));
														}
													} finally {
														// Closed in every case.
														cursor.close();
													}
													// Closed after the cursor.
													dPIANTAGIONI.close();
													// Updates the cached flag that aggiornaimmagini
													// reads.
													bAcqua = true;
													// Redraws with the new irrigation overlay and the
													// button turned off.
													aggiornaimmagini();
												} else {
													// No change is made when money is short.
													xUtil
															.AlertOK(
																	true,
																	getContextMain(),
																	R.string.not_enough_money);
												}
												// Closes the prompt on both paths.
												dialog.dismiss();
											}
										});

								// The negative button only closes.
								Button dialogButtonNO = (Button) dialog
										.findViewById(R.id.wwdialog_Negative_Button);
								// Labels the negative button Deny.
								dialogButtonNO.setText(R.string.Deny);
								// Closes without buying.
								dialogButtonNO
										.setOnClickListener(new OnClickListener() {
											// No purchase is made.
											public void onClick(View v) {
												// Dismisses the prompt.
												dialog.dismiss();
											}
										});
								// Shows the irrigation prompt.
								dialog.show();
							}
						});

						// Light price from an integer resource.
						Piantagione_costo_illuminazione = getResources()
								.getInteger(
										R.integer.Piantagione_costo_illuminazione);
						// Shows the light price in its label.
						TextView txtCostoilluminazione = (TextView) findViewById(R.id.txtCostoilluminazione);

						// Same formatting as the other prices.
						txtCostoilluminazione.setText(xUtil
								.intToString(Piantagione_costo_illuminazione));

						// Light purchase: the same flow as irrigation, but LUCE becomes "S".
						Billuminazione.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// Reuses the shared dialog field.
								dialog = new Dialog(Gestione_piantagioni.this,
										R.style.TransparentProgressDialog);
								// Same yes/no layout.
								dialog.setContentView(R.layout.wwdialog_yes_no);

								// Title of the prompt.
								TextView title = (TextView) dialog
										.findViewById(R.id.wwdialog_title);
								// Asks the player to confirm the purchase.
								title.setText(R.string.Are_you_sure_you_want_to_buy);

								// Body text of the prompt.
								TextView text = (TextView) dialog
										.findViewById(R.id.wwdialog_text);
								// Describes the lights, adds the price and ends with a period.
								text.setText(getString(R.string.light_system_increases_production_by_10_)
										+ ""
										+ "\n"
										+ getString(R.string.will_cost)
										+ xUtil
												.intToString(Piantagione_costo_illuminazione)
										+ ".");

								// The positive button buys.
								Button dialogButtonYES = (Button) dialog
										.findViewById(R.id.wwdialog_Positive_Button);
								// Labels the positive button Accept.
								dialogButtonYES.setText(R.string.Accept);
								// The purchase happens only in this listener.
								dialogButtonYES
										.setOnClickListener(new OnClickListener() {
											// The money check runs after confirmation.
											public void onClick(View v) {
												// verifica se soldi sufficienti
												if (MainActivity.UtenteSoldi >= Piantagione_costo_illuminazione) {
													// Reopened for this purchase.
													dPIANTAGIONI.open();
													// Looks the row up by plantation code.
													cursor = dPIANTAGIONI
															.fetchPiantagioniByFilter(nome_piantagione);
													// The finally closes the cursor.
													try {
														// Moves to the row before the count check.
														cursor.moveToNext();
														// Writes only when the row exists.
														if (cursor.getCount() > 0) {

															// AGGIORNA SOLDI
															MainActivity
																	.aggiornaSoldi(
																			Piantagione_costo_illuminazione * -1,
																			getString(R.string.Bought_lights)
																					+ " "
																					+ getString(R.string.Plantation)
																					+ ":"
																					+ cursor.getString(cursor
																							.getColumnIndex("CODICE")),
																			cursor.getString(cursor
																					.getColumnIndex("COUNTRY_CODE")),
																			false,
																			false);

															// Copies every column back, changing only LUCE to
															// "S" and RISCHIO to 90% by integer division.
															dPIANTAGIONI
																	.updatePiantagione(
																			cursor.getString(cursor
																					.getColumnIndex("CODICE")),
																			cursor.getString(cursor
																					.getColumnIndex("TIPO")),
																			cursor.getString(cursor
																					.getColumnIndex("LATITUDINE")),
																			cursor.getString(cursor
																					.getColumnIndex("LONGITUDINE")),
																			cursor.getString(cursor
																					.getColumnIndex("CITTA")),
																			cursor.getString(cursor
																					.getColumnIndex("NAZIONE")),
																			cursor.getString(cursor
																					.getColumnIndex("COUNTRY_CODE")),
																			cursor.getString(cursor
																					.getColumnIndex("STATO")),
																			cursor.getString(cursor
																					.getColumnIndex("SERRA")),
																			cursor.getString(cursor
																					.getColumnIndex("ACQUA")),
																			"S",
																			cursor.getInt(cursor
																					.getColumnIndex("RISCHIO")) * 90 / 100,
																			cursor.getString(cursor
																					.getColumnIndex("NOMEPIANTA")),
																			cursor.getInt(cursor
																					.getColumnIndex("QTA")),
																			cursor.getInt(cursor
																					.getColumnIndex("VALORE")),
																			cursor.getLong(cursor
																					.getColumnIndex("TEMPO_FIORITURA")),
																			cursor.getLong(cursor
																					.getColumnIndex("DATA_SEMINA")),
																			cursor.getInt(cursor
																					.getColumnIndex("TEMPO_MANCANTE")));
														}
													} finally {
														// Closed in every case.
														cursor.close();
													}
													// Closed after the cursor.
													dPIANTAGIONI.close();
													// Updates the cached flag that aggiornaimmagini
													// reads.
													bLuce = true;
													// Redraws with the light overlay and the button
													// turned off.
													aggiornaimmagini();
												} else {
													// No change is made when money is short.
													xUtil
															.AlertOK(
																	true,
																	getContextMain(),
																	R.string.not_enough_money);
												}
												// Closes the prompt on both paths.
												dialog.dismiss();
											}
										});

								// The negative button only closes.
								Button dialogButtonNO = (Button) dialog
										.findViewById(R.id.wwdialog_Negative_Button);
								// Labels the negative button Deny.
								dialogButtonNO.setText(R.string.Deny);
								// Closes without buying.
								dialogButtonNO
										.setOnClickListener(new OnClickListener() {
											// No purchase is made.
											public void onClick(View v) {
												// Dismisses the prompt.
												dialog.dismiss();
											}
										});
								// Shows the light prompt.
								dialog.show();
							}
						});

						// Forced-flowering price from an integer resource.
						Piantagione_costo_stamina = getResources()
								.getInteger(R.integer.Piantagione_costo_stamina);
						// Shows the stamina price in its label.
						TextView txtCostostamina = (TextView) findViewById(R.id.txtCostostamina);

						// Same formatting as the other prices.
						txtCostostamina.setText(xUtil
								.intToString(Piantagione_costo_stamina));

						// Forced flowering: unlike the upgrades, money is checked before the
						// dialog opens, and on confirmation STATO becomes "F" with TEMPO_MANCANTE
						// 0.
						Bstamina.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {

								// Tutorial gift: at flag 6 or below with too little money, the
								// shortfall is passed to aggiornaSoldi, as for the first seed.
								if ((MainActivity.UtenteTutorialFlag <= 6)
										&& (MainActivity.UtenteSoldi < Piantagione_costo_stamina)) {
									// A positive amount adds money before the check below.
									MainActivity
											.aggiornaSoldi(
													Piantagione_costo_stamina
															- MainActivity.UtenteSoldi,
													getString(R.string.A_good_friend_gives_you_money_for_your_first_stamina),
													countrycodeorigine, true,
													false);
								}

								// With too little money no dialog is shown, only the alert at the
								// end.
								if (MainActivity.UtenteSoldi >= Piantagione_costo_stamina) {
									// Reuses the shared dialog field.
									dialog = new Dialog(
											Gestione_piantagioni.this,
											R.style.TransparentProgressDialog);
									// Same yes/no layout.
									dialog.setContentView(R.layout.wwdialog_yes_no);

									// Title of the prompt.
									TextView title = (TextView) dialog
											.findViewById(R.id.wwdialog_title);
									// Asks the player to confirm the purchase.
									title.setText(R.string.Are_you_sure_you_want_to_buy);

									// Body text of the prompt.
									TextView text = (TextView) dialog
											.findViewById(R.id.wwdialog_text);
									// Explains the immediate flowering and appends the price.
									text.setText(getString(R.string.forces_an_immediate_flowering)
											+ ""
											+ "\n"
											+ getString(R.string.will_cost)
											+ xUtil
													.intToString(Piantagione_costo_stamina)
											+ ".");

									// The positive button does the purchase.
									Button dialogButtonYES = (Button) dialog
											.findViewById(R.id.wwdialog_Positive_Button);
									// Labels the positive button Accept.
									dialogButtonYES.setText(R.string.Accept);
									// The money was already checked, so this listener charges
									// directly.
									dialogButtonYES
											.setOnClickListener(new OnClickListener() {
												// Charges, rewrites the row, advances the tutorial,
												// and refreshes.
												public void onClick(View v) {

													// Reopened for this purchase.
													dPIANTAGIONI.open();
													// Looks the row up by plantation code.
													cursor = dPIANTAGIONI
															.fetchPiantagioniByFilter(nome_piantagione);
													// The finally closes the cursor and the DAO closes
													// after it.
													try {
														// Here the count is checked before moving to the
														// row.
														if (cursor.getCount() > 0) {
															// Positions on the row.
															cursor.moveToNext();

															// Charges the stamina price.
															MainActivity
																	.aggiornaSoldi(
																			Piantagione_costo_stamina * -1,
																			getString(R.string.Bought_stamina)
																					+ " "
																					+ getString(R.string.Plantation)
																					+ ":"
																					+ cursor.getString(cursor
																							.getColumnIndex("CODICE")),
																			cursor.getString(cursor
																					.getColumnIndex("COUNTRY_CODE")),
																			false,
																			false);

															// Copies every column back with STATO "F" and
															// TEMPO_MANCANTE 0, leaving RISCHIO unchanged;
															// aggiornaimmagini then shows the harvest as ready
															// if QTA is above zero.
															dPIANTAGIONI
																	.updatePiantagione(
																			cursor.getString(cursor
																					.getColumnIndex("CODICE")),
																			cursor.getString(cursor
																					.getColumnIndex("TIPO")),
																			cursor.getString(cursor
																					.getColumnIndex("LATITUDINE")),
																			cursor.getString(cursor
																					.getColumnIndex("LONGITUDINE")),
																			cursor.getString(cursor
																					.getColumnIndex("CITTA")),
																			cursor.getString(cursor
																					.getColumnIndex("NAZIONE")),
																			cursor.getString(cursor
																					.getColumnIndex("COUNTRY_CODE")),
																			"F",
																			cursor.getString(cursor
																					.getColumnIndex("SERRA")),
																			cursor.getString(cursor
																					.getColumnIndex("ACQUA")),
																			cursor.getString(cursor
																					.getColumnIndex("LUCE")),
																			cursor.getInt(cursor
																					.getColumnIndex("RISCHIO")),
																			cursor.getString(cursor
																					.getColumnIndex("NOMEPIANTA")),
																			cursor.getInt(cursor
																					.getColumnIndex("QTA")),
																			cursor.getInt(cursor
																					.getColumnIndex("VALORE")),
																			cursor.getLong(cursor
																					.getColumnIndex("TEMPO_FIORITURA")),
																			cursor.getLong(cursor
																					.getColumnIndex("DATA_SEMINA")),
																			0);
															/*
															 * TUTORIAL
															 */

															if (MainActivity.UtenteTutorialFlag <= 6) {
																// At the stamina tutorial step the flag moves on to
																// 7, the delivery step, and the tutorial screen
																// opens.
																MainActivity.UtenteTutorialFlag = 7;
																// Built from MainActivity's context.
																Intent intent = new Intent(
																		MainActivity
																				.getContextMain(),
																		tutorial.class);
																// Starts the tutorial screen.
																startActivity(intent);
															}
														}

														// Refreshes this plantation's map marker using the
														// row's ID.
														MainActivity
																.updateMarker(
																		"PLANTATION",
																		cursor.getInt(cursor
																				.getColumnIndex("ID")));

														// ###############//
														// EXTENDED -
														// SHARED PREFERENCES
														// (START)
														SharedPreferences.Editor editor = PreferenceManager
																.getDefaultSharedPreferences(
																		MainActivity.getContextMain())
																.edit();
														// Marks the stamina achievement before the
														// achievements reload below.
														editor
																.putBoolean(
																		"achievement_discover_stamina_effect.",
																		true);
														// EXTENDED - SHARED
														// PREFERENCES (END)
														// ###############//
														if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
															// we can use
															// some of the
															// new 2.3
															// apis
															editor.apply();
														} else {
															// Synchronous fallback for devices before API 9.
															editor.commit();
														}
														// Same achievements reload as elsewhere.
														Games.Achievements
																.load(
																		MainActivity.mGoogleApiClient,
																		false)
																.setResultCallback(
																		new CheckAchievements());
													} finally {
														// Closed in every case.
														cursor.close();
													}
													// Closed after the cursor.
													dPIANTAGIONI.close();
													// Redraws so the flowered plant and the delivery
													// button show at once.
													aggiornaimmagini();

													// The screen stays open only when the flag is
													// exactly 99; any other value closes it.
													if (MainActivity.UtenteTutorialFlag != 99) {
														// Closes the screen.
														finish();
													}
													// Closes the prompt.
													dialog.dismiss();
												}
											});

									// The negative button only closes.
									Button dialogButtonNO = (Button) dialog
											.findViewById(R.id.wwdialog_Negative_Button);
									// Labels the negative button Deny.
									dialogButtonNO.setText(R.string.Deny);
									// Closes without buying.
									dialogButtonNO
											.setOnClickListener(new OnClickListener() {
												// No purchase is made.
												public void onClick(View v) {
													// Dismisses the prompt.
													dialog.dismiss();
												}
											});
									// Shows the stamina prompt.
									dialog.show();
								} else {
									// Shown instead of the dialog when money is short even after
									// any tutorial gift.
									xUtil
											.AlertOK(
													true,
													getContextMain(),
													R.string.not_enough_money);
								}
							}
						});
					} finally {
						// Closes the cursor the field holds now: the refresh's, or this second
						// query's if the refresh was not reached. The outer finally closes it again.
						cursor.close();
						// Each path out of the inner block closes the DAO it opened.
						dPIANTAGIONI.close();
					}
				}
			} catch (OutOfMemoryError e) {
				// A failed inflation or image load shows an alert instead of crashing the screen.
				xUtil.AlertOK(true, MainActivity.getContextMain(), R.string.OutOfMemoryError);
			} finally {
				// The outer finally closes whatever cursor the field holds on the way out.
				cursor.close();
				// The DAO is closed again on the outer path.
				dPIANTAGIONI.close();
			}
		}

		// Runs even when no row was found; it then returns at once because textsoldi was never
		// bound.
		aggiornaimmagini();
	}

	/* Risposta Evento cambio Configurazione Schermo */
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the top-level layout of the inflated set changes direction, vertical in portrait
		// and horizontal in landscape; the inner layouts keep theirs.
		super.onConfigurationChanged(newConfig);
		// The portrait branch stacks the two halves.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 1 = portrait
			if (piantagione_indoor_layout != null) {
				// Stacks the indoor halves.
				piantagione_indoor_layout.setOrientation(LinearLayout.VERTICAL);
			}
			// The outdoor layout is null on indoor plantations.
			if (piantagione_outdoor_layout != null) {
				// Stacks the outdoor halves.
				piantagione_outdoor_layout
						.setOrientation(LinearLayout.VERTICAL);
			}
		}
		// The landscape branch places them side by side.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 0 = horizontal
			if (piantagione_indoor_layout != null) {
				// Side by side on indoor plantations.
				piantagione_indoor_layout
						.setOrientation(LinearLayout.HORIZONTAL);
			}
			// The outdoor layout is null on indoor plantations.
			if (piantagione_outdoor_layout != null) {
				// Side by side on outdoor plantations.
				piantagione_outdoor_layout
						.setOrientation(LinearLayout.HORIZONTAL);
			}
		}
	}

	/**
	 * Dismisses whatever dialog the shared field holds at call time; after a seed purchase that is
	 * the seed list.
	 */
	public void chiudidialog() {
		// Dismisses the current dialog.
		dialog.dismiss();
	}

	/**
	 * Redraws from the stored row; called by the timer, at the end of onCreate and after each
	 * purchase, so it must tolerate views that are not bound yet.
	 */
	public void aggiornaimmagini() {

		// Both are null before setup and after onDestroy, which makes early or late timer ticks do
		// nothing.
		if ((textsoldi != null) && (xUtil != null)) {
			// Any exception below is printed and swallowed, so the timer keeps re-posting.
			try {
				// Money is refreshed on every tick from the shared static field.
				textsoldi
						.setText(xUtil.intToString(MainActivity.UtenteSoldi));
				
				// Stamina starts disabled and is enabled only by the flowering branch or the
				// tutorial step 6 override.
				Bstamina.setEnabled(false);
				// Shows the disabled stamina button.
				Bstamina
						.setBackgroundResource(R.drawable.btn_stamina_off);	
			
				
				// Reopened on every call and closed below.
				dPIANTAGIONI.open();
				// Reads the row by id on every refresh, so changes made elsewhere appear within
				// one tick.
				cursor = dPIANTAGIONI.fetchPiantagioniByID(idPiantagione);
				// The finally closes this cursor.
				try{
					// With no row only the quantity label is reset.
					if (cursor.getCount() > 0) {
							// Positions on the row.
							cursor.moveToNext();
	
							// All stages are hidden first so exactly one can be shown below.
							plants0.setVisibility(View.INVISIBLE);
							// Stage 1 hidden.
							plants1.setVisibility(View.INVISIBLE);
							// Stage 2 hidden.
							plants2.setVisibility(View.INVISIBLE);
							// Stage 3 hidden.
							plants3.setVisibility(View.INVISIBLE);
							// Stage 4 hidden.
							plants4.setVisibility(View.INVISIBLE);
	
							// Quantity from the row.
							qtapiantagione.setText(xUtil.intToString(cursor.getInt(cursor.getColumnIndex("QTA"))));
	
							// Seed, stamina and delivery start disabled; the state branches below
							// enable the one that applies.
							Bsemina.setEnabled(false);
							// Shows the disabled seed button.
							Bsemina.setBackgroundResource(R.drawable.btn_seed_off);
	
							// Shows the disabled stamina button.
							Bstamina.setBackgroundResource(R.drawable.btn_stamina_off);
							// Stamina disabled.
							Bstamina.setEnabled(false);
	
							// Delivery disabled.
							Bvendita.setEnabled(false);
							// Shows the disabled delivery button.
							Bvendita.setBackgroundResource(R.drawable.btn_delivery_off);
	
							// STATO "S" means flowering in progress; any other state is treated as
							// finished, either ready or empty depending on QTA.
							if (cursor.getString(cursor.getColumnIndex("STATO")).equals("S")) {
	
								// PIANTA IN FIORITURA
								Bstamina.setEnabled(true);
								// Shows the enabled stamina button.
								Bstamina.setBackgroundResource(R.drawable.btn_stamina);
	
								// Minutes left, as stored by the seed and stamina handlers.
								int MinutiMancanti = cursor.getInt(cursor
										.getColumnIndex("TEMPO_MANCANTE"));
	
								// Capped at 10 so only the counter images for 0 to 10 are needed:
								// 25 minutes shows as 10.
								if (MinutiMancanti > 10) {
									// Applies the cap.
									MinutiMancanti = 10;
								}
	
								// Shows the capped minutes.
								txtMinuti.setText("" + MinutiMancanti);
	
								// The counter is visible while flowering.
								imageViewCounter0.setVisibility(View.VISIBLE);
	
								// Looks up the drawable "counter" plus the minutes, for example
								// counter7, in the "com.meltabex" package.
								imageViewCounter0.setImageResource(getContextMain()
										.getResources().getIdentifier(
										"counter" + MinutiMancanti,
										"drawable", "com.meltabex"));
	
								// visualizza imagine in base al tempo di crescita
								// previsto
								if (MinutiMancanti >= 4) {
									// 4 or more minutes shows stage 0, then 3, 2 and 1 show stages
									// 1 to 3, and 0 or less shows stage 4.
									plants0.setVisibility(View.VISIBLE);
								} else if (MinutiMancanti == 3) {
									// 3 minutes left.
									plants1.setVisibility(View.VISIBLE);
								} else if (MinutiMancanti == 2) {
									// 2 minutes left.
									plants2.setVisibility(View.VISIBLE);
								} else if (MinutiMancanti == 1) {
									// 1 minute left.
									plants3.setVisibility(View.VISIBLE);
								} else {
									// No time left: the full-grown image shows and stamina is
									// turned off again, since there is nothing left to speed up.
									plants4.setVisibility(View.VISIBLE);
									// Stamina disabled.
									Bstamina.setEnabled(false);
									// Shows the disabled stamina button.
									Bstamina.setBackgroundResource(R.drawable.btn_stamina_off);
								}
	
							} else {
	
								// Not flowering: a positive QTA means a harvest waiting for
								// delivery, zero or less means an empty plot ready for seeding.
								if (cursor.getInt(cursor.getColumnIndex("QTA")) > 0) {
	
									// PIANTA FIORITA, PRONTA PER LA CONSEGNA
									plants4.setVisibility(View.VISIBLE);
	
									// TASTO VENDITA ATTIVO
									Bvendita.setEnabled(true);
									// Shows the enabled delivery button.
									Bvendita.setBackgroundResource(R.drawable.btn_delivery);
	
									// The counter stays visible on the ready state.
									imageViewCounter0.setVisibility(View.VISIBLE);
	
									// The counter shows zero on a ready harvest.
									imageViewCounter0.setImageResource(getContextMain()
											.getResources().getIdentifier(
													"counter0", "drawable",
													"com.meltabex"));
								} else {
	
									// PIANTAGIONE VUOTA, DA SEMINARE
	
									Bsemina.setEnabled(true);
									// Seeding is enabled only on an empty plot.
									Bsemina.setBackgroundResource(R.drawable.btn_seed);
	
									// No counter on an empty plot.
									imageViewCounter0.setVisibility(View.INVISIBLE);
	
								}
							}
						} else {
							// The quantity label reads 0 when the row is gone.
							qtapiantagione.setText("0");
						}
					}catch (OutOfMemoryError e) {
						// Shows an alert instead of crashing.
						xUtil.AlertOK(true, MainActivity.getContextMain(), R.string.OutOfMemoryError);
					} finally {
						// The finally closes the refresh cursor.
						cursor.close();
					} 
				
				cursor.close();
				// Closed once the row has been read.
				dPIANTAGIONI.close();
				
				// Indoor plantations can buy water and light directly; outdoor ones need the
				// greenhouse first.
				if (tipo_piantagione.equals("Indoor")) { 
					// Irrigation already bought.
					if (bAcqua) {
						// Overlay visible and button off once bought.
						irrigazione.setVisibility(View.VISIBLE);
						Birrigazione.setBackgroundResource(R.drawable.btn_drop_off);
						Birrigazione.setEnabled(false);
					} else {
						// Irrigation not bought yet.
						irrigazione.setVisibility(View.INVISIBLE);
						// Button on while the upgrade can still be bought.
						Birrigazione.setBackgroundResource(R.drawable.btn_drop);
						Birrigazione.setEnabled(true);
					}
					// Lights already bought.
					if (bLuce) {
						// Overlay visible and button off once bought.
						illuminazione.setVisibility(View.VISIBLE);
						Billuminazione.setBackgroundResource(R.drawable.btn_bulb_off);
						Billuminazione.setEnabled(false);
					} else {
						// Lights not bought yet.
						illuminazione.setVisibility(View.INVISIBLE);
						// Button on while the upgrade can still be bought.
						Billuminazione.setBackgroundResource(R.drawable.btn_bulb);
						Billuminazione.setEnabled(true);
					}
				} else { // Outdoor
					// With the greenhouse, the water and light buttons follow their own flags as
					// indoors.
					if (bSerra) {
						// Greenhouse front image.
						struttura1.setVisibility(View.VISIBLE);
						// Greenhouse back image.
						struttura2.setVisibility(View.VISIBLE);
						// The greenhouse button turns off once bought.
						Bstruttura.setBackgroundResource(R.drawable.btn_greenhouse_off);
						// Greenhouse button disabled.
						Bstruttura.setEnabled(false);
						
						// Same rule as indoors.
						if (bAcqua) {
							// Overlay visible and button off once bought.
							irrigazione.setVisibility(View.VISIBLE);
							Birrigazione.setBackgroundResource(R.drawable.btn_drop_off);
							Birrigazione.setEnabled(false);
						} else {
							// Irrigation not bought yet.
							irrigazione.setVisibility(View.INVISIBLE);
							// Button on while the upgrade can still be bought.
							Birrigazione.setBackgroundResource(R.drawable.btn_drop);
							Birrigazione.setEnabled(true);
						}

						// Same rule as indoors.
						if (bLuce) {
							// Overlay visible and button off once bought.
							illuminazione.setVisibility(View.VISIBLE);
							Billuminazione.setBackgroundResource(R.drawable.btn_bulb_off);
							Billuminazione.setEnabled(false);
						} else {
							// Lights not bought yet.
							illuminazione.setVisibility(View.INVISIBLE);
							// Button on while the upgrade can still be bought.
							Billuminazione.setBackgroundResource(R.drawable.btn_bulb);
							Billuminazione.setEnabled(true);
						}
						
						// During the tutorial the greenhouse button stays disabled.
						if (MainActivity.UtenteTutorialFlag < 99) {
							// Shows the disabled greenhouse button.
							Bstruttura.setBackgroundResource(R.drawable.btn_greenhouse_off);
							// Greenhouse button disabled.
							Bstruttura.setEnabled(false);
						}
						
					} else {
						// Without the greenhouse, both greenhouse images are hidden.
						struttura1.setVisibility(View.INVISIBLE);
						// Back image hidden.
						struttura2.setVisibility(View.INVISIBLE);
						// The greenhouse button stays on.
						Bstruttura.setBackgroundResource(R.drawable.btn_greenhouse);
						// Greenhouse button enabled.
						Bstruttura.setEnabled(true);
						
						// Water and light stay locked until the greenhouse is bought.
						Billuminazione.setBackgroundResource(R.drawable.btn_bulb_off);
						// Lights disabled.
						Billuminazione.setEnabled(false);
						// Irrigation stays locked too.
						Birrigazione.setBackgroundResource(R.drawable.btn_drop_off);
						// Irrigation disabled.
						Birrigazione.setEnabled(false);
						
					}
				}

				/*
				 * SE TUTORIAL NON è FINITO BLOCCA TASTI
				 */
				if (MainActivity.UtenteTutorialFlag < 99) {
					// While the tutorial flag is below 99 this overrides everything above and
					// turns off all the action buttons; the three checks that follow then
					// re-enable one button for steps 5, 6 and 7.
					Billuminazione.setBackgroundResource(R.drawable.btn_bulb_off);
					// Lights disabled.
					Billuminazione.setEnabled(false);
					// Irrigation off.
					Birrigazione.setBackgroundResource(R.drawable.btn_drop_off);
					// Irrigation disabled.
					Birrigazione.setEnabled(false);
					// Stamina off.
					Bstamina.setBackgroundResource(R.drawable.btn_stamina_off);
					// Stamina disabled.
					Bstamina.setEnabled(false);
					// Destroy off.
					Bdistruggi.setBackgroundResource(R.drawable.btn_bulldozer_off);
					// Destroy disabled.
					Bdistruggi.setEnabled(false);

					// Delivery off.
					Bvendita.setBackgroundResource(R.drawable.btn_delivery_off);
					// Delivery disabled.
					Bvendita.setEnabled(false);
					// Seed off.
					Bsemina.setBackgroundResource(R.drawable.btn_seed_off);
					// Seed disabled.
					Bsemina.setEnabled(false);

				}

				// GESTISCI TUTORIAL SEMINA
				if (MainActivity.UtenteTutorialFlag == 5) {
					// Tutorial step 5 enables only seeding, whatever the plantation state.
					Bsemina.setBackgroundResource(R.drawable.btn_seed);
					// Seed enabled.
					Bsemina.setEnabled(true);
				}

				// GESTISCI TUTORIAL STAMINA
				if (MainActivity.UtenteTutorialFlag == 6) {
					// Tutorial step 6 enables only stamina.
					Bstamina.setBackgroundResource(R.drawable.btn_stamina);
					// Stamina enabled.
					Bstamina.setEnabled(true);
				}
				
				// GESTISCI TUTORIAL CONSEGNA
				if (MainActivity.UtenteTutorialFlag == 7) {
					// Tutorial step 7 enables only delivery.
					Bvendita.setBackgroundResource(R.drawable.btn_delivery);
					// Delivery enabled.
					Bvendita.setEnabled(true);
				}
			} catch (Exception e) {
				// A failure such as a null view on one layout only prints the stack trace.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unregisters from MainActivity before finishing, using the id from onCreate.
	 */
	public void onBackPressed() {
		// Same name and id as the registration in onCreate.
		MainActivity.removeActivity("Gestione_piantagioni", idActivity);
		// Closes the screen.
		finish();
	}

	/**
	 * Returns the context field set in onCreate; it is null after onDestroy.
	 */
	public Context getContextMain() {
		return context;
	}

}
