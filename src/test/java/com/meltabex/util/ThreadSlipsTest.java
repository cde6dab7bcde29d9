package com.meltabex.util;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;

import com.meltabex.QuietGameTest;
import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Lab;
import com.meltabex.database.DatabaseManager;

/** The game loop's draw of random events. */
public class ThreadSlipsTest extends QuietGameTest {
	private int fired;

	// A police (CO) event of weight 100 fires on every check when no lab has POLICE, DOCTOR or
	// DEVIL. With the 5% cut wrongly applied once per lab, 41 labs bring it down to 19, and a
	// check then fires 1 time in 5: 15 checks all firing would have odds of 3e-11.
	@Test
	public void policeEventIsNotCutByLabsWithoutDoctorOrDevil() throws Exception {
		quietGame();
		D_Lab labs = new D_Lab(map).open();
		for (int i = 0; i < 41; i++)
			labs.createLab("LAB" + i, "41.9", "12.5", "Rome", "Italy", "IT", 10, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 0);
		thread_fioritura loop = onlyEvent("CO", "STRUTTURA");
		for (int i = 0; i < 15; i++) {
			check(loop);
			Thread.sleep(2); // the draw is seeded from the clock: a new millisecond for each check
		}
		idle();
		assertEquals(15, fired);
	}

	// A risk event of weight 100 fires once there is a lab whose risk can rise.
	@Test
	public void riskEventFiresWhenThereIsSomethingToHit() throws Exception {
		quietGame();
		new D_Lab(map).open().createLab("LAB1", "41.9", "12.5", "Rome", "Italy", "IT", 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		check(onlyEvent("GW", "RISCHIO"));
		idle();
		assertEquals(1, fired);
	}

	// A check that throws (here on money that does not parse) leaves the loop free to check again.
	@Test
	public void aFailedCheckDoesNotStopLaterChecks() throws Exception {
		quietGame();
		DatabaseManager.getInstance().openDatabase().execSQL("UPDATE Utente SET SOLDI='x'");
		DatabaseManager.getInstance().closeDatabase();
		thread_fioritura loop = onlyEvent("GW", "RISCHIO");
		try {
			check(loop);
			fail();
		} catch (InvocationTargetException expected) {
		}
		Field busy = thread_fioritura.class.getDeclaredField("bControlloEventiInCorso");
		busy.setAccessible(true);
		assertFalse(busy.getBoolean(loop));
	}

	/** A loop whose only event is 90, of weight 100, with this type and target; fired counts its messages. */
	private thread_fioritura onlyEvent(String tipo, String destinatario) {
		D_Eventi eventi = new D_Eventi(map).open();
		eventi.deleteEventi();
		eventi.createEvento("90", tipo, "ev_police", 100, "events_cops_delivery", destinatario, "events_cops_delivery_good",
				"events_cops_news", "", "", "", "", "", 0, 0, 0, 0, 0);
		return new thread_fioritura(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if ("90".equals(msg.getData().getString("evento"))) fired++;
			}
		});
	}

	private static void check(thread_fioritura loop) throws Exception {
		Method controllaEventi = thread_fioritura.class.getDeclaredMethod("controllaEventi");
		controllaEventi.setAccessible(true);
		controllaEventi.invoke(loop);
	}
}
