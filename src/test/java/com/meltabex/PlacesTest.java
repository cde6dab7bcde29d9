/*
 * Robolectric tests that play the building and trading side of the game through the helpers of
 * PlacesBase, starting each game with play and a sum of money. A test taps screen buttons,
 * confirms dialogs with yes, and follows each started screen with next. It then checks the outcome
 * in the database tables through cursors, in the static MainActivity.UtenteSoldi and in the map's
 * markers. Some tests set shared static switches, such as Geo.country, MainActivity.bElicopter and
 * Show_Sale.bIsRunning, which later code in the same process also sees.
 */
package com.meltabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;

import com.google.android.gms.maps.model.Marker;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Rivali;
import com.meltabex.util.RowItem;
import com.meltabex.util.RowItemDelivery;
import com.meltabex.util.RowItemOrdini;
import com.meltabex.utils.Util;

/** Jobs 5-9 and 15: building on the map and the screens of what was built. */
public class PlacesTest extends PlacesBase {
	/**
	 * Builds one of each building at three different coordinates, so no name or place clashes with
	 * an earlier one.
	 */
	@Test
	public void buildsALabAPlantationAndAStorehouseFromTheMap() {
		play(20000);
		Crea_Piantagioni_Magazzini cpm = buildAt(41.9, 12.5);
		assertEquals("Rome", ((TextView) cpm.findViewById(R.id.txtCitta)).getText().toString());
		click(cpm, R.id.crea_laboratorio);
		click(cpm, R.id.Fonda_laboratorio);
		next(cpm, Gestione_laboratori.class);
		assertEquals("Laboratory:Rome (Italy)", s(lab(), "CODICE"));
		// The price is read from the build screen's own prezzo field, so the check holds whatever
		// the price is: 20000 less that price.
		assertEquals(20000 - cpm.prezzo, MainActivity.UtenteSoldi);
		assertEquals(1, markers("Laboratory:Rome (Italy)"));

		click(cpm = buildAt(45.4, 9.2), R.id.crea_piantagione);
		// Money is read after the plantation panel opens but before the indoor button, so the drop
		// counts only prezzo_indoor.
		int soldi = MainActivity.UtenteSoldi;
		click(cpm, R.id.btncreaindoor);
		next(cpm, Gestione_piantagioni.class);
		assertEquals("Indoor", s(plantation(), "TIPO"));
		assertEquals(soldi - cpm.prezzo_indoor, MainActivity.UtenteSoldi);

		click(cpm = buildAt(44.5, 11.3), R.id.crea_magazzino);
		soldi = MainActivity.UtenteSoldi;
		click(cpm, R.id.Fonda_magazzino);
		next(cpm, Gestione_magazzini.class);
		assertEquals(1, new D_Magazzino(map).open().fetchAllMagazzino().getCount());
		assertEquals(soldi - cpm.prezzo, MainActivity.UtenteSoldi);
		// One marker for each of the lab, the plantation and the storehouse built above.
		assertEquals(3, MainActivity.getmMap().getObjects(Marker.class).size());
	}

	@Test
	public void seedsRipensWithStaminaAndShipsTheHarvestToAStorehouse() {
		// 40000 covers a storehouse, a plantation and the 3500 seed cost together.
		play(40000);
		build(44.5, 11.3, R.id.crea_magazzino, R.id.Fonda_magazzino, Gestione_magazzini.class);
		Gestione_piantagioni gp = build(45.4, 9.2, R.id.crea_piantagione, R.id.btncreaindoor, Gestione_piantagioni.class);
		click(gp, R.id.button_semina);
		ListView lv = list();
		int pos = 0;
		while (!((RowItem) lv.getAdapter().getItem(pos)).getCodice().equals("Bonita")) pos++;
		lv.performItemClick(row(lv, pos), pos, 0);
		// Read just before the confirmation, so the drop of 3500 at the next checks is the seed
		// price alone.
		int soldi = MainActivity.UtenteSoldi;
		yes();
		Cursor c = plantation();
		// State, plant name and quantity are joined into one string so that a single assert checks
		// all three columns.
		assertEquals("S Bonita 500", s(c, "STATO") + " " + s(c, "NOMEPIANTA") + " " + i(c, "QTA"));
		assertEquals(soldi - 3500, MainActivity.UtenteSoldi);
		assertTrue(gp.isFinishing());

		gp = open(PLANTATION, Gestione_piantagioni.class);
		click(gp, R.id.button_stamina);
		yes();
		// Stamina moves the seeded plantation to state F, the state that allows selling.
		assertEquals("F", s(plantation(), "STATO"));

		gp = open(PLANTATION, Gestione_piantagioni.class);
		click(gp, R.id.button_vendita);
		soldi = MainActivity.UtenteSoldi;
		row(list(), 0).findViewById(R.id.btnStandard).performClick();
		c = route();
		// The route is of type M and carries all 500 units, and the plantation is left with 0.
		assertEquals("M500", s(c, "TIPO") + i(c, "QTA"));
		assertEquals(soldi - i(c, "COSTO"), MainActivity.UtenteSoldi);
		// A positive cost rules out the money check passing only because the route cost nothing.
		assertTrue(i(c, "COSTO") > 0);
		assertEquals(0, i(plantation(), "QTA"));
	}

	@Test
	public void buildRefusesATakenNameTooLittleMoneyAndAPlaceWithNoCountry() {
		play(20000);
		// null is passed because no screen is expected to open.
		build(44.5, 11.3, R.id.crea_magazzino, R.id.Fonda_magazzino, null);
		Crea_Piantagioni_Magazzini cpm = buildAt(44.5, 11.3);
		click(cpm, R.id.crea_magazzino);
		click(cpm, R.id.Fonda_magazzino);
		assertTrue(shown(R.string.Storehouse_Already_Exists));
		click(cpm = buildAt(44.6, 11.3), R.id.crea_piantagione);
		((EditText) cpm.findViewById(R.id.Codice)).setText(STOREHOUSE);
		click(cpm, R.id.btncreaoutdoor);
		assertTrue(shown(R.string.Storehouse_Already_Exists));
		assertEquals(0, new D_Piantagioni(map).open().fetchAllPiantagioni().getCount());

		// aggiornaSoldi takes a change, not a total: 100 minus the current money leaves exactly
		// 100.
		MainActivity.aggiornaSoldi(100 - MainActivity.UtenteSoldi, "", "", false, false);
		click(cpm = buildAt(44.7, 11.3), R.id.crea_laboratorio);
		click(cpm, R.id.Fonda_laboratorio);
		assertTrue(shown(R.string.Sorry_Not_Enough_Money));
		assertEquals(0, new D_Lab(map).open().fetchAllLab().getCount());
		assertEquals(100, MainActivity.UtenteSoldi);

		// Geo.country sets the country the place lookup returns: XX gives Country_not_valid, null
		// gives Find_Better_Place, and ! opens serviceunavailable.
		Geo.country = "XX";
		assertTrue(buildAt(30.0, -40.0).isFinishing());
		assertTrue(shown(R.string.Country_not_valid));
		Geo.country = null;
		assertTrue(buildAt(30.0, -40.0).isFinishing());
		assertTrue(shown(R.string.Find_Better_Place));
		Geo.country = "!";
		next(buildAt(30.0, -40.0), serviceunavailable.class);
	}

	@Test
	public void plantationUpgradesShowsOnTheMapAndIsDestroyed() {
		play(20000);
		Gestione_piantagioni gp = build(45.4, 9.2, R.id.crea_piantagione, R.id.btncreaoutdoor, Gestione_piantagioni.class);
		// Irrigation starts disabled, so the array below lists the structure first; each bought
		// upgrade then disables its own button.
		assertFalse(gp.findViewById(R.id.button_irrigazione).isEnabled());
		int soldi = MainActivity.UtenteSoldi;
		int[] upgrades = { R.id.button_struttura, R.id.button_irrigazione, R.id.button_illuminazione };
		for (int id : upgrades) {
			click(gp, id);
			yes();
			assertFalse(gp.findViewById(id).isEnabled());
		}
		Cursor c = plantation();
		assertEquals("SSS", s(c, "SERRA") + s(c, "ACQUA") + s(c, "LUCE"));
		// The three upgrades cost 4500 together: 2000 + 1000 + 1500.
		assertEquals(soldi - 2000 - 1000 - 1500, MainActivity.UtenteSoldi);

		click(gp, R.id.buttonFindPlantationMap);
		// The camera is centred on the plantation's latitude, within 1e-9.
		assertEquals(45.4, MainActivity.getmMap().getCameraTarget().latitude, 1e-9);
		assertTrue(gp.isFinishing());

		gp = open(PLANTATION, Gestione_piantagioni.class);
		click(gp, R.id.button_elimina);
		yes();
		assertEquals(0, new D_Piantagioni(map).open().fetchAllPiantagioni().getCount());
		assertEquals(0, markers(PLANTATION));
		assertTrue(gp.isFinishing());
	}

	@Test
	public void plantationRefusesLockedSeedsTooLittleMoneyAndShippingWithNoStorehouse() {
		play(20000);
		Gestione_piantagioni gp = build(45.4, 9.2, R.id.crea_piantagione, R.id.btncreaindoor, Gestione_piantagioni.class);
		int soldi = MainActivity.UtenteSoldi;
		click(gp, R.id.button_semina);
		ListView lv = list();
		int pos = 0;
		while (((RowItem) lv.getAdapter().getItem(pos)).getLivello() <= MainActivity.UtenteLivello) pos++;
		lv.performItemClick(row(lv, pos), pos, 0);
		yes();
		assertTrue(shown(R.string.You_need_to_increase_game_level));
		// The second confirmation answers the level message and leads to the Livelli screen; no
		// money is spent and the state stays 0.
		yes();
		next(gp, Livelli.class);
		assertEquals(soldi, MainActivity.UtenteSoldi);
		assertEquals("0", s(plantation(), "STATO"));

		// Money is set to 900, which both irrigation and the first seed refuse below.
		MainActivity.aggiornaSoldi(900 - MainActivity.UtenteSoldi, "", "", false, false);
		click(gp, R.id.button_irrigazione);
		yes();
		assertTrue(shown(R.string.not_enough_money));
		click(gp, R.id.button_semina);
		lv = list();
		lv.performItemClick(row(lv, 0), 0, 0);
		yes();
		assertTrue(shown(R.string.not_enough_money));
		Cursor c = plantation();
		// Water stays N and the state stays 0, so neither refused purchase changed the row.
		assertEquals("N0", s(c, "ACQUA") + s(c, "STATO"));
		assertEquals(900, MainActivity.UtenteSoldi);
		// Forces a ripe harvest straight in the table; aggiornaimmagini refreshes the buttons so
		// that selling can be tapped, which fails with no storehouse.
		sql("UPDATE Piantagioni SET STATO = 'F', QTA = 100");
		gp.aggiornaimmagini();
		click(gp, R.id.button_vendita);
		assertTrue(shown(R.string.No_storehouse));
	}

	@Test
	public void storehouseSellsToAnOpenOrder() {
		play(20000);
		stockedStorehouse();
		// An open order of 100 units worth 3000, expiring an hour from now; the order id is
		// returned.
		int id = order("48.85", "2.35", 100, 3000, System.currentTimeMillis() + 3600000);
		Gestione_magazzini gm = open(STOREHOUSE, Gestione_magazzini.class);
		int soldi = MainActivity.UtenteSoldi;
		click(gm, R.id.button_vendita);
		row(list(), 0).findViewById(R.id.btnStandard).performClick();
		Cursor c = route();
		// The route is a sale V aimed at that order id, carrying 100 units.
		assertEquals("V" + id + "/100", s(c, "TIPO") + i(c, "IDDESTIN") + "/" + i(c, "QTA"));
		assertEquals(soldi - i(c, "COSTO"), MainActivity.UtenteSoldi);
		c = storehouse();
		// The stocked storehouse holds 400 units worth 4000; selling 100 leaves 300, and the value
		// falls in step to 4000 × 300 / 400 = 3000.
		assertEquals("300/3000", i(c, "QTA") + "/" + i(c, "VALORE"));
		assertFalse(gm.bCheckVendi());
	}

	@Test
	public void storehouseBuysAlarmSafeStealthShowsOnTheMapAndIsDestroyed() {
		play(30000);
		stockedStorehouse();
		int soldi = MainActivity.UtenteSoldi;
		// Sets money to 4500, too little for the alarm; the refused purchase leaves it at 4500,
		// and the next line restores the old total.
		MainActivity.aggiornaSoldi(4500 - soldi, "", "", false, false);
		Gestione_magazzini gm = open(STOREHOUSE, Gestione_magazzini.class);
		click(gm, R.id.button_alarm);
		yes();
		assertTrue(shown(R.string.not_enough_money));
		assertEquals(4500, MainActivity.UtenteSoldi);
		MainActivity.aggiornaSoldi(soldi - 4500, "", "", false, false);
		int rischio = i(storehouse(), "RISCHIO");
		int[] upgrades = { R.id.button_alarm, R.id.button_safebox, R.id.button_stealth };
		for (int id : upgrades) {
			click(gm, id);
			yes();
			assertFalse(gm.findViewById(id).isEnabled());
		}
		Cursor c = storehouse();
		assertEquals("SSS", s(c, "ALARM") + s(c, "SAFE") + s(c, "STEALTH"));
		// Each upgrade cuts the risk in the order bought, truncating at each integer step: for
		// example 1000 gives 800, then 560, then 56.
		assertEquals(rischio * 80 / 100 * 70 / 100 * 10 / 100, i(c, "RISCHIO"));
		// The alarm, the safe and the stealth cost 21000 together: 5000 + 6000 + 10000.
		assertEquals(soldi - 5000 - 6000 - 10000, MainActivity.UtenteSoldi);

		click(gm, R.id.buttonFindStorehouseMap);
		assertEquals(44.5, MainActivity.getmMap().getCameraTarget().latitude, 1e-9);
		gm = open(STOREHOUSE, Gestione_magazzini.class);
		click(gm, R.id.button_elimina);
		yes();
		assertEquals(0, new D_Magazzino(map).open().fetchAllMagazzino().getCount());
		assertEquals(0, markers(STOREHOUSE));
		assertTrue(gm.isFinishing());
	}

	@Test
	public void labBuysEachOfTheElevenUpgradesOnce() {
		// 95000 covers the lab plus the 75000 the eleven upgrades cost.
		play(95000);
		Gestione_laboratori gl = build(41.9, 12.5, R.id.crea_laboratorio, R.id.Fonda_laboratorio, Gestione_laboratori.class);
		int soldi = MainActivity.UtenteSoldi;
		// The police bribe starts disabled and is bought later in the loop.
		assertFalse(gl.findViewById(R.id.checkbribe_police).isEnabled());
		MainActivity.aggiornaSoldi(900 - soldi, "", "", false, false);
		click(gl, R.id.chkequipmets);
		yes();
		assertTrue(shown(R.string.not_enough_money));
		assertEquals(0, i(lab(), "EQUIPMENTS"));
		MainActivity.aggiornaSoldi(soldi - 900, "", "", false, false);
		click(gl, R.id.chkequipmets); // the refused box stays ticked: the player unticks it
		int[] upgrades = { R.id.chkequipmets, R.id.checkaddiction, R.id.checkbribe_police, R.id.Checkbribe_judege,
				R.id.Checkbribe_doctor, R.id.checkFungus, R.id.checkbug, R.id.chkbooster, R.id.chkrepellent,
				R.id.CheckDevil, R.id.Checkbribe_politician };
		for (int id : upgrades) {
			click(gl, id);
			yes();
			assertFalse(gl.findViewById(id).isEnabled());
		}
		Cursor c = lab();
		String[] cols = { "EQUIPMENTS", "GROWTH_BOOSTER", "ANIMAL_REPELLENT", "FUNGUS_CLEAR", "BUG_CLEAR",
				"ADDICTION_BOOSTER", "POLICE", "JUDGE", "DOCTOR", "POLITICIAN", "DEVIL" };
		// The column name is the assert message, so a failure says which upgrade was not stored.
		for (String col : cols) assertEquals(col, 1, i(c, col));
		assertEquals(soldi - 75000, MainActivity.UtenteSoldi);
	}

	@Test
	public void orderShipsFromAStorehouseShowsTheDeliveryUnderWayAndIsDestroyed() {
		play(20000);
		stockedStorehouse();
		int id = order("48.85", "2.35", 100, 3000, System.currentTimeMillis() + 3600000);
		Gestione_ordini go = open("Paris", Gestione_ordini.class);
		int soldi = MainActivity.UtenteSoldi;
		click(go, R.id.button_vendita);
		row(list(), 0).findViewById(R.id.btnStandard).performClick();
		Cursor c = route();
		assertEquals("V" + id + "/100", s(c, "TIPO") + i(c, "IDDESTIN") + "/" + i(c, "QTA"));
		assertEquals(soldi - i(c, "COSTO"), MainActivity.UtenteSoldi);
		// Runs the tasks waiting on the main looper, so the screen's finish has taken effect
		// before it is checked.
		idle();
		assertTrue(go.isFinishing());

		go = open("Paris", Gestione_ordini.class);
		// While the delivery runs, the order screen shows where it comes from and will not sell
		// again.
		assertEquals(go.getString(R.string.Delivery_in_progress_from), ((TextView) go.findViewById(R.id.lbMaga)).getText().toString());
		assertFalse(go.findViewById(R.id.button_vendita).isEnabled());
		click(go, R.id.buttonFindStorehouseMap);
		assertEquals(48.85, MainActivity.getmMap().getCameraTarget().latitude, 1e-9);

		go = open("Paris", Gestione_ordini.class);
		click(go, R.id.button_elimina);
		yes();
		assertEquals(0, new D_Ordini(map).open().fetchOrdiniAperti().getCount());
		// Deleting the order keeps its route but turns its type to R, and removes the order's
		// marker.
		assertEquals("R", s(route(), "TIPO"));
		assertEquals(0, markers("Paris"));
	}

	@Test
	public void arrivalsAddTheHarvestToTheStorehouseAndPayTheOrder() {
		play(20000);
		int idMagazzino = stockedStorehouse();
		build(45.4, 9.2, R.id.crea_piantagione, R.id.btncreaindoor, null);
		// Forces a ripe harvest of 500 units worth 9000 so that the shipment has known numbers.
		sql("UPDATE Piantagioni SET STATO = 'F', QTA = 500, VALORE = 9000");
		new Util().SpostaMerce(i(plantation(), "ID"), idMagazzino, "S");
		Delivery dl = arrive(Delivery.class);
		assertEquals("500", ((TextView) dl.findViewById(R.id.txtQuantity)).getText().toString());
		Cursor c = storehouse();
		// 400 + 500 = 900 units and 4000 + 9000 = 13000 in value; the arrival also removes the
		// route.
		assertEquals("900/13000", i(c, "QTA") + "/" + i(c, "VALORE"));
		assertEquals(0, new D_Percorsi(map).open().fetchAllPercorsi().getCount());

		int id = order("48.85", "2.35", 100, 3000, System.currentTimeMillis() + 3600000);
		new Util().Vendi(id, idMagazzino, "S");
		int soldi = MainActivity.UtenteSoldi;
		Delivery_Storehouse ds = arrive(Delivery_Storehouse.class);
		// Arriving on time pays the order's full value of 3000 and marks the order E.
		assertEquals(soldi + 3000, MainActivity.UtenteSoldi);
		assertEquals("E", s(row(new D_Ordini(map).open().fetchOrdiniByID(id)), "STATO_ORDINE"));
		assertEquals(0, markers("Paris"));
		assertEquals(0, new D_Percorsi(map).open().fetchAllPercorsi().getCount());
		String clip = shadowOf((VideoView) ds.findViewById(R.id.vv)).getVideoURIString();
		// The video URI ends in a resource id; it is parsed and turned back into its resource
		// name.
		assertEquals("trustedcustomer", ds.getResources().getResourceEntryName(Integer.parseInt(clip.substring(clip.lastIndexOf('/') + 1))));
	}

	@Test
	public void aLateOrderInARivalsAreaIsPaidLessBothLosses() {
		play(20000);
		int idMagazzino = stockedStorehouse();
		new D_Rivali(map).open().createRivale("48.85", "2.35", 50000, "Rival", "Paris", "France", "FR", 0);
		// Placed just beside the rival and already expired one second ago.
		int id = order("48.86", "2.35", 100, 3000, System.currentTimeMillis() - 1000);
		new Util().Vendi(id, idMagazzino, "S");
		int soldi = MainActivity.UtenteSoldi;
		arrive(Delivery_Storehouse.class);
		// The late order nets nothing: 3000 paid less 2400 and 600, and satisfaction is stored as
		// 20.
		assertEquals(soldi + 3000 - 2400 - 600, MainActivity.UtenteSoldi);
		assertEquals(20, i(row(new D_Ordini(map).open().fetchOrdiniByID(id)), "SODDISFATTO"));
		id = order("48.86", "2.35", 100, 3000, System.currentTimeMillis() + 3600000);
		new Util().Vendi(id, idMagazzino, "S");
		soldi = MainActivity.UtenteSoldi;
		arrive(Delivery_Storehouse.class);
		// On time in the same rival area it still nets only 600, so the 2400 is the rival's share
		// and the 600 was lost to lateness.
		assertEquals(soldi + 600, MainActivity.UtenteSoldi);
	}

	@Test
	public void helicopterAndJetCostTwiceAndThreeTimesTheStandardTransport() {
		play(60000);
		// Both flags are set so that the helicopter and jet buttons can be used.
		MainActivity.bElicopter = MainActivity.bJet = true;
		int idMagazzino = stockedStorehouse();
		build(45.4, 9.2, R.id.crea_piantagione, R.id.btncreaindoor, null);
		sql("UPDATE Piantagioni SET ID = 9, STATO = 'F', QTA = 500, VALORE = 9000"); // an id no storehouse has
		// The marker follows the plantation from id 1 to 9, so tapping the plantation opens the
		// renumbered row.
		MainActivity.removeMarker("PLANTATION", 1);
		MainActivity.updateMarker("PLANTATION", 9);
		click(open(PLANTATION, Gestione_piantagioni.class), R.id.button_vendita);
		// The first row's standard cost is read before choosing, as the base for the multiple.
		int costo = ((RowItemDelivery) list().getAdapter().getItem(0)).getcosto();
		row(list(), 0).findViewById(R.id.buttonGoto).performClick();
		// The go-to button starts a screen carrying the storehouse id as idMagazzino.
		assertEquals(idMagazzino, shadowOf(map).getNextStartedActivity().getIntExtra("idMagazzino", 0));
		row(list(), 0).findViewById(R.id.btnElicopter).performClick();
		Cursor c = route();
		// Helicopter transport is stored as E at twice the standard cost.
		assertEquals("E" + 2 * costo, s(c, "TIPO_TRASPORTO") + i(c, "COSTO"));
		// Clears the route before the jet part of the test.
		sql("DELETE FROM Percorsi");

		order("48.85", "2.35", 100, 3000, System.currentTimeMillis() + 3600000);
		Gestione_magazzini gm = open(STOREHOUSE, Gestione_magazzini.class);
		click(gm, R.id.button_vendita);
		costo = ((RowItemOrdini) list().getAdapter().getItem(0)).getcosto();
		int soldi = MainActivity.UtenteSoldi;
		row(list(), 0).findViewById(R.id.btnJet).performClick();
		c = route();
		// Jet transport is stored as J at three times the cost and charged in full, starting from
		// the storehouse.
		assertEquals("J" + 3 * costo, s(c, "TIPO_TRASPORTO") + i(c, "COSTO"));
		assertEquals(soldi - 3 * costo, MainActivity.UtenteSoldi);
		assertEquals(idMagazzino, i(c, "IDORIGINE"));
	}

	@Test
	public void storehouseListShowsCostsAgainInARecycledZeroCostRow() {
		play(20000);
		stockedStorehouse();
		order("44.5", "11.3", 100, 3000, System.currentTimeMillis() + 3600000); // at the storehouse: costs nothing
		order("48.85", "2.35", 100, 3000, System.currentTimeMillis() + 3600000);
		click(open(STOREHOUSE, Gestione_magazzini.class), R.id.button_vendita);
		// Passing row 0's view as the view to reuse makes the adapter fill the zero-cost row's
		// view with the paid order at position 1; its cost and timeliness fields must be visible
		// there.
		android.view.View row = list().getAdapter().getView(1, row(list(), 0), list());
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.txtCosto).getVisibility());
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.txttimeliness).getVisibility());
	}

	@Test
	public void orderShipsWhileAStorehouseAndASaleOfferAreOpen() {
		play(20000);
		stockedStorehouse();
		order("48.85", "2.35", 100, 3000, System.currentTimeMillis() + 3600000);
		open(STOREHOUSE, Gestione_magazzini.class); // left open behind, as is a sale offer below
		click(open("Paris", Gestione_ordini.class), R.id.button_vendita);
		// The shipping dialog is kept before the click so it can be checked once other dialogs
		// open.
		android.app.Dialog ships = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Set only for the click, and reset in finally so later tests do not see a sale offer as
		// open.
		Show_Sale.bIsRunning = true;
		try {
			row(list(), 0).findViewById(R.id.btnStandard).performClick();
		} finally {
			Show_Sale.bIsRunning = false;
		}
		assertFalse(ships.isShowing());
		assertEquals("V", s(route(), "TIPO"));
	}
}
