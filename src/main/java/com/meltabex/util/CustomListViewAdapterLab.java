/*
 * Builds each row of a laboratory list by putting a RowItemLab's text fields and ten on/off icons
 * into a row view, which is reused when the list supplies one. Each row has two buttons, and both
 * carry the row's lab id as their tag. The Goto handler opens Gestione_laboratori for that id
 * through MainActivity's context and dismisses the dialog held by the adapter. It then finishes
 * the current Gestione_laboratori or Eventi screen. The map handler reads the lab's coordinates
 * through D_Lab and passes them to MainActivity.ZoomTo.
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

import com.meltabex.Eventi;
import com.meltabex.Gestione_laboratori;
import com.meltabex.MainActivity;
import com.meltabex.R;
import com.meltabex.database.D_Lab;

import java.util.List;

public class CustomListViewAdapterLab extends ArrayAdapter<RowItemLab> {

	/**
	 * Kept so getView can obtain the layout inflater; the click handlers use getContext() instead.
	 */
	Context context;
	/**
	 * The dialog the Goto button dismisses. It is copied from a row item only when a fresh row
	 * view is inflated, so all rows share one value, and it stays null until the first inflation.
	 */
	Dialog dialog = null;

	public CustomListViewAdapterLab(Context context, int resourceId,
			List<RowItemLab> items) {
		super(context, resourceId, items);
		this.context = context;
		// Asks the runtime for a garbage collection before the list is shown; the runtime is free
		// to ignore the request.
		System.gc();
	}

	/**
	 * Caches one row's child views and is stored as that row's tag, so findViewById runs once per
	 * inflated row rather than on every bind.
	 */
	private class ViewHolder {
		TextView txtCodice_lab;
		TextView txtRischio;
		TextView txtID;
		TextView txtCitta;
		TextView txtNazione;
		Button btnFindLabMap;
		Button btnGoto;
		ImageView imggrowth_booster;
		ImageView imganimal_repellent;
		ImageView imgfungus_clear;
		ImageView imgbug_clear;
		ImageView imgaddiction_booster; 
		ImageView imgpolice;
		ImageView imgjudge;
		ImageView imgdoctor;
		ImageView imgpolitician;
		ImageView imgdevil;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowItemLab rowItem = getItem(position);
	
		LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;



		// A null convertView means the list has no recycled row to offer, so a new one is built
		// and its holder attached.
		if (convertView == null) {
			dialog = rowItem.getdialog();
			// Inflating with a null parent means the layout_ attributes on the row's root element
			// are not applied against the list.
			convertView = mInflater.inflate(R.layout.list_item_lab, null);
			holder = new ViewHolder();
			holder.txtCodice_lab = (TextView) convertView
					.findViewById(R.id.Codice_lab);
			holder.txtRischio = (TextView) convertView
					.findViewById(R.id.txtRischio_Lab);
			holder.txtID = (TextView) convertView.findViewById(R.id.ID);
			holder.txtCitta = (TextView) convertView.findViewById(R.id.txtCitta);
			holder.txtNazione = (TextView) convertView.findViewById(R.id.txtNazione);
			holder.btnFindLabMap = (Button) convertView
					.findViewById(R.id.buttonFindLabMap);
			holder.btnGoto = (Button) convertView.findViewById(R.id.buttonGoto);

			holder.imggrowth_booster = (ImageView) convertView
					.findViewById(R.id.imggrowth_booster);
			holder.imganimal_repellent = (ImageView) convertView
					.findViewById(R.id.imganimal_repellent);
			holder.imgfungus_clear = (ImageView) convertView
					.findViewById(R.id.imgfungus_clear);
			holder.imgbug_clear = (ImageView) convertView
					.findViewById(R.id.imgbug_clear);
			holder.imgaddiction_booster = (ImageView) convertView
					.findViewById(R.id.imgaddiction_booster);
			holder.imgpolice = (ImageView) convertView
					.findViewById(R.id.imgpolice);
			holder.imgjudge = (ImageView) convertView
					.findViewById(R.id.imgjudge);
			holder.imgdoctor = (ImageView) convertView
					.findViewById(R.id.imgdoctor);
			holder.imgpolitician = (ImageView) convertView
					.findViewById(R.id.imgpolitician);
			holder.imgdevil = (ImageView) convertView
					.findViewById(R.id.imgdevil);
			

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Concatenating with "" turns each value into text, so numbers appear in decimal and an
		// object getter returning null shows the word "null".
		holder.txtCodice_lab.setText(rowItem.getcodice() + "");
		holder.txtRischio.setText(rowItem.getrischio() + "");
		holder.txtID.setText(rowItem.getid() + "");
		holder.txtCitta.setText(rowItem.getcitta() + "");
		holder.txtNazione.setText(rowItem.getnazione() + "");
		// Each icon shows its lit drawable when the count is above zero and its _off drawable
		// otherwise, so 0 or a negative count is off. Both branches set an image, so a recycled
		// row never keeps the previous item's icon.
		if(rowItem.getgrowth_booster()>0){
			holder.imggrowth_booster.setImageResource(R.drawable.smallgb);
		}else{
			holder.imggrowth_booster.setImageResource(R.drawable.smallgb_off);
		}
		
		if(rowItem.getanimal_repellent()>0){
			holder.imganimal_repellent.setImageResource(R.drawable.smallar);
		}else{
			holder.imganimal_repellent.setImageResource(R.drawable.smallar_off);
		}
		
		if(rowItem.getfungus_clear()>0){
			holder.imgfungus_clear.setImageResource(R.drawable.smallfc);
		}else{
			holder.imgfungus_clear.setImageResource(R.drawable.smallfc_off);
		}
		
		if(rowItem.getbug_clear()>0){
			holder.imgbug_clear.setImageResource(R.drawable.smallbc);
		}else{
			holder.imgbug_clear.setImageResource(R.drawable.smallbc_off);
		}
		
		if(rowItem.getaddiction_booster()>0){
			holder.imgaddiction_booster.setImageResource(R.drawable.smallab);
		}else{
			holder.imgaddiction_booster.setImageResource(R.drawable.smallab_off);
		}
		
		if(rowItem.getpolice()>0){
			holder.imgpolice.setImageResource(R.drawable.smallpo);
		}else{
			holder.imgpolice.setImageResource(R.drawable.smallpo_off);
		}
		
		if(rowItem.getjudge()>0){
			holder.imgjudge.setImageResource(R.drawable.smallju);
		}else{
			holder.imgjudge.setImageResource(R.drawable.smallju_off);
		}
		
		if(rowItem.getdoctor()>0){
			holder.imgdoctor.setImageResource(R.drawable.smalldo);
		}else{
			holder.imgdoctor.setImageResource(R.drawable.smalldo_off);
		}

		if(rowItem.getpolitician()>0){
			holder.imgpolitician.setImageResource(R.drawable.smallpt);
		}else{
			holder.imgpolitician.setImageResource(R.drawable.smallpt_off);
		}
		
		if(rowItem.getdevil()>0){
			holder.imgdevil.setImageResource(R.drawable.smallde);
		}else{
			holder.imgdevil.setImageResource(R.drawable.smallde_off);
		}

		// The tag carries this row's lab id into the shared-style listener. The listener is
		// reassigned on every bind, so a recycled button always acts on the row it now shows.
		holder.btnGoto.setTag(rowItem.getid());
		holder.btnGoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentLAB = new Intent(MainActivity.getContextMain(),
						Gestione_laboratori.class);
				// The tag holds the boxed id, so toString then parseInt returns it; an id of 42
				// becomes "42" and then 42 again.
				intentLAB.putExtra("idLab", Integer.parseInt(v.getTag().toString()));
				MainActivity.getContextMain().startActivity(intentLAB);
				// The new screen has already been started when the adapter's dialog is closed.
				dialog.dismiss();
				
				// When a screen is flagged open and the adapter's own context is that activity,
				// it is finished. This runs after the new lab screen has been started.
				if (MainActivity.isActivityOpen("Gestione_laboratori") && getContext() instanceof Gestione_laboratori) {
					// An OutOfMemoryError thrown while finishing is caught and only printed, so
					// the click completes either way.
					try {
						((Gestione_laboratori) getContext()).finish();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
				if (MainActivity.isActivityOpen("Eventi") && getContext() instanceof Eventi) {
					try {
						((Eventi) getContext()).finish();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}

		});

		holder.btnFindLabMap.setTag(rowItem.getid());
		holder.btnFindLabMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These "0" strings are what ZoomTo receives when no lab row matches the id.
				String Latitudine = "0";
				String Longitudine = "0";
				final D_Lab dLAB = new D_Lab(MainActivity.getContextMain());
				dLAB.open();
				final Cursor cursor = dLAB.fetchLabByID(Integer.parseInt(v
						.getTag().toString()));
				try {
					// Only the first matching row is read; moveToNext moves the cursor from before
					// the first row onto it.
					if (cursor.getCount() > 0) {
						cursor.moveToNext();
						Latitudine = cursor.getString(cursor
								.getColumnIndex("LATITUDINE"));
						Longitudine = cursor.getString(cursor
								.getColumnIndex("LONGITUDINE"));
					}
				} finally {
					// The cursor is closed in finally, so it is released even if a column read
					// throws, and only then is the database helper closed.
					cursor.close();
				}
				dLAB.close();

				MainActivity.ZoomTo(Latitudine, Longitudine, true);
			}

		});

		return convertView;
	}
}
