/*
 * Shared setup for the game-loop tests. game() builds a new game past the tutorial with the given
 * money and jail time, and reads Italy's stored coordinates into lat and lon. The seeding helpers
 * then create plantations, orders and routes at those coordinates and return the new row's id, so
 * game() has to run before any of them. post() hands the map's handler a message shaped like the
 * loop's and waits for the looper to go idle. hasMessage, started and count read back the offline
 * messages and the screens that were started.
 */
package com.meltabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Offline_Messages;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Utente;
import com.meltabex.util.thread_fioritura;

/** What the game loop tests share: a game past the tutorial, objects seeded in Rome, the map's messages. */
public abstract class LoopTestBase extends GameTest {
	/**
	 * Set by game(); the helpers open their tables on it, so they fail while it is still null.
	 */
	protected MainActivity map;
	/**
	 * Italy's LATITUDINE and LONGITUDINE as stored strings, used as both ends of seeded routes and
	 * as order positions.
	 */
	protected String lat, lon;

	/** What an earlier test left in the screens' statics. */
	@Before
	public void resetStatics() {
		Eventi.bIsRunning = false;
		Show_Sale.bIsRunning = false;
		MainActivity.tips_shown_time = System.currentTimeMillis();
	}

	/** A new game with the tutorial done; unless kept, the map's loop is stopped so the test drives it. */
	protected MainActivity game(int soldi, long jail, boolean keepLoop) {
		map = newGame();
		if (!keepLoop) MainActivity.bInChiusura = true;
		while (shadowOf(map).getNextStartedActivity() != null) ;
		// Overwrites the user row with the given money and jail time and language "en";
		// caricaUtente then reloads MainActivity's statics, so they agree with the row.
		new D_Utente(map).open().updateUtente(soldi, 1, 0, 0, 0, 0, 0, 0, jail, 100, 50, 99, 0, 0, 0, 0, 0L, "en");
		MainActivity.caricaUtente(map);
		Cursor n = new D_Nazioni(map).open().fetchNazioneByCountryCode("IT");
		// Assumes the IT row exists; on an empty cursor the reads below throw.
		n.moveToFirst();
		lat = n.getString(n.getColumnIndex("LATITUDINE"));
		lon = n.getString(n.getColumnIndex("LONGITUDINE"));
		n.close();
		return map;
	}

	protected int plantation(String code, long sownAgo, int qta) {
		D_Piantagioni d = new D_Piantagioni(map).open();
		// Sown sownAgo ms before now; for example sownAgo 120000 places sowing two minutes in the
		// past.
		d.createPiantagione(code, "Outdoor", lat, lon, "Rome", "Italy", "IT", "S", "N", "N", "N", 0, "Skunk", qta, 1000,
				60000, System.currentTimeMillis() - sownAgo, 5);
		// The id is looked up by code and the first row is taken, so codes should differ between
		// calls.
		return id(d.fetchPiantagioniByCodice(code));
	}

	protected int storehouse(String code, int qta) {
		D_Magazzino d = new D_Magazzino(map).open();
		// Placed at Milan's fixed coordinates, not lat and lon; the third number passed is qta
		// times 10, so qta 40 gives 400.
		d.createMagazzino(code, qta, "10000", qta * 10, "A", 0, "45.46", "9.19", "Milan", "Italy", "IT", "N", "N", "N");
		return id(d.fetchMagazziniByCodice(code));
	}

	protected int order(long dueIn) {
		D_Ordini d = new D_Ordini(map).open();
		// Due dueIn ms from now; a negative dueIn seeds an order that is already overdue.
		d.createOrdine(lat, lon, 60, "FIDATA", 0, "A", System.currentTimeMillis() + dueIn, "Naples", "Italy", "IT", 3000);
		return id(d.fetchUltimoOrdine());
	}

	protected int route(String tipo, int from, int to) {
		D_Percorsi d = new D_Percorsi(map).open();
		// Both ends sit at lat and lon, and the route started 5 s before now.
		d.createPercorso(from, to, lat, lon, lat, lon, 1000, 10, 3000, 0, System.currentTimeMillis() - 5000, tipo, 60,
				"Rome", "Italy", "IT", "Rome", "Italy", "IT", "S");
		return id(d.fetchULTIMOPercorsi());
	}

	/** The event rows, and the loop's sale counters back at their first pass (pass 10 only repeats old orders). */
	protected void saleEvents() throws Exception {
		new D_Eventi(map).open().riempiEventi();
		// The counters below are static, so resetting them on the class affects every instance,
		// including the one made here.
		new thread_fioritura(MainActivity.handler);
		for (String f : new String[] { "nGiroControlloVendita", "nGiroRiordino" }) {
			Field field = thread_fioritura.class.getDeclaredField(f);
			field.setAccessible(true);
			// A null target works because the fields are static; 0 puts the loop back at its first
			// pass.
			field.setInt(null, 0);
		}
	}

	/**
	 * Reads ID from the first row and closes the cursor; the cursor must hold at least one row.
	 */
	protected static int id(Cursor c) {
		c.moveToFirst();
		int id = c.getInt(c.getColumnIndex("ID"));
		c.close();
		return id;
	}

	/**
	 * Same as id(), but returns the named column as a string.
	 */
	protected static String col(Cursor c, String name) {
		c.moveToFirst();
		String s = c.getString(c.getColumnIndex(name));
		c.close();
		return s;
	}

	/** The message the loop posts to the map's handler. */
	protected static void post(Object... keysAndValues) {
		Bundle b = new Bundle();
		// Arguments come as key and value pairs; Integer values go in with putInt and anything
		// else is cast to String, so post("Percorso", 7, "Tipo", "V") gives an int and a string
		// entry. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2)
			if (keysAndValues[i + 1] instanceof Integer) b.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
			else b.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
		Message msg = MainActivity.handler.obtainMessage();
		msg.setData(b);
		MainActivity.handler.sendMessage(msg);
		// Lets the handler run the message before returning, so the caller can check its effects
		// right away.
		idle();
	}

	protected boolean hasMessage(int textId) {
		Cursor c = new D_Offline_Messages(map).open().fetchAllOfflineMessages();
		boolean found = false;
		while (c.moveToNext()) found |= c.getInt(c.getColumnIndex("TEXTID")) == textId;
		c.close();
		return found;
	}

	protected static List<Intent> started(Activity a) {
		List<Intent> all = new ArrayList<Intent>();
		// Drains the queue, so a second call returns only screens started after the first.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) all.add(i);
		return all;
	}

	protected static int count(List<Intent> intents, Class<?> cls) {
		int n = 0;
		// Compares class names; for example two Eventi intents and one Show_Sale intent give
		// count(list, Eventi.class) == 2.
		for (Intent i : intents) if (i.getComponent().getClassName().equals(cls.getName())) n++;
		return n;
	}
}
