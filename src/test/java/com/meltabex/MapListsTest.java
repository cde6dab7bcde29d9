/*
 * Tests what the map's buttons show. The statistics chart shows each continent's money. The radio
 * list plays a station, and a station that fails leaves the current one playing and saved in the
 * preferences. The music button mutes and restores the radio player, and a fresh map resumes the
 * saved station. Messages are listed newest first, and each row of the plantation, route and lab
 * lists opens its screen with the object's id or moves the camera. Radio state lives in
 * MainActivity statics, so stopRadio releases and clears it after every test.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.achartengine.GraphicalActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Statistiche;
import com.meltabex.util.MyApplication;
import com.meltabex.util.RowItemRadios;

/** Jobs 23 (statistics), 24 (radio and music), 25 (messages), 26 (lists on the map). */
public class MapListsTest extends PlayedGame {

	@After
	public void stopRadio() {
		// The player and URL are statics, so without this one test's playing station would still
		// be there in the next.
		if (MainActivity.radioPlayer != null) MainActivity.radioPlayer.release();
		MainActivity.radioPlayer = null;
		MainActivity.RadioURL = "";
		// Turns music back on after the music-button clicks in the radio test.
		MyApplication.attivamusica();
	}

	private static void opens(MainActivity map, Class<?> screen, String extra, long id) {
		Intent intent = shadowOf(map).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// A default of -1 makes a missing extra fail, unless the expected id is itself -1.
		assertEquals(id, intent.getIntExtra(extra, -1));
		// Each row action has to close the list dialog as well as act.
		assertFalse(MainActivity.CurrentDialog.isShowing());
	}

	@Test
	public void statisticsShowEachContinentsMoney() {
		MainActivity map = map(20000, 0, 0);
		D_Statistiche s = new D_Statistiche(map).open();
		String[] codes = { "NA", "SA", "EU", "AF", "AS", "OC" };
		// Stores 1000 × (i + 1) per code, so NA gets 1000 and OC gets 6000, matching the slices
		// expected below with grouping commas.
		for (int i = 0; i < codes.length; i++) s.updateStatistica(codes[i], 1000 * (i + 1), 1);
		map.findViewById(R.id.btnStatistics).performClick();
		// Reads all the text in the chart screen's views, so the slices are found by substring.
		String chart = ShadowView.innerText(next(map, GraphicalActivity.class).getWindow().getDecorView());
		for (String slice : new String[] { "North America: 1,000", "South America: 2,000", "Europe: 3,000",
				"Africa: 4,000", "Asia: 5,000", "Oceania: 6,000" })
			assertTrue(chart, chart.contains(slice));
	}

	@Test
	public void aStationPlaysAFailingOneLeavesItTheMusicSwitchesAndItPlaysAgainOnTheMap() {
		MainActivity map = map(20000, 0, 0);
		ListView list = list(map, R.id.btnRadio);
		String url = ((RowItemRadios) list.getAdapter().getItem(1)).getUrl();
		// Registers the stream with the shadow player, with a 60000 ms length and no preparation
		// delay, so it can start playing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		row(list, 1).findViewById(R.id.buttonGo).performClick();
		assertEquals(url, MainActivity.RadioURL);
		assertTrue(MainActivity.radioPlayer.isPlaying());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(map);
		assertEquals(url, prefs.getString("RadioURL", ""));
		assertTrue(prefs.getBoolean("PlayMusic", false));
		String refused = ((RowItemRadios) list.getAdapter().getItem(2)).getUrl();
		// Makes setting this URL as the data source throw, as a refused connection would.
		ShadowMediaPlayer.addException(DataSource.toDataSource(refused), new java.io.IOException("refused"));
		row(list, 2).findViewById(R.id.buttonGo).performClick(); // a station that fails leaves this one playing
		assertEquals(url, MainActivity.RadioURL);
		assertTrue(MainActivity.radioPlayer.isPlaying());
		// The saved station in the preferences is not overwritten by the failed one either.
		assertEquals(url, prefs.getString("RadioURL", ""));

		map.findViewById(R.id.btnMusic).performClick();
		assertFalse(MyApplication.getstasuonando());
		// Music off sets the radio player's volume to 0 rather than stopping it; the second click
		// brings it back to 1.
		assertEquals(0f, shadowOf(MainActivity.radioPlayer).getLeftVolume(), 0f);
		map.findViewById(R.id.btnMusic).performClick();
		assertEquals(1f, shadowOf(MainActivity.radioPlayer).getLeftVolume(), 0f);

		MainActivity.radioPlayer.release();
		MainActivity.radioPlayer = null;
		MainActivity.RadioURL = "";
		// With the statics cleared, a new map can only get the station back from the RadioURL
		// preference saved earlier.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(url, MainActivity.RadioURL);
		assertTrue(MainActivity.radioPlayer.isPlaying());
	}

	@Test
	public void messagesAreListedNewestFirst() {
		MainActivity map = map(20000, 0, 0);
		// Added in this order, so "second" (amount 2500) is the newer and must come first in the
		// list.
		OfflineMessage.AddOfflineMessage(map, R.string.Delete_Rival, "first", "IT", "EU", 100);
		OfflineMessage.AddOfflineMessage(map, R.string.Delete_Lab_Rival, "second", "US", "NA", 2500);
		ListView list = list(map, R.id.btnMessages);
		assertEquals(2, list.getAdapter().getCount());
		View newest = row(list, 0);
		assertEquals(map.getString(R.string.Delete_Lab_Rival), text(newest, R.id.txtDescription));
		assertEquals("second", text(newest, R.id.txtAdditionalDescription));
		// The amount is shown with a grouping comma.
		assertEquals("2,500", text(newest, R.id.txtAmount));
		assertEquals("first", text(row(list, 1), R.id.txtAdditionalDescription));
	}

	@Test
	public void eachListRowOpensItsScreenOrShowsItOnTheMap() {
		MainActivity map = map(20000, 0, 0);
		// The create calls return the new row ids, which the intents must carry back as int
		// extras.
		long pia = new D_Piantagioni(map).open().createPiantagione("Field", "Outdoor", "41.9", "12.5", "Rome", "Italy",
				"IT", "F", "N", "N", "N", 0, "", 0, 0, 0L, 0L, 0);
		long mag = new D_Magazzino(map).open().createMagazzino("Depot", 10, "1000", 0, "A", 0, "45.0", "9.0", "Milano",
				"Italy", "IT", "N", "N", "N");
		long ord = new D_Ordini(map).open().createOrdine("48.85", "2.35", 5, "FIDATA", 0, "A", 0L, "Paris", "France",
				"FR", 1000);
		new D_Percorsi(map).open().createPercorso((int) mag, (int) ord, "45.0", "9.0", "48.85", "2.35", 3600000, 10,
				1000, 0, System.currentTimeMillis(), "V", 5, "Milano", "Italy", "IT", "Paris", "France", "FR", "S");
		long lab = new D_Lab(map).open().createLab("Lab1", "50.0", "8.0", "Frankfurt", "Germany", "DE", 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0);

		// The list is fetched again before each click because every row action closes its dialog.
		row(list(map, R.id.btnPlantations), 0).findViewById(R.id.buttonAction).performClick();
		opens(map, Gestione_piantagioni.class, "idPiantagione", pia);
		row(list(map, R.id.btnPlantations), 0).findViewById(R.id.buttonFindPlantationMap).performClick();
		assertFalse(MainActivity.CurrentDialog.isShowing());
		// The find button moves the camera to the plantation's 41.9 latitude.
		assertEquals(41.9, MainActivity.getmMap().getCameraTarget().latitude, 1e-9);

		row(list(map, R.id.btnRoutes), 0).findViewById(R.id.buttonActionOrigine).performClick();
		opens(map, Gestione_magazzini.class, "idMagazzino", mag);
		row(list(map, R.id.btnRoutes), 0).findViewById(R.id.buttonActionDestin).performClick();
		opens(map, Gestione_ordini.class, "idOrdine", ord);

		row(list(map, R.id.btnLabs), 0).findViewById(R.id.buttonGoto).performClick();
		opens(map, Gestione_laboratori.class, "idLab", lab);
		row(list(map, R.id.btnLabs), 0).findViewById(R.id.buttonFindLabMap).performClick();
		// Checks the longitude, 8.0, since it is the lab's distinctive coordinate.
		assertEquals(8.0, MainActivity.getmMap().getCameraTarget().longitude, 1e-9);
	}

	@Test
	public void aReturnRowShowsTheStorehouseItGoesBackTo() {
		MainActivity map = map(20000, 0, 0);
		long mag = new D_Magazzino(map).open().createMagazzino("Depot", 10, "1000", 0, "A", 0, "45.0", "9.0", "Milano",
				"Italy", "IT", "N", "N", "N");
		// what Util makes of a sale whose order is gone: the order's end first, the storehouse second
		new D_Percorsi(map).open().createPercorso(77, (int) mag, "48.85", "2.35", "45.0", "9.0", 3600000, 10, 1000, 0,
				System.currentTimeMillis(), "R", 5, "Paris", "France", "FR", "Milano", "Italy", "IT", "S");
		View row = row(list(map, R.id.btnRoutes), 0);
		// The row's from-city is Milano, even though the route's first end is Paris, because the
		// route is of type "R".
		assertEquals("Milano", text(row, R.id.txtFromCitta));
		row.findViewById(R.id.buttonActionOrigine).performClick();
		// The origin button opens the storehouse with id mag, not the 77 stored as the route's
		// first id.
		opens(map, Gestione_magazzini.class, "idMagazzino", mag);
		row = row(list(map, R.id.btnRoutes), 0);
		row.findViewById(R.id.buttonFindOrigineMap).performClick();
		// Finding the origin moves the camera to the storehouse's 45.0, not to Paris's 48.85.
		assertEquals(45.0, MainActivity.getmMap().getCameraTarget().latitude, 1e-9);
	}
}
