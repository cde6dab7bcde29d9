/*
 * Tests the goals screen, debt payment, and the win and lose paths of aggiornaSoldi. Each game is
 * set up through PlayedGame's map with money, debt and level. Results are checked three ways:
 * MainActivity's static fields, the player row read through utente, and the next screen the map
 * started. soldiContinenti rewrites every statistics row so the goals screen has set earnings per
 * continent.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.meltabex.database.D_Statistiche;

/** Jobs 21 (goals and debt) and 22 (win and lose). */
public class GoalsWinLoseTest extends PlayedGame {

	/**
	 * Sets the second column of every statistics row to eu for the EU row and to others for every
	 * other row. The third column keeps its value, and the first column holds the code that is
	 * compared with EU.
	 */
	private static void soldiContinenti(double eu, double others) {
		D_Statistiche s = new D_Statistiche(MainActivity.getContextMain()).open();
		Cursor c = s.fetchAllStatistiche();
		while (c.moveToNext()) s.updateStatistica(c.getString(0), c.getString(0).equals("EU") ? eu : others, c.getDouble(2));
		c.close();
	}

	@Test
	public void goalsShowEachContinentAndTheDebtIsPaid() {
		// A fresh client for this test, because Pay_Debt loads achievements through
		// MainActivity.mGoogleApiClient.
		MainActivity.mGoogleApiClient = new GoogleApiClient();
		MainActivity map = map(20000, 10000, 0);
		soldiContinenti(5000, 0);
		map.findViewById(R.id.btnGoals).performClick();
		Obbiettivo_continenti goals = next(map, Obbiettivo_continenti.class);
		View g = goals.getWindow().getDecorView();
		// Amounts are shown with a comma for thousands and a trailing dollar sign, so 5000 appears
		// as 5,000 $.
		assertEquals("5,000 $", text(g, R.id.textViewValueEurope));
		assertTrue(text(g, R.id.textViewEurope).endsWith(" 21,500 $"));
		assertEquals("0 $", text(g, R.id.textViewValueAsia));
		assertEquals("10,000 $", text(g, R.id.txtDebt));
		goals.findViewById(R.id.buttonPayDebt).performClick();
		Pay_Debt pay = next(goals, Pay_Debt.class);
		// Paying 20000 against a debt of 10000 leaves money 10000 and debt 0, in both the static
		// fields and the player row.
		pay.findViewById(R.id.buttonPay).performClick();
		assertEquals(0, MainActivity.UtenteDebito);
		assertEquals(10000, MainActivity.UtenteSoldi);
		assertEquals(0, utente("DEBT"));
		assertEquals(10000, utente("SOLDI"));
		assertEquals("0 $", text(pay.getWindow().getDecorView(), R.id.txtDebt));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(map).getBoolean("achievement_get_out_of_debt.", false));
		final int[] state = { -1 };
		// Reloads achievements with the same client to see what CheckAchievements did. The
		// callback writes into a one-element array because an anonymous class can only capture
		// final locals, and the assert right after it relies on the callback having already run.
		Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(
				new ResultCallback<Achievements.LoadAchievementsResult>() {
					public void onResult(Achievements.LoadAchievementsResult r) {
						for (Achievement a : r.getAchievements())
							if (a.getAchievementId().equals("CgkI5dbq8PoNEAIQBw")) state[0] = a.getState();
					}
				});
		assertEquals(Achievement.STATE_UNLOCKED, state[0]);
	}

	@Test
	public void aDebtTheMoneyCannotCoverIsRefused() {
		MainActivity map = map(5000, 8000, 0);
		// Built directly, not from the goals screen: money 5000 against debt 8000 fails the check
		// that the money covers the debt.
		Pay_Debt pay = Robolectric.buildActivity(Pay_Debt.class).setup().get();
		pay.findViewById(R.id.buttonPay).performClick();
		assertEquals(map.getString(R.string.not_enough_money), alertTitle());
		assertEquals(5000, utente("SOLDI"));
		assertEquals(8000, utente("DEBT"));
		// A refused payment starts no screen from the map, leaves both row values as they were,
		// and sets no flag.
		assertNull(shadowOf(map).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(map).getBoolean("achievement_get_out_of_debt.", false));
	}

	@Test
	public void earningTheLevelGoalWinsAndGivesTheHelicopter() {
		MainActivity map = map(90000, 0, 0);
		assertNull(shadowOf(map).getNextStartedActivity());
		// The sale raises money from 90000, which alone did not win, to 110000, which does.
		MainActivity.aggiornaSoldi(20000, "Sale", "", false, false);
		You_won won = next(map, You_won.class);
		assertEquals(1, utente("LIVELLO_GIOCO"));
		assertEquals(1, MainActivity.UtenteLivelloGioco);
		String clip = shadowOf((VideoView) won.findViewById(R.id.vv)).getVideoURIString();
		assertTrue(clip.endsWith("/" + R.raw.level1_clip));
		// Keep playing closes the win screen, then the map starts You_got with the helicopter.
		won.findViewById(R.id.buttonKeepPlaying).performClick();
		assertTrue(won.isFinishing());
		You_got got = next(map, You_got.class);
		assertEquals(got.getString(R.string.You_got_Elicopter), text(got.getWindow().getDecorView(), R.id.sText1));
		assertTrue(MainActivity.bElicopter);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(map).getBoolean("Elicopter", false));
	}

	@Test
	public void theMapComingBackPastTheMillionWinsTheJet() {
		// At level 2, money of 1500000 wins as the map opens, with no sale, raises the level to 3
		// and gives the Jet.
		MainActivity map = map(1500000, 0, 2);
		You_won won = next(map, You_won.class);
		assertEquals(3, utente("LIVELLO_GIOCO"));
		won.findViewById(R.id.buttonKeepPlaying).performClick();
		You_got got = next(map, You_got.class);
		assertEquals(got.getString(R.string.You_got_Jet), text(got.getWindow().getDecorView(), R.id.sText1));
		assertTrue(MainActivity.bJet);
	}

	@Test
	public void reachingEveryContinentGoalRaisesTheLevelAndItsGoals() {
		MainActivity map = map(20000, 0, 1);
		assertNull(shadowOf(map).getNextStartedActivity());
		// One 30000 sale per country across six continents. The assert in each round shows that no
		// screen opens before the sixth sale.
		for (String paese : new String[] { "US", "IT", "CN", "EG", "BR", "AU" }) {
			assertNull(shadowOf(map).getNextStartedActivity());
			MainActivity.aggiornaSoldi(30000, "Sale", paese, false, true);
		}
		You_won won = next(map, You_won.class);
		assertEquals(2, utente("LIVELLO_GIOCO"));
		// After the level rises, the new EU goal reads back as 86000.
		assertEquals(86000, obbiettivo("EU"), 0.1);
		won.findViewById(R.id.buttonKeepPlaying).performClick();
		// Reaching level 2 starts no vehicle screen, unlike the wins that reach levels 1 and 3.
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void losingTheMoneyEndsTheGame() {
		MainActivity map = map(5000, 0, 0);
		assertNull(shadowOf(map).getNextStartedActivity());
		// Dropping from 5000 to 3000 opens You_lost.
		MainActivity.aggiornaSoldi(-2000, "Fine", "", false, false);
		next(map, You_lost.class);
	}
}
