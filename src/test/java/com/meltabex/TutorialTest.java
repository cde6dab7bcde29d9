/*
 * Drives the tutorial through the game's screens, along with the levels screen's share button and
 * the loading of achievements. step() is the common check: it takes the tutorial screen started
 * from a given screen and compares that screen's text, and the map's hint line, with the expected
 * strings. storedFlag() reads the tutorial flag back from the saved user row, so the tests check
 * what was saved as well as the static copy in MainActivity. A finished or permanently closed
 * tutorial is expected to leave the flag at 99 and the plantations button enabled.
 */
package com.meltabex;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.meltabex.database.D_Utente;
import com.meltabex.fb.SimpleFacebook;

/** Jobs 16, 20 and 28: the tutorial on the map, the levels shared on Facebook, the achievements. */
public class TutorialTest extends PlacesBase {

	/** The tutorial screen shows the step's text, and the map shows its hint. */
	static tutorial step(Activity from, int text, int hint) {
		tutorial t = next(from, tutorial.class);
		assertEquals(t.getString(text), ((TextView) t.findViewById(R.id.sText)).getText().toString());
		// A hint of 0 means the step has no hint: no text is compared, and the hint view must be
		// GONE.
		if (hint != 0) assertEquals(t.getString(hint), MainActivity.txtTutHelp.getText().toString());
		assertEquals(hint != 0 ? View.VISIBLE : View.GONE, MainActivity.txtTutHelp.getVisibility());
		return t;
	}

	static int storedFlag() {
		// Reads TUTORIALFLAG from the first user row in the database rather than from
		// MainActivity's field.
		return i(row(new D_Utente(MainActivity.getContextMain()).open().fetchAllUtenti()), "TUTORIALFLAG");
	}

	@Test
	public void theTutorialLeadsThePlayerFromTheFirstStorehouseToTheFirstSale() {
		start();
		// The plantations button stays disabled while the tutorial is running.
		click(step(map, R.string.tutorialText1, R.string.tuthelp1), R.id.buttonChiudi);
		assertFalse(map.findViewById(R.id.btnPlantations).isEnabled());
		Crea_Piantagioni_Magazzini cpm = buildAt(44.5, 11.3);
		step(cpm, R.string.tutorialText2, R.string.tuthelp2);
		// Creating a plantation is disabled until the first storehouse has been founded.
		assertFalse(cpm.findViewById(R.id.crea_piantagione).isEnabled());
		click(cpm, R.id.crea_magazzino);
		click(cpm, R.id.Fonda_magazzino);
		step(cpm, R.string.tutorialText3, R.string.tuthelp3);
		// The second point, at other coordinates, gets a plantation. Step 3 is shown again before
		// the indoor choice moves the tutorial on to step 4.
		click(cpm = buildAt(45.4, 9.2), R.id.crea_piantagione);
		step(cpm, R.string.tutorialText3, R.string.tuthelp3);
		click(cpm, R.id.btncreaindoor);
		step(cpm, R.string.tutorialText4, R.string.tuthelp4);

		Gestione_piantagioni gp = open(PLANTATION, Gestione_piantagioni.class);
		click(gp, R.id.button_semina);
		// The first seed in the list is chosen and confirmed, and step 5 follows.
		list().performItemClick(row(list(), 0), 0, 0);
		yes();
		step(gp, R.string.tutorialText5, R.string.tuthelp5);
		click(gp = open(PLANTATION, Gestione_piantagioni.class), R.id.button_stamina);
		yes();
		step(gp, R.string.tutorialText6, R.string.tuthelp6);
		click(gp = open(PLANTATION, Gestione_piantagioni.class), R.id.button_vendita);
		row(list(), 0).findViewById(R.id.btnStandard).performClick();
		// Selling the harvest with the standard delivery leads to step 7 on the delivery screen.
		step(arrive(Delivery.class), R.string.tutorialText7, R.string.tuthelp7);

		Gestione_ordini go = open("Rome", Gestione_ordini.class);
		click(go, R.id.button_vendita);
		row(list(), 0).findViewById(R.id.btnStandard).performClick();
		// Delivering the Rome order from the storehouse ends the tutorial at step 8, which has no
		// hint. The flag becomes 99 both in memory and in the database, and the sale leaves the
		// player with money.
		tutorial t = step(arrive(Delivery_Storehouse.class), R.string.tutorialText8, 0);
		assertEquals(99, MainActivity.UtenteTutorialFlag);
		assertEquals(99, storedFlag());
		assertTrue(map.findViewById(R.id.btnPlantations).isEnabled());
		assertTrue(MainActivity.UtenteSoldi > 0);
		// Prev from the last step shows step 8 again
		click(t, R.id.buttonPrev);
		// Next from step 7 returns to the final text, and the flag stays 99, so walking back
		// through the steps does not restart the tutorial.
		click(t = step(t, R.string.tutorialText7, R.string.tuthelp7), R.id.buttonNext);
		step(t, R.string.tutorialText8, 0);
		assertEquals(99, MainActivity.UtenteTutorialFlag);
	}

	@Test
	public void prevAndNextWalkTheStepsAndCloseForeverLendsTheStartMoney() {
		start();
		click(step(map, R.string.tutorialText1, R.string.tuthelp1), R.id.buttonChiudi);
		tutorial t = step(buildAt(44.5, 11.3), R.string.tutorialText2, R.string.tuthelp2);
		click(t, R.id.buttonPrev);
		// Prev on step 2 finishes that tutorial screen and reopens step 1 with its hint.
		assertTrue(t.isFinishing());
		t = step(t, R.string.tutorialText1, R.string.tuthelp1);
		click(t, R.id.buttonNext);
		t = step(t, R.string.tutorialText2, R.string.tuthelp2);

		// Closing the tutorial for good asks for confirmation. After yes, the player's money and
		// debt both equal the Amount_to_loan resource, and step 9 is shown with no hint.
		click(t, R.id.buttonChiudiPerSempre);
		yes();
		int loan = t.getResources().getInteger(R.integer.Amount_to_loan);
		assertEquals(loan, MainActivity.UtenteSoldi);
		assertEquals(loan, MainActivity.UtenteDebito);
		step(t, R.string.tutorialText9, 0);
		assertEquals(99, storedFlag());
		assertTrue(map.findViewById(R.id.btnPlantations).isEnabled());
	}

	@Test
	public void sharingTheLevelRaisesItByOneUpToTen() {
		play(5000);
		click(map, R.id.btnLevels);
		Livelli l = next(map, Livelli.class);
		// Each share raises the stored level by one, so the first tap gives 2 and the ninth gives
		// 10.
		for (int level = 2; level <= 10; level++) {
			l.findViewById(R.id.buttonshare).performClick();
			assertEquals(level, i(row(new D_Utente(map).open().fetchAllUtenti()), "LIVELLO"));
		}
		assertEquals(10, MainActivity.UtenteLivello);
		// At level 10 the share button is invisible. A further tap leaves the level at 10 and the
		// button disabled.
		assertEquals(View.INVISIBLE, l.findViewById(R.id.buttonshare).getVisibility());
		l.findViewById(R.id.buttonshare).performClick();
		assertEquals(10, MainActivity.UtenteLivello);
		assertFalse(l.findViewById(R.id.buttonshare).isEnabled());
	}

	@Test
	public void aFailedShareClosesTheLoadingAndTheNextTapSharesAgain() throws Exception {
		play(5000);
		click(map, R.id.btnLevels);
		Livelli l = next(map, Livelli.class);
		// Reflection clears the share library's private loggedIn field so that the next share
		// fails. The loading dialog must then be closed.
		Field loggedIn = SimpleFacebook.class.getDeclaredField("loggedIn");
		loggedIn.setAccessible(true);
		loggedIn.set(SimpleFacebook.getInstance(l), false);
		l.findViewById(R.id.buttonshare).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With loggedIn set back to true, the next tap raises the level from 1 to 2, so the failed
		// share neither counted nor blocked later shares.
		loggedIn.set(SimpleFacebook.getInstance(l), true);
		l.findViewById(R.id.buttonshare).performClick();
		assertEquals(2, i(row(new D_Utente(map).open().fetchAllUtenti()), "LIVELLO"));
	}

	@Test
	public void storedFlagsUnlockAndRevealAchievements() {
		// The achievements are loaded below through this same client.
		MainActivity.mGoogleApiClient = new GoogleApiClient();
		play(20000);
		build(44.5, 11.3, R.id.crea_magazzino, R.id.Fonda_magazzino, Gestione_magazzini.class);
		build(45.4, 9.2, R.id.crea_piantagione, R.id.btncreaindoor, Gestione_piantagioni.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(map);
		// The first-storehouse achievement is also kept as a default preference, under its name
		// with a trailing dot.
		assertTrue(prefs.getBoolean("achievement_build_your_first_storehouse.", false));
		final StringBuilder states = new StringBuilder();
		// states is asserted right after this call, so the check relies on the callback having run
		// by the time setResultCallback returns.
		Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(
				new ResultCallback<Achievements.LoadAchievementsResult>() {
					public void onResult(Achievements.LoadAchievementsResult r) {
						// Each achievement appends one digit in load order, so the expected string
						// has 13 digits.
						for (Achievement a : r.getAchievements()) states.append(a.getState());
					}
				});
		// storehouse and plantation unlocked (0), seeding revealed (1), the rest hidden (2)
		assertEquals("0012222222222", states.toString());
	}
}
