/*
 * Shows and manages one storehouse, chosen by the "idMagazzino" intent extra. onCreate loads the
 * storehouse's coordinates, code and upgrade flags from D_Magazzino, fills the screen, and wires
 * buttons to zoom the map, list deliverable orders, destroy the storehouse, or buy the alarm, safe
 * and stealth upgrades. Each purchase checks the SOLDI column of the first user row, charges
 * through MainActivity.aggiornaSoldi, and rewrites the storehouse row with a reduced RISCHIO and
 * the matching flag set to "S". A Handler reruns aggiornaimmagini every three seconds to refresh
 * figures and button states, and bCheckVendi decides whether delivery is offered. The DB helpers
 * and the shared cursor field are opened and closed around each use.
 */
package com.meltabex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.Games;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Utente;
import com.meltabex.util.CustomListViewAdapterOrdini_Store;
import com.meltabex.util.MyApplication;
import com.meltabex.util.RowItemOrdini;
import com.meltabex.utils.CheckAchievements;
import com.meltabex.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class Gestione_magazzini extends FragmentActivity {
	String LAT_ORDINE;
	String LON_ORDINE;
	LinearLayout magazzino_layout;
	LinearLayout magazzino_layout1;
	LinearLayout magazzino_layout2;
	Util xUtil;
	TextView txtSell;
	/**
	 * cur_view records which layout id is in use; costo and durata hold the cost and travel time
	 * of the order row most recently built for the delivery list.
	 */
	int cur_view,costo,durata;
	public int qta;
	/**
	 * Risk of the order row most recently built in the delivery list, derived from its distance.
	 */
	public int rischio=0;
	int id_ordine;
	List<RowItemOrdini> rowItems;
	Button btnHelp;
	/**
	 * Shared cursor reused by onCreate, the click handlers, aggiornaimmagini and bCheckVendi; each
	 * use reassigns it, so a maintainer must not rely on it between calls.
	 */
	Cursor cursor;
	private D_Utente dUTENTI;
	private D_Magazzino dMAGAZZINO;
	private D_Percorsi dPERCORSI;
	private D_Ordini dORDINI;
	/**
	 * The destroy and purchase handlers replace this with a fresh Dialog, so the delivery list
	 * draws into whichever Dialog the field holds at click time, and chiudidialog dismisses that
	 * same one.
	 */
	public Dialog dialog;
	ImageView alarm;
	ImageView stealth;
	ImageView safe;
	/**
	 * Set to this activity in onCreate and returned by getContextMain, which the not-enough-money
	 * alerts use.
	 */
	public android.content.Context context;
	ImageView struttura1;
	ImageView struttura2;
	TextView textQTA;
	TextView textValore;
	TextView nomeMAGAZZINO;
	TextView textsoldi;
	TextView textrischio;
	ImageView illuminazione;
	ImageView irrigazione;
	/**
	 * Coordinates are kept as the strings stored in the database; they are parsed with
	 * Double.parseDouble only when a distance is measured, and are passed unchanged to ZoomTo and
	 * to the route and order queries.
	 */
	String Latitudine;
	String Longitudine;
	/**
	 * Holds the CODICE column; it is the key for fetchMagazzinoByFilter, fetchMagazziniByCodice
	 * and deleteMagazzino.
	 */
	String nome_magazzino;
	String nazioneorigine;
	String cittaorigine;
	String nazionedestin;
	String cittadestin;
	String countrycodeorigine;
	String countrycodedestin;
	boolean qta_ok;
	boolean active=false;
	Button Balarm;
	Button Bdistruggi;
	Button Bvendita;
	Button BZoomTo;
	Button Bsafe;
	Button Bstealth;
	/**
	 * Row id from the launching intent; every fetchMagazziniByID call in this class uses it.
	 */
	int idMagazzino;
	/**
	 * Cursor over the user table, read by the three purchase handlers to check the balance.
	 */
	Cursor cursor_soldi;
	/**
	 * The three flags mirror the STEALTH, SAFE and ALARM columns ("S" means installed). A purchase
	 * sets its flag to true directly without rereading the row, and aggiornaimmagini uses the
	 * flags to show icons and lock buttons.
	 */
	Boolean bSTEALTH=false;
	Boolean bSAFE=false;
	Boolean bALARM=false;
	
	/**
	 * Token returned by MainActivity.addActivity; it is handed back to removeActivity on back
	 * press and on destroy.
	 */
	int idActivity=0;
	
	@Override
    public void onStart(){
	    super.onStart();
	    active = true;
	     
	    // active is true only between onStart and onStop; the EasyTracker start here is paired
	    // with activityStop in onStop.
	    EasyTracker.getInstance(this).activityStart(this);
	    
	 }
	 
	 @Override
	 public void onStop(){
		 super.onStop();
		 active = false;
	     
	     EasyTracker.getInstance(this).activityStop(this);
	     
	 }
	 
	@Override
	protected void onResume() {
	    super.onResume();
	    // Paired with MyApplication.activityPaused in onPause, so the application sees when this
	    // screen is in the foreground.
	    MyApplication.activityResumed();
	   
	}

	@Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
       
    }
	@Override
	protected void onDestroy()
	{	

		// References are dropped so the destroyed activity keeps fewer views and helpers
		// reachable.
		xUtil=null;
		// h is cleared before bExitRunnable is set. Both run on the main thread, and the pending
		// Runnable tests bExitRunnable before touching h, so its next tick returns without using
		// h.
		h=null;
		bExitRunnable=true;
		rowItems=null;
		btnHelp=null;
		cursor=null;
		dUTENTI=null;
		dMAGAZZINO=null;
		dPERCORSI=null;
		dORDINI=null;
		dialog=null;
		alarm=null;
		stealth=null;
		safe=null;
		context=null;
		struttura1=null;
		struttura2=null;
		illuminazione=null;
		irrigazione=null;
		textQTA=null;
		textValore=null;
		nomeMAGAZZINO=null;
		textsoldi=null;
		textrischio=null;
		txtSell=null;
		Balarm=null;
		Bdistruggi=null;
		Bvendita=null;
		BZoomTo=null;
		Bsafe=null;
		distance=null;
		Bstealth=null;
		cursor_soldi=null;
		// Each layout is emptied only if it was bound; it stays null when setContentView failed
		// with OutOfMemoryError.
		if (magazzino_layout != null) {
			magazzino_layout.removeAllViews();
		
		}
		if (magazzino_layout1 != null) {
			magazzino_layout1.removeAllViews();
		}
		if (magazzino_layout2 != null) {
			magazzino_layout2.removeAllViews();
		}
		MainActivity.removeActivity("Gestione_magazzini",idActivity);
		super.onDestroy();
		System.gc();
		
	}
	@Override
	public void onBackPressed(){
		// finish is called instead of super.onBackPressed, after the activity is unregistered from
		// MainActivity.
		MainActivity.removeActivity("Gestione_magazzini",idActivity);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		context=this;
		xUtil=new Util();
		idActivity=MainActivity.addActivity("Gestione_magazzini");
		// Refresh loop: the first run comes after delay ms (3000 = 3 s), and each run reposts
		// itself while bExitRunnable is false. aggiornaimmagini therefore runs about every 3
		// seconds until onDestroy.
		h = new Handler();
		delay = 3000;
		h.postDelayed(new Runnable(){
		     	   @Override
			     	   public void run (){
		     		   if (!bExitRunnable) {	
		     			   aggiornaimmagini();
					       h.postDelayed(this, delay);
			     		}   
			     	   }  
			  }, delay);
		// The launching intent must carry extras; a missing "idMagazzino" key yields 0 from
		// Bundle.getInt.
		idMagazzino=getIntent().getExtras().getInt("idMagazzino");
		
		// Two-element buffer that Location.distanceBetween fills: distance in metres at [0],
		// initial bearing at [1].
		distance = new float[2];
		rowItems = new ArrayList<RowItemOrdini>();
		dUTENTI = new D_Utente(this);
		dMAGAZZINO = new D_Magazzino(this);
		dPERCORSI = new D_Percorsi(this);
		dORDINI = new D_Ordini(this);
		
		cur_view=R.layout.magazzino;
		// Only OutOfMemoryError raised while inflating and wiring the screen is caught here; any
		// other exception propagates.
		try{
			setContentView(R.layout.magazzino);
			btnHelp=(Button) findViewById(R.id.buttonhelp);
			btnHelp.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		        
		            Intent intent_help = new Intent(getApplicationContext(),help.class);
		            intent_help.putExtra("HELP", "magazzino");
				    startActivity(intent_help);
		            }
			});
			magazzino_layout=(LinearLayout) findViewById(R.id.magazzino_layout);
			magazzino_layout1=(LinearLayout) findViewById(R.id.magazzino_layout1);
			magazzino_layout2=(LinearLayout) findViewById(R.id.magazzino_layout2);
			TextView txtCitta=(TextView) findViewById(R.id.txtCitta);
			TextView txtNazione=(TextView) findViewById(R.id.txtNazione);
			txtSell=(TextView) findViewById(R.id.txtSell);
			textValore=(TextView) findViewById(R.id.txtValoreTeorico);
			nomeMAGAZZINO=(TextView) findViewById(R.id.TextNomeMagazzino);
			// This Dialog hosts the delivery order list until a destroy or purchase click replaces
			// the field.
			dialog = new Dialog(this,R.style.TransparentProgressDialog);
			
			
			
			dMAGAZZINO.open();
			cursor=dMAGAZZINO.fetchMagazziniByID(idMagazzino);
			try{
				if (cursor.getCount()>0) {
					
					// Opening any existing storehouse records the first-storehouse achievement
					// flag. apply is asynchronous and exists from API 9; older devices fall back
					// to the synchronous commit.
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
					editor.putBoolean("achievement_build_your_first_storehouse.", true);
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD) {
						editor.apply();
					} else {
						editor.commit();
					}
					// Loads achievements without forcing a reload and hands the result to
					// CheckAchievements; it needs MainActivity.mGoogleApiClient to be set.
					Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());
					// Moving from before-first lands on the first row; only that row is read.
					cursor.moveToNext();
				  	Latitudine=cursor.getString(cursor.getColumnIndex("LATITUDINE"));
				  	Longitudine=cursor.getString(cursor.getColumnIndex("LONGITUDINE"));
					nome_magazzino=cursor.getString(cursor.getColumnIndex("CODICE"));
					// A flag is true only when its column equals "S"; these columns must not be
					// null.
					bSTEALTH=cursor.getString(cursor.getColumnIndex("STEALTH")).equals("S");
					bSAFE=cursor.getString(cursor.getColumnIndex("SAFE")).equals("S");
					bALARM=cursor.getString(cursor.getColumnIndex("ALARM")).equals("S");
					
					txtCitta.setText(cursor.getString(cursor.getColumnIndex("CITTA")));
					txtNazione.setText(cursor.getString(cursor.getColumnIndex("NAZIONE")));
					nomeMAGAZZINO.setText(nome_magazzino);
				}
			}finally{
				cursor.close();
			}
			// The helper is closed only after its cursor has been closed in the finally block
			// above.
			dMAGAZZINO.close();
			
			
			
			
			
			// These icons are shown or hidden by aggiornaimmagini according to the upgrade flags.
			alarm = (ImageView) findViewById(R.id.immagine_magazzino_alarm);
			safe = (ImageView) findViewById(R.id.immagine_magazzino_safe);
			stealth = (ImageView) findViewById(R.id.immagine_magazzino_stealth);
					
			BZoomTo=(Button) findViewById(R.id.buttonFindStorehouseMap);
			
			Bdistruggi=(Button) findViewById(R.id.button_elimina);
			Balarm=(Button) findViewById(R.id.button_alarm);
			Bsafe=(Button) findViewById(R.id.button_safebox);
			Bstealth=(Button) findViewById(R.id.button_stealth);
			Bvendita=(Button) findViewById(R.id.button_vendita);
			textQTA=(TextView) findViewById(R.id.textQta);
			textsoldi=(TextView) findViewById(R.id.textCassa);
			textrischio=(TextView) findViewById(R.id.TextRischio);
			
			
			
			
			// This first refresh must come after every view above is bound, because
			// aggiornaimmagini dereferences them. Earlier Handler ticks would skip the refresh
			// since textsoldi is still null.
			aggiornaimmagini();
			
			BZoomTo.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	// Passes the raw coordinate strings to the map and closes this screen so the
	            	// map becomes visible.
	            	MainActivity.ZoomTo(Latitudine, Longitudine,false);
	            	finish();
	            	 
	            }
			});
			
			Bvendita.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// bCheckVendi also refreshes the delivery button. It returns true only when
	            	// the storehouse has QTA > 0 and some open order has no "V" route yet.
	            	if (bCheckVendi()) {
						
			  			dMAGAZZINO.open();
			  			Cursor cursor_maga;
			  		  	cursor_maga=dMAGAZZINO.fetchMagazziniByID(idMagazzino);
			  		  	
				  		try{
				  		  	
							if (cursor_maga.getCount()>0) {
					  			cursor_maga.moveToNext();
					  			// QTA is re-read here even though bCheckVendi just checked it.
					  			if (cursor_maga.getInt(cursor_maga.getColumnIndex("QTA"))>0) {
					  			
					  					Boolean bAlmenoUnOrdineInAttesa=false;
										dORDINI.open();
					  					// Open orders are fetched using this storehouse's
					  					// coordinates; the list below keeps the cursor's row
					  					// order.
					  					cursor=dORDINI.fetchOrdiniApertiOrderByDistance(Latitudine,Longitudine);
					  					dPERCORSI.open();
					  					Cursor cursorPercorsi = null;
					  					if (cursor.getCount()>0) {
							  				cur_view=R.layout.gestione_inventario_liste;
							  				dialog.setContentView(R.layout.gestione_inventario_liste);	  
										
										
										  	try{
										  		
										  		rowItems.clear();
												while (cursor.moveToNext()) {	
													// An order is offered only if no route of type "V"
													// has it as its destination; this is the same test
													// bCheckVendi uses.
													cursorPercorsi = dPERCORSI.fetchPercorsibyIDDestinazione(cursor.getInt(cursor.getColumnIndex("ID")),"V");
													if (cursorPercorsi.getCount()==0) { 
														bAlmenoUnOrdineInAttesa=true;
												        
														// distance[0] is in metres. Cost, risk and time are
														// all derived from it by Util, and QTA is read as a
														// double and truncated, e.g. 12.7 becomes 12.
														Location.distanceBetween(Double.parseDouble(Latitudine), Double.parseDouble(Longitudine), Double.parseDouble(cursor.getString(cursor.getColumnIndex("LAT"))), Double.parseDouble(cursor.getString(cursor.getColumnIndex("LON"))), distance);
														costo=xUtil.DistanceToCost(context, distance[0], (int)cursor.getDouble(cursor.getColumnIndex("QTA")));
		 												rischio=xUtil.DistanceToRisk(distance[0]);
		 												durata=xUtil.DistanceToTime(context, distance[0]);
		 												// Each row receives the current dialog, the
		 												// storehouse id, the computed cost and duration, the
		 												// order's price and the code "U".
		 												RowItemOrdini item = new RowItemOrdini(dialog,cursor.getString(cursor.getColumnIndex("CITTA")),cursor.getString(cursor.getColumnIndex("NAZIONE")),cursor.getInt(cursor.getColumnIndex("ID")),cursor.getString(cursor.getColumnIndex("LAT")), cursor.getString(cursor.getColumnIndex("LON")),(int)cursor.getDouble(cursor.getColumnIndex("QTA")),cursor.getString(cursor.getColumnIndex("TIPO")),costo,cursor.getInt(cursor.getColumnIndex("PREZZO")),idMagazzino,durata,"U");
					    												rowItems.add(item);
													}	
													cursorPercorsi.close();
												}
										  	}finally{
										  	cursor.close();
										  	cursorPercorsi.close();
										  	}
										  	dORDINI.close();
										  	dPERCORSI.close();
										  	// The list is shown only when at least one unrouted
										  	// order was found; otherwise nothing appears, even
										  	// though the dialog layout was already set.
										  	if (bAlmenoUnOrdineInAttesa) {
										  		ListView listView = (ListView) dialog.findViewById(R.id.list);
											
												CustomListViewAdapterOrdini_Store adapter = new CustomListViewAdapterOrdini_Store(Gestione_magazzini.this,R.layout.list_item_ordini_store, rowItems);
												listView.setAdapter(adapter);
												
												dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
													@Override
													public void onDismiss(DialogInterface dialog) {	
													}
												}); 
												dialog.show();
										  	}
					  					}
					  				}
					  			}
							}finally{
								cursor.close();
								cursor_maga.close();
							}
	
							dMAGAZZINO.close();
	            	}
	            }
		    });
			
			Bdistruggi.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	
	            	// A new confirmation Dialog replaces the shared field before the yes/no
	            	// buttons are wired.
	            	dialog= new Dialog(Gestione_magazzini.this,R.style.TransparentProgressDialog);
	          		dialog.setContentView(R.layout.wwdialog_yes_no);
	          		
	    	  		TextView title = (TextView) dialog.findViewById(R.id.wwdialog_title);
	    	  		title.setText(R.string.Warning);
	    	  		
	    	  		
	    	  		TextView text = (TextView) dialog.findViewById(R.id.wwdialog_text);
					text.setText(getString(R.string.Sure_you_want_to_destroy));
					
					Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
	    	  		
	    	  		dialogButtonYES.setText(R.string.Accept);
	    	        dialogButtonYES.setOnClickListener(new View.OnClickListener() {
	    		      @Override
	    		      public void onClick(View v) {
	    		    	 
	    		    	  
	    		    	dMAGAZZINO.open();
						// The row is looked up by code to get its ID, so the map marker can be
						// removed before the row is deleted.
						Cursor cursor_magazzino=dMAGAZZINO.fetchMagazziniByCodice(nome_magazzino);
						if (cursor_magazzino.getCount()>0) {
					  		cursor_magazzino.moveToNext();
					  		MainActivity.removeMarker("STOREHOUSE",cursor_magazzino.getInt(cursor_magazzino.getColumnIndex("ID")));
						}
						cursor_magazzino.close();
						dMAGAZZINO.deleteMagazzino( nome_magazzino);
						dMAGAZZINO.close();
						
						dPERCORSI.open();
						// Routes whose destination matches this storehouse's coordinates are
						// deleted one by one by ID.
						cursor=dPERCORSI.fetchbydestinazione(Latitudine,Longitudine);
						try{
						if (cursor.getCount()>0) {	
				  		  	while (cursor.moveToNext()) {
				  		  		dPERCORSI.deletePercorsoByid( cursor.getInt(cursor.getColumnIndex("ID"))); 
				  		  	}
						}
						}finally{
							cursor.close();
						}
						dPERCORSI.close();	
						
						// finish only schedules teardown, so the dismiss call on the next line
						// still runs.
						finish();
	    		      	dialog.dismiss();
	    		      }
	    	        });
	    	        Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button);
	    	  		dialogButtonNO.setText(R.string.Deny);
	    	        dialogButtonNO.setOnClickListener(new View.OnClickListener() {
	    		      @Override
	    		      public void onClick(View v) {
	    		    	  dialog.dismiss();
	    		      }
	    	        });
	    	        
	    	        dialog.show();

					
	            }
		    });
			
			
			
			
			Balarm.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	dialog= new Dialog(Gestione_magazzini.this,R.style.TransparentProgressDialog);
	          		dialog.setContentView(R.layout.wwdialog_yes_no);
	          		
	    	  		TextView title = (TextView) dialog.findViewById(R.id.wwdialog_title);
	    	  		title.setText(R.string.Are_you_sure_you_want_to_buy);
	    	  		
	    	  		TextView text = (TextView) dialog.findViewById(R.id.wwdialog_text);
					text.setText(getString(R.string.risk_thief_spy)+"\n"+getString(R.string.will_cost)+getString(R.string._5_000_));
					
					Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
	    	  		dialogButtonYES.setText(R.string.Accept);
	    	        dialogButtonYES.setOnClickListener(new View.OnClickListener() {
	    		      @Override
	    		      public void onClick(View v) {
	    		    	  
	    		    	  // The balance is read from the first user row only; nothing happens if
	    		    	  // the user table is empty.
	    		    	  dUTENTI.open();	
  			    		  cursor_soldi = dUTENTI.fetchAllUtenti();
  			    	  	  if (cursor_soldi.getCount()>0) {
  			    	  		try{
  			    	  			cursor_soldi.moveToNext();
  			    	  			  				// The threshold is the same 5000 that is charged on
  			    	  			  				// the next lines.
  			    	  			  				if (cursor_soldi.getInt(cursor_soldi.getColumnIndex("SOLDI"))>=5000) {
  			    	  				dMAGAZZINO.open();
  			    	  				cursor=dMAGAZZINO.fetchMagazziniByID(idMagazzino);
  			    	  				if (cursor.getCount()>0) {
  			    	  					cursor.moveToNext();
  			    	  				  	
  			    	  				  	MainActivity.aggiornaSoldi(-5000, getString(R.string.Bought_alarm_system)+" "+getString(R.string.Storehouse)+":"+cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
  			    	  				  	// Every column is written back with its current value,
  			    	  				  	// except RISCHIO, scaled by 80/100 in integer math (37
  			    	  				  	// becomes 2960/100 = 29), and ALARM, set to "S".
  			    	  				  	dMAGAZZINO.updateMagazzino(cursor.getString(cursor.getColumnIndex("CODICE")),cursor.getInt(cursor.getColumnIndex("QTA")), cursor.getString(cursor.getColumnIndex("QTA_MAX")),cursor.getInt(cursor.getColumnIndex("VALORE")),cursor.getString(cursor.getColumnIndex("STATO")),cursor.getInt(cursor.getColumnIndex("RISCHIO"))*80/100,cursor.getString(cursor.getColumnIndex("LATITUDINE")),cursor.getString(cursor.getColumnIndex("LONGITUDINE")),cursor.getString(cursor.getColumnIndex("CITTA")),cursor.getString(cursor.getColumnIndex("NAZIONE")),cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),cursor.getString(cursor.getColumnIndex("STEALTH")),cursor.getString(cursor.getColumnIndex("SAFE")),"S");		
   										  	
  			    	  				} 
  			    	  				cursor.close();
  			    	  				dMAGAZZINO.close();
  			    	  				
  			    	  				// Sets the local flag so the refresh shows the alarm icon and
  			    	  				// locks its button without rereading the row.
  			    	  				bALARM=true;
  			    	  				aggiornaimmagini();
  			    	  			}else{
	    		    			   	// getContextMain returns this activity, so the alert is
	    		    			   	// attached to this screen.
	    		    			   	xUtil.AlertOK(true, getContextMain(), R.string.not_enough_money);
	    		    			}
  			    	  		}finally{
  			    	  		 	cursor_soldi.close();
  			    	  	  		}
  			    	  	  	}
							
	    		    	  // The user helper is closed whether or not a row was found.
	    		    	  dUTENTI.close();	
	    		    	
	    		      	dialog.dismiss();
	    		      }
	    	        });
	    	        Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button);
	    	  		dialogButtonNO.setText(R.string.Deny);
	    	        dialogButtonNO.setOnClickListener(new View.OnClickListener() {
	    		      @Override
	    		      public void onClick(View v) {
	    		    	  dialog.dismiss();
	    		      }
	    	        });
	    	        
	    	        dialog.show();
					
	            }
		    });
			
			
			
			Bsafe.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	dialog= new Dialog(Gestione_magazzini.this,R.style.TransparentProgressDialog);
	          		dialog.setContentView(R.layout.wwdialog_yes_no);
	          		
	    	  		TextView title = (TextView) dialog.findViewById(R.id.wwdialog_title);
	    	  		title.setText(R.string.Are_you_sure_you_want_to_buy);
	    	  		
	    	  		TextView text = (TextView) dialog.findViewById(R.id.wwdialog_text);
					text.setText(getString(R.string.risk_thief_spy)+"\n"+getString(R.string.will_cost)+getString(R.string._6_000_));
					
					Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
	    	  		dialogButtonYES.setText(R.string.Accept);
	    	        dialogButtonYES.setOnClickListener(new View.OnClickListener() {
	    		      @Override
	    		      public void onClick(View v) {
	    		    	  dUTENTI.open();	
  			    		  cursor_soldi = dUTENTI.fetchAllUtenti();
  			    	  	  if (cursor_soldi.getCount()>0) {
  			    	  		try{
  			    	  			cursor_soldi.moveToNext();
  			    	  			// The threshold is the same 6000 that is charged below.
  			    	  			if (cursor_soldi.getInt(cursor_soldi.getColumnIndex("SOLDI"))>=6000) {
  			    	  				dMAGAZZINO.open();
  			    	  				cursor=dMAGAZZINO.fetchMagazziniByID(idMagazzino);
  			    	  				if (cursor.getCount()>0) {
  			    	  					cursor.moveToNext();
  			    	  				  	MainActivity.aggiornaSoldi(-6000, getString(R.string.Bought_safe)+" "+getString(R.string.Storehouse)+":"+cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
  			    	  				  	// RISCHIO is scaled by 70/100 (37 becomes 25) and SAFE is
  			    	  				  	// set to "S"; the other columns keep their values.
  			    	  				  	dMAGAZZINO.updateMagazzino(cursor.getString(cursor.getColumnIndex("CODICE")),cursor.getInt(cursor.getColumnIndex("QTA")), cursor.getString(cursor.getColumnIndex("QTA_MAX")),cursor.getInt(cursor.getColumnIndex("VALORE")),cursor.getString(cursor.getColumnIndex("STATO")),cursor.getInt(cursor.getColumnIndex("RISCHIO"))*70/100,cursor.getString(cursor.getColumnIndex("LATITUDINE")),cursor.getString(cursor.getColumnIndex("LONGITUDINE")),cursor.getString(cursor.getColumnIndex("CITTA")),cursor.getString(cursor.getColumnIndex("NAZIONE")),cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),cursor.getString(cursor.getColumnIndex("STEALTH")),"S",cursor.getString(cursor.getColumnIndex("ALARM")));		
   										  			  	
  			    	  				}  
  			    	  				cursor.close();
  			    	  				dMAGAZZINO.close();
  			    	  				
  			    	  				// The safe icon appears and the button locks on the immediate
  			    	  				// refresh.
  			    	  				bSAFE=true;
  			    	  				aggiornaimmagini();
  			    	  			}else{
	    		    			   	xUtil.AlertOK(true, getContextMain(), R.string.not_enough_money);
	    		    			}
  			    	  		}finally{
  			    	  		 	cursor_soldi.close();
  			    	  	  		}
  			    	  	  	}
							
	    		    	  dUTENTI.close();	
	    		    	 
	    		      	dialog.dismiss();
	    		      }
	    	        });
	    	        Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button);
	    	  		dialogButtonNO.setText(R.string.Deny);
	    	        dialogButtonNO.setOnClickListener(new View.OnClickListener() {
	    		      @Override
	    		      public void onClick(View v) {
	    		    	  dialog.dismiss();
	    		      }
	    	        });
	    	        
	    	        dialog.show();
					
	            }
		    });
			
			Bstealth.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	
	            	dialog= new Dialog(Gestione_magazzini.this,R.style.TransparentProgressDialog);
	          		dialog.setContentView(R.layout.wwdialog_yes_no);
	          		
	    	  		TextView title = (TextView) dialog.findViewById(R.id.wwdialog_title);
	    	  		title.setText(R.string.Are_you_sure_you_want_to_buy);
	    	  		
	    	  		TextView text = (TextView) dialog.findViewById(R.id.wwdialog_text);
					text.setText(getString(R.string.risk_scout_spy)+"\n"+getString(R.string.will_cost)+getString(R.string._10_000_));
					
					Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
	    	  		dialogButtonYES.setText(R.string.Accept);
	    	        dialogButtonYES.setOnClickListener(new View.OnClickListener() {
	    		      @Override
	    		      public void onClick(View v) {
	    		    	  
	    		    	  dUTENTI.open();	
    			    		  cursor_soldi = dUTENTI.fetchAllUtenti();
    			    	  	  if (cursor_soldi.getCount()>0) {
    			    	  		try{
    			    	  			cursor_soldi.moveToNext();
    			    	  			
    			    	  			// The threshold is the same 10000 that is charged below.
    			    	  			if (cursor_soldi.getInt(cursor_soldi.getColumnIndex("SOLDI"))>=10000) {
    			    	  				dMAGAZZINO.open();
    			    	  				cursor=dMAGAZZINO.fetchMagazziniByID(idMagazzino);
    			    	  				if (cursor.getCount()>0) {
    			    	  					cursor.moveToNext();
    			    	  				  	MainActivity.aggiornaSoldi(-10000, getString(R.string.Bought_stealth_system)+" "+getString(R.string.Storehouse)+":"+cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), false, false);
    			    	  				  	// RISCHIO is scaled by 10/100 (37 becomes 3) and
    			    	  				  	// STEALTH is set to "S". Reductions compound: starting
    			    	  				  	// from 100, alarm then safe then stealth gives 80, 56
    			    	  				  	// and 5.
    			    	  				  	dMAGAZZINO.updateMagazzino(cursor.getString(cursor.getColumnIndex("CODICE")),cursor.getInt(cursor.getColumnIndex("QTA")), cursor.getString(cursor.getColumnIndex("QTA_MAX")),cursor.getInt(cursor.getColumnIndex("VALORE")),cursor.getString(cursor.getColumnIndex("STATO")),cursor.getInt(cursor.getColumnIndex("RISCHIO"))*10/100,cursor.getString(cursor.getColumnIndex("LATITUDINE")),cursor.getString(cursor.getColumnIndex("LONGITUDINE")),cursor.getString(cursor.getColumnIndex("CITTA")),cursor.getString(cursor.getColumnIndex("NAZIONE")),cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),"S",cursor.getString(cursor.getColumnIndex("SAFE")),cursor.getString(cursor.getColumnIndex("ALARM")));		
       										  	
    			    	  				}  
    			    	  				cursor.close();
    			    	  				dMAGAZZINO.close();
    			    	  				// As with the other upgrades, the flag is set locally so
    			    	  				// the refresh reflects the purchase at once.
    			    	  				bSTEALTH=true;
    			    	  				aggiornaimmagini();
    			    	  			}else{
	    		    			   	xUtil.AlertOK(true, getContextMain(), R.string.not_enough_money);
	    		    			}
    			    	  		}finally{
    			    	  		 	cursor_soldi.close();
    			    	  	  		}
    			    	  	  	}
							
	    		    	  dUTENTI.close();	
	    		    	
	    		      	dialog.dismiss();
	    		      }
	    	        });
	    	        Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button);
	    	  		dialogButtonNO.setText(R.string.Deny);
	    	        dialogButtonNO.setOnClickListener(new View.OnClickListener() {
	    		      @Override
	    		      public void onClick(View v) {
	    		    	  dialog.dismiss();
	    		      }
	    	        });
	    	        
	    	        dialog.show();
					
	            }
		    });
			}catch(OutOfMemoryError e){
		    	// The alert uses MainActivity's context because this screen may not have been
		    	// fully built.
		    	xUtil.AlertOK(true, MainActivity.getContextMain(), R.string.OutOfMemoryError);
		    }	
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
		// Only the outer layout switches between vertical and horizontal; the two inner layouts
		// keep their orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	      if ( magazzino_layout != null ) {
	    	  magazzino_layout.setOrientation(LinearLayout.VERTICAL);
	      }

	    }
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	      if ( magazzino_layout != null ) {
	    	  magazzino_layout.setOrientation(LinearLayout.HORIZONTAL);
	      }
	    }
	}	
	
	
	/**
	 * Dismisses whatever Dialog the field currently holds, which may be the delivery list or a
	 * confirmation dialog.
	 */
	public void chiudidialog () {
		
		
		dialog.dismiss();
		
	}
		
	 /**
	  * Read by the refresh Runnable on each tick; once true, the loop stops reposting itself.
	  */
	 Boolean bExitRunnable=false;
	 Handler h;
	 int delay; //1 second=1000 milliseconds
	 
	/**
	 * Refreshes the balance, the storehouse figures, the upgrade icons and all button states. It
	 * runs from onCreate, after each purchase, and on every Handler tick.
	 */
	public void aggiornaimmagini(){  
		// aggiorna le risorse
		if ((textsoldi != null) && (xUtil != null))
		{
		try
		{
		// The balance shown comes from MainActivity.UtenteSoldi, not from the user table.
		textsoldi.setText(xUtil.intToString(MainActivity.UtenteSoldi));		
					dMAGAZZINO.open();
			        // Fetched by code rather than by id; if no row matches, the figures keep their
			        // previous text.
			        cursor=dMAGAZZINO.fetchMagazzinoByFilter(nome_magazzino);
			        try{
			        	if (cursor.getCount()>0){
							
							cursor.moveToNext();
							textQTA.setText(xUtil.intToString(cursor.getInt(cursor.getColumnIndex("QTA"))));
							textValore.setText(xUtil.intToString(cursor.getInt(cursor.getColumnIndex("VALORE"))));
							// Risk is shown as a plain number, without intToString formatting.
							textrischio.setText(""+cursor.getInt(cursor.getColumnIndex("RISCHIO")));
							
							
						}
			        }finally{
			 	    	cursor.close();
			 			}
		 			
			        dMAGAZZINO.close();
			        
			       
			       
			       // An installed upgrade shows its icon and gets a disabled "off" button; a
			       // missing one hides the icon and keeps the button enabled.
			       if (bSAFE) {
					   safe.setVisibility(View.VISIBLE);
					   Bsafe.setBackgroundResource(R.drawable.btn_safebox_off);
					   Bsafe.setEnabled(false);
				   } else {
					   safe.setVisibility(View.INVISIBLE);
					   Bsafe.setBackgroundResource(R.drawable.btn_safebox);
					   Bsafe.setEnabled(true);
				   }
				   
				   if (bSTEALTH) {
					   stealth.setVisibility(View.VISIBLE);
					   Bstealth.setBackgroundResource(R.drawable.btn_stealth_off);
					   Bstealth.setEnabled(false);
				   } else {
					   stealth.setVisibility(View.INVISIBLE);
					   Bstealth.setBackgroundResource(R.drawable.btn_stealth);
					   Bstealth.setEnabled(true);
				   }
				   
				   if (bALARM) {
					   alarm.setVisibility(View.VISIBLE);
					   Balarm.setBackgroundResource(R.drawable.btn_alarm_off);
					   Balarm.setEnabled(false);
				   } else {
					   alarm.setVisibility(View.INVISIBLE);
					   Balarm.setBackgroundResource(R.drawable.btn_alarm);
					   Balarm.setEnabled(true);
				   }
				   // Called for its effect on the delivery button and text; the return value is
				   // not used here.
				   bCheckVendi();
				
				
				// While the tutorial flag is below 99, upgrades and destroy are forced off on
				// every tick, overriding the states set above; the delivery button is left as
				// bCheckVendi set it.
				if (MainActivity.UtenteTutorialFlag<99) {
					Balarm.setEnabled(false);
					Bsafe.setEnabled(false);
					Bstealth.setEnabled(false);
					Balarm.setBackgroundResource(R.drawable.btn_alarm_off);
					Bsafe.setBackgroundResource(R.drawable.btn_safebox_off);
					Bstealth.setBackgroundResource(R.drawable.btn_stealth_off);
					Bdistruggi.setBackgroundResource(R.drawable.btn_bulldozer_off);	
					Bdistruggi.setEnabled(false);
				}
				
		
		}catch(Exception e){
			// Exceptions are caught so the Runnable still reposts itself and the refresh loop
			// keeps running.
			e.printStackTrace();
		}
		}
	 
	}
	
	/**
	 * Returns true and enables delivery only when the storehouse row exists, its QTA > 0, and at
	 * least one open order has no "V" route. Otherwise the text becomes No_pot_ready, No_order or
	 * No_order_waiting_for_delivery and the button is disabled. If the row is missing, button and
	 * text are left unchanged.
	 */
	public Boolean bCheckVendi() {
		Boolean bRet=false;
		dMAGAZZINO.open();
			Cursor cursor_maga;
		  	cursor_maga=dMAGAZZINO.fetchMagazziniByID(idMagazzino);
		  	
	  		try{

				if (cursor_maga.getCount()>0) {
		  			cursor_maga.moveToNext();
		  			if (cursor_maga.getInt(cursor_maga.getColumnIndex("QTA"))>0) {
		  		  			
		  					Boolean bAlmenoUnOrdineInAttesa=false;
							dORDINI.open();
		  					// Only existence matters here, so open orders are fetched without
		  					// coordinates.
		  					cursor=dORDINI.fetchOrdiniAperti();
		  					dPERCORSI.open();
		  					Cursor cursorPercorsi = null;
		  					if (cursor.getCount()>0) {
		  					  	
			  				  	
								try{
									// stop at the first open order that has no delivery route yet
									while (cursor.moveToNext()) {	
										// After the break this route cursor stays open and is
										// closed in the finally block.
										cursorPercorsi = dPERCORSI.fetchPercorsibyIDDestinazione(cursor.getInt(cursor.getColumnIndex("ID")),"V");
										if (cursorPercorsi.getCount()==0) { 
											bAlmenoUnOrdineInAttesa=true;
											break;
										}	
										cursorPercorsi.close();
									}
								}finally{
									cursor.close();
									cursorPercorsi.close();
								}
								dORDINI.close();
								dPERCORSI.close();
								// For example, with two open orders where only the second has no
								// "V" route, the loop breaks on the second and delivery is
								// enabled.
								if (bAlmenoUnOrdineInAttesa) { 
									bRet=true;
									txtSell.setText(R.string.Depends_on_distance);
				 					Bvendita.setBackgroundResource(R.drawable.btn_delivery);
				 					Bvendita.setEnabled(true);
								} else {
									bRet=false;
									txtSell.setText(R.string.No_order_waiting_for_delivery);
				 					Bvendita.setBackgroundResource(R.drawable.btn_delivery_off);
				 					Bvendita.setEnabled(false);
								}
					  				
		  					} else {
		  						dORDINI.close();
		  						dPERCORSI.close();
		  						bRet=false;
		  						txtSell.setText(R.string.No_order);
		 					 	Bvendita.setBackgroundResource(R.drawable.btn_delivery_off);
		 					 	Bvendita.setEnabled(false);
		  					}
		  		  				
		  				} else {
		  					bRet=false;
	  						txtSell.setText(R.string.No_pot_ready);
	 					 	Bvendita.setBackgroundResource(R.drawable.btn_delivery_off);
	 					 	Bvendita.setEnabled(false);
		  				}
				}
			}finally{
				cursor.close();
				cursor_maga.close();
			}
			dMAGAZZINO.close();
			return bRet;
	}



	/**
	 * Returns the context set in onCreate; it is null after onDestroy.
	 */
	public Context getContextMain() {
		return context;
	}
	

	
	/**
	 * Only distance[0] (metres) is read; distanceBetween also writes the bearing into [1].
	 */
	float[] distance=new float[2];
}
