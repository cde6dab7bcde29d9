/*
 * Binds each RowItem to a row built from list_item, showing its value, code, level, description
 * and icon. getView inflates a row only when no recycled view is supplied. It caches the child
 * views in a ViewHolder stored in the view's tag, so reused rows skip the lookups. Rows whose
 * level is above MainActivity.UtenteLivello get the locked background.
 */
package com.meltabex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.MainActivity;
import com.meltabex.R;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

	Context context;

	public CustomListViewAdapter(Context context, int resourceId,
			List<RowItem> items) {
		super(context, resourceId, items);
		this.context = context;
		System.gc();
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		TextView txtValore;
		TextView txtCodice;
		TextView txtDescrizione;
		TextView txtLivello;
		LinearLayout ListLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final RowItem rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = null;

		// A null convertView means no recycled row is available; otherwise the holder stored in
		// its tag by an earlier call is reused as is.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.list_item, null);

			holder = new ViewHolder();
			holder.txtValore = (TextView) convertView
					.findViewById(R.id.valore_inventario);
			holder.txtCodice = (TextView) convertView
					.findViewById(R.id.codice_inventario);
			holder.txtDescrizione = (TextView) convertView
					.findViewById(R.id.Descrizione);
			holder.txtLivello = (TextView) convertView.findViewById(R.id.Livel);
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			holder.ListLayout = (LinearLayout) convertView
					.findViewById(R.id.ListItemLayout);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Appending "" hands setText a String, so a numeric value is shown as text and not taken
		// as a string resource id.
		holder.txtValore.setText(rowItem.getValore() + "");
		holder.txtCodice.setText(rowItem.getCodice());
		holder.txtLivello.setText(rowItem.getLivello() + "");

		// Items above the user's level are shown as locked
		if (rowItem.getLivello() > MainActivity.UtenteLivello) {
			holder.ListLayout.setBackgroundResource(R.drawable.textbacklocked);
		} else {
			// The background is cleared here because a recycled row may still carry the locked
			// background from an earlier item.
			holder.ListLayout
					.setBackgroundResource(android.R.color.transparent);
		}
		holder.txtDescrizione.setText(rowItem.getDescrizione());
		holder.imageView.setImageResource(rowItem.getImageId());

		return convertView;
	}

}
