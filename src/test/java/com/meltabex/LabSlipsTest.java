/*
 * Checks two things on a lab screen opened from the map. Buying the addiction upgrade books
 * exactly 6000 and reports it in a toast that begins with the upgrade's name. The map's lab list
 * still starts the lab screen while one is already in front.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.meltabex.database.D_Lab;

/** Buying a lab upgrade from the lab screen opened on the map; the map's lab list while it is open. */
public class LabSlipsTest extends QuietGameTest {

	@Test
	public void addictionBoosterIsBookedAsAddictionBooster() throws Exception {
		quietGame();
		// The last check expects the balance to be exactly 50000 before the purchase, so the whole
		// drop to 44000 is the upgrade's price.
		MainActivity.aggiornaSoldi(50000, "", "", false, false);
		new D_Lab(map).open().createLab("LAB1", "41.9", "12.5", "Rome", "Italy", "IT", 10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		Gestione_laboratori lab = tap("LAB1", Gestione_laboratori.class);
		lab.findViewById(R.id.checkaddiction).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wwdialog_Positive_Button).performClick();
		// Pins the resource to its English label, so the prefix check below compares against known
		// text rather than whatever the resource holds.
		assertEquals("Addiction booster", lab.getString(R.string.Addiction_Booster));
		// The expected prefix is the booster label, a space, the Laboratory label, then ":LAB1 ";
		// the toast is the assertion message, so a failure prints what was actually shown.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(
				lab.getString(R.string.Addiction_Booster) + " " + lab.getString(R.string.Laboratory) + ":LAB1 "));
		assertEquals(50000 - 6000, MainActivity.UtenteSoldi);
	}

	@Test
	public void gotoInTheMapsLabListWhileALabScreenIsOpenOpensTheLab() throws Exception {
		quietGame();
		new D_Lab(map).open().createLab("LAB1", "41.9", "12.5", "Rome", "Italy", "IT", 10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		tap("LAB1", Gestione_laboratori.class);
		map.findViewById(R.id.btnLabs).performClick();
		// LAB1 is the only lab seeded, so row 0 is its row.
		row((ListView) MainActivity.CurrentDialog.findViewById(R.id.list), 0).findViewById(R.id.buttonGoto).performClick();
		// The start is looked for on the map activity itself, not on the open lab screen.
		assertEquals(Gestione_laboratori.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}
}
