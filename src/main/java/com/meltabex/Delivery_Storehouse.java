/*
 * Shows the outcome of completing a delivery route and settles its order. onCreate reads the route
 * named by the "ID" extra; for a route whose TIPO is "V" it loads the order at the route's
 * IDDESTIN, plays a customer video chosen by the order type, and subtracts rival-area and lateness
 * losses from the price. It then credits the payout through MainActivity, marks the order "E" and
 * removes its marker. For any route that is found, its polyline and row are then deleted. The
 * screen registers with MainActivity on creation and deregisters on back press and on destroy.
 */
package com.meltabex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.Games;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.CheckAchievements;
import com.meltabex.utils.Util;

import java.util.Calendar;

public class Delivery_Storehouse extends Activity{
	Util xUtil;
	D_Percorsi dPERCORSI;
	D_Ordini dORDINI;
	private VideoView vv;
	LinearLayout delivery_layout_order;
	int cur_view;
	/**
	 * True only between onStart and onStop.
	 */
	boolean active = false;
	/**
	 * Id returned by MainActivity.addActivity, handed back to removeActivity so the same entry is
	 * removed.
	 */
	int idActivity = 0;
	
	@Override
	public void onStart() {
	    super.onStart();
	    active = true;
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		active = false;
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	 @Override
	 protected void onDestroy() {
		 	
		 	dORDINI = null;
		 	dPERCORSI= null;
	        xUtil = null;
	        // vv is only assigned when an order row was found, so it can still be null here;
	        // playback is stopped and the URI cleared before the reference is dropped.
	        if(vv!=null){
	        	vv.stopPlayback();
	        	
	        	vv.setVideoURI(null);
	        	vv = null;
	        	
	        }
	        if(delivery_layout_order != null) {
	        	delivery_layout_order.removeAllViews();
	        }
	        MainActivity.removeActivity("Delivery_Storehouse", idActivity);
	        super.onDestroy();
	        System.gc();
	    }
	 
	 @Override
	 public void onBackPressed() {
		 MainActivity.removeActivity("Delivery_Storehouse", idActivity);
		 finish();
	 }
	 
	 @Override
	 protected void onResume() {
	        super.onResume();
	        MyApplication.activityResumed();
	        // Restarts the customer video when the screen returns to the foreground; null on every
	        // path where no order was shown.
	        if(vv!=null){
	        	vv.start();
	        }
	    }
	 
	 @Override
	 protected void onPause() {
	        super.onPause();
	        MyApplication.activityPaused();
	 }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		System.gc();
		
		idActivity = MainActivity.addActivity("Delivery_Storehouse");
		
		cur_view = R.layout.you_lost;
		xUtil = new Util();
		dORDINI = new D_Ordini(this);
		dPERCORSI = new D_Percorsi(this);
		dPERCORSI.open();
		
		Bundle extras = getIntent().getExtras();
        // The launching Intent must carry extras, or getExtras returns null and this throws; a
        // missing "ID" key yields 0.
        int idPercorso = extras.getInt("ID");
        
        
        Cursor cursorPercorsi = dPERCORSI.fetchPercorsibyID(idPercorso);
        if (cursorPercorsi.getCount()>0) {
        	
        	cursorPercorsi.moveToNext();
        	String sTipoPercorso = cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO"));
        	// finish() does not leave onCreate, so a non-"V" route still reaches the polyline and
        	// row deletion below.
        	if(!sTipoPercorso.equals("V")) {
        		finish();
        	}
        	else {
        		setContentView(R.layout.delivery);
		        TextView txtOriginalValue = (TextView) findViewById(R.id.txtOriginalValue);
		        TextView txtRivalLoss = (TextView) findViewById(R.id.txtRivalLoss);
		        TextView txtPleasedLoss = (TextView) findViewById(R.id.txtPleasedLoss);
		        TextView txtOrigin = (TextView) findViewById(R.id.txtOrigin);
		        TextView txtDestination = (TextView) findViewById(R.id.txtDestination);
		        TextView txtType = (TextView) findViewById(R.id.txtType);
		        TextView txtPleased = (TextView) findViewById(R.id.txtPleased);
		        TextView txtYouGot = (TextView) findViewById(R.id.txtYouGot);			
		        delivery_layout_order = (LinearLayout) findViewById(R.id.delivery_layout);
		        
		        Button ok = (Button)findViewById(R.id.buttonok);
		        dORDINI.open();
		        // The order is looked up by the route's IDDESTIN column, not by the route id.
		        Cursor cursor = dORDINI.fetchOrdiniByID(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDDESTIN")));
		        try {
			        if (cursor.getCount()>0) {
			        	cursor.moveToNext();
			        	
			        	vv = (VideoView) findViewById(R.id.vv);
			        	vv.setZOrderOnTop(true);
			        	
			        	// Each of the four types picks its raw video; any other TIPO sets no URI,
			        	// and start is still called below.
			        	if(cursor.getString(cursor.getColumnIndex("TIPO")).equals("FIDATA")) {
			        		vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.trustedcustomer));
			        	} 
			        	else
			        		if(cursor.getString(cursor.getColumnIndex("TIPO")).equals("NOFIDATA")) {
			        			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.untrustycustomer));
			        	}
			        	else
			        		if(cursor.getString(cursor.getColumnIndex("TIPO")).equals("PARTY")) {
			        			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.parrycustomer));
			        	}
			        	else
			        		if(cursor.getString(cursor.getColumnIndex("TIPO")).equals("POLITICO")) {
			        			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.politiciancustomer));
			        	}
			        	vv.start();
			        	// Each touch restarts playback; returning false leaves the touch
			        	// unconsumed.
			        	vv.setOnTouchListener(new View.OnTouchListener() {
						    public boolean onTouch(View v, MotionEvent m) {
						        vv.start();
						        return false;
						    }
						});
			        	
			        	// Sets the preference for the fulfilled-order achievement, then loads
			        	// achievements so that CheckAchievements can act on it; apply writes
			        	// asynchronously, and commit is used below Gingerbread.
			        	SharedPreferences.Editor myAppPrefEdit = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			   	        myAppPrefEdit.putBoolean("achievement_fulfill_an_order_and_get_the_money.",true);
			   	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			   	        	myAppPrefEdit.apply();
			   	        }
			   	        else {
			   	        	myAppPrefEdit.commit();
			   	        }
			        	
			            Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(
			        	        new CheckAchievements());
			            
			        	String lat = cursor.getString(cursor.getColumnIndex("LAT"));
			        	String lon = cursor.getString(cursor.getColumnIndex("LON"));
			        	double prezzo = cursor.getDouble(cursor.getColumnIndex("PREZZO"));
			        	int rivalloss = 0;
			        	int pleasedloss = 0;
			        	
			        	
			        	// Inside a rival area the loss is the price minus 20 percent of it,
			        	// truncated to int: a price of 1000 gives 1000 - 200 = 800.
			        	if(xUtil.LocationIsInsideRivalArea(MainActivity.getContextMain(), lat, lon, false)) {
											
							rivalloss = (int) (prezzo-((20.0*prezzo)/100.0));
							txtRivalLoss.setText(xUtil.intToString(rivalloss));
			        		
			        	}
			        	else 
					        txtRivalLoss.setText("0 $");
					        
			        	
			        	
			        	// Delivery time is taken as now and stored with the order below.
			        	long DataConsegnaEffettiva = Calendar.getInstance().getTimeInMillis();
			        	int pcSoddisfazione = 100;
			        	
			        	txtOriginalValue.setText(xUtil.intToString((int)prezzo) + " $");
			        	txtType.setText(xUtil.getOrderDesc(MainActivity.getContextMain(),cursor.getString(cursor.getColumnIndex("TIPO"))));
			        	
			        	txtDestination.setText(""+cursor.getString(cursor.getColumnIndex("CITTA")));
			        	// Late means a deadline is set (greater than 0) and now is past it;
			        	// satisfaction then drops from 100 to 20 and the loss is 20 percent of the
			        	// price, so 1000 loses 200.
			        	if(cursor.getLong(cursor.getColumnIndex("DATA_CONSEGNA")) > 0 && (DataConsegnaEffettiva-cursor.getLong(cursor.getColumnIndex("DATA_CONSEGNA")))>0) {
							//in ritardo
							pcSoddisfazione = 20;
							pleasedloss = (int) (pcSoddisfazione*prezzo/100);
							txtPleasedLoss.setText(xUtil.intToString(pleasedloss));
							txtPleased.setText(getString(R.string.Not_pleased_for_late_delivery));
							
							
						} else {
							//in tempo
							txtPleasedLoss.setText("0 $");
							txtPleased.setText(getString(R.string.Satisfaction)+" "+pcSoddisfazione);	
																	
						}
			        	
			        	// Payout is price minus both losses: 1000 late inside a rival area gives
			        	// 1000 - 800 - 200 = 0, and on time outside one gives 1000.
			        	int yougot = (int) ((prezzo)-rivalloss-pleasedloss);	
					    txtYouGot.setText(xUtil.intToString(yougot));
					        						    				    					
					    // Credits the payout with a description made of the delivered text, city
					    // and nation, plus the order's country code.
					    MainActivity.aggiornaSoldi(yougot, getString(R.string.Order_delivered)+" "+cursor.getString(cursor.getColumnIndex("CITTA"))+"-"+cursor.getString(cursor.getColumnIndex("NAZIONE")),cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,true);
					    
					    // Rewrites the order with its own values except satisfaction, status "E"
					    // and the actual delivery time.
					    dORDINI.updateOrdine(cursor.getInt(cursor.getColumnIndex("ID")), cursor.getString(cursor.getColumnIndex("LAT")), cursor.getString(cursor.getColumnIndex("LON")), 
								              cursor.getDouble(cursor.getColumnIndex("QTA")), cursor.getString(cursor.getColumnIndex("TIPO")), pcSoddisfazione,"E", DataConsegnaEffettiva,cursor.getString(cursor.getColumnIndex("CITTA")),
								              cursor.getString(cursor.getColumnIndex("NAZIONE")),cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),cursor.getDouble(cursor.getColumnIndex("PREZZO")));
					    
					    MainActivity.removeMarker("ORDER", cursor.getInt(cursor.getColumnIndex("ID")) );
					    					    
					    // Replaces the city set a few lines above with the route's destination
					    // city and nation.
					    txtDestination.setText(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN"))+" ("+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN"))+")");
					    txtOrigin.setText(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE"))+" ("+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE"))+")");
					    
					    // OK only closes the screen; all settlement is already done in onCreate.
					    ok.setOnClickListener(new View.OnClickListener() {
						    public void onClick(View v) {
						    	finish();
						    }
						});
					    
					    // Moves the tutorial on to step 9 and opens it, once, for players at step
					    // 8 or earlier.
					    if (MainActivity.UtenteTutorialFlag <= 8) {
							MainActivity.UtenteTutorialFlag = 9;
							Intent intent = new Intent(this, tutorial.class);
							startActivity(intent);     
					     }
					    
			        	
			       }
			        else
			        	finish();
			    }
		        finally {
		        	// Closes the order cursor even when the order row is missing and finish was
		        	// called.
		        	cursor.close();
		        }
		      
		        // Runs only after the try completes normally; it pairs with the open just before
		        // the order fetch.
		        dORDINI.close();
	        }
	        
	        //rimuoviamo la linea del percorso dalla mappa
	        MainActivity.removePolyline(idPercorso);
	        //eliminiamo il percorso dalla tabella percorsi
			dPERCORSI.deletePercorsoByid(idPercorso);
			// Re-checks the remaining routes after this one is removed.
			xUtil.checkAllPercorsi(MainActivity.getContextMain());
			
			SharedPreferences myAppPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        	// With NoDeliveries set, the screen closes right after settlement, so the payout and
        	// order update still happen.
        	boolean bNoDeliveries = myAppPreferences.getBoolean("NoDeliveries", false);
        	
        	if(bNoDeliveries) {
        		finish();
        	}    
		 }
        else
        	finish();
        // Runs after either branch, so the route cursor and database are closed whether or not the
        // route row existed.
        cursorPercorsi.close();
        dPERCORSI.close();
        
        
	   
	 }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		 // delivery_layout_order is only assigned when the delivery layout was set, so the null
		 // checks below cover screens that closed early.
		 super.onConfigurationChanged(newConfig);

			// Portrait and landscape set the layout's orientation; any other value leaves it as
			// it is.
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && delivery_layout_order != null) {
				delivery_layout_order.setOrientation(LinearLayout.VERTICAL);
			 }
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && delivery_layout_order != null) {
				delivery_layout_order.setOrientation(LinearLayout.HORIZONTAL);
			 }
	}
	
	
}
