/*
 * Tests the map screen against a new game seeded with one object of each kind. It checks the
 * markers, the route line and the rival circle, that each marker tap opens the matching screen
 * with the object's id, that tapping empty ground offers building there, and that each visibility
 * column hides only its own objects. mapWith writes the rows through an intro screen's tables and
 * records each marker's expected screen and id in seeded. It then builds MainActivity from the
 * intent intro started.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Rivali;
import com.meltabex.database.DatabaseManager;

/** The map. */
public class MapTest extends GameTest {
	// marker title -> screen and the id it gets
	private final Map<String, Object[]> seeded = new HashMap<String, Object[]>();

	/** A new game with one object of each kind, written as the game's screens write them; then the map. */
	private MainActivity mapWith(String hiddenColumn) {
		// The rows below are written after intro's setup, and the map is built from the intent
		// intro started, not from a bare intent.
		intro screen = Robolectric.buildActivity(intro.class).setup().get();
		Intent toMap = shadowOf(screen).getNextStartedActivity();
		long store = new D_Magazzino(screen).open().createMagazzino("S1", 0, "1000000", 0, "0", 10, "48.8", "2.3",
				"Paris", "France", "FR", "N", "N", "N");
		long order = new D_Ordini(screen).open().createOrdine("52.5", "13.4", 100, "FIDATA", 0, "A",
				System.currentTimeMillis() + 3600000, "Berlin", "Germany", "DE", 1000);
		// A second order with state "E" and no entry in seeded; the marker count must equal
		// seeded.size(), so this order gets no marker.
		new D_Ordini(screen).open().createOrdine("50.1", "8.7", 100, "FIDATA", 0, "E", 0, "Frankfurt", "Germany", "DE", 1000);
		seeded.put("P1", new Object[] { Gestione_piantagioni.class, "idPiantagione", new D_Piantagioni(screen).open()
				.createPiantagione("P1", "Indoor", "45.4", "9.1", "Milan", "Italy", "IT", "0", "N", "N", "N", 10, "", 0, 0, 0L, 0L, 10) });
		seeded.put("S1", new Object[] { Gestione_magazzini.class, "idMagazzino", store });
		seeded.put("L1", new Object[] { Gestione_laboratori.class, "idLab", new D_Lab(screen).open()
				.createLab("L1", "40.4", "-3.7", "Madrid", "Spain", "ES", 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0) });
		seeded.put("Berlin", new Object[] { Gestione_ordini.class, "idOrdine", order });
		// The rival's 100000 reappears as the radius of the only circle.
		seeded.put("Rocco", new Object[] { Gestione_rivali.class, "idRivale", new D_Rivali(screen).open()
				.createRivale("41.9", "12.5", 100000, "Rocco", "Rome", "Italy", "IT", 0) });
		// The route joins the storehouse to the Berlin order, giving the map's single polyline.
		new D_Percorsi(screen).open().createPercorso((int) store, (int) order, "48.8", "2.3", "52.5", "13.4", 600000, 100,
				1000, 10, System.currentTimeMillis(), "V", 100, "Paris", "France", "FR", "Berlin", "Germany", "DE", "S");
		DatabaseManager.getInstance().openDatabase().execSQL("UPDATE Utente SET SOLDI=12345"
				+ (hiddenColumn == null ? "" : ", " + hiddenColumn + "=1"));
		return Robolectric.buildActivity(MainActivity.class, toMap).setup().get();
	}

	@Test
	public void theMapShowsMoneyAndEveryObjectAndOpensItsScreens() {
		MainActivity map = mapWith(null);
		// The money text is shown with a grouping comma and a trailing " $".
		assertEquals("12,345 $", ((TextView) map.findViewById(R.id.txtSoldi)).getText().toString());
		GoogleMap m = MainActivity.getmMap();
		assertEquals(seeded.size(), m.getObjects(Marker.class).size());
		assertEquals(1, m.getObjects(Polyline.class).size());
		assertEquals(100000, m.getObjects(Circle.class).get(0).getRadius(), 0);
		shadowOf(map).getNextStartedActivity(); // the tutorial
		for (Marker marker : m.getObjects(Marker.class)) {
			// Every marker title must be a key of seeded, or s is null and the lines below throw.
			Object[] s = seeded.get(marker.getTitle());
			assertTrue(m.tapMarker(marker));
			Intent intent = shadowOf(map).getNextStartedActivity();
			assertEquals(((Class<?>) s[0]).getName(), intent.getComponent().getClassName());
			// Ids come back from the tables as long but travel as int extras, hence intValue.
			assertEquals(((Long) s[2]).intValue(), intent.getIntExtra((String) s[1], -1));
		}

		View build = map.findViewById(R.id.btnBuildHere);
		assertEquals(View.GONE, build.getVisibility());
		m.tap(new LatLng(10.5, -20.25));
		// The tapped point is kept in the statics as strings, written without trailing zeros.
		assertEquals("10.5", MainActivity.Latitudine);
		assertEquals("-20.25", MainActivity.Longitudine);
		assertEquals(View.VISIBLE, build.getVisibility());
		MainActivity.riaggiornamappa();
		assertEquals(seeded.size() + 1, m.getObjects(Marker.class).size()); // the place to build is marked again
		build.performClick();
		assertEquals(Crea_Piantagioni_Magazzini.class.getName(),
				shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachVisibilitySettingHidesOnlyItsObjects() {
		// Each pair is a column set to 1 and the marker title it must hide; the route column has
		// no marker, so it hides only the line.
		String[][] hides = { { "VISIBILITA_PIANTAGIONI", "P1" }, { "VISIBILITA_MAGAZZINI", "S1" },
				{ "VISIBILITA_LABORATORI", "L1" }, { "VISIBILITA_ORDINI", "Berlin" }, { "VISIBILITA_RIVALI", "Rocco" },
				{ "VISIBILITA_PERCORSI", null } };
		for (String[] hide : hides) {
			mapWith(hide[0]);
			GoogleMap m = MainActivity.getmMap();
			int markers = 0;
			for (Marker marker : m.getObjects(Marker.class)) {
				assertNotEquals(hide[0], hide[1], marker.getTitle());
				markers++;
			}
			// Hiding routes leaves all five markers; any other column removes exactly one.
			assertEquals(hide[0], hide[1] == null ? 5 : 4, markers);
			assertEquals(hide[0], hide[1] == null ? 0 : 1, m.getObjects(Polyline.class).size());
			// The circle goes away only when rivals are hidden.
			assertEquals(hide[0], "Rocco".equals(hide[1]) ? 0 : 1, m.getObjects(Circle.class).size());
			// Stops this map's loop before the next pass builds another map.
			MainActivity.bInChiusura = true;
		}
	}
}
