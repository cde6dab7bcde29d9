/*
 * Shows one laboratory, chosen by the "idLab" intent extra, and lets the player buy one-time
 * upgrades for it. Each upgrade is stored as a 0/1 flag column on the lab row. onCreate reads the
 * lab once, wires eleven purchase checkboxes and starts a 3-second Handler loop. That loop,
 * onResume and every purchase call aggiornaimmagini, which rereads the lab and user rows and
 * redraws the balance, risk, checkboxes and overlay images. A purchase confirms through a yes/no
 * Dialog, checks SOLDI against a fixed price, charges through MainActivity.aggiornaSoldi and
 * rewrites the lab row with one flag set to 1.
 */
package com.meltabex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.Util;

/**
 * Activity for one laboratory screen. The shared cursor and dialog fields below are used by
 * onCreate, the click listeners and the refresh runnable. All of these run on the main thread, so
 * they never interleave.
 */
public class Gestione_laboratori extends FragmentActivity {
	/**
	 * Set to this in onCreate, returned by getContextMain and cleared in onDestroy. It holds the
	 * activity itself, not the application context.
	 */
	public Context context;
	Button btnHelp;
	Button BZoomTo;
	/**
	 * Shows the lab's RISCHIO column as a plain integer string. aggiornaimmagini rewrites it on
	 * every refresh.
	 */
	TextView  rischio;
	/**
	 * Balance label. aggiornaimmagini also tests it against null, so clearing it in onDestroy
	 * stops any refresh that is still queued from touching the views.
	 */
	TextView  soldi;
	/**
	 * User table access. Each read is bracketed by open and close. Only the first row returned by
	 * fetchAllUtenti is read, and its SOLDI column is the balance that purchases are checked
	 * against.
	 */
	private D_Utente dUTENTI;
	/**
	 * Lab table access. It is opened and closed around each fetch or update rather than held open
	 * for the activity's lifetime.
	 */
	private D_Lab dLAB;
	/**
	 * Each checkbox buys one flag column. Chk_addict sets ADDICTION_BOOSTER, Chk_police sets
	 * POLICE, Chk_judge sets JUDGE, Chk_doctor sets DOCTOR, Chk_fungus sets FUNGUS_CLEAR and
	 * Chk_bug sets BUG_CLEAR. Chk_politicians sets POLITICIAN, Chk_equipment sets EQUIPMENTS,
	 * Chk_booster sets GROWTH_BOOSTER, Chk_repellente sets ANIMAL_REPELLENT and Chk_diavolo sets
	 * DEVIL.
	 */
	CheckBox Chk_addict;
	CheckBox Chk_police;
	CheckBox Chk_judge;
	CheckBox Chk_doctor;
	CheckBox Chk_fungus;
	CheckBox Chk_bug;
	CheckBox Chk_politicians;
	CheckBox Chk_equipment;
	CheckBox Chk_booster;
	CheckBox Chk_repellente;
	CheckBox Chk_diavolo;
	/**
	 * Overlay images that aggiornaimmagini makes VISIBLE when the matching flag equals 1 and
	 * INVISIBLE otherwise. The empty board image follows the EQUIPMENTS flag together with the
	 * equipment image.
	 */
	ImageView imageView_lab_quipments;
	ImageView imageView_growth_booster;
	ImageView imageView_animal_repellent;
	ImageView imageView_fungus_clear;
	ImageView imageView_bug_clear;
	ImageView imageView_addiction_booster;
	ImageView imageView_lab_empty_board;
	ImageView imageView_lab_checked_police;
	ImageView imageView_checked_doctor;
	ImageView imageView_lab_checked_politician;
	ImageView imageView_checked_devil;
	ImageView imageView_lab_checked_judge;

	
	
	
	/**
	 * Holds the confirmation dialog most recently opened by any purchase checkbox. Its YES and NO
	 * listeners dismiss whatever this field holds when they run, not a captured reference.
	 */
	Dialog dialog;
	
	/**
	 * Shared cursor reused by onCreate, every purchase listener and aggiornaimmagini. Each user
	 * assigns it, reads it and closes it within one main-thread call, so no caller sees another's
	 * cursor open.
	 */
	Cursor cursor;
	
	/**
	 * Row id taken from the starting intent. It is used only once, in onCreate, to look up the lab
	 * and obtain nome_lab.
	 */
	int idLab=0;
	
	/**
	 * Coordinates as stored in the lab row, kept as strings. The map button passes them unchanged
	 * to MainActivity.ZoomTo.
	 */
	String Latitudine;
	String Longitudine;
	
	/**
	 * The lab's CODICE, read in onCreate. Every later lookup (fetchAllLabs) and write (updateLab)
	 * is keyed by this code, not by idLab. It stays null if fetchLabByID returned no row.
	 */
	String nome_lab;
	/**
	 * Records the layout resource id passed to setContentView in onCreate.
	 */
	int cur_view;

	// layout del lab
	LinearLayout lab_layout;
	/**
	 * Like lab_layout, these containers have all their child views removed in onDestroy. Only
	 * lab_layout has its orientation switched in onConfigurationChanged.
	 */
	LinearLayout lab_layout1;
	LinearLayout lab_layout2;
	
	
	/**
	 * Main-thread Handler that drives the periodic refresh. It is created in onCreate and nulled
	 * in onDestroy.
	 */
	Handler h;
	/**
	 * Refresh period in milliseconds, used both for the first post and for every repost of the
	 * refresh runnable.
	 */
	int delay;
	/**
	 * Formats the balance and shows the not-enough-money alert. aggiornaimmagini does nothing once
	 * onDestroy has nulled it.
	 */
	Util xUtil;
	
	/**
	 * True between onStart and onStop.
	 */
	boolean active=false;
	
	
	
	/**
	 * Marks the activity as visible and reports the screen start to EasyTracker analytics.
	 */
	@Override
    public void onStart()
    {
        super.onStart();
        active=true;
	    EasyTracker.getInstance(this).activityStart(this);
    }

	
	
	/**
	 * Clears the visible flag and reports the screen stop to EasyTracker, pairing with the
	 * activityStart call in onStart.
	 */
	@Override
    public void onStop()
    {
        super.onStop();
        active=false;
	  	        
        EasyTracker.getInstance(this).activityStop(this);
    }



	/**
	 * Id returned by MainActivity.addActivity in onCreate. It must be handed back to
	 * removeActivity with the same name string so the registry entry can be found.
	 */
	int idActivity=0;
	/**
	 * Exit flag for the refresh loop. The runnable checks it before doing any work, so once it is
	 * true the pending run returns without redrawing and without posting itself again.
	 */
	Boolean bExitRunnable =false;
	
	/**
	 * Tears down the screen. It stops the refresh loop, drops view and database references,
	 * empties the three layouts, unregisters from MainActivity and asks for a garbage collection.
	 */
	@Override
	protected void onDestroy() {
		
		
		
		xUtil=null;
		h=null;
		dialog=null;
		// Setting the exit flag makes the next runnable run return immediately. That matters
		// because h is already null at that point and the runnable would otherwise call
		// h.postDelayed on it.
		bExitRunnable=true;
		
		btnHelp=null;
		cursor=null;
		dLAB=null;
		dUTENTI=null;
		context=null;
		Chk_addict=null;
		Chk_police=null;
		Chk_judge=null;
		Chk_doctor=null;
		Chk_fungus=null;
		Chk_bug=null;
		Chk_politicians=null;
		Chk_equipment=null;
		Chk_booster=null;
		Chk_repellente=null;
		Chk_diavolo=null;
		imageView_lab_quipments=null;
		imageView_growth_booster=null;
		imageView_animal_repellent=null;
		imageView_fungus_clear=null;
		imageView_bug_clear=null;
		imageView_addiction_booster=null;
		imageView_lab_empty_board=null;
		imageView_lab_checked_police=null;
		imageView_checked_doctor=null;
		imageView_lab_checked_politician=null;
		imageView_checked_devil=null;
		imageView_lab_checked_judge=null;
		
		rischio=null;
		soldi=null;
		BZoomTo=null;
		
		

		// Each layout is null-checked because onCreate may have stopped early on an
		// OutOfMemoryError before the layouts were looked up.
		if (lab_layout != null) 
		{
			lab_layout.removeAllViews();

		}
		if (lab_layout1 != null)
		{
			lab_layout1.removeAllViews();

		}
		if (lab_layout2 != null) 
		{
			lab_layout2.removeAllViews();

		}

		
		
		// Unregisters under the same name and id that addActivity produced in onCreate.
		// onBackPressed makes the same call before finishing.
		MainActivity.removeActivity("Gestione_laboratori", idActivity);
	    super.onDestroy();
	    // Requests a collection after the references above are cleared. The VM treats System.gc
	    // only as a hint.
	    System.gc();
	  }
	
	/**
	 * Redraws as soon as the screen returns, so a balance changed on another screen shows without
	 * waiting up to 3 seconds for the timer. It also notifies MyApplication that an activity
	 * resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
		aggiornaimmagini();
	}

	/**
	 * Pairs with onResume by reporting the pause to MyApplication. The refresh loop keeps running
	 * while paused, because only onDestroy sets bExitRunnable.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();

	}
	
	
	
	/**
	 * Builds the screen. It registers with MainActivity, starts the refresh timer, loads the lab
	 * row, finds all views and attaches one confirm-and-buy listener per checkbox. Everything from
	 * setContentView onward sits inside a single try.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		xUtil=new Util();
		
		// Hints a collection before inflating the image-heavy layout. An OutOfMemoryError during
		// that inflation is caught at the end of this method.
		System.gc();
		// The returned id is stored so onDestroy and onBackPressed can remove exactly this
		// registry entry.
		idActivity=MainActivity.addActivity("Gestione_laboratori");
		/* handler per l'aggiornamento periodico della schermata */
		h = new Handler();
		// Example of the timing: the first refresh runs 3000 ms after onCreate, then at about 6000
		// ms, 9000 ms and so on. Each run posts the next one only after its own aggiornaimmagini
		// returns.
		delay = 3000; // 3s di refresh
		// The runnable reschedules itself with "this", so there is only ever one pending run, and
		// the loop lives until bExitRunnable turns true.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				// Checked before aggiornaimmagini and before reposting. A run already queued when
				// onDestroy executes therefore ends here instead of touching cleared fields.
				if(!bExitRunnable)
				{
					aggiornaimmagini();
					h.postDelayed(this, delay);
				}

			}
		}, delay);

		// Both helpers are built before any view listener can fire, because the listeners and
		// aggiornaimmagini open them directly.
		dUTENTI =  new D_Utente(this);
		dLAB =  new D_Lab(this);
		
		// Precondition: the starting intent must carry extras. getExtras returns null when there
		// are none and the call would throw. If the bundle exists but lacks "idLab", getInt
		// returns 0.
		idLab= getIntent().getExtras().getInt("idLab");  


		cur_view=R.layout.lab;
		// If inflating or wiring the layout throws OutOfMemoryError, the stack trace is printed
		// and the rest of this block is skipped. Fields assigned after the failure point stay null
		// and listeners after it are never attached.
		try {
			setContentView(R.layout.lab);

			

			
			// Opens the help activity with the "HELP" extra set to "lab", so that screen can pick
			// the lab topic.
			btnHelp = (Button) findViewById(R.id.buttonhelp);
			btnHelp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent_help = new Intent(getApplicationContext(),
							help.class);
					intent_help.putExtra("HELP", "lab");
					startActivity(intent_help);
				}

			});
			
			// Kept as fields so onConfigurationChanged can reorient lab_layout and onDestroy can
			// empty all three.
			lab_layout =(LinearLayout) findViewById(R.id.lab_layout);
			lab_layout1 =(LinearLayout) findViewById(R.id.lab_layout1);
			lab_layout2 =(LinearLayout) findViewById(R.id.lab_layout2);
			



			TextView txtCitta = (TextView)findViewById(R.id.txtCitta);
			TextView txtNazione = (TextView)findViewById(R.id.txtNazione);
			BZoomTo = (Button) findViewById(R.id.buttonFindLabMap);
			
			// The lab table is opened only for this single lookup and closed right after. The
			// finally below closes the cursor even if reading a column throws.
			dLAB.open();
			cursor = dLAB.fetchLabByID(idLab);
			try {
				// Only the first matching row is read, and a count of 0 leaves nome_lab, the
				// coordinates and both text views unset. moveToNext moves from before the first
				// row onto it.
				if (cursor.getCount() > 0) {
					cursor.moveToNext();
					nome_lab= cursor.getString(cursor.getColumnIndex("CODICE"));
					txtCitta.setText(cursor.getString(cursor.getColumnIndex("CITTA")));
					txtNazione.setText(cursor.getString(cursor.getColumnIndex("NAZIONE")));
					Latitudine=cursor.getString(cursor.getColumnIndex("LATITUDINE"));
					Longitudine=cursor.getString(cursor.getColumnIndex("LONGITUDINE"));
				}
			}
			finally {
				// Closing here frees the shared cursor field for the listeners and the refresh,
				// which assign a fresh cursor each time.
				cursor.close();
			}
			dLAB.close();


			
			// These views are looked up after the lab read. A refresh can reach them only once
			// setup is done, because the first timer run fires 3000 ms later.
			rischio= (TextView) findViewById(R.id.TextRischio);
			soldi= (TextView) findViewById(R.id.textsoldi);
			
			Chk_addict= (CheckBox) findViewById(R.id.checkaddiction);
			Chk_police= (CheckBox) findViewById(R.id.checkbribe_police);
			Chk_judge= (CheckBox) findViewById(R.id.Checkbribe_judege);
			Chk_doctor= (CheckBox) findViewById(R.id.Checkbribe_doctor);
			Chk_fungus= (CheckBox) findViewById(R.id.checkFungus);
			Chk_bug= (CheckBox) findViewById(R.id.checkbug);
			Chk_booster= (CheckBox) findViewById(R.id.chkbooster);
			Chk_repellente= (CheckBox) findViewById(R.id.chkrepellent);
			Chk_diavolo= (CheckBox) findViewById(R.id.CheckDevil);
			Chk_politicians= (CheckBox) findViewById(R.id.Checkbribe_politician);
			Chk_equipment= (CheckBox) findViewById(R.id.chkequipmets);
			
			imageView_lab_quipments= (ImageView) findViewById(R.id.imageView_lab_quipments);
			imageView_growth_booster= (ImageView) findViewById(R.id.imageView_growth_booster);
			imageView_animal_repellent= (ImageView) findViewById(R.id.imageView_animal_repellent);			
			imageView_fungus_clear= (ImageView) findViewById(R.id.imageView_fungus_clear);
			imageView_bug_clear= (ImageView) findViewById(R.id.imageView_bug_clear);
			imageView_addiction_booster= (ImageView) findViewById(R.id.imageView_addiction_booster);
			imageView_lab_empty_board= (ImageView) findViewById(R.id.imageView_lab_empty_board);
			
			imageView_lab_checked_police= (ImageView) findViewById(R.id.imageView_lab_checked_police);
			imageView_checked_doctor= (ImageView) findViewById(R.id.imageView_checked_doctor);
			imageView_lab_checked_politician= (ImageView) findViewById(R.id.imageView_lab_checked_politician);
			imageView_checked_devil= (ImageView) findViewById(R.id.imageView_checked_devil);
			imageView_lab_checked_judge= (ImageView) findViewById(R.id.imageView_lab_checked_judge);

			
			// The map button centers the main map on this lab and closes the screen. The
			// coordinates are the strings read in onCreate, so they are null if no lab row was
			// found.
			BZoomTo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					
					
					MainActivity.ZoomTo(Latitudine, Longitudine, false);
					// Closes without calling removeActivity here. The registry entry is removed
					// later in onDestroy.
					finish();
					
				}

			});
			
			
			
			// corruzione della polizia
			Chk_police.setOnClickListener(new View.OnClickListener() {

				// Police bribe purchase, price 7000. It follows the same flow as every other
				// upgrade: confirm dialog, balance check, charge, rewrite of the lab row with one
				// flag set, then redraw.
				@Override
				public void onClick(View view) {
					
					// Acts only when the click leaves the box checked. Unchecking does nothing. If
					// the player picks Deny, the box stays checked until the next refresh unchecks
					// it, because the POLICE flag is still not 1.
					if (Chk_police.isChecked())
					{
				    	// Builds a new yes/no dialog on each check and stores it in the shared
				    	// field that the YES and NO listeners later dismiss.
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						// The body text joins the item description, the "will cost" label and the
						// price string. The amount actually charged is the literal in the YES
						// listener.
						text.setText(getString(R.string.bribe_police_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._7_000));

						
						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						// Confirm path. It reads the balance from the first user row and buys only
						// when it covers the price. It charges through MainActivity, rewrites the
						// lab row, redraws, and always dismisses the dialog at the end.
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								// With no user row nothing is bought or shown. The user table is
								// still closed and the dialog still dismissed.
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Worked example: SOLDI 6500 is below 7000, so the
										// not-enough-money alert is shown and nothing changes.
										// SOLDI 7000 or more goes on to load the lab row by
										// nome_lab.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 7000) {
											dLAB.open();
											// The user cursor is closed before the shared field is
											// reassigned to the lab cursor. Without this, the user
											// cursor would be lost unclosed, since only one field
											// holds both.
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												// On an empty result moveToNext just returns false,
												// and the count test below then skips the purchase.
												cursor.moveToNext();
												
												// First charges -7000 through
												// MainActivity.aggiornaSoldi, with a log text of the
												// bribe name plus the lab CODICE and the row's
												// COUNTRY_CODE. The row is then rewritten.
												if (cursor.getCount() > 0) {	
													//è a posto
													MainActivity.aggiornaSoldi(-7000, getString(R.string.Bribe_police) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
													// updateLab takes every column positionally: code,
													// latitude, longitude, city, country, country code,
													// then RISCHIO, EQUIPMENTS, GROWTH_BOOSTER,
													// ANIMAL_REPELLENT, FUNGUS_CLEAR, BUG_CLEAR,
													// ADDICTION_BOOSTER, POLICE, JUDGE, DOCTOR,
													// POLITICIAN, DEVIL. Every value is copied from the
													// row except POLICE, which is forced to 1.
													dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), 1, cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
	
		 	
												}
											} finally {
												// Closes the lab cursor whether or not the row was
												// found or the update threw.
												cursor.close();
											}
											dLAB.close();
											// Redraws at once so the box becomes checked, disabled
											// and greyed and the police image appears, without
											// waiting for the timer.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										// The field may now hold the lab cursor rather than the
										// user cursor, so this closes whichever cursor the field
										// points to when the block ends.
										cursor.close();
									} 

								}  

								dUTENTI.close();

									
								// The dialog is dismissed on every confirm outcome: bought, too
								// poor, or no user row.
								dialog.dismiss();
							}
						});




						// Deny just dismisses. The checkbox keeps its checked state until
						// aggiornaimmagini resets it from the database.
						Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button);
						dialogButtonNO.setText(R.string.Deny);
						dialogButtonNO.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {


								dialog.dismiss();
							}
						});
						// The dialog is shown only after both buttons are wired, so a tap cannot
						// reach a button without a listener.
						dialog.show();
					}

					
				}

			});
			
			
			// giudici corrotti
Chk_judge.setOnClickListener(new View.OnClickListener() {

				// Judge bribe purchase, price 8000, same flow as the police handler.
				@Override
				public void onClick(View view) {
					
					// Reacts only on the transition to checked. An unconfirmed check is cleared by
					// the next refresh while JUDGE is not 1.
					if (Chk_judge.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.bribe_judge_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._8_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: 7999 fails and shows the alert, while 8000 or
										// more proceeds to load the lab row and charge -8000.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 8000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
												if (cursor.getCount() > 0) {	
													//è a posto
													MainActivity.aggiornaSoldi(-8000, getString(R.string.Bribe_judge) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
													// Same positional copy of the row, with JUDGE, the
													// fifteenth value, forced to 1 and POLICE and all
													// other columns kept from the row.
													dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), 1, cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
													
														
												}
	
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw after the write makes the judge box disabled
											// and checked and shows imageView_lab_checked_judge.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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

					
				}

			});
			// fine corruzione giudici
			

			// corruzione doctor
	Chk_doctor.setOnClickListener(new View.OnClickListener() {

				// Doctor bribe purchase, price 9000. The dialog text uses the doctor description
				// and the R.string._9_000 price string.
				@Override
				public void onClick(View view) {
					
					// Only a check opens the dialog. Unchecking an enabled box has no effect.
					if (Chk_doctor.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.bribe_doctor_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._9_000));
						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: a balance of 9000 proceeds with a charge of
										// -9000, while 8999 shows the not-enough-money alert.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 9000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
											
													if (cursor.getCount() > 0) {	
													//è a posto
													MainActivity.aggiornaSoldi(-9000, getString(R.string.Bribe_doctor) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// DOCTOR, the sixteenth value, is set to 1. All
														// other flags and the location fields are written
														// back with their current row values.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), 1, cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
														
													}	
												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw after the update reveals
											// imageView_checked_doctor and locks the doctor box.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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

					
				}

			});
			// fine corruzione doctor
			

			// pulizia da funghi
	Chk_fungus.setOnClickListener(new View.OnClickListener() {

				// Fungus clear purchase, price 4000. Unlike the bribes, it sets a lab protection
				// flag rather than a bribe flag.
				@Override
				public void onClick(View view) {
					
					// As with the other boxes, a check starts the purchase and an uncheck is
					// ignored.
					if (Chk_fungus.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.fungus_clear_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._4_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: a balance of 4500 passes and drops by 4000
										// through aggiornaSoldi, while 3999 shows the alert.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 4000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
													if (cursor.getCount() > 0) {
														//è a posto
														MainActivity.aggiornaSoldi(-4000, getString(R.string.Fungus_Clear) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// FUNGUS_CLEAR, the eleventh value, is forced to 1,
														// with every other column copied back from the row
														// just read.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), 1, cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
														
													}
																		
												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw shows imageView_fungus_clear and disables the
											// fungus box.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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

					
				}

			});
			// fine pulizia da funghi


			// anti bug
	Chk_bug.setOnClickListener(new View.OnClickListener() {

				// Bug clear purchase, price 5000, same confirm and charge flow.
				@Override
				public void onClick(View view) {
					
					// Opens the dialog only on a check. A later refresh clears an unconfirmed
					// check while BUG_CLEAR is not 1.
					if (Chk_bug.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.bug_clear_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._5_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: 5000 proceeds with a charge of -5000, while
										// 4999 shows the alert and changes nothing.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 5000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
													if (cursor.getCount() > 0) {
														//è a posto
														MainActivity.aggiornaSoldi(-5000, getString(R.string.Bug_Clear) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// BUG_CLEAR, the twelfth value, is forced to 1. The
														// other columns are rewritten from the current row.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), 1, cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
														
													}

												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw makes imageView_bug_clear visible and locks
											// the bug box.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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

					
				}

			});
			// fine anti bug
			

			// booster
	Chk_booster.setOnClickListener(new View.OnClickListener() {

				// Growth booster purchase, price 2000.
				@Override
				public void onClick(View view) {
					
					// Acts only when the box becomes checked.
					if (Chk_booster.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.growth_booster_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._2_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: 2000 or more buys and charges -2000, while 1999
										// triggers the alert.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 2000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
													if (cursor.getCount() > 0) {	
														//è a posto
														MainActivity.aggiornaSoldi(-2000, getString(R.string.Growth_Booster) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// GROWTH_BOOSTER, the ninth value, is forced to 1.
														// Every other column is copied from the row.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), 1, cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
														
													}

													
												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw shows imageView_growth_booster and disables
											// the booster box.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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

					
				}

			});
			// fine booster
			
			// immunità animali
	Chk_repellente.setOnClickListener(new View.OnClickListener() {

				// Animal repellent purchase, price 3000.
				@Override
				public void onClick(View view) {
					
					// Only a check starts the purchase dialog.
					if (Chk_repellente.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.animal_repellent_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._3_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: 3000 passes and charges -3000, while 2999 shows
										// the alert.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 3000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
													if (cursor.getCount() > 0) {
														//è a posto
														MainActivity.aggiornaSoldi(-3000, getString(R.string.Animals_Repellent) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// ANIMAL_REPELLENT, the tenth value, is forced to 1.
														// The rest are written back unchanged from the row.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), 1, cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
														
													}
																		
												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw makes imageView_animal_repellent visible and
											// locks the repellent box.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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

					
				}

			});
			// fine immunità animali
			

			// patto col diavolo
	Chk_diavolo.setOnClickListener(new View.OnClickListener() {

				// Devil pact purchase, the highest price here at 20000.
				@Override
				public void onClick(View view) {
					
					// Only a check opens the dialog. An unconfirmed check reverts on the next
					// refresh while DEVIL is not 1.
					if (Chk_diavolo.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.pact_with_devil_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._20_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: 19999 fails with the alert, while 20000
										// proceeds and charges -20000.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 20000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
													if (cursor.getCount() > 0) {	
														//è a posto
														MainActivity.aggiornaSoldi(-20000, getString(R.string.Pact_with_the_devil) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// DEVIL, the last positional value, is forced to 1.
														// Every preceding column is copied from the row.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), 1);
														
													}	
												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw reveals imageView_checked_devil and disables
											// the devil box.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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

					
				}

			});
			// fine patto col diavolo
			
			
			
			
			
			
			// corruzione political
	Chk_politicians.setOnClickListener(new View.OnClickListener() {

				// Politician bribe purchase, price 10000.
				@Override
				public void onClick(View view) {
					
					// Acts on a check only. Unchecking an enabled box does nothing.
					if (Chk_politicians.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.bribe_politician_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._10_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: 10000 buys with a charge of -10000, while 9999
										// shows the alert.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 10000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
													if (cursor.getCount() > 0) {
														//è a posto
														MainActivity.aggiornaSoldi(-10000, getString(R.string.Bribe_Politician) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// POLITICIAN, the seventeenth value, is forced to 1.
														// DEVIL and all earlier columns are written back
														// from the row.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), 1, cursor.getInt(cursor.getColumnIndex("DEVIL")));
														
													}

												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw shows imageView_lab_checked_politician and
											// locks the politician box.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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

					
				}

			});
			// fine corruzione political
			

			// attrezzature base
	Chk_equipment.setOnClickListener(new View.OnClickListener() {

				// Base equipment purchase, price 1000. While EQUIPMENTS is 0, aggiornaimmagini
				// leaves only this box enabled, so it comes before every other upgrade.
				@Override
				public void onClick(View view) {
					
					// A check starts the purchase. An unconfirmed check is cleared by the next
					// refresh while EQUIPMENTS is still 0.
					if (Chk_equipment.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.Initial_equip) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._1_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: 1000 or more buys and charges -1000, while 999
										// shows the alert and every other box stays disabled.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 1000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
													if (cursor.getCount() > 0) {	
														//è a posto
														MainActivity.aggiornaSoldi(-1000, getString(R.string.Buy_Equipments) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// EQUIPMENTS, the eighth value right after RISCHIO,
														// is forced to 1. The rest of the row is copied
														// back.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), 1, cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
														
													}																	
												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// This redraw takes the EQUIPMENTS-not-0 branch, which
											// enables the other upgrade boxes whose flags are not
											// yet 1.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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
	

					
				}

			});
			// fine attrezzature base
			
			// addiction
	Chk_addict.setOnClickListener(new View.OnClickListener() {

				// Addiction booster purchase, price 6000.
				@Override
				public void onClick(View view) {
					
					// Only a check opens the dialog.
					if (Chk_addict.isChecked())
					{
				    	dialog = new Dialog(Gestione_laboratori.this,R.style.TransparentProgressDialog);
						dialog.setContentView(R.layout.wwdialog_yes_no);
						
						TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
						text.setText(R.string.Are_you_sure_you_want_to_buy);
						
						text = (TextView) dialog.findViewById(R.id.wwdialog_text);
						text.setText(getString(R.string.addiction_booster_desc) + "\n" + getString(R.string.will_cost) +": " + getString(R.string._6_000));

						Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
						dialogButtonYES.setText(R.string.Accept);
						dialogButtonYES.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// prendo i soldi
								dUTENTI.open();
								cursor = dUTENTI.fetchAllUtenti();
								if (cursor.getCount() > 0) {
									try{
										cursor.moveToNext();
										// Example: 6000 proceeds and charges -6000, while 5999
										// shows the alert.
										if (cursor.getInt(cursor.getColumnIndex("SOLDI"))>= 6000) {
											dLAB.open();
											cursor.close();
											cursor = dLAB.fetchAllLabs(nome_lab);
											try
											{
												cursor.moveToNext();
												
													if (cursor.getCount() > 0) {	
														//è a posto
														MainActivity.aggiornaSoldi(-6000, getString(R.string.Addiction_Booster) + " " + getString(R.string.Laboratory)+":" + cursor.getString(cursor.getColumnIndex("CODICE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")),false,false);
														// ADDICTION_BOOSTER, the thirteenth value, is forced
														// to 1. All other columns are copied from the row.
														dLAB.updateLab(nome_lab, cursor.getString(cursor.getColumnIndex("LATITUDINE")), cursor.getString(cursor.getColumnIndex("LONGITUDINE")), cursor.getString(cursor.getColumnIndex("CITTA")), cursor.getString(cursor.getColumnIndex("NAZIONE")), cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), cursor.getInt(cursor.getColumnIndex("RISCHIO")), cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), 1, cursor.getInt(cursor.getColumnIndex("POLICE")), cursor.getInt(cursor.getColumnIndex("JUDGE")), cursor.getInt(cursor.getColumnIndex("DOCTOR")), cursor.getInt(cursor.getColumnIndex("POLITICIAN")), cursor.getInt(cursor.getColumnIndex("DEVIL")));
														
													}
																	 	
												
											} finally {
												cursor.close();
											}
											dLAB.close();
											// Redraw shows imageView_addiction_booster and
											// disables the addiction box.
											aggiornaimmagini();
											
									    }
										else
										{
											//non ha i soldi
											xUtil.AlertOK(false, getBaseContext(),R.string.not_enough_money,R.string.You_should_sell);
											
										}

									}
									
									
									finally {
										cursor.close();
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
	

					
				}

			});
			// fine addiction
			
			
		} catch(OutOfMemoryError ee){ee.printStackTrace();}

	}

	/**
	 * When the system delivers an orientation change to this activity instead of recreating it,
	 * the main lab container is stacked vertically in portrait and laid out in a row in landscape.
	 * Other configurations leave it unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (lab_layout != null) {
				lab_layout.setOrientation(LinearLayout.VERTICAL);

			}
			
		}

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (lab_layout != null) {
				lab_layout.setOrientation(LinearLayout.HORIZONTAL);

			}
			
		}


	}


	

	
	
	/**
	 * Redraws the screen from storage. It reads the lab row by nome_lab and the first user row,
	 * then sets the balance and risk texts and, for each upgrade flag, the checkbox state and
	 * overlay image. Callers are onResume, the 3-second timer and each successful purchase.
	 */
	public void aggiornaimmagini()
	{
		// soldi and xUtil are null after onDestroy, or when onCreate stopped early, so a late call
		// does nothing. The closing braces show the whole lab read sits inside this check.
		if (soldi != null && xUtil != null)
		{
			// This first shows the in-memory MainActivity.UtenteSoldi formatted by Util. If the
			// lab row is found, the raw SOLDI string from the user table replaces it below.
			soldi.setText(xUtil.intToString(MainActivity.UtenteSoldi));
		dLAB.open();
		cursor = dLAB.fetchAllLabs(nome_lab);
		try {
			// With no matching lab row only the formatted balance is shown. Risk, checkboxes and
			// images keep their previous state.
			if (cursor.getCount() > 0) {
				cursor.moveToNext();
				// RISCHIO is read as an int and turned into text by string concatenation, so a
				// stored 12 shows as "12".
				rischio.setText(""+ cursor.getInt(cursor.getColumnIndex("RISCHIO")));
				// metto anche i soldi
				dUTENTI.open();
				// A separate local cursor is used so the shared lab cursor stays open while the
				// user row is read. Its own finally closes it.
				Cursor cursor_soldi = dUTENTI.fetchAllUtenti();
				try {
				if (cursor_soldi.getCount() >0) 
				{
					cursor_soldi.moveToNext();
					// Shows the stored SOLDI text as is, without the formatting Util applied
					// above.
					soldi.setText(""+cursor_soldi.getString(cursor_soldi.getColumnIndex("SOLDI")));
				}
				} finally {
					cursor_soldi.close();
				}
				dUTENTI.close();
								

				// With EQUIPMENTS equal to 0 the lab is locked. Every other upgrade box is
				// disabled and only the equipment box stays enabled, highlighted red. Any value
				// other than 0 falls into the else branch below.
				if (cursor.getInt(cursor.getColumnIndex("EQUIPMENTS"))== 0)
				{
					//disattivo le checkbox per acquistare tutto
					Chk_addict.setEnabled(false);
					Chk_police.setEnabled(false);
					Chk_judge.setEnabled(false);
					Chk_doctor.setEnabled(false);
					Chk_fungus.setEnabled(false);
					Chk_bug.setEnabled(false);
					Chk_booster.setEnabled(false);
					Chk_repellente.setEnabled(false);
					Chk_diavolo.setEnabled(false);
					Chk_politicians.setEnabled(false);
					Chk_equipment.setEnabled(true);
					// The red background marks the one purchase available while the lab has no
					// equipment.
					Chk_equipment.setBackgroundColor(Color.RED);
					
					
					
				}
				else
				{
					
					// Each flag below follows one pattern. A value of 1 disables, checks and greys
					// the box and shows its image. Any other value re-enables and unchecks the box
					// and hides the image. For example, ADDICTION_BOOSTER 1 gives a disabled,
					// checked box with the booster image visible.
					if (cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER"))== 1)
					{
						
						Chk_addict.setEnabled(false);
						Chk_addict.setChecked(true);
						// Fixed background color marking a purchased upgrade. The not-bought
						// branch below sets no background.
						Chk_addict.setBackgroundColor(0xFF808080);										
						imageView_addiction_booster.setVisibility(View.VISIBLE);

						
					}
					else
					{
						// Unchecking here is what undoes a check the player left unconfirmed by
						// choosing Deny.
						Chk_addict.setEnabled(true);
						Chk_addict.setChecked(false);
						imageView_addiction_booster.setVisibility(View.INVISIBLE);

						
					}
					
					
					// Inside this else branch EQUIPMENTS is already non-zero. A value of 1 shows
					// it as bought. Any other non-zero value shows the equipment box as buyable
					// while the other boxes are still unlocked.
					if (cursor.getInt(cursor.getColumnIndex("EQUIPMENTS"))== 1)
					{
					
						Chk_equipment.setEnabled(false);
						Chk_equipment.setChecked(true);
						Chk_equipment.setBackgroundColor(0xFF808080);


						imageView_lab_quipments.setVisibility(View.VISIBLE);
						// The empty board image goes with the equipment flag, both visible once
						// EQUIPMENTS is 1.
						imageView_lab_empty_board.setVisibility(View.VISIBLE);
						
					}
					else
					{
						Chk_equipment.setEnabled(true);
						Chk_equipment.setChecked(false);
						imageView_lab_quipments.setVisibility(View.INVISIBLE);
						imageView_lab_empty_board.setVisibility(View.INVISIBLE);

						
					}
					
					
					
					if (cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER"))== 1)
					{
						
						
						Chk_booster.setEnabled(false);
						Chk_booster.setChecked(true);
						Chk_booster.setBackgroundColor(0xFF808080);

						
						imageView_growth_booster.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_booster.setEnabled(true);
						Chk_booster.setChecked(false);
						imageView_growth_booster.setVisibility(View.INVISIBLE);

						
					}
					
					
					if (cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT"))== 1)
					{
						
						Chk_repellente.setEnabled(false);
						Chk_repellente.setChecked(true);
						Chk_repellente.setBackgroundColor(0xFF808080);

						
						imageView_animal_repellent.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_repellente.setEnabled(true);
						Chk_repellente.setChecked(false);
						imageView_animal_repellent.setVisibility(View.INVISIBLE);

						
					}
					
					
					
					if (cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR"))== 1)
					{
						
						Chk_fungus.setEnabled(false);
						Chk_fungus.setChecked(true);
						Chk_fungus.setBackgroundColor(0xFF808080);

						
						imageView_fungus_clear.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_fungus.setEnabled(true);
						Chk_fungus.setChecked(false);
						imageView_fungus_clear.setVisibility(View.INVISIBLE);

						
					}
					
					if (cursor.getInt(cursor.getColumnIndex("BUG_CLEAR"))== 1)
					{
						
						Chk_bug.setEnabled(false);
						Chk_bug.setChecked(true);
						Chk_bug.setBackgroundColor(0xFF808080);

						
						imageView_bug_clear.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_bug.setEnabled(true);
						Chk_bug.setChecked(false);
						imageView_bug_clear.setVisibility(View.INVISIBLE);

						
					}
					
					
					// The bribe flags POLICE, JUDGE, DOCTOR, POLITICIAN and DEVIL use the same
					// 1-or-other test as the protection flags above.
					if (cursor.getInt(cursor.getColumnIndex("POLICE"))== 1)
					{
						
						Chk_police.setEnabled(false);
						Chk_police.setChecked(true);
						Chk_police.setBackgroundColor(0xFF808080);

						
						imageView_lab_checked_police.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_police.setEnabled(true);
						Chk_police.setChecked(false);
						imageView_lab_checked_police.setVisibility(View.INVISIBLE);

						
					}
					
					
					
					
					if (cursor.getInt(cursor.getColumnIndex("JUDGE"))== 1)
					{
					
						Chk_judge.setEnabled(false);
						Chk_judge.setChecked(true);
						Chk_judge.setBackgroundColor(0xFF808080);

						
						imageView_lab_checked_judge.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_judge.setEnabled(true);
						Chk_judge.setChecked(false);
						imageView_lab_checked_judge.setVisibility(View.INVISIBLE);

						
					}
					
					
					if (cursor.getInt(cursor.getColumnIndex("DOCTOR"))== 1)
					{
					
						Chk_doctor.setEnabled(false);
						Chk_doctor.setChecked(true);
						Chk_doctor.setBackgroundColor(0xFF808080);

						
						imageView_checked_doctor.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_doctor.setEnabled(true);
						Chk_doctor.setChecked(false);
						imageView_checked_doctor.setVisibility(View.INVISIBLE);

						
					}
					
					
					if (cursor.getInt(cursor.getColumnIndex("POLITICIAN"))== 1)
					{
					
						Chk_politicians.setEnabled(false);
						Chk_politicians.setChecked(true);
						Chk_politicians.setBackgroundColor(0xFF808080);

						
						imageView_lab_checked_politician.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_politicians.setEnabled(true);
						Chk_politicians.setChecked(false);
						imageView_lab_checked_politician.setVisibility(View.INVISIBLE);

						
					}
					
					
					if (cursor.getInt(cursor.getColumnIndex("DEVIL"))== 1)
					{
					
						Chk_diavolo.setEnabled(false);
						Chk_diavolo.setChecked(true);
						Chk_diavolo.setBackgroundColor(0xFF808080);

						
						imageView_checked_devil.setVisibility(View.VISIBLE);
					}
					else
					{
						Chk_diavolo.setEnabled(true);
						Chk_diavolo.setChecked(false);
						imageView_checked_devil.setVisibility(View.INVISIBLE);

						
					}
					
					
					
				
				
				}//fine else



			}//chiuso il cursore sul lab corretto

		}//chiudo il cursore
		finally {
			// Always closes the lab cursor, including when a column read throws, before the lab
			// table is closed.
			cursor.close();
		}
		dLAB.close();
	}// fine controllo del textview
		
	}// fine aggiornaimmagini

	
	/**
	 * Back unregisters this screen from MainActivity and finishes without calling
	 * super.onBackPressed. onDestroy later makes the same removeActivity call with the same id.
	 */
	@Override
	public void onBackPressed(){
		MainActivity.removeActivity("Gestione_laboratori", idActivity);
		finish();
	}

	
	/**
	 * Returns the context stored in onCreate. It is null after onDestroy.
	 */
	public Context getContextMain(){
		return this.context;
	}
	
	
}
