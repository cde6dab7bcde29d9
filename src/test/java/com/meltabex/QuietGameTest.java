package com.meltabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.maps.model.Marker;

/** A new game past the tutorial with the game loop stopped, so only what a test does changes the data. */
public abstract class QuietGameTest extends GameTest {
	protected MainActivity map;

	protected MainActivity quietGame() throws InterruptedException {
		map = newGame();
		stopGameLoop();
		MainActivity.UtenteTutorialFlag = 99;
		shadowOf(map).clearNextStartedActivities();
		return map;
	}

	/** Taps the map marker with this title and opens the screen it starts. */
	protected <T extends Activity> T tap(String title, Class<T> cls) {
		MainActivity.riaggiornamappa();
		Marker m = marker(title);
		if (m == null) throw new AssertionError("no marker " + title);
		MainActivity.getmMap().tapMarker(m);
		return next(map, cls);
	}

	/** The game loop's message for an event, handled by the map as the loop sends it. */
	protected Eventi event(String codice, String esito) {
		Bundle b = new Bundle();
		b.putString("evento", codice);
		b.putString("esito", esito);
		Message msg = Message.obtain();
		msg.setData(b);
		MainActivity.handler.sendMessage(msg);
		idle();
		return next(map, Eventi.class);
	}
}
