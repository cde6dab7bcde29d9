/*
 * Keeps the game's state in static fields and draws the player's objects on a map. onCreate loads
 * the player row and the per-continent statistics into those statics, redraws every object, wires
 * the buttons, and starts the background thread with the static handler. Most map and money
 * helpers are static and work through contextMain and mMap, so other screens can call them, and
 * they skip their screen work while no main screen exists. Every money change goes through
 * aggiornaSoldi, which saves it and then runs the end-of-game check. The handler turns the
 * thread's messages into marker updates or into new screens.
 */
package com.meltabex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Offline_Messages;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Radio;
import com.meltabex.database.D_Rivali;
import com.meltabex.database.D_Statistiche;
import com.meltabex.database.D_Utente;
import com.meltabex.util.CustomListViewAdapterLab;
import com.meltabex.util.CustomListViewAdapterListPiantagioni;
import com.meltabex.util.CustomListViewAdapterOfflineMessages;
import com.meltabex.util.CustomListViewAdapterPercorsi;
import com.meltabex.util.CustomListViewAdapterRadios;
import com.meltabex.util.CustomListViewAdapterRivali;
import com.meltabex.util.MyApplication;
import com.meltabex.util.RowItemLab;
import com.meltabex.util.RowItemListPiantagioni;
import com.meltabex.util.RowItemOfflineMessages;
import com.meltabex.util.RowItemPercorsi;
import com.meltabex.util.RowItemRadios;
import com.meltabex.util.RowItemRivali;
import com.meltabex.util.Statistiche;
import com.meltabex.util.thread_fioritura;
import com.meltabex.utils.Util;
import com.meltabex.utils.getParamFromWeb;

/**
 * The map screen: the player's objects on the map, the lists, and the game loop's handler.
 * Its statics are the game state the other screens read and change.
 */
public class MainActivity extends Activity {

	// stato del giocatore, dalla riga Utente
	public static int UtenteSoldi, UtenteLivello, UtenteDebito, UtenteLivelloGioco, UtenteLivelloGiocoSegnalato;
	/**
	 * A tutorial flag below 99 means the tutorial is still running: the list buttons stay disabled
	 * and the game-end checks are skipped.
	 */
	public static int UtenteTutorialFlag, UtenteFrequenzaEventi, UtenteFrequenzaOrdini;
	public static long UtenteJailTime;
	/**
	 * A Vis* value of 0 means that kind of object is shown; visibile returns true only for 0.
	 */
	public static int VisPiantagioni, VisMagazzini, VisLaboratori, VisPercorsi, VisRivali, VisOrdini;
	// soldi guadagnati per continente (Statistiche.SOLDI)
	public static double SoldiNA, SoldiEU, SoldiAS, SoldiAF, SoldiSA, SoldiOC;

	/**
	 * These are kept as strings and parsed back by riaggiornamappa. "0","0" means no place is
	 * chosen, which hides both the build button and the marker.
	 */
	public static String Latitudine = "0", Longitudine = "0";
	/**
	 * bInChiusura is set when the current main screen is destroyed and makes eventsEnabled false.
	 * When bAggiornaMappa is true, onResume redraws the whole map, and riaggiornamappa clears it
	 * again.
	 */
	public static boolean bElicopter, bJet, bInChiusura, bAggiornaMappa;
	public static long tips_shown_time;
	/**
	 * Holds the last list dialog that mostraLista showed, so that ZoomTo can close it when called
	 * from a list row.
	 */
	public static Dialog CurrentDialog;
	public static TextView txtTutHelp;
	public static GoogleApiClient mGoogleApiClient;
	public static MediaPlayer radioPlayer;
	public static String RadioURL = "";
	/**
	 * Built in onCreate from the ParamURL preference, or from the param_url string resource when
	 * that preference is not set.
	 */
	public static getParamFromWeb oParametri;

	/**
	 * Set in both onCreate and onResume, so it points at the main screen created or resumed most
	 * recently. It is not cleared on destroy.
	 */
	private static MainActivity contextMain;
	private static GoogleMap mMap;
	private static Marker youAreHere;
	/**
	 * True from the end of onCreate until the current main screen is destroyed; eventsEnabled
	 * reads it.
	 */
	private static boolean bGameLoaded;
	/**
	 * One thread for the whole process. onCreate starts a new one only when none exists or the old
	 * one has ended.
	 */
	static thread_fioritura threadFioritura;
	/**
	 * Counts up from 0 and is pre-incremented, so the first id handed out is 1. Ids are never
	 * reused.
	 */
	private static int nextActivityId;
	/**
	 * Maps an id to a screen's simple class name. The same name can be open under several ids, so
	 * membership is tested on the values.
	 */
	private static final HashMap<Integer, String> openActivities = new HashMap<Integer, String>();
	/**
	 * Keyed by type name plus id; for example "ORDER" and 12 give "ORDER12". apriOggetto parses
	 * this key back into a screen and an id.
	 */
	private static final HashMap<String, Marker> markers = new HashMap<String, Marker>();
	/**
	 * Keyed by rival id alone, because only rivals get circles.
	 */
	private static final HashMap<Integer, Circle> circles = new HashMap<Integer, Circle>();
	/**
	 * Keyed by route id. Routes have no marker, only a line.
	 */
	private static final HashMap<Integer, Polyline> polylines = new HashMap<Integer, Polyline>();
	// routes whose arrival screen was already opened
	private static final HashSet<Integer> arrivedRoutes = new HashSet<Integer>();

	/**
	 * This screen's id in the open-screen registry, taken in onCreate and released on back and on
	 * destroy.
	 */
	int idActivity;
	TextView txtSoldi;
	Button btnBuildHere;

	/**
	 * Synchronized together with removeActivity and isActivityOpen, so the counter and the map
	 * change as one step.
	 */
	public static synchronized int addActivity(String name) {
		openActivities.put(++nextActivityId, name);
		return nextActivityId;
	}

	// A second remove of the same id does nothing; "All" closes the whole registry.
	public static synchronized void removeActivity(String name, int id) {
		// Except for "All", the name is not checked: whatever entry holds this id is removed.
		if (name.equals("All")) openActivities.clear();
		else openActivities.remove(id);
	}

	/**
	 * True while at least one registered screen has this simple class name. It scans all values.
	 */
	public static synchronized boolean isActivityOpen(String name) {
		return openActivities.containsValue(name);
	}

	/**
	 * Returns null until the first main screen's onCreate has run.
	 */
	public static Context getContextMain() {
		return contextMain;
	}

	public static GoogleMap getmMap() {
		return mMap;
	}

	public static boolean eventsEnabled() {
		return bGameLoaded && !bInChiusura;
	}

	/**
	 * The visibility arguments come in the order lab, pia, per, ord, riv, mag, and caricaUtente
	 * passes its columns in that same order. The money label is refreshed only when a main screen
	 * exists.
	 */
	public static void UpdateVarUtente(int soldi, int livello, int lab, int pia, int per, int ord, int riv, int mag,
			long jail_time, int frequenza_eventi, int frequenza_ordini, int livellogioco, int livellogiocosegnalato,
			int debt, long debt_date) {
		UtenteSoldi = soldi;
		UtenteLivello = livello;
		VisLaboratori = lab;
		VisPiantagioni = pia;
		VisPercorsi = per;
		VisOrdini = ord;
		VisRivali = riv;
		VisMagazzini = mag;
		UtenteJailTime = jail_time;
		UtenteFrequenzaEventi = frequenza_eventi;
		UtenteFrequenzaOrdini = frequenza_ordini;
		UtenteLivelloGioco = livellogioco;
		UtenteLivelloGiocoSegnalato = livellogiocosegnalato;
		UtenteDebito = debt;
		if (contextMain != null) contextMain.aggiornaVistaSoldi();
	}

	/**
	 * Reads only the first user row. If that table is empty, the statics keep their earlier
	 * values, and the tutorial flag is not read either.
	 */
	static void caricaUtente(Context context) {
		Cursor c = new D_Utente(context).open().fetchAllUtenti();
		if (c.moveToFirst()) {
			UtenteTutorialFlag = c.getInt(c.getColumnIndex("TUTORIALFLAG"));
			UpdateVarUtente(c.getInt(c.getColumnIndex("SOLDI")), c.getInt(c.getColumnIndex("LIVELLO")),
					c.getInt(c.getColumnIndex("VISIBILITA_LABORATORI")), c.getInt(c.getColumnIndex("VISIBILITA_PIANTAGIONI")),
					c.getInt(c.getColumnIndex("VISIBILITA_PERCORSI")), c.getInt(c.getColumnIndex("VISIBILITA_ORDINI")),
					c.getInt(c.getColumnIndex("VISIBILITA_RIVALI")), c.getInt(c.getColumnIndex("VISIBILITA_MAGAZZINI")),
					c.getLong(c.getColumnIndex("JAIL_TIME")), c.getInt(c.getColumnIndex("FREQUENZA_EVENTI")),
					c.getInt(c.getColumnIndex("FREQUENZA_ORDINI")), c.getInt(c.getColumnIndex("LIVELLO_GIOCO")),
					c.getInt(c.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")), c.getInt(c.getColumnIndex("DEBT")),
					c.getLong(c.getColumnIndex("DEBT_DATE")));
		}
		c.close();
		// Each statistics row is read by position: column 0 is the continent code and column 1 the
		// money earned there.
		Cursor s = new D_Statistiche(context).open().fetchAllStatistiche();
		while (s.moveToNext()) setSoldiContinente(s.getString(0), s.getDouble(1));
		s.close();
	}

	/**
	 * Codes other than these six are ignored.
	 */
	private static void setSoldiContinente(String continente, double soldi) {
		if (continente.equals("NA")) SoldiNA = soldi;
		else if (continente.equals("EU")) SoldiEU = soldi;
		else if (continente.equals("AS")) SoldiAS = soldi;
		else if (continente.equals("AF")) SoldiAF = soldi;
		else if (continente.equals("SA")) SoldiSA = soldi;
		else if (continente.equals("OC")) SoldiOC = soldi;
	}

	/**
	 * Changes the money at once and stores it. Lent money (tutorial gifts, the start loan; a
	 * payment back when negative) also changes the debt; earned money (a delivered order) is
	 * added to its continent's statistics.
	 */
	public static void aggiornaSoldi(int importo, String motivo, String countryCode, boolean bPrestito, boolean bGuadagno) {
		// Both the database helpers and the toast use the main screen as their context.
		Context context = contextMain;
		// The statics change before the row is written. Example: a loan of 500 adds 500 to both
		// money and debt, so the net worth tested by obbiettivoRaggiunto stays the same; a payback
		// of -500 lowers both by 500.
		UtenteSoldi += importo;
		if (bPrestito) UtenteDebito += importo;
		// The whole user row is rewritten. Every column is copied from its current value except
		// money and debt, which come from the statics.
		D_Utente dUTENTE = new D_Utente(context).open();
		Cursor c = dUTENTE.fetchAllUtenti();
		if (c.moveToFirst()) {
			dUTENTE.updateUtente(UtenteSoldi, c.getInt(c.getColumnIndex("LIVELLO")),
					c.getInt(c.getColumnIndex("VISIBILITA_LABORATORI")), c.getInt(c.getColumnIndex("VISIBILITA_PIANTAGIONI")),
					c.getInt(c.getColumnIndex("VISIBILITA_PERCORSI")), c.getInt(c.getColumnIndex("VISIBILITA_ORDINI")),
					c.getInt(c.getColumnIndex("VISIBILITA_RIVALI")), c.getInt(c.getColumnIndex("VISIBILITA_MAGAZZINI")),
					c.getLong(c.getColumnIndex("JAIL_TIME")), c.getInt(c.getColumnIndex("FREQUENZA_EVENTI")),
					c.getInt(c.getColumnIndex("FREQUENZA_ORDINI")), c.getInt(c.getColumnIndex("TUTORIALFLAG")),
					c.getInt(c.getColumnIndex("PREMIUM")), c.getInt(c.getColumnIndex("LIVELLO_GIOCO")),
					c.getInt(c.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")), UtenteDebito,
					c.getLong(c.getColumnIndex("DEBT_DATE")),
					c.getString(c.getColumnIndex("LANGUAGE")));
		}
		c.close();
		// Earnings count toward a continent only with a non-empty country code. The country is
		// looked up in Nazioni to get its continent code, and then that continent's statistics row
		// is updated.
		if (bGuadagno && !countryCode.equals("")) {
			Cursor n = new D_Nazioni(context).open().fetchNazioneByCountryCode(countryCode);
			if (n.moveToFirst()) {
				String continente = n.getString(n.getColumnIndex("COD_CONTINENTE"));
				D_Statistiche dSTATISTICHE = new D_Statistiche(context).open();
				Cursor s = dSTATISTICHE.fetchStatisticheByFilter(continente);
				if (s.moveToFirst()) {
					// Column 1, the money, grows by the amount, and column 2 is written back
					// unchanged. Example: EU at 2000 plus a sale of 300 stores 2300 and sets
					// SoldiEU to 2300.
					dSTATISTICHE.updateStatistica(continente, s.getDouble(1) + importo, s.getDouble(2));
					setSoldiContinente(continente, s.getDouble(1) + importo);
				}
				s.close();
			}
			n.close();
		}
		// The toast and the end-of-game check run only when a main screen exists; without one,
		// only the stored values change.
		if (contextMain != null) {
			// The text is the reason, a space, the amount as Util.intToString formats it, and "
			// $".
			Toast.makeText(context, motivo + " " + new Util().intToString(importo) + " $", Toast.LENGTH_SHORT).show();
			contextMain.aggiornaVistaSoldi();
			contextMain.controllaFineGioco();
		}
	}

	/**
	 * txtSoldi is null until onCreate has found it, so earlier calls do nothing.
	 */
	void aggiornaVistaSoldi() {
		if (txtSoldi != null) txtSoldi.setText(new Util().intToString(UtenteSoldi) + " $");
	}

	// A reached goal of the current game level opens You_won; losing everything opens You_lost.
	void controllaFineGioco() {
		// Skipped during the tutorial and while either end screen is already open. This check runs
		// on every money change and every resume, and the guard keeps end screens from stacking.
		// Winning is tested before losing.
		if (UtenteTutorialFlag < 99 || isActivityOpen("You_won") || isActivityOpen("You_lost")) return;
		if (obbiettivoRaggiunto()) startActivity(new Intent(this, You_won.class));
		else if (new Util().checkLost()) startActivity(new Intent(this, You_lost.class));
	}

	private boolean obbiettivoRaggiunto() {
		// Even levels compare net worth, money minus debt. Example: money 150000 and debt 40000
		// give 110000, which is above 100000, so level 0 is won. Levels other than 0 to 5 are
		// never won here.
		int netto = UtenteSoldi - UtenteDebito;
		switch (UtenteLivelloGioco) {
		case 0: return netto > 100000;
		case 2: return netto > 1000000;
		case 4: return netto > 2000000;
		case 1: return continentiAlLivello(1);
		case 3: return continentiAlLivello(2);
		case 5: return continentiAlLivello(3);
		default: return false;
		}
	}

	/**
	 * Every continent must have earned at least the integer resource Obbiettivo_liv_<liv>_<code>;
	 * level 3, for example, reads Obbiettivo_liv_2_EU and the others. The first continent below
	 * its target returns false.
	 */
	private boolean continentiAlLivello(int liv) {
		double[] soldi = { SoldiNA, SoldiEU, SoldiAS, SoldiAF, SoldiSA, SoldiOC };
		String[] cont = { "NA", "EU", "AS", "AF", "SA", "OC" };
		for (int i = 0; i < cont.length; i++) {
			// The resources are found by name at run time, so one must exist for each level 1 to 3
			// and each of the six codes.
			int id = getResources().getIdentifier("Obbiettivo_liv_" + liv + "_" + cont[i], "integer", getPackageName());
			if (soldi[i] < getResources().getInteger(id)) return false;
		}
		return true;
	}

	// ---- map ----

	public static void aggiornaYouAreHere(double lat, double lon) {
		Latitudine = String.valueOf(lat);
		Longitudine = String.valueOf(lon);
		// The old marker is removed first, so at most one "you are here" marker exists.
		if (youAreHere != null) youAreHere.remove();
		youAreHere = null;
		// The build button is shown only when a place other than 0,0 is chosen.
		if (contextMain != null) contextMain.btnBuildHere.setVisibility(lat == 0.0 && lon == 0.0 ? View.GONE : View.VISIBLE);
		if (lat == 0.0 && lon == 0.0) return;
		youAreHere = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title("You are here"));
	}

	/**
	 * Returns without drawing when there is no map or the type is hidden. Otherwise any marker
	 * with the same key is removed first, so a redraw replaces the marker instead of adding a
	 * second one. The snippet shows the status when there is one, and the quantity otherwise.
	 */
	public static void addMarker(String tipo, int id, double lat, double lon, String titolo, String stato,
			String qta, String valore, String altro) {
		if (mMap == null || !visibile(tipo)) return;
		removeMarker(tipo, id);
		MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lon)).title(titolo)
				.snippet(stato.equals("") ? qta : stato);
		// Types without an icon, such as rivals, keep the map's default marker.
		int icona = iconaMarker(tipo);
		if (icona != 0) options.icon(BitmapDescriptorFactory.fromResource(icona));
		markers.put(tipo + id, mMap.addMarker(options));
	}

	private static int iconaMarker(String tipo) {
		if (tipo.equals("PLANTATION")) return R.drawable.btn_piantagione;
		if (tipo.equals("STOREHOUSE")) return R.drawable.btn_magazzino;
		if (tipo.equals("LABORATORY")) return R.drawable.btn_lab;
		if (tipo.equals("ORDER")) return R.drawable.btn_orders1;
		return 0;
	}

	/**
	 * Any type not listed here, routes among them, follows VisPercorsi.
	 */
	private static boolean visibile(String tipo) {
		if (tipo.equals("PLANTATION")) return VisPiantagioni == 0;
		if (tipo.equals("STOREHOUSE")) return VisMagazzini == 0;
		if (tipo.equals("LABORATORY")) return VisLaboratori == 0;
		if (tipo.equals("ORDER")) return VisOrdini == 0;
		if (tipo.equals("RIVAL")) return VisRivali == 0;
		return VisPercorsi == 0;
	}

	/**
	 * A rival's circle goes together with its marker. A key that is not in the map does nothing.
	 */
	public static void removeMarker(String tipo, int id) {
		Marker m = markers.remove(tipo + id);
		if (m != null) m.remove();
		if (tipo.equals("RIVAL")) {
			Circle c = circles.remove(id);
			if (c != null) c.remove();
		}
	}

	// Redraws one object from its row; a row that is gone takes its marker with it.
	public static void updateMarker(String tipo, int id) {
		// Without a main screen there is no context to open the tables with, so nothing changes.
		Context ctx = contextMain;
		if (ctx == null) return;
		removeMarker(tipo, id);
		Cursor c = null;
		if (tipo.equals("PLANTATION")) c = new D_Piantagioni(ctx).open().fetchPiantagioniByID(id);
		else if (tipo.equals("STOREHOUSE")) c = new D_Magazzino(ctx).open().fetchMagazziniByID(id);
		else if (tipo.equals("LABORATORY")) c = new D_Lab(ctx).open().fetchLabByID(id);
		else if (tipo.equals("ORDER")) c = new D_Ordini(ctx).open().fetchOrdiniApertiByID(id);
		else if (tipo.equals("RIVAL")) c = new D_Rivali(ctx).open().fetchRivalibyID(id);
		// An unknown type has no query: its marker is still removed, and nothing is drawn.
		if (c == null) return;
		if (c.moveToFirst()) disegna(tipo, c);
		c.close();
	}

	/**
	 * Orders and rivals keep their coordinates as text in LAT/LON; plantations, storehouses and
	 * labs keep them in LATITUDINE/LONGITUDINE. Both are parsed to double.
	 */
	private static void disegna(String tipo, Cursor c) {
		int id = c.getInt(c.getColumnIndex("ID"));
		if (tipo.equals("ORDER") || tipo.equals("RIVAL")) {
			double lat = Double.parseDouble(c.getString(c.getColumnIndex("LAT")));
			double lon = Double.parseDouble(c.getString(c.getColumnIndex("LON")));
			if (tipo.equals("ORDER")) {
				// An order's title is its city and its snippet is the quantity; for example, QTA
				// 25 becomes "25 Kg".
				addMarker(tipo, id, lat, lon, c.getString(c.getColumnIndex("CITTA")),
						"", c.getInt(c.getColumnIndex("QTA")) + " Kg", c.getString(c.getColumnIndex("PREZZO")), "");
				return;
			}
			addMarker(tipo, id, lat, lon, c.getString(c.getColumnIndex("NOMERIVALE")), "", "", "", "");
			// The circle is drawn only for a visible rival with a positive radius, which the map
			// library measures in metres.
			double raggio = c.getDouble(c.getColumnIndex("RAGGIO"));
			if (visibile(tipo) && raggio > 0)
				circles.put(id, mMap.addCircle(new CircleOptions().center(new LatLng(lat, lon)).radius(raggio)
						.fillColor(0x55FF0000)));
			return;
		}
		double lat = Double.parseDouble(c.getString(c.getColumnIndex("LATITUDINE")));
		double lon = Double.parseDouble(c.getString(c.getColumnIndex("LONGITUDINE")));
		// A plantation in state "S" shows its remaining minutes; for example, TEMPO_MANCANTE 45
		// gives the Status text followed by "45" and the minutes word. Any other state code is
		// shown as stored.
		String stato = "";
		if (tipo.equals("PLANTATION")) {
			stato = c.getString(c.getColumnIndex("STATO"));
			int minuti = c.getInt(c.getColumnIndex("TEMPO_MANCANTE"));
			stato = contextMain.getString(R.string.Status) + " " + (stato.equals("S") ? minuti + " "
					+ contextMain.getString(R.string.minutes) : stato);
		}
		// Labs pass empty quantity and value, so their snippet is empty and the marker title comes
		// from CODICE.
		String qta = tipo.equals("LABORATORY") ? "" : c.getString(c.getColumnIndex("QTA"));
		String valore = tipo.equals("LABORATORY") ? "" : c.getString(c.getColumnIndex("VALORE"));
		addMarker(tipo, id, lat, lon, c.getString(c.getColumnIndex("CODICE")), stato, qta, valore, "");
	}

	/**
	 * Goes through updateMarker, so the marker appears only while fetchOrdiniApertiByID still
	 * returns the order.
	 */
	public static void addMarkerForLastOrder(int idOrdine) {
		updateMarker("ORDER", idOrdine);
	}

	/**
	 * Any old line for this id is removed even when routes are hidden. The line joins only the
	 * origin and the destination, in the given colour.
	 */
	public static void addPolyline(int id, String tipo, long dataInvio, long durata, String oriLat, String oriLon,
			String destLat, String destLon, int colore, String tipoTrasporto) {
		if (mMap == null) return;
		removePolyline(id);
		if (VisPercorsi != 0) return;
		polylines.put(id, mMap.addPolyline(new PolylineOptions().color(colore).add(
				new LatLng(Double.parseDouble(oriLat), Double.parseDouble(oriLon)),
				new LatLng(Double.parseDouble(destLat), Double.parseDouble(destLon)))));
	}

	public static void removePolyline(int id) {
		Polyline p = polylines.remove(id);
		if (p != null) p.remove();
	}

	/**
	 * Clears every route line and draws each stored route again. The colour comes from the time
	 * left: send time plus duration minus now, in milliseconds, which becomes negative once the
	 * route is overdue. Example: sent at T with a duration of 3600000 and now T+600000 leaves
	 * 3000000.
	 */
	static void disegnaPercorsi() {
		for (Polyline p : polylines.values()) p.remove();
		polylines.clear();
		Cursor c = new D_Percorsi(contextMain).open().fetchAllPercorsi();
		while (c.moveToNext()) {
			long mancante = c.getLong(c.getColumnIndex("DATA_INVIO")) + c.getLong(c.getColumnIndex("DURATA"))
					- System.currentTimeMillis();
			addPolyline(c.getInt(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("TIPO")),
					c.getLong(c.getColumnIndex("DATA_INVIO")), c.getLong(c.getColumnIndex("DURATA")),
					c.getString(c.getColumnIndex("ORIGINE_LAT")), c.getString(c.getColumnIndex("ORIGINE_LON")),
					c.getString(c.getColumnIndex("DESTINAZIONE_LAT")), c.getString(c.getColumnIndex("DESTINAZIONE_LON")),
					new Util().DistanceToLineColor(mancante), c.getString(c.getColumnIndex("TIPO_TRASPORTO")));
		}
		c.close();
	}

	// Redraws every object of the game as the VISIBILITA_* settings allow.
	public static void riaggiornamappa() {
		// mMap.clear removes every shape from the map, so the three key maps and the "you are
		// here" marker are reset to match before anything is drawn again.
		if (contextMain == null || mMap == null) return;
		mMap.clear();
		markers.clear();
		circles.clear();
		polylines.clear();
		youAreHere = null;
		Context ctx = contextMain;
		disegnaTutti("PLANTATION", new D_Piantagioni(ctx).open().fetchAllPiantagioni());
		disegnaTutti("STOREHOUSE", new D_Magazzino(ctx).open().fetchAllMagazzino());
		disegnaTutti("LABORATORY", new D_Lab(ctx).open().fetchAllLab());
		disegnaTutti("ORDER", new D_Ordini(ctx).open().fetchOrdiniAperti());
		disegnaTutti("RIVAL", new D_Rivali(ctx).open().fetchRivali());
		disegnaPercorsi();
		// Puts back the "you are here" marker and the build button's state from the stored
		// strings.
		aggiornaYouAreHere(Double.parseDouble(Latitudine), Double.parseDouble(Longitudine));
		bAggiornaMappa = false;
	}

	private static void disegnaTutti(String tipo, Cursor c) {
		while (c.moveToNext()) disegna(tipo, c);
		c.close();
	}

	/**
	 * Moves the camera at once to zoom level 8. A call from a list first closes the list dialog.
	 */
	public static void ZoomTo(String lat, String lon, boolean bDaLista) {
		if (bDaLista && CurrentDialog != null) CurrentDialog.dismiss();
		if (mMap != null)
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 8));
	}

	// The map's buttons follow the tutorial: the lists and settings open once it is over.
	public static void setTutorialButtons() {
		// These buttons are enabled only once the tutorial flag reaches 99. The help text is
		// hidden at that point; before it, the text keeps whatever state the layout or the
		// tutorial gave it.
		if (contextMain == null) return;
		int[] ids = { R.id.btnPlantations, R.id.btnRoutes, R.id.btnRivals, R.id.btnLabs, R.id.btnMessages,
				R.id.btnStatistics, R.id.btnGoals, R.id.btnLevels, R.id.btnShowHide, R.id.btnOptions };
		for (int id : ids) contextMain.findViewById(id).setEnabled(UtenteTutorialFlag >= 99);
		if (UtenteTutorialFlag >= 99) txtTutHelp.setVisibility(View.GONE);
	}

	// ---- radio ----

	public static boolean playAudioStream(String url) throws IOException {
		// The new player is fully prepared before the old one is touched, so a failed stream
		// leaves the current radio playing. On failure the new player is released and the
		// exception is passed on to the caller.
		MediaPlayer player = new MediaPlayer();
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(url);
			player.prepare();
			player.start();
		} catch (IOException | RuntimeException e) {
			player.release();
			throw e;
		}
		// The old player is released only after the new one has started.
		if (radioPlayer != null) radioPlayer.release();
		radioPlayer = player;
		// With music switched off, the stream still plays, at volume zero.
		if (!MyApplication.getstasuonando()) radioPlayer.setVolume(0.0f, 0.0f);
		return radioPlayer.isPlaying();
	}

	// ---- the game loop's messages ----

	static final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			MainActivity main = contextMain;
			Bundle b = msg.getData();
			// Messages that arrive before any main screen exists, or that carry no data, are
			// dropped.
			if (main == null || b == null) return;
			if (b.containsKey("PLANTATION")) {
				updateMarker("PLANTATION", b.getInt("PLANTATION"));
			} else if (b.containsKey("Percorso")) {
				int id = b.getInt("ID");
				// add returns false for an id already present, so each route's arrival screen
				// opens only once in a game.
				if (!arrivedRoutes.add(id)) return;
				Cursor c = new D_Percorsi(main).open().fetchPercorsibyID(id);
				if (c.moveToFirst()) {
					// A route of type "V" opens Delivery_Storehouse; any other type opens
					// Delivery. Both receive the route id.
					Intent intent = new Intent(main, c.getString(c.getColumnIndex("TIPO")).equals("V")
							? Delivery_Storehouse.class : Delivery.class);
					intent.putExtra("ID", id);
					main.startActivity(intent);
				}
				c.close();
			} else if (b.containsKey("VENDITA")) {
				addMarkerForLastOrder(b.getInt("ID_ORDINE"));
				Intent intent = new Intent(main, Show_Sale.class);
				intent.putExtra("Evento", b.getString("evento"));
				intent.putExtra("ID_ORDINE", b.getInt("ID_ORDINE"));
				main.startActivity(intent);
			} else if (b.containsKey("evento")) {
				Intent intent = new Intent(main, Eventi.class);
				intent.putExtra("Evento", b.getString("evento"));
				intent.putExtra("Esito", b.getString("esito"));
				main.startActivity(intent);
			} else if (b.containsKey("OrdineAnnullato")) {
				// A cancelled order loses its marker at once, with no screen opened.
				removeMarker("ORDER", b.getInt("ID"));
			} else if (b.containsKey("AggiornaMappa")) {
				// Only the route lines are redrawn, so each line's colour follows its remaining
				// time.
				disegnaPercorsi();
			}
		}
	};

	// ---- screen ----

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set before anything else, so the static helpers called below already see this screen.
		contextMain = this;
		idActivity = addActivity("MainActivity");
		bInChiusura = false;
		arrivedRoutes.clear(); // route ids of an earlier game come back in a new one
		Latitudine = Longitudine = "0"; // a new map marks no place yet
		txtSoldi = (TextView) findViewById(R.id.txtSoldi);
		txtTutHelp = (TextView) findViewById(R.id.txtTutHelp);
		btnBuildHere = (Button) findViewById(R.id.btnBuildHere);
		// The map must be in place before riaggiornamappa and the listeners below, because they
		// use it.
		mMap = ((MapView) findViewById(R.id.map)).getMap();
		// The client is created only once for the whole process.
		if (mGoogleApiClient == null) mGoogleApiClient = new GoogleApiClient();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		bElicopter = prefs.getBoolean("Elicopter", false);
		bJet = prefs.getBoolean("Jet", false);
		oParametri = new getParamFromWeb(prefs.getString("ParamURL", getString(R.string.param_url)));

		// The player is loaded before the map is drawn, because the Vis* flags decide which
		// objects appear.
		caricaUtente(this);
		aggiornaVistaSoldi();
		riaggiornamappa();

		// Tapping the map moves "you are here" and shows the build button.
		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				aggiornaYouAreHere(point.latitude, point.longitude);
			}
		});
		// Returning true for a known marker consumes the click; false leaves the map's default
		// handling in place.
		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return apriOggetto(marker);
			}
		});
		btnBuildHere.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Crea_Piantagioni_Magazzini.class));
			}
		});
		impostaPulsanti();

		// The radio starts only when music is enabled and a URL is stored. RadioURL is remembered
		// only if playback actually began, and a failure is logged without stopping the game.
		if (prefs.getBoolean("PlayMusic", false) && !prefs.getString("RadioURL", "").equals("")) {
			try {
				if (playAudioStream(prefs.getString("RadioURL", ""))) RadioURL = prefs.getString("RadioURL", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Set before the thread starts, so eventsEnabled is already true for its first messages.
		bGameLoaded = true;
		setTutorialButtons();
		// A surviving thread is kept when the screen is recreated; it still posts to the static
		// handler, which reads contextMain.
		if (threadFioritura == null || !threadFioritura.isAlive()) {
			threadFioritura = new thread_fioritura(handler);
			threadFioritura.start();
		}
		// A jail term takes priority over the tutorial; only one of the two screens is opened.
		if (UtenteJailTime > 0) startActivity(new Intent(this, Jailed.class));
		else if (UtenteTutorialFlag < 99) startActivity(new Intent(this, tutorial.class));
	}

	// Opens the screen of the object behind a marker; "you are here" opens the build screen.
	boolean apriOggetto(Marker marker) {
		// Markers are compared by identity, never by title.
		if (marker == youAreHere) {
			startActivity(new Intent(this, Crea_Piantagioni_Magazzini.class));
			return true;
		}
		String[][] schermi = { { "PLANTATION", "idPiantagione" }, { "STOREHOUSE", "idMagazzino" },
				{ "LABORATORY", "idLab" }, { "ORDER", "idOrdine" }, { "RIVAL", "idRivale" } };
		Class<?>[] classi = { Gestione_piantagioni.class, Gestione_magazzini.class, Gestione_laboratori.class,
				Gestione_ordini.class, Gestione_rivali.class };
		// A linear search of the markers by identity. The key's prefix picks the screen and the
		// rest is the id; for example, "LABORATORY3" opens Gestione_laboratori with idLab 3. An
		// unknown marker returns false.
		for (String key : markers.keySet()) {
			if (markers.get(key) != marker) continue;
			for (int i = 0; i < schermi.length; i++) {
				if (key.startsWith(schermi[i][0])) {
					Intent intent = new Intent(this, classi[i]);
					intent.putExtra(schermi[i][1], Integer.parseInt(key.substring(schermi[i][0].length())));
					startActivity(intent);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Wires a button to open a screen, and adds the help key as the "HELP" extra when it is given.
	 */
	private void apri(int idPulsante, final Class<?> classe, final String help) {
		findViewById(idPulsante).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, classe);
				if (help != null) intent.putExtra("HELP", help);
				startActivity(intent);
			}
		});
	}

	private void impostaPulsanti() {
		apri(R.id.btnGoals, Obbiettivo_continenti.class, null);
		apri(R.id.btnLevels, Livelli.class, null);
		apri(R.id.btnShowHide, TogliMarker.class, null);
		apri(R.id.btnOptions, Opzioni.class, null);
		apri(R.id.buttonhelp, help.class, "MainActivity");
		findViewById(R.id.btnStatistics).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Statistiche().GetIntent(MainActivity.this));
			}
		});
		findViewById(R.id.btnMusic).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (MyApplication.getstasuonando()) MyApplication.disattivamusica();
				else MyApplication.attivamusica();
			}
		});
		findViewById(R.id.btnPlantations).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each list button builds a new dialog, fills it with every matching row, and
				// leaves showing it, or the "nothing to show" alert, to mostraLista.
				Dialog dialog = nuovaLista();
				ArrayList<RowItemListPiantagioni> righe = new ArrayList<RowItemListPiantagioni>();
				Cursor c = new D_Piantagioni(MainActivity.this).open().fetchAllPiantagioni();
				while (c.moveToNext())
					righe.add(new RowItemListPiantagioni(dialog, s(c, "CODICE"), s(c, "STATO"), s(c, "CITTA"),
							s(c, "NAZIONE"), i(c, "ID"), s(c, "LATITUDINE"), s(c, "LONGITUDINE"), i(c, "QTA"),
							i(c, "VALORE"), i(c, "TEMPO_MANCANTE"), s(c, "SERRA"), s(c, "ACQUA"), s(c, "LUCE"), s(c, "TIPO")));
				c.close();
				mostraLista(dialog, new CustomListViewAdapterListPiantagioni(MainActivity.this, R.layout.list_item_piantagione, righe));
			}
		});
		findViewById(R.id.btnRoutes).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = nuovaLista();
				ArrayList<RowItemPercorsi> righe = new ArrayList<RowItemPercorsi>();
				Cursor c = new D_Percorsi(MainActivity.this).open().fetchAllPercorsi();
				while (c.moveToNext()) {
					// a return ("R") goes back to its storehouse, IDDESTIN, which the list shows as the origin
					boolean bRitorno = s(c, "TIPO").equals("R");
					// For a return, ORIGINE and DESTIN trade places in every column name read
					// below: IDORIGINE and IDDESTIN, CITTAORIGINE and CITTADESTIN, ORIGINE_LAT and
					// DESTINAZIONE_LAT, and the others.
					String origine = bRitorno ? "DESTIN" : "ORIGINE", destin = bRitorno ? "ORIGINE" : "DESTIN";
					String origineCoord = bRitorno ? "DESTINAZIONE" : "ORIGINE", destinCoord = bRitorno ? "ORIGINE" : "DESTINAZIONE";
					righe.add(new RowItemPercorsi(dialog, i(c, "ID"), i(c, "ID" + origine), i(c, "ID" + destin),
							s(c, origineCoord + "_LAT"), s(c, origineCoord + "_LON"), s(c, destinCoord + "_LAT"), s(c, destinCoord + "_LON"),
							c.getDouble(c.getColumnIndex("DURATA")), c.getDouble(c.getColumnIndex("COSTO")),
							c.getLong(c.getColumnIndex("VALORE")), i(c, "RISCHIO"), c.getLong(c.getColumnIndex("DATA_INVIO")),
							s(c, "TIPO"), c.getLong(c.getColumnIndex("QTA")), s(c, "CITTA" + origine), s(c, "NAZIONE" + origine),
							s(c, "COUNTRY_CODE_" + origine), s(c, "CITTA" + destin), s(c, "NAZIONE" + destin), s(c, "COUNTRY_CODE_" + destin)));
				}
				c.close();
				mostraLista(dialog, new CustomListViewAdapterPercorsi(MainActivity.this, R.layout.list_item_percorsi, righe));
			}
		});
		findViewById(R.id.btnRivals).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = nuovaLista();
				ArrayList<RowItemRivali> righe = new ArrayList<RowItemRivali>();
				Cursor c = new D_Rivali(MainActivity.this).open().fetchRivali();
				while (c.moveToNext())
					righe.add(new RowItemRivali(dialog, s(c, "NOMERIVALE"), s(c, "CITTA"), s(c, "NAZIONE"),
							i(c, "DEAL"), i(c, "ID"), s(c, "LAT"), s(c, "LON")));
				c.close();
				mostraLista(dialog, new CustomListViewAdapterRivali(MainActivity.this, R.layout.list_item_rivali, righe));
			}
		});
		findViewById(R.id.btnLabs).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = nuovaLista();
				ArrayList<RowItemLab> righe = new ArrayList<RowItemLab>();
				Cursor c = new D_Lab(MainActivity.this).open().fetchAllLab();
				while (c.moveToNext())
					righe.add(new RowItemLab(dialog, s(c, "CODICE"), i(c, "RISCHIO"), s(c, "CITTA"), s(c, "NAZIONE"),
							i(c, "ID"), s(c, "LATITUDINE"), s(c, "LONGITUDINE"), i(c, "GROWTH_BOOSTER"),
							i(c, "ANIMAL_REPELLENT"), i(c, "FUNGUS_CLEAR"), i(c, "BUG_CLEAR"), i(c, "ADDICTION_BOOSTER"),
							i(c, "POLICE"), i(c, "JUDGE"), i(c, "DOCTOR"), i(c, "POLITICIAN"), i(c, "DEVIL")));
				c.close();
				mostraLista(dialog, new CustomListViewAdapterLab(MainActivity.this, R.layout.list_item_lab, righe));
			}
		});
		findViewById(R.id.btnRadio).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = nuovaLista();
				ArrayList<RowItemRadios> righe = new ArrayList<RowItemRadios>();
				Cursor c = new D_Radio(MainActivity.this).open().fetchAllRadio();
				while (c.moveToNext()) righe.add(new RowItemRadios(s(c, "NAME"), s(c, "URL")));
				c.close();
				mostraLista(dialog, new CustomListViewAdapterRadios(MainActivity.this, R.layout.list_item_radios, righe));
			}
		});
		findViewById(R.id.btnMessages).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = nuovaLista();
				ArrayList<RowItemOfflineMessages> righe = new ArrayList<RowItemOfflineMessages>();
				// Newest messages first, by descending ID.
				Cursor c = new D_Offline_Messages(MainActivity.this).open().fetchOfflineMessagesorderBy("ID DESC");
				while (c.moveToNext())
					righe.add(new RowItemOfflineMessages(s(c, "CREATED_AT"), getString(i(c, "TEXTID")),
							s(c, "ADDITIONALTEXT"), s(c, "COUNTRY_CODE"), s(c, "CONTINENT_CODE"), i(c, "IMPORTO_SOLDI")));
				c.close();
				mostraLista(dialog, new CustomListViewAdapterOfflineMessages(MainActivity.this,
						R.layout.list_item_offline_messages, righe));
			}
		});
	}

	/**
	 * Looks the column up by name on every call.
	 */
	private static String s(Cursor c, String col) {
		return c.getString(c.getColumnIndex(col));
	}

	private static int i(Cursor c, String col) {
		return c.getInt(c.getColumnIndex(col));
	}

	private Dialog nuovaLista() {
		Dialog dialog = new Dialog(this, R.style.TransparentProgressDialog);
		dialog.setContentView(R.layout.gestione_inventario_liste);
		return dialog;
	}

	private void mostraLista(Dialog dialog, ArrayAdapter<?> adapter) {
		// An empty list shows an alert instead of the dialog, and CurrentDialog keeps its earlier
		// value.
		if (adapter.getCount() == 0) {
			new Util().AlertOK(true, this, R.string.Nothing_to_show);
			return;
		}
		((ListView) dialog.findViewById(R.id.list)).setAdapter(adapter);
		// Stored so that ZoomTo, called from a list row, can close this dialog.
		CurrentDialog = dialog;
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
		// Resetting this on resume makes the visible main screen the one the static helpers use.
		contextMain = this;
		// The full redraw happens only when another screen has set the flag.
		if (bAggiornaMappa) riaggiornamappa();
		aggiornaVistaSoldi();
		// Checked on every return to the map, so a goal reached on another screen is seen here.
		controllaFineGioco();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	@Override
	public void onBackPressed() {
		// The screen is removed from the registry before the default back handling finishes it.
		removeActivity("MainActivity", idActivity);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Repeating the removal after onBackPressed does nothing, because the id is already gone.
		removeActivity("MainActivity", idActivity);
		// Only the current main screen ends the game state; destroying an older instance leaves
		// the flags as they are.
		if (contextMain == this) {
			bInChiusura = true;
			bGameLoaded = false;
		}
		super.onDestroy();
	}
}
