/*
 * Shows the reward screen after a win: it plays a video, shows a message and, for the right level
 * and balance, unlocks a vehicle. onCreate registers the screen with MainActivity and gets back an
 * id. It reads the level and money fields on MainActivity, stores the unlocked flag both in the
 * default SharedPreferences and in a static MainActivity field, and wires the buttons. onResume
 * restarts the video. onDestroy releases the video and removes the screen from MainActivity's
 * registry; if MainActivity reports "You_won" as open, it also finishes that screen.
 */
package com.meltabex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import com.meltabex.util.MyApplication;


public class You_got extends Activity {
	/**
	 * Holds the layout resource id set in onCreate; nothing else in this class reads it.
	 */
	int cur_view=0;
	
	 /**
	  * True only between onStart and onStop.
	  */
	 boolean active = false; 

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
	    /**
	     * Id returned by MainActivity.addActivity; it must be passed back to removeActivity with
	     * the same name "You_got".
	     */
	    int idActivity=0;
	    LinearLayout got_layout;
	private VideoView vv;
	/**
	 * Stops playback and clears the URI before dropping the reference, so the player stops before
	 * the views are torn down.
	 */
	protected void onDestroy() {
		btnHelp=null;
		buttonKeepPlaying=null;
		sText1= null;
		 if (vv==null){}else{
			 vv.stopPlayback();
			 vv.setVideoURI(null);
			vv=null;
	       }
		 
		 if (got_layout==null){}else{
			 got_layout.removeAllViews();
		 }
		
		MainActivity.removeActivity("You_got", idActivity);
		System.gc();
		// Casts the context from MainActivity.getContextMain() to You_won, so that context must
		// actually be a You_won whenever the check passes.
		if (MainActivity.isActivityOpen("You_won"))((You_won) MainActivity.getContextMain()).finish();
		super.onDestroy();
     }
	
	@Override
	public void onBackPressed() {
		MainActivity.removeActivity("You_got", idActivity);
		
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the video after a pause; vv is null only after onDestroy.
		if (vv==null){}else{
			vv.start();			
		}	
		MyApplication.activityResumed();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MyApplication.activityPaused();
	}

	
	Button btnHelp;
	Button buttonKeepPlaying;
	TextView sText1;
	SharedPreferences myAppPreferences;
	int Livello_Gioco_Segnalato,Livello_Gioco;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 System.gc();
		 idActivity=MainActivity.addActivity("You_got");
			
		 		 cur_view=R.layout.you_got;
		 		setContentView(R.layout.you_got);

		 		
	     btnHelp = (Button) findViewById(R.id.buttonhelp);
	    
	     btnHelp.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	 			Intent intent_help =
	 				new Intent(getApplicationContext(), help.class);
	 			// The "HELP" extra tells the help screen which text to show for this page.
	 			intent_help.putExtra("HELP","you_got");
	 			startActivity(intent_help);
	     		 
	         }
	     });
	     
		 buttonKeepPlaying=(Button) findViewById(R.id.buttonKeepPlaying);
		got_layout=(LinearLayout) findViewById(R.id.yougot_layout);
		sText1=(TextView) findViewById(R.id.sText1);
		 vv = (VideoView) findViewById(R.id.vv);
		 // Puts the video surface above the window, so the video is not hidden behind the layout.
		 vv.setZOrderOnTop(true);
		 myAppPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain());

		// Unlock the vehicle earned for the current level once net money passes its threshold
		if ((MainActivity.UtenteLivelloGioco==1)&&(MainActivity.UtenteSoldi-MainActivity.UtenteDebito>1e5)){
			// Example: at level 1 with UtenteSoldi 150000 and UtenteDebito 30000, net money is
			// 120000, which is above 1e5, so the helicopter is unlocked; at level 2 neither branch
			// matches.
			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.elicopter));
			
			sText1.setText(R.string.You_got_Elicopter);
			
			SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			// Sets both the saved preference and the static flag, so the unlock lasts across
			// restarts and is visible right away.
			editor.putBoolean("Elicopter", true);
			MainActivity.bElicopter=true;
			// apply writes in the background and exists from Gingerbread on; older devices fall
			// back to the blocking commit.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
				editor.apply();
			}else{
			editor.commit();
			}
			
		}else if ((MainActivity.UtenteLivelloGioco==3)&&(MainActivity.UtenteSoldi-MainActivity.UtenteDebito>1e6)){
			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.jet_bn));
			sText1.setText(R.string.You_got_Jet);
			SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain()).edit();
			editor.putBoolean("Jet", true);
			MainActivity.bJet=true;

			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
				editor.apply();
			}else{
			editor.commit();
			}
		}

   
	 // If neither branch matched, no video URI has been set at this point.
	 vv.start();
	
	 vv.setOnTouchListener(new View.OnTouchListener() {				
			@Override
			public boolean onTouch(View v, MotionEvent event) {												
				// Touching the video starts it again; returning false leaves the touch event for
				// other handlers.
				vv.start();
				return false;
			}
	 });
	
	buttonKeepPlaying.setOnClickListener(new View.OnClickListener() {        	 
        public void onClick(View v) {
    	  
    	  finish();
          } 	         	   	       
	});
		 
	}
	
	

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles configuration changes itself; it
        // stacks the layout vertically in portrait and side by side in landscape.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
        	if(got_layout != null) {
        		got_layout.setOrientation(LinearLayout.VERTICAL);
        	}
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	if(got_layout != null) {
        		got_layout.setOrientation(LinearLayout.HORIZONTAL);
        	}
        }
    }
	
	

	
}
