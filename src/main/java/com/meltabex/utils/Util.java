/*
 * Gathers helpers for dialogs, number and time formatting, distance-based formulas for cost,
 * travel time, risk and line colour, and database routines for routes between plantations,
 * storehouses and orders. Vendi and SpostaMerce turn a distance into cost, duration and risk,
 * charge money through MainActivity, write a route row and draw it with addPolyline. deleteOrder
 * and checkAllPercorsi repair routes whose order has closed or whose storehouse is gone, either
 * turning goods back with type "R" or re-linking to the nearest storehouse;
 * controllaMagazzinoDestinPercorsi does the same for route destinations. Database methods mostly
 * use MainActivity.getContextMain() and open and close their own helpers.
 */
package com.meltabex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltabex.MainActivity;
import com.meltabex.OfflineMessage;
import com.meltabex.R;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Rivali;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Instances carry only the two fields below; every other method works on its arguments, the
 * database helpers and MainActivity statics, so a fresh Util can be created wherever one is
 * needed.
 */
public class Util {

	/**
	 * Public flag that starts false; LocationIsInsideRivalArea declares a local Boolean of the
	 * same name, which shadows this field inside that method.
	 */
	public boolean retValue = false;
	/**
	 * Holds the dialog built by the most recent call to the String overload of AlertOK; each such
	 * call overwrites it, and the int overloads never touch it.
	 */
	Dialog dialogOk = null;

	/**
	 * Builds and shows a one-button message dialog from string resource IDs; an ID of 0 hides the
	 * title or text view, and a 0 button ID leaves the button label set by the wwdialog_ok layout.
	 * The method returns right after show(), without waiting for the button.
	 */
	public void AlertOK(	final Boolean bSuspendEvent,
			Context context, 
			int ID_TitleString, //0 se il TITOLO non c'e' 
			int ID_TextString, //0 se il MESSAGGIO non c'e'
			int ID_PositiveButtonText //0 per il testo predefinito del BUTTON
			) 
	{
		// The dialog is a final local so the anonymous click listener below can dismiss exactly
		// this instance.
		final Dialog dialog = new Dialog(context, R.style.TransparentProgressDialog);
		dialog.setContentView(R.layout.wwdialog_ok);
		System.gc();
		TextView titletext = (TextView) dialog.findViewById(R.id.wwdialog_title);
		// setText(int) resolves the resource ID, so any non-zero value must be a real string
		// resource or the lookup fails.
		if (ID_TitleString != 0) {
			titletext.setText(ID_TitleString);
		} else {
			titletext.setVisibility(View.GONE);
		}
		TextView texttext = (TextView) dialog.findViewById(R.id.wwdialog_text);
		if (ID_TextString != 0) {
			texttext.setText(ID_TextString);
		} else {
			texttext.setVisibility(View.GONE);
		}

		Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
		// Only a non-zero ID replaces the label; with 0 the button keeps the text from the layout.
		if (ID_PositiveButtonText != 0) dialogButtonYES.setText(ID_PositiveButtonText);
		
		dialogButtonYES.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});               
		if (bSuspendEvent) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override 
				public void onDismiss(DialogInterface dialog) { 
					
				} 
			});
		}
		
		// A failure from show() is printed and swallowed, so callers never see an exception from
		// this method.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Title-only form: passes 0 for both the message and the button label, so the text view is
	 * hidden and the default button text stays.
	 */
	public void AlertOK(	final Boolean bSuspendEvent,
			Context context, 
			int ID_TitleString //0 se il TITOLO non c'e'  
			) 
	{
		AlertOK(bSuspendEvent, context, ID_TitleString, 0, 0);
	}
	
	/**
	 * Title and message form: passes 0 for the button label so the layout's default text is kept.
	 */
	public void AlertOK(	final Boolean bSuspendEvent,
			Context context, 
			int ID_TitleString, //0 se il TITOLO non c'e' 
			int ID_TextString // 0 se il MESSAGGIO non c'e'
			) 
	{
		AlertOK(bSuspendEvent, context, ID_TitleString, ID_TextString, 0);
	}
	
	
	/**
	 * Same dialog as the int form but from literal strings; an empty string hides the view or
	 * keeps the default button text. Each string is tested with equals, so none of the three may
	 * be null.
	 */
	public void AlertOK(	final Boolean bSuspendEvent,
			Context context, 
			String str_TitleString, //vuota se il TITOLO non c'e' 
			String str_TextString, //vuota se il MESSAGGIO non c'e'
			String str_PositiveButtonText //vuota per il testo predefinito del BUTTON
			) 
	{
		// Overwrites dialogOk, so after several alerts the field only refers to the last one
		// built.
		dialogOk = new Dialog(context, R.style.TransparentProgressDialog);
		dialogOk.setContentView(R.layout.wwdialog_ok);
		TextView titletext = (TextView) dialogOk.findViewById(R.id.wwdialog_title);
		// Title view is hidden rather than left blank when the title is empty, so the layout
		// collapses around it.
		if (!str_TitleString.equals("")) {
			titletext.setText(str_TitleString);
		} else {
			titletext.setVisibility(View.GONE);
		}

		TextView texttext = (TextView) dialogOk.findViewById(R.id.wwdialog_text);
		if (!str_TextString.equals("")) {
			texttext.setText(str_TextString);
		} else {
			texttext.setVisibility(View.GONE);
		}

		Button dialogButtonYES = (Button) dialogOk.findViewById(R.id.wwdialog_Positive_Button);
		if (!str_PositiveButtonText.equals("")) dialogButtonYES.setText(str_PositiveButtonText);
		
		// The button closes its own dialog, even after a later alert has replaced dialogOk.
		final Dialog shownDialog = dialogOk;
		dialogButtonYES.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shownDialog.dismiss();
			}
		});
		
		if (bSuspendEvent) {
			dialogOk.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override 
				public void onDismiss(DialogInterface dialog) { 
				} 
		});
		}

		
		try {
			dialogOk.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	/**
	 * Two-string form: passes "" for the button so the default label stays.
	 */
	public void AlertOK(	final Boolean bSuspendEvent, Context context, 
			String str_TitleString, //vuota se il TITOLO non c'e' 
			String str_TextString //vuota se il MESSAGGIO non c'e'
			) 
	{
		AlertOK(bSuspendEvent, context, str_TitleString, str_TextString, "");
	}
	
	/**
	 * Title-only string form: both message and button are "", hiding the text view and keeping the
	 * default label.
	 */
	public void AlertOK(	final Boolean bSuspendEvent,
			Context context, 
			String str_TitleString //vuota se il TITOLO non c'e' 
			) 
	{
		AlertOK(bSuspendEvent, context, str_TitleString, "", "");
	}
	
	/**
	 * Returns the largest natural width, in pixels, among all views the adapter produces, or 0 for
	 * an empty adapter. A throwaway FrameLayout serves as the parent that getView expects.
	 */
	public int getWidestView (Context context, Adapter adapterContext) {
	    int maxWidth = 0;
	    View view = null;
	    FrameLayout fakeParent = new FrameLayout(context);
	    int count = adapterContext.getCount();
	    for (int i = 0; i < count; i++) {
	        // The previous view is passed back as convertView, so an adapter that recycles views
	        // inflates only once for the whole loop.
	        view = adapterContext.getView(i, view, fakeParent);
	        // Both measure specs equal 0, which is MeasureSpec.UNSPECIFIED, so each view reports
	        // the width it wants with no limit applied.
	        view.measure(0, 0);
	        int width = view.getMeasuredWidth();
	        if (width > maxWidth) {
	            maxWidth = width;
	        }
	    }

	    return maxWidth;
	}

	public String getLocation(Context context, List<Address> listAddresses) {
		String strRet = context.getResources().getString(R.string.Unknown);
		String st = listAddresses.get(0).getLocality();
		if (st == null) {
			st = listAddresses.get(0).getAdminArea();
			if (st == null) {
				st = listAddresses.get(0).getFeatureName();
				if (st == null) {
					// getAddressLine(1) is the second address line; index 0 is not tried.
					st = listAddresses.get(0).getAddressLine(1);
				}
			}
		}

		// strRet keeps the Unknown text unless some step in the chain found a non-null value.
		if (st != null) strRet = st; 
		return strRet;
	}

	/**
	 * Maps the four order type codes to their localised description; any other code gives an empty
	 * string. The code must be non-null because equals is called on it.
	 */
	public String getOrderDesc(Context context, String sTipo) {
		String sRet = "";

		if (sTipo.equals("FIDATA")) sRet = context.getString( R.string.order_trusted);
		if (sTipo.equals("NOFIDATA")) sRet = context.getString( R.string.order_untrusty);
		if (sTipo.equals("PARTY")) sRet = context.getString( R.string.order_rave_party);
		if (sTipo.equals("POLITICO")) sRet = context.getString( R.string.order_politician);

		return sRet;
	}


	/**
	 * Maps the same four order type codes to a drawable ID; any other code returns 0, which
	 * callers must treat as no image.
	 */
	public int getOrderImageID(String sTipo) {
		int IDRet = 0;

		if (sTipo.equals("FIDATA")) IDRet = R.drawable.s_trusted;
		if (sTipo.equals("NOFIDATA")) IDRet = R.drawable.s_unknown;
		if (sTipo.equals("PARTY")) IDRet = R.drawable.s_party;
		if (sTipo.equals("POLITICO")) IDRet = R.drawable.s_politician;


		return IDRet;
	}

	/**
	 * Formats an integer with grouping separators from the default locale: with an English locale
	 * 1234567 becomes "1,234,567", with an Italian one "1.234.567". The pattern "#,###" groups by
	 * three and shows no decimals.
	 */
	public String intToString(int d) {
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
		formatter.applyPattern("#,###");

		return formatter.format(d);
	}


	/**
	 * Turns a distance in metres into a risk level that rises by 10 for every full 1,000 km and is
	 * clamped to the range 10 to 90.
	 */
	public int DistanceToRisk(float distance) {
		int km = (int) (distance/1000);
		int Mult10a1000Km = 10; // ad ogni 1000Km = 10 livelli in piu'
		// Both divisions are integer divisions: 4,500,000 m gives 4,500 km, then 4 thousands, so
		// risk 40; anything under 2,000 km gives 0 or 10 and ends at the floor of 10, and 9,000 km
		// or more reaches the ceiling of 90.
		int retVal = Mult10a1000Km * (km/1000);
		if (retVal < 10) retVal = 10;
		if (retVal > 90) retVal = 90;

		return retVal;
	}

	/**
	 * Computes transport cost from a distance in metres and a quantity as rate times thousands of
	 * km times quantity, where the rate is the Transport_cost_per_Kg_per_1000Km integer resource.
	 * A distance of exactly 0 returns 0.
	 */
	public int DistanceToCost(Context context, float distance, int qta) {
		int retVal = 0;

		if (distance != 0)
		{ 
			int km = (int) (distance/1000);

			int costperKgper1000km = 0;
			// If the resource lookup throws, the rate stays 0, so every cost from this method
			// becomes 0.
			try {
				costperKgper1000km = context.getResources().getInteger(R.integer.Transport_cost_per_Kg_per_1000Km);
			} catch (Exception e){ }

			// Non-zero trips are billed as at least 500 km, so short hops cost the same as a 500
			// km trip.
			if (km < 500) km = 500;

			// With a rate of 10 and qta 20: 300,000 m gives 300 km, raised to 500, so 10 × 0.5 ×
			// 20 = 100; 2,000,000 m gives 10 × 2 × 20 = 400. The product is truncated to int.
			retVal = (int) (costperKgper1000km * ((double)km / 1000) * (double)qta);
		}

		return retVal;
	}

	/**
	 * Converts two coordinate pairs to a great-circle distance in metres with
	 * Location.distanceBetween and delegates to the distance overload above.
	 */
	public int DistanceToCost(Context context, 
			Double lat1,
			Double lon1,
			Double lat2,
			Double lon2, int qta) 
	{
		// distanceBetween writes the distance in metres to index 0 and, when the array has room,
		// the initial bearing to index 1; only index 0 is used.
		float[] distance_vet = new float[2];
		android.location.Location.distanceBetween(	lat1,
				lon1,
				lat2,
				lon2, distance_vet);

		return DistanceToCost(context, distance_vet[0], qta);
	}

	/**
	 * Converts a distance in metres to a travel time in milliseconds using the
	 * Transport_speed_km_per_hour integer resource; distance 0 and anything under 1,000 m (0 whole
	 * km) both return 0.
	 */
	public int DistanceToTime(Context context, float distance) {
		int retVal = 0;

		if (distance != 0)
		{
			int km = (int) (distance/1000);
			int kmperora=1000;
			// Speed defaults to 1000 km/h when the resource lookup throws, so the formula never
			// divides by zero in that case.
			try {
				kmperora =context.getResources().getInteger(R.integer.Transport_speed_km_per_hour);
			} catch (Exception e){ }

			// With speed 1000: 2,500,000 m is 2,500 km, 2.5 hours, so 2.5 × 3,600,000 = 9,000,000
			// ms. The result is cast to int.
			if (km > 0) retVal =  (int) (((double)km / (double)kmperora) * 60 * 60 * 1000);
		}

		return retVal; 
	}

	/**
	 * Coordinate form of DistanceToTime: measures the distance in metres between the two points
	 * and delegates to the float overload.
	 */
	public int DistanceToTime(Context context, 
			Double lat1,
			Double lon1,
			Double lat2,
			Double lon2) 
	{
		float[] distance_vet = new float[2];
		android.location.Location.distanceBetween(	lat1,
				lon1,
				lat2,
				lon2, distance_vet);

		return DistanceToTime(context, distance_vet[0]);
	}

	/**
	 * Renders a millisecond duration as up to four lines of days, hours, minutes and seconds, each
	 * number formatted by intToString and followed by its localised unit. Sub-second remainders
	 * are dropped by the first division.
	 */
	public String TimeToString(Context context, long lMilliSec)
	{
		String sRet = "";

		long Seconds =  lMilliSec/1000;

		// Each unit is the total in that unit minus what the next larger unit already covers:
		// 90,061,000 ms is 90,061 s, giving 1 day, 25 − 24 = 1 hour, 1,501 − 1,500 = 1 minute and
		// 90,061 − 90,060 = 1 second.
		int days = (int) TimeUnit.SECONDS.toDays(Seconds);        
		long hours = TimeUnit.SECONDS.toHours(Seconds) - (days *24);
		long minutes = TimeUnit.SECONDS.toMinutes(Seconds) - (TimeUnit.SECONDS.toHours(Seconds)*60);
		long seconds = TimeUnit.SECONDS.toSeconds(Seconds) - (TimeUnit.SECONDS.toMinutes(Seconds) *60);

		// Days and hours lines appear only when non-zero, while minutes and seconds are always
		// written, so 59,000 ms renders as "0" minutes then "59" seconds.
		if (days > 0 ) sRet = intToString(days) + " " + context.getString(R.string.Days) + "\n";
		
		if (hours > 0) sRet = sRet + intToString((int)hours) + " " + context.getString(R.string.Hours) + "\n";

		sRet = sRet + intToString((int)minutes)  + " " + context.getString(R.string.Minutes) + "\n";
		sRet = sRet + intToString((int)seconds)  + " " + context.getString(R.string.Seconds);
		
		return sRet;
	}

	/**
	 * Chooses a route line colour from a duration in milliseconds: under 3 minutes green, under 5
	 * minutes yellow, otherwise red. For example 150,000 ms is green, 240,000 is yellow, and
	 * exactly 300,000 is already red.
	 */
	public int DistanceToLineColor(long durata) {
		int retVal = 0;

		if (durata < 3 * 60 * 1000) {
			retVal = Color.GREEN;
		} else {
			if (durata < 5 * 60 * 1000) {
				retVal = Color.YELLOW;
			} else {
				retVal = Color.RED;
			}
		}

		return retVal;
	}


	/**
	 * Sets an order's state to sNewState and, if a sale route ("V") is heading to it, rewrites
	 * that route as a return trip; it then always runs checkAllPercorsi. Returns true only when
	 * the order row was found.
	 */
	public Boolean deleteOrder(Context context, int idOrder, String sNewState) {
		Boolean bOrderDeleted = false;

		D_Ordini dORDINI = new D_Ordini(context);
		dORDINI.open();

		Cursor cursorOrdini = dORDINI.fetchOrdiniByID(idOrder);
		// Everything up to bOrderDeleted = true runs only when the order exists; a missing ID
		// leaves all tables untouched before the route check.
		if (cursorOrdini.getCount() > 0)
		{
			cursorOrdini.moveToNext();
			// The map marker is removed before the row is rewritten, so the order disappears from
			// the map even though its row is kept with the new state.
			MainActivity.removeMarker("ORDER", idOrder);

			// Every column is copied back from the cursor except the state, which becomes
			// sNewState; the row is updated, not deleted.
			dORDINI.updateOrdine(cursorOrdini.getInt(cursorOrdini.getColumnIndex("ID")),				 
					cursorOrdini.getString(cursorOrdini.getColumnIndex("LAT")), 
					cursorOrdini.getString(cursorOrdini.getColumnIndex("LON")), 
					cursorOrdini.getDouble(cursorOrdini.getColumnIndex("QTA")), 
					cursorOrdini.getString(cursorOrdini.getColumnIndex("TIPO")), 
					cursorOrdini.getInt(cursorOrdini.getColumnIndex("SODDISFATTO")), 
					sNewState, // STATO DELL'ORDINE
					cursorOrdini.getLong(cursorOrdini.getColumnIndex("DATA_CONSEGNA")), 
					cursorOrdini.getString(cursorOrdini.getColumnIndex("CITTA")),
					cursorOrdini.getString(cursorOrdini.getColumnIndex("NAZIONE")),
					cursorOrdini.getString(cursorOrdini.getColumnIndex("COUNTRY_CODE")),
					cursorOrdini.getDouble(cursorOrdini.getColumnIndex("PREZZO")));

			// Routes are opened through MainActivity's stored context rather than the context
			// argument, so that context must be available at this point.
			D_Percorsi dPERCORSI = new D_Percorsi(MainActivity.getContextMain());
			dPERCORSI.open();

			// Only the first sale route aimed at this order is handled; moveToNext below reads
			// just one row.
			Cursor cursorPercorsi = dPERCORSI.fetchPercorsibyIDDestinazione(idOrder, "V"); 
			if (cursorPercorsi.getCount() > 0)
			{

				cursorPercorsi.moveToNext();

				float[] distance_vet = new float[2];

				// The distance between the route's stored origin and destination feeds the new
				// duration and risk, since the return trip covers the same stretch.
				android.location.Location.distanceBetween(Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT"))),
						Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON"))),
						Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT"))),
						Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON"))), 
						distance_vet);	


				// Any failure while building or queueing the notice is ignored, so the route
				// update below still happens.
				try {
					OfflineMessage.AddOfflineMessage(MainActivity.getContextMain(), R.string.Delivery_canceled, 
							MainActivity.getContextMain().getResources().getString(R.string.Order_with_destination)  + " " + 
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN")) + " (" +
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN")) + ") " +
									MainActivity.getContextMain().getResources().getString(R.string.Now_going_to_storehouse) + " " +
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE")) + " (" +
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE")),
							
							"",
							"",0);
				} catch (Exception e) {
				}


				// Compared with the storehouse re-linking calls in checkAllPercorsi, destination
				// ID, coordinates and place fields are passed where those calls pass origin values
				// and the reverse, so the route is stored reversed with type "R"; DATA_INVIO,
				// cost, value and quantity are kept.
				dPERCORSI.updatePercorso(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")), 
						cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDDESTIN")), 
						cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDORIGINE")), 
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT")), 
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON")), 
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT")), 
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON")), 
						DistanceToTime(context, distance_vet[0]),
						cursorPercorsi.getDouble(cursorPercorsi.getColumnIndex("COSTO")), 
						cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("VALORE")),
						DistanceToRisk(distance_vet[0]),						
						cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DATA_INVIO")),
						"R", // TORNA ALLA BASE
						cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("QTA")),
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN")),
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN")),
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("COUNTRY_CODE_DESTIN")),

						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE")),
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE")),
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("COUNTRY_CODE_ORIGINE")),

						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO_TRASPORTO")) 
						);

			}
			cursorPercorsi.close();
			dPERCORSI.close();
			// Set only inside the found branch, so the return value says whether the order
			// existed, not whether a route was reversed.
			bOrderDeleted = true;


		}
		cursorOrdini.close();
		dORDINI.close();

		// Runs even when the order was not found, so each call also sweeps all routes for deleted
		// storehouses and closed orders.
		checkAllPercorsi(context);


		return bOrderDeleted;
	}

	/**
	 * Walks every route and repairs those left inconsistent: a sale route whose origin storehouse
	 * is gone is re-linked to the nearest storehouse, a sale route whose order is closed or
	 * finished is turned back, and every route is then checked for a missing destination
	 * storehouse. Each repair also queues an offline message.
	 */
	public void checkAllPercorsi(Context context) {


		Cursor cursorPercorsi;

		D_Percorsi dPERCORSI = new D_Percorsi(MainActivity.getContextMain());
		dPERCORSI.open();

		// potrebbe esserci un percorso valido ma con un MAGAZZINO CANCELLATO...
		cursorPercorsi = dPERCORSI.fetchAllPercorsi();
		if (cursorPercorsi.getCount() > 0) 
		{

			while(cursorPercorsi.moveToNext()) 
			{
				// Only rows of type "V" enter this block; "M" and "R" routes skip straight to the
				// destination check below.
				if (!cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")).equals("M"))
					if (cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")).equals("V")) 
					{

						D_Magazzino dMAGAZZINO = new D_Magazzino(MainActivity.getContextMain());
						dMAGAZZINO.open();
						// An empty cursor for IDORIGINE means the storehouse the goods left from
						// no longer exists.
						Cursor cursorMagazzino = dMAGAZZINO.fetchMagazziniByID(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDORIGINE")));
						if (cursorMagazzino.getCount() == 0) 
						{
							// il magazzino e' stato CANCELLATO...
							findClosestStorehouse oClosest = new findClosestStorehouse();
							// The search starts from the old origin's stored coordinates, so the
							// replacement is the storehouse the search returns for that point.
							oClosest.search(MainActivity.getContextMain(), 
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT")), 
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON")),
									0,
									0);


							// An empty nome_magazzino means the search found nothing; the route is
							// then left pointing at the deleted storehouse.
							if (!oClosest.nome_magazzino.equals("")) {
								// viene UPPATO IL PERCORSO...

								float[] distance_vet = new float[2];

								// Duration and risk are recomputed from the new storehouse to the
								// unchanged destination, while cost, value and DATA_INVIO are
								// copied from the old row.
								android.location.Location.distanceBetween(Double.parseDouble(oClosest.Latitudine),
										Double.parseDouble(oClosest.Longitudine),
										Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT"))),
										Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON"))),
										distance_vet);				

								// Queues a notice naming the old origin and the replacement
								// storehouse's city and country for the player to read later.
								OfflineMessage.AddOfflineMessage(MainActivity.getContextMain(), R.string.Storehouse_was_deleted, 
										MainActivity.getContextMain().getResources().getString(R.string.Delivery_with_origin) + " " + 
												cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE")) + " (" +
												cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE")) + ") " + 
												MainActivity.getContextMain().getResources().getString(R.string.Now_linked_to_a_different_storehouse) + " " +
												oClosest.citta_magazzino + " (" +
												oClosest.nazione_magazzino,							
										"",
										"",0);


								// IL NUOVO MAGAZZINO ENTRA NEL PERCORSO: duration and risk come from the new distance
								dPERCORSI.updatePercorso(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")), 
										oClosest.id_magazzino, 
										cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDDESTIN")),
										oClosest.Latitudine, 
										oClosest.Longitudine, 										
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT")), 
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON")),
										DistanceToTime(context, distance_vet[0]),
										cursorPercorsi.getDouble(cursorPercorsi.getColumnIndex("COSTO")), 
										cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("VALORE")),
										DistanceToRisk(distance_vet[0]),
										cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DATA_INVIO")),
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")), 
										cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("QTA")), 
										
										oClosest.citta_magazzino, 
										oClosest.nazione_magazzino,
										oClosest.country_code_magazzino,
										
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN")),
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN")),
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("COUNTRY_CODE_DESTIN")),
										
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO_TRASPORTO")) 
										);								
							}

						}
						cursorMagazzino.close();
						dMAGAZZINO.close();

						// Controlla se l'ordine di destinazione e' ancora aperto

						D_Ordini dORDINI = new D_Ordini(MainActivity.getContextMain());
						dORDINI.open();

						// Only open orders are returned by this lookup, so an empty cursor covers
						// both a deleted and a closed order.
						Cursor cursorOrdini = dORDINI.fetchOrdiniApertiByID(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDDESTIN")));

						Boolean bOrdineAnnullato = false;
						if (cursorOrdini.getCount() == 0) 
						{
							bOrdineAnnullato = true;
						} else {
							// esiste l'order nella Lista...
							// MA SE E' DELIVERED/RITORNATO QUESTO PERCORSO DEVE ESSERE CANCELLATO...
							cursorOrdini.moveToNext();
							// An order that is still listed but in state "D" or "R" is treated the
							// same as a missing one, so its route is turned back too.
							if (cursorOrdini.getString(cursorOrdini.getColumnIndex("STATO_ORDINE")).equals("D") || cursorOrdini.getString(cursorOrdini.getColumnIndex("STATO_ORDINE")).equals("R") )
							{
								bOrdineAnnullato = true;
							}
						}

						if (bOrdineAnnullato)
						{
							// A failure anywhere in this block, such as an unparsable coordinate,
							// skips both the notice and the reversal and leaves the route as it
							// was.
							try {

								// l'ordine NON ESISTE piu'

								float[] distance_vet = new float[2];

								// Distance between the stored origin and destination, used for the
								// return trip's duration and risk.
								android.location.Location.distanceBetween(Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT"))),
										Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON"))),
										Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT"))),
										Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON"))), 
										distance_vet);

								OfflineMessage.AddOfflineMessage(MainActivity.getContextMain(), R.string.Delivery_canceled, 
										MainActivity.getContextMain().getResources().getString(R.string.Order_with_destination)  + " " + 
												cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN")) + " (" +
												cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN")) + ") " +
												MainActivity.getContextMain().getResources().getString(R.string.Now_going_to_storehouse) + " " +
												cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE")) + " (" +
												cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE")),
										"",
										"",0);

								// Same reversed write as in deleteOrder: destination values go in
								// the origin slots and the reverse, with type "R", so the goods
								// travel back to the storehouse they came from.
								dPERCORSI.updatePercorso(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")), 
										cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDDESTIN")), 
										cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDORIGINE")), 
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT")), 
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON")), 
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT")), 
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON")), 
										DistanceToTime(context, distance_vet[0]),
										cursorPercorsi.getDouble(cursorPercorsi.getColumnIndex("COSTO")), 
										cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("VALORE")),
										DistanceToRisk(distance_vet[0]),
										cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DATA_INVIO")),
										"R", // TORNA ALLA BASE
										cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("QTA")),
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN")),
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN")),
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("COUNTRY_CODE_DESTIN")),

										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE")),
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE")),
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("COUNTRY_CODE_ORIGINE")),

										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO_TRASPORTO")) 
										);

							} catch (Exception e) {
							}


						}
						cursorOrdini.close();
						dORDINI.close();
					}

				// Runs for every route regardless of type; the helper refetches the row by ID, so
				// it sees any update made earlier in this iteration.
				controllaMagazzinoDestinPercorsi(context, cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));

			}
		}
		cursorPercorsi.close();			
		dPERCORSI.close();

	}

	/**
	 * For a route of type "M" or "R", checks that its destination storehouse still exists and, if
	 * not, points the route at the nearest storehouse to the old destination. Other route types
	 * are left alone.
	 */
	void controllaMagazzinoDestinPercorsi(Context context, int idPercorso) {

		D_Percorsi dPERCORSI = new D_Percorsi(MainActivity.getContextMain());
		dPERCORSI.open();

		// Fetching by ID here, instead of reusing the caller's cursor, gives the row as currently
		// stored, including changes made in the same pass.
		Cursor cursorPercorsi = dPERCORSI.fetchPercorsibyID(idPercorso);

		if (cursorPercorsi.getCount() > 0) {
			cursorPercorsi.moveToNext();

			// These are the two types whose destination is a storehouse: "M" from SpostaMerce and
			// "R" written by the reversals above.
			if (cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")).equals("M") || 
					cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")).equals("R")) 
			{

				D_Magazzino dMAGAZZINO = new D_Magazzino(MainActivity.getContextMain());
				dMAGAZZINO.open();
				// IDDESTIN is looked up as a storehouse ID; an empty cursor means that storehouse
				// was deleted.
				Cursor cursorMagazzino = dMAGAZZINO.fetchMagazziniByID(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDDESTIN")));
				if (cursorMagazzino.getCount() == 0) 
				{
					// il magazzino e' stato CANCELLATO...
					findClosestStorehouse oClosest = new findClosestStorehouse();

					// The replacement is searched from the old destination coordinates, keeping
					// the new target as close as possible to the original one.
					oClosest.search(MainActivity.getContextMain(), cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT")), 
							cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON")), 0,0);


					// When the search finds nothing, the route keeps its deleted destination.
					if (!oClosest.nome_magazzino.equals("")) {
						// viene UPPATO IL PERCORSO...

						float[] distance_vet = new float[2];

						// New duration comes from the distance between the route origin and the
						// new storehouse; unlike checkAllPercorsi, the stored RISCHIO is kept
						// rather than recomputed.
						android.location.Location.distanceBetween(Double.parseDouble(oClosest.Latitudine),
								Double.parseDouble(oClosest.Longitudine),
								Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT"))),
								Double.parseDouble(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON"))),
								distance_vet);

						// Queues a notice naming the old destination and the replacement
						// storehouse's city and country.
						OfflineMessage.AddOfflineMessage(MainActivity.getContextMain(), R.string.Storehouse_was_deleted, 
								MainActivity.getContextMain().getResources().getString(R.string.Transfer_with_destination) + " " + 
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN")) + " (" +
										cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN")) + ") " + 
										MainActivity.getContextMain().getResources().getString(R.string.Now_going_to_storehouse) + " " +
										oClosest.citta_magazzino + " (" +
										oClosest.nazione_magazzino,
								"",
								"",0);


						dPERCORSI.open();
						// IL NUOVO MAGAZZINO ENTRA NEL PERCORSO
						dPERCORSI.updatePercorso(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")), 
								cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDORIGINE")), 										
								oClosest.id_magazzino,
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT")), 
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON")),
								oClosest.Latitudine, 
								oClosest.Longitudine, 										
								DistanceToTime(context, distance_vet[0]),
								cursorPercorsi.getDouble(cursorPercorsi.getColumnIndex("COSTO")), 
								cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("VALORE")),	
								cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("RISCHIO")),
								cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DATA_INVIO")),
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")), 
								cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("QTA")),
								
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE")),
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE")),
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("COUNTRY_CODE_ORIGINE")),
								
								oClosest.citta_magazzino, 
								oClosest.nazione_magazzino,
								oClosest.country_code_magazzino,
								
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO_TRASPORTO"))
								);
						dPERCORSI.close();

					}
				}
				cursorMagazzino.close();
				dMAGAZZINO.close();
			}					
		}

		cursorPercorsi.close();
		dPERCORSI.close();	

	}

	/**
	 * Returns true as soon as the given point lies inside any rival's circle, that is, within
	 * RAGGIO metres of the rival's LAT and LON; an empty rival table returns false. With
	 * bEscludiRivaliConDEAL true, rivals whose DEAL column is non-zero are skipped.
	 */
	public Boolean LocationIsInsideRivalArea (Context context, String latitudine, String longitudine, Boolean bEscludiRivaliConDEAL) {
		Boolean retValue = false;

		float[] distance_vet = new float[2];
		//***********************Controlla se la locazione e' all'interno di un'area di un competitor***********************
		D_Rivali dRIVALI = new D_Rivali(context);
		dRIVALI.open();
		Cursor cursorRivali = dRIVALI.fetchRivali();
		if (cursorRivali.getCount() > 0) 
		{
			while(cursorRivali.moveToNext())
			{
				// continue moves on to the next rival without measuring the distance.
				if (bEscludiRivaliConDEAL && (cursorRivali.getInt(cursorRivali.getColumnIndex("DEAL")) != 0)) continue; 

				android.location.Location.distanceBetween(	Double.parseDouble(cursorRivali.getString(cursorRivali.getColumnIndex("LAT"))),
						Double.parseDouble(cursorRivali.getString(cursorRivali.getColumnIndex("LON"))),
						Double.parseDouble(latitudine),
						Double.parseDouble(longitudine), distance_vet);

				// distanceBetween reports metres, so RAGGIO is compared in metres: with RAGGIO
				// 5000, a point 4,800 m away is inside and one 5,200 m away is not; a distance
				// equal to the radius also counts as inside.
				if (distance_vet[0] <= (cursorRivali.getInt(cursorRivali.getColumnIndex("RAGGIO")))) 
				{
					retValue = true;
					break;			
				}
			}
		}
		cursorRivali.close();
		dRIVALI.close();
		//*****************************************************************************************************************

		return retValue;
	}

	/**
	 * True when at least one sale route ("V") targets the order; any exception while reading the
	 * cursor yields false, and the finally block closes the cursor and helper in every case.
	 */
	public Boolean isDeliveryInProgress(int idOrder) {
		Boolean bInConsegna = false;

		D_Percorsi dPERCORSI = new D_Percorsi(MainActivity.getContextMain());
		dPERCORSI.open();
		Cursor cursorPercorsi = dPERCORSI.fetchPercorsibyIDDestinazione(idOrder, "V"); 
		try {
			if (cursorPercorsi.getCount() > 0)
			{
				cursorPercorsi.moveToNext();
				bInConsegna = true;
			}
		} catch (Exception e) {
			bInConsegna = false;	
		} finally 
		{
			cursorPercorsi.close();
			dPERCORSI.close();
		}
		return bInConsegna;
	}

	/**
	 * Returns "City-Country" of the origin of the first sale route to the order, or an empty
	 * string when none exists; unlike isDeliveryInProgress, exceptions are not caught here, though
	 * the finally still closes the cursor and helper.
	 */
	public String OrderDeliveryInProgressFrom(int idOrder) {

		String sInConsegnaDa = "";

		D_Percorsi dPERCORSI = new D_Percorsi(MainActivity.getContextMain());
		dPERCORSI.open();

		Cursor cursorPercorsi = dPERCORSI.fetchPercorsibyIDDestinazione(idOrder, "V"); 
		try {
			if (cursorPercorsi.getCount() > 0)
			{
				cursorPercorsi.moveToNext();
				sInConsegnaDa = 
						cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE"))
						 + "-"  
						+ cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE")) ;
			}
		} finally 
		{
			cursorPercorsi.close();
			dPERCORSI.close();
		}
		return sInConsegnaDa;


	}

	/**
	 * Uses the first sale route found for the order and reports the milliseconds left before its
	 * expected arrival.
	 */
	public int OrderDeliveryInProgressIn(int idOrder) {

		int ConsegnaIn = 0;

		D_Percorsi dPERCORSI = new D_Percorsi(MainActivity.getContextMain());
		dPERCORSI.open();

		Cursor cursorPercorsi = dPERCORSI.fetchPercorsibyIDDestinazione(idOrder, "V"); 
		try {
			if (cursorPercorsi.getCount() > 0)
			{
				cursorPercorsi.moveToNext();
				// Returns the time left until the expected arrival time (DATA_INVIO + DURATA),
				// negative once that time has passed. For example, sent at t with DURATA 600,000,
				// at t+200,000 it returns 400,000. It returns 0 when no sale route targets the
				// order.
				ConsegnaIn = (int) (-System.currentTimeMillis() +
						(cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DATA_INVIO")) + 
								cursorPercorsi.getDouble(cursorPercorsi.getColumnIndex("DURATA"))));
			}
		} finally 
		{
			cursorPercorsi.close();
			dPERCORSI.close();
		}

		return ConsegnaIn;		
	}

	/**
	 * Ships an order from a storehouse: computes cost, duration and risk from the
	 * storehouse-to-order distance, charges the cost, removes the ordered quantity and its share
	 * of value from the storehouse, creates a sale route and draws it on the map. Nothing happens
	 * when either the storehouse or the order is not found.
	 */
	public void Vendi(int idOrdine, int idMagazzino, String TipoTrasporto) 
	{
		float[] distance = new float[2];
		Context context = MainActivity.getContextMain();

		D_Magazzino dMAGAZZINO = new D_Magazzino(context);
		D_Percorsi dPERCORSI = new D_Percorsi(context);
		D_Ordini dORDINI = new D_Ordini(context);
		dMAGAZZINO.open();

		// The finally block guarantees the storehouse cursor is closed even if a later step
		// throws.
		Cursor C_magazzini = dMAGAZZINO.fetchMagazziniByID(idMagazzino);
		try {
			if (C_magazzini.getCount() > 0)
			{
				C_magazzini.moveToNext();

				String LatitudineMagazzino = C_magazzini.getString(C_magazzini.getColumnIndex("LATITUDINE"));
				String LongitudineMagazzino = C_magazzini.getString(C_magazzini.getColumnIndex("LONGITUDINE"));

				String cittaorigine = C_magazzini.getString(C_magazzini.getColumnIndex("CITTA"));
				String nazioneorigine = C_magazzini.getString(C_magazzini.getColumnIndex("NAZIONE"));
				String countrycodeorigine = C_magazzini.getString(C_magazzini.getColumnIndex("COUNTRY_CODE"));

				// Marker refresh before any change; it runs again after the storehouse row is
				// updated.
				MainActivity.updateMarker("STOREHOUSE", C_magazzini.getInt(C_magazzini.getColumnIndex("ID")));

				//************************Fa partire il trasporto**************************
				dORDINI.open();
				Cursor cursorOrdini = dORDINI.fetchOrdiniByID(idOrdine);
				if (cursorOrdini.getCount() > 0) {
					cursorOrdini.moveToNext();										

					String LAT_ORDINE = cursorOrdini.getString(cursorOrdini.getColumnIndex("LAT"));
					String LON_ORDINE = cursorOrdini.getString(cursorOrdini.getColumnIndex("LON"));
					int qta =  cursorOrdini.getInt(cursorOrdini.getColumnIndex("QTA"));


					// Cost for the standard transport, from the coordinate overload of
					// DistanceToCost with the order's quantity as weight.
					int costo =   DistanceToCost( context,  Double.parseDouble(LatitudineMagazzino),
							Double.parseDouble(LongitudineMagazzino),
							Double.parseDouble(LAT_ORDINE),
							Double.parseDouble(LON_ORDINE),
							qta );
					// The distance is measured again here because DistanceToCost keeps its own
					// copy; risk and duration come from this one.
					android.location.Location.distanceBetween(	Double.parseDouble(LatitudineMagazzino),
							Double.parseDouble(LongitudineMagazzino),
							Double.parseDouble(LAT_ORDINE),
							Double.parseDouble(LON_ORDINE), distance);
					int rischio =  DistanceToRisk(distance[0]);
					long durata = DistanceToTime(context, distance[0]);

					// "S" keeps the base values, "E" doubles cost and halves duration, "J" triples
					// cost and divides duration by 5. With base cost 400 and 9,000,000 ms: "E"
					// gives 800 and 4,500,000, "J" gives 1,200 and 1,800,000.
					if (!TipoTrasporto.equals("S")) {
						if (TipoTrasporto.equals("E")) {
							// ELETTRICO
							costo = costo * 2;
							durata = durata / 2;
						} else {
							if (TipoTrasporto.equals("J")) {
								// JET
								costo = costo * 3;
								durata = durata / 5;
							}
						}
					}

					// Returns before any money, stock or route changes when MainActivity has no
					// context.
					if (MainActivity.getContextMain() == null) return;
					
					
					String sMotivo = MainActivity.getContextMain().getString(R.string.Order_delivery_cost);
					sMotivo = sMotivo +  " " + MainActivity.getContextMain().getString(R.string.Storehouse);

					sMotivo = sMotivo +  ":" + C_magazzini.getString(C_magazzini.getColumnIndex("CODICE"));
					String sCountryCode = C_magazzini.getString(C_magazzini.getColumnIndex("COUNTRY_CODE"));
					// The cost is charged as a negative amount under the storehouse's country
					// code, with a reason naming the storehouse CODICE.
					MainActivity.aggiornaSoldi(costo * -1, sMotivo, sCountryCode, false, false);

					//*******************Crea PERCORSI*****************************************************************	
					String cittadestin = cursorOrdini.getString(cursorOrdini.getColumnIndex("CITTA"));
					String nazionedestin = cursorOrdini.getString(cursorOrdini.getColumnIndex("NAZIONE"));
					String countrycodedestin = cursorOrdini.getString(cursorOrdini.getColumnIndex("COUNTRY_CODE"));

					// il valore spostato e' proporzionale alla quantita' venduta
					int valoreMagazzino = C_magazzini.getInt(C_magazzini.getColumnIndex("VALORE"));
					// Value leaving the storehouse is proportional to the share of quantity sold.
					int qtaMagazzino = C_magazzini.getInt(C_magazzini.getColumnIndex("QTA"));
					// With VALORE 10,000, QTA 40 and an order of 10, 10,000 × 10 / 40 = 2,500
					// leaves and 7,500 stays.
					int valoreSpostato = (int) (((double)(valoreMagazzino * qta))/(double)qtaMagazzino);
					int valoreResiduo = valoreMagazzino - valoreSpostato;
					// When the sale empties the storehouse, residual value is forced to 0 so no
					// rounding remainder is left on an empty storehouse.
					if (C_magazzini.getInt(C_magazzini.getColumnIndex("QTA")) - qta == 0) valoreResiduo = 0;

					// All other storehouse columns are copied back unchanged; only QTA and VALORE
					// change.
					dMAGAZZINO.updateMagazzino(C_magazzini.getString(C_magazzini.getColumnIndex("CODICE")), 
							C_magazzini.getInt(C_magazzini.getColumnIndex("QTA")) - qta, //<***************** QTA sottratta al magazzino 
							C_magazzini.getString(C_magazzini.getColumnIndex("QTA_MAX")), 
							valoreResiduo, //<**************
							C_magazzini.getString(C_magazzini.getColumnIndex("STATO")),
							C_magazzini.getInt(C_magazzini.getColumnIndex("RISCHIO")),
							C_magazzini.getString(C_magazzini.getColumnIndex("LATITUDINE")),
							C_magazzini.getString(C_magazzini.getColumnIndex("LONGITUDINE")),
							C_magazzini.getString(C_magazzini.getColumnIndex("CITTA")),
							C_magazzini.getString(C_magazzini.getColumnIndex("NAZIONE")),
							C_magazzini.getString(C_magazzini.getColumnIndex("COUNTRY_CODE")),
							C_magazzini.getString(C_magazzini.getColumnIndex("STEALTH")),
							C_magazzini.getString(C_magazzini.getColumnIndex("SAFE")),
							C_magazzini.getString(C_magazzini.getColumnIndex("ALARM"))

							);

					MainActivity.updateMarker("STOREHOUSE", C_magazzini.getInt(C_magazzini.getColumnIndex("ID")));


					dPERCORSI.open();
					
					
										
					// During the early tutorial steps (flag 8 or lower) the trip is made instant
					// and a wait hint is shown; the cost was already computed and charged above.
					if (MainActivity.UtenteTutorialFlag <= 8) {	
						durata=0;
						MainActivity.txtTutHelp.setText(R.string.Please_wait_until_the_delivery_is_made);
					}
										
					// The three branches differ only in the last argument; each writes a "V" route
					// whose value is the order's PREZZO truncated to long and whose send time is
					// now.
					if (TipoTrasporto.equals("S")) {
						// FIACRE 
						dPERCORSI.createPercorso(idMagazzino, 
								idOrdine, 
								LatitudineMagazzino,
								LongitudineMagazzino,
								LAT_ORDINE,
								LON_ORDINE, 
								durata, 
								costo, 
								(long) cursorOrdini.getDouble(cursorOrdini.getColumnIndex("PREZZO")), 
								rischio,  
								Calendar.getInstance().getTimeInMillis(), 
								"V", // VENDITA  
								qta, 
								
								cittaorigine,
								nazioneorigine,
								countrycodeorigine,

								cittadestin,
								nazionedestin,
								countrycodedestin, 
								

								"S"); // FIACRE 
					} else 
						if (TipoTrasporto.equals("E")) {
							dPERCORSI.createPercorso(idMagazzino, 
								idOrdine, 
								LatitudineMagazzino,
								LongitudineMagazzino,
								LAT_ORDINE,
								LON_ORDINE, 
								durata, 
								costo, 
								(long) cursorOrdini.getDouble(cursorOrdini.getColumnIndex("PREZZO")),
								rischio, 
								Calendar.getInstance().getTimeInMillis(), 
								"V", // VENDITA  
								qta, 
								
								cittaorigine,
								nazioneorigine,
								countrycodeorigine,

								cittadestin,
								nazionedestin,
								countrycodedestin,  
								

								"E"); // ELETTRICO
					} 
						// This check stands outside the "S"/"E" chain, but since the codes differ
						// only one of the three branches can create a route.
						if (TipoTrasporto.equals("J")) {
							dPERCORSI.createPercorso(idMagazzino, 
								idOrdine, 
								LatitudineMagazzino,
								LongitudineMagazzino,
								LAT_ORDINE,
								LON_ORDINE, 
								durata,
								costo, 
								(long) cursorOrdini.getDouble(cursorOrdini.getColumnIndex("PREZZO")), 
								rischio, 
								Calendar.getInstance().getTimeInMillis(), 
								"V", // VENDITA  
								qta, 
								
								cittaorigine,
								nazioneorigine,
								countrycodeorigine,

								cittadestin,
								nazionedestin,
								countrycodedestin,
								

								"J"); // JET
					}
					// Colour is taken from the final duration, so a tutorial trip with duration 0
					// is always drawn green.
					int wColor = DistanceToLineColor(durata);

					// The newest route is taken to be the one just created, and its stored values
					// are what gets drawn.
					Cursor cursorPercorsi = dPERCORSI.fetchULTIMOPercorsi();
					try {
						if (cursorPercorsi.getCount() > 0) {
							cursorPercorsi.moveToNext();
							MainActivity.addPolyline(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")),
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")),
									cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DATA_INVIO")),
									cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DURATA")),
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT")), 
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON")),
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT")),
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON")),
									wColor,
									cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO_TRASPORTO")));	

						}
					} finally {
						cursorPercorsi.close();																					
					}
					dPERCORSI.close();	

				}							
				cursorOrdini.close();
				dORDINI.close();	

			}
		} finally {
			C_magazzini.close();
		}
		dMAGAZZINO.close();
	}




	/**
	 * Moves a plantation's whole quantity to a storehouse: computes cost, duration and risk from
	 * the distance, checks the player's money, charges the cost, resets the plantation, creates an
	 * "M" route and draws it. If the plantation or the storehouse is missing nothing happens.
	 */
	public void SpostaMerce(int idPiantagione, int idMagazzino, String TipoTrasporto) 
	{
		Context context = MainActivity.getContextMain();
		Cursor cursorPiantagioni, cursorPercorsi, cursorMagazzino;				

		int costo = 0;
		long durata = 0;
		float[] distance = new float[2];

		int qta = 0;

		D_Piantagioni dPIANTAGIONI = new D_Piantagioni(context);
		D_Magazzino dMAGAZZINO = new D_Magazzino(context);
		D_Percorsi dPERCORSI = new D_Percorsi(context);

		dPIANTAGIONI.open();

		cursorPiantagioni = dPIANTAGIONI.fetchPiantagioniByID(idPiantagione);
		if (cursorPiantagioni.getCount() > 0) {
			cursorPiantagioni.moveToNext();

			String LatitudinePiantagione = cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LATITUDINE"));
			String LongitudinePiantagione = cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LONGITUDINE"));

			String countrycodeorigine = cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("COUNTRY_CODE"));

			// The transported quantity is the plantation's full QTA; there is no partial transfer.
			qta = cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("QTA"));

			dMAGAZZINO.open();
			cursorMagazzino = dMAGAZZINO.fetchMagazziniByID(idMagazzino);
			if (cursorMagazzino.getCount() > 0) {
				cursorMagazzino.moveToNext();

				String LatitudineMagazzino = cursorMagazzino.getString(cursorMagazzino.getColumnIndex("LATITUDINE"));
				String LongitudineMagazzino = cursorMagazzino.getString(cursorMagazzino.getColumnIndex("LONGITUDINE"));


				// Distance from plantation to storehouse, in metres, drives every derived value
				// below.
				android.location.Location.distanceBetween(	Double.parseDouble(LatitudinePiantagione),
						Double.parseDouble(LongitudinePiantagione),
						Double.parseDouble(LatitudineMagazzino),
						Double.parseDouble(LongitudineMagazzino), distance);

				// Risk depends only on distance, not on the transport type.
				int rischio =  DistanceToRisk(distance[0]);

				// Same multipliers as in Vendi: "S" base, "E" cost ×2 and time ÷2, "J" cost ×3 and
				// time ÷5; any other code leaves cost and duration at 0.
				if (TipoTrasporto.equals("S")) {
					costo = DistanceToCost(context, distance[0], qta);
					durata = DistanceToTime(context, distance[0]);
				} else 
					if (TipoTrasporto.equals("E")) {
					costo = DistanceToCost(context, distance[0], qta) * 2;
					durata = DistanceToTime(context, distance[0]) / 2;
				} else
					if (TipoTrasporto.equals("J")) {
					costo = DistanceToCost(context, distance[0], qta) * 3;
					durata = DistanceToTime(context, distance[0]) / 5;
				}

				// In the early tutorial (flag 7 or lower) a shortfall is topped up exactly: with
				// 300 in hand and a cost of 1,000 the player receives 700, so the check below
				// passes and the charge leaves 0.
				if (MainActivity.UtenteTutorialFlag <= 7) {
					if (MainActivity.UtenteSoldi < costo) {
						MainActivity.aggiornaSoldi(costo - MainActivity.UtenteSoldi, 
								MainActivity.getContextMain().getString(R.string.A_good_friend_gives_you_money_for_your_first_transfer), 
								countrycodeorigine,
								true,
								false);
					}
				}

				// Tutorial trips are instant; duration is set to 0 before the money check and
				// again before the route is written.
				if (MainActivity.UtenteTutorialFlag <= 7) durata = 0;							

				//********************Controlla i soldi per il TRASPORTO******************************
				if (costo > MainActivity.UtenteSoldi) {		
					// When the cost exceeds the player's money, only this alert is shown; no
					// money, plantation or route changes are made.
					AlertOK(true, 
							MainActivity.getContextMain(),
							MainActivity.getContextMain().getString(R.string.Not_enough_money_for_transport) + "(" +  intToString(costo) + " " + MainActivity.getContextMain().getString(R.string.needed) + ") "
							);



				} else {
					// The cost is charged as a negative amount under the plantation's country
					// code, with a reason naming its CODICE.
					MainActivity.aggiornaSoldi(costo * -1, 
							
							MainActivity.getContextMain().getString(R.string.Paid_for_transport) + " " + MainActivity.getContextMain().getString(R.string.Plantation) + ":" + cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CODICE")), 
							
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("COUNTRY_CODE")),

							false,
							false);


					// The plantation row is rewritten from its cursor values except for the
					// literal "0" and the two 0 values, which take the place of three columns not
					// read from the cursor.
					dPIANTAGIONI.updatePiantagione(cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CODICE")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("TIPO")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LATITUDINE")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LONGITUDINE")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CITTA")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NAZIONE")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("COUNTRY_CODE")),							
							"0",
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("SERRA")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("ACQUA")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LUCE")),
							cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("RISCHIO")),
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NOMEPIANTA")),
							0,
							0,
							cursorPiantagioni.getLong(cursorPiantagioni.getColumnIndex("TEMPO_FIORITURA")),
							cursorPiantagioni.getLong(cursorPiantagioni.getColumnIndex("DATA_SEMINA")),
							cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("TEMPO_MANCANTE"))
							);

					dPERCORSI.open();

					if (MainActivity.UtenteTutorialFlag <= 7) 
					{	
						durata =0;
						MainActivity.txtTutHelp.setText(R.string.Please_wait_until_the_delivery_is_made);
					}
										
					// Each branch writes an "M" route from plantation to storehouse carrying the
					// plantation's VALORE and QTA as read from its cursor; only the final
					// transport code differs.
					if (TipoTrasporto.equals("S")) {
						// FIACRE
						dPERCORSI.createPercorso(idPiantagione, 
								idMagazzino, 
								LatitudinePiantagione,
								LongitudinePiantagione,
								LatitudineMagazzino,
								LongitudineMagazzino, 
								durata,
								costo, 
								cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("VALORE")), 
								rischio,    
								Calendar.getInstance().getTimeInMillis(), 
								"M", 
								cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("QTA")),
								
								cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CITTA")),
								cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NAZIONE")),
								cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("COUNTRY_CODE")),

								cursorMagazzino.getString(cursorMagazzino.getColumnIndex("CITTA")),
								cursorMagazzino.getString(cursorMagazzino.getColumnIndex("NAZIONE")),
								cursorMagazzino.getString(cursorMagazzino.getColumnIndex("COUNTRY_CODE")),

								"S");

					} else 
						if (TipoTrasporto.equals("E")) {
							// ELETTRICO
							dPERCORSI.createPercorso(idPiantagione, 
									idMagazzino, 
									LatitudinePiantagione,
									LongitudinePiantagione,
									LatitudineMagazzino,
									LongitudineMagazzino, 
									durata,
									costo,
									cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("VALORE")), 
									rischio,     
									Calendar.getInstance().getTimeInMillis(), 
									"M", 
									cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("QTA")), 
									
									cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CITTA")),
									cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NAZIONE")),
									cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("COUNTRY_CODE")),

									cursorMagazzino.getString(cursorMagazzino.getColumnIndex("CITTA")),
									cursorMagazzino.getString(cursorMagazzino.getColumnIndex("NAZIONE")),
									cursorMagazzino.getString(cursorMagazzino.getColumnIndex("COUNTRY_CODE")),

									"E");
					} else
						if (TipoTrasporto.equals("J")) {
							// JET
							dPERCORSI.createPercorso(idPiantagione, 
									idMagazzino, 
									LatitudinePiantagione,
									LongitudinePiantagione,
									LatitudineMagazzino,
									LongitudineMagazzino, 
									durata,
									costo, 
									cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("VALORE")), 
									rischio,     
									Calendar.getInstance().getTimeInMillis(), 
									"M", 
									cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("QTA")),
									
									cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CITTA")),
									cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NAZIONE")),
									cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("COUNTRY_CODE")),
									
									cursorMagazzino.getString(cursorMagazzino.getColumnIndex("CITTA")),
									cursorMagazzino.getString(cursorMagazzino.getColumnIndex("NAZIONE")),
									cursorMagazzino.getString(cursorMagazzino.getColumnIndex("COUNTRY_CODE")),
									
									"J");

					}

					// Colour from the final duration: green under 3 minutes, yellow under 5, red
					// otherwise.
					int wColor = DistanceToLineColor(durata);

					// The newest route row is assumed to be the one just created and is drawn on
					// the map.
					cursorPercorsi = dPERCORSI.fetchULTIMOPercorsi();									
					if (cursorPercorsi.getCount() > 0)
					{
						cursorPercorsi.moveToNext();

						MainActivity.addPolyline(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")),			
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")), 
								cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DATA_INVIO")), 
								cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DURATA")), 
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT")), 
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON")), 
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT")), 
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON")), 
								wColor,
								cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO_TRASPORTO"))
								);
					}
					cursorPercorsi.close();											
					dPERCORSI.close();

					// The plantation marker is refreshed so the map shows the plantation after its
					// update.
					MainActivity.updateMarker("PLANTATION", cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("ID")));

				}
				dMAGAZZINO.close();
			}
			cursorMagazzino.close();
			dMAGAZZINO.close();	
		}
		cursorPiantagioni.close();
		dPIANTAGIONI.close();

	}

	/**
	 * Removes every single quote from the string, so "L'Aquila" becomes "LAquila"; the pattern is
	 * a plain quote, so no other character is affected.
	 */
	public String SQLString(String s) {
		return s.replaceAll("'", "");
	}

	/**
	 * Decides whether the player has lost: money plus the value of sale routes in transit, minus
	 * the base price of any facility kind the player has none of, must reach 2000.
	 */
	public Boolean checkLost() {

		Boolean bRet = false;
		Context context = MainActivity.getContextMain();
		int ValoreConsegneinCorso = 0; 
		int MinimoPerStrutture = 0;
		D_Percorsi dPERCORSI = new D_Percorsi(context);			
		D_Magazzino dMAGAZZINO = new D_Magazzino(context);
		D_Piantagioni dPIANTAGIONI = new D_Piantagioni(context);

		dPERCORSI.open();
		Cursor cursorPercorsi = dPERCORSI.fetchAllPercorsi();		
		if (cursorPercorsi.getCount() > 0) 
		{
			while(cursorPercorsi.moveToNext())
			{
				// Only sale routes add their VALORE; "M" and "R" routes are not counted as
				// incoming money.
				if (cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO")).equals("V")) 									
					ValoreConsegneinCorso = ValoreConsegneinCorso + cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("VALORE"));
			}
		}
		cursorPercorsi.close();
		dPERCORSI.close();

		dPIANTAGIONI.open();
		Cursor cursorPiantagioni = dPIANTAGIONI.fetchAllPiantagioni();
		// Having no plantation at all adds the base outdoor plantation price to the amount that
		// must be held back.
		if (cursorPiantagioni.getCount() == 0) 
			MinimoPerStrutture = MinimoPerStrutture + MainActivity.getContextMain().getResources().getInteger(R.integer.Prezzo_base_piantagione_outdoor);
		cursorPiantagioni.close();
		dPIANTAGIONI.close();

		dMAGAZZINO.open();
		Cursor cursorMagazzini = dMAGAZZINO.fetchAllMagazzino();
		// Likewise, having no storehouse adds the base storehouse price.
		if (cursorMagazzini.getCount() == 0) 
			MinimoPerStrutture = MinimoPerStrutture + MainActivity.getContextMain().getResources().getInteger(R.integer.Prezzo_base_magazzino);
		cursorMagazzini.close();
		dMAGAZZINO.close();

		// partita persa se soldi + consegne in corso, tolto il minimo per ricostruire le strutture, non bastano
		if (MainActivity.UtenteSoldi + ValoreConsegneinCorso - MinimoPerStrutture < 2000) 
			bRet = true;
		
				
		// With 1,500 in money, 800 in sale routes and no storehouse at a base price of 500, 1,500
		// + 800 − 500 = 1,800 is below 2000, so this returns true.
		return bRet;

	}


}
