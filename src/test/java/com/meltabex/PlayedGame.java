/*
 * Builds a game past the tutorial by starting a new game, writing the user row with the money,
 * debt, game level and jail time given, then starting a fresh MainActivity that loads it. The
 * map's controller is kept so tests can pause and resume it. Static helpers read the latest
 * dialog, a continent's goal and a user column from the database.
 */
package com.meltabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.meltabex.database.D_Statistiche;
import com.meltabex.database.D_Utente;

/** A game past the tutorial, stored and loaded again on a new map; helpers for the map's lists. */
public abstract class PlayedGame extends GameTest {
	/**
	 * Kept so tests can pause and resume the map, which redraws its markers.
	 */
	protected ActivityController<MainActivity> mapCtl;

	protected MainActivity map(int soldi, int debito, int livelloGioco) {
		return map(soldi, debito, livelloGioco, 0L);
	}

	protected MainActivity map(int soldi, int debito, int livelloGioco, long jail) {
		MainActivity first = newGame();
		new D_Utente(first).open().updateUtente(soldi, 1, 0, 0, 0, 0, 0, 0, jail, 50, 50, 99, 0, livelloGioco,
				livelloGioco, debito, 0L, "en");
		while (shadowOf(first).getNextStartedActivity() != null);
		mapCtl = Robolectric.buildActivity(MainActivity.class).setup();
		return mapCtl.get();
	}

	/** Taps a list button of the map and returns the list of the dialog it shows. */
	protected static ListView list(MainActivity map, int button) {
		map.findViewById(button).performClick();
		return (ListView) MainActivity.CurrentDialog.findViewById(R.id.list);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String alertTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when the latest dialog is no longer showing.
		return d.isShowing() ? ((TextView) d.findViewById(R.id.wwdialog_title)).getText().toString() : null;
	}

	protected static double obbiettivo(String continente) {
		Cursor c = new D_Statistiche(MainActivity.getContextMain()).open().fetchAllStatistiche();
		double v = -1;
		while (c.moveToNext()) if (c.getString(0).equals(continente)) v = c.getDouble(2);
		c.close();
		return v;
	}

	protected static long utente(String column) {
		Cursor c = new D_Utente(MainActivity.getContextMain()).open().fetchAllUtenti();
		c.moveToFirst();
		long v = c.getLong(c.getColumnIndex(column));
		c.close();
		return v;
	}
}
