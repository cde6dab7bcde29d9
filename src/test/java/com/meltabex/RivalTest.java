/*
 * Tests that open a rival from the map's rivals list and try each action. GetRandomRival creates
 * the rival; its value, in column 3, starts at 100000. Since the thief and ninja outcomes are
 * random, each test reads the Win flag of the outcome screen and checks the money for both
 * results.
 */
package com.meltabex;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;

import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Rivali;

/** A rival from the map's rivals list; thief, ninja, deal, the outcome screen. */
public class RivalTest extends PlayedGame {

	private Cursor rivale(MainActivity map) {
		Cursor c = new D_Rivali(map).open().fetchRivali();
		c.moveToFirst();
		return c;
	}

	/**
	 * Opening a rival from the list must close the list's dialog before Gestione_rivali starts.
	 */
	private Gestione_rivali openRival(MainActivity map) {
		ListView list = list(map, R.id.btnRivals);
		row(list, 0).findViewById(R.id.buttonAction).performClick();
		assertFalse(MainActivity.CurrentDialog.isShowing());
		return next(map, Gestione_rivali.class);
	}

	@Test
	public void thiefFromTheRivalsListShowsItsOutcome() {
		MainActivity map = map(50000, 0, 0);
		new GetRandomRival().Create(map);
		Gestione_rivali screen = openRival(map);
		screen.findViewById(R.id.button1).performClick();
		Rival_Lost_Win outcome = next(screen, Rival_Lost_Win.class);
		boolean win = outcome.getIntent().getBooleanExtra("Win", false);
		assertEquals("THIEF", outcome.getIntent().getStringExtra("Type"));
		// The thief turns 50000 into 80000 on a win, with the rival at 80000, or into 30000 on a
		// loss, with the rival at 120000.
		assertEquals(win ? 80000 : 30000, MainActivity.UtenteSoldi);
		assertEquals(win ? 80000 : 120000, rivale(map).getDouble(3), 0.1);
		assertEquals(map.getString(win ? R.string.Sent_a_thief_WIN : R.string.Sent_a_thief_LOST),
				text(outcome.getWindow().getDecorView(), R.id.sText1));
		outcome.findViewById(R.id.buttonContinue).performClick();
		assertTrue(outcome.isFinishing());
	}

	@Test
	public void ninjaThenDealMarksTheRivalAndItsNations() {
		MainActivity map = map(150000, 100000, 0);
		new GetRandomRival().Create(map);
		Gestione_rivali screen = openRival(map);
		screen.findViewById(R.id.button2).performClick();
		boolean win = next(screen, Rival_Lost_Win.class).getIntent().getBooleanExtra("Win", false);
		// The ninja turns 150000 into 190000 or 130000; the deal then costs 100000, leaving 90000
		// or 30000.
		assertEquals(win ? 190000 : 130000, MainActivity.UtenteSoldi);
		assertEquals(win ? 80000 : 150000, rivale(map).getDouble(3), 0.1);

		screen = openRival(map);
		screen.findViewById(R.id.button3).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(win ? 90000 : 30000, MainActivity.UtenteSoldi);
		Cursor r = rivale(map);
		assertEquals(1, r.getInt(r.getColumnIndex("DEAL")));
		Cursor n = new D_Nazioni(map).open().fetchNazioneByCountryCode(r.getString(r.getColumnIndex("COUNTRY_CODE")));
		n.moveToFirst();
		assertEquals(1, n.getInt(n.getColumnIndex("CONCORRENTE")));
		assertTrue(((CheckBox) row(list(map, R.id.btnRivals), 0).findViewById(R.id.chkDeal)).isChecked());
		// Once the deal is stored, the rival's deal button stays disabled.
		assertFalse(openRival(map).findViewById(R.id.button3).isEnabled());
	}

	@Test
	public void thiefAndDealAreRefusedWithoutTheMoney() {
		MainActivity map = map(19000, 0, 0);
		new GetRandomRival().Create(map);
		Gestione_rivali screen = openRival(map);
		screen.findViewById(R.id.button1).performClick();
		assertEquals(map.getString(R.string.not_enough_money), alertTitle());
		screen.findViewById(R.id.button3).performClick();
		assertEquals(map.getString(R.string.not_enough_money), alertTitle());
		// Both refusals leave the money and the rival's value of 100000 untouched, and the screen
		// stays open.
		assertEquals(19000, MainActivity.UtenteSoldi);
		assertEquals(100000, rivale(map).getDouble(3), 0.1);
		assertFalse(screen.isFinishing());
	}
}
