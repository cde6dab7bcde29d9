/*
 * Tests the repair of routes whose storehouse was deleted, and the time-left text on the order
 * screen. The helpers storehouse() and order() create rows through the database classes and return
 * their ids. The tests then call Util.checkAllPercorsi directly, or open the order screen through
 * tap.
 */
package com.meltabex.utils;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;

import com.meltabex.Gestione_ordini;
import com.meltabex.QuietGameTest;
import com.meltabex.R;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Offline_Messages;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;

/** Routes whose storehouse is gone, and the time left of a delivery under way. */
public class UtilRoutesTest extends QuietGameTest {

	/**
	 * Returns the ID of the row found by codice. If codes were duplicated, the ID of whichever row
	 * the cursor returns first would win.
	 */
	private int storehouse(D_Magazzino m, String codice, String lat, String lon, String citta) {
		m.createMagazzino(codice, 0, "1000", 0, "", 10, lat, lon, citta, "Italy", "IT", "N", "N", "N");
		Cursor c = m.fetchMagazziniByCodice(codice);
		c.moveToFirst();
		return c.getInt(c.getColumnIndex("ID"));
	}

	private int order() {
		// An order in Paris, due one hour (3600000 ms) after now; createOrdine's long id is
		// narrowed to int.
		return (int) new D_Ordini(map).open().createOrdine("48.85", "2.35", 10, "FIDATA", 0, "A",
				System.currentTimeMillis() + 3600000, "Paris", "France", "FR", 1000);
	}

	// a sale from a deleted storehouse and a transfer to it are relinked to the nearest
	// storehouse, with that storehouse's position, and reported as a deleted storehouse
	@Test
	public void routesOfADeletedStorehouseTakeTheNearestOnesPosition() throws Exception {
		quietGame();
		D_Magazzino m = new D_Magazzino(map).open();
		int old = storehouse(m, "OLD", "45.46", "9.19", "Milan");
		int rome = storehouse(m, "ROME", "41.9", "12.5", "Rome");
		D_Percorsi d = new D_Percorsi(map).open();
		long now = System.currentTimeMillis();
		// The sale starts at OLD. The transfer defined next ends at OLD, so both routes depend on
		// the storehouse deleted below.
		long sale = d.createPercorso(old, order(), "45.46", "9.19", "48.85", "2.35", 600000, 100, 1000, 10, now, "V", 10,
				"Milan", "Italy", "IT", "Paris", "France", "FR", "S");
		long transfer = d.createPercorso(1, old, "43.7", "7.26", "45.46", "9.19", 600000, 100, 1000, 10, now, "M", 10,
				"Nice", "France", "FR", "Milan", "Italy", "IT", "S");
		m.deleteMagazzino("OLD");
		// Once OLD is deleted, ROME is the only storehouse left, so it must become the nearest one
		// for both routes.
		new Util().checkAllPercorsi(map);

		Cursor c = d.fetchPercorsibyID((int) sale);
		c.moveToFirst();
		assertEquals(rome, c.getInt(c.getColumnIndex("IDORIGINE")));
		// The coordinates are compared as stored strings, so they must be exactly "41.9" and
		// "12.5", copied from ROME.
		assertEquals("41.9 12.5", c.getString(c.getColumnIndex("ORIGINE_LAT")) + " " + c.getString(c.getColumnIndex("ORIGINE_LON")));
		c = d.fetchPercorsibyID((int) transfer);
		c.moveToFirst();
		assertEquals(rome, c.getInt(c.getColumnIndex("IDDESTIN")));
		assertEquals("41.9 12.5", c.getString(c.getColumnIndex("DESTINAZIONE_LAT")) + " " + c.getString(c.getColumnIndex("DESTINAZIONE_LON")));
		c = new D_Offline_Messages(map).open().fetchAllOfflineMessages();
		// One offline message is expected for each relinked route, two in all, and each must carry
		// the Storehouse_was_deleted text id.
		assertEquals(2, c.getCount());
		while (c.moveToNext()) assertEquals(R.string.Storehouse_was_deleted, c.getInt(c.getColumnIndex("TEXTID")));
	}

	// the order screen shows the time left of the delivery under way
	@Test
	public void orderScreenShowsTheTimeLeftOfItsDelivery() throws Exception {
		quietGame();
		int s = storehouse(new D_Magazzino(map).open(), "S1", "45.46", "9.19", "Milan");
		// The delivery lasts 30 * 60000 ms, that is 30 minutes, starting now.
		new D_Percorsi(map).open().createPercorso(s, order(), "45.46", "9.19", "48.85", "2.35", 30 * 60000, 100, 1000, 10,
				System.currentTimeMillis(), "V", 10, "Milan", "Italy", "IT", "Paris", "France", "FR", "S");
		Gestione_ordini screen = tap("Paris", Gestione_ordini.class);
		String left = ((TextView) screen.findViewById(R.id.TextViewWillDeliverIn)).getText().toString();
		// A few milliseconds pass before the screen reads the time, so less than 30 whole minutes
		// remain and the text must start with "29 " and the minutes word. The full text is the
		// assertion message.
		assertTrue(left, left.startsWith("29 " + screen.getString(R.string.Minutes)));
	}
}
