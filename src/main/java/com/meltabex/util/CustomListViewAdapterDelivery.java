/*
 * Fills each delivery row from a RowItemDelivery: warehouse data, quantities, three flag icons and
 * three transport options. The options are standard, helicopter and jet, costing 1×, 2× and 3× the
 * base cost, with delays of the full, half and a fifth of the calculated delay. Buttons are
 * enabled or hidden from MainActivity's static money, tutorial and unlock fields and from the
 * row's ordered quantity. Each button is wired to Util.SpostaMerce when nothing is ordered and to
 * Util.Vendi otherwise. Every click handler ends by dismissing the Dialog field, which is taken
 * from a row item whenever a new row view is inflated.
 */
package com.meltabex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.Gestione_magazzini;
import com.meltabex.Gestione_piantagioni;
import com.meltabex.MainActivity;
import com.meltabex.R;
import com.meltabex.Show_Sale;
import com.meltabex.database.D_Magazzino;
import com.meltabex.utils.Util;

import java.util.List;

/**
 * Listeners created here cast getContext() to the hosting screen type, so the context given to the
 * constructor decides which screens can be finished or refreshed.
 */
public class CustomListViewAdapterDelivery extends ArrayAdapter<RowItemDelivery> {

	Context context;
	Intent intent;
	/**
	 * Shared by every listener of every row; it is overwritten from the current row item each time
	 * a fresh row view is inflated, and never on recycled rows.
	 */
	Dialog dialog = null;

	public CustomListViewAdapterDelivery(Context context, int resourceId,
			List<RowItemDelivery> items) {
		super(context, resourceId, items);
		this.context = context;
		System.gc();
	}

	/* private view holder class */
	private class ViewHolder {
		TextView txtCodice_magaz;
		TextView txtQta;
		TextView txtRischio;
		TextView txtCitta;
		TextView txtNazione;
		TextView txtID;
		TextView txtCosto;
		TextView txtCostoElicopter;
		TextView txtCostoJet;
		TextView txtValore;
		TextView lblDeliver;
		TextView lblOrderQty;
		TextView txtOrderQty;
		TextView txtRitardoCalcolato;
		TextView txtRitardoCalcolatoElicopter;
		TextView txtRitardoCalcolatoJet;
		TextView lblTimeliness;
		TextView lblTimelinessElicopter;
		TextView lblTimelinessJet;
		TextView lbCosto;
		TextView lbCostoElicopter;
		TextView lbCostoJet;
		ImageView btnStandard;
		ImageView btnElicopter;
		ImageView btnJet;
		Button btnGoto;
		ImageView imgStealth;
		ImageView imgSafe;
		ImageView imgAlarm;
		Button btnFindStorehouseMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final RowItemDelivery rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = null;

		// Child views are looked up only for a newly inflated row; the holder goes into the tag so
		// later calls with this recycled view reuse it.
		if (convertView == null) {

			dialog = rowItem.getdialog();
			convertView = mInflater.inflate(R.layout.list_item_delivery, null);

			holder = new ViewHolder();
			holder.txtCodice_magaz = (TextView) convertView
					.findViewById(R.id.Codice_magaz_deliv);
			holder.txtRischio = (TextView) convertView
					.findViewById(R.id.Rischio_magaz_deliv);
			holder.txtQta = (TextView) convertView
					.findViewById(R.id.Qta_magaz_deliv);
			holder.txtCitta = (TextView) convertView.findViewById(R.id.txtCitta);
			holder.txtNazione = (TextView) convertView
					.findViewById(R.id.txtNazione);
			holder.txtID = (TextView) convertView.findViewById(R.id.ID);
			holder.txtCosto = (TextView) convertView.findViewById(R.id.txtCosto);
			holder.txtCostoElicopter = (TextView) convertView.findViewById(R.id.txtCostoElicopter);
			holder.txtCostoJet = (TextView) convertView.findViewById(R.id.txtCostoJet);
			holder.txtValore = (TextView) convertView
					.findViewById(R.id.txtvalore);
			holder.lbCosto = (TextView) convertView
					.findViewById(R.id.lbCosto);
			holder.lbCostoElicopter = (TextView) convertView
					.findViewById(R.id.lbCostoElicopter);
			holder.lbCostoJet = (TextView) convertView
					.findViewById(R.id.lbCostoJet);
			holder.txtOrderQty = (TextView) convertView
					.findViewById(R.id.txtOrderQty);
			holder.txtRitardoCalcolato = (TextView) convertView
					.findViewById(R.id.txttimeliness);
			holder.txtRitardoCalcolatoElicopter = (TextView) convertView
					.findViewById(R.id.txttimelinessElicopter);
			holder.txtRitardoCalcolatoJet = (TextView) convertView
					.findViewById(R.id.txttimelinessJet);
			holder.lblDeliver = (TextView) convertView
					.findViewById(R.id.lbDeliver);
			holder.lblOrderQty = (TextView) convertView
					.findViewById(R.id.lblOrderQty);
			holder.lblTimeliness = (TextView) convertView
					.findViewById(R.id.lbtimeliness);
			holder.lblTimelinessElicopter = (TextView) convertView
					.findViewById(R.id.lbtimelinessElicopter);
			holder.lblTimelinessJet = (TextView) convertView
					.findViewById(R.id.lbtimelinessJet);
			holder.txtRitardoCalcolato = (TextView) convertView
					.findViewById(R.id.txttimeliness);
			holder.txtRitardoCalcolatoElicopter = (TextView) convertView
					.findViewById(R.id.txttimelinessElicopter);
			holder.txtRitardoCalcolatoJet = (TextView) convertView
					.findViewById(R.id.txttimelinessJet);
			holder.btnStandard = (ImageView) convertView
					.findViewById(R.id.btnStandard);
			holder.btnElicopter = (ImageView) convertView
					.findViewById(R.id.btnElicopter);
			holder.btnJet = (ImageView) convertView.findViewById(R.id.btnJet);
			holder.btnGoto = (Button) convertView.findViewById(R.id.buttonGoto);
			holder.btnFindStorehouseMap = (Button) convertView.findViewById(R.id.buttonFindStorehouseMap);
			holder.imgStealth = (ImageView) convertView.findViewById(R.id.imgStealth);
			holder.imgSafe = (ImageView) convertView.findViewById(R.id.imgSafe);
			holder.imgAlarm = (ImageView) convertView.findViewById(R.id.imgAlarm);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtCodice_magaz.setText(rowItem.getcodice() + "");
		holder.txtRischio.setText(rowItem.getrischio() + "");
		// One Util instance formats the numbers for this row and is also captured by the click
		// handlers below, which call its transfer and sale methods.
		Util xUtil = new Util();
		holder.txtQta.setText(xUtil.intToString(rowItem.getqta()));
		holder.txtCitta.setText(rowItem.getcitta() + "");
		holder.txtNazione.setText(rowItem.getnazione() + "");
		holder.txtID.setText(rowItem.getidorigine() + "");
		holder.txtValore.setText(xUtil.intToString(rowItem.getvalore()));
		holder.txtOrderQty.setText(xUtil.intToString(rowItem.getquantitaordinata()));
		holder.txtRitardoCalcolato.setText(xUtil.intToString(rowItem.getritardocalcolato()));
		// Integer division sets the faster delays: a calculated delay of 12 shows 12 for standard,
		// 6 for helicopter and 2 for jet.
		holder.txtRitardoCalcolatoElicopter.setText(xUtil.intToString(rowItem.getritardocalcolato() / 2));
		holder.txtRitardoCalcolatoJet.setText(xUtil.intToString(rowItem.getritardocalcolato() / 5));
		
		// A flag icon is on only for the exact string "S"; any other value shows the off image,
		// and the getter must not return null, as equals is called on it.
		if (rowItem.getstealth().equals("S"))
			holder.imgStealth.setImageResource(R.drawable.stealths);
		else		
			holder.imgStealth.setImageResource(R.drawable.stealths_off);
		
		if (rowItem.getsafe().equals("S"))
			holder.imgSafe.setImageResource(R.drawable.safes);
		else		
			holder.imgSafe.setImageResource(R.drawable.safes_off);
	
		if (rowItem.getalarm().equals("S"))
			holder.imgAlarm.setImageResource(R.drawable.alarms);
		else		
			holder.imgAlarm.setImageResource(R.drawable.alarms_off);
	
		
		// Lack of money greys out the standard button only when UtenteTutorialFlag is exactly 99;
		// otherwise it is enabled whatever the balance. Both branches set image and enabled state,
		// so a recycled row keeps nothing stale.
		if ((MainActivity.UtenteTutorialFlag == 99) && (MainActivity.UtenteSoldi < rowItem.getcosto())) {
			holder.btnStandard.setImageResource(R.drawable.btn_delivery_off);
			holder.btnStandard.setEnabled(false);
		} else {
			holder.btnStandard.setImageResource(R.drawable.btn_delivery);
			holder.btnStandard.setEnabled(true);
		}
		// Set image of the Elicopter button
		// Disabled if not enough money
		if ((MainActivity.UtenteSoldi < (rowItem.getcosto() * 2))) {
			holder.btnElicopter.setImageResource(R.drawable.btn_elicopter_off);
			holder.btnElicopter.setEnabled(false);
		} else {
			holder.btnElicopter.setImageResource(R.drawable.btn_elicopter);
			holder.btnElicopter.setEnabled(true);
		}
		// Set image of the Jet button
		// Disabled if not enough money
		if ((MainActivity.UtenteSoldi < (rowItem.getcosto() * 3))) {
			// Example: a base cost of 100 with 250 in UtenteSoldi leaves the helicopter (200)
			// enabled and disables the jet (300).
			holder.btnJet.setImageResource(R.drawable.btn_jet_off);
			holder.btnJet.setEnabled(false);
		} else {
			holder.btnJet.setImageResource(R.drawable.btn_jet);
			holder.btnJet.setEnabled(true);
		}

		// This runs after the money checks so it can override them: ordering more than is held,
		// for example 50 against 30, disables all three buttons.
		if (rowItem.getquantitaordinata() > (rowItem.getqta())) {
			holder.btnStandard.setImageResource(R.drawable.btn_delivery_off);
			holder.btnStandard.setEnabled(false);
			holder.btnElicopter.setImageResource(R.drawable.btn_elicopter_off);
			holder.btnElicopter.setEnabled(false);
			holder.btnJet
					.setImageResource(R.drawable.btn_jet_off);
			holder.btnJet.setEnabled(false);
		}

		// A zero cost hides the whole delivery block.
		if (rowItem.getcosto() == 0) {
			holder.lblDeliver.setVisibility(View.GONE);
			holder.btnStandard.setVisibility(View.GONE);
			holder.btnElicopter.setVisibility(View.GONE);
			holder.btnJet.setVisibility(View.GONE);
			holder.lblTimeliness.setVisibility(View.GONE);
			holder.lblTimelinessElicopter.setVisibility(View.GONE);
			holder.lblTimelinessJet.setVisibility(View.GONE);
			holder.txtRitardoCalcolato.setVisibility(View.GONE);
			holder.txtRitardoCalcolatoElicopter.setVisibility(View.GONE);
			holder.txtRitardoCalcolatoJet.setVisibility(View.GONE);
			holder.lbCosto.setVisibility(View.GONE);
			holder.lbCostoElicopter.setVisibility(View.GONE);
			holder.lbCostoJet.setVisibility(View.GONE);
			holder.txtCosto.setVisibility(View.GONE);
			holder.txtCostoElicopter.setVisibility(View.GONE);
			holder.txtCostoJet.setVisibility(View.GONE);
		} else {
			// A recycled view may come from a zero-cost row, so the block is shown again.
			holder.lblDeliver.setVisibility(View.VISIBLE);
			holder.btnStandard.setVisibility(View.VISIBLE);
			holder.btnElicopter.setVisibility(View.VISIBLE);
			holder.btnJet.setVisibility(View.VISIBLE);
			holder.lblTimeliness.setVisibility(View.VISIBLE);
			holder.lblTimelinessElicopter.setVisibility(View.VISIBLE);
			holder.lblTimelinessJet.setVisibility(View.VISIBLE);
			holder.txtRitardoCalcolato.setVisibility(View.VISIBLE);
			holder.txtRitardoCalcolatoElicopter.setVisibility(View.VISIBLE);
			holder.txtRitardoCalcolatoJet.setVisibility(View.VISIBLE);
			holder.lbCosto.setVisibility(View.VISIBLE);
			holder.lbCostoElicopter.setVisibility(View.VISIBLE);
			holder.lbCostoJet.setVisibility(View.VISIBLE);
			holder.txtCosto.setVisibility(View.VISIBLE);
			holder.txtCostoElicopter.setVisibility(View.VISIBLE);
			holder.txtCostoJet.setVisibility(View.VISIBLE);
			// Shown costs use the same multipliers as the money checks above, so a base cost of
			// 100 reads 100, 200 and 300.
			holder.txtCosto
					.setText(xUtil.intToString(rowItem.getcosto()));
			holder.txtCostoElicopter
					.setText(xUtil.intToString(rowItem.getcosto() * 2));
			holder.txtCostoJet
					.setText(xUtil.intToString(rowItem.getcosto() * 3));
		}

		// Placed after the cost block so it can hide again the helicopter and jet controls that
		// block just made visible. These checks only ever hide, relying on the cost block to
		// restore a recycled row.
		if (!MainActivity.bElicopter) {
			holder.btnElicopter.setVisibility(View.GONE);
			holder.lblTimelinessElicopter.setVisibility(View.GONE);
			holder.txtRitardoCalcolatoElicopter.setVisibility(View.GONE);
			holder.lbCostoElicopter.setVisibility(View.GONE);
			holder.txtCostoElicopter.setVisibility(View.GONE);
		}

		if (!MainActivity.bJet) {
			holder.btnJet.setVisibility(View.GONE);
			holder.lblTimelinessJet.setVisibility(View.GONE);
			holder.txtRitardoCalcolatoJet.setVisibility(View.GONE);
			holder.lbCostoJet.setVisibility(View.GONE);
			holder.txtCostoJet.setVisibility(View.GONE);

		}


		// The click handlers below read their ids from the captured rowItem, not from this tag.
		holder.btnStandard.setTag(rowItem.getidorigine());

		
		// With no ordered quantity, each button does a plain transfer using transport code S, E or
		// J. The order fields are set to View.INVISIBLE, so they keep their space in the
		// layout.
		if (rowItem.getquantitaordinata() == 0) {
			holder.lblOrderQty.setVisibility(View.INVISIBLE);
			holder.txtOrderQty.setVisibility(View.INVISIBLE);
			
			holder.btnStandard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Transfers from the origin id to the destination id with transport code S.
					xUtil.SpostaMerce(rowItem.getidorigine(),
							rowItem.getiddestinazione(), "S");

					// While UtenteTutorialFlag is below 99 the plantation screen is finished after
					// the move; from 99 on it stays open and refreshes its images. The cast needs
					// the adapter's context to be that screen whenever it is reported open.
					if (MainActivity.UtenteTutorialFlag < 99) {
						if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
							((Gestione_piantagioni) getContext()).finish();
						}
					} else {				
						if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
							((Gestione_piantagioni) getContext()).aggiornaimmagini();
						}
					}

					dialog.dismiss();
				}
			});
		
			// Same flow as the standard button, with transport code E.
			holder.btnElicopter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					xUtil.SpostaMerce(rowItem.getidorigine(),
							rowItem.getiddestinazione(), "E");
	
					if (MainActivity.UtenteTutorialFlag < 99) {
						if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
								((Gestione_piantagioni) getContext()).finish();
						}
					} else {
						if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
							((Gestione_piantagioni) getContext())
							.aggiornaimmagini();
						}
					}

					dialog.dismiss();
				}
			});
			
			
			// Same flow as the standard button, with transport code J.
			holder.btnJet.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					xUtil.SpostaMerce(rowItem.getidorigine(),
							rowItem.getiddestinazione(), "J");

					if (MainActivity.UtenteTutorialFlag < 99) {
						if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
							((Gestione_piantagioni) getContext()).finish();
						}
					} else {
						if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
							((Gestione_piantagioni) getContext())
									.aggiornaimmagini();
						}
					}

					dialog.dismiss();
				}
			});

		} else {
			// With a non-zero ordered quantity, the buttons below sell instead of moving, and the
			// order fields are shown.
			holder.lblOrderQty.setVisibility(View.VISIBLE);
			holder.txtOrderQty.setVisibility(View.VISIBLE);
						
			holder.btnStandard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rowItem.getquantitaordinata() == 0) {
						xUtil.SpostaMerce(rowItem.getidorigine(),
								rowItem.getiddestinazione(), "S");
	
						if (MainActivity.UtenteTutorialFlag < 99) {
							if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
								((Gestione_piantagioni) getContext()).finish();
							}
						} else {				
							if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
								((Gestione_piantagioni) getContext()).aggiornaimmagini();
							}
						}
	
					} else {
						// Vendi takes the destination id first and the origin id second, the
						// reverse of SpostaMerce, with the same transport codes.
						xUtil.Vendi(rowItem.getiddestinazione(),
								rowItem.getidorigine(), "S");
	
						if (MainActivity.isActivityOpen("Gestione_magazzini") && (getContext() instanceof Gestione_magazzini))
							((Gestione_magazzini) getContext()).finish();
						// Only the standard button's handler also finishes Show_Sale when
						// Show_Sale.bIsRunning is set. A screen is finished only when it hosts this
						// list, as another host cannot be cast to it.
						if (((MainActivity.isActivityOpen("Show_Sale"))
								|| (Show_Sale.bIsRunning)) && (getContext() instanceof Show_Sale))
							((Show_Sale) getContext()).finish();
					}
	
					dialog.dismiss();
				}
			});
		
			// Helicopter sale path: same ids and order as the standard sale, transport code E, and
			// Show_Sale is finished only if isActivityOpen reports it.
			holder.btnElicopter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (rowItem.getquantitaordinata() == 0) {
						xUtil.SpostaMerce(rowItem.getidorigine(),
								rowItem.getiddestinazione(), "E");
	
						if (MainActivity.UtenteTutorialFlag < 99) {
							if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
									((Gestione_piantagioni) getContext()).finish();
							}
						} else {
							if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
								((Gestione_piantagioni) getContext())
								.aggiornaimmagini();
							}
						}
	
					} else {
						xUtil.Vendi(rowItem.getiddestinazione(),
								rowItem.getidorigine(), "E");
						if (MainActivity.isActivityOpen("Gestione_magazzini") && (getContext() instanceof Gestione_magazzini))
							((Gestione_magazzini) getContext()).finish();
						if (MainActivity.isActivityOpen("Show_Sale") && (getContext() instanceof Show_Sale))
							((Show_Sale) getContext()).finish();
	
					}
					dialog.dismiss();
				}
			});
			
			
			// Jet sale path, matching the helicopter handler with transport code J.
			holder.btnJet.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (rowItem.getquantitaordinata() == 0) {
						xUtil.SpostaMerce(rowItem.getidorigine(),
								rowItem.getiddestinazione(), "J");
	
						if (MainActivity.UtenteTutorialFlag < 99) {
							if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
								((Gestione_piantagioni) getContext()).finish();
							}
						} else {
							if (MainActivity.isActivityOpen("Gestione_piantagioni")) {
								((Gestione_piantagioni) getContext())
										.aggiornaimmagini();
							}
						}
	
					} else {
						xUtil.Vendi(rowItem.getiddestinazione(),
								rowItem.getidorigine(), "J");
						if (MainActivity.isActivityOpen("Gestione_magazzini") && (getContext() instanceof Gestione_magazzini))
							((Gestione_magazzini) getContext()).finish();
						if (MainActivity.isActivityOpen("Show_Sale") && (getContext() instanceof Show_Sale))
							((Show_Sale) getContext()).finish();
	
					}
					dialog.dismiss();
				}
			});
		
		}
		// Goto opens the destination when nothing is ordered and the origin otherwise: origin 4,
		// destination 9 and ordered 0 give 9. Setting it on every bind keeps a recycled row
		// pointing at its current warehouse.
		holder.btnGoto.setTag(rowItem.getquantitaordinata() == 0 ? rowItem.getiddestinazione() : rowItem.getidorigine());
		holder.btnGoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The tag is parsed back to an int for the idMagazzino extra; any exception while
				// building the intent is caught and ignored, and the intent field is then started
				// as it stands.
				try {
					// The intent is built on, and later started from, MainActivity's context
					// rather than the adapter's.
					intent = new Intent(MainActivity.getContextMain(),	com.meltabex.Gestione_magazzini.class);
					intent.putExtra("idMagazzino", Integer.parseInt(v.getTag().toString()));
				} catch (Exception e) {
					
				}
				// The dialog is dismissed before the warehouse screen starts.
				dialog.dismiss();
				MainActivity.getContextMain().startActivity(intent);
				
				// If this list is hosted by a warehouse screen, that screen is finished after the
				// new one has been started.
				if (MainActivity.isActivityOpen("Gestione_magazzini") && (getContext() instanceof Gestione_magazzini))
					((Gestione_magazzini) getContext()).finish();
			}
		});
		
		// Uses the same choice of id as the Goto button: destination when nothing is ordered,
		// origin otherwise.
		holder.btnFindStorehouseMap.setTag(rowItem.getquantitaordinata() == 0 ? rowItem.getiddestinazione() : rowItem.getidorigine());
		holder.btnFindStorehouseMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// These "0" strings are what ZoomTo receives when no warehouse row matches the id.
				String Latitudine = "0";
				String Longitudine = "0";
				
				D_Magazzino dMAGAZZINI = new D_Magazzino(MainActivity.getContextMain());
				// The database helper is opened before the query and closed after it; the cursor
				// is closed in finally even if reading the columns throws.
				dMAGAZZINI.open();
				Cursor cursor = dMAGAZZINI.fetchMagazziniByID(Integer.parseInt(v.getTag().toString()));
				try
				{
					if (cursor.getCount() > 0)
					{
						// From the cursor's initial position moveToNext lands on the first row,
						// and only that row's LATITUDINE and LONGITUDINE are read.
						cursor.moveToNext();
						Latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
						Longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));
					}
				}
				finally
				{
					cursor.close();
				}
				dMAGAZZINI.close();
				
				// Moves the main map to the warehouse coordinates with the third argument true,
				// then closes the dialog.
				MainActivity.ZoomTo(Latitudine, Longitudine, true);
				dialog.dismiss();
			}
		});

		

		// The returned view keeps its ViewHolder in the tag, ready for the next recycle.
		return convertView;	
	}

}
