/*
 * Binds radio station rows to a name and a play button whose background shows whether the row's
 * URL equals MainActivity.RadioURL. A click passes the URL stored in the button's tag to
 * MainActivity.playAudioStream. Only when that call returns true is the URL saved as
 * MainActivity.RadioURL and in the default SharedPreferences with PlayMusic set to true.
 * notifyDataSetChanged then rebinds every row, so the previously active station switches to the
 * off icon.
 */
package com.meltabex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltabex.MainActivity;
import com.meltabex.R;

import java.io.IOException;
import java.util.List;

public class CustomListViewAdapterRadios extends ArrayAdapter<RowItemRadios> {

	Context context;

	public CustomListViewAdapterRadios(Context context, int resourceId,
			List<RowItemRadios> items) {
		super(context, resourceId, items);
		this.context = context;
		System.gc();
	}

	private class ViewHolder {
		TextView txtName;
		Button buttonGo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		RowItemRadios rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_radios, null);
			holder = new ViewHolder();

			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);

			holder.buttonGo = (Button) convertView.findViewById(R.id.buttonGo);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtName.setText("" + rowItem.getName());
		
		// Both branches set a background because recycled views keep the previous row's icon.
		if (rowItem.getUrl().equals(MainActivity.RadioURL)) {
			//On
			holder.buttonGo.setBackgroundResource(R.drawable.btn_music_on);
		} else {
			//Off
			holder.buttonGo.setBackgroundResource(R.drawable.btn_music_off);
		}

		holder.buttonGo.setTag(rowItem.getUrl());
		holder.buttonGo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// A false return leaves RadioURL, the preferences and the icons unchanged.
					if (MainActivity.playAudioStream(v.getTag().toString())) {
						// Save as last choice
						MainActivity.RadioURL = v.getTag().toString();

						// Switches this button on at once; the notifyDataSetChanged call below
						// redraws the remaining rows.
						v.setBackgroundResource(R.drawable.btn_music_on);

						final SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(context);
						// Save last radio
						SharedPreferences.Editor prefsEditor = prefs.edit();
						prefsEditor.putString("RadioURL",
								MainActivity.RadioURL);
						prefsEditor.putBoolean("PlayMusic", true);
						// apply is available from API 9 and writes in the background; commit is
						// the synchronous fallback on older versions.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
							prefsEditor.apply();
						else
							prefsEditor.commit();

						notifyDataSetChanged();
					}
				} catch (IllegalArgumentException e) {
					// Playback exceptions are only printed; nothing is saved and the icons stay as
					// they were.
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		return convertView;
	}

}
