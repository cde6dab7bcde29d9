package com.meltabex.util;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Method;

import org.junit.Test;

import com.meltabex.QuietGameTest;
import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Lab;

/** The game loop's draw of random events (issue 6, item 10). */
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
		D_Eventi eventi = new D_Eventi(map).open();
		eventi.deleteEventi();
		eventi.createEvento("90", "CO", "ev_police", 100, "events_cops_delivery", "STRUTTURA", "events_cops_delivery_good",
				"events_cops_news", "", "", "", "", "", 0, 0, 0, 0, 0);
		thread_fioritura loop = new thread_fioritura(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if ("90".equals(msg.getData().getString("evento"))) fired++;
			}
		});
		Method controllaEventi = thread_fioritura.class.getDeclaredMethod("controllaEventi");
		controllaEventi.setAccessible(true);
		for (int i = 0; i < 15; i++) {
			controllaEventi.invoke(loop);
			Thread.sleep(2); // the draw is seeded from the clock: a new millisecond for each check
		}
		idle();
		assertEquals(15, fired);
	}
}
