package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.meltabex.database.DatabaseManager;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Piantagioni;

/** Jobs 5-9 and 15: building on the map and the screens of what was built. */
@Config(shadows = PlacesTest.Geo.class)
public class PlacesTest extends GameTest {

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
			if (country == null) return list;
			Address a = null;
			if (!country.equals("!")) {
				a = new Address(Locale.ITALY);
				a.setCountryCode(country);
				a.setCountryName(country.equals("IT") ? "Italy" : "Atlantis");
				a.setLocality("Rome");
			}
			list.add(a);
			return list;
		}
	}

	MainActivity map;

	@Before
	public void reset() {
		Geo.country = "IT";
	}

	/** A new game past its tutorial, with the given money; the game loop is stopped. */
	MainActivity play(int money) {
		map = newGame();
		MainActivity.bInChiusura = true;
		DatabaseManager.getInstance().openDatabase().execSQL("UPDATE Utente SET TUTORIALFLAG = 99");
		MainActivity.UtenteTutorialFlag = 99;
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

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).isEnabled());
		a.findViewById(id).performClick();
	}

	static String alertText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d.isShowing() ? ((TextView) d.findViewById(R.id.wwdialog_text)).getText().toString() : null;
	}

	static int markers(String title) {
		int n = 0;
		for (Marker m : MainActivity.getmMap().getObjects(Marker.class)) if (title.equals(m.getTitle())) n++;
		return n;
	}

	@Test
	public void buildsALabAPlantationAndAStorehouseFromTheMap() {
		play(20000);
		Crea_Piantagioni_Magazzini cpm = buildAt(41.9, 12.5);
		assertEquals("Rome", ((TextView) cpm.findViewById(R.id.txtCitta)).getText().toString());
		click(cpm, R.id.crea_laboratorio);
		click(cpm, R.id.Fonda_laboratorio);
		Gestione_laboratori lab = next(cpm, Gestione_laboratori.class);
		Cursor c = new D_Lab(map).open().fetchAllLab();
		assertTrue(c.moveToFirst());
		assertEquals("Laboratory:Rome (Italy)", c.getString(c.getColumnIndex("CODICE")));
		assertEquals(20000 - cpm.prezzo, MainActivity.UtenteSoldi);
		assertEquals(1, markers("Laboratory:Rome (Italy)"));

		cpm = buildAt(45.4, 9.2);
		click(cpm, R.id.crea_piantagione);
		int soldi = MainActivity.UtenteSoldi;
		click(cpm, R.id.btncreaindoor);
		next(cpm, Gestione_piantagioni.class);
		c = new D_Piantagioni(map).open().fetchAllPiantagioni();
		assertTrue(c.moveToFirst());
		assertEquals("Indoor", c.getString(c.getColumnIndex("TIPO")));
		assertEquals(soldi - cpm.prezzo_indoor, MainActivity.UtenteSoldi);

		cpm = buildAt(44.5, 11.3);
		click(cpm, R.id.crea_magazzino);
		soldi = MainActivity.UtenteSoldi;
		click(cpm, R.id.Fonda_magazzino);
		next(cpm, Gestione_magazzini.class);
		assertEquals(1, new D_Magazzino(map).open().fetchAllMagazzino().getCount());
		assertEquals(soldi - cpm.prezzo, MainActivity.UtenteSoldi);
		assertEquals(3, MainActivity.getmMap().getObjects(Marker.class).size());
	}
}
