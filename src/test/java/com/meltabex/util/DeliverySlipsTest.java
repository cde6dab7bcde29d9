/*
 * Tests the sale dialog opened from a plantation's screen, which lists storehouses as rows with
 * find, go-to and delivery buttons. Each test writes storehouses and plantations straight into the
 * database, opens the plantation with tap, and takes row views from the dialog list's adapter
 * instead of scrolling.
 */
package com.meltabex.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.maps.model.LatLng;
import com.meltabex.Gestione_magazzini;
import com.meltabex.Gestione_piantagioni;
import com.meltabex.MainActivity;
import com.meltabex.QuietGameTest;
import com.meltabex.R;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Piantagioni;

/** The dialog that ships a plantation's harvest to a storehouse. */
public class DeliverySlipsTest extends QuietGameTest {

	@Test
	public void harvestRowGotoAndFindOpenTheStorehouseOfTheRow() throws Exception {
		quietGame();
		D_Magazzino m = new D_Magazzino(map).open();
		// NEAR, at 41.0, 12.0, lies much closer to the plantations at 41.9, 12.5 than FAR does, so
		// NEAR is expected as row 0.
		m.createMagazzino("NEAR", 0, "1000", 0, "", 10, "41.0", "12.0", "Rome", "Italy", "IT", "N", "N", "N");
		m.createMagazzino("FAR", 0, "1000", 0, "", 10, "-33.9", "151.2", "Sydney", "Australia", "AU", "N", "N", "N");
		D_Piantagioni p = new D_Piantagioni(map).open();
		for (String codice : new String[] { "P1", "P2" }) // P2's id is FAR's id
			p.createPiantagione(codice, "Outdoor", "41.9", "12.5", "Rome", "Italy", "IT", "F", "N", "N", "N", 10, "Amnesia",
					100, 500, 0L, 0L, 0);
		Cursor near = m.fetchMagazziniByCodice("NEAR");
		near.moveToFirst();
		// NEAR's ID is read back by codice, so the go-to extra can be compared with it.
		int idNear = near.getInt(near.getColumnIndex("ID"));

		tap("P2", Gestione_piantagioni.class).findViewById(R.id.button_vendita).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list); // nearest storehouse first
		// The find button moves the map camera to the row's storehouse. The coordinates come from
		// the strings "41.0" and "12.0", so a 1e-9 tolerance is enough.
		row.findViewById(R.id.buttonFindStorehouseMap).performClick();
		LatLng shown = MainActivity.getmMap().getCameraTarget();
		assertEquals(41.0, shown.latitude, 1e-9);
		assertEquals(12.0, shown.longitude, 1e-9);
		// Go-to must open Gestione_magazzini with the row's storehouse id. The default of -1 makes
		// a missing extra fail, and a P2 id that matches FAR's id would be caught here.
		row.findViewById(R.id.buttonGoto).performClick();
		Intent goTo = shadowOf(map).getNextStartedActivity();
		assertEquals(Gestione_magazzini.class.getName(), goTo.getComponent().getClassName());
		assertEquals(idNear, goTo.getIntExtra("idMagazzino", -1));
	}

	// a zero-cost row's view, recycled for a row with a cost, shows the delivery again
	@Test
	public void aRecycledZeroCostRowShowsTheDeliveryAgain() throws Exception {
		quietGame();
		D_Magazzino m = new D_Magazzino(map).open();
		// HERE sits on the plantation's own coordinates, so its row is the zero-cost one and comes
		// first, while FAR's row has a cost.
		m.createMagazzino("HERE", 0, "1000", 0, "", 10, "41.9", "12.5", "Rome", "Italy", "IT", "N", "N", "N");
		m.createMagazzino("FAR", 0, "1000", 0, "", 10, "-33.9", "151.2", "Sydney", "Australia", "AU", "N", "N", "N");
		new D_Piantagioni(map).open().createPiantagione("P1", "Outdoor", "41.9", "12.5", "Rome", "Italy", "IT", "F", "N",
				"N", "N", 10, "Amnesia", 100, 500, 0L, 0L, 0);
		tap("P1", Gestione_piantagioni.class).findViewById(R.id.button_vendita).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// Row 0's view is passed back as the convertView for row 1. Whatever the zero-cost row hid
		// must be shown again for FAR.
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btnStandard).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtCosto).getVisibility());
	}
}
