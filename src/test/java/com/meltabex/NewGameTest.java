/*
 * Tests new games. A first new game creates one user row, seeds the countries and starts the
 * tutorial. A second new game resets the user row, the money statics, the aircraft flags, the
 * plantations and the statistics, while the radio and inventory tables come back with the same row
 * counts as before.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.preference.PreferenceManager;

import org.junit.Test;

import com.meltabex.database.D_Inventario;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Radio;
import com.meltabex.database.D_Statistiche;
import com.meltabex.database.D_Utente;

public class NewGameTest extends GameTest {
	@Test
	public void newGameSeedsAndOpensTheMapWithTheTutorial() {
		MainActivity map = newGame();
		Cursor u = new D_Utente(map).open().fetchAllUtenti();
		assertEquals(1, u.getCount());
		assertTrue(new D_Nazioni(map).open().fetchNazioneByCountryCode("IT").getCount() == 1);
		// The tutorial must be the first screen the map starts.
		assertEquals(tutorial.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Takes the row count and closes the cursor, so counts can be taken without leaking cursors.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void aSecondNewGameWipesTheOldOneAndStartsFromScratch() {
		MainActivity map = newGame();
		// Counts from the first game, compared after the second to show the rows were reseeded,
		// not doubled.
		int radios = count(new D_Radio(map).open().fetchAllRadio());
		int seeds = count(new D_Inventario(map).open().fetchAllInventario());
		assertTrue(radios > 0 && seeds > 0);
		new D_Piantagioni(map).open().createPiantagione("P1", "Indoor", "45.4", "9.1", "Milan", "Italy", "IT",
				"0", "N", "N", "N", 10, "", 0, 0, 0L, 0L, 10);
		MainActivity.aggiornaSoldi(5000, "gift", "IT", true, true);
		// Turned on in the preferences so the check below shows the new game clears the matching
		// statics.
		PreferenceManager.getDefaultSharedPreferences(map).edit().putBoolean("Elicopter", true).putBoolean("Jet", true).apply();

		map = newGame();
		Cursor u = new D_Utente(map).open().fetchAllUtenti();
		assertEquals(1, u.getCount());
		u.moveToFirst();
		String[] zero = { "SOLDI", "VISIBILITA_PIANTAGIONI", "VISIBILITA_MAGAZZINI", "VISIBILITA_LABORATORI",
				"VISIBILITA_PERCORSI", "VISIBILITA_RIVALI", "VISIBILITA_ORDINI", "JAIL_TIME", "TUTORIALFLAG",
				"LIVELLO_GIOCO", "LIVELLO_GIOCO_SEGNALATO", "DEBT" };
		// Each listed column must be back to 0; the column name is the failure message.
		for (String col : zero) assertEquals(col, 0, u.getLong(u.getColumnIndex(col)));
		assertEquals(1, u.getInt(u.getColumnIndex("LIVELLO")));
		assertEquals(50, u.getInt(u.getColumnIndex("FREQUENZA_EVENTI")));
		assertEquals(50, u.getInt(u.getColumnIndex("FREQUENZA_ORDINI")));
		assertEquals("en", u.getString(u.getColumnIndex("LANGUAGE")));
		u.close();
		// Money and debt statics are checked together as a sum.
		assertEquals(0, MainActivity.UtenteSoldi + MainActivity.UtenteDebito);
		assertEquals(0.0, MainActivity.SoldiEU, 0);
		assertFalse(MainActivity.bElicopter || MainActivity.bJet);

		assertEquals(0, count(new D_Piantagioni(map).open().fetchAllPiantagioni()));
		Cursor s = new D_Statistiche(map).open().fetchAllStatistiche();
		// Exactly six statistics rows, each with 0.0 in its second column.
		assertEquals(6, s.getCount());
		while (s.moveToNext()) assertEquals(0.0, s.getDouble(1), 0);
		s.close();
		// Equal counts mean the tables were refilled once rather than added to a second time.
		assertEquals(radios, count(new D_Radio(map).open().fetchAllRadio()));
		assertEquals(seeds, count(new D_Inventario(map).open().fetchAllInventario()));
	}
}
