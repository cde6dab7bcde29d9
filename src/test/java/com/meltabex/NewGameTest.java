package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import org.junit.Test;

import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Utente;

public class NewGameTest extends GameTest {
	@Test
	public void newGameSeedsAndOpensTheMapWithTheTutorial() {
		MainActivity map = newGame();
		Cursor u = new D_Utente(map).open().fetchAllUtenti();
		assertEquals(1, u.getCount());
		assertTrue(new D_Nazioni(map).open().fetchNazioneByCountryCode("IT").getCount() == 1);
		assertEquals(tutorial.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}
}
