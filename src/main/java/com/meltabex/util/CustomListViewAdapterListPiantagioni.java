/*
 * Builds each row of a plantation list from a RowItemListPiantagioni. A row shows text fields, a
 * minutes counter image chosen by state and remaining time, and greenhouse, water and light icons.
 * A transfer-ready marker appears only for a finished row that still holds stock. State and flag
 * values are compared as strings, with "S" meaning on for the serra, acqua and luce flags. Both
 * buttons carry the row id as their tag. One button opens Gestione_piantagioni and dismisses
 * MainActivity.CurrentDialog; the other reads coordinates through D_Piantagioni and passes them to
 * MainActivity.ZoomTo.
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

import com.meltabex.Gestione_piantagioni;
import com.meltabex.MainActivity;
import com.meltabex.R;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.utils.Util;

import java.util.List;

public class CustomListViewAdapterListPiantagioni extends ArrayAdapter<RowItemListPiantagioni> {

	Context context;
	Dialog dialog = null;

	public CustomListViewAdapterListPiantagioni(Context context, int resourceId, List<RowItemListPiantagioni> items) {
		super(context, resourceId, items);
		this.context = context;
		System.gc();
	}

	/**
	 * Holds one row's child views and is stored in the row's tag, so lookups happen only when a
	 * row is first inflated.
	 */
	private class ViewHolder {
		TextView txtCodice;
		TextView txtStato;
		TextView txtCitta;
		TextView txtNazione;
		TextView txtQta;
		TextView txtValore;
		TextView txtID;
		Button btnAction;
		Button btnFindPlantationlMap;
		ImageView imgMinuti;
		ImageView imgSerra;
		ImageView imgLuce;
		ImageView imgAcqua;
		ImageView imgTransferReady;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowItemListPiantagioni rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		// Inflation runs only when no recycled row is supplied; otherwise the cached holder is
		// reused and only the values below are rebound.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_piantagione, null);
			holder = new ViewHolder();
			holder.txtCodice = (TextView) convertView.findViewById(R.id.txtPlantation_Name);

			holder.txtStato = (TextView) convertView.findViewById(R.id.txtStatus);
			holder.txtCitta = (TextView) convertView.findViewById(R.id.txtCitta);
			holder.txtNazione = (TextView) convertView.findViewById(R.id.txtNazione);
			holder.txtQta = (TextView) convertView.findViewById(R.id.txtQta);
			holder.txtValore = (TextView) convertView.findViewById(R.id.txtValore);
			holder.txtID = (TextView) convertView.findViewById(R.id.ID);
			holder.btnAction = (Button) convertView.findViewById(R.id.buttonAction);
			holder.btnFindPlantationlMap = (Button) convertView.findViewById(R.id.buttonFindPlantationMap);
			holder.imgMinuti = (ImageView) convertView.findViewById(R.id.imageViewCounter0);

			holder.imgSerra = (ImageView) convertView.findViewById(R.id.imgSerra);
			holder.imgLuce = (ImageView) convertView.findViewById(R.id.imgLuce);
			holder.imgAcqua = (ImageView) convertView.findViewById(R.id.imgAcqua);
			holder.imgTransferReady = (ImageView) convertView.findViewById(R.id.imgtransferready);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// A new Util is created per bind; intToString turns the integer quantity and value into
		// their displayed text.
		final Util xUtil = new Util();

		holder.txtCodice.setText(rowItem.getcodice() + "");
		holder.txtStato.setText(rowItem.getstato() + "");
		holder.txtCitta.setText(rowItem.getcitta() + "");

		holder.txtNazione.setText(rowItem.getnazione() + "");
		holder.txtQta.setText(xUtil.intToString(rowItem.getqta()));
		holder.txtValore.setText(xUtil.intToString(rowItem.getvalore()));

		holder.txtID.setText(rowItem.getid() + "");

		// In state "S" the counter shows counter10 by default. A remaining time of 9 or less
		// selects the drawable by name; for example, 4 looks up "counter4" in the com.meltabex
		// package.
		if (rowItem.getstato().equals("S")) {
			holder.imgMinuti.setVisibility(View.VISIBLE);
			holder.imgMinuti.setImageResource(R.drawable.counter10);
			if (rowItem.gettempomancante() <= 9)
				holder.imgMinuti.setImageResource(MainActivity.getContextMain().getResources()
						.getIdentifier("counter" + rowItem.gettempomancante(), "drawable", "com.meltabex"));
		} else if (rowItem.getqta() > 0) {
			// Outside state "S", any positive quantity shows counter0.
			holder.imgMinuti.setVisibility(View.VISIBLE);
			holder.imgMinuti.setImageResource(R.drawable.counter0);
		} else {
			// With no quantity to show, the counter is hidden and its current drawable's callback
			// is cleared; the drawable itself is left on the view.
			holder.imgMinuti.setVisibility(View.INVISIBLE);
			holder.imgMinuti.getDrawable().setCallback(null);
		}

		// Indoor plantations hide the greenhouse icon; any other type shows it lit only when serra
		// is exactly "S".
		if (rowItem.gettipo().equals("Indoor")) {
			holder.imgSerra.setVisibility(View.INVISIBLE);
			holder.imgSerra.getDrawable().setCallback(null);
		} else {
			holder.imgSerra.setVisibility(View.VISIBLE);
			if (rowItem.getserra().equals("S"))
				holder.imgSerra.setImageResource(R.drawable.smallgr);
			else
				holder.imgSerra.setImageResource(R.drawable.smallgr_off);
		}
		// equals is called on the getter's result, so acqua, and likewise luce, tipo and stato
		// above, must not be null; any value other than "S" shows the off icon.
		if (rowItem.getacqua().equals("S")) {
			holder.imgAcqua.setImageResource(R.drawable.smalldr);
		} else {
			holder.imgAcqua.setImageResource(R.drawable.smalldr_off);
		}
		if (rowItem.getluce().equals("S")) {
			holder.imgLuce.setImageResource(R.drawable.smallbu);
		} else {
			holder.imgLuce.setImageResource(R.drawable.smallbu_off);
		}

		// The marker appears only when both hold: state "F" with quantity 3 shows it, state "F"
		// with quantity 0 hides it.
		if (rowItem.getstato().equals("F") && rowItem.getqta() > 0)
			holder.imgTransferReady.setVisibility(View.VISIBLE);
		else {
			holder.imgTransferReady.setVisibility(View.INVISIBLE);
			holder.imgTransferReady.getDrawable().setCallback(null);
		}

		// The row id travels in the tag, and the listener is replaced on every bind, so recycled
		// buttons open the plantation their row now shows.
		holder.btnAction.setTag(rowItem.getid());
		holder.btnAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentPiantagioni = new Intent(MainActivity.getContextMain(), Gestione_piantagioni.class);
				intentPiantagioni.putExtra("idPiantagione", Integer.parseInt(v.getTag().toString()));
				MainActivity.getContextMain().startActivity(intentPiantagioni);
				// Unlike the lab adapter, this closes the dialog stored statically in
				// MainActivity, not a field of the adapter.
				MainActivity.CurrentDialog.dismiss();
				
			}
		});

		holder.btnFindPlantationlMap.setTag(rowItem.getid());
		holder.btnFindPlantationlMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no plantation matches the id, these defaults are passed to ZoomTo
				// unchanged.
				String Latitudine = "0";
				String Longitudine = "0";
				final D_Piantagioni dPIANTAGIONI = new D_Piantagioni(MainActivity.getContextMain());
				dPIANTAGIONI.open();
				final Cursor cursor = dPIANTAGIONI.fetchPiantagioniByID(Integer.parseInt(v.getTag().toString()));
				try {
					if (cursor.getCount() > 0) {
						cursor.moveToNext();
						Latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
						Longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));
					}
				} finally {
					// Closing in finally releases the cursor even if a column lookup throws; the
					// helper is closed afterwards.
					cursor.close();
				}
				dPIANTAGIONI.close();

				MainActivity.ZoomTo(Latitudine, Longitudine, true);
			}

		});

		return convertView;
	}
}
