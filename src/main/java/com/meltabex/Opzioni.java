/*
 * Shows the game's options screen when the device has a network connection, and a screen with only
 * an exit button when it has none. On creation it reads the first user row to set two percentage
 * sliders and one of three level radio buttons. It also maps the stored level onto one of three
 * sets of six per-continent target integers held in fields. The radio listeners, the
 * Easy/Medium/Hard presets and the sliders change those fields and controls; the save button then
 * writes the targets into each matching statistics row, rewrites the user row with the new sliders
 * and level, and returns to MainActivity. Two checkboxes write straight to default shared
 * preferences, and the language buttons store a locale code and relaunch this screen.
 */
package com.meltabex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Statistiche;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.Util;
import com.meltabex.utils.setLanguage;

public class Opzioni extends Activity {
	private D_Utente dUTENTE;
	private ProgressDialog progress;
	
	private D_Statistiche DStatistiche;
	Button btnSave;
	Button btnHelp;
	RadioButton beginner;
	RadioButton expert; 
	RadioButton king;
	TextView value_bar1;
	TextView value_bar2;
	
	private SeekBar bar,bar2;
	
	Button btnUS;
	Button btnES;
	Button btnPT;
	Button btnIT;
	Button btnDE;
	Button btnFR;
	Button btnRU;
	Button btnCN;

	Button btnEasy;
	Button btnMedium;
	Button btnHard;
	
	CheckBox checkBox1;
	CheckBox checkBox2;
	Context context;
	
	int cur_view;
	/**
	 * True between onStart and onStop.
	 */
	boolean active = false;
	/**
	 * Livello_Gioco is the level written to the user row on save. It holds the stored value when
	 * the screen opens (6 if that value was outside 0..5), or 0, 2 or 4 once a radio button is
	 * checked. Livello_Gioco_Segnalato starts from MainActivity.UtenteLivelloGioco at construction
	 * and changes only when a radio button is checked.
	 */
	int Livello_Gioco, Livello_Gioco_Segnalato = com.meltabex.MainActivity.UtenteLivelloGioco;
	/**
	 * Per-continent targets passed to updateStatistica on save; each assignment loads all six from
	 * the same level's resources (liv_1, liv_2 or liv_3).
	 */
	private int obbiettivo_NA, obbiettivo_EU, obbiettivo_AS, obbiettivo_AF, obbiettivo_SA, obbiettivo_OC;
	LinearLayout options_layout;
	LinearLayout options_layout1;
	LinearLayout options_layout2;
	LinearLayout options_layout3;
	LinearLayout options_layout4;
	LinearLayout options_layout5;
	
	SharedPreferences myAppPreferences;
	
	/**
	 * Marks the screen active and starts Google Analytics activity tracking for it; onStop
	 * reverses both.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		active = true;
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop()
	{
		super.onStop();
		active = false;
		EasyTracker.getInstance(this).activityStop(this);
	}
	/**
	 * Id returned by MainActivity.addActivity in onCreate and handed back to removeActivity in
	 * onDestroy and onBackPressed.
	 */
	int idActivity = 0;
	/**
	 * Drops view and helper references, empties the layouts and unregisters from MainActivity
	 * before super.onDestroy, then requests a garbage collection.
	 */
	@Override
	protected void onDestroy() {
	    btnSave = null;
	    btnHelp = null;
	    dUTENTE = null;
		beginner = null;    
		expert = null; 
		king = null;
		bar = null;
		bar2 = null;
		value_bar1 = null;
		value_bar2 = null;
		btnUS = null;
		btnES = null;
		btnPT = null;
		btnIT = null;
		btnDE = null;
		btnFR = null;
		btnRU = null;
		btnCN = null;
		// The layout fields stay null when onCreate took the offline branch, hence the null checks
		// here and in onConfigurationChanged.
		if (options_layout != null) options_layout.removeAllViews();
		if (options_layout1 != null) options_layout1.removeAllViews();
		if (options_layout2 != null) options_layout2.removeAllViews();
		if (options_layout3 != null) options_layout3.removeAllViews();
		if (options_layout4 != null) options_layout4.removeAllViews();
		if (options_layout5 != null) options_layout5.removeAllViews();
		
		context = null;
		// progress is created only on the online path and is shown by the save button; dismissing
		// it here keeps its window from outliving the activity.
		if (progress != null) {
			progress.dismiss();      
			progress = null;
		}
		DStatistiche = null;
		
		com.meltabex.MainActivity.removeActivity("Opzioni",idActivity);
	
        super.onDestroy();
		System.gc();
	 }
	
	@Override
	public void onBackPressed() {
		com.meltabex.MainActivity.removeActivity("Opzioni",idActivity);
	    finish();
		}
	/**
	 * Reports resume and, below, pause to MyApplication's static hooks.
	 */
	@Override
	protected void onResume() { 
		super.onResume();
		MyApplication.activityResumed();
	}

    @Override
	protected void onPause() { 
	    super.onPause();
		MyApplication.activityPaused();
	}

	/**
	 * True only when there is an active network that is connected or still connecting; with no
	 * active network getActiveNetworkInfo returns null and the result is false.
	 */
	public boolean isOnline() {

        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		context = this; 
		// Registered before the online check, so both branches have an id for onDestroy to remove.
		idActivity =  com.meltabex.MainActivity.addActivity("Opzioni");
	// Offline, none of the views, database helpers or listeners below are set up; the else branch
	// shows the missing-connection layout instead.
	if (isOnline()){
			// Level-1 targets serve as defaults; they stay in effect when the user table has no
			// rows and no radio button is checked.
			obbiettivo_NA =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_NA);
			obbiettivo_EU =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_EU);
			obbiettivo_AS =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_AS);
			obbiettivo_AF =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_AF);
			obbiettivo_SA =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_SA);
			obbiettivo_OC =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_OC);
			 
			DStatistiche = new D_Statistiche(this);
			dUTENTE = new D_Utente(this);
			
			cur_view = R.layout.options; 
			setLanguage.init(getBaseContext());
			setContentView(R.layout.options);	  
			checkBox1 =(CheckBox)findViewById(R.id.checkBox1);
			checkBox2 =(CheckBox)findViewById(R.id.checkBox2);
			
			myAppPreferences =PreferenceManager.getDefaultSharedPreferences(context);
			// The boxes are checked from preferences before their listeners are attached, so this
			// initial state is not written back; both default to unchecked.
			checkBox1.setChecked(myAppPreferences.getBoolean("NoPlaceCheck", false));
			checkBox2.setChecked(myAppPreferences.getBoolean("NoDeliveries", false));
			       

	    	btnSave = (Button) findViewById(R.id.btnStart);
	    	checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	    	{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Each toggle is saved at once. apply() writes in the background and exists
					// from Gingerbread on; older systems fall back to the synchronous commit().
					// The NoDeliveries box below uses the same pattern.
					SharedPreferences.Editor editPreferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
					editPreferences.putBoolean("NoPlaceCheck", isChecked);
					if((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.GINGERBREAD)
					{
						editPreferences.apply();
					}
					else
					{
						editPreferences.commit();
				
					}
					
				}
	    		
	    	}
	    			);
	    			
	    	checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
	    	{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences.Editor editPreferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
					editPreferences.putBoolean("NoDeliveries", isChecked);
					if((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.GINGERBREAD)
					{
						editPreferences.apply();
					}
					else
					{
						editPreferences.commit();
				
					}
				}
	    		
	    	}
	    			);
	    			
			btnHelp = (Button) findViewById(R.id.buttonhelp);
			btnHelp.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
    		Intent intent_help = new Intent(getApplicationContext(), help.class);
	    	intent_help.putExtra("HELP", "Opzioni");
    		startActivity(intent_help);				
	    	}
		});	 

		btnUS = (Button) findViewById(R.id.ButtonUS);
		btnUS.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    		// Stores the locale code, then relaunches this screen with FLAG_ACTIVITY_CLEAR_TOP.
    		// With the default launch mode, an existing Opzioni in the task is finished along with
    		// anything above it, and a fresh instance runs onCreate again to rebuild the views.
    		// The other language buttons differ only in the code they pass.
    		setLanguage.set(getBaseContext(), "en");
	       	Intent intent = new Intent(getApplicationContext(), Opzioni.class);
    	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
	    	 
			
    	}
		});	 

		btnES = (Button) findViewById(R.id.ButtonES);
			btnES.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		setLanguage.set(getBaseContext(), "es");
	    		Intent intent = new Intent(getApplicationContext(), Opzioni.class);
		       	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       		startActivity(intent);
		}
		});	 

			
		btnPT = (Button) findViewById(R.id.ButtonPT);
		btnPT.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		setLanguage.set(getBaseContext(), "pt");
	    		Intent intent = new Intent(getApplicationContext(), Opzioni.class);
		       	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       		startActivity(intent);
	       		
	    	}
		});	 	


		btnIT = (Button) findViewById(R.id.ButtonIT);
		btnIT.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    		setLanguage.set(getBaseContext(), "it");
    		Intent intent = new Intent(getApplicationContext(), Opzioni.class);
	       	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       		startActivity(intent);
	    	
		}
		});	 


		btnDE = (Button) findViewById(R.id.ButtonDE);
		btnDE.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    		setLanguage.set(getBaseContext(), "de");
    		Intent intent = new Intent(getApplicationContext(), Opzioni.class);
	       	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       		startActivity(intent);
    	}
		});	 
					 

		btnFR = (Button) findViewById(R.id.ButtonFR);
		btnFR.setOnClickListener(new View.OnClickListener() {

    	public void onClick(View v) {
    		setLanguage.set(getBaseContext(), "fr");
    		Intent intent = new Intent(getApplicationContext(), Opzioni.class);
	       	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       		startActivity(intent);
		}
		});	 

				
		btnRU = (Button) findViewById(R.id.ButtonRU);
		btnRU.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    		setLanguage.set(getBaseContext(), "ru");
    		Intent intent = new Intent(getApplicationContext(), Opzioni.class);
	       	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       		startActivity(intent);
		}
		});	 


		RadioGroup radioGroupOptions = (RadioGroup) this.findViewById(R.id.radioGroupOptions);
		// clearCheck runs before the radio listeners exist, so it triggers no target update.
		radioGroupOptions.clearCheck();
		 
		beginner =(RadioButton) this.findViewById(R.id.radio0);
		expert =(RadioButton) this.findViewById(R.id.radio1);
		king =(RadioButton) this.findViewById(R.id.radio2);
		 
		bar = (SeekBar)findViewById(R.id.seekBar1);
		bar2 = (SeekBar)findViewById(R.id.seekBar2);
		value_bar1 = (TextView)findViewById(R.id.value_bar1);
		value_bar2 = (TextView)findViewById(R.id.value_bar2);
		options_layout = (LinearLayout)findViewById(R.id.Options_LinearLayout); 
		options_layout1 = (LinearLayout)findViewById(R.id.options_layout1); 
		options_layout2 = (LinearLayout)findViewById(R.id.options_layout2); 
		options_layout3 = (LinearLayout)findViewById(R.id.options_layout3); 
		options_layout4 = (LinearLayout)findViewById(R.id.options_layout4); 
		options_layout5 = (LinearLayout)findViewById(R.id.Options_LinearLayout1); 
		btnEasy = (Button)findViewById(R.id.btnEasy); 
		btnMedium = (Button)findViewById(R.id.btnMedium); 
		btnHard = (Button)findViewById(R.id.btnHard); 
		
		progress               = new ProgressDialog(this);
		 
		 
		 

		{
			dUTENTE.open();
			Cursor cursor_utente = dUTENTE.fetchAllUtenti();
			 
	     
			// bar2 is capped at 100 so its value reads as a percentage. bar starts at 100, and
			// that value stays when the user table is empty.
			bar2.setMax(100);
			 
			bar.setProgress(100);
			

			// The presets move both sliders: Easy sets bar 20 and bar2 100, Medium sets both to
			// 50, Hard sets bar 100 and bar2 20. By the time a click happens the slider listeners
			// are attached, so these programmatic moves also refresh the percentage labels.
			btnEasy.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		bar2.setProgress(100);
				bar.setProgress(20);
	    	}
			});	 

			btnMedium.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		bar2.setProgress(50);
				bar.setProgress(50); 
	    	}
			});	 

			btnHard.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		bar2.setProgress(20);
				bar.setProgress(100);
	    	}
			});	 

	    	try       	{
			// Only the first user row is read. The labels are set by hand because the slider
			// listeners are attached after this block, so the setProgress calls here do not update
			// them.
			if ( cursor_utente.getCount() > 0 ) {
				cursor_utente.moveToNext();
				 
				bar.setProgress(cursor_utente.getInt(cursor_utente.getColumnIndex("FREQUENZA_EVENTI")));

				bar2.setProgress(cursor_utente.getInt(cursor_utente.getColumnIndex("FREQUENZA_ORDINI")));

				value_bar1.setText(""+cursor_utente.getInt(cursor_utente.getColumnIndex("FREQUENZA_EVENTI"))+"%");
				value_bar2.setText(""+cursor_utente.getInt(cursor_utente.getColumnIndex("FREQUENZA_ORDINI"))+"%");
				// All three are cleared first so that only the one picked by the switch ends up
				// checked. The radio listeners are not attached yet, so none of these calls touch
				// the targets or level fields.
				beginner.setChecked(false);
				expert.setChecked(false);
				king.setChecked(false);
				Livello_Gioco = cursor_utente.getInt(cursor_utente.getColumnIndex("LIVELLO_GIOCO"));
				// Stored levels pair up onto the buttons: 0 and 1 check beginner, 2 and 3 check
				// expert, 4 and 5 check king, and any other value checks king and becomes 6. For
				// example, a stored 3 checks expert and loads the liv_2 targets below, and save
				// writes 3 back unless a radio button is clicked.
				switch (Livello_Gioco) {

					case 0:
					{
						 beginner.setChecked(true);					
					}
					break;
					case 1:
					{
						 beginner.setChecked(true);
					}
					break;
					case 2:
					{
						expert.setChecked(true);
					}
					break; 
					case 3:
					{
						expert.setChecked(true);
					}
					break; 
					case 4:
					{
						king.setChecked(true);
					}
					break; 
					case 5:
					{
						king.setChecked(true);
					}
					break; 
					default:
					{
						king.setChecked(true);
						Livello_Gioco = 6;					 
					}
					break; 
				} 
				// The targets use the same pairing: 0 and 1 use liv_1, 2 and 3 use liv_2, and
				// everything else, including the clamped 6, uses liv_3.
				if (Livello_Gioco == 0 || Livello_Gioco == 1) {
					obbiettivo_NA =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_NA);
					obbiettivo_EU =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_EU);
					obbiettivo_AS =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_AS);
					obbiettivo_AF =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_AF);
					obbiettivo_SA =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_SA);
					obbiettivo_OC =  this.getResources().getInteger(R.integer.Obbiettivo_liv_1_OC);
				 }
				else if (Livello_Gioco == 2 || Livello_Gioco == 3) {
					obbiettivo_NA =  this.getResources().getInteger(R.integer.Obbiettivo_liv_2_NA);
					obbiettivo_EU =  this.getResources().getInteger(R.integer.Obbiettivo_liv_2_EU);
					obbiettivo_AS =  this.getResources().getInteger(R.integer.Obbiettivo_liv_2_AS);
					obbiettivo_AF =  this.getResources().getInteger(R.integer.Obbiettivo_liv_2_AF);
					obbiettivo_SA =  this.getResources().getInteger(R.integer.Obbiettivo_liv_2_SA);
					obbiettivo_OC =  this.getResources().getInteger(R.integer.Obbiettivo_liv_2_OC);
				}
				else {		
					obbiettivo_NA =  this.getResources().getInteger(R.integer.Obbiettivo_liv_3_NA);
					obbiettivo_EU =  this.getResources().getInteger(R.integer.Obbiettivo_liv_3_EU);
					obbiettivo_AS =  this.getResources().getInteger(R.integer.Obbiettivo_liv_3_AS);
					obbiettivo_AF =  this.getResources().getInteger(R.integer.Obbiettivo_liv_3_AF);
					obbiettivo_SA =  this.getResources().getInteger(R.integer.Obbiettivo_liv_3_SA);
					obbiettivo_OC =  this.getResources().getInteger(R.integer.Obbiettivo_liv_3_OC);
				}

			}
	       	}
	       	finally{
	       		// Closed in finally so the cursor is released even if a column lookup throws; the
	       		// helper itself is closed afterwards.
	       		cursor_utente.close();			
	      		}
	      				
			dUTENTE.close(); 
	  
		}
	

		 // Keeps the label in step with the slider as a whole number followed by %, so a progress
		 // of 35 shows "35%". bar2's listener does the same for its own label.
		 bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

	            public void onProgressChanged(SeekBar seekBar,
	            int progress, boolean fromUser) {
	            value_bar1.setText(""+progress+"%");

	        } 
	            public void onStartTrackingTouch(SeekBar seekBar) {	            }
	            public void onStopTrackingTouch(SeekBar seekBar) {	            }
	        });
	        
		 bar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

	        @Override
	            public void onProgressChanged(SeekBar seekBar,
	            int progress, boolean fromUser) {
	             value_bar2.setText(""+progress+"%");

	        } 
	            public void onStartTrackingTouch(SeekBar seekBar) {	            }
	            public void onStopTrackingTouch(SeekBar seekBar) {	            }
	        });
	 
	        // Checking beginner loads the liv_1 targets and sets both level fields to 0;
	        // unchecking does nothing. expert and king follow the same pattern with liv_2 and 2,
	        // and with liv_3 and 4.
	        beginner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override

                public void onCheckedChanged(CompoundButton button, boolean checked) {

                    if (checked) {

        				obbiettivo_NA =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_1_NA);
        				obbiettivo_EU =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_1_EU);
        				obbiettivo_AS =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_1_AS);
        				obbiettivo_AF =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_1_AF);
        				obbiettivo_SA =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_1_SA);
        				obbiettivo_OC =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_1_OC);
        				Livello_Gioco = 0;
        				Livello_Gioco_Segnalato = 0;
                    }
				}
     
            });
	        
	        expert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override

                public void onCheckedChanged(CompoundButton button, boolean checked) {

                    if (checked) {

        				obbiettivo_NA =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_2_NA);
        				obbiettivo_EU =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_2_EU);
        				obbiettivo_AS =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_2_AS);
        				obbiettivo_AF =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_2_AF);
        				obbiettivo_SA =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_2_SA);
        				obbiettivo_OC =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_2_OC);
        				Livello_Gioco = 2;
        				Livello_Gioco_Segnalato = 2;
                    }
				}
     
            });
	        king.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override

                public void onCheckedChanged(CompoundButton button, boolean checked) {

                    if (checked) {
        				obbiettivo_NA =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_3_NA);
        				obbiettivo_EU =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_3_EU);
        				obbiettivo_AS =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_3_AS);
        				obbiettivo_AF =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_3_AF);
        				obbiettivo_SA =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_3_SA);
        				obbiettivo_OC =  Opzioni.this.getResources().getInteger(R.integer.Obbiettivo_liv_3_OC);
        				Livello_Gioco = 4;
        				Livello_Gioco_Segnalato = 4;
                    }
				}
     
            });
	        

	        btnSave.setOnClickListener(new View.OnClickListener() {

	    	public void onClick(View v) {
	    		// Recreated if the field has been cleared.
	    		if(DStatistiche == null) DStatistiche = new D_Statistiche(Opzioni.this);
	    		DStatistiche.open();
	    		Cursor cursor = DStatistiche.fetchAllStatistiche();
		    	try	    	{
					// For each statistics row whose CONTINENTE is one of the six codes,
					// updateStatistica receives the code, the row's SOLDI and that continent's
					// current target. Rows with any other code are skipped. The match is
					// case-sensitive, so "na" would not match "NA".
					if ( cursor.getCount() > 0 ) {
						while (cursor.moveToNext()){
							if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("NA")) 
									DStatistiche.updateStatistica(cursor.getString(cursor.getColumnIndex("CONTINENTE")),
						    		cursor.getDouble(cursor.getColumnIndex("SOLDI")),obbiettivo_NA);
							if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("SA")) 
									DStatistiche.updateStatistica(cursor.getString(cursor.getColumnIndex("CONTINENTE")),
						    		cursor.getDouble(cursor.getColumnIndex("SOLDI")),obbiettivo_SA);
							if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("AF")) 
									DStatistiche.updateStatistica(cursor.getString(cursor.getColumnIndex("CONTINENTE")),
						    		cursor.getDouble(cursor.getColumnIndex("SOLDI")),obbiettivo_AF);
							if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("EU")) 
									DStatistiche.updateStatistica(cursor.getString(cursor.getColumnIndex("CONTINENTE")),
						    		cursor.getDouble(cursor.getColumnIndex("SOLDI")),obbiettivo_EU);
							if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("OC")) 
									DStatistiche.updateStatistica(cursor.getString(cursor.getColumnIndex("CONTINENTE")),
						    		cursor.getDouble(cursor.getColumnIndex("SOLDI")),obbiettivo_OC);
							if (cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("AS")) 
									DStatistiche.updateStatistica(cursor.getString(cursor.getColumnIndex("CONTINENTE")),
						    		cursor.getDouble(cursor.getColumnIndex("SOLDI")),obbiettivo_AS);
						}
					}
		    	}
		    	finally{
		    		cursor.close();			
		      	}
	    		DStatistiche.close();
	    		
	    		// The first user row is written back with every column copied as read, except the
	    		// two slider positions and the two level fields, which take the values chosen on
	    		// this screen. Any exception in this block is caught and dropped, so the dialog
	    		// and navigation below still run.
	    		try {
	    			dUTENTE.open();
					cursor     = dUTENTE.fetchAllUtenti(); 
					if ( cursor.getCount() > 0 ) {
					cursor.moveToNext();
					dUTENTE.updateUtente(cursor.getInt(cursor.getColumnIndex("SOLDI"))
							,cursor.getInt(cursor.getColumnIndex("LIVELLO"))
							,cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI"))
							,cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI"))
							,cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI"))
							,cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI"))
							,cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI"))
							,cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI"))
							,cursor.getLong(cursor.getColumnIndex("JAIL_TIME"))
							,bar.getProgress()
							,bar2.getProgress()
							,cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG"))
							,cursor.getInt(cursor.getColumnIndex("PREMIUM"))
							,Livello_Gioco
							,Livello_Gioco_Segnalato
							,cursor.getInt(cursor.getColumnIndex("DEBT"))
							,cursor.getLong(cursor.getColumnIndex("DEBT_DATE"))
							,cursor.getString(cursor.getColumnIndex("LANGUAGE")));
					}
					cursor.close();
					dUTENTE.close();
 				} catch (Exception e) {
					}
	    		// Shows a spinner, starts MainActivity, copies both slider positions into its
	    		// static frequency fields and finishes. The level fields are not copied there, and
	    		// onDestroy dismisses the spinner.
	    		progress.setMessage("Loading Map...\nPlease Wait");
	    		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    		progress.setIndeterminate(true);
	    		progress.show();		
	    		Intent intent_intro = new Intent(getApplicationContext(), com.meltabex.MainActivity.class);	    	
	    		startActivity(intent_intro);
	    		com.meltabex.MainActivity.UtenteFrequenzaEventi =  bar.getProgress();
	    		com.meltabex.MainActivity.UtenteFrequenzaOrdini =  bar2.getProgress();
				finish();
	    	}
		} ); 



			// The warning dialog appears only when the resource language code is PT, RU or ES.
			// Those are upper-case codes, unlike the lower-case codes the language buttons pass to
			// setLanguage.
			String sLanguage = getString(R.string.meltabex_language);
			if(sLanguage.equals("PT") || sLanguage.equals("RU") || sLanguage.equals("ES"))
			{
				Util xUtil = new Util();
				xUtil.AlertOK(true,this, R.string.Translation_warning,R.string.Translation_warning1);
 			}
		}		
		else{

			  
	    	// Offline screen with a single exit button that finishes the activity; nothing is read
	    	// from or written to the database on this path.
	    	setContentView(R.layout.missing_connection);
    		Button esci = (Button) findViewById(R.id.esci);
	    	esci.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {

				finish();
 		
	    	}
	    });		
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // The outer layout stacks its children vertically in portrait and horizontally in
	    // landscape. The inner layouts get the same orientation in both.
	    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
 	    	if(options_layout != null) options_layout.setOrientation(LinearLayout.VERTICAL);
	    	if(options_layout1 != null) options_layout1.setOrientation(LinearLayout.HORIZONTAL);
	    	if(options_layout2 != null) options_layout2.setOrientation(LinearLayout.HORIZONTAL);
	    	if(options_layout3 != null) options_layout3.setOrientation(LinearLayout.VERTICAL);
	    	if(options_layout4 != null) options_layout4.setOrientation(LinearLayout.VERTICAL);
	    	if(options_layout5 != null) options_layout5.setOrientation(LinearLayout.VERTICAL);
	    }
	  if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	if(options_layout != null) options_layout.setOrientation(LinearLayout.HORIZONTAL);
	    	if(options_layout1 != null) options_layout1.setOrientation(LinearLayout.HORIZONTAL);
	    	if(options_layout2 != null) options_layout2.setOrientation(LinearLayout.HORIZONTAL);
	    	if(options_layout3 != null) options_layout3.setOrientation(LinearLayout.VERTICAL);
	    	if(options_layout4 != null) options_layout4.setOrientation(LinearLayout.VERTICAL);
	    	if(options_layout5 != null) options_layout5.setOrientation(LinearLayout.VERTICAL);
	    }
	}
}
