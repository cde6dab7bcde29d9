/*
 * Binds rival rows to their name, city, nation, deal checkbox and id, caching child views in a
 * ViewHolder kept in the row view's tag. Both buttons carry the rival id as their tag. One opens
 * Gestione_rivali with idRivale and dismisses MainActivity.CurrentDialog. The other reads the
 * rival's LAT and LON from D_Rivali and passes them to MainActivity.ZoomTo, falling back to "0"
 * when no row matches.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltabex.Gestione_rivali;
import com.meltabex.MainActivity;
import com.meltabex.R;
import com.meltabex.database.D_Rivali;

import java.util.List;

public class CustomListViewAdapterRivali extends ArrayAdapter<RowItemRivali> {

	Context context;

	public CustomListViewAdapterRivali(Context context, int resourceId,
			List<RowItemRivali> items) {
		super(context, resourceId, items);
		this.context = context;
		System.gc();
	}

	private class ViewHolder {
		TextView txtNomeRivale;
		TextView txtCitta;
		TextView txtNazione;
		CheckBox chkDeal;
		TextView txtID;
		Button btnAction;
		Button btnFindRivalMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		RowItemRivali rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated only when none is recycled; otherwise the holder stored in its
		// tag is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_rivali, null);
			holder = new ViewHolder();

			holder.txtNomeRivale = (TextView) convertView
					.findViewById(R.id.txtNome_Rivale);
			holder.txtCitta = (TextView) convertView.findViewById(R.id.txtCitta);
			holder.txtNazione = (TextView) convertView
					.findViewById(R.id.txtNazione);
			holder.chkDeal = (CheckBox) convertView
					.findViewById(R.id.chkDeal);
			holder.txtID = (TextView) convertView.findViewById(R.id.ID);

			holder.btnAction = (Button) convertView
					.findViewById(R.id.buttonAction);
			holder.btnFindRivalMap = (Button) convertView
					.findViewById(R.id.buttonFindRivalMap);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtNomeRivale.setText("" + rowItem.getnomerivale());
		holder.txtCitta.setText("" + rowItem.getcitta());
		holder.txtNazione.setText("" + rowItem.getnazione());
		// Any nonzero deal value checks the box: 0 leaves it unchecked, while 1 or 2 check it.
		holder.chkDeal.setChecked(rowItem.getdeal() == 0 ? false : true);
		holder.txtID.setText("" + rowItem.getid());

		// The tag holds the id, which the listeners parse back with Integer.parseInt on its string
		// form.
		holder.btnAction.setTag(rowItem.getid());
		holder.btnAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callGmm = new Intent(MainActivity.getContextMain(),
						Gestione_rivali.class);
				callGmm.putExtra("idRivale", Integer.parseInt(v.getTag()
						.toString()));
				MainActivity.getContextMain().startActivity(callGmm);
				MainActivity.CurrentDialog.dismiss();
			}
		});

		holder.btnFindRivalMap.setTag(rowItem.getid());
		// The listener is replaced on every bind, so a recycled view always looks up the rival
		// currently shown.
		holder.btnFindRivalMap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String Latitudine = "0";
				String Longitudine = "0";

				D_Rivali D_RIV = new D_Rivali(MainActivity.getContextMain());
				// Opens before the fetch; the cursor is closed in the finally block before the
				// helper itself is closed.
				D_RIV.open();
				Cursor cursor = D_RIV.fetchRivalibyID(Integer.parseInt(v.getTag()
						.toString()));
				try {
					if (cursor.getCount() > 0) {
						// Moves from the starting position before the first row to the first row;
						// only that row's coordinates are read.
						cursor.moveToNext();
						Latitudine = cursor.getString(cursor
								.getColumnIndex("LAT"));
						Longitudine = cursor.getString(cursor
								.getColumnIndex("LON"));
					}
				} finally {
					cursor.close();
				}
				D_RIV.close();

				MainActivity.ZoomTo(Latitudine, Longitudine, true);
			}
		});

		return convertView;
	}
}
