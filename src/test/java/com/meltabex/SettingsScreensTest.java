/*
 * Tests of the help, options, show/hide, about and jail screens, and of the map's settings fetched
 * over HTTP. Most start from a stored game loaded on a new map through PlayedGame. They check what
 * each screen stores in the preferences and in the user table, and what the map or a started
 * screen shows afterwards. The web tests serve the settings from a local server, either a full
 * body or one cut off halfway, and wait for the background fetch.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

import com.google.android.gms.maps.model.Marker;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Utente;
import com.meltabex.utils.getParamFromWeb;
import com.sun.net.httpserver.HttpServer;

/** Jobs 17 (help), 18 (options), 19 (show/hide), 27 (about), 29 (settings from the web), and jail on start. */
public class SettingsScreensTest extends PlayedGame {

	/**
	 * Reads the last URL loaded into the help screen's WebView.
	 */
	private static String url(help screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void helpFromTheMapOpensItsPage() {
		MainActivity map = map(20000, 0, 0);
		map.findViewById(R.id.buttonhelp).performClick();
		assertEquals("https://guide.example/main/home/help/", url(next(map, help.class)));
	}

	@Test
	@Config(qualifiers = "it")
	public void helpFollowsTheCallingScreenAndLanguage() {
		MainActivity map = map(20000, 0, 0);
		map.findViewById(R.id.btnGoals).performClick();
		Obbiettivo_continenti goals = next(map, Obbiettivo_continenti.class);
		goals.findViewById(R.id.buttonhelp).performClick();
		assertEquals("https://guide.example/it/home/help/05-how-to-play/5-main-map-buttons/06-see-continent-s-level-status",
				url(next(goals, help.class)));
	}

	@Test
	public void optionsStoreTheChoicesAndStartTheMap() {
		MainActivity map = map(20000, 0, 0);
		map.findViewById(R.id.btnOptions).performClick();
		Opzioni options = next(map, Opzioni.class);
		options.findViewById(R.id.checkBox1).performClick();
		options.findViewById(R.id.checkBox2).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(map);
		assertTrue(prefs.getBoolean("NoPlaceCheck", false) && prefs.getBoolean("NoDeliveries", false));
		options.findViewById(R.id.btnHard).performClick();
		// Hard sets the event frequency to 100% and the order frequency to 20%.
		assertEquals("100%", text(options.getWindow().getDecorView(), R.id.value_bar1));
		assertEquals("20%", text(options.getWindow().getDecorView(), R.id.value_bar2));
		options.findViewById(R.id.radio1).performClick();
		options.findViewById(R.id.btnStart).performClick();
		assertTrue(options.isFinishing());
		next(options, MainActivity.class);
		assertEquals(100, MainActivity.UtenteFrequenzaEventi);
		assertEquals(20, MainActivity.UtenteFrequenzaOrdini);
		assertEquals(100, utente("FREQUENZA_EVENTI"));
		assertEquals(20, utente("FREQUENZA_ORDINI"));
		// radio1 stores game level 2, and the Europe goal is then 86000.
		assertEquals(2, utente("LIVELLO_GIOCO"));
		assertEquals(86000, obbiettivo("EU"), 0.1);
	}

	@Test
	public void optionsShowTheStoredGameAndChangeTheLanguage() {
		MainActivity map = map(20000, 0, 3);
		Opzioni options = Robolectric.buildActivity(Opzioni.class).setup().get();
		// The screen shows the stored game: level 3 ticks radio1, and the 50 written by PlayedGame
		// appears on seekBar2.
		assertTrue(((RadioButton) options.findViewById(R.id.radio1)).isChecked());
		assertEquals(50, ((SeekBar) options.findViewById(R.id.seekBar2)).getProgress());
		assertFalse(((CheckBox) options.findViewById(R.id.checkBox1)).isChecked());
		options.findViewById(R.id.btnStart).performClick();
		assertEquals(3, utente("LIVELLO_GIOCO"));
		assertEquals(86000, obbiettivo("EU"), 0.1);
		while (shadowOf(map).getNextStartedActivity() != null);

		options = Robolectric.buildActivity(Opzioni.class).setup().get();
		options.findViewById(R.id.ButtonIT).performClick();
		Cursor c = new D_Utente(map).open().fetchAllUtenti();
		c.moveToFirst();
		assertEquals("it", c.getString(c.getColumnIndex("LANGUAGE")));
		Intent again = shadowOf(options).getNextStartedActivity();
		assertEquals(Opzioni.class.getName(), again.getComponent().getClassName());
		// Changing the language restarts the options screen with FLAG_ACTIVITY_CLEAR_TOP.
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void showHideStoresTheBoxAndTheMapRedraws() {
		MainActivity map = map(20000, 0, 0);
		long id = new D_Magazzino(map).open().createMagazzino("Depot", 0, "1000", 0, "A", 0, "45.0", "9.0", "Milano",
				"Italy", "IT", "N", "N", "N");
		// Places the marker for the new storehouse, so the map starts with exactly one.
		MainActivity.updateMarker("STOREHOUSE", (int) id);
		assertEquals(1, MainActivity.getmMap().getObjects(Marker.class).size());
		map.findViewById(R.id.btnShowHide).performClick();
		TogliMarker screen = next(map, TogliMarker.class);
		CheckBox box = (CheckBox) screen.findViewById(R.id.checkBoxShow_Storehouses);
		assertTrue(box.isChecked());
		box.performClick();
		// Unticking stores 1 and ticking again stores 0; the map redraws its markers only on the
		// pause and resume that follow.
		assertEquals(1, utente("VISIBILITA_MAGAZZINI"));
		mapCtl.pause().resume();
		assertEquals(0, MainActivity.getmMap().getObjects(Marker.class).size());
		box.performClick();
		assertEquals(0, utente("VISIBILITA_MAGAZZINI"));
		mapCtl.pause().resume();
		assertEquals(1, MainActivity.getmMap().getObjects(Marker.class).size());
	}

	@Test
	public void aboutFromTheStartScreen() {
		Accesso start = Robolectric.buildActivity(Accesso.class).setup().get();
		start.findViewById(R.id.button_copy).performClick();
		About about = next(start, About.class);
		assertTrue(ShadowView.innerText(about.getWindow().getDecorView())
				.contains(about.getString(R.string.about_text)));
	}

	@Test
	public void mapReadsItsSettingsFromTheWeb() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/param", exchange -> {
			byte[] body = "ADMob=yes\nADMobID=ca-app-7\nChartboostSIGNATURE=sig9\nTappxID=tx1\nAppnextMoreAppsID=more2\n"
					.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			// The URL is stored before newGame, so the map's fetch reads it from the preferences.
			PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
					.putString("ParamURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/param").commit();
			newGame();
			getParamFromWeb p = MainActivity.oParametri;
			// Waits up to 200 × 50 ms, 10 seconds, for the background fetch to store the body.
			for (int i = 0; i < 200 && !p.text.startsWith("ADMob"); i++) Thread.sleep(50);
			assertTrue(p.bADMob);
			// The body sets no value for this flag, so it stays false.
			assertFalse(p.bTappx);
			assertEquals("ca-app-7", p.ADMobID);
			assertEquals("sig9", p.ChartboostSIGNATURE);
			assertEquals("tx1", p.TappxID);
			assertEquals("more2", p.AppnextMoreAppsID);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aBodyCutOffLeavesTheSettingsAsTheyWere() throws Exception {
		final Throwable[] thrown = new Throwable[1];
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Records any exception thrown on the fetch thread, which would otherwise go unseen by the
		// test.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			getParamFromWeb p = new getParamFromWeb("http://127.0.0.1:" + server.getLocalPort() + "/param");
			Socket s = server.accept();
			// Promises 100 bytes of body but sends only five.
			s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nADMob".getBytes("UTF-8"));
			Thread.sleep(300);
			// Linger of 0 makes close send a reset instead of an orderly end.
			s.setSoLinger(true, 0);
			s.close(); // the connection is reset halfway through the body
			Thread.sleep(500);
			assertNull(thrown[0]);
			// The fetch must neither throw nor keep the partial body, leaving its text at empty.
			assertEquals("empty", p.text);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	@Test
	public void aGameLeftInJailOpensJailedOnStart() {
		// A stored jail time of 60000 makes the map start the Jailed screen first.
		MainActivity map = map(20000, 0, 0, 60000L);
		assertEquals(Jailed.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}
}
