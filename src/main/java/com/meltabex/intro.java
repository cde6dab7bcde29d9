/*
 * Starts a new game. It clears the previous game's rows from each game table, resets the tutorial
 * counter and the vehicle flags, writes a fresh player row, and seeds the nations, statistics,
 * radio and inventory tables. Each table helper is opened before use. When seeding is done it
 * starts MainActivity and finishes itself, so this screen never waits for input.
 */
package com.meltabex;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Inventario;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Offline_Messages;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Radio;
import com.meltabex.database.D_Rivali;
import com.meltabex.database.D_Statistiche;
import com.meltabex.database.D_Utente;

import java.util.Locale;

/**
 * New game: wipes the old game's rows, creates the player row, seeds the tables and opens the map.
 */
public class intro extends About {
	{
		// Set in an instance initializer so it is in place before super.onCreate runs.
		layout=R.layout.intro;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cancello la partita precedente
		D_Utente dUTENTE = new D_Utente(this);
		// The player table stays open through the other deletes so the same helper can create the
		// new player row below.
		dUTENTE.open();
		dUTENTE.deleteUtente();
		new D_Piantagioni(this).open().deletePiantagioni();
		new D_Magazzino(this).open().deleteMagazzino();
		new D_Lab(this).open().deleteLabs();
		new D_Percorsi(this).open().deletePercorsi();
		new D_Ordini(this).open().deleteOrdini();
		new D_Rivali(this).open().deleteRivali();
		new D_Offline_Messages(this).open().deleteOfflineMessages();
		new D_Eventi(this).open().deleteEventi();
		// Zeroed so the tutorial starts over in the new game.
		tutorial.MaxTut = 0;
		// Drops the Elicopter and Jet flags, so vehicles won in the last game are not carried
		// over.
		PreferenceManager.getDefaultSharedPreferences(this).edit().remove("Elicopter").remove("Jet").apply();

		// Nuovo utente: lingua nella forma che salva setLanguage ("en", "it", ...)
		dUTENTE.createUtente(0, 1, 0, 0, 0, 0, 0, 0, 0L, 50, 50, 0, 0, 0, 0, 0, 0L,
				getString(R.string.meltabex_language).toLowerCase(Locale.ROOT));
		dUTENTE.close();

		D_Nazioni dNAZIONI = new D_Nazioni(this);
		dNAZIONI.open();
		// Nations are deleted and refilled, so the new game starts from the seeded list.
		dNAZIONI.deleteNazione();
		dNAZIONI.riempiNazioni();
		dNAZIONI.close();

		D_Statistiche dSTATISTICHE = new D_Statistiche(this);
		dSTATISTICHE.open();
		// The statistics fill runs with no delete before it.
		dSTATISTICHE.riempiStatistiche();
		dSTATISTICHE.close();

		D_Radio dRADIO = new D_Radio(this);
		dRADIO.open();
		Cursor cRadio = dRADIO.fetchAllRadio();
		// Radio rows are seeded only when the table is empty, so existing stations are kept across
		// games.
		if (cRadio.getCount() == 0)
			dRADIO.riempiRadio();
		// The cursor is closed before its helper.
		cRadio.close();
		dRADIO.close();

		D_Inventario dINVENTARIO = new D_Inventario(this);
		dINVENTARIO.open();
		dINVENTARIO.deleteInventario();
		dINVENTARIO.riempiInventario();
		dINVENTARIO.close();

		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the screens
		// above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		MainActivity.removeActivity("All",idActivity);
		// Finishing here means Back from the map cannot return to this setup screen.
		finish();
	}
}
