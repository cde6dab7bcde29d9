/*
 * Shows offline messages in a list: each RowItemOfflineMessages fills one
 * list_item_offline_messages row. Date, descriptions, country and continent are converted to text
 * by concatenation, while the amount is formatted by Util.intToString. The row's views are looked
 * up once and cached in its tag for later binds.
 */
package com.meltabex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meltabex.R;
import com.meltabex.utils.Util;

import java.util.List;

public class CustomListViewAdapterOfflineMessages extends ArrayAdapter<RowItemOfflineMessages> {

	Context context;

	public CustomListViewAdapterOfflineMessages(Context context, int resourceId, List<RowItemOfflineMessages> items) {
		super(context, resourceId, items);
		this.context = context;
		// Requests a garbage collection when the adapter is built; the runtime may ignore the
		// request.
		System.gc();
	}

	private class ViewHolder {
		TextView txtDate;
		TextView txtDescription;
		TextView txtAdditionalDescription;
		TextView txtCountry;
		TextView txtContinent;
		TextView txtAmount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowItemOfflineMessages rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		// Only a missing convertView causes inflation and lookups; a recycled row supplies its
		// holder through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_offline_messages, null);
			holder = new ViewHolder();
			holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			holder.txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
			holder.txtAdditionalDescription = (TextView) convertView.findViewById(R.id.txtAdditionalDescription);
			holder.txtCountry = (TextView) convertView.findViewById(R.id.txtCountry);
			holder.txtContinent = (TextView) convertView.findViewById(R.id.txtContinent);
			holder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Appending "" turns each value into text, and a null object value is shown as the word
		// "null".
		holder.txtDate.setText(rowItem.getDate() + "");
		holder.txtDescription.setText(rowItem.getDescription() + "");
		holder.txtAdditionalDescription.setText(rowItem.getAdditionalDescription() + "");
		holder.txtCountry.setText(rowItem.getCountry() + "");
		holder.txtContinent.setText(rowItem.getContinent() + "");

		final Util xUtil = new Util();

		holder.txtAmount.setText(xUtil.intToString(rowItem.getAmount()));

		return convertView;
	}
}
