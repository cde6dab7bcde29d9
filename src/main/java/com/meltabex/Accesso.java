/*
 * Runs the game's entry screen, which lets the player continue a saved game, start a new one after
 * confirming an overwrite, switch language, or open the about and help screens. onCreate registers
 * the screen with MainActivity and then checks connectivity. When a network is up, it builds the
 * login layout, wires every button and starts a background video. When there is no network, it
 * shows only an exit screen. Most cleanup happens in onDestroy: views are detached, the video is
 * released and the screen is unregistered under the same name and id it was registered with.
 */
package com.meltabex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.Util;
import com.meltabex.utils.setLanguage;

public class Accesso extends Activity {

    /**
     * Spinner shown only by the sign-in path while MainActivity starts; onDestroy dismisses it if
     * it exists.
     */
    private ProgressDialog progress;

	/**
	 * Set to this activity in onCreate and returned by getContextMain, which the language calls
	 * use.
	 */
	public Context context;

	/**
	 * True only between onStart and onStop.
	 */
	public boolean active = false;
		
	Dialog dialog;
		
	/**
	 * idActivity is the value returned by MainActivity.addActivity and must be handed back to
	 * removeActivity; cur_view stores the layout id set in the online branch.
	 */
	int cur_view,idActivity;

    /**
     * Created only in the online branch, so it stays null when the missing-connection layout is
     * shown.
     */
    private  D_Utente dUTENTI;

    private VideoView vv;
	  
	LinearLayout activity_login_layout,activity_login_layout1,activity_login_layout2;
	
	Button btnSignIn,btnSignUp,btnHelp,btnCopy,btnUS,btnES,btnPT,btnIT,btnDE,btnFR,btnRU,btnCN;	

    /**
     * Marks the screen visible and starts the EasyTracker analytics session for it.
     */
    @Override
    public void onStart() {
		super.onStart();
		
		active=true;
		
		EasyTracker.getInstance(this).activityStart(this);
      }
	
    /**
     * Stops the analytics session opened in onStart.
     */
    @Override
    public void onStop() {
		super.onStop();
		
		active=false;
		
 	    EasyTracker.getInstance(this).activityStop(this);	
    }
    
	/**
	 * Restarts the background video when the screen comes back; vv is null in the offline layout,
	 * hence the check.
	 */
	protected void onResume() 
	{
        super.onResume();
	    
        MyApplication.activityResumed();
        if (vv!=null) vv.start();

	}

	protected void onPause() 
	{
		super.onPause();
	
		MyApplication.activityPaused();
	}
    
    
    /**
     * Releases references and empties the three login layouts so their child views can be
     * collected, then stops and detaches the video before unregistering.
     */
    @Override
    protected void onDestroy() {
        dialog=null;
        btnSignIn=btnSignUp=btnHelp=btnCopy=btnUS=btnES=btnPT=btnIT=btnDE=btnFR=btnRU=btnCN=null;
        dUTENTI=null;

    	if (activity_login_layout!=null) activity_login_layout.removeAllViews();
      	if (activity_login_layout1!=null) activity_login_layout1.removeAllViews();
      	if (activity_login_layout2!=null) activity_login_layout2.removeAllViews();

        if(vv!=null) {
            vv.stopPlayback();
            vv.setVideoURI(null);
            vv=null;
        }

    	if (progress!=null) progress.dismiss();

	    // Uses the same name and idActivity that addActivity returned in onCreate.
	    MainActivity.removeActivity("Accesso",idActivity);
        super.onDestroy();
        System.gc();
    }
    
    /**
     * Unregisters before finishing so MainActivity's list no longer holds this screen.
     */
    @Override
    public void onBackPressed() {
       	MainActivity.removeActivity("Accesso",idActivity);    
    	finish(); 
    }    

    /**
     * Returns true when an active network is connected or still connecting; getActiveNetworkInfo
     * returns null with no active network, which yields false.
     */
    public boolean isOnline() {
    	Boolean retVal= false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo =cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
              retVal= true;
        
        return  retVal;
      }
	    
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		    super.onCreate(savedInstanceState);
		    
		    System.gc();
		    
		    context=this;
		    
		    // Registration comes first so idActivity is set for both the online and the offline
		    // layouts.
		    idActivity=MainActivity.addActivity("Accesso");
		    
	    	// The offline branch creates no database helper, buttons or video, so later code must
	    	// null-check those fields.
	    	if (isOnline()) {
		    
	    		dUTENTI = new D_Utente(this);

	    		cur_view = R.layout.activity_login;

		        setLanguage.init(getContextMain());

			    setContentView(R.layout.activity_login);
	    	
			    btnSignIn = (Button) findViewById(R.id.buttonSignIN);
				btnSignUp = (Button) findViewById(R.id.buttonSignUP);
				btnCopy = (Button) findViewById(R.id.button_copy);
	            btnHelp = (Button) findViewById(R.id.buttonhelp);
	    		activity_login_layout = (LinearLayout) findViewById(R.id.activity_login_layout);
	    		activity_login_layout1 = (LinearLayout) findViewById(R.id.activity_login_layout1);
	    		activity_login_layout2 = (LinearLayout) findViewById(R.id.activity_login_layout2);

                // Created up front but shown only when a saved game is found.
                progress = new ProgressDialog(this);

				// Opens the About screen without closing this one.
				btnCopy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
			            Intent intent = new Intent(getApplicationContext(), About.class);
			            startActivity(intent);	    				
					}
				});
	    		
	    		// Each language button stores a code through setLanguage.set and relaunches
	    		// Accesso with FLAG_ACTIVITY_CLEAR_TOP; with the default launch mode, the existing
	    		// instance is finished and rebuilt, so the layout inflates again with the new
	    		// strings.
	    		btnUS = (Button) findViewById(R.id.ButtonUS);
	    		btnUS.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
		                setLanguage.set(getContextMain(), "en");
		                Intent intent = new Intent(getApplicationContext(), Accesso.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);			
					}
				});
	    		
	    		btnES = (Button) findViewById(R.id.ButtonES);
	    		btnES.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
		                setLanguage.set(getContextMain(), "es");
		                Intent intent = new Intent(getApplicationContext(), Accesso.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);			
					}
				});
	    		
	    		btnPT = (Button) findViewById(R.id.ButtonPT);
	    		btnPT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
		                setLanguage.set(getContextMain(), "pt");
		                Intent intent = new Intent(getApplicationContext(), Accesso.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);			
					}
				});
	    		
	    		btnIT = (Button) findViewById(R.id.ButtonIT);
	    		btnIT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
		                setLanguage.set(getContextMain(), "it");
		                Intent intent = new Intent(getApplicationContext(), Accesso.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);			
					}
				});
	    		
	    		btnDE = (Button) findViewById(R.id.ButtonDE);
	    		btnDE.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
		                setLanguage.set(getContextMain(), "de");
		                Intent intent = new Intent(getApplicationContext(), Accesso.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);			
					}
				});
	    		
	    		btnFR = (Button) findViewById(R.id.ButtonFR);
	    		btnFR.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
		                setLanguage.set(getContextMain(), "fr");
		                Intent intent = new Intent(getApplicationContext(), Accesso.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);			
					}
				});
	    		
	    		btnRU = (Button) findViewById(R.id.ButtonRU);
	    		btnRU.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
		                setLanguage.set(getContextMain(), "ru");
		                Intent intent = new Intent(getApplicationContext(), Accesso.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);			
					}
				});
	    		//Help on LoginActivity 
		   	    btnHelp.setOnClickListener(new View.OnClickListener() {
		   	        // The "HELP" extra tells the help screen which page's help to show.
		   	        public void onClick(View v) {   	        	
				    	   Intent intent_help = new Intent(getApplicationContext(),help.class);
						   intent_help.putExtra("HELP","Accesso");
						   startActivity(intent_help);
		   	        }
		   	    });
	    		
				// A saved game exists when the user table has at least one row; for example, a
				// count of 1 shows the spinner, opens MainActivity and finishes, while a count of
				// 0 only shows the No_Previous_Game toast.
				btnSignIn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{	
			            dUTENTI.open();
	            		Cursor cursor=dUTENTI.fetchAllUtenti();        			    	
						
	            		try {
	        			
	            			if (cursor.getCount()>0)
							{
	            		        progress.setMessage("Loading Map...\nPlease Wait");
	            		        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            		        progress.setIndeterminate(true);
	            		        progress.show();	
	            		        
	            		        Intent intent = new Intent(getApplicationContext(), MainActivity.class); 
						        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			   		            startActivity(intent);	
			   		            
			   		            // Passes "All" instead of "Accesso" while MainActivity is taking
			   		            // over the task.
			   		            MainActivity.removeActivity("All",idActivity);

			   		            finish(); 
							}
							else 
							{
								Toast.makeText(Accesso.this, getString(R.string.No_Previous_Game), Toast.LENGTH_LONG).show();						
								cursor.close();
							}
	            			
	            		} finally {
	            			// The finally block closes the cursor on both paths before the helper
	            			// itself is closed.
	            			cursor.close();
	            		}	 
	            		dUTENTI.close();		 		
					}
				});
				
        	    // Starting a new game goes through a yes/no dialog, because the new game
        	    // overwrites the saved one.
        	    btnSignUp.setOnClickListener(new View.OnClickListener() {
        	    	@Override
					public void onClick(View v)
					{
        	    		//Popup di conferma sovrascrittura partita
        	    		dialog = new Dialog(Accesso.this, R.style.TransparentProgressDialog); 
        	    		dialog.setContentView(R.layout.wwdialog_yes_no); 
        	    		
        	    		((TextView)dialog.findViewById(R.id.wwdialog_title)).setText(R.string.Warning_Game_Overwrite);
        	    		((TextView)dialog.findViewById(R.id.wwdialog_text)).setText(R.string.Warning_Game_Overwrite_text);

        	    		Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button); 
        	    		
        	    		dialogButtonYES.setOnClickListener(new View.OnClickListener() { 
        	    			@Override 
        	    			public void onClick(View v) 
        	    			{ 
        	    			   // The dialog is dismissed before this activity finishes, so it is
        	    			   // not left attached to a closing window.
        	    			   dialog.dismiss();
        	    		
						       // Yes starts the intro flow and closes this screen; No at 322 only
						       // closes the dialog.
						       Intent intent_intro = new Intent(getApplicationContext(),intro.class);
					           startActivity(intent_intro);
							   finish();	
        	    			} 				
        	    		}); 
        	    		
        	    		Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button); 
        	    		
        	    		dialogButtonNO.setOnClickListener(new View.OnClickListener() { 
        	    			@Override 
        	    			public void onClick(View v) 
        	    			{
        	    			   dialog.dismiss(); 
        	    			} 				
        	    		}); 
        	    		
        	    		dialog.show(); 
        	    	}
        	    });  
			    
		        // For the PT, RU and ES resource sets, an OK alert warns about the translation;
		        // the string resolves against the locale currently applied.
		        if (getString(R.string.meltabex_language).equals("PT") ||
		        	getString(R.string.meltabex_language).equals("RU") ||
		        	 getString(R.string.meltabex_language).equals("ES"))
			    {
				    Util xUtil=new Util();
			     	xUtil.AlertOK(true,this,R.string.Translation_warning,R.string.Translation_warning1);
				}


				// Plays the bundled fireworks clip from the app's raw resources through an
				// android.resource URI; setZOrderOnTop draws the video surface above the window.
				vv = (VideoView) findViewById(R.id.vv);
				vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video_fireworks));
				vv.start();
				vv.setZOrderOnTop(true);

	    		
		    } else {
		    	
		    	// Without a network, only this layout is shown and its single button closes the
		    	// activity.
		    	setContentView(R.layout.missing_connection);
		    	
		        Button esci = (Button) findViewById(R.id.esci);       
				esci.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
					   finish();
					}
				});
		    }     
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only when the activity handles orientation changes itself instead of being
        // recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && activity_login_layout!=null) { 
        	// activity_login_layout is null when the offline layout is in use, so the orientation
        	// switch is skipped then.
        	activity_login_layout.setOrientation(LinearLayout.VERTICAL);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && activity_login_layout!=null) { 
        	activity_login_layout.setOrientation(LinearLayout.HORIZONTAL);
        }                    
    }
    
    /**
     * Returns the activity itself once onCreate has run, and null before that.
     */
    public Context getContextMain(){
        return context;
    }
}
