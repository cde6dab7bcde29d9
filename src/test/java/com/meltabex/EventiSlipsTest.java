package com.meltabex;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;

import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;

/** Bad outcomes of events, opened as the map opens them from the game loop's message. */
public class EventiSlipsTest extends QuietGameTest {

	private D_Piantagioni plantation(String codice, String tipo, String luce, int qta) throws Exception {
		quietGame();
		new D_Eventi(map).open().riempiEventi();
		D_Piantagioni d = new D_Piantagioni(map).open();
		d.createPiantagione(codice, tipo, "41.9", "12.5", "Rome", "Italy", "IT", "F", "N", "N", luce, 10, "Amnesia",
				qta, 5000, 0L, 0L, 0);
		return d;
	}

	private static String col(D_Piantagioni d, String codice, String col) {
		Cursor c = d.fetchPiantagioniByCodice(codice);
		c.moveToFirst();
		return c.getString(c.getColumnIndex(col));
	}

	// the indoor harvest loss (event 17) is judged on the indoor plantations
	@Test
	public void indoorHarvestLossHitsTheOnlyIndoorPlantation() throws Exception {
		D_Piantagioni d = plantation("IN1", "Indoor", "N", 1000);
		event("17", "M");
		assertTrue(Integer.parseInt(col(d, "IN1", "QTA")) < 1000);
	}

	// a route whose risk rises keeps its cost and value
	@Test
	public void routeRiskRiseKeepsCostAndValue() throws Exception {
		quietGame();
		new D_Eventi(map).open().riempiEventi();
		D_Percorsi d = new D_Percorsi(map).open();
		d.createPercorso(1, 2, "45.46", "9.19", "41.9", "12.5", 600000, 123, 4567, 10, System.currentTimeMillis(), "V", 50,
				"Milan", "Italy", "IT", "Rome", "Italy", "IT", "S");
		event("43", "M");
		Cursor c = d.fetchAllPercorsi();
		c.moveToFirst();
		assertEquals(60, c.getInt(c.getColumnIndex("RISCHIO")));
		assertEquals(123, c.getLong(c.getColumnIndex("COSTO")));
		assertEquals(4567, c.getLong(c.getColumnIndex("VALORE")));
	}

	// structure damage (event 19) can destroy the lighting; only a lighting-only
	// plantation can be hit, so the other two cases change nothing. Each try draws 1 in 3.
	@Test
	public void structureDamageCanDestroyTheLighting() throws Exception {
		D_Piantagioni d = plantation("OUT1", "Outdoor", "S", 0);
		for (int i = 0; i < 60 && col(d, "OUT1", "LUCE").equals("S"); i++) {
			event("19", "M");
			Thread.sleep(2); // the draw is seeded from the clock: a new millisecond for each try
		}
		assertEquals("N", col(d, "OUT1", "LUCE"));
	}
}
