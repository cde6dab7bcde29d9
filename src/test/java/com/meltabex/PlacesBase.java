package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.meltabex.database.DatabaseManager;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;

/** What the tests of places share: a geocoder, a game past its tutorial, taps on the map and dialogs. */
@Config(shadows = PlacesBase.Geo.class)
public abstract class PlacesBase extends GameTest {

	/** The device's geocoding service: answers the country set here (null: no address; "!": a broken answer). */
	@Implements(Geocoder.class)
	public static class Geo {
		static String country = "IT";

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			List<Address> list = new ArrayList<Address>();
			Address a = new Address(Locale.ITALY);
			a.setCountryCode(country);
			a.setCountryName(country == null || country.equals("IT") ? "Italy" : "Atlantis");
			a.setLocality("Rome");
			if (country != null) list.add(country.equals("!") ? null : a);
			return list;
		}
	}

	MainActivity map;

	@Before
	public void reset() {
		Geo.country = "IT";
	}

	/** A new game on the map, its game loop stopped; what earlier tests left in the statics is cleared. */
	MainActivity start() {
		MainActivity.removeActivity("All", 0);
		map = newGame();
		MainActivity.bInChiusura = true;
		return map;
	}

	/** A new game past its tutorial, with the given money. */
	MainActivity play(int money) {
		start();
		sql("UPDATE Utente SET TUTORIALFLAG = 99");
		MainActivity.UtenteTutorialFlag = 99;
		MainActivity.setTutorialButtons();
		MainActivity.aggiornaSoldi(money - MainActivity.UtenteSoldi, "", "", false, false);
		shadowOf(map).getNextStartedActivity();
		return map;
	}

	/** Taps the place on the map and confirms with Build here. */
	Crea_Piantagioni_Magazzini buildAt(double lat, double lon) {
		MainActivity.getmMap().tap(new LatLng(lat, lon));
		map.findViewById(R.id.btnBuildHere).performClick();
		return next(map, Crea_Piantagioni_Magazzini.class);
	}

	/** Builds at a place: the menu button of the build screen, then its create button. */
	<T extends Activity> T build(double lat, double lon, int menu, int create, Class<T> cls) {
		Crea_Piantagioni_Magazzini cpm = buildAt(lat, lon);
		click(cpm, menu);
		click(cpm, create);
		if (cls != null) return next(cpm, cls);
		assertNotNull(shadowOf(cpm).getNextStartedActivity());
		return null;
	}

	/** Taps the map marker with the given title and opens the screen it starts. */
	<T extends Activity> T open(String title, Class<T> cls) {
		assertTrue(MainActivity.getmMap().tapMarker(marker(title)));
		return next(map, cls);
	}

	static ListView list() {
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
	}

	static void yes() {
		ShadowDialog.getLatestDialog().findViewById(R.id.wwdialog_Positive_Button).performClick();
	}

	static Cursor row(Cursor c) {
		assertTrue(c.moveToFirst());
		return c;
	}

	Cursor plantation() {
		return row(new D_Piantagioni(map).open().fetchAllPiantagioni());
	}

	Cursor storehouse() {
		return row(new D_Magazzino(map).open().fetchAllMagazzino());
	}

	Cursor route() {
		return row(new D_Percorsi(map).open().fetchAllPercorsi());
	}

	Cursor lab() {
		return row(new D_Lab(map).open().fetchAllLab());
	}

	static String s(Cursor c, String col) {
		return c.getString(c.getColumnIndex(col));
	}

	static int i(Cursor c, String col) {
		return c.getInt(c.getColumnIndex(col));
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).isEnabled() && a.findViewById(id).isShown());
		a.findViewById(id).performClick();
	}

	/** True when the latest dialog is showing and its title or text holds the string. */
	static boolean shown(int res) {
		Dialog d = ShadowDialog.getLatestDialog();
		String want = d.getContext().getString(res);
		return d.isShowing() && (((TextView) d.findViewById(R.id.wwdialog_title)).getText().toString().contains(want)
				|| ((TextView) d.findViewById(R.id.wwdialog_text)).getText().toString().contains(want));
	}

	static void sql(String s) {
		DatabaseManager.getInstance().openDatabase().execSQL(s);
	}

	/** An open order placed by the game (as the loop's new-order message does), shown on the map. */
	int order(String lat, String lon, int qta, double prezzo, long consegna) {
		D_Ordini o = new D_Ordini(map).open();
		o.createOrdine(lat, lon, qta, "FIDATA", 0, "A", consegna, "Paris", "France", "FR", prezzo);
		int id = i(row(o.fetchUltimoOrdine()), "ID");
		MainActivity.addMarkerForLastOrder(id);
		return id;
	}

	static int markers(String title) {
		int n = 0;
		for (Marker m : MainActivity.getmMap().getObjects(Marker.class)) if (title.equals(m.getTitle())) n++;
		return n;
	}

	static final String PLANTATION = "Plantation:Rome (Italy)", STOREHOUSE = "Storehouse:Rome (Italy)";

	/** A storehouse built from the map holding 400 Kg worth 4000; returns its id. */
	int stockedStorehouse() {
		build(44.5, 11.3, R.id.crea_magazzino, R.id.Fonda_magazzino, null);
		sql("UPDATE Magazzino SET QTA = 400, VALORE = 4000");
		return i(storehouse(), "ID");
	}

	/** The game loop's message that a route has arrived; the map opens its arrival screen. */
	<T extends Activity> T arrive(Class<T> cls) {
		int id = i(row(new D_Percorsi(map).open().fetchULTIMOPercorsi()), "ID");
		Message msg = MainActivity.handler.obtainMessage();
		msg.getData().putInt("Percorso", id);
		msg.getData().putInt("ID", id);
		MainActivity.handler.sendMessage(msg);
		idle();
		return next(map, cls);
	}
}
