/*
 * Runs a background loop that advances a game stored in several database tables and reports each
 * change to the UI as a Handler Message whose Bundle keys name the kind of change. A pass does
 * work only while MyApplication reports a visible activity, no sale or event screen or event check
 * is running and events are enabled. It then counts plantations, plants, labs, routes and
 * warehouses, marks grown plants as flowered and reports finished routes. After the tutorial,
 * timers started on the first pass decide when controllaVendite may create a purchase order and
 * cancel overdue ones, and when controllaEventi rolls a random event. The constructor must run
 * before the static controllaVendite, since it sets the shared handler, price range and delivery
 * limits.
 */
package com.meltabex.util;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltabex.Eventi;
import com.meltabex.MainActivity;
import com.meltabex.OfflineMessage;
import com.meltabex.R;
import com.meltabex.Show_Sale;
import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Inventario;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Utente;
import com.meltabex.utils.Util;

import java.util.Calendar;
import java.util.Random;

/**
 * The instance fields hold the DAOs used by run() and controllaEventi. The static fields are
 * shared with the static controllaVendite and persist across instances, since the constructor only
 * narrows the price range and never resets it.
 */
public class thread_fioritura extends Thread {
	private D_Piantagioni dPIANTAGIONI;
	private D_Ordini dORDINI;
	private D_Percorsi dPERCORSI;
	private D_Eventi dEVENTI;
	private D_Lab dLAB;
	private D_Magazzino dMAGAZZINI;
	private D_Utente dUTENTI;
	private Cursor cursor;
	private Cursor cursor_eventi;
	/**
	 * Each constructor call replaces this handler. Every notify method and controllaVendite post
	 * through it, so an instance must have been built first.
	 */
	private static Handler handler;
	/**
	 * Price bounds derived from the inventory in the constructor. A value of 0 means no row with a
	 * positive quantity has been seen yet.
	 */
	static int prezzoKgMinimo = 0;
	static int prezzoKgMassimo = 0;
	/**
	 * Read from integer resources in the constructor and added to currentTimeMillis, so they are
	 * milliseconds.
	 */
	static int tempoMinimoConsegna = 0;
	static int tempoMassimoConsegna = 0;
	/**
	 * Compared with a delay in milliseconds in the overdue-order scan of controllaVendite.
	 */
	static int Tempo_massimo_ritardo_ordine = 0;
	/**
	 * Both round counters advance once per controllaVendite call and wrap from 11 back to 1, so
	 * each runs 1 to 10. The first picks which event query runs; the second picks new order versus
	 * reorder and how the destination is chosen.
	 */
	static int nGiroControlloVendita = 0;
	static int nGiroRiordino = 0;
	/**
	 * Starts at 0; the constructor sets -1 when more than 20 orders are stored. While it is not
	 * -1, each new order raises it by one and draws among that many nearest nations, so early
	 * destinations stay close.
	 */
	static int MaxNazioni = 0;
	/**
	 * Refreshed at the start of every active pass in run(), and again for each event row in
	 * controllaEventi.
	 */
	int NRpiantagioni_indoor, NRpiantagioni_outdoor, NRlaboratori, NRmagazzini, NRpercorsi, NRPianteIndoor, NRPianteOutdoor, NRPiante, NRrivali;
	/**
	 * Millisecond timestamps of the last sale check, event check and map refresh.
	 * UltimoControlloEventiVendita at 0 means the timers have not been started.
	 */
	long UltimoControlloEventiVendita, UltimoControlloEventiEventi, UltimoRefreshPercorsi;
	Boolean bForzaAggiornaMappa = false;
	boolean evento_successo;
	Random random_succede, random_bene_male;
	int soldi;
	private D_Inventario dINVENTARIO;
	static Util xUtil;
	/**
	 * True while controllaEventi runs; run() skips its work while this is set.
	 */
	boolean bControlloEventiInCorso;

	// questa riga va posta a true per il test degli eventi (non va mai in prod a true)
	boolean bDebugEventi=false;
	// questa variabile identifica il giro di debug degli eventi
	int iEventoInDebug=-1;
	// per ogni giro di debug degli eventi produce prima un evento brutto e al
	// giro successivo un evento bello
	boolean bDebugEventiGood;
	// gestione del controllo dell'evento
	boolean procedi;
	String latitudine;
	String longitudine; 
	String tipo_vendita;
	String citta;
	String nazione; 
	String countrycode; 

	/**
	 * Each DAO is opened only around its own query and closed right after. The DAO objects are
	 * kept for run() and the helper methods.
	 */
	public thread_fioritura(Handler _handler) {
		xUtil = new Util();
		dEVENTI = new D_Eventi(MainActivity.getContextMain());
		dPIANTAGIONI = new D_Piantagioni(MainActivity.getContextMain());
		dORDINI = new D_Ordini(MainActivity.getContextMain());
		dPERCORSI = new D_Percorsi(MainActivity.getContextMain());
		dLAB = new D_Lab(MainActivity.getContextMain());
		dMAGAZZINI = new D_Magazzino(MainActivity.getContextMain());
		dUTENTI = new D_Utente(MainActivity.getContextMain());
		dINVENTARIO = new D_Inventario(MainActivity.getContextMain());
		
		dINVENTARIO.open();
		Cursor cursorInventario = dINVENTARIO.fetchAllInventario();
		while (cursorInventario.moveToNext()) {
			int wQta = cursorInventario.getInt(cursorInventario.getColumnIndex("QTA"));
			if (wQta > 0) {
				int wValore = cursorInventario.getInt(cursorInventario.getColumnIndex("VALORE"));
				// Integer division runs before the multiply. VALORE 250 with QTA 100 gives 250 /
				// 100 = 2, then 2 * 10 = 20, so the fraction is dropped.
				int wPrezzo = wValore / wQta * 10;
				// 0 counts as unset, so the first row with a positive quantity seeds both bounds.
				// Rows with QTA 0 are skipped, which also avoids dividing by zero.
				if (prezzoKgMinimo == 0 || prezzoKgMinimo > wPrezzo) {
					prezzoKgMinimo = wPrezzo;
				}
				if (prezzoKgMassimo == 0 || prezzoKgMassimo < wPrezzo) {
					prezzoKgMassimo = wPrezzo;
				}
			}
		}
		cursorInventario.close();
		dINVENTARIO.close();
		
		tempoMinimoConsegna = MainActivity.getContextMain().getResources().getInteger(R.integer.Tempo_Minimo_Consegna);
		tempoMassimoConsegna = MainActivity.getContextMain().getResources().getInteger(R.integer.Tempo_Massimo_Consegna);
		Tempo_massimo_ritardo_ordine = MainActivity.getContextMain().getResources().getInteger(R.integer.Tempo_massimo_ritardo_ordine);
		
		handler = _handler;
		
		dORDINI.open();
		Cursor cursorOrdini = dORDINI.fetchOrdini();
		// More than 20 stored orders turn off the nearest-nations rule in controllaVendite by
		// setting MaxNazioni to -1. With 20 or fewer it keeps its current static value.
		if (cursorOrdini.getCount() > 20) {
			MaxNazioni = -1;
		}
		cursorOrdini.close();
		dORDINI.close();
	}
	@Override
	public void run() {
		//il try catch evita che un'eccezione non prevista fermi il thread

		while (!MainActivity.bInChiusura) {
			try {
				// When the pass is skipped it waits 500 ms here, plus the 2000 ms in finally.
				if (MyApplication.isActivityVisible() && !Show_Sale.bIsRunning && !Eventi.bIsRunning && !bControlloEventiInCorso && MainActivity.eventsEnabled()) {
					dPIANTAGIONI.open();
					// Each cursor is opened only to read getCount. contaEChiudi closes it, so no
					// cursor stays open across passes.
					NRpiantagioni_outdoor = contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoor("Outdoor"));
					NRpiantagioni_indoor = contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoor("Indoor"));
					NRPianteIndoor = contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoorConPiante("Indoor"));
					NRPianteOutdoor = contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoorConPiante("Outdoor"));
					dPIANTAGIONI.close();

					dLAB.open();
					NRlaboratori = contaEChiudi(dLAB.fetchAllLab());
					dLAB.close();

					dPERCORSI.open();
					NRpercorsi = contaEChiudi(dPERCORSI.fetchAllPercorsi());
					dPERCORSI.close();

					dMAGAZZINI.open();
					NRmagazzini = contaEChiudi(dMAGAZZINI.fetchAllMagazzino());
					dMAGAZZINI.close();

					int FrequenzaStandardVendite = MainActivity.getContextMain().getResources().getInteger(R.integer.Frequenza_Standard_Vendite);
					int FrequenzaStandardEventi = MainActivity.getContextMain().getResources().getInteger(R.integer.Frequenza_Standard_Eventi);

					//Controllo se ci sono piante sufficientemente vecchie per un raccolto
					if ((NRPianteIndoor + NRPianteOutdoor) > 0)
						AggiornaFiorituraPiante();

					//Controllo se ci sono percorsi da completare
					if (NRpercorsi > 0)
						controllaPercorsi();

					//Se l'utente non ha finito il tutorial, niente eventi casuali
					if (MainActivity.UtenteTutorialFlag >= 99) {
						bForzaAggiornaMappa = false;
						if (UltimoControlloEventiVendita == 0) {
							// al primo giro avvio i timer, i controlli partono dai giri successivi
							UltimoControlloEventiVendita = System.currentTimeMillis();
							UltimoControlloEventiEventi = System.currentTimeMillis();
							UltimoRefreshPercorsi = System.currentTimeMillis();
						} else if (MainActivity.eventsEnabled() || MainActivity.UtenteJailTime > 0) {
							//Trascorso l'intervallo delle vendite, controllo se ci sono richieste di acquisto
							//Control sales only if not in jail
							if (MainActivity.UtenteJailTime <= 0 &&
								System.currentTimeMillis() > UltimoControlloEventiVendita  + 2000 + FrequenzaStandardVendite - ((MainActivity.UtenteFrequenzaOrdini * FrequenzaStandardVendite) / 100) &&
								!MainActivity.isActivityOpen("Show_Sale")) {
								// The sale interval is 2000 + F minus UtenteFrequenzaOrdini
								// percent of F. With F = 60000 and frequency 25, that is 2000 +
								// 60000 - 15000 = 47000 ms; a frequency of 100 leaves 2000 ms. No
								// sales are checked while jail time is positive. The timer
								// restarts even when no warehouse exists.
								System.gc();
								UltimoControlloEventiVendita = System.currentTimeMillis();
								if (NRmagazzini > 0)
									controllaVendite(false);
							}
							
							//Ogni volta che il tempo annunciato previsto per gli eventi trascorre, controllo se cè qualche evento
							if (bDebugEventi || System.currentTimeMillis() > UltimoControlloEventiEventi  + 2000 + FrequenzaStandardEventi - ((MainActivity.UtenteFrequenzaEventi * FrequenzaStandardEventi) / 100)) {
								// The event interval uses the same formula with
								// UtenteFrequenzaEventi. bDebugEventi bypasses it, so debug runs a
								// check on every pass. An event needs at least one warehouse and
								// one plantation.
								System.gc();
								UltimoControlloEventiEventi = System.currentTimeMillis();
								if (NRmagazzini > 0 && (NRpiantagioni_outdoor + NRpiantagioni_indoor) > 0)
										controllaEventi();
							}
						}		
					}
				} else {
					Thread.sleep(500);
				}
			} catch (Exception e) {
				// An exception ends only the current pass. The loop waits 5000 ms here and 2000 ms
				// more in finally, then retries, so the thread keeps running.
				e.printStackTrace();
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			finally {
				try {
					// Every pass ends with this 2000 ms pause, which sets the shortest loop
					// period.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * STATUS is F with 0 minutes when flowered, or S with the minutes left, capped at 10 by the
	 * caller.
	 */
	private void notifyFioritura(int id, String stato, int MinutiMancantiAllaFioritura) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();       
		b.putInt("PLANTATION", id);
		b.putString("STATUS", stato);
		b.putInt("MINUTES", MinutiMancantiAllaFioritura);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	/**
	 * Sends only the route id, under the keys Percorso and ID; notifyOrdineAnnullato follows the
	 * same pattern with OrdineAnnullato.
	 */
	private void notifyPercorso(int id) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();       
		b.putInt("Percorso", id);
		b.putInt("ID", id);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	/**
	 * It is static because the static controllaVendite calls it, and it uses the handler set by a
	 * constructor.
	 */
	private static void notifyOrdineAnnullato(int id) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();       
		b.putInt("OrdineAnnullato", id);
		b.putInt("ID", id);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * The callers in this class pass esito as B or M, the outcome chosen in controllaEventi.
	 */
	private void notifyevento(String nome_evento, String esito) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();       
		b.putString("evento", nome_evento);
		b.putString("esito", esito);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * Scans plantations in state S and either marks them flowered or updates their stored minutes
	 * left, then may ask the map to refresh.
	 */
	public void AggiornaFiorituraPiante(){
		dPIANTAGIONI.open();
		cursor = dPIANTAGIONI.fetchPiantagioniByStato("S");
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// Minutes left = (DATA_SEMINA + TEMPO_FIORITURA - now) / 60000, truncated. Sown at
				// T with 3600000 ms to flower and checked at T + 1500000, this gives 2100000 /
				// 60000 = 35. Under a minute left truncates to 0, so the plant already counts as
				// flowered.
				int MinutiMancantiAllaFioritura = (int)   ((cursor.getLong(cursor.getColumnIndex("DATA_SEMINA")) + cursor.getLong(cursor.getColumnIndex("TEMPO_FIORITURA")) - Calendar.getInstance().getTimeInMillis()) /60000); // in minuti
				if (MinutiMancantiAllaFioritura  < 0)
					MinutiMancantiAllaFioritura  = 0;
				// On flowering the whole row is rewritten with state F and 0 minutes left, then F
				// is reported.
				if (MinutiMancantiAllaFioritura <= 0) {
					dPIANTAGIONI.updatePiantagione(cursor.getString(cursor.getColumnIndex("CODICE")),
							cursor.getString(cursor.getColumnIndex("TIPO")),
							cursor.getString(cursor.getColumnIndex("LATITUDINE")),
							cursor.getString(cursor.getColumnIndex("LONGITUDINE")),
							cursor.getString(cursor.getColumnIndex("CITTA")),
							cursor.getString(cursor.getColumnIndex("NAZIONE")),
							cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),
							"F",
							cursor.getString(cursor.getColumnIndex("SERRA")),
							cursor.getString(cursor.getColumnIndex("ACQUA")),
							cursor.getString(cursor.getColumnIndex("LUCE")),
							cursor.getInt(cursor.getColumnIndex("RISCHIO")),
							cursor.getString(cursor.getColumnIndex("NOMEPIANTA")),
							cursor.getInt(cursor.getColumnIndex("QTA")),
							cursor.getInt(cursor.getColumnIndex("VALORE")),
							cursor.getLong(cursor.getColumnIndex("TEMPO_FIORITURA")),
							cursor.getLong(cursor.getColumnIndex("DATA_SEMINA")),
							0);
					notifyFioritura(cursor.getInt(cursor.getColumnIndex("ID")), "F",0);
				} else 
					if (cursor.getInt(cursor.getColumnIndex("TEMPO_MANCANTE"))  != MinutiMancantiAllaFioritura) {
						dPIANTAGIONI.updatePiantagione(cursor.getString(cursor.getColumnIndex("CODICE")),
								cursor.getString(cursor.getColumnIndex("TIPO")),
								cursor.getString(cursor.getColumnIndex("LATITUDINE")),
								cursor.getString(cursor.getColumnIndex("LONGITUDINE")),
								cursor.getString(cursor.getColumnIndex("CITTA")),
								cursor.getString(cursor.getColumnIndex("NAZIONE")),
								cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),
								cursor.getString(cursor.getColumnIndex("STATO")),
								cursor.getString(cursor.getColumnIndex("SERRA")),
								cursor.getString(cursor.getColumnIndex("ACQUA")),
								cursor.getString(cursor.getColumnIndex("LUCE")),
								cursor.getInt(cursor.getColumnIndex("RISCHIO")),
								cursor.getString(cursor.getColumnIndex("NOMEPIANTA")),
								cursor.getInt(cursor.getColumnIndex("QTA")),
								cursor.getInt(cursor.getColumnIndex("VALORE")),
								cursor.getLong(cursor.getColumnIndex("TEMPO_FIORITURA")),
								cursor.getLong(cursor.getColumnIndex("DATA_SEMINA")),
								MinutiMancantiAllaFioritura);
						// The reported minutes are capped: 35 left is sent as 10, while 7 is sent
						// as 7.
						if (MinutiMancantiAllaFioritura < 10)
							notifyFioritura(cursor.getInt(cursor.getColumnIndex("ID")), "S", MinutiMancantiAllaFioritura);
						else
							notifyFioritura(cursor.getInt(cursor.getColumnIndex("ID")), "S", 10);
					}
			}

		}
		cursor.close();
		dPIANTAGIONI.close();

		//Se gli eventi sono disabilitati non imposto le ricerche sulla mappa
		if (MainActivity.eventsEnabled()) {			
			// The map refresh request goes out at most once every 10 s. Before run() starts the
			// timers, UltimoRefreshPercorsi is 0, so the first call sends it at once.
			if ((Calendar.getInstance().getTimeInMillis() - UltimoRefreshPercorsi) > 10000) {
				UltimoRefreshPercorsi =  Calendar.getInstance().getTimeInMillis();
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("AggiornaMappa", "ROUTE");
				msg.setData(b);
				handler.sendMessage(msg);	
			}
		}
	}

	/**
	 * bForzaVendita true skips the probability roll and the rival-area check. The method builds
	 * its own DAOs and returns the new order id, or 0 if none was made. After the order step,
	 * whatever its result, it cancels overdue orders.
	 */
	public static int controllaVendite(Boolean bForzaVendita) {
		
		Cursor cursor_eventi = null;
		int RandomQtaOrdinata, RandomPrezzo;
		int ProbabilitaEvento;
		String latitudine = "";
		String longitudine= "";
		int retVal = 0;
		
		D_Eventi dEVENTI = new D_Eventi(MainActivity.getContextMain());
		D_Lab dLAB = new D_Lab(MainActivity.getContextMain());
		D_Ordini dORDINI = new D_Ordini(MainActivity.getContextMain());
		D_Nazioni dNAZIONI = new D_Nazioni(MainActivity.getContextMain());
		D_Magazzino dMAGAZZINI = new D_Magazzino(MainActivity.getContextMain()); 

		dEVENTI.open();
		nGiroControlloVendita++;
		if (nGiroControlloVendita >10) nGiroControlloVendita = 1;

		// Round to event filter: rounds 1 and 10 use no code, 2, 4 and 7 use 24, 3, 6 and 8 use
		// 25, 5 uses 26 and 9 uses 27. Over ten calls, codes 24 and 25 each come up three times.
		switch (nGiroControlloVendita) {
		case 1:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE();
			break;
		case 2:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE("24");
			break;
		case 3:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE("25");
			break;
		case 4:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE("24");
			break;
		case 5:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE("26");
			break;
		case 6:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE("25");
			break;
		case 7:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE("24");
			break;
		case 8:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE("25");
			break;
		case 9:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE("27");
			break;
		case 10:
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMVENDITE();
			break;				
		}
		Boolean evento_successo = false;
		Random random_succede;
		String tipo_vendita = null;

		nGiroRiordino++;
		if (nGiroRiordino >10) nGiroRiordino = 1;
		try
		{
			// Only the first row's CODICE sets quantity, price and tipo_vendita. A code other than
			// 24 to 27 leaves both at 0 and tipo_vendita null; the minimums applied later raise
			// quantity and price.
			if (cursor_eventi.getCount() > 0) {
				cursor_eventi.moveToNext();
				RandomQtaOrdinata = 0;
				RandomPrezzo = 0;
				random_succede = new Random();
				random_succede.setSeed(System.currentTimeMillis());

				if (cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")).equals("24")) {
					tipo_vendita = "FIDATA";
					RandomQtaOrdinata =  random_succede.nextInt((MainActivity.getContextMain().getResources().getInteger(R.integer.Qta_massima_ordini) / 10));
					// Quantity is drawn from 0 up to a tenth of Qta_massima_ordini, and price from
					// 0 up to 80% of prezzoKgMassimo. When a price bound here or below works out
					// to 0, nextInt throws IllegalArgumentException; the empty catch below absorbs
					// it, so no order is made on that call.
					RandomPrezzo =  random_succede.nextInt((int)(prezzoKgMassimo * 0.8));
				}

				//qui faccio in modo che la quanit&agrave; e il prezzo cambin  
				if (cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")).equals("25")) {
					RandomQtaOrdinata =  random_succede.nextInt((MainActivity.getContextMain().getResources().getInteger(R.integer.Qta_massima_ordini) / 20));
					RandomPrezzo =  random_succede.nextInt(prezzoKgMassimo);
					// Price is drawn below the maximum and then raised to at least half of it.
					// With prezzoKgMassimo 100, a draw of 30 becomes 50, so the range is 50 to 99.
					if (RandomPrezzo < prezzoKgMassimo / 2) RandomPrezzo = prezzoKgMassimo / 2;
					tipo_vendita = "NOFIDATA";
				}
				if (cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")).equals("26")) {
					// The quantity bound is the full Qta_massima_ordini, not a fraction of it.
					RandomQtaOrdinata =  random_succede.nextInt(MainActivity.getContextMain().getResources().getInteger(R.integer.Qta_massima_ordini));
					RandomPrezzo =  random_succede.nextInt(prezzoKgMassimo);
					if (RandomPrezzo < prezzoKgMassimo / 2) RandomPrezzo = prezzoKgMassimo / 2;
					tipo_vendita = "PARTY";
				}
				if (cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")).equals("27")) {
					RandomQtaOrdinata =  random_succede.nextInt((MainActivity.getContextMain().getResources().getInteger(R.integer.Qta_massima_ordini) / 10));
					RandomPrezzo =  random_succede.nextInt((int)(prezzoKgMassimo * 0.4));
					// The bound is 40% of the maximum but the floor is a third. With a maximum of
					// 100, draws from 0 to 39 are raised to at least 33, so the price falls
					// between 33 and 39.
					if (RandomPrezzo < prezzoKgMassimo / 3) RandomPrezzo = prezzoKgMassimo / 3;
					tipo_vendita = "POLITICO";
				}
				
				//Modificatore dei prezzi in base al livello di gioco
				// Al crescere del livello il moltiplicatore del prezzo si riduce
				switch (MainActivity.UtenteLivelloGioco) {
				// A price of 40 becomes 120 at levels 0 and 1, 80 at levels 2 and 3, and stays 40
				// above that. The multiplier applies before the prezzoKgMinimo floor.
				case 0: RandomPrezzo = RandomPrezzo * 3; break;
				case 1: RandomPrezzo = RandomPrezzo * 3; break;
				case 2: RandomPrezzo = RandomPrezzo * 2; break;
				case 3: RandomPrezzo = RandomPrezzo * 2; break;
				default: RandomPrezzo = RandomPrezzo * 1; break;	
				}

				// tempo consegna in range
				int RandomTempo =  random_succede.nextInt(tempoMassimoConsegna);
				// The draw lies between 0 and tempoMassimoConsegna, and every value below the
				// minimum collapses onto tempoMinimoConsegna.
				if (RandomTempo < tempoMinimoConsegna) RandomTempo = tempoMinimoConsegna;

				// Rounds 1 to 9 create a fresh order; round 10 repeats a satisfied one.
				if (nGiroRiordino <=9) {
					// Rewinds so that the first row, already read for CODICE, is tried too.
					cursor_eventi.moveToPosition(-1);   
					while ((cursor_eventi.moveToNext()) && (evento_successo == false)){
						Random random_succede1;
						random_succede1 = new Random();
						random_succede1.setSeed(System.currentTimeMillis());
						ProbabilitaEvento = cursor_eventi.getInt(cursor_eventi.getColumnIndex("PROBABILITA"));	
						
						dLAB.open();
						Cursor cursorLab = dLAB.fetchAllLab();
						if (cursorLab.getCount() > 0) {
							while (cursorLab.moveToNext()) {
								// Each lab with the booster adds 10%, rounded down and
								// compounding: 50 becomes 55 with one lab and 60 with two (55 * 10
								// / 100 = 5).
								if (cursorLab.getInt(cursorLab.getColumnIndex("ADDICTION_BOOSTER")) != 0) {
									//Addiction booster presente, aumento del 10% la probabilit di ricevere un ordine
									ProbabilitaEvento = ProbabilitaEvento + ((ProbabilitaEvento * 10) /100);
								}
							}
						}
						cursorLab.close();
						dLAB.close();
						
						// nextInt(100) yields 0 to 99, so the roll passes P + 1 times in 100 for P
						// from 0 to 99. P = 0 still passes once in a hundred, and P of 99 or more
						// always passes.
						if (bForzaVendita || (ProbabilitaEvento >= random_succede1.nextInt(100))) {
								
							//Cerco una nazione di destinazione
							dNAZIONI.open();
							// A random nation is fetched first so cursor_nazioni is open; each
							// branch below closes it before replacing it.
							Cursor cursor_nazioni = dNAZIONI.fetchRANDOMNazione();
							cursor_nazioni.moveToNext();
							//Se ho tra i parametri max nazioni destinazioni di ordini, sistemo la destinazione da magazzino
							if (MaxNazioni != -1 || nGiroRiordino == 1) {
								//prendo la destinazione tra le nazioni vicine a un magazzino
								dMAGAZZINI.open();
								// In round 1, or while MaxNazioni is not -1, the destination comes
								// from nations ordered by distance from randomly ordered
								// warehouses. The first warehouse with any nation decides.
								Cursor cursorMagazzini  = dMAGAZZINI.fetchRANDOMAllMagazzini();
								if (cursorMagazzini.getCount() > 0) {
									while (cursorMagazzini.moveToNext()) {
										cursor_nazioni.close();
										cursor_nazioni = dNAZIONI.fetchAllNazioniOrderByDistance(cursorMagazzini.getString(cursorMagazzini.getColumnIndex("LATITUDINE")), cursorMagazzini.getString(cursorMagazzini.getColumnIndex("LONGITUDINE")));
										if (cursor_nazioni.getCount() > 0) {
											//scelgo una nazione random dal risultato
											Random rndNazione = new Random();
											rndNazione.setSeed(System.currentTimeMillis());
											//se max nazioni è settato
											if (MaxNazioni != -1) {
												// MaxNazioni grows by one per order and the index is
												// drawn below it: from 0 it becomes 1 and picks the
												// nearest nation, then 2 and one of the two nearest.
												// Once the list has no more rows than MaxNazioni, -1
												// ends this; later only round 1 uses the branch,
												// with the five nearest.
												MaxNazioni++;
												cursor_nazioni.moveToPosition(rndNazione.nextInt(MaxNazioni));
												if (cursor_nazioni.getCount() <= MaxNazioni) MaxNazioni = -1;
											}
											else // altrimenti scelgo a caso il numero
												cursor_nazioni.moveToPosition(rndNazione.nextInt(5));
											latitudine = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("LATITUDINE"));
											longitudine = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("LONGITUDINE"));
											break;
										}
									}
								}
								cursorMagazzini.close();
								dMAGAZZINI.close();
							}

							// Rounds 2, 5 and 8 send the order to the country of a lab from
							// fetchRANDOMLabADDICTION, overriding the earlier location when that
							// country is found.
							if (nGiroRiordino == 2 || nGiroRiordino == 5 || nGiroRiordino == 8) {
								dLAB.open();
								cursorLab = dLAB.fetchRANDOMLabADDICTION();
								
								if (cursorLab.getCount() > 0) {
									if (cursorLab.moveToNext()) {
										cursor_nazioni.close();
										cursor_nazioni = dNAZIONI.fetchNazioneByCountryCode(cursorLab.getString(cursorLab.getColumnIndex("COUNTRY_CODE")));
										if (cursor_nazioni.getCount() > 0) {
											cursor_nazioni.moveToNext();
											latitudine = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("LATITUDINE"));
											longitudine = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("LONGITUDINE"));
										}
									}
								}
								cursorLab.close();
								dLAB.close();
							}
							
							// Coordinates start empty on every call, so a round where no branch
							// set them falls back to a random nation.
							if (latitudine.equals("") || longitudine.equals("")) {
								cursor_nazioni.close();
								cursor_nazioni = dNAZIONI.fetchRANDOMNazione();
								if (cursor_nazioni.getCount() > 0) {
									cursor_nazioni.moveToNext();
									latitudine = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("LATITUDINE"));
									longitudine = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("LONGITUDINE"));
								}
							}
							
							// Set before the rival check, so the loop stops after the first row
							// that passes the roll, even if a rival area then blocks the order.
							evento_successo = true;
							
							if (bForzaVendita || !xUtil.LocationIsInsideRivalArea(MainActivity.getContextMain(), latitudine, longitudine, true)) {
								
								//-- Quantita' e prezzo minimi --//
								int MinimoOrdinabile = MainActivity.getContextMain().getResources().getInteger(R.integer.Qta_minima_ordini);
								// The minimum quantity and the prezzoKgMinimo floor apply after
								// the level multiplier, so they set the lowest value an order can
								// have.
								if (RandomQtaOrdinata < MinimoOrdinabile) RandomQtaOrdinata = MinimoOrdinabile;
								if (RandomPrezzo < prezzoKgMinimo) RandomPrezzo = prezzoKgMinimo;
								
								String citta = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("CAPITALE"));
								String nazione = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("NAZIONE"));
								String countrycode = cursor_nazioni.getString(cursor_nazioni.getColumnIndex("COD_NAZIONE"));

								//Creo richiesta acquisto

								dORDINI.open();
								Long TempoConsegna = System.currentTimeMillis() + RandomTempo;
								// The last argument is the order's total value, quantity times
								// price: 30 units at 80 give 2400.
								dORDINI.createOrdine(latitudine, longitudine, RandomQtaOrdinata, tipo_vendita, 0, "A", TempoConsegna, citta, nazione, countrycode, (RandomQtaOrdinata * RandomPrezzo));
								dORDINI.close();

								//trovo l'id ordine estratto
								dORDINI.open();
								// The new id is read back as the latest order. If it is 0, no
								// message is sent and the method returns 0.
								Cursor cursor = dORDINI.fetchUltimoOrdine();
								int id_ordine = 0;
								if (cursor.getCount() > 0) {
									cursor.moveToNext();
									id_ordine = cursor.getInt(cursor.getColumnIndex("ID"));     
								}
								cursor.close();
								dORDINI.close();

								if (id_ordine != 0) {
									Message msg = handler.obtainMessage();
									Bundle b = new Bundle();       
									b.putString("evento", cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")));
									b.putString("VENDITA", "V");				
									retVal = id_ordine;
									b.putInt("ID_ORDINE", id_ordine);
									msg.setData(b);
									handler.sendMessage(msg);  
								}
							}
							cursor_nazioni.close();
							dNAZIONI.close();
						}
					}
				} else { //riordino al giro 10

					// Picks a satisfied order of the tipo_vendita taken from the first event row
					// and repeats it with quantity and total scaled by 1.1: 100 units for 5000
					// become 110 for 5500. This branch has no probability roll.
					dORDINI.open();
					Cursor cursorOrdini = dORDINI.fetchRANDOMOrdiniSoddisfatti(tipo_vendita);
					if (cursorOrdini.getCount() > 0) {
						if (cursorOrdini.moveToNext()) {
							if (bForzaVendita || !xUtil.LocationIsInsideRivalArea(MainActivity.getContextMain(), cursorOrdini.getString(cursorOrdini.getColumnIndex("LAT")), cursorOrdini.getString(cursorOrdini.getColumnIndex("LON")), true)) {
								//Creo richiesta acquisto

								Long TempoConsegna = System.currentTimeMillis() + RandomTempo;

								dORDINI.createOrdine(cursorOrdini.getString(cursorOrdini.getColumnIndex("LAT")), 
										             cursorOrdini.getString(cursorOrdini.getColumnIndex("LON")), 
										             cursorOrdini.getDouble(cursorOrdini.getColumnIndex("QTA")) * 1.1, 
										             cursorOrdini.getString(cursorOrdini.getColumnIndex("TIPO")), 0, "A", 
										             TempoConsegna, cursorOrdini.getString(cursorOrdini.getColumnIndex("CITTA")),
										             cursorOrdini.getString(cursorOrdini.getColumnIndex("NAZIONE")),
										             cursorOrdini.getString(cursorOrdini.getColumnIndex("COUNTRY_CODE")),
										             (cursorOrdini.getDouble(cursorOrdini.getColumnIndex("PREZZO")) * 1.1));
								
								dORDINI.open();
								Cursor cursor = dORDINI.fetchUltimoOrdine();
								int id_ordine = 0;
								if (cursor.getCount() > 0) {
									cursor.moveToNext();
									id_ordine = cursor.getInt(cursor.getColumnIndex("ID"));         
								}
								cursor.close();
								dORDINI.close();
								
								if (id_ordine != 0) {
									Message msg = handler.obtainMessage();
									Bundle b = new Bundle();       
									// The event cursor still sits on its first row, so evento
									// carries that row's CODICE.
									b.putString("evento", cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")));
									b.putString("VENDITA", "V");				
									retVal = id_ordine;
									b.putInt("ID_ORDINE", id_ordine);
									msg.setData(b);
									handler.sendMessage(msg);  
								}
							}
						}
					}
					cursorOrdini.close();
					dORDINI.close();
				}
			}}
		catch(Exception ex)
		{
		}

		// Any exception in the order step stops in the empty catch above, so these closes and the
		// overdue-order scan still run.
		cursor_eventi.close();
		dEVENTI.close();
		Boolean Vendite_successo = true; 
	
		//guarda se qualche ordine è in ritardo ed è tempo di cancellarlo
		dORDINI.open();
		Cursor cursor_ordini  = dORDINI.fetchOrdiniAperti();			
		if (cursor_ordini.getCount() > 0){
			while (cursor_ordini.moveToNext()) {
				// With a limit of 600000 ms, an order due at T is cancelled at T + 700000 but not
				// at T + 500000. Rows with a negative DATA_CONSEGNA are never cancelled here.
				if (cursor_ordini.getLong(cursor_ordini.getColumnIndex("DATA_CONSEGNA")) >= 0) {
					long RitardoOrdine = Calendar.getInstance().getTimeInMillis() - cursor_ordini.getLong(cursor_ordini.getColumnIndex("DATA_CONSEGNA"));
	
					if (RitardoOrdine > Tempo_massimo_ritardo_ordine) {
						try {
							// Quantity and value are cut to int for the text.
							String msg = xUtil.getOrderDesc(MainActivity.getContextMain(), cursor_ordini.getString(cursor_ordini.getColumnIndex("TIPO")))
												 + " " + MainActivity.getContextMain().getString(R.string.Quantity) + ": " + xUtil.intToString((int)cursor_ordini.getDouble(cursor_ordini.getColumnIndex("QTA")))
												 + MainActivity.getContextMain().getString(R.string.ValueDollar) + ": " + xUtil.intToString((int)cursor_ordini.getDouble(cursor_ordini.getColumnIndex("PREZZO"))) 
												 + "\n" + MainActivity.getContextMain().getString(R.string.Destination) + ": " + cursor_ordini.getString(cursor_ordini.getColumnIndex("CITTA")) 
												 + " (" + cursor_ordini.getString(cursor_ordini.getColumnIndex("NAZIONE")) + ")";
							// The offline message is stored before the row is set to D. A failure
							// before the update leaves the order open, so the next call tries it
							// again.
							OfflineMessage.AddOfflineMessage(MainActivity.getContextMain(), 
															 R.string.Delete_Order_Late,
															 msg,
															 cursor_ordini.getString(cursor_ordini.getColumnIndex("COUNTRY_CODE")),
															 "", 0);
							//se ordine scaduto, lo cancello
							dORDINI.updateOrdine(cursor_ordini.getInt(cursor_ordini.getColumnIndex("ID")), 
							           			 cursor_ordini.getString(cursor_ordini.getColumnIndex("LAT")), 
							           			 cursor_ordini.getString(cursor_ordini.getColumnIndex("LON")), 
							           			 cursor_ordini.getDouble(cursor_ordini.getColumnIndex("QTA")), 
							           			 cursor_ordini.getString(cursor_ordini.getColumnIndex("TIPO")), 
							           			 cursor_ordini.getInt(cursor_ordini.getColumnIndex("SODDISFATTO")), 
							           			 "D", 
							           			 cursor_ordini.getLong(cursor_ordini.getColumnIndex("DATA_CONSEGNA")), 
							           			 cursor_ordini.getString(cursor_ordini.getColumnIndex("CITTA")),
							           			 cursor_ordini.getString(cursor_ordini.getColumnIndex("NAZIONE")),
							           			 cursor_ordini.getString(cursor_ordini.getColumnIndex("COUNTRY_CODE")),
							           			 cursor_ordini.getDouble(cursor_ordini.getColumnIndex("PREZZO")));
							notifyOrdineAnnullato(cursor_ordini.getInt(cursor_ordini.getColumnIndex("ID")));
					   
						}catch (Exception ex2) {};
					}
				}
			}
		}
		cursor_ordini.close();
		dORDINI.close();
		return retVal;
	}

	/**
	 * Reports every route whose time since DATA_INVIO has reached DURATA. This method does not
	 * change the row, so a finished route is reported again on each pass while its row remains.
	 */
	private void controllaPercorsi() {
		dPERCORSI.open();
		Cursor cursor_percorsi  = dPERCORSI.fetchAllPercorsi();
		if (cursor_percorsi.getCount() > 0) {
			while (cursor_percorsi.moveToNext()){
				if ((Calendar.getInstance().getTimeInMillis() - cursor_percorsi.getLong(cursor_percorsi.getColumnIndex("DATA_INVIO"))) >= cursor_percorsi.getLong(cursor_percorsi.getColumnIndex("DURATA"))) { 
					notifyPercorso(cursor_percorsi.getInt(cursor_percorsi.getColumnIndex("ID")));
				}
			}
		}
		cursor_percorsi.close();
		dPERCORSI.close();
	}

	/**
	 * Walks randomly ordered events and adjusts each one's probability by lab and warehouse items.
	 * It rolls until one event fires, then picks a good (B) or bad (M) outcome by game level. In
	 * debug mode it instead steps through all events, one per call.
	 */
	private void controllaEventi() {
		bControlloEventiInCorso = true;
		int iAndataBeneMale;
		int ProbabilitaEvento;
		
		dEVENTI.open();
		
		if (!bDebugEventi) 
			cursor_eventi = dEVENTI.fetchAllEventiRANDOMEVENTI();
		else {
			// quando siamo in debug di eventi 
			// questa riga seleziona tutti gli eventi nel bdd
			cursor_eventi = dEVENTI.fetchAllEventi(); 
			// ci dice che evento dovrà essre analizzato 
			// a seconda del giro di debug
			// se bDebugEventiGood è true allora il debug è per trovare tutti
			// gli eventi belli, viceversa si cercano tutti quelli brutti
			if (bDebugEventiGood == true) 
				bDebugEventiGood = false;
			else {
				// Each debug event is sent first as B, then as M on the next call. Only the B call
				// advances iEventoInDebug, which climbs until it exceeds the row count and then
				// restarts at 0.
				bDebugEventiGood = true;
				// ogni giro di debug aumento di uno il numero dell'eventi da analizzare
				// se abbiamo terminato con tutti i vari riparto da 0
				if (iEventoInDebug <= cursor_eventi.getCount())
					iEventoInDebug++;
				else 
					iEventoInDebug = 0;
			}
			// In debug the loop condition never moves the cursor, so each call reads exactly this
			// row and leaves by break.
			cursor_eventi.moveToPosition(iEventoInDebug); 
		}
		
		evento_successo = false;
		if (cursor_eventi.getCount() > 0) {
			try {
				// In normal mode moveToNext runs before evento_successo is tested, so the loop
				// ends after the row that fired or when rows run out.
				while (((bDebugEventi) || (cursor_eventi.moveToNext() && evento_successo == false))){
										
					random_succede = new Random();
					random_succede.setSeed(System.currentTimeMillis());
					ProbabilitaEvento = cursor_eventi.getInt(cursor_eventi.getColumnIndex("PROBABILITA"));	
					
					String TipoEvento =  cursor_eventi.getString(cursor_eventi.getColumnIndex("TIPO"));
			
					dLAB.open();
					Cursor cursorLab = dLAB.fetchAllLab();
					if (cursorLab.getCount() > 0) {
						while (cursorLab.moveToNext()) {
							// Each matching lab cuts the probability by 10%, rounded down and
							// compounding: 50 becomes 45, then 41 (45 * 10 / 100 = 4). A lab with
							// both DEVIL and the specific item cuts only once per rule.
							if (TipoEvento.equals("AA") && ((cursorLab.getInt(cursorLab.getColumnIndex("ANIMAL_REPELLENT")) != 0) || (cursorLab.getInt(cursorLab.getColumnIndex("DEVIL")) != 0))) {
								//Animal Repellent presente, riduco del 10% la probabilit&agrave; di animali che riducano le piante
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("BA") && ((cursorLab.getInt(cursorLab.getColumnIndex("BUG_CLEAR")) != 0) || (cursorLab.getInt(cursorLab.getColumnIndex("DEVIL")) != 0))) {
								//Bug Clear presente, riduco del 10% la probabilit&agrave; di parassiti
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("CO") && ((cursorLab.getInt(cursorLab.getColumnIndex("POLICE")) != 0) || (cursorLab.getInt(cursorLab.getColumnIndex("DEVIL")) != 0))) {
								//Police presente, riduco del 10% la probabilit&agrave; di arresti
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("FU") && ((cursorLab.getInt(cursorLab.getColumnIndex("FUNGUS_CLEAR")) != 0) || (cursorLab.getInt(cursorLab.getColumnIndex("DEVIL")) != 0))) {
								//FUNGUS Clear presente, riduco del 10% la probabilit&agrave; di Funghi
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("JU") && ((cursorLab.getInt(cursorLab.getColumnIndex("JUDGE")) != 0) || (cursorLab.getInt(cursorLab.getColumnIndex("DEVIL")) != 0))) {
								//JUDGE presente, riduco del 10% la probabilit&agrave; di evento Giudice
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("PO") && ((cursorLab.getInt(cursorLab.getColumnIndex("POLITICIAN")) != 0) || (cursorLab.getInt(cursorLab.getColumnIndex("DEVIL")) != 0))) {
								//POLITICIAN presente, riduco del 10% la probabilit&agrave; di evento Politico
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							// For CO and JU a DEVIL lab also meets this rule, so it cuts 10% and
							// then 5%: 100 becomes 90, then 86.
							if ((TipoEvento.equals("CO") || TipoEvento.equals("JU")) && ((cursorLab.getInt(cursorLab.getColumnIndex("DOCTOR")) != 0) || (cursorLab.getInt(cursorLab.getColumnIndex("DEVIL")) != 0))) {
								//Doctor presente, riduco del 5% la probabilit&agrave; di arresto/prigione
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 5) /100);
							}
						}
					}
					cursorLab.close();
					dLAB.close();
					
					dMAGAZZINI.open();
					Cursor cursorMagazzini  = dMAGAZZINI.fetchAllMagazzino();
					if (cursorMagazzini.getCount() > 0) {
						while (cursorMagazzini.moveToNext()){
							// Warehouse items compound per warehouse. For SP, one warehouse with
							// ALARM, SAFE and STEALTH all set to S cuts 100 to 90, 81 and then 73.
							if (TipoEvento.equals("TH") && cursorMagazzini.getString(cursorMagazzini.getColumnIndex("ALARM")).equals("S")) {
								//Allarme presente, riduco del 10% la probabilit&agrave; di furto
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("TH") && cursorMagazzini.getString(cursorMagazzini.getColumnIndex("SAFE")).equals("S")) {
								//Cassaforte presente, riduco del 10% la probabilit&agrave; di furto
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("SP") && cursorMagazzini.getString(cursorMagazzini.getColumnIndex("ALARM")).equals("S")) {
								//Allarme presente, riduco del 10% la probabilit&agrave; di spionaggio
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("SP") && cursorMagazzini.getString(cursorMagazzini.getColumnIndex("SAFE")).equals("S")) {
								//Cassaforte presente, riduco del 10% la probabilit&agrave; di spionaggio
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("SP") && cursorMagazzini.getString(cursorMagazzini.getColumnIndex("STEALTH")).equals("S")) {
								//Stealth presente, riduco del 10% la probabilit&agrave; di spionaggio
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
							if (TipoEvento.equals("SE") && cursorMagazzini.getString(cursorMagazzini.getColumnIndex("STEALTH")).equals("S")) {
								//Stealth presente, riduco del 10% la probabilit&agrave; dell'evento SE
								ProbabilitaEvento = ProbabilitaEvento - ((ProbabilitaEvento * 10) /100);
							}
						}
					}
					cursorMagazzini.close();
					dMAGAZZINI.close();
					
					String destinatario = cursor_eventi.getString(cursor_eventi.getColumnIndex("DESTINATARIO"));

					// Counts and money are read again for each event row before the gate below.
					dPIANTAGIONI.open();
					NRpiantagioni_outdoor = contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoor("Outdoor"));
					NRpiantagioni_indoor = contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoor("Indoor"));
					NRPianteIndoor = contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoorConPiante("Indoor"));
					NRPianteOutdoor = contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoorConPiante("Outdoor"));
					dPIANTAGIONI.close();

					dLAB.open();
					NRlaboratori = contaEChiudi(dLAB.fetchAllLab());
					dLAB.close();

					dPERCORSI.open();
					NRpercorsi = contaEChiudi(dPERCORSI.fetchAllPercorsi());
					dPERCORSI.close();

					dMAGAZZINI.open();
					NRmagazzini = contaEChiudi(dMAGAZZINI.fetchAllMagazzino());
					dMAGAZZINI.close();

					dUTENTI.open();
					Cursor cursor_utenti  = dUTENTI.fetchAllUtenti(); 
					try {
						if (cursor_utenti.getCount() > 0) {
							cursor_utenti.moveToNext();
							// SOLDI is stored as text. A non-numeric value throws
							// NumberFormatException, which leaves through the finally blocks and
							// is caught in run(). With no user row, soldi keeps its previous
							// value.
							soldi = Integer.parseInt(cursor_utenti.getString(cursor_utenti.getColumnIndex("SOLDI")));
						}
					} finally {
						cursor_utenti.close();
					}
					dUTENTI.close();

					dEVENTI.open();

					// Other gates: RACCOLTO_IND and RACCOLTO_OUT need plants of that kind,
					// RACCOLTO any plants, and PERCORSO a route. VENDITA needs a warehouse or
					// plantation, and STRUTTURA any warehouse, plantation or lab. Any other
					// destinatario value proceeds.
					procedi = true;
					
					// RISCHIO events need something whose risk can rise, and SOLDI events need
					// positive money.
					if ((destinatario.equals("RACCOLTO_IND") && NRPianteIndoor == 0) ||
							(destinatario.equals("RACCOLTO_OUT") && NRPianteOutdoor == 0) || 
							(destinatario.equals("RACCOLTO") && ((NRPianteIndoor + NRPianteOutdoor) == 0)) || 
							(destinatario.equals("VENDITA") && NRmagazzini == 0  && (NRpiantagioni_outdoor  == 0) && (NRpiantagioni_indoor  == 0)) ||
							(destinatario.equals("PERCORSO") && (NRpercorsi == 0)) ||
							(destinatario.equals("STRUTTURA") && (NRmagazzini == 0  &&  (NRpiantagioni_outdoor  == 0) &&  NRpiantagioni_indoor  == 0  &&  NRlaboratori == 0)) ||
							(destinatario.equals("RISCHIO") && (NRmagazzini == 0  &&  (NRpiantagioni_outdoor  == 0) &&  NRpiantagioni_indoor  == 0  &&  NRlaboratori == 0  &&  NRpercorsi == 0) ) ||
							(destinatario.equals("GALERA") && (NRmagazzini == 0  &&  (NRpiantagioni_outdoor  == 0) &&  NRpiantagioni_indoor  == 0  &&  NRlaboratori == 0  &&  NRpercorsi == 0) ) ||
							(destinatario.equals("SOLDI") && soldi <=0) )
						procedi = false;

					// A row that loses the roll or is blocked by procedi leaves evento_successo
					// false, so the next row is tried.
					if (bDebugEventi || ((ProbabilitaEvento >= random_succede.nextInt(100)) && procedi)) {
						evento_successo = true;
						if (bDebugEventi) {
							if (bDebugEventiGood == true) {
								notifyevento(cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")),"B");
								break;
							} else {
								notifyevento(cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")),"M");
								break;
							}
						} else {
							random_bene_male = new Random();
							random_bene_male.setSeed(System.currentTimeMillis());
							switch (MainActivity.UtenteLivelloGioco) {
							case 0: iAndataBeneMale = random_bene_male.nextInt(4); break; //su 4 punto male con il 25% prob di non subirlo
							case 1: iAndataBeneMale = random_bene_male.nextInt(4); break; //su 4 punto male con il 25% prob di non subirlo
							case 2: iAndataBeneMale = random_bene_male.nextInt(3);break; //su 3 punto male con il 33% prob di non subirlo
							case 3: iAndataBeneMale = random_bene_male.nextInt(3);break; //su 3 punto male con il 33% prob di non subirlo
							default: iAndataBeneMale = random_bene_male.nextInt(2);break; //su 2 punto male con il 50% prob di non subirlo
							}		
							// A nonzero draw gives M, except that while jail time is positive
							// every fired event is sent as B.
							if ((iAndataBeneMale != 0) && (MainActivity.UtenteJailTime <= 0)) {
								notifyevento(cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")),"M");
							} else {
								notifyevento(cursor_eventi.getString(cursor_eventi.getColumnIndex("CODICE")),"B");
							}
						}
					}
				}
			} finally {
				cursor_eventi.close();
				// Also after an exception, or run() would skip all its work from then on.
				bControlloEventiInCorso = false;
			}
		} else {
			dEVENTI.riempiEventi(); //nessun evento trovato: ripopolo la tabella
		}
		cursor_eventi.close();
		dEVENTI.close();
		evento_successo = true;
		bControlloEventiInCorso = false;
	}

	/** The number of rows of a cursor opened only to count them; the cursor is closed. */
	public static int contaEChiudi(Cursor c) {
		// getCount does not depend on cursor position, so the count is read without moving the
		// cursor.
		int n = c.getCount();
		c.close();
		return n;
	}
}
