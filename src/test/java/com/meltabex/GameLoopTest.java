/*
 * Drives the map's game loop and its message handler on a game set up by LoopTestBase, then checks
 * which screens the map starts and which rows change. The first test runs the real background loop
 * and polls it with sleeps and main-looper idles. The other tests call
 * thread_fioritura.controllaVendite directly or post handler messages, so they never wait on a
 * running thread. openOffer provides the shared sale-offer setup for the Show_Sale tests. Rows are
 * written through the D_* helpers and read back to check status letters and quantities.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.util.thread_fioritura;

/** Jobs 11 (the game loop and the map's handler) and 12 (the sale offer). */
public class GameLoopTest extends LoopTestBase {

	/** The loop the map starts ripens a plantation (its marker shows it), opens each arrival once and raises an event. */
	@Test
	public void theMapsLoopRipensArrivesOnceAndRaisesEvents() throws Exception {
		// This is the only test passing true, and the only one that waits on the running loop.
		game(5000, 0, true);
		int pia = plantation("P1", 120000, 100);
		int maga = storehouse("S1", 500);
		// A sale route from the storehouse to an open order, and a move route from the plantation
		// to the storehouse, so both arrival screens can be checked.
		int sale = route("V", maga, order(3600000));
		int move = route("M", pia, maga);
		D_Eventi ev = new D_Eventi(map).open();
		// Only event 42 is written and the full table is never seeded, which is why the Eventi
		// intent is expected to carry 42.
		ev.createEvento("42", "TH", "ev_thief", 100, "events_thief", "SOLDI", "events_thief_good", "events_thief_bad_money",
				"", "", "", "", "", 0, 0, 0, 0, 0);
		// P1 has no marker before the loop runs; afterwards its snippet shows status F.
		assertNull(marker("P1"));

		List<Intent> opened = new ArrayList<Intent>();
		// Polls for up to 20 seconds. Each round sleeps 200 ms so the background loop can run,
		// then idles the main looper so queued messages start their screens, and collects those
		// intents. It stops at the first Eventi intent.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
				&& count(opened, Eventi.class) == 0;) {
			Thread.sleep(200);
			idle();
			opened.addAll(started(map));
		}
		// A further 2.5 seconds and one more idle catch late arrivals, so a repeated arrival would
		// show up in the once-only counts.
		Thread.sleep(2500);
		idle();
		opened.addAll(started(map));

		assertEquals(map.getString(R.string.Status) + " F", marker("P1").getSnippet());
		assertEquals(1, count(opened, Delivery_Storehouse.class));
		assertEquals(1, count(opened, Delivery.class));
		for (Intent i : opened) {
			// Each arrival carries its route id: the sale route opens Delivery_Storehouse and the
			// move route opens Delivery.
			if (i.getComponent().getClassName().equals(Delivery_Storehouse.class.getName())) assertEquals(sale, i.getIntExtra("ID", 0));
			if (i.getComponent().getClassName().equals(Delivery.class.getName())) assertEquals(move, i.getIntExtra("ID", 0));
			if (i.getComponent().getClassName().equals(Eventi.class.getName())) {
				assertEquals("42", i.getStringExtra("Evento"));
				// The outcome letter must be B or M.
				assertTrue("BM".contains(i.getStringExtra("Esito")));
			}
		}
	}

	/** A new order goes on the map and opens Show_Sale; an order past its grace is cancelled and unmarked. */
	@Test
	public void aNewOrderOpensTheOfferAndALateOneIsCancelled() throws Exception {
		game(50000, 0, false);
		storehouse("S1", 5000);
		saleEvents();
		// An order three hours in the past, that is -3 * 3600000 ms, which is past its grace.
		int late = order(-3 * 3600000L);
		// The map is redrawn so the late order's marker, titled Naples, exists before the check.
		MainActivity.riaggiornamappa();
		assertNotNull(marker("Naples"));

		// Runs one sale check on this thread; a positive return is the id of the new order.
		int id = thread_fioritura.controllaVendite(true);
		// Idling lets the map's handler mark the new order and start Show_Sale.
		idle();
		assertTrue(id > 0);
		// D marks a cancelled order; a refused order stays A.
		assertEquals("D", col(new D_Ordini(map).open().fetchOrdiniByID(late), "STATO_ORDINE"));
		assertNull(marker("Naples"));
		assertTrue(hasMessage(R.string.Delete_Order_Late));
		assertNotNull(marker(col(new D_Ordini(map).open().fetchOrdiniByID(id), "CITTA")));
		Intent offer = shadowOf(map).getNextStartedActivity();
		assertEquals(Show_Sale.class.getName(), offer.getComponent().getClassName());
		assertEquals(id, offer.getIntExtra("ID_ORDINE", 0));
		// The event code travels as a string and must be 24 or higher.
		assertTrue(Integer.parseInt(offer.getStringExtra("Evento")) >= 24);
	}

	/** The arrival screen opens once per route, also when a new game numbers its routes from 1 again. */
	@Test
	public void aRouteOfANewGameOpensItsArrivalAgain() {
		// Two games in a row, each numbering its routes from 1. The arrival must open again in the
		// second game, and posting it twice must still open it only once.
		for (int game = 0; game < 2; game++) {
			game(5000, 0, false);
			int r = route("V", storehouse("S1", 100), order(3600000));
			post("Percorso", r, "ID", r);
			post("Percorso", r, "ID", r);
			assertEquals(1, count(started(map), Delivery_Storehouse.class));
		}
	}

	/** Accepting lists the storehouses; shipping from one starts the sale route and closes the offer. */
	@Test
	public void acceptShipsTheOrderFromAStorehouse() throws Exception {
		Show_Sale offer = openOffer();
		int soldi = MainActivity.UtenteSoldi;
		offer.findViewById(R.id.button_accetta).performClick();
		Dialog list = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) list.findViewById(R.id.list);
		// S1 is the only storehouse, so the list has one row.
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		View ship = row.findViewById(R.id.btnStandard);
		assertTrue(ship.getVisibility() == View.VISIBLE && ship.isEnabled());
		ship.performClick();

		// The last route is the one the ship button just created.
		Cursor r = new D_Percorsi(map).open().fetchULTIMOPercorsi();
		assertTrue(r.moveToFirst());
		assertEquals("V", r.getString(r.getColumnIndex("TIPO")));
		int qta = r.getInt(r.getColumnIndex("QTA"));
		r.close();
		// The storehouse drops by exactly the route's QTA: 5000 minus QTA.
		assertEquals(String.valueOf(5000 - qta), col(new D_Magazzino(map).open().fetchMagazzinoByFilter("S1"), "QTA"));
		// Shipping costs money.
		assertTrue(MainActivity.UtenteSoldi < soldi);
		assertTrue(offer.isFinishing());
		assertFalse(list.isShowing());
	}

	/** Refuse keeps the order open; delete cancels it and takes its marker off the map. */
	@Test
	public void refuseKeepsTheOrderAndDeleteCancelsIt() throws Exception {
		Show_Sale offer = openOffer();
		int id = offer.getIntent().getIntExtra("ID_ORDINE", 0);
		offer.findViewById(R.id.Button_rifiuta).performClick();
		assertTrue(offer.isFinishing());
		assertEquals("A", col(new D_Ordini(map).open().fetchOrdiniByID(id), "STATO_ORDINE"));

		// The order stays open after a refusal, so the same intent reopens the offer.
		offer = Robolectric.buildActivity(Show_Sale.class, offer.getIntent()).setup().get();
		String city = col(new D_Ordini(map).open().fetchOrdiniByID(id), "CITTA");
		assertNotNull(marker(city));
		offer.findViewById(R.id.Button_delete).performClick();
		assertTrue(offer.isFinishing());
		assertEquals("D", col(new D_Ordini(map).open().fetchOrdiniByID(id), "STATO_ORDINE"));
		assertNull(marker(city));
	}

	/** Accept with no storehouse left says so instead of listing. */
	@Test
	public void acceptWithoutStorehousesWarns() throws Exception {
		Show_Sale offer = openOffer();
		// Storehouses are removed after the offer opens, so Accept finds none.
		new D_Magazzino(map).open().deleteMagazzino();
		offer.findViewById(R.id.button_accetta).performClick();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals(map.getString(R.string.No_storehouse), ((android.widget.TextView) alert.findViewById(R.id.wwdialog_title)).getText().toString());
		assertFalse(offer.isFinishing());
	}

	/**
	 * Shared setup: a game with 50000, a storehouse holding 5000, the sale events, one sale check
	 * and an idle. It returns the Show_Sale the map started and fails if another screen was
	 * started.
	 */
	private Show_Sale openOffer() throws Exception {
		game(50000, 0, false);
		storehouse("S1", 5000);
		saleEvents();
		thread_fioritura.controllaVendite(true);
		idle();
		return next(map, Show_Sale.class);
	}
}
