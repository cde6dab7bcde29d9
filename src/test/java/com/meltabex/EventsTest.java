package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.maps.model.Circle;
import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Rivali;
import com.meltabex.database.D_Utente;

/** Jobs 13 (Eventi, opened by the map's handler with the loop's extras) and 14 (Jailed). */
public class EventsTest extends LoopTestBase {

	/** A bad outcome damages a plantation and records it; a good one leaves it; tips open now and then. */
	@Test
	public void badAndGoodOutcomesApplyTheirRows() throws Exception {
		game(5000, 0, false);
		int pia = plantation("P1", 0, 200);
		new D_Eventi(map).open().riempiEventi();
		MainActivity.tips_shown_time = 0;

		Eventi bad = event("13", "M");
		assertEquals(tips.class.getName(), shadowOf(bad).getNextStartedActivity().getComponent().getClassName());
		int qta = Integer.parseInt(col(new D_Piantagioni(map).open().fetchPiantagioniByID(pia), "QTA"));
		assertTrue(qta <= 190);
		assertEquals(map.getString(R.string.events_fire), text(bad, R.id.txtEventDescription));
		assertTrue(text(bad, R.id.EventResultBAD).contains(map.getString(R.string.Lost_plants)));
		assertTrue(hasMessage(R.string.Lost_plants));
		bad.findViewById(R.id.button_accetta).performClick();
		assertTrue(bad.isFinishing());

		Eventi good = event("13", "B");
		assertNull(shadowOf(good).getNextStartedActivity());
		assertEquals(String.valueOf(qta), col(new D_Piantagioni(map).open().fetchPiantagioniByID(pia), "QTA"));
		assertEquals(map.getString(R.string.events_fire_good), text(good, R.id.EventResultGOOD));
		assertEquals(View.GONE, good.findViewById(R.id.EventResultBAD).getVisibility());
	}

	/** A bad outcome with nothing to hit ends well; a good sale event brings a new order's offer. */
	@Test
	public void nothingToHitEndsWellAndAGoodSaleBringsAnOffer() throws Exception {
		game(0, 0, false);
		storehouse("S1", 100);
		saleEvents();
		Eventi robbery = event("42", "M");
		assertEquals(map.getString(R.string.events_thief_good), text(robbery, R.id.EventResultGOOD));
		assertEquals(0, MainActivity.UtenteSoldi);

		event("24", "B");
		idle();
		assertEquals(Show_Sale.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	/** "find out what happened" on a parent event shows its consequence. */
	@Test
	public void aParentEventLeadsToItsConsequence() throws Exception {
		game(5000, 0, false);
		plantation("P1", 0, 200);
		D_Eventi ev = new D_Eventi(map).open();
		ev.riempiEventi();
		ev.updateEvento("8", "AA", "ev_dog_father", 18, "events_dog_father", "PADRE", "events_dog_good", "events_dog_news",
				"ev_court", "safe", "", "", "", 100, 40, 0, 0, 0);
		Eventi e = event("8", "M");
		assertEquals(map.getString(R.string.events_dog_father), text(e, R.id.txtEventDescription));
		assertEquals(map.getString(R.string.event_father), text(e, R.id.EventResultBAD));
		e.findViewById(R.id.button_accetta).performClick();
		assertEquals(map.getString(R.string.events_court), text(e, R.id.txtEventDescription));
	}

	/** A new rival is stored, drawn with its radius and reported. */
	@Test
	public void aRivalEventPlacesANewRival() throws Exception {
		game(5000, 0, false);
		new D_Eventi(map).open().riempiEventi();
		Eventi e = event("49", "M");
		Cursor r = new D_Rivali(map).open().fetchRivali();
		assertEquals(1, r.getCount());
		r.moveToFirst();
		assertTrue(text(e, R.id.EventResultBAD).contains(r.getString(r.getColumnIndex("NOMERIVALE"))));
		r.close();
		assertEquals(100000, MainActivity.getmMap().getObjects(Circle.class).get(0).getRadius(), 0);
		assertTrue(hasMessage(R.string.events_rival_new));
		e.findViewById(R.id.button_accetta).performClick();
		assertTrue(e.isFinishing());
	}

	/** A bad risk event raises the risk of the route, storehouse, lab or plantation it draws. */
	@Test
	public void aRiskEventRaisesARisk() throws Exception {
		game(5000, 0, false);
		route("M", plantation("P1", 0, 200), storehouse("S1", 100));
		new D_Lab(map).open().createLab("L1", lat, lon, "Rome", "Italy", "IT", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		new D_Eventi(map).open().riempiEventi();
		Eventi e = event("2", "M");
		assertTrue(text(e, R.id.EventResultBAD).contains(map.getString(R.string.Risk_increased_Now_its)));
		assertTrue(hasMessage(R.string.Risk_increased));
	}

	/** An event screen destroyed after a newer one opened leaves the newer one the shared context. */
	@Test
	public void anOlderEventScreenLeavesTheNewerOneRunning() {
		game(5000, 0, false);
		Intent intent = new Intent(map, Eventi.class).putExtra("Evento", "13").putExtra("Esito", "B");
		ActivityController<Eventi> older = Robolectric.buildActivity(Eventi.class, intent).setup();
		ActivityController<Eventi> newer = Robolectric.buildActivity(Eventi.class, intent).setup();
		older.destroy();
		assertSame(newer.get(), Eventi.getContextMain());
		assertTrue(Eventi.bIsRunning);
		newer.destroy();
		assertFalse(Eventi.bIsRunning);
	}

	/** With too little money for bail and no plantation to sell, a jail event jails and opens Jailed. */
	@Test
	public void aJailEventOpensJailed() throws Exception {
		game(5000, 0, false);
		storehouse("S1", 100);
		new D_Eventi(map).open().riempiEventi();
		Eventi e = event("51", "M");
		long jail = Long.parseLong(col(new D_Utente(map).open().fetchAllUtenti(), "JAIL_TIME"));
		assertTrue(jail == 20000 || jail == 40000);
		assertEquals(jail, MainActivity.UtenteJailTime);
		assertTrue(hasMessage(R.string.You_have_been_jailed));
		next(e, Jailed.class);
	}

	/** The sentence counts down, is saved as it goes, and ends in release. */
	@Test
	public void jailCountsDownAndReleases() {
		game(5000, 2500, false);
		Jailed j = Robolectric.buildActivity(Jailed.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(MainActivity.UtenteJailTime > 1000 && MainActivity.UtenteJailTime < 2000);
		assertEquals(R.drawable.countdown1, shadowOf(((android.widget.ImageView) j.findViewById(R.id.img_countdown3)).getDrawable()).getCreatedFromResId());
		assertEquals(String.valueOf(MainActivity.UtenteJailTime), col(new D_Utente(map).open().fetchAllUtenti(), "JAIL_TIME"));
		assertEquals(View.GONE, j.findViewById(R.id.buttonContinue).getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, MainActivity.UtenteJailTime);
		assertEquals("0", col(new D_Utente(map).open().fetchAllUtenti(), "JAIL_TIME"));
		assertEquals(map.getString(R.string.Finally_released), text(j, R.id.txt_jailed));
		j.findViewById(R.id.buttonContinue).performClick();
		assertTrue(j.isFinishing());
	}

	/** Back asks to close the game; No stays, Yes closes the jail and the map. */
	@Test
	public void backInJailAsksToCloseTheGame() {
		game(5000, 60000, false);
		ActivityController<Jailed> jail = Robolectric.buildActivity(Jailed.class).setup();
		Jailed j = jail.get();
		j.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(map.getString(R.string.Want_close_meltabex), ((TextView) d.findViewById(R.id.wwdialog_title)).getText().toString());
		d.findViewById(R.id.wwdialog_Negative_Button).performClick();
		assertFalse(d.isShowing() || j.isFinishing());

		j.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.wwdialog_Positive_Button).performClick();
		assertTrue(j.isFinishing() && map.isFinishing());
		jail.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // no timer is left to finish the sentence
	}

	/** The loop's event message, handled by the map, and the Eventi screen it opens. */
	private Eventi event(String code, String esito) {
		post("evento", code, "esito", esito);
		return next(map, Eventi.class);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
