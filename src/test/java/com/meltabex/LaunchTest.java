/*
 * Tests the launcher screen. On first run it broadcasts one install-shortcut request and plays the
 * intro clip, and the clip's end, an error or a touch hands over to the next screen. With the
 * active network disconnected it shows only an exit button. Each launch builds a fresh
 * LoginActivity, while broadcasts pile up across launches within one test, so a shortcut count
 * still at 1 after relaunching proves that no second request was made.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

/** The launcher screen. */
public class LaunchTest extends GameTest {

	/**
	 * Counts every broadcast so far whose action is the launcher's install-shortcut action,
	 * ignoring any other broadcasts.
	 */
	private static int shortcutRequests() {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) n++;
		return n;
	}

	private static LoginActivity launch() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void firstRunAsksForAShortcutOnceAndTheClipLeadsToIntroThenAccesso() {
		LoginActivity login = launch();
		assertEquals(1, shortcutRequests());
		VideoView vv = (VideoView) login.findViewById(R.id.videoView);
		// The expected URI is built from the package and the raw resource id, so it follows the
		// clip resource if it is renamed.
		assertEquals("android.resource://com.meltabex/" + R.raw.intro_clip, shadowOf(vv).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(vv).getCurrentVideoState());
		// no saved game: the clip's end opens the new game
		shadowOf(vv).getOnCompletionListener().onCompletion(null);
		assertTrue(login.isFinishing());
		next(next(login, intro.class), MainActivity.class);

		// a saved game: error and touch open the start screen; no second shortcut
		login = launch();
		assertEquals(1, shortcutRequests());
		vv = (VideoView) login.findViewById(R.id.videoView);
		// Returning true tells the VideoView the error was handled, so it does not go on to call
		// the completion listener as well.
		assertTrue(shadowOf(vv).getOnErrorListener().onError(null, 1, 0));
		next(login, Accesso.class);
		login = launch();
		vv = (VideoView) login.findViewById(R.id.videoView);
		// A single down event at (5, 5) is enough to leave; no up event follows.
		vv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(login.isFinishing());
		next(login, Accesso.class);
	}

	@Test
	public void offlineShowsMissingConnectionWhoseExitCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active network that exists but is DISCONNECTED, which is different from having no
		// network at all.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		LoginActivity login = launch();
		// The offline layout has no video view at all, so no clip is played.
		assertNull(login.findViewById(R.id.videoView));
		login.findViewById(R.id.esci).performClick();
		assertTrue(login.isFinishing());
		// Exiting only finishes the screen and starts nothing else.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
