/*
 * Tests the start screen's buttons: new game, continue, the language buttons, help and about. Each
 * test builds a fresh Accesso, clicks a button by id, and checks the dialog, the toast, the saved
 * user row or the screen that the click opens.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.meltabex.database.D_Utente;

/** The start screen Accesso. */
public class StartScreenTest extends GameTest {

	/**
	 * setup() brings the screen to resumed, so its buttons can be found and clicked.
	 */
	private static Accesso start() {
		return Robolectric.buildActivity(Accesso.class).setup().get();
	}

	@Test
	public void newGameAsksToOverwriteThenOpensIntroAndContinueOpensTheMap() {
		Accesso a = start();
		a.findViewById(R.id.buttonSignUP).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.Warning_Game_Overwrite_text),
				((TextView) d.findViewById(R.id.wwdialog_text)).getText().toString());
		// The negative button only closes the overwrite warning: the dialog is gone and no screen
		// is started.
		d.findViewById(R.id.wwdialog_Negative_Button).performClick();
		assertFalse(d.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.buttonSignUP).performClick();
		// Confirming the overwrite closes the start screen. The chain of next calls checks that
		// intro follows, and then the map.
		ShadowDialog.getLatestDialog().findViewById(R.id.wwdialog_Positive_Button).performClick();
		assertTrue(a.isFinishing());
		next(next(a, intro.class), MainActivity.class);

		// A fresh start screen is built, and continue now opens the map, because the game created
		// just above counts as a saved game.
		a = start();
		a.findViewById(R.id.buttonSignIN).performClick();
		assertTrue(a.isFinishing());
		next(a, MainActivity.class);
	}

	@Test
	public void continueWithoutASavedGameOnlyShowsATip() {
		Accesso a = start();
		a.findViewById(R.id.buttonSignIN).performClick();
		assertEquals(a.getString(R.string.No_Previous_Game), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}

	@Test
	public void eachLanguageButtonStoresTheLanguageAndReloads() {
		newGame();
		// The two arrays line up by index; the US button stores "en".
		int[] buttons = { R.id.ButtonIT, R.id.ButtonFR, R.id.ButtonDE, R.id.ButtonPT, R.id.ButtonES, R.id.ButtonRU, R.id.ButtonUS };
		String[] codes = { "it", "fr", "de", "pt", "es", "ru", "en" };
		Accesso a = start();
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			Cursor u = new D_Utente(a).open().fetchAllUtenti();
			u.moveToFirst();
			assertEquals(codes[i], u.getString(u.getColumnIndex(D_Utente.LANGUAGE)));
			u.close();
			Intent reload = shadowOf(a).peekNextStartedActivity();
			// The flags are masked so other flags don't matter; only FLAG_ACTIVITY_CLEAR_TOP has
			// to be set on the reload intent.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, reload.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The reloaded screen replaces a, so the next click lands on the new screen, whose
			// resources use the stored language: "it" gives "IT".
			a = next(a, Accesso.class);
			assertEquals(codes[i].toUpperCase(), a.getString(R.string.meltabex_language));
			// only the partial translations warn
			Dialog d = ShadowDialog.getLatestDialog();
			boolean warned = d != null && d.isShowing() && a.getString(R.string.Translation_warning)
					.equals(((TextView) d.findViewById(R.id.wwdialog_title)).getText().toString());
			// Only pt, es and ru are substrings of "pt es ru", so only those three must warn. The
			// code is also the assertion message, which names the failing language.
			assertEquals(codes[i], "pt es ru".contains(codes[i]), warned);
			// A dismissed dialog stays the latest one. The isShowing check keeps it from counting
			// as a warning for a later language such as "en".
			if (warned) d.dismiss();
		}
	}

	@Test
	public void helpAndAboutOpenTheirScreens() {
		Accesso a = start();
		a.findViewById(R.id.buttonhelp).performClick();
		// Help receives the calling screen's name in the HELP extra.
		assertEquals("Accesso", next(a, help.class).getIntent().getStringExtra("HELP"));
		a.findViewById(R.id.button_copy).performClick();
		About about = next(a, About.class);
		about.onBackPressed();
		assertTrue(about.isFinishing());
	}
}
