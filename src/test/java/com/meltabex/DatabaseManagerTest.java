/*
 * Checks that the reference count keeps a handle held by a table usable after other code opens and
 * closes, and that repeated opens share one database.
 */
package com.meltabex;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.meltabex.database.D_Utente;
import com.meltabex.database.DatabaseManager;

/** DatabaseManager: the tables keep their handle for life while every screen's pause closes. */
public class DatabaseManagerTest extends GameTest {
	@Test
	public void aCloseAfterAnOpenLeavesTheHandlesHeldByTheTablesWorking() {
		D_Utente utenti = new D_Utente(RuntimeEnvironment.getApplication()).open();
		Robolectric.buildActivity(About.class).setup().pause().stop().destroy(); // MyApplication.activityPaused
		DatabaseManager.getInstance().openDatabase();
		DatabaseManager.getInstance().closeDatabase();
		// This query runs after the close. If the count had fallen to zero, the shared database
		// would have been closed under the table.
		assertEquals(0, utenti.fetchAllUtenti().getCount());
		// Two opens with no close between them must return the same handle.
		assertSame(DatabaseManager.getInstance().openDatabase(), DatabaseManager.getInstance().openDatabase());
	}
}
