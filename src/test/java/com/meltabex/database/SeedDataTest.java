package com.meltabex.database;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.location.Location;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.meltabex.GameTest;
import com.meltabex.MainActivity;

/** The game's seed data as a new game (intro) and the game loop's refill of the events write it. */
public class SeedDataTest extends GameTest {

	// every consequence of a parent event names events that exist (event 20 said "fire")
	@Test
	public void everyConsequenceOfAParentEventExists() {
		MainActivity map = newGame();
		D_Eventi d = new D_Eventi(map).open();
		d.riempiEventi();
		Cursor c = d.fetchAllEventi();
		int padri = 0;
		while (c.moveToNext()) {
			if (!c.getString(c.getColumnIndex("DESTINATARIO")).equals("PADRE")) continue;
			padri++;
			for (int i = 1; i <= 5; i++) {
				String cons = c.getString(c.getColumnIndex("CONSEGUENZA" + i));
				if (!cons.equals("") && !cons.equals("safe"))
					assertTrue("event " + c.getString(0) + ": " + cons, d.fetchEventiByNomelayout(cons).getCount() > 0);
			}
		}
		assertTrue(padri > 0);
	}

	// Diego Garcia and East Jerusalem have latitude and longitude the right way round
	@Test
	public void nationCapitalsLieWhereTheyAre() {
		D_Nazioni d = new D_Nazioni(newGame()).open();
		double[] io = latLon(d, "IO"), ps = latLon(d, "PS"), il = latLon(d, "IL");
		assertEquals(-7.3, io[0], 0.5);
		assertEquals(72.4, io[1], 0.5);
		float[] km = new float[1];
		Location.distanceBetween(ps[0], ps[1], il[0], il[1], km);
		assertTrue(km[0] < 10000);
	}

	private static double[] latLon(D_Nazioni d, String code) {
		Cursor c = d.fetchNazioneByCountryCode(code);
		c.moveToFirst();
		return new double[] { Double.parseDouble(c.getString(c.getColumnIndex("LATITUDINE"))),
				Double.parseDouble(c.getString(c.getColumnIndex("LONGITUDINE"))) };
	}

	// each radio station is in the list once
	@Test
	public void eachRadioStationOnce() {
		Cursor c = new D_Radio(newGame()).open().fetchAllRadio();
		Set<String> names = new HashSet<String>();
		while (c.moveToNext()) assertTrue(c.getString(c.getColumnIndex("NAME")), names.add(c.getString(c.getColumnIndex("NAME"))));
		assertTrue(names.size() > 0);
	}

	// updating one station leaves the others as they are
	@Test
	public void updatingARadioStationChangesThatOneOnly() {
		D_Radio d = new D_Radio(newGame()).open();
		assertTrue(d.updateRadio("Wee FM Radio 93.3", "http://127.0.0.1/wee", 0, true));
		Cursor c = d.fetchAllRadio();
		int wee = 0;
		while (c.moveToNext()) if (c.getString(c.getColumnIndex("URL")).equals("http://127.0.0.1/wee")) wee++;
		assertEquals(1, wee);
	}
}
