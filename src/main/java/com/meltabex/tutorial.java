/*
 * Shows one step of an in-game tutorial, chosen by the shared static
 * MainActivity.UtenteTutorialFlag. The player moves between steps by changing that flag, starting
 * a fresh instance of this activity and finishing the current one. Each step fills the text, tips
 * and image, and uses the static MaxTut to decide whether Prev and Next appear. It also updates
 * the help line in MainActivity and, through aggiornaTutorialUtente, raises the step saved in the
 * user's database row. Step 8 also creates a first order when none is open, and a confirmation
 * dialog lets the player leave the tutorial, writing step 10 and topping up money to a configured
 * amount when it is below it.
 */
package com.meltabex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;

/**
 * Every step change starts a new instance, so step progress lives in MainActivity's static fields,
 * in MaxTut and in the database.
 */
public class tutorial extends Activity {
	Button btnHelp;
	/**
	 * Dismissed by chiudidialog; onCreate creates one, and the leave-tutorial button replaces it
	 * with the yes/no dialog it shows.
	 */
	Dialog dialog; 
	/**
	 * Root layout whose orientation onConfigurationChanged switches; its child views are removed
	 * in onDestroy.
	 */
	LinearLayout tutorial_layout;
	
	/**
	 * The furthest step shown, kept across the instances: each step case raises it to its own
	 * number, so after Prev the Next button shows again up to that step.
	 */
	static int MaxTut=0;
	/**
	 * Id returned by MainActivity.addActivity in onCreate, passed back to removeActivity on back
	 * press and on destroy.
	 */
	int idActivity=0;
	int cur_view;
	
	/**
	 * Database helpers opened only by step 8 to create a starting order; they stay null in the
	 * other steps.
	 */
	private D_Magazzino dMAGAZZINO;
	private D_Ordini dORDINI;
	private D_Nazioni dNAZIONI;
	
	/**
	 * True between onStart and onStop.
	 */
	boolean active=false;
	
	@Override
	public void onStart() {
		super.onStart();
		active = true;
		// Reports the start to Google Analytics; paired with activityStop in onStop.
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
		
		btnHelp = null;
		dialog = null; 

		dMAGAZZINO = null;
		dORDINI = null;
		dNAZIONI = null;
	
		// Guarded because the field is null if onCreate did not get as far as assigning it.
		if (tutorial_layout != null) tutorial_layout.removeAllViews();	
			
		MainActivity.removeActivity("Tutorial", idActivity);
		super.onDestroy();
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
		// Unregisters here as well, then finishes; onDestroy repeats the removal with the same id.
		MainActivity.removeActivity("Tutorial", idActivity);
        finish();
    }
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
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		idActivity = MainActivity.addActivity("Tutorial");
		// Created at start so chiudidialog has a dialog to dismiss before the leave button has
		// been pressed.
		dialog = new Dialog(tutorial.this, R.style.TransparentProgressDialog);
        cur_view = R.layout.rivals;
		setContentView(R.layout.tutorial);    
        
        btnHelp = (Button) findViewById(R.id.buttonhelp);
       	btnHelp.setOnClickListener(new View.OnClickListener() { 
    		@Override
    		public void onClick(View v) {
    		    // Opens the help screen on its tutorial page.
    		    Intent intent_help = new Intent(getApplicationContext(), help.class);
    		    intent_help.putExtra("HELP", "tutorial");
    		    startActivity(intent_help);
    		}
    	 });
        tutorial_layout = (LinearLayout) findViewById(R.id.LinearLayoutTutorial);
        Button buttonChiudi = (Button) findViewById(R.id.buttonChiudi);
        Button buttonChiudiPerSempre = (Button) findViewById(R.id.buttonChiudiPerSempre);
        Button buttonPrev = (Button) findViewById(R.id.buttonPrev);
        Button buttonNext = (Button) findViewById(R.id.buttonNext);
        TextView sText = (TextView) findViewById(R.id.sText);
        TextView sTips = (TextView) findViewById(R.id.sTips);
        ImageView imgTutorial = (ImageView) findViewById(R.id.imgTutorial); 
        
        // Steps 0 to 10 each have a case; 99, the stored finished value, matches none, so the
        // views keep what the layout defines.
        switch (MainActivity.UtenteTutorialFlag) {
        	case 0:
        		
        		// Step 0 writes nothing to the database, and Prev is hidden since there is no
        		// earlier step.
        		sText.setText(R.string.tutorialText1);
        		sTips.setText(R.string.tutorialTips1);
        		buttonPrev.setVisibility(View.GONE);
        		// Next shows only once a later step has been reached in this process. Example:
        		// after reaching step 3 and going back to 0, MaxTut is 3, so Next shows. Every
        		// case below uses the same test with its own number.
        		if (MaxTut == 0) buttonNext.setVisibility(View.GONE); else if (MaxTut>0) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut3);
				// Any exception from updating MainActivity's help text is swallowed here, while
				// the later steps make the same calls without a try.
				try {
					MainActivity.txtTutHelp.setText(R.string.tuthelp1);
					MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
				} catch (Exception e) {};
        	break;
        	case 1: 
        		// Raised before the visibility test, so reaching step 1 for the first time makes
        		// MaxTut 1 and hides Next.
        		if (MaxTut<1) MaxTut=1;
        		// Saves step 1 only if the stored step is lower.
        		aggiornaTutorialUtente(1);
        		sText.setText(R.string.tutorialText2);
        		sTips.setText(R.string.tutorialTips2);
        		buttonPrev.setVisibility(View.VISIBLE);
        		if (MaxTut == 1) buttonNext.setVisibility(View.GONE); else if (MaxTut>1) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut4);
        		MainActivity.txtTutHelp.setText(R.string.tuthelp2);
        		MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
        	break;
        	case 2: 
        		if (MaxTut<2) MaxTut=2;
        		aggiornaTutorialUtente(2);
        		// Same text, tips, image and help line as step 1; only the saved step differs.
        		sText.setText(R.string.tutorialText2);
        		sTips.setText(R.string.tutorialTips2);
        		buttonPrev.setVisibility(View.VISIBLE);
        		if (MaxTut == 2) buttonNext.setVisibility(View.GONE); else if (MaxTut>2) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut4);
        		MainActivity.txtTutHelp.setText(R.string.tuthelp2);
        		MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
        	break;
        	case 3: 
        		if (MaxTut<3) MaxTut=3;
        		aggiornaTutorialUtente(3);
        		sText.setText(R.string.tutorialText3);
        		sTips.setText(R.string.tutorialTips3);
        		buttonPrev.setVisibility(View.VISIBLE);
        		if (MaxTut == 3) buttonNext.setVisibility(View.GONE); else if (MaxTut>3) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut3);
        		MainActivity.txtTutHelp.setText(R.string.tuthelp3);
        		MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
        	break;
        	case 4: 
        		if (MaxTut<4) MaxTut=4;
        		aggiornaTutorialUtente(4);
        		// Same text and tips as step 3, with a different image.
        		sText.setText(R.string.tutorialText3);
        		sTips.setText(R.string.tutorialTips3);
        		buttonPrev.setVisibility(View.VISIBLE);
        		if (MaxTut == 4) buttonNext.setVisibility(View.GONE); else if (MaxTut>4) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut5);
        		MainActivity.txtTutHelp.setText(R.string.tuthelp3);
        		MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
        	break;
        	case 5:
        		if (MaxTut<5) MaxTut=5;
        		aggiornaTutorialUtente(5);
        		sText.setText(R.string.tutorialText4);
        		sTips.setText(R.string.tutorialTips4);
        		buttonPrev.setVisibility(View.VISIBLE);
        		if (MaxTut == 5) buttonNext.setVisibility(View.GONE); else if (MaxTut>5) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut6);
        		MainActivity.txtTutHelp.setText(R.string.tuthelp4);
        		MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
        	break;
        	case 6:
        		if (MaxTut<6) MaxTut=6;
        		aggiornaTutorialUtente(6);
        		sText.setText(R.string.tutorialText5);
        		sTips.setText(R.string.tutorialTips5);
        		buttonPrev.setVisibility(View.VISIBLE);
        		if (MaxTut == 6) buttonNext.setVisibility(View.GONE); else if (MaxTut>6) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut7);
        		MainActivity.txtTutHelp.setText(R.string.tuthelp5);
        		MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
        	break;
        	case 7: 
        		if (MaxTut<7) MaxTut=7;
        		aggiornaTutorialUtente(7);
        		sText.setText(R.string.tutorialText6);
        		sTips.setText(R.string.tutorialTips6);
        		buttonPrev.setVisibility(View.VISIBLE);
        		if (MaxTut == 7) buttonNext.setVisibility(View.GONE); else if (MaxTut>7) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut8);
        		MainActivity.txtTutHelp.setText(R.string.tuthelp6);
        		MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
        	break;
        	case 8: 
        		if (MaxTut<8) MaxTut=8;
        		aggiornaTutorialUtente(8);
        		sText.setText(R.string.tutorialText7);
        		sTips.setText(R.string.tutorialTips7);
        		buttonPrev.setVisibility(View.VISIBLE);
        		if (MaxTut == 8) buttonNext.setVisibility(View.GONE); else if (MaxTut>8) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut9);
        		
        		
        		// Step 8 opens the warehouse, order and nation tables to give the player a first
        		// order if none is open yet.
        		dMAGAZZINO = new D_Magazzino(this);
        		dORDINI = new D_Ordini(this);
        		dNAZIONI = new D_Nazioni(this);
        		dMAGAZZINO.open();
        		dNAZIONI.open();
        		dORDINI.open();
        		Cursor cursorOrdini = dORDINI.fetchOrdiniAperti();
        		
        		// An order is created only when fetchOrdiniAperti returns no rows, so revisiting
        		// step 8 while that order is still open adds no second one.
        		if (cursorOrdini.getCount() <=0) {
        			Cursor cursorMagazzini = dMAGAZZINO.fetchAllMagazzino();
        			// Only the first warehouse row is used: its COUNTRY_CODE selects the nation,
        			// and its QTA becomes the order quantity.
        			cursorMagazzini.moveToNext();
        			Cursor cursorNazioni = dNAZIONI.fetchNazioneByCountryCode(cursorMagazzini.getString(cursorMagazzini.getColumnIndex("COUNTRY_CODE"))); 
        			cursorNazioni.moveToNext(); 
    	       	  	 	
        			// The order takes the nation's latitude, longitude, capital, name and code;
        			// the other arguments are fixed values.
        			dORDINI.createOrdine(cursorNazioni.getString(cursorNazioni.getColumnIndex("LATITUDINE")),
        								 cursorNazioni.getString(cursorNazioni.getColumnIndex("LONGITUDINE")),
         					  			 cursorMagazzini.getInt(cursorMagazzini.getColumnIndex("QTA")),
         					  			 "FIDATA", 
         					  			 0,
         					  			 "A",
         					  			 -1L,
         					  			 cursorNazioni.getString(cursorNazioni.getColumnIndex("CAPITALE")),
         					  			 cursorNazioni.getString(cursorNazioni.getColumnIndex("NAZIONE")),
         					  			 cursorNazioni.getString(cursorNazioni.getColumnIndex("COD_NAZIONE")),
        						         120000.0);
        			// Stays 0 if fetchUltimoOrdine returns no row, and that 0 is then passed to
        			// addMarkerForLastOrder.
        			int id_ordine=0;
        			Cursor cursor = dORDINI.fetchUltimoOrdine();
        			if (cursor.getCount()>0) {
        				cursor.moveToNext();
        				id_ordine = cursor.getInt(cursor.getColumnIndex("ID"));
        			}
        			cursor.close();
        			
        			dORDINI.close();

        			MainActivity.addMarkerForLastOrder(id_ordine);
        	
        			cursorMagazzini.close();
        			cursorNazioni.close();
        		}
        		// These closes run whether or not an order was created.
        		cursorOrdini.close();
        		dORDINI.close();
        		dNAZIONI.close();
        		dMAGAZZINO.close();
        		
        		MainActivity.txtTutHelp.setText(R.string.tuthelp7);
        		MainActivity.txtTutHelp.setVisibility(View.VISIBLE);
  				 
        	break;
        	
        	case 9: 
        		// Step 9 saves 99 rather than 9, further down.
        		if (MaxTut<9) MaxTut=9;
        		sText.setText(R.string.tutorialText8);
        		sTips.setText(R.string.tutorialTips8);
        		buttonPrev.setVisibility(View.VISIBLE);
        		// MaxTut exceeds 9 only after step 10 has been shown.
        		if (MaxTut == 9) buttonNext.setVisibility(View.GONE); else if (MaxTut>9) buttonNext.setVisibility(View.VISIBLE);
        		imgTutorial.setImageResource(R.drawable.tut10);
        		// From step 9 on the stored step becomes 99, which the close button reads to open
        		// the "you_won" help page. The in-memory flag is set too, since aggiornaTutorialUtente
        		// leaves it when the row already holds 99 (step 9 seen again after Prev).
        		MainActivity.UtenteTutorialFlag = 99;
        		aggiornaTutorialUtente(99);
        		MainActivity.txtTutHelp.setVisibility(View.GONE);
        	break;
        	
        	case 10: 
        		if (MaxTut<10) MaxTut=10;
        		sText.setText(R.string.tutorialText9);
        		sTips.setText(R.string.tutorialTips9);
        		// Step 10 is the end screen: Prev, Next and the leave-forever button are hidden.
        		buttonPrev.setVisibility(View.GONE);
        		buttonNext.setVisibility(View.GONE);
        		buttonChiudiPerSempre.setVisibility(View.GONE);
        		imgTutorial.setImageResource(R.drawable.tut99);
        		// If the stored step was 10, as the leave dialog writes, this raises it to 99 and
        		// sets the in-memory flag to 99, so the close button then opens the you_won help
        		// page.
        		aggiornaTutorialUtente(99);
        		MainActivity.txtTutHelp.setVisibility(View.GONE);
        	break;
        }
        
        buttonPrev.setOnClickListener(new View.OnClickListener() { 
     		
     		@Override
     		public void onClick(View v) {
     			// The in-memory flag goes down only, so going back never lowers the stored step.
     			// Step 9 has raised it to 99, so from there Prev goes back to step 8.
     			if (MainActivity.UtenteTutorialFlag>=1) {
     				if (MainActivity.UtenteTutorialFlag==99) MainActivity.UtenteTutorialFlag = 9;
     				MainActivity.UtenteTutorialFlag = MainActivity.UtenteTutorialFlag-1;
    				// The new instance's onCreate redraws the screen from the lowered flag, and
    				// the current one is finished.
    				Intent intent = new Intent(MainActivity.getContextMain(),tutorial.class);
    				startActivity(intent);   
    				finish();
     			}
     		}
     	 });
        buttonNext.setOnClickListener(new View.OnClickListener() { 
      		
      		@Override
      		public void onClick(View v) {
      			// Next advances only below step 9, so at step 9 (flag 99) or step 10 a press does
      			// nothing. Example: flag 8 becomes 9 and step 9 opens.
      			if (MainActivity.UtenteTutorialFlag<9) {
      				MainActivity.UtenteTutorialFlag =  MainActivity.UtenteTutorialFlag+1;
      				Intent intent = new Intent(MainActivity.getContextMain(),tutorial.class);
     				startActivity(intent);
     				finish();
      			}
      		}
      	 });
        buttonChiudi.setOnClickListener(new View.OnClickListener() { 
     		
     		@Override
     		public void onClick(View v) {
     			// A flag of 99 marks the tutorial finished, so the you_won help page opens before
     			// this activity closes.
     			if(MainActivity.UtenteTutorialFlag==99){
     				Intent intent_help = new Intent(getApplicationContext(), help.class);
        		    intent_help.putExtra("HELP", "you_won");
        		    startActivity(intent_help);
     			}
     			finish();
     		}
     	 });
        
        buttonChiudiPerSempre.setOnClickListener(new View.OnClickListener() { 
     		
     		@Override
     		public void onClick(View v) {
     			// A new yes/no dialog is built on each press, replacing the one made in onCreate.
     			dialog = new Dialog(tutorial.this, R.style.TransparentProgressDialog);
 			    dialog.setContentView(R.layout.wwdialog_yes_no);
 			   	TextView title = (TextView) dialog.findViewById(R.id.wwdialog_title);
 			   	title.setText(R.string.Sure_to_leave_Tutorial);
 			   	TextView text = (TextView) dialog.findViewById(R.id.wwdialog_text);
 			   	text.setText(R.string.Sure_to_leave_Tutorial2);
 			   	
 			   	Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
 			   	dialogButtonYES.setText(R.string.Accept);
 			  	dialogButtonYES.setOnClickListener(new View.OnClickListener() {
 			   			@Override
 			   			public void onClick(View v) {
 			   				
 			   				// accetto di uscire dal tutorial
 		      				// aggiorno l'utente a tutorialFlag 10
 		      				// segnalo questo con un flag per fare apparire un altro tutorial di chiusura
 		      				// oppure indicare di utilizzare le feature di aiuto
 			   				D_Utente dUTENTI = new D_Utente(MainActivity.getContextMain());
 			   		      	dUTENTI.open();
 			   		      	// Only the first user row is read and rewritten; with no rows nothing
 			   		      	// is saved and the activity still closes.
 			   		      	Cursor cursor = dUTENTI.fetchAllUtenti();
 			   		       	if (cursor.getCount()>0) { try {
 			   		       		cursor.moveToNext();
 			   		       		// Writes tutorial flag 10 directly, without the only-raise check
 			   		       		// of aggiornaTutorialUtente, so it replaces whatever step is
 			   		       		// stored. Money comes from MainActivity.UtenteSoldi, and every
 			   		       		// other column is copied from the row.
 			   		       		dUTENTI.updateUtente(MainActivity.UtenteSoldi,
 			   	       	 			    		 cursor.getInt(cursor.getColumnIndex("LIVELLO")),
 			   	       	 			    		 cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
 			   	       	 			    		 cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
 			   	       	 			    		 cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
 			   	       	 			    		 cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
 			   	       	 			    		 cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
 			   	       	 			    		 cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
 			   	       	 			    		 cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
 			   	       	 			    		 cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
 			   	       	 			  			 cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
 			   	       	 			  			 10,
 			   	       	 			  			 cursor.getInt(cursor.getColumnIndex("PREMIUM")),
 			   	       	 			  			 cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
 			   	       	 			  			 cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
 			   	       	 			  			 cursor.getInt(cursor.getColumnIndex("DEBT")),
 			   	       	 			  			 cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
 			   	       					                 cursor.getString(cursor.getColumnIndex("LANGUAGE")));
 			   	       	 			
 			   	       		// Tops money up to Amount_to_loan when below it: were the amount 1000
 			   	       		// with 300 held, aggiornaSoldi would get 700. Only in this branch is
 			   	       		// step 10 shown; otherwise the activity just closes with 10 stored and
 			   	       		// the in-memory flag unchanged.
 			   	       		if (MainActivity.UtenteSoldi<getResources().getInteger(R.integer.Amount_to_loan)) {

 			   	       			MainActivity.aggiornaSoldi(getResources().getInteger(R.integer.Amount_to_loan)-MainActivity.UtenteSoldi,
     								    						getString(R.string.A_good_friend_borrow_you_money_for_startup),"",true,false);
 			   	       			
 			   	       		 	// Set before starting the activity so the new instance's onCreate
 			   	       		 	// picks case 10. That onCreate runs after this handler returns; by
 			   	       		 	// then aggiornaTutorialUtente(10) below has found 10 already
 			   	       		 	// stored and only refreshed the tutorial buttons.
 			   	       		 	MainActivity.UtenteTutorialFlag = 10;
 			   	       		 	Intent intent = new Intent(MainActivity.getContextMain(),tutorial.class);
 			   	       		 	startActivity(intent);
 			   	       		 	aggiornaTutorialUtente(10);
 			   	       		} 
		   	       		} finally {  cursor.close();  } }
 			   		       	// Closes the database, this activity and the dialog whether or not a
 			   		       	// user row was found.
 			   		       	dUTENTI.close();
 			   				finish();
 	      					dialog.dismiss();
 			   			}
 			   		});
 			   	
 			   	Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button);
 			   	dialogButtonNO.setText(R.string.Deny);
 			  	dialogButtonNO.setOnClickListener(new View.OnClickListener() {
 			   			@Override
 			   			public void onClick(View v) {
 	      					// Declining only dismisses the dialog; the step stays as it is.
 	      					dialog.dismiss();
 			   			}
 			   		});
 			   		
 			   		dialog.show();
     		}
     	 });
  
     }
    
    /**
     * Saves a step to the first user row only if it is higher than the stored one, rewriting every
     * other column with its current value, then copies it to MainActivity.UtenteTutorialFlag.
     * Example: stored 5 and TutFlag 3 after going back writes nothing and leaves the in-memory
     * flag as Prev set it; stored 3 and TutFlag 4 writes 4.
     */
    void aggiornaTutorialUtente(int TutFlag) {
    	 D_Utente dUTENTI = new D_Utente(MainActivity.getContextMain());
      	 dUTENTI.open();
      	 Cursor cursor = dUTENTI.fetchAllUtenti();
       	 if (cursor.getCount()>0) {  try {
       		    cursor.moveToNext();
       		    if (cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG"))<TutFlag)
       		    	{
		      	 	dUTENTI.updateUtente(cursor.getInt(cursor.getColumnIndex("SOLDI")),
			    		 				 cursor.getInt(cursor.getColumnIndex("LIVELLO")),
			    		  				 cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
			  				 			 cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
			  				 			 cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
			  				 			 cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
			  				 			 cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
			  				 			 cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
			  				 			 cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
			  				 			 cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
			  				 			 cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
			  				 			 TutFlag,
			  				 			 cursor.getInt(cursor.getColumnIndex("PREMIUM")),
			  				 			 cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
			  				 			 cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
						  				 cursor.getInt(cursor.getColumnIndex("DEBT")),
						  				 cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
			        	                 cursor.getString(cursor.getColumnIndex("LANGUAGE")));
		      	 	// The in-memory flag changes here only after a write, so both hold the same
		      	 	// step.
		      	 	MainActivity.UtenteTutorialFlag=TutFlag;
       		    	}
	      	 		// Runs whenever a user row exists, even when nothing was written.
	      	 		MainActivity.setTutorialButtons();
       	} finally {  cursor.close();  } }
       	// Outside the row check, so the database is also closed when the table is empty.
       	dUTENTI.close(); 
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    		// Called only when the activity handles configuration changes itself instead of being
    		// recreated; the step views are stacked vertically in portrait and placed in a row in
    		// landscape.
    		if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) && (tutorial_layout != null)) {
    			tutorial_layout.setOrientation(LinearLayout.VERTICAL);
    		}
    		else if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) && (tutorial_layout != null)) {
    			tutorial_layout.setOrientation(LinearLayout.HORIZONTAL);
    		}
    		  
    }
    
    
    /**
     * Dismisses whichever dialog the field holds: the one from onCreate or the latest
     * leave-tutorial dialog.
     */
    public void chiudidialog() {
    	dialog.dismiss();
    }
}
