/*
 * Shows the loss screen: it plays the bundled you_lost video and offers help, keep playing and new
 * game buttons. onCreate registers the screen with MainActivity, starts the video and wires the
 * buttons. onResume restarts the video and onDestroy releases it. onBackPressed and onDestroy both
 * remove the screen from MainActivity's registry under the id saved at creation.
 */
package com.meltabex;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.util.MyApplication;

public class You_lost extends Activity {
	/**
	 * Holds the layout resource id set in onCreate; nothing else in this class reads it.
	 */
	int cur_view=0;
	Button btnHelp,buttonKeepPlaying,buttonNewGame;
	ImageView imageWon;
	 boolean active = false; 
	 LinearLayout lost_layout;
	 TextView sText1,sText2;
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
	     * Id returned by MainActivity.addActivity, used again in removeActivity.
	     */
	    int idActivity=0;
	private VideoView vv;
	protected void onDestroy() {
		buttonKeepPlaying=null;
		buttonNewGame=null;
		imageWon=null;
		// Stops playback and clears the URI before dropping the reference, so the player is not
		// left running.
		if (vv==null){}else{
			 vv.stopPlayback();
			 vv.setVideoURI(null);
			vv=null;
	       }
		if (lost_layout==null){}else{
			lost_layout.removeAllViews();
		}
		btnHelp=null;
		sText1=null;
		sText2=null;
		MainActivity.removeActivity("You_lost", idActivity);
		super.onDestroy();
	    // The collection request here comes after super.onDestroy, while You_got makes it before.
	    System.gc();
     }
	
	@Override
	public void onBackPressed() {
		MainActivity.removeActivity("You_lost", idActivity);
		finish();
	}
	
	@Override
	protected void onResume() {
			super.onResume();
		// vv is null only after onDestroy, so after a pause the video resumes from here.
		if (vv==null){
			
		}else{
			vv.start();	
		}
		
		MyApplication.activityResumed();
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
		idActivity=MainActivity.addActivity("You_lost");
		
		 cur_view=R.layout.you_lost;
		 setContentView(R.layout.you_lost);
		 vv = (VideoView) findViewById(R.id.vv);
		 // Keeps the video surface above the window so the video is not hidden by the layout.
		 vv.setZOrderOnTop(true);
		 vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.you_lost));
	
		vv.start();
		
		btnHelp = (Button) findViewById(R.id.buttonhelp);
	
		btnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_help =
						new Intent(getApplicationContext(), help.class);
				// The "you_lost" value selects this screen's text in the help activity.
				intent_help.putExtra("HELP","you_lost");
				startActivity(intent_help);

			}
		});
		
		 buttonKeepPlaying=(Button) findViewById(R.id.buttonKeepPlaying);
		 buttonNewGame=(Button) findViewById(R.id.buttonNewGame);
		 
		 lost_layout=(LinearLayout) findViewById(R.id.lost_layout);
		 sText1=(TextView) findViewById(R.id.sText1);
		 sText2=(TextView) findViewById(R.id.sText2);
		 
		 buttonKeepPlaying.setOnClickListener(new View.OnClickListener() {      
	        public void onClick(View v) {
	      	 
	      	// Closes only this screen and returns to whatever is under it on the back stack.
	      	finish();
	            } 
	         
	    });
		 
		 buttonNewGame.setOnClickListener(new View.OnClickListener() {    
	        public void onClick(View v) {
	        	 // Starts Accesso through MainActivity's context rather than this one, then closes
	        	 // this screen.
	        	 Intent intent =new Intent(MainActivity.getContextMain(), Accesso.class);
	 			MainActivity.getContextMain().startActivity(intent);
	        	
	        	finish();
	            } 
	         });
	    	}
	
	
	
	

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
       
        // It runs only when the activity handles orientation changes itself; it switches the
        // layout between vertical (portrait) and horizontal (landscape).
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
        	if(lost_layout != null) {
        		lost_layout.setOrientation(LinearLayout.VERTICAL);
        	}
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	if(lost_layout != null) {
        		lost_layout.setOrientation(LinearLayout.HORIZONTAL);
        	}
        }
    }
}
