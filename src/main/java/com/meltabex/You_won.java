package com.meltabex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.Games;
import com.meltabex.database.D_Statistiche;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.CheckAchievements;

/**
 * Screen shown when a level goal may have been reached. It reads the single user row, moves
 * LIVELLO_GIOCO and LIVELLO_GIOCO_SEGNALATO forward by at most one step, writes the row back, and
 * for odd levels stores the new per-continent targets in the statistics table.
 */
public class You_won extends Activity {
	Button btnHelp;
	Button buttonKeepPlaying;
	Button buttonNewGame;
	ImageView imageContinents;
	int Livello_Gioco_Segnalato;
	int Livello_Gioco;
	TextView sText1, sText2;
	private D_Statistiche DStatistiche;
	private D_Utente dUTENTE;
	int cur_view;
	private VideoView vv;
	private int obbiettivo_AF;
	private int obbiettivo_AS;
	private int obbiettivo_EU;
	private int obbiettivo_NA;
	private int obbiettivo_OC;
	private int obbiettivo_SA;
	LinearLayout won_layout;
	private boolean bGotSomething;

	boolean active = false;
	int idActivity = 0;

	@Override
	public void onStart() {
		super.onStart();
		active = true;
		EasyTracker.getInstance(this).activityStart(this); // Google Analytics
	}

	@Override
	public void onStop() {
		super.onStop();
		active = false;
		EasyTracker.getInstance(this).activityStop(this); // Google Analytics
	}

	@Override
	protected void onDestroy() {

		// Clean Up references for Garbage collector
		btnHelp = null;
		buttonKeepPlaying = null;
		buttonNewGame = null;
		imageContinents = null;
		sText1 = null;
		sText2 = null;
		// Playback is stopped before the reference is dropped, so the player does not keep running
		// for a view that is going away.
		if (vv != null) {
			vv.stopPlayback();
			vv.setVideoURI(null);
			vv = null;
		} // end if
		if (won_layout != null) {
			won_layout.removeAllViews();
		} // end if
		dUTENTE = null;
		DStatistiche = null;
		MainActivity.removeActivity("You_won", this.idActivity);
		super.onDestroy();
		System.gc();
	} // end 'onDestroy'

	@Override
	public void onBackPressed() {
		// The activity is unregistered before finishing. onDestroy calls removeActivity again with
		// the same id.
		MainActivity.removeActivity("You_won", this.idActivity);
		this.finish();
	} // end 'onBackPressed'

	@Override
	protected void onResume() {
		super.onResume();
		// Playback starts again when the screen comes back to the front.
		if (vv != null) {
			vv.start();
		} // end if
			// here we are starting the 'clock' of the current activity
		MyApplication.activityResumed();
	} // end 'onResume'

	@Override
	protected void onPause() {
		super.onPause();
		// here we are stopping the 'clock' of the current activity
		MyApplication.activityPaused();
	} // end 'onPause'

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.gc();
		// The id returned here is the one passed to removeActivity in onBackPressed and onDestroy,
		// so it must be set before either can run.
		this.idActivity = MainActivity.addActivity("You_won");
		this.DStatistiche = new D_Statistiche(this);
		this.dUTENTE = new D_Utente(this);
		// tengo traccia della vista corrente
		this.cur_view = R.layout.you_won;
		setContentView(R.layout.you_won);
		this.btnHelp = (Button) this.findViewById(R.id.buttonhelp);
		this.btnHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_help = new Intent(You_won.this.getApplicationContext(), help.class);
				intent_help.putExtra("HELP", "you_won");
				startActivity(intent_help);
			} // end 'onClick'
		}); // end 'btnHelp.setOnClickListener'
		this.buttonKeepPlaying = (Button) this.findViewById(R.id.buttonKeepPlaying);
		this.buttonNewGame = (Button) this.findViewById(R.id.buttonNewGame);
		this.won_layout = (LinearLayout) this.findViewById(R.id.won_layout);
		this.imageContinents = (ImageView) this.findViewById(R.id.imageContinents);
		this.sText1 = (TextView) this.findViewById(R.id.sText1);
		this.sText2 = (TextView) this.findViewById(R.id.sText2);
		// Carico il livello di gioco e il livello segnalato dalla tabella utente
		this.dUTENTE.open();
		Cursor cursor = this.dUTENTE.fetchAllUtenti();
		// Only the first row of the user table is read. All later getXxx calls on this cursor
		// depend on this move having placed it on a row.
		cursor.moveToNext();
		// These are the values currently stored. If none of the level branches below matches, they
		// are written back unchanged and the screen shows only its layout defaults.
		int LivelloGioco = cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO"));
		int LivelloGiocoSegnalato = cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO"));

		// predispongo il video da fare partire
		this.vv = (VideoView) this.findViewById(R.id.vv);
		// VideoView is a SurfaceView. This puts its surface above the window so the video is drawn
		// over the rest of the layout.
		this.vv.setZOrderOnTop(true);
		// il primo flag segnala se è stato riscontrato il totale da incassare
		this.bGotSomething = false;
		// LEVEL 1.
		if (MainActivity.UtenteLivelloGioco == 0 && (MainActivity.UtenteSoldi - MainActivity.UtenteDebito) > 100000) {
			// Aggiorna utente
			// Al giocatore hanno chiesto di portare 100.000 dollari di controvalore.
			// Ha portato un numero maggiore, anche se è diverso per continente.
			// Posso tranquillamente incrementare il rispettivo livello utente.
			// hai superato il livello 1! ora puoi portare
			this.vv.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.level1_clip));
			// Branches alternate by level. Even levels (0, 2, 4) compare net money (UtenteSoldi
			// minus UtenteDebito) with a strict >, and odd levels (1, 3, 5) need every continent
			// to reach its resource target with >=. Example: 150000 money and 40000 debt gives
			// 110000, which is over 100000, so the player goes from 0 to 1. A net of exactly
			// 100000 does not pass.
			this.imageContinents.setImageResource(R.drawable.continentstarget);
			// Posso tranquillamente incrementare il rispettivo livello utente
			LivelloGioco = 1;
			LivelloGiocoSegnalato = 1;
			// segnala che abbiamo un totale da incassare
			this.bGotSomething = true;
			// Google game services - salvo il flag dell'achivements
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			editor.putBoolean("achievement_collect_100000_to_win_level_1.", true);
			// apply() exists only from API 9. Older devices fall back to the blocking commit().
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) { // 9
				editor.apply();
				// Le preferenze aggiornate sono salvate in modo asincrono
			} else {
				editor.commit(); // Le preferenze aggiornate sono salvate in modo sincrono
			} // end if-else
			// The flag is put before this load is issued. apply() updates the in-memory
			// preferences at once, so a reader in the same process sees the new value even before
			// the disk write ends.
			Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());
		} else if (MainActivity.UtenteLivelloGioco == 1 && // Primo -> Secondo
				MainActivity.SoldiNA >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_1_NA)
				&& MainActivity.SoldiEU >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_1_EU)
				&& MainActivity.SoldiAS >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_1_AS)
				&& MainActivity.SoldiAF >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_1_AF)
				&& MainActivity.SoldiSA >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_1_SA)
				&& MainActivity.SoldiOC >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_1_OC)) {
			// messaggio
			LivelloGioco = 2;
			// Both level fields always move together. The branch test reads
			// MainActivity.UtenteLivelloGioco, while the stored row gets these locals.
			LivelloGiocoSegnalato = 2;
			this.imageContinents.setImageResource(R.drawable.winner);
			this.sText2.setVisibility(View.GONE);
			this.vv.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.continents_goal_clip));
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			editor.putBoolean("achievement_reach_continents_level_1.", true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) { // 9
				editor.apply();
				// Le preferenze aggiornate sono salvate in modo asincrono
			} else {
				editor.commit();// Le preferenze aggiornate sono salvate in modo sincrono
			} // end if-else
			Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());

		} else if (MainActivity.UtenteLivelloGioco == 2 && // Secondo -> Terzo
				(MainActivity.UtenteSoldi - MainActivity.UtenteDebito) > 1000000) {
			// Al giocatore hanno chiesto di portare 1.000.000 dollari di controvalore. Ha
			// portato un numero maggiore, anche se è diverso per continente.
			// Posso tranquillamente incrementare il rispettivo livello utente.
			// hai superato il livello 2! ora puoi passare al livello 3 se vuoi
			this.vv.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.level3_clip));
			// Only this branch and the 0 to 1 branch set bGotSomething, and that flag is what
			// makes Keep Playing open You_got.
			this.imageContinents.setImageResource(R.drawable.continentstarget);
			LivelloGioco = 3;
			LivelloGiocoSegnalato = 3;
			// segnala che abbiamo un totale da incassare
			this.bGotSomething = true;
			// Google game services - salvo il flag dell'achivements
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			editor.putBoolean("achievement_collect_1000000_to_get_level_2.", true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) { // 9
				editor.apply(); // Le preferenze aggiornate sono salvate in modo asincrono
			} else {
				editor.commit(); // Le preferenze aggiornate sono salvate in modo sincrono
			} // end if-else
			Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());
		} else if (MainActivity.UtenteLivelloGioco == 3
				&& MainActivity.SoldiNA >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_2_NA)
				&& MainActivity.SoldiEU >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_2_EU)
				&& MainActivity.SoldiAS >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_2_AS)
				&& MainActivity.SoldiAF >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_2_AF)
				&& MainActivity.SoldiSA >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_2_SA)
				&& MainActivity.SoldiOC >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_2_OC)) {
			LivelloGioco = 4;
			LivelloGiocoSegnalato = 4;
			this.imageContinents.setImageResource(R.drawable.winner1);
			this.vv.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.continents_goal_clip));
			// nascondo lo sText2
			this.sText2.setVisibility(View.GONE);
			// Google game services - salvo il flag dell'achivements
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			editor.putBoolean("achievement_reach_continents_level_2.", true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) { // 9
				editor.apply(); // Le preferenze aggiornate sono salvate in modo asincrono
			} else {
				editor.commit(); // Le preferenze aggiornate sono salvate in modo sincrono
			} // end if-else
			Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());
		} else if (MainActivity.UtenteLivelloGioco == 4 &&
		// Quarto > Quinto
				(MainActivity.UtenteSoldi - MainActivity.UtenteDebito) > 2000000) {
			this.vv.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.level5_clip));
			this.imageContinents.setImageResource(R.drawable.continentstarget);
			// This branch leaves bGotSomething false, so Keep Playing just closes the screen.
			LivelloGioco = 5;
			LivelloGiocoSegnalato = 5;
			// Google game services - salvo il flag dell'achivements
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			editor.putBoolean("achievement_collect_2000000_to_get_level_3.", true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) { // 9
				editor.apply(); // Le preferenze aggiornate sono salvate in modo asincrono
			} else {
				editor.commit(); // Le preferenze aggiornate sono salvate in modo sincrono
			} // end if-else
			Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());
		} else if ((MainActivity.UtenteLivelloGioco == 5) && // ultimo livello.
				(MainActivity.SoldiNA >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_3_NA)
						&& MainActivity.SoldiEU >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_3_EU)
						&& MainActivity.SoldiAS >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_3_AS)
						&& MainActivity.SoldiAF >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_3_AF)
						&& MainActivity.SoldiSA >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_3_SA)
						&& MainActivity.SoldiOC >= MainActivity.getContextMain().getResources().getInteger(R.integer.Obbiettivo_liv_3_OC))) {
			// Reaching level 6 hides the continent image and the second text. The else branch
			// further down replaces the first text as well.
			this.vv.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.final_level_clip));
			this.imageContinents.setVisibility(View.GONE);
			this.sText2.setVisibility(View.GONE);
			// Level 6 is the last one. No branch tests UtenteLivelloGioco == 6, so this screen
			// never raises the level beyond it.
			LivelloGioco = 6;
			LivelloGiocoSegnalato = 6;
			// Google game services - salvo il flag dell'achivements
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			editor.putBoolean("achievement_reach_continents_level_3.", true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) { // 9
				editor.apply(); // Le preferenze aggiornate sono salvate in modo asincrono
			} else {
				editor.commit(); // Le preferenze aggiornate sono salvate in modo sincrono
			} // end if-else
			Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());
		} // end if-else if
			// Faccio partire il video
		this.vv.start();
		// Touching the video starts it again. Returning false lets the touch continue to other
		// handlers.
		this.vv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				You_won.this.vv.start();
				return false;
			} // end 'onTouch'
		}); // end 'vv.setOnTouchListener'
		// Aggiorno l'utente;
		this.dUTENTE.updateUtente(cursor.getInt(cursor.getColumnIndex("SOLDI")),
				cursor.getInt(cursor.getColumnIndex("LIVELLO")),
				cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
				cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
				cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
				cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
				cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
				cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
				cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
				cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
				cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
				cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
				cursor.getInt(cursor.getColumnIndex("PREMIUM")), LivelloGioco, LivelloGiocoSegnalato,
				cursor.getInt(cursor.getColumnIndex("DEBT")),
				cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
				cursor.getString(cursor.getColumnIndex("LANGUAGE")));
		// The cursor stays open until after updateUtente, because every column except the two
		// level fields is copied from this row to rewrite it.
		cursor.close();
		this.dUTENTE.close();
		// Carico le statistiche del livello raggiunto, se il livello e' il sesto non le modifico
		if (LivelloGioco <= 5) {
			// Targets are loaded for level pairs, as Opzioni does: 0-1 level 1, 2-3 level 2 and
			// 4-5 level 3.
			switch (LivelloGioco) {
			case 0: case 1:
				// Carico i valori degli obbiettivi sui continenti
				this.obbiettivo_NA = this.getResources().getInteger(R.integer.Obbiettivo_liv_1_NA);
				this.obbiettivo_EU = this.getResources().getInteger(R.integer.Obbiettivo_liv_1_EU);
				this.obbiettivo_AS = this.getResources().getInteger(R.integer.Obbiettivo_liv_1_AS);
				this.obbiettivo_AF = this.getResources().getInteger(R.integer.Obbiettivo_liv_1_AF);
				this.obbiettivo_SA = this.getResources().getInteger(R.integer.Obbiettivo_liv_1_SA);
				this.obbiettivo_OC = this.getResources().getInteger(R.integer.Obbiettivo_liv_1_OC);
				break;
			case 2: case 3:
				// Carico i valori degli obbiettivi sui continenti
				this.obbiettivo_NA = this.getResources().getInteger(R.integer.Obbiettivo_liv_2_NA);
				this.obbiettivo_EU = this.getResources().getInteger(R.integer.Obbiettivo_liv_2_EU);
				this.obbiettivo_AS = this.getResources().getInteger(R.integer.Obbiettivo_liv_2_AS);
				this.obbiettivo_AF = this.getResources().getInteger(R.integer.Obbiettivo_liv_2_AF);
				this.obbiettivo_SA = this.getResources().getInteger(R.integer.Obbiettivo_liv_2_SA);
				this.obbiettivo_OC = this.getResources().getInteger(R.integer.Obbiettivo_liv_2_OC);
				break;
			case 4: case 5: // Terzo Livello
				// Carico i valori degli obbiettivi sui continenti
				this.obbiettivo_NA = this.getResources().getInteger(R.integer.Obbiettivo_liv_3_NA);
				this.obbiettivo_EU = this.getResources().getInteger(R.integer.Obbiettivo_liv_3_EU);
				this.obbiettivo_AS = this.getResources().getInteger(R.integer.Obbiettivo_liv_3_AS);
				this.obbiettivo_AF = this.getResources().getInteger(R.integer.Obbiettivo_liv_3_AF);
				this.obbiettivo_SA = this.getResources().getInteger(R.integer.Obbiettivo_liv_3_SA);
				this.obbiettivo_OC = this.getResources().getInteger(R.integer.Obbiettivo_liv_3_OC);
				break;
			} // end switch
			// Salvo i dati, aggiornando le statistiche del livello raggiunto
			this.DStatistiche.open();
			cursor = this.DStatistiche.fetchAllStatistiche();
			try {
				// Each statistics row keeps its own SOLDI and gets the target of its continent
				// code. Rows with a code other than the six listed are left untouched.
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("NA")) {
							this.DStatistiche.updateStatistica(
									cursor.getString(cursor.getColumnIndex("CONTINENTE")),
									cursor.getDouble(cursor.getColumnIndex("SOLDI")), this.obbiettivo_NA);
						} // end if
						if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("SA")) {
							this.DStatistiche.updateStatistica(
									cursor.getString(cursor.getColumnIndex("CONTINENTE")),
									cursor.getDouble(cursor.getColumnIndex("SOLDI")), this.obbiettivo_SA);
						} // end if
						if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("AF")) {
							this.DStatistiche.updateStatistica(
									cursor.getString(cursor.getColumnIndex("CONTINENTE")),
									cursor.getDouble(cursor.getColumnIndex("SOLDI")), this.obbiettivo_AF);
						} // end if
						if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("EU")) {
							this.DStatistiche.updateStatistica(
									cursor.getString(cursor.getColumnIndex("CONTINENTE")),
									cursor.getDouble(cursor.getColumnIndex("SOLDI")), this.obbiettivo_EU);
						} // end if
						if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("OC")) {
							this.DStatistiche.updateStatistica(
									cursor.getString(cursor.getColumnIndex("CONTINENTE")),
									cursor.getDouble(cursor.getColumnIndex("SOLDI")), this.obbiettivo_OC);
						} // end if
						if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("AS")) {
							this.DStatistiche.updateStatistica(
									cursor.getString(cursor.getColumnIndex("CONTINENTE")),
									cursor.getDouble(cursor.getColumnIndex("SOLDI")), this.obbiettivo_AS);
						} // end if
					} // end while
				} // end if
			} finally {
				// The finally block closes the cursor even if an update throws.
				// DStatistiche.close() after it does not run in that case.
				cursor.close();
			} // end try-finally
			this.DStatistiche.close();
		} else { // è il sesto livello
			// This else is reached only when LivelloGioco is above 5.
			this.sText2.setVisibility(View.GONE);
			// modifico l'sText1
			this.sText1.setText(R.string.MaxLevel);
		} // end if-else
		// Keep Playing opens You_got only when a money branch set bGotSomething. In every case it
		// then closes this screen.
		this.buttonKeepPlaying.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Se abbiamo ottenuto qualcosa mostriamo You_got
				if (You_won.this.bGotSomething) {
					Intent intent = new Intent(You_won.this.getApplicationContext(), You_got.class);
					MainActivity.getContextMain().startActivity(intent);
				} // end if
				You_won.this.finish();
			}// end onClick
		});// end buttonKeepPlaying.setOnClickListener
		// New Game opens Accesso and closes this screen.
		this.buttonNewGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(You_won.this.getApplicationContext(), com.meltabex.Accesso.class);
				MainActivity.getContextMain().startActivity(intent);
				You_won.this.finish();
			}// end onClick
		});// end buttonNewGame.setOnClickListener
	}// end onCreate

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This runs only when the activity handles orientation changes itself instead of being
		// recreated. The layout direction is switched by hand: vertical in portrait, horizontal in
		// landscape.
		if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) && (this.won_layout != null)) {
			this.won_layout.setOrientation(LinearLayout.VERTICAL);
		} // end if
		if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) && (this.won_layout != null)) {
			this.won_layout.setOrientation(LinearLayout.HORIZONTAL);
		} // end if
	} // end 'onConfigurationChanged'
} // end 'You_won' Class
