/*
 * A test that puts a rival on a quiet game's map, opens its screen from the marker and makes a
 * deal with 150000 on hand. The deal must mark the rival's nation, Italy, as competing, while
 * Japan, far outside the rival's radius, stays unmarked.
 */
package com.meltabex;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;

import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Rivali;

/** A deal with a rival, made on the rival's screen opened on the map. */
public class RivalSlipsTest extends QuietGameTest {

	@Test
	public void dealMarksTheNationsWithinTheRivalsRadius() throws Exception {
		quietGame();
		MainActivity.aggiornaSoldi(150000, "", "", false, false);
		new D_Rivali(map).open().createRivale("42.5", "12.6", 300000, "Tony", "Rome", "Italy", "IT", 0);
		tap("Tony", Gestione_rivali.class).findViewById(R.id.button3).performClick();
		assertEquals(1, concorrente("IT"));
		assertEquals(0, concorrente("JP"));
	}

	private int concorrente(String code) {
		Cursor c = new D_Nazioni(map).open().fetchNazioneByCountryCode(code);
		c.moveToFirst();
		return c.getInt(c.getColumnIndex("CONCORRENTE"));
	}
}
