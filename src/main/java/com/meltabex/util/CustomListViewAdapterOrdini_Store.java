/*
 * Android list adapter that draws one row per order inside a dialog, each row offering standard,
 * helicopter and jet delivery. getView inflates a row or reuses a recycled one through a
 * ViewHolder, fills its texts from the RowItemOrdini via Util formatting, then decides which
 * transport buttons are visible and enabled. That decision draws on whether a delivery is in
 * progress, the static tutorial flag, money and feature flags on MainActivity, and the warehouse
 * stock compared with the ordered quantity, read through D_Magazzino and D_Ordini. Click handlers
 * start a sale with Util.Vendi and dismiss the dialog, open order management, or zoom the map to
 * the order.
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
import com.meltabex.Gestione_magazzini;
import com.meltabex.Gestione_ordini;
import com.meltabex.MainActivity;
import com.meltabex.R;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.utils.Util;

import java.util.List;

public class CustomListViewAdapterOrdini_Store extends ArrayAdapter<RowItemOrdini> {
	/**
	 * Activity context handed in at construction; used for inflating rows, formatting texts and
	 * opening the warehouse database.
	 */
	Context context;
	/**
	 * Dialog hosting the list, taken from a row item when a fresh row view is inflated and
	 * dismissed by the transport and goto buttons.
	 */
	Dialog dialog = null;
	/**
	 * Warehouse stock read during the last getView, compared against the order's quantity to
	 * decide whether any transport may be used.
	 */
	int qta;

	public CustomListViewAdapterOrdini_Store(Context context, int resourceId,
			List<RowItemOrdini> items) {
		super(context, resourceId, items);
		this.context = context;
		
		System.gc();
	}

	/**
	 * Caches the row's child views so findViewById runs only when a view is inflated; recycled
	 * views get it back from their tag.
	 */
	private class ViewHolder {
		ImageView btnStandard,btnElicopter,btnJet;
		TextView txtTipo;
		TextView txtWillPay,txtCosto,txtCostoElicopter,txtCostoJet,txtQta,txtCitta,txtNazione,lbCosto,lbCostoElicopter,lbCostoJet;
		TextView txtID,txtIDmaga,lbTimeliness,lbTimelinessElicopter,lbTimelinessJet,txtTimeliness,txtTimelinessElicopter,txtTimelinessJet;
		Button btnGoto,buttonFindOrderMap;
		ImageView imgSale,imgTransport;

	}
		
	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		RowItemOrdini rowItem = getItem(position);

		Util xUtil = new Util();
		try {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A null convertView means nothing can be recycled, so the layout is inflated and
			// every child looked up once.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_ordini_store, null);
				holder = new ViewHolder();
				dialog = rowItem.getdialog();

				holder.txtTipo = (TextView) convertView.findViewById(R.id.txtTipo);
				holder.txtWillPay = (TextView) convertView.findViewById(R.id.txtWillPay);
				holder.txtCosto = (TextView) convertView.findViewById(R.id.txtCosto);
				holder.txtCostoElicopter = (TextView) convertView.findViewById(R.id.txtCostoElicopter);
				holder.txtCostoJet = (TextView) convertView.findViewById(R.id.txtCostoJet);
				holder.txtQta = (TextView) convertView.findViewById(R.id.txtQta);
				holder.txtCitta = (TextView) convertView.findViewById(R.id.txtCitta);
				holder.txtNazione = (TextView) convertView.findViewById(R.id.txtNazione);
				holder.txtID = (TextView) convertView.findViewById(R.id.ID);
				holder.txtIDmaga = (TextView) convertView.findViewById(R.id.IDMAGA);
				holder.btnStandard = (ImageView) convertView.findViewById(R.id.btnStandard);
				holder.btnElicopter = (ImageView) convertView.findViewById(R.id.btnElicopter);
				holder.btnJet = (ImageView) convertView.findViewById(R.id.btnJet);
				holder.btnGoto = (Button) convertView.findViewById(R.id.buttonGoto);
				holder.buttonFindOrderMap = (Button) convertView.findViewById(R.id.buttonFindOrderMap);
				holder.imgSale = (ImageView) convertView.findViewById(R.id.imgSale);
				holder.imgTransport = (ImageView) convertView.findViewById(R.id.imgTransport);
				holder.lbTimeliness = (TextView) convertView.findViewById(R.id.lbtimeliness);
				holder.lbTimelinessElicopter = (TextView) convertView.findViewById(R.id.lbtimelinessElicopter);
				holder.lbTimelinessJet = (TextView) convertView.findViewById(R.id.lbtimelinessJet);
				holder.txtTimeliness = (TextView) convertView.findViewById(R.id.txttimeliness);
				holder.txtTimelinessElicopter = (TextView) convertView.findViewById(R.id.txttimelinessElicopter);
				holder.txtTimelinessJet = (TextView) convertView.findViewById(R.id.txttimelinessJet);
				holder.lbCosto = (TextView) convertView.findViewById(R.id.lbCosto);
				holder.lbCostoElicopter = (TextView) convertView.findViewById(R.id.lbCostoElicopter);
				holder.lbCostoJet = (TextView) convertView.findViewById(R.id.lbCostoJet);

				// Storing the holder on the view lets the else branch recover it when Android
				// passes this view back for another position.
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Delivery times scale with transport: helicopter takes half and jet a fifth of the
			// standard delay, e.g. 100 shows as 100, 50 and 20.
			holder.txtTimeliness.setText(xUtil.TimeToString(context,rowItem.getritardocalcolato()));
			holder.txtTimelinessElicopter.setText(xUtil.TimeToString(context,rowItem.getritardocalcolato()/2));	
			holder.txtTimelinessJet.setText(xUtil.TimeToString(context,rowItem.getritardocalcolato()/5));	
			holder.txtWillPay.setText(xUtil.intToString(rowItem.getprezzo()));
			holder.txtTipo.setText(xUtil.getOrderDesc(context, rowItem.gettipo()));		
			holder.imgSale.setImageResource(xUtil.getOrderImageID(rowItem.gettipo()));
			// Costs scale the other way: helicopter costs twice and jet three times the standard
			// cost, e.g. 40 shows as 40, 80 and 120; the affordability checks below use the same
			// multipliers.
			holder.txtCosto.setText(xUtil.intToString(rowItem.getcosto()));
			holder.txtCostoElicopter.setText(xUtil.intToString(rowItem.getcosto()*2));
			holder.txtCostoJet.setText(xUtil.intToString(rowItem.getcosto()*3));
			// Concatenating with an empty string turns each value into text before it is set.
			holder.txtQta.setText("" + rowItem.getqta());
			holder.txtCitta.setText("" + rowItem.getcitta());
			holder.txtNazione.setText("" + rowItem.getnazione());			
			holder.txtID.setText("" + rowItem.getid());
			holder.txtIDmaga.setText("" + rowItem.getidmaga());	


			// While a delivery runs, the icon for its transport code (S, E or J) is shown and all
			// three buttons are hidden and disabled; an unknown code leaves whatever icon the view
			// last held.
			if (xUtil.isDeliveryInProgress(rowItem.getid())){
				if (rowItem.gettipotrasporto().equals("S")){
					holder.imgTransport.setImageResource(R.drawable.transferinprogress);
				}
				else if (rowItem.gettipotrasporto().equals("E")){
					holder.imgTransport.setImageResource(R.drawable.elicopterinprogress);
				}
				else if (rowItem.gettipotrasporto().equals("J")){
					holder.imgTransport.setImageResource(R.drawable.jetinprogress);
				}
					holder.imgTransport.setVisibility(View.VISIBLE);
					holder.btnStandard.setEnabled(false);
					holder.btnStandard.setVisibility(View.GONE);
					holder.btnElicopter.setEnabled(false);
					holder.btnElicopter.setVisibility(View.GONE);
					holder.btnJet.setEnabled(false);
					holder.btnJet.setVisibility(View.GONE);
			}else{
				// No delivery in progress: the transport icon is hidden and the three buttons are
				// shown and enabled before the checks below narrow them.
				holder.imgTransport.setVisibility(View.INVISIBLE);
				holder.imgTransport.getDrawable().setCallback(null);  
				holder.btnStandard.setEnabled(true);
				holder.btnStandard.setVisibility(View.VISIBLE);
				holder.btnElicopter.setEnabled(true);
				holder.btnElicopter.setVisibility(View.VISIBLE);
				holder.btnJet.setEnabled(true);	
				holder.btnJet.setVisibility(View.VISIBLE);
			}
			
			xUtil = null;
			holder.btnStandard.setTag(rowItem.getid());

			// with tutorial flag 99 each transport is enabled only if the user can afford it
			if (MainActivity.UtenteTutorialFlag==99){
			    // Each transport is checked against its own price, e.g. with 100 money and cost
			    // 40, standard (40) and helicopter (80) stay enabled while jet (120) is turned
			    // off.
			    if (rowItem.getcosto()>MainActivity.UtenteSoldi){
					holder.btnStandard.setImageResource(R.drawable.btn_delivery_off);
					holder.btnStandard.setEnabled(false);
			   }else{
				   holder.btnStandard.setImageResource(R.drawable.btn_delivery);
					holder.btnStandard.setEnabled(true);
			   } 
			    if (rowItem.getcosto()*2>MainActivity.UtenteSoldi){
					holder.btnElicopter.setImageResource(R.drawable.btn_elicopter_off);
					holder.btnElicopter.setEnabled(false);
			   }else{
				   holder.btnElicopter.setImageResource(R.drawable.btn_elicopter);
					holder.btnElicopter.setEnabled(true);
			   } 
			    if (rowItem.getcosto()*3>MainActivity.UtenteSoldi){
					holder.btnJet.setImageResource(R.drawable.btn_jet_off);
					holder.btnJet.setEnabled(false);
			   }else{
				   holder.btnJet.setImageResource(R.drawable.btn_jet);
					holder.btnJet.setEnabled(true);
			   }
			}else{
				   // Outside that tutorial state only standard delivery is offered. This sets
				   // images and enabled state only, so buttons hidden by the in-progress branch
				   // stay hidden.
				   holder.btnStandard.setImageResource(R.drawable.btn_delivery);
					holder.btnStandard.setEnabled(true);
					holder.btnElicopter.setImageResource(R.drawable.btn_elicopter_off);
					holder.btnElicopter.setEnabled(false);
					holder.btnJet.setImageResource(R.drawable.btn_jet_off);
					holder.btnJet.setEnabled(false);

			}
						
			// A zero-cost order hides every transport button together with the time and cost
			// labels and values.
			if (rowItem.getcosto()==0){
						holder.btnStandard.setVisibility(android.view.View.GONE);
						holder.btnElicopter.setVisibility(android.view.View.GONE);
						holder.btnJet.setVisibility(android.view.View.GONE);
						holder.lbTimeliness.setVisibility(android.view.View.GONE);
						holder.lbTimelinessElicopter.setVisibility(android.view.View.GONE);
						holder.lbTimelinessJet.setVisibility(android.view.View.GONE);
						holder.txtTimeliness.setVisibility(android.view.View.GONE);
						holder.txtTimelinessElicopter.setVisibility(android.view.View.GONE);
						holder.txtTimelinessJet.setVisibility(android.view.View.GONE);	
						holder.lbCosto.setVisibility(android.view.View.GONE);
						holder.lbCostoElicopter.setVisibility(android.view.View.GONE);
						holder.lbCostoJet.setVisibility(android.view.View.GONE);
						holder.txtCosto.setVisibility(android.view.View.GONE);
						holder.txtCostoElicopter.setVisibility(android.view.View.GONE);
						holder.txtCostoJet.setVisibility(android.view.View.GONE);
	    	        } else {
						// A recycled view may come from a zero-cost row, so times and costs are
						// shown again; the buttons are set by the delivery check above.
						holder.lbTimeliness.setVisibility(android.view.View.VISIBLE);
						holder.lbTimelinessElicopter.setVisibility(android.view.View.VISIBLE);
						holder.lbTimelinessJet.setVisibility(android.view.View.VISIBLE);
						holder.txtTimeliness.setVisibility(android.view.View.VISIBLE);
						holder.txtTimelinessElicopter.setVisibility(android.view.View.VISIBLE);
						holder.txtTimelinessJet.setVisibility(android.view.View.VISIBLE);
						holder.lbCosto.setVisibility(android.view.View.VISIBLE);
						holder.lbCostoElicopter.setVisibility(android.view.View.VISIBLE);
						holder.lbCostoJet.setVisibility(android.view.View.VISIBLE);
						holder.txtCosto.setVisibility(android.view.View.VISIBLE);
						holder.txtCostoElicopter.setVisibility(android.view.View.VISIBLE);
						holder.txtCostoJet.setVisibility(android.view.View.VISIBLE);
	    	        }
			// The helicopter and jet flags are applied last, so they hide those columns even when
			// the branches above made them visible.
			if (MainActivity.bElicopter==false){				
			    holder.btnElicopter.setVisibility(android.view.View.GONE);
			    holder.lbTimelinessElicopter.setVisibility(android.view.View.GONE);
			    holder.txtTimelinessElicopter.setVisibility(android.view.View.GONE);
			   	holder.lbCostoElicopter.setVisibility(android.view.View.GONE);
				holder.txtCostoElicopter.setVisibility(android.view.View.GONE);
			}
			if (MainActivity.bJet==false){				
				holder.btnJet.setVisibility(android.view.View.GONE);
			    holder.lbTimelinessJet.setVisibility(android.view.View.GONE);
			    holder.txtTimelinessJet.setVisibility(android.view.View.GONE);
			   	holder.lbCostoJet.setVisibility(android.view.View.GONE);
				holder.txtCostoJet.setVisibility(android.view.View.GONE);
			}			


			// Reads the stock of the row's warehouse; only the first result row is used, and qta
			// is left unchanged when the query returns nothing.
			D_Magazzino dMAGAZZINO=new D_Magazzino(context);
			dMAGAZZINO.open();
			Cursor Cmaga = dMAGAZZINO.fetchQTAagazzini(rowItem.getidmaga());
			try {
				if (Cmaga.getCount() > 0) {
					Cmaga.moveToNext();	
					qta =Cmaga.getInt(Cmaga.getColumnIndex("QTA"));
				}
			} finally {
				Cmaga.close();
			}
			dMAGAZZINO.close();

			// disable every transport when the warehouse holds less than the order asks for
			if (holder.btnStandard.isEnabled()){
				// Opened with the main activity's context rather than the adapter's.
				D_Ordini dORDINI=new D_Ordini(MainActivity.getContextMain());
				dORDINI.open();
				Cursor Cqta = dORDINI.fetchOrdiniByID(rowItem.getid());

				try {
					if (Cqta.getCount() > 0) {
						Cqta.moveToNext();				
						if (qta < Cqta.getInt(Cqta.getColumnIndex("QTA"))){
							holder.btnStandard.setImageResource(R.drawable.btn_delivery_off);
							holder.btnStandard.setEnabled(false);
							holder.btnElicopter.setImageResource(R.drawable.btn_elicopter_off);
							holder.btnElicopter.setEnabled(false);
							holder.btnJet.setImageResource(R.drawable.btn_jet_off);
							holder.btnJet.setEnabled(false);
						}
					}
				} finally {
					Cqta.close();
				}
				dORDINI.close();
			}

			// Listeners are reattached on every call so a recycled view acts on the current row's
			// order, not the one it was first built for.
			holder.btnStandard.setOnClickListener(new View.OnClickListener() {              
				public void onClick(View v) {	
					Util xUtil = new Util();
					// The transport code passed here is the same S, E or J that gettipotrasporto
					// reports while the delivery is in progress.
					xUtil.Vendi(rowItem.getid(),rowItem.getidmaga(),"S");
					dialog.dismiss();

				}
			});
			
			holder.btnElicopter.setOnClickListener(new View.OnClickListener() {              
				public void onClick(View v) {	
					Util xUtil = new Util();
					xUtil.Vendi(rowItem.getid(),rowItem.getidmaga(),"E");
					dialog.dismiss();

				}
			});				
			
			holder.btnJet.setOnClickListener(new View.OnClickListener() {              
				public void onClick(View v) {	
					Util xUtil = new Util();
					xUtil.Vendi(rowItem.getid(),rowItem.getidmaga(),"J");
					dialog.dismiss();

				}
			});		

			// The order id travels on the button tag and is parsed back to an int when the button
			// is clicked.
			holder.btnGoto.setTag(rowItem.getid());
			holder.btnGoto.setOnClickListener(new View.OnClickListener() {              
				public void onClick(View v) {		
					               
					try {
						Intent myIntent = new Intent(MainActivity.getContextMain(), Gestione_ordini.class);
						myIntent.putExtra("idOrdine",Integer.parseInt(v.getTag().toString()));
						dialog.dismiss();
						 // getContext() is cast to the open activity, so the adapter must have
						 // been built with that activity as its context whenever it is open.
						 if ( MainActivity.isActivityOpen("Gestione_magazzini")){
							 ((Gestione_magazzini) getContext()).finish();
						 }
						 if ( MainActivity.isActivityOpen("Eventi") ){
							 ((Eventi) getContext()).finish();
						 }
						MainActivity.getContextMain().startActivity(myIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});	
			
			holder.buttonFindOrderMap.setTag(rowItem.getid());
			holder.buttonFindOrderMap.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Stay "0" when the order is not found, so the map is still asked to zoom.
					String Latitudine="0";
					String Longitudine="0";
					D_Ordini dORDINI=new D_Ordini(MainActivity.getContextMain());
					dORDINI.open();
					Cursor cursor = dORDINI.fetchOrdiniByID(Integer.parseInt(v.getTag().toString()));
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();	
							Latitudine=cursor.getString(cursor.getColumnIndex("LAT"));		
							Longitudine=cursor.getString(cursor.getColumnIndex("LON"));									
						}
					} finally {
						cursor.close();
					}
					dORDINI.close();	
					// After zooming, the warehouse screen's dialog and activity are closed so the
					// map is visible.
					MainActivity.ZoomTo(Latitudine, Longitudine,true);
					if (MainActivity.isActivityOpen("Gestione_magazzini")){
						((Gestione_magazzini) getContext()).dialog.dismiss();
						((Gestione_magazzini) getContext()).finish();			
					}
				}
			});

		} catch(OutOfMemoryError e){
			// On running out of memory an alert is shown and the method still returns the view,
			// which may be null or only partly filled.
			xUtil.AlertOK(true,MainActivity.getContextMain(),R.string.OutOfMemoryError);
		}
		return convertView;
	}

}
