/*
 * Completes the delivery of one route, identified by the "ID" int extra. onCreate loads the route
 * row. For type "M" or "R", it adds the route's quantity and value to the destination storehouse,
 * refreshes the storehouse's map marker, shows the amounts and both cities, records an achievement
 * flag and may open the tutorial. Every route that is found is then removed from the map and
 * deleted, and all remaining routes are checked again. When the route or its destination cannot be
 * found, the activity finishes without a screen.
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
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Percorsi;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.CheckAchievements;
import com.meltabex.utils.Util;

public class Delivery extends Activity {
    
	/**
	 * True only between onStart and onStop.
	 */
	boolean active = false;

    /**
     * idActivity is the id returned by MainActivity.addActivity and is passed back to
     * removeActivity.
     */
    int cur_view,idActivity=0;
    
	LinearLayout delivery_layout;
    
    D_Magazzino dMAGAZZINO;
    D_Percorsi  dPERCORSI;
        
    private VideoView vv;
    
    Util xUtil;
    
   @Override
    public void onStart() {
		super.onStart();
		
		active=true;
		
		EasyTracker.getInstance(this).activityStart(this);
      }
	
    @Override
    public void onStop() {
		super.onStop();
		
		active=false;
		
 	    EasyTracker.getInstance(this).activityStop(this);
 	   
    }
    
    /**
     * Releases the helpers and the video, detaches the layout's views, then unregisters under the
     * name used in onCreate.
     */
    @Override
    protected void onDestroy() {
    	dMAGAZZINO=null;
    	dPERCORSI=null;
     	xUtil=null;
     	
        if(vv!=null) {
            vv.stopPlayback();
            vv.setVideoURI(null);
            vv=null;
        }        		
     	if (delivery_layout!=null) delivery_layout.removeAllViews();

        MainActivity.removeActivity("Delivery",idActivity);

    	super.onDestroy();
        System.gc();
    }
    
    @Override
    public void onBackPressed() {
       	MainActivity.removeActivity("Delivery",idActivity);    
    	finish(); 
    }   
    
    @Override
	protected void onResume() 
	{
        super.onResume();
        
        MyApplication.activityResumed();
	    // vv is set only for M/R routes, so other paths skip the restart.
	    if (vv!=null) vv.start();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	
		MyApplication.activityPaused();
	}
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
       System.gc();
       
       // The try catches only OutOfMemoryError, which is printed; every other exception still
       // propagates.
       try {
       
       idActivity=MainActivity.addActivity("Delivery"); 
       
	   xUtil=new Util(); 
	   
	   dMAGAZZINO=new D_Magazzino(this);
	   dPERCORSI=new D_Percorsi(this);    
	   
	   dPERCORSI.open();

	   Bundle extras = getIntent().getExtras();
	   // Callers must put an int "ID" extra; getExtras returns null when the intent carries no
	   // extras, and getInt gives 0 for a missing key.
	   int idPercorso=extras.getInt("ID");
		    
	   Cursor cursorPercorsi = dPERCORSI.fetchPercorsibyID(idPercorso);
	 	 
	   if (cursorPercorsi.getCount()>0)
	   {
		   // Moves from before the first row to the first row; only that row is read.
		   cursorPercorsi.moveToNext(); 
		   String sTipoPercorso=cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO"));
		    
		   // Other route types get no screen and fall straight through to the polyline removal and
		   // route deletion below.
		   if ((sTipoPercorso.equals("M")) ||
		       (sTipoPercorso.equals("R"))
		      )
		   {
			    dMAGAZZINO.open(); 
			  
	  	        setContentView(R.layout.delivery_storehouse);
	
	  	        TextView txtQuantity = (TextView) findViewById(R.id.txtQuantity);
			    TextView txtValore = (TextView) findViewById(R.id.txtValore);
			    TextView txtOrigin = (TextView) findViewById(R.id.txtOrigin);
			    TextView txtDestination = (TextView) findViewById(R.id.txtDestination);
	  	        
			    delivery_layout = (LinearLayout) findViewById(R.id.delivery_layout);
				
				vv = (VideoView) findViewById(R.id.vv);
				vv.setZOrderOnTop(true);
				vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.delivery_video_small));
				vv.start();
				// Touching the video restarts it; returning false lets the touch continue to other
				// handlers.
				vv.setOnTouchListener(new View.OnTouchListener() {
				    @Override
					public boolean onTouch(View v, MotionEvent event) {
						  vv.start();
						  return false;
					    }
				    });
			    
	            Button ok = (Button) findViewById(R.id.buttonok);           

	            //ALIMENTA DESTINAZIONE
  		        Cursor cursor = dMAGAZZINO.fetchMagazziniByID(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDDESTIN")));	        	    

	            if (cursor.getCount()>0)
	    	    {
	         	  try {         	
	         	   
	         	        // Stores the achievement flag in MainActivity's default preferences; apply
	         	        // writes asynchronously and exists from Gingerbread on, while commit is
	         	        // the fallback on older releases.
	         	        SharedPreferences myAppPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain());
				    	SharedPreferences.Editor edit = myAppPreferences.edit();
				    	edit.putBoolean("achievement_transfer_harvest_to_storehouse.", true);
				        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
				            edit.apply();
				        else
				           edit.commit();		    						

	   			   	    // Reloads achievements from cache (forceReload false), and
	   			   	    // CheckAchievements handles the result.
	   			   	    Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());
			         	
			      	    cursor.moveToNext();
	
	          	        // Rewrites the storehouse row with every field unchanged except QTA and
	          	        // VALORE, which get the route's amounts added; for example, a storehouse
	          	        // with QTA 100 and VALORE 500 receiving 40 and 250 ends with 140 and 750.
	          	        // VALORE is read as a long and cast to int, so values beyond
	          	        // Integer.MAX_VALUE wrap.
	          	        dMAGAZZINO.updateMagazzino(cursor.getString(cursor.getColumnIndex("CODICE")) //CODICE
	      								,    cursor.getInt(cursor.getColumnIndex("QTA")) + cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("QTA"))  //QUANTITA
	    						        ,    cursor.getString(cursor.getColumnIndex("QTA_MAX")) //QUANTITA_MAX
	    						        ,    cursor.getInt(cursor.getColumnIndex("VALORE")) + (int)(cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("VALORE")))  //$VALORE
	    						        ,    cursor.getString(cursor.getColumnIndex("STATO")) //STATO
	    						        ,    cursor.getInt(cursor.getColumnIndex("RISCHIO")) //RISCHIO
	    						        ,    cursor.getString(cursor.getColumnIndex("LATITUDINE")) //LATITUDINE
	    						        ,    cursor.getString(cursor.getColumnIndex("LONGITUDINE")) //LONGITUDINE 
	    						        ,    cursor.getString(cursor.getColumnIndex("CITTA")) //CITTA
	    						        ,    cursor.getString(cursor.getColumnIndex("NAZIONE")) //NAZIONE 
	    						        ,    cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")) //COUNTRY CODE 
	    						        ,    cursor.getString(cursor.getColumnIndex("STEALTH")) //STEALTH 
	    						        ,    cursor.getString(cursor.getColumnIndex("SAFE")) //SAFE 
	    						        ,    cursor.getString(cursor.getColumnIndex("ALARM"))); //ALARM
	          	        
	          	        // Refreshes the map marker of this storehouse, using its ID, so it shows
	          	        // the new totals.
	          	        MainActivity.updateMarker("STOREHOUSE",cursor.getInt(cursor.getColumnIndex("ID")));
	
	          	        // Shows only the delivered amounts, not the new storehouse totals.
	          	        txtQuantity.setText(xUtil.intToString(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("QTA"))));
		          	    txtValore.setText(xUtil.intToString((int)cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("VALORE"))));
		          	    
		          	    cursor.moveToNext();
		          	     
		          	    txtDestination.setText(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN")) + " (" + cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN")) + ")");
		       	        txtOrigin.setText(cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE")) + " (" + cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE")) + ")");
	
	              	        ok.setOnClickListener(new View.OnClickListener() {
	            				@Override
	            				public void onClick(View v)
	            				{
	            		    		     finish(); 
	            				}
	            			 });
	              	        
						    MainActivity.removePolyline(idPercorso);
							            	        
		   		      } finally {
		                   cursor.close();				            			
	    		      }
	          	     
	                 // Tutorial steps up to 7 move to step 8 and open the tutorial; for example, 5
	                 // becomes 8, while 8 or above leaves the tutorial alone.
	                 if (MainActivity.UtenteTutorialFlag<=7)
	                 {
	   			        MainActivity.UtenteTutorialFlag=8;
	        		    Intent intent = new Intent(MainActivity.getContextMain(),tutorial.class);       		  
	        		    startActivity(intent);
	                 } 
	                 
				     SharedPreferences myAppPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				     
				     // With the "NoDeliveries" preference set (default false), the summary screen
				     // closes at once.
				     if (myAppPreferences.getBoolean("NoDeliveries", false))
				         finish(); 								      
	    		     
	   		    } else {
	   		    	// When the destination storehouse is missing, the screen closes, but the route
	   		    	// is still deleted below.
	   		    	cursor.close();
	   		    	finish(); 
	   		    }

	            dMAGAZZINO.close();   
		    }
		  
		    // Runs for every route that was found, whatever its type, so the route leaves both the
		    // map and the database.
		    MainActivity.removePolyline(idPercorso);
			dPERCORSI.deletePercorsoByid(idPercorso);
				  	  	
       	    // Re-checks the routes that remain against MainActivity's context after this one is
       	    // removed.
       	    xUtil.checkAllPercorsi(MainActivity.getContextMain()); 
				
		 } else {
		 	 
		   	// When no route has that id, the activity finishes with no layout set.
		   	finish();
		 }
		 // finish only schedules closing, so execution always reaches these closes, whichever
		 // branch was taken.
		 cursorPercorsi.close();
		 dPERCORSI.close();
		  
       } catch(OutOfMemoryError error) {
           error.printStackTrace();
       }     
    }
   
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only if the activity handles orientation changes itself.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && delivery_layout!=null) { 
        	delivery_layout.setOrientation(LinearLayout.VERTICAL);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && delivery_layout!=null) { 
        	delivery_layout.setOrientation(LinearLayout.HORIZONTAL);
        }                    
    }

}
