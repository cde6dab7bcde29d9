package com.meltabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the game tests share: a new game on the map, and the map's game loop stopped after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	/** Plays the new game screen, then opens the map it starts. */
	protected MainActivity newGame() {
		intro screen = Robolectric.buildActivity(intro.class).setup().get();
		Intent next = shadowOf(screen).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Opens the screen that the given activity started last. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(cls.getName()))
			throw new AssertionError("expected " + cls.getSimpleName() + ", got " + intent);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The map marker with this title, or null. */
	protected static Marker marker(String title) {
		for (Marker m : MainActivity.getmMap().getObjects(Marker.class)) if (title.equals(m.getTitle())) return m;
		return null;
	}

	/** The view a list shows at this position. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopLoop() throws InterruptedException {
		stopGameLoop();
	}

	/** Stops the map's game loop: the flag ends its loop, interrupts cut its sleeps short. */
	protected static void stopGameLoop() throws InterruptedException {
		MainActivity.bInChiusura = true;
		Thread loop = MainActivity.threadFioritura;
		while (loop != null && loop.isAlive()) {
			loop.interrupt();
			loop.join(50);
		}
	}
}
