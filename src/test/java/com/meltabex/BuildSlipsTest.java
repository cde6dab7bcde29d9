package com.meltabex;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.maps.model.LatLng;

/** The build screen opened from the map at a place whose address has no country. */
public class BuildSlipsTest extends QuietGameTest {

	/** Answers like the device's geocoder for a place at sea: an address with no country code. */
	@Implements(Geocoder.class)
	public static class NoCountryGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			Address a = new Address(Locale.US);
			a.setFeatureName("Open sea");
			return Collections.singletonList(a);
		}
	}

	@Test
	@Config(shadows = NoCountryGeocoder.class)
	public void placeWithNoCountryIsRefusedWithOneAlert() throws Exception {
		quietGame();
		MainActivity.getmMap().tap(new LatLng(-30.5, -20.5));
		map.findViewById(R.id.btnBuildHere).performClick();
		Crea_Piantagioni_Magazzini crea = next(map, Crea_Piantagioni_Magazzini.class);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals(crea.getString(R.string.Find_Better_Place),
				((TextView) alert.findViewById(R.id.wwdialog_text)).getText().toString());
		assertTrue(crea.isFinishing());
	}
}
