/*
 * Binds route rows into list_item_percorsi views, reusing each inflated view through a ViewHolder
 * kept in the view's tag. The row's type code, "V", "M" or "R", picks the labels, button
 * backgrounds and route image, and decides whether the destination widgets are shown. Each row's
 * origin and destination ids are stored as tags on its buttons, and the click handlers parse them
 * back. A handler then either opens a management activity through MainActivity's context and
 * dismisses MainActivity.CurrentDialog, or looks up coordinates in a database helper and passes
 * them to MainActivity.ZoomTo.
 */
package com.meltabex.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.Gestione_magazzini;
import com.meltabex.Gestione_ordini;
import com.meltabex.Gestione_piantagioni;
import com.meltabex.MainActivity;
import com.meltabex.R;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.utils.Util;

import java.util.List;

public class CustomListViewAdapterPercorsi extends ArrayAdapter<RowItemPercorsi> {

	/**
	 * Context from the constructor, used to get the inflater service and passed to
	 * Util.TimeToString when formatting durations.
	 */
	Context context;

	public CustomListViewAdapterPercorsi(Context context, int resourceId,
			List<RowItemPercorsi> items) {
		super(context, resourceId, items);
		this.context = context;
		System.gc();
	}

	/**
	 * Caches the child views of one row layout, so findViewById runs only when a row view is first
	 * inflated; the holder travels with its view through setTag and getTag.
	 */
	private class ViewHolder {
		TextView txtTipo;
		ImageView imgTypeRoute;
		TextView lblFrom;
		TextView lblTo;
		TextView txtFromCitta;
		TextView txtToCitta;
		TextView txtFromNazione;
		TextView txtToNazione;
		TextView txtDurata;
		TextView txtQta;
		TextView txtImporto;
		TextView ID;
		Button btnActionOrigine;
		Button btnActionDestin;
		Button btnFindOrigineMap;
		Button btnFindDestinMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		RowItemPercorsi rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means there is no recycled view, so a new one is inflated and gets a
		// fresh holder as its tag. Otherwise the tag set here on an earlier call is cast back, so
		// any view passed in must be one this method created.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_percorsi, null);
			holder = new ViewHolder();

			holder.txtTipo = (TextView) convertView.findViewById(R.id.txtTipo);
			holder.imgTypeRoute = (ImageView) convertView
					.findViewById(R.id.imgTypeRoute);

			holder.lblFrom = (TextView) convertView.findViewById(R.id.lblFrom);
			holder.lblTo = (TextView) convertView.findViewById(R.id.lblTo);

			holder.txtFromCitta = (TextView) convertView
					.findViewById(R.id.txtFromCitta);
			holder.txtToCitta = (TextView) convertView
					.findViewById(R.id.txtToCitta);

			holder.txtFromNazione = (TextView) convertView
					.findViewById(R.id.txtFromNazione);
			holder.txtToNazione = (TextView) convertView
					.findViewById(R.id.txtToNazione);

			holder.txtDurata = (TextView) convertView
					.findViewById(R.id.txtDurata);
			holder.txtQta = (TextView) convertView.findViewById(R.id.txtQta);
			holder.txtImporto = (TextView) convertView
					.findViewById(R.id.txtImporto);
			holder.ID = (TextView) convertView.findViewById(R.id.ID);
			holder.btnActionOrigine = (Button) convertView
					.findViewById(R.id.buttonActionOrigine);
			holder.btnActionDestin = (Button) convertView
					.findViewById(R.id.buttonActionDestin);
			holder.btnFindOrigineMap = (Button) convertView
					.findViewById(R.id.buttonFindOrigineMap);
			holder.btnFindDestinMap = (Button) convertView
					.findViewById(R.id.buttonFindDestinMap);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Final because the anonymous click listeners below capture it. Listeners are replaced on
		// every bind, so a recycled view's buttons act on the type of the row currently shown.
		final String Tipo = rowItem.getTipo();

		// Each branch sets visibility explicitly because a recycled view keeps the previous row's
		// state. For example, once an "R" row has hidden the destination widgets, a later "V" or
		// "M" row bound to the same view has to make them visible again.
		if (Tipo.equals("V")) {
			// Vendite
			holder.txtTipo.setText(R.string.Sale);
			holder.lblFrom.setText(R.string.Storehouse);
			holder.lblTo.setVisibility(View.VISIBLE);
			holder.txtToCitta.setVisibility(View.VISIBLE);
			holder.txtToNazione.setVisibility(View.VISIBLE);
			holder.lblTo.setText(R.string.Order_with_destination);
			holder.btnActionOrigine
					.setBackgroundResource(R.drawable.btn_magazzino1);
			holder.btnActionDestin
					.setBackgroundResource(R.drawable.btn_orders1);
			holder.btnFindOrigineMap
					.setBackgroundResource(R.drawable.btn_find_map);
			holder.btnFindDestinMap
					.setBackgroundResource(R.drawable.btn_find_map);
			holder.btnActionDestin.setEnabled(true);
			holder.btnActionDestin.setVisibility(View.VISIBLE);
			holder.btnFindDestinMap.setVisibility(View.VISIBLE);
			holder.imgTypeRoute.setImageResource(R.drawable.storehousetoorder);
		} else if (Tipo.equals("M")) {
			// Trasferimenti
			holder.txtTipo.setText(R.string.Transfer);
			holder.lblFrom.setText(R.string.Plantation);
			holder.lblTo.setText(R.string.Storehouse);
			holder.lblTo.setVisibility(View.VISIBLE);
			holder.txtToCitta.setVisibility(View.VISIBLE);
			holder.txtToNazione.setVisibility(View.VISIBLE);
			holder.btnActionOrigine
					.setBackgroundResource(R.drawable.btn_piantagione1);
			holder.btnActionDestin
					.setBackgroundResource(R.drawable.btn_magazzino1);
			holder.btnFindOrigineMap
					.setBackgroundResource(R.drawable.btn_find_map);
			holder.btnFindDestinMap
					.setBackgroundResource(R.drawable.btn_find_map);
			holder.btnActionDestin.setEnabled(true);
			holder.btnActionDestin.setVisibility(View.VISIBLE);
			holder.btnFindDestinMap.setVisibility(View.VISIBLE);
			holder.imgTypeRoute
					.setImageResource(R.drawable.plantationtostorehouse);
		} else if (Tipo.equals("R")) {
			// Ritorni dalle vendite
			holder.txtTipo.setText(R.string.Return);
			holder.lblFrom.setText(R.string.Storehouse);
			holder.lblTo.setVisibility(View.INVISIBLE);
			holder.txtToCitta.setVisibility(View.INVISIBLE);
			holder.txtToNazione.setVisibility(View.INVISIBLE);
			holder.btnActionOrigine
					.setBackgroundResource(R.drawable.btn_magazzino1);
			holder.btnFindOrigineMap
					.setBackgroundResource(R.drawable.btn_find_map);
			holder.btnActionDestin.setEnabled(false);
			holder.btnActionDestin.setVisibility(View.GONE);
			holder.btnFindDestinMap.setVisibility(View.GONE);
			holder.imgTypeRoute.setImageResource(R.drawable.storehouseback);
		}

		// Util supplies the duration and integer formatting used for the numeric fields below.
		Util xUtil = new Util();

		// Concatenating with "" turns each value into its string form before it is put in the
		// TextView.
		holder.txtFromCitta.setText("" + rowItem.getCittaorigine());
		holder.txtToCitta.setText("" + rowItem.getCittadestin());

		holder.txtFromNazione.setText("" + rowItem.getNazioneorigine());
		holder.txtToNazione.setText("" + rowItem.getNazionedestin());

		// The casts turn the getter results into the argument types passed to Util's formatters:
		// long for the duration, int for quantity and amount.
		holder.txtDurata.setText(xUtil.TimeToString(context, (long) rowItem
				.getDurata()));

		holder.txtQta.setText(xUtil.intToString((int) rowItem.getQta()));
		holder.txtImporto.setText(xUtil.intToString((int) rowItem.getValore()));
		holder.ID.setText("" + rowItem.getId());
		// The origin id is stored as the tag. The listener reads it back with toString and
		// Integer.parseInt, so the tag's text must be a decimal integer.
		holder.btnActionOrigine.setTag(rowItem.getIdorigine());
		// "M" rows open Gestione_piantagioni with idPiantagione; every other type opens
		// Gestione_magazzini with idMagazzino. The activity is started before
		// MainActivity.CurrentDialog is dismissed.
		holder.btnActionOrigine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callGmm;
				if (Tipo.equals("M")) {
					callGmm = new Intent(MainActivity.getContextMain(),
							Gestione_piantagioni.class);
					callGmm.putExtra("idPiantagione",
							Integer.parseInt(v.getTag().toString()));
				} else {
					callGmm = new Intent(MainActivity.getContextMain(),
							Gestione_magazzini.class);
					callGmm.putExtra("idMagazzino",
							Integer.parseInt(v.getTag().toString()));
				}

				MainActivity.getContextMain().startActivity(callGmm);
				MainActivity.CurrentDialog.dismiss();
			}
		});

		holder.btnFindOrigineMap.setTag(rowItem.getIdorigine());
		// Finds the origin's coordinates: "M" rows query D_Piantagioni, all other types query
		// D_Magazzino, and both read the LATITUDINE and LONGITUDINE columns. If no row matches,
		// ZoomTo receives the defaults "0" and "0".
		holder.btnFindOrigineMap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String Latitudine = "0";
				String Longitudine = "0";

				if (Tipo.equals("M")) {
					D_Piantagioni DBM = new D_Piantagioni(
							MainActivity.getContextMain());
					// The helper is opened before the fetch and closed only after the cursor has
					// been closed in the finally block.
					DBM.open();
					Cursor cursor = DBM.fetchPiantagioniByID(Integer
							.parseInt(v.getTag().toString()));
					try {
						if (cursor.getCount() > 0) {
							// From its starting position before the first row, moveToNext lands on
							// the first row; only that row is read, even if more than one matches.
							cursor.moveToNext();
							Latitudine = cursor.getString(cursor
									.getColumnIndex("LATITUDINE"));
							Longitudine = cursor.getString(cursor
									.getColumnIndex("LONGITUDINE"));
						}
					} finally {
						cursor.close();
					}
					DBM.close();
				} else {
					D_Magazzino DBM = new D_Magazzino(
							MainActivity.getContextMain());
					DBM.open();
					Cursor cursor = DBM.fetchMagazziniByID(Integer
							.parseInt(v.getTag().toString()));
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							Latitudine = cursor.getString(cursor
									.getColumnIndex("LATITUDINE"));
							Longitudine = cursor.getString(cursor
									.getColumnIndex("LONGITUDINE"));
						}
					} finally {
						cursor.close();
					}
					DBM.close();
				}

				MainActivity.ZoomTo(Latitudine, Longitudine, true);

			}
		});

		// Destination id as tag, parsed back to an int in both destination handlers.
		holder.btnActionDestin.setTag(rowItem.getIddestin());
		// For "V" rows the tag is looked up in D_Ordini and the cursor's ID column is sent as
		// idOrdine; id stays 0 when no order matches. Other types open Gestione_magazzini with the
		// tag as idMagazzino. "R" rows hide and disable this button, so the handler serves "V" and
		// "M".
		holder.btnActionDestin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callGmm;
				if (Tipo.equals("V")) {
					int id = 0;
					D_Ordini d_Ordini = new D_Ordini(
							MainActivity.getContextMain());

					d_Ordini.open();

					Cursor cursor = d_Ordini.fetchOrdiniByID(Integer
							.parseInt(v.getTag().toString()));
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							id = cursor.getInt(cursor.getColumnIndex("ID"));
						}
					} finally {
						cursor.close();
					}

					d_Ordini.close();

					callGmm = new Intent(MainActivity.getContextMain(),
							Gestione_ordini.class);
					callGmm.putExtra("idOrdine", id);

				} else {
					callGmm = new Intent(MainActivity.getContextMain(),
							Gestione_magazzini.class);
					callGmm.putExtra("idMagazzino",
							Integer.parseInt(v.getTag().toString()));
				}

				MainActivity.getContextMain().startActivity(callGmm);
				MainActivity.CurrentDialog.dismiss();
			}
		});

		holder.btnFindDestinMap.setTag(rowItem.getIddestin());
		// Finds the destination's coordinates. Orders keep them in LAT and LON columns, while
		// warehouses use LATITUDINE and LONGITUDINE, so the column names differ by branch. Both
		// fall back to "0" and "0".
		holder.btnFindDestinMap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String Latitudine = "0";
				String Longitudine = "0";

				if (Tipo.equals("V")) {
					D_Ordini d_Ordini = new D_Ordini(
							MainActivity.getContextMain());
					d_Ordini.open();
					Cursor cursor = d_Ordini.fetchOrdiniByID(Integer
							.parseInt(v.getTag().toString()));
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							Latitudine = cursor.getString(cursor
									.getColumnIndex("LAT"));
							Longitudine = cursor.getString(cursor
									.getColumnIndex("LON"));
						}
					} finally {
						cursor.close();
					}
					d_Ordini.close();
				} else {
					D_Magazzino DBM = new D_Magazzino(
							MainActivity.getContextMain());
					DBM.open();
					Cursor cursor = DBM.fetchMagazziniByID(Integer
							.parseInt(v.getTag().toString()));
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							Latitudine = cursor.getString(cursor
									.getColumnIndex("LATITUDINE"));
							Longitudine = cursor.getString(cursor
									.getColumnIndex("LONGITUDINE"));
						}
					} finally {
						cursor.close();
					}
					DBM.close();
				}

				MainActivity.ZoomTo(Latitudine, Longitudine, true);
			}
		});

		return convertView;
	}
}
