/*
 * Runs one game event on its own screen. onCreate reads an event code and an outcome from the
 * intent, and ShowEvento loads that event row. Rival events change or create a random rival and
 * show the result. Other events fill the description texts and go to GestisciEvento. A parent
 * event waits for a click that draws one of up to five consequences: either a harmless ending or a
 * chained child event shown again through ShowEvento. A final event counts what the player owns,
 * decides whether anything can be hit, and on a bad outcome damages one kind of asset. Each damage
 * is written to the database, queued as an offline message and appended to the bad-result text.
 * The class fields carry state between these steps: cursor_padre, destinatario, id_res and the
 * go-to ids.
 */
package com.meltabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Rivali;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;
import com.meltabex.util.thread_fioritura;
import com.meltabex.utils.Util;

import java.util.Random;

/**
 * The layout is inflated inside ShowEvento and the methods it calls, not in onCreate. Every view
 * field therefore stays null until an event row has been found. For that reason the lifecycle
 * callbacks and onDestroy null-check the video views and the layout before touching them.
 */
public class Eventi extends Activity {
	/**
	 * Becomes true in onStart and false in onStop, so it tracks whether the screen is currently
	 * visible. bIsRunning, by contrast, spans the whole time from create to destroy.
	 */
	public boolean active=false;
	TextView EventDescription, male, bene;
	VideoView vvWhatnext, VV_evento;
	Button btnAccetta, btnHelp, btnRifiuta, btnCancella, btnGoto;
	LinearLayout events_layout, events_layoutbtn;
	/**
	 * The NR counters are filled by GestisciEventoFinale just before it decides whether the event
	 * has a target. idMagazzino, idLab and idPiantagione are read later, when the go-to button is
	 * clicked. When a risk loop touches several rows, the last row handled is the one the button
	 * opens.
	 */
	int qta, id_mag, idMagazzino, idLab, idPiantagione, NRpiantagioni_indoor, NRpiantagioni_outdoor, NRmagazzini, NRlaboratori, NRPianteIndoor, NRPianteOutdoor;
	float distance;
	float[] distance_vet = new float[2];
	/**
	 * id_res holds the raw resource id of the clip last resolved by ShowMovie, by the rival branch
	 * or by the final-event branches. GestisciEventoFinale compares it with the ids of the safe
	 * and sad clips to choose its video path. idActivity keeps the value returned by
	 * MainActivity.addActivity so that onDestroy can hand the same value back.
	 */
	int id_res, idActivity=0, durata, costo;
	/**
	 * soldi is parsed from the SOLDI column of the first user row. It is used only to decide
	 * whether a money event has anything to take.
	 */
	int soldi, NRpercorsi, rischio;
	int id_ordine, cur_view;
	/**
	 * procedi is set to false when the final event's target kind has nothing to hit. The outcome
	 * then becomes the good ending and no damage is written.
	 */
	boolean qta_ok, procedi;
	D_Ordini dORDINI;
	D_Piantagioni dPIANTAGIONI;
	private D_Magazzino dMAGAZZINI;
	D_Lab dLAB;
	D_Rivali dRivali;
	D_Utente dUTENTI;
	D_Nazioni dNAZIONI;
	D_Eventi dEVENTI;
	private D_Percorsi dPERCORSI;
	
	/**
	 * destinatario receives the DESTINATARIO column of the current event row in GestisciEvento,
	 * and GestisciEventoFinale reads it. The final step therefore depends on GestisciEvento having
	 * loaded the row first. latitudine and longitudine receive the position of the last damaged
	 * building.
	 */
	String nome_magazzino, latitudine_mag, longitudine_mag, cittaorigine, nazioneorigine, countrycodeorigine, citta,nazione,countrycode, latitudine, longitudine, cons1,cons2,cons3,cons4,cons5, destinatario;
	/**
	 * True from onCreate to onDestroy of the latest instance. It is static, so every instance
	 * shares it.
	 */
	public static boolean bIsRunning;
	/**
	 * Cursor_get is the random-pick cursor of GetIdEvento and is closed before it is replaced.
	 * cursor_padre holds the parent event row. It must stay open after GestisciEvento returns,
	 * because the consequence button reads its columns only when clicked; onDestroy closes it.
	 */
	Cursor Cursor_get, cursor_padre;
	/**
	 * Provides the number formatting, the order deletion and the out-of-memory alert used below.
	 */
	Util xUtil;
	int prob1,prob2,prob3,prob4,prob5;
	String sDescMale;
	/**
	 * Set true just before GestisciEventoPadre prepares the parent screen and reset right after.
	 * The consequence click runs later, when the flag is already false again.
	 */
	Boolean bEventoPadreIsOn =false;
	
	@Override
	public void onStart(){
		super.onStart();
		active=true;
		// The analytics start here pairs with the activityStop call in onStop, so tracking follows
		// the visible period of the screen.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		active=false;
		EasyTracker.getInstance(this).activityStop(this);
	}	
	
	@Override
	protected void onResume() {
	   super.onResume();
	   // Pairs with MyApplication.activityPaused in onPause, giving the application a
	   // resumed/paused signal for this screen.
	   MyApplication.activityResumed();
	   // Both clips are restarted when the screen returns to the foreground. Either view is still
	   // null if no event layout has been inflated, hence the two checks.
	   if (vvWhatnext!=null){
		   vvWhatnext.start();
	   }
	   if (VV_evento!=null){
		   VV_evento.start();
	   }
	}
	@Override
	protected void onPause() {
	     super.onPause();
	     // Counterpart of the activityResumed call in onResume.
	     MyApplication.activityPaused();
	}
	
	/**
	 * With back ignored, the screen can close only through the finish calls. These are made in the
	 * button handlers and in the branches where the event has nothing to act on.
	 */
	@Override
	public void onBackPressed() {
		//il tasto indietro è disabilitato
	}
			
	@Override
	protected void onDestroy() {
	   
		// References are dropped first, then the parent cursor is closed. Each video player is
		// then stopped and its URI cleared, and finally the event layout's children are removed.
		xUtil=null;
		dEVENTI=null;
		btnHelp=null;
		dORDINI=null;
		dUTENTI=null;
		dNAZIONI=null;
		dLAB=null;
		dRivali=null;
		dPIANTAGIONI=null;
		btnAccetta=null;
		btnRifiuta=null;
		btnCancella=null;
		btnGoto=null;
		EventDescription=null;
		male=null;
		bene=null;
		if (cursor_padre!=null) cursor_padre.close();
		cursor_padre=null;
		dMAGAZZINI=null;
		distance_vet=null;
		dPERCORSI=null;
		// Cleared so getContextMain no longer hands out this destroyed activity; a newer event
		// screen that opened before this one was destroyed keeps it.
		if (context==this) context=null;
		if (vvWhatnext!=null){
			vvWhatnext.stopPlayback();
			vvWhatnext.setVideoURI(null); 
			vvWhatnext=null;
		}
		if (VV_evento!=null){
			VV_evento.stopPlayback();
			VV_evento.setVideoURI(null); 
			VV_evento=null;
		}
		if (events_layout!=null){
			events_layout.removeAllViews();
		}
		// Still true while that newer event screen runs.
		bIsRunning=(context!=null);
		// Uses the same name and the id obtained from MainActivity.addActivity in onCreate, so the
		// registration made there is undone.
		MainActivity.removeActivity("Eventi", idActivity);
		super.onDestroy();
		// An explicit collection request after the video players and views have been released; the
		// same call appears before most new clips in this class.
		System.gc();
	    
	}

	
	
	/**
	 * Set to the latest instance in onCreate and cleared in that instance's onDestroy.
	 */
	public static Context context;
	/**
	 * Returns the most recently created instance, or null once that instance has been destroyed.
	 * The jail branch uses it as the context for starting the Jailed screen.
	 */
	public static Context getContextMain() {
		return context;
	}


	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both statics are set before any other work. Code elsewhere therefore sees the screen as
        // running even if ShowEvento finishes it straight away.
        bIsRunning=true;
        context = this;
        xUtil=new Util();
        System.gc();
        // The tips screen is considered only when at least one of the two checked packages is
        // missing. It then appears if the configured delay has passed since
        // MainActivity.tips_shown_time, which is reset to now.
        if (!appInstalled("com.WWTuner") || !appInstalled("com.prank.lie.detector")){
			// The resource value is in minutes and is multiplied by 60000 to get milliseconds.
			// Example: with a value of 10 and a last display at time T, tips open again only once
			// the current time exceeds T + 600000.
			if ((getApplicationContext().getResources().getInteger(R.integer.Tips_delay_time_minutes)*60000+MainActivity.tips_shown_time)<System.currentTimeMillis()){
				this.startActivity(new Intent(this, com.meltabex.tips.class));
				MainActivity.tips_shown_time=System.currentTimeMillis();
			}
		}

    	// The returned id is kept in idActivity and passed back to MainActivity.removeActivity in
    	// onDestroy.
    	idActivity=MainActivity.addActivity("Eventi");
        //helper del database
		dEVENTI = new D_Eventi(this);
		dORDINI = new D_Ordini(this);
		dPIANTAGIONI = new D_Piantagioni(this);
    	dUTENTI = new D_Utente(this);    	
    	dNAZIONI = new D_Nazioni(this);
    	dPERCORSI = new D_Percorsi(this);
    	dMAGAZZINI = new D_Magazzino(this);
    	dLAB = new D_Lab(this);
		dRivali = new D_Rivali(this) ;
		
        Bundle extras = getIntent().getExtras();
        // The intent must carry both the "Evento" and the "Esito" extras; they are read without
        // checks. The outcome string is "B", "M" or "V" in the comparisons made downstream.
        ShowEvento(extras.getString("Evento"), extras.getString("Esito"), false, "");
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);

    	// Android delivers this callback only to activities that handle configuration changes
    	// themselves. Portrait stacks the event layout vertically and landscape lays it out side
    	// by side; while no layout exists nothing changes.
    	if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && events_layout !=null) {
    		events_layout.setOrientation(LinearLayout.VERTICAL);
    	}

    	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && events_layout !=null) {
    		events_layout.setOrientation(LinearLayout.HORIZONTAL);
    	}
    }
    
    // mostra l'evento
    public void ShowEvento(String id, String esito, Boolean bFiglio, String sDescMale){
      // Set by the rival branches: false for RL and true for RG and RN. It later selects the safe
      // clip with outcome "B" or the sad clip with outcome "M".
      Boolean bSad = null;
      Boolean bDeal=false;
    	try{
        // dEVENTI stays open through the rival branch and the nested calls. ShowMovie queries it
        // without opening it, so it depends on this open.
        dEVENTI.open();
        Cursor cursor = dEVENTI.fetchEventiByFilter(id);
        GetRandomRival Rival=null;
        // If no row matches the code, no layout is inflated and only the helper is closed.
        if (cursor.getCount()>0){
        	 try{
              cursor.moveToNext();
              // Rival events are told apart by the DESTINATARIO value "RIVALI". Every other value
              // goes to the description and consequence path below.
              if (cursor.getString(cursor.getColumnIndex("DESTINATARIO")).equals("RIVALI")){
            	   //se è un evento rivale
            	  id_res=  getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("NOMELAYOUT")),"raw", "com.meltabex");
            	  String tipo = cursor.getString(cursor.getColumnIndex("TIPO"));
            	  // DESCRIZIONE holds the name of a string resource, and getIdentifier looks that
            	  // name up at run time.
            	  int resId = getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("DESCRIZIONE")), "string", getPackageName());            	    
      	          String sDescrizione = getResources().getString(resId);
  	          
          	      resId = getResources().getIdentifier("rival_name", "string", getPackageName());
  	              String sDescRivale = getResources().getString(resId);
            	  
            	  
            	  //chi ci va di mezzo?
            	  if (tipo.equals("RL")){
            		  Rival = new GetRandomRival();
            		  Rival.RandomSearch(this,-200000.0);
            		  if (Rival.bRivalExists){
            			  // The offline message is queued only when the rival object reports that
            			  // a rival exists. It carries the rival's name, city and nation.
            			  OfflineMessage.AddOfflineMessage(
            					  this
            					  , R.string.events_rival_less
            					  , Rival.NomeRivale+ " - " +Rival.città+"("+Rival.nazione+")"
            					  , ""
            					  , ""
            					  , 0
            					);
            			  bSad=false;            			  
            		  }
            	  }
            	  if (tipo.equals("RG")){
            		  Rival = new GetRandomRival();
            		  Rival.RandomSearch(this,500000.0);
            		  if (Rival.bRivalExists){
            			  OfflineMessage.AddOfflineMessage(
                					  this
                					  , R.string.events_rival_grow
                					  , Rival.NomeRivale+ " - " +Rival.città+"("+Rival.nazione+")"
                					  , ""
                					  , ""
                					  , 0
                					 );
            			  bSad=true;
            		  }
            	  }
            	  if (tipo.equals("RN")){
            		  Rival = new GetRandomRival();
            		  Rival.Create(this);
            		  if (Rival.bRivalExists){
            			  OfflineMessage.AddOfflineMessage(
                					  this
                					  , R.string.events_rival_new
                					  , Rival.NomeRivale+ " - " +Rival.città+"("+Rival.nazione+")"
                					  , ""
                					  , ""
                					  , 0
                					 );
            			  bSad=true;
            		  }
            	  }
            	  // If no rival was found or created, the screen is finished without inflating
            	  // anything.
            	  if (Rival.bRivalExists){
	            	  setContentView(R.layout.events);
				      btnHelp = (Button)this.findViewById(R.id.buttonhelp);
				      // Each inflation of the event layout wires the help button again, opening
				      // the help screen with the key "events".
				      btnHelp.setOnClickListener(new OnClickListener() {
						@Override
				        public void onClick(View v) {
							Intent intent_help = new Intent(getApplicationContext(), help.class);
							intent_help.putExtra("HELP","events");
					  	    startActivity(intent_help);
					        
					    }
					  });
	
				      events_layout = (LinearLayout) this.findViewById(R.id.events_layout);
				      events_layoutbtn = (LinearLayout) this.findViewById(R.id.events_layoutbtn);
				      
				     
				     EventDescription = (TextView)this.findViewById(R.id.txtEventDescription);
				     EventDescription.setText(sDescrizione);
				     
				     male = (TextView)this.findViewById(R.id.EventResultBAD);
				     bene = (TextView)this.findViewById(R.id.EventResultGOOD);
				     // The bad-result text is used here to name the rival: the rival label
				     // followed by name, city and nation.
				     male.setText(sDescRivale+" "+Rival.NomeRivale+ " - " +Rival.città+"("+Rival.nazione+")");
				     if (bDeal==false){
				    	 resId = getResources().getIdentifier("rival_event_desc_no_deal", "string", getPackageName());
				     }
				     else {
				    	 resId = getResources().getIdentifier("rival_event_desc_yes_deal", "string", getPackageName());
				     }
				   	 bene.setText(getResources().getString(resId));
				   	 
				   	// Any earlier clip on vvWhatnext is stopped and its URI cleared before the
				   	// view is looked up again in the new layout.
				   	if (vvWhatnext!=null){
						vvWhatnext.stopPlayback();
						vvWhatnext.setVideoURI(null); 
						vvWhatnext=null;
					}
			        System.gc();
				   	vvWhatnext = (VideoView) this.findViewById(R.id.VVwhatnext);
			        // setZOrderOnTop places the video surface above the activity window, so the
			        // clip is drawn over the layout.
			        vvWhatnext.setZOrderOnTop(true);	             
		            vvWhatnext.stopPlayback();
		            
		            // The happy case (RL) plays the event clip with outcome "B" plus the safe
		            // clip. The other rival types use outcome "M" and the sad clip.
		            if (bSad==false){
		            	ShowMovie(id, "B");
		            	vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("safe","raw", "com.meltabex") ));
		            }
		            else {
		            	ShowMovie(id, "M");
		            	vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("sad","raw", "com.meltabex") ));
		            }  
		            vvWhatnext.start();
		            // A touch restarts the clip. Returning false leaves the touch unconsumed for
		            // any other handling.
		            vvWhatnext.setOnTouchListener(new OnTouchListener() {
				    	  @Override
				    	  public boolean onTouch(View v, MotionEvent event) {
				    		  vvWhatnext.start();
				    		  return false;
				    	  }
				      });
				     
				     // On the rival screen the only action is Continue, which finishes the screen.
				     btnAccetta = (Button)this.findViewById(R.id.button_accetta);
				     btnAccetta.setText(R.string.Continue);
				     btnAccetta.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {							
							finish();
						}
					     });
            	  }
            	  else {
            		  finish();
            	  }
              }
              else {
            	  // A sale outcome ("V") on a non-rival event skips this whole block, so none of
            	  // this layout or button wiring happens.
            	  if (esito.equals("V")==false) {
            		//se non è un evento di vendita
		              Log.v("ID", id);
		              Log.v("esito", esito);
		              Log.v("sDescMale", sDescMale);
		              // cur_view records which layout this branch inflated.
		              cur_view = R.layout.events;
		              setContentView(R.layout.events);
		              
		              	      
				      btnHelp = (Button)this.findViewById(R.id.buttonhelp);
				      btnHelp.setOnClickListener(new OnClickListener() {
						@Override
				        public void onClick(View v) {
							Intent intent_help = new Intent(getApplicationContext(), help.class);
							intent_help.putExtra("HELP","events");
					  	    startActivity(intent_help);
					        
					    }
					  });
	
				      events_layout = (LinearLayout) this.findViewById(R.id.events_layout);
				      
				     EventDescription = (TextView)this.findViewById(R.id.txtEventDescription);
				     male = (TextView)this.findViewById(R.id.EventResultBAD);
				     bene = (TextView)this.findViewById(R.id.EventResultGOOD);
		              //titolo evento
		              int resId = getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("DESCRIZIONE")), "string", getPackageName());				 
		              if (resId==0){
		            	  EventDescription.setText("CANNOT FIND STRING: "+cursor.getString(cursor.getColumnIndex("DESCRIZIONE")));
		              }
		              else {
		            	  EventDescription.setText(resId);	            	
		              }
				      //descrizione BENE			 
			          resId = getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("BENE")), "string", getPackageName());
			          if (resId==0){
			             bene.setText("CANNOT FIND STRING: "+cursor.getString(cursor.getColumnIndex("BENE")));
			          }
			          else {
			        	  bene.setText(resId);		            	
			          }
			          //descrizione MALE
			          resId = getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("MALE")), "string", getPackageName());
				      if (resId==0){
				            male.setText("CANNOT FIND STRING: "+cursor.getString(cursor.getColumnIndex("MALE")));
				      }
				      else {
				          male.setText(resId);		            	
				      }
				      
				     
				     // btnAccetta and btnGoto are only looked up here. Their labels, visibility
				     // and click handlers are set later by the GestisciEvento branches.
				     btnAccetta = (Button)this.findViewById(R.id.button_accetta);
				     btnGoto = (Button)this.findViewById(R.id.button_goto);
				     
				     // Hands over to the parent/final split. The row is fetched again there,
				     // because this cursor is closed in the finally block below.
				     GestisciEvento(id, esito, sDescMale);
            	  }
            	  
              }
           	}
            finally {
           	   // Closed once the branch is done. GestisciEvento and ShowMovie open their own
           	   // cursors on the same event.
           	   cursor.close();        	   
              }
        }
        // GestisciEvento also closes this helper in its own finally block, so on that path this
        // call comes second.
        dEVENTI.close();
    	} catch(OutOfMemoryError e){
    		xUtil.AlertOK(true, MainActivity.getContextMain(), R.string.OutOfMemoryError);
    	}
    }
    
    // trova un ID Evento per il tipo di evento passato tramite il nome del layout passato
    public String GetIdEvento(String nome_evento){
    	/* cerca tra gli eventi con il nome layout passato
    	 * e ritorna il codice di uno di essi scelto a caso
    	 */
    	dEVENTI.open();
        // Any cursor left from an earlier pick is closed before the field is replaced, so each
        // call holds at most one open cursor.
        if (Cursor_get != null && Cursor_get.isClosed() == false) {
 		   // chiude il cursore 
 		   Cursor_get.close();
 	   }
        Cursor_get = dEVENTI.fetchEventiByNomelayout(nome_evento); 
		if (Cursor_get.getCount()>0) {
			   try{
				   //scelta casuale tra gli eventi trovati
				   Random zar = new Random();
				   // The row is chosen uniformly among the matches. Example: with 3 events sharing
				   // the layout name, nextInt(3) yields 0, 1 or 2 and that row's CODICE is
				   // returned.
				   Cursor_get.moveToPosition(zar.nextInt(Cursor_get.getCount()));				   
				   // The return value is read before the finally block closes the cursor, so
				   // closing it does not affect the result.
				   return Cursor_get.getString(Cursor_get.getColumnIndex("CODICE"));
			      }
			   finally {
				   Cursor_get.close();
				   }
		   		}
		     else {
			   // When no event uses the name, the method returns null and closes the helper.
			   dEVENTI.close();
			   return null;
			  }
    }
    
    // randomicamente ritorna un esito tra quelli possibili
    public String GetEsito(){
    	/* con random genera un esito per l'evento (Male oppure Bene)
    	 * ritornare Bene oppure Male
    	 */
    	Random random_bene_male = new Random();
    	// Seeding with the current millisecond means two calls in the same millisecond give the
    	// same outcome. nextInt(2) returns 1 for "B" and 0 for "M", each about half of the time.
    	random_bene_male.setSeed(System.currentTimeMillis());
    	if (random_bene_male.nextInt(2)==1) {
    		return "B";
    	}
    	else {
    		return "M";
    	}

    }
    
    
    // genera le conseguenze se si tratta di un evento
    private void GestisciEvento(String id, String esito, String sDescMale){
    	//Controlla se si tratta di un evento padre
    	dEVENTI.open();
		// A chained child replaces the parent's row, which its click has already read.
		if (cursor_padre!=null) cursor_padre.close();
		// Any earlier parent row was already closed above. The new cursor stays open past this
		// method because the parent's click handler reads it later.
		cursor_padre = dEVENTI.fetchEventiByFilter(id);
        
		try {
			// ShowEvento calls this method only after finding the same code, so the first row
			// exists.
			cursor_padre.moveToNext(); //tanto se sono qui ne ho almeno uno altrimenti mi chiudevo alla chiamata
			destinatario = cursor_padre.getString(cursor_padre.getColumnIndex("DESTINATARIO"));
			// "PADRE" marks a parent event, whose outcome is decided by a later click. Every other
			// value is a target kind for GestisciEventoFinale.
			if (destinatario.equals("PADRE")) {
				bEventoPadreIsOn = true;
				GestisciEventoPadre(id, esito,"");
				bEventoPadreIsOn = false;
				
			}
			else {
				GestisciEventoFinale(id, esito,"");
				
			}
		} finally {
			dEVENTI.close();			
		}

    }
    
    // evento padre: al click estrae una delle conseguenze (evento figlio o "safe")
    private void GestisciEventoPadre(String id, String esito, String sDescMale){
		// The previous clip is released and the parent's own clip is started through ShowMovie
		// with the outcome received. The good text is then hidden so that only the parent message
		// shows.
		if (vvWhatnext!=null){
			vvWhatnext.stopPlayback();
			vvWhatnext.setVideoURI(null); 
			vvWhatnext=null;
		}
        System.gc();
		ShowMovie(id, esito);
		
		//nascondo il bene
		bene.setVisibility(View.GONE);
		// GestisciEvento passes an empty string, so from there the plain parent message is the one
		// set.
		if (sDescMale.equals("")) {
			male.setText(R.string.event_father);
		}
		else {
			male.setText(sDescMale+"\n"+R.string.event_father);
		}

	      male.setVisibility(View.VISIBLE);
		   	 
		//setto il movie da gestire
		vvWhatnext = (VideoView) this.findViewById(R.id.VVwhatnext);
		// Like the other clips, the answer clip is drawn above the window and restarts on each
		// touch.
		vvWhatnext.setZOrderOnTop(true);
	             
	     
		//assicuriamoci che il movie sia un donno
		vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("donno","raw", "com.meltabex") ));
		vvWhatnext.start();
		vvWhatnext.setOnTouchListener(new OnTouchListener() {
		   	  @Override
		   	  public boolean onTouch(View v, MotionEvent event) {
		   		  vvWhatnext.start();
		   		  return false;
		   	  }
		     });
		     
		//imposto lo stile del pulsante
		btnAccetta.setText(R.string.find_out_what_happened);
        // This handler runs later and reads the parent row from cursor_padre at click time, not
        // from values copied now.
        btnAccetta.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {            	
        		String[] aCons = new String[5];
        		int[] aProb = new int[5];
        		Boolean bTrovato=false; 
        		
            	Random random_succede = new Random();
            	random_succede.setSeed(System.currentTimeMillis());
            	
            	
            	// The parent row holds up to five consequence names, CONSEGUENZA1 to CONSEGUENZA5.
            	// A name is either "safe" or the layout name of a child event.
            	aCons[0] = cursor_padre.getString(cursor_padre.getColumnIndex("CONSEGUENZA1"));
            	aCons[1] = cursor_padre.getString(cursor_padre.getColumnIndex("CONSEGUENZA2"));
            	aCons[2] = cursor_padre.getString(cursor_padre.getColumnIndex("CONSEGUENZA3"));
            	aCons[3] = cursor_padre.getString(cursor_padre.getColumnIndex("CONSEGUENZA4"));
            	aCons[4] = cursor_padre.getString(cursor_padre.getColumnIndex("CONSEGUENZA5"));
            	
            	// PROB_C1 to PROB_C5 are the chances, in percent, that the matching consequence is
            	// taken when the loop reaches it.
            	aProb[0] = cursor_padre.getInt(cursor_padre.getColumnIndex("PROB_C1"));
        		aProb[1] = cursor_padre.getInt(cursor_padre.getColumnIndex("PROB_C2"));
        		aProb[2] = cursor_padre.getInt(cursor_padre.getColumnIndex("PROB_C3"));
        		aProb[3] = cursor_padre.getInt(cursor_padre.getColumnIndex("PROB_C4"));
        		aProb[4] = cursor_padre.getInt(cursor_padre.getColumnIndex("PROB_C5"));
        		
                // Each step draws 0..99 and takes consequence i when its chance is at least the
                // draw. Otherwise it moves on, unless the next name is empty, in which case i is
                // taken anyway; the fifth is always taken if reached. Example: PROB_C1 = 30 with a
                // draw of 70 passes to the second, while a draw of 20 takes the first (a 31%
                // chance).
                for (int i=0;i<=4;i++){
                	//l'ultima conseguenza viene sempre presa se non ne e' uscita un'altra
                	if (i!=4 && aProb[i]<new Random().nextInt(100)) {
                		//se la conseguenza seguente e' vuota mi fermo qui
                		if (aCons[i+1].equals("")){
	                		bTrovato=true;
	                	
	                	}                		
                	}
                	else {
                		bTrovato=true;                		
                	}
                	
                	if (bTrovato) {
	               		// "safe" is the harmless ending: the good text and the safe clip are shown
	               		// and Continue finishes the screen.
	               		if (aCons[i].equals("safe")) {
	            			//nessuna conseguenza: mostro il BENE
	            			bene.setVisibility(View.VISIBLE);
	            			male.setVisibility(View.GONE);
	            			//chiudo il movie corrente
	        				if (vvWhatnext!=null){
								vvWhatnext.stopPlayback();
								vvWhatnext.setVideoURI(null); 
	        				}
	        		        System.gc();
	        		             
	            			vvWhatnext.setZOrderOnTop(true);
	            			vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("safe","raw", "com.meltabex") ));
	            			vvWhatnext.start();
	            			vvWhatnext.setOnTouchListener(new OnTouchListener() {
	            			   	  @Override
	            			   	  public boolean onTouch(View v, MotionEvent event) {
	            			   		  vvWhatnext.start();
	            			   		  return false;
	            			   	  }
	            			     });
	            			btnAccetta.setText(R.string.Continue);
	            			btnAccetta.setOnClickListener(new OnClickListener() {
	            				@Override
	            				public void onClick(View v) {
	            					finish();				
	            					}
	            				});     				
	                	}
	                	else {
	                		// Any other name starts a chained child. GetIdEvento picks a random
	                		// event with that layout name and GetEsito flips its outcome.
	                		// ShowEvento then inflates the layout again and rewires the buttons
	                		// for the child.
	                		bene.setVisibility(View.GONE);
	                		male.setVisibility(View.VISIBLE);
	                		//richiamo ricorsivo 
	           				ShowEvento(GetIdEvento(aCons[i]), GetEsito(), true, sDescMale);     				
	                	}
               		// The loop stops at the first consequence picked, so one click triggers at
               		// most one consequence.
               		break;
               		
                	}
                	
                	}      	            	
                }	

        }            

    	);
    }
    
    // evento finale: applica il danno in base al destinatario
    private void GestisciEventoFinale(String id, String esito, String sDescMale){
    	// GestisciEvento passes an empty string, so the bad text starts empty. The damage branches
    	// test for that and put their first line in directly, then add later lines on new lines.
    	if (sDescMale.equals("")) {
			male.setText(sDescMale);
		}
		else {
			male.setText(sDescMale+"\n"+sDescMale);
		}
    		
    	
		//chiudo il movie corrente
		if (vvWhatnext!=null){
			vvWhatnext.stopPlayback();
			vvWhatnext.setVideoURI(null); 
			vvWhatnext=null;
		}
        System.gc();
		//setto il movie da gestire
		vvWhatnext = (VideoView) this.findViewById(R.id.VVwhatnext);
		vvWhatnext.setZOrderOnTop(true);
	             
	     
		//assicuriamoci che il movie sia un donno
		vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("donno","raw", "com.meltabex") ));
		vvWhatnext.start();
		vvWhatnext.setOnTouchListener(new OnTouchListener() {
		   	  @Override
		   	  public boolean onTouch(View v, MotionEvent event) {
		   		  vvWhatnext.start();
		   		  return false;
		   	  }
		     });
	    //conto le strutture possedute
	    dPIANTAGIONI.open();
	    // Each query result goes to thread_fioritura.contaEChiudi and the returned number is
	    // stored. The counts cover plantations by kind, plantations with plants, labs, routes and
	    // storehouses, and feed the check below.
	    NRpiantagioni_outdoor=thread_fioritura.contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoor("Outdoor"));
	    NRpiantagioni_indoor=thread_fioritura.contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoor("Indoor"));
	    NRPianteIndoor=thread_fioritura.contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoorConPiante("Indoor"));
	    NRPianteOutdoor=thread_fioritura.contaEChiudi(dPIANTAGIONI.fetchPiantagioniByindorORoutdoorConPiante("Outdoor"));
	    dPIANTAGIONI.close();
	    
	    dLAB.open();
	    NRlaboratori=thread_fioritura.contaEChiudi(dLAB.fetchAllLab());
	    dLAB.close();
		dPERCORSI.open();
		NRpercorsi =thread_fioritura.contaEChiudi(dPERCORSI.fetchAllPercorsi());
		dPERCORSI.close();
		dMAGAZZINI.open();
		NRmagazzini=thread_fioritura.contaEChiudi(dMAGAZZINI.fetchAllMagazzino());
		dMAGAZZINI.close();
	    dUTENTI.open();
	    
	    // The first user row supplies the money figure; the SOLDI value is read as text and parsed
	    // to an int.
	    Cursor cursor_utenti = dUTENTI.fetchAllUtenti();	    
	    try
	    {	    	
	    	if (cursor_utenti.getCount()>0)
	        {		    	
	    		cursor_utenti.moveToNext();		    	
	    		soldi = Integer.parseInt(cursor_utenti.getString(cursor_utenti.getColumnIndex("SOLDI")));		    	
	        }
	    }
	    finally
	    {
	    	cursor_utenti.close();
	    }            
	    dUTENTI.close();
		// Opened here for the event lookup and ShowMovie calls below, which expect the helper to
		// be open.
		dEVENTI.open();
		procedi=true;
		// An event has no target when its kind finds nothing to hit. Example: RACCOLTO_IND with no
		// indoor plantation holding plants. STRUTTURA needs any storehouse, plantation or lab.
		// RISCHIO and GALERA also count routes. SOLDI needs soldi above zero.
		if (
			     (destinatario.equals("RACCOLTO_IND") && NRPianteIndoor==0)
			  || (destinatario.equals("RACCOLTO_OUT") && NRPianteOutdoor==0 )
			  || (destinatario.equals("RACCOLTO") && NRPianteIndoor+NRPianteOutdoor==0)
			  || (destinatario.equals("VENDITA") && (NRmagazzini==0 && NRpiantagioni_outdoor==0 && NRpiantagioni_indoor==0))
			  || (destinatario.equals("PERCORSO") && NRpercorsi==0)
			  || (destinatario.equals("STRUTTURA") && (NRmagazzini==0 && NRpiantagioni_outdoor==0 && NRpiantagioni_indoor==0&& NRlaboratori==0) )
			  || (destinatario.equals("RISCHIO") && (NRmagazzini==0 && NRpiantagioni_outdoor==0 && NRpiantagioni_indoor==0 && NRlaboratori==0 && NRpercorsi==0))
			  || (destinatario.equals("GALERA") && (NRmagazzini==0 && NRpiantagioni_outdoor==0 && NRpiantagioni_indoor==0 && NRlaboratori==0 && NRpercorsi==0))
			  || (destinatario.equals("SOLDI") && soldi<=0)
			)
		 {
			//non c'e' nulla da colpire: l'evento si risolve senza danni
			procedi=false;
		}
		

		// Continue is wired now so that every path below ends the screen on click. The bad branch
		// wires it again at its end.
		btnAccetta.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				}
			});
		
        // The answer clip is released here; each path below loads a new URI into the same view.
        if (vvWhatnext!=null){
    		vvWhatnext.stopPlayback();
			vvWhatnext.setVideoURI(null); 
    	}
        System.gc();
    	// If id_res already equals the raw id of the safe or sad clip, only that clip is replayed.
    	// No damage is applied on these two paths.
    	if (getResources().getIdentifier("safe","raw", "com.meltabex")== id_res) {
			vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("safe","raw", "com.meltabex") ));
			vvWhatnext.start();
			vvWhatnext.setOnTouchListener(new OnTouchListener() {
			   	  @Override
			   	  public boolean onTouch(View v, MotionEvent event) {
			   		  vvWhatnext.start();
			   		  return false;
			   	  }
			     });

    	}
    	else if (getResources().getIdentifier("sad","raw", "com.meltabex")== id_res){
    		vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("sad","raw", "com.meltabex") ));
			vvWhatnext.start();
			vvWhatnext.setOnTouchListener(new OnTouchListener() {
			   	  @Override
			   	  public boolean onTouch(View v, MotionEvent event) {
			   		  vvWhatnext.start();
			   		  return false;
			   	  }
			     });
			
    	}
    	else {
    		// The event clip view is released and looked up again before the event row is read for
    		// its clip name.
    		if (VV_evento!=null){
    			VV_evento.stopPlayback();
    			VV_evento.setVideoURI(null); 
    			VV_evento=null;
    		}
	        System.gc();
	        
	        VV_evento = (VideoView) this.findViewById(R.id.VVEvent);
	        VV_evento.setZOrderOnTop(true);

	        // Only NOMELAYOUT is wanted here. A read failure is swallowed and leaves the name
	        // empty.
	        Cursor cursor = dEVENTI.fetchEventiByFilter(id);
	        String sVideoName="";
		     if (cursor.getCount()>0) {
		    	 //prova a vedere se trova il nome del video
		    	 try{
	    		    cursor.moveToNext();
	    		    sVideoName = cursor.getString(cursor.getColumnIndex("NOMELAYOUT"));	            		    
		    	 } catch (Exception e) {
		    		
		    	 }
		     }
		     // Only the clip name is read from the event row; the damage branches below reuse
		     // the variable for the rows they hit.
		     cursor.close();
		     
		     // With nothing to hit, the good ending plays. id_res first gets the name plus
		     // "_good", and ShowMovie with outcome "B" then resolves the clip again.
		     if (procedi==false){
		    	 //nulla da colpire: mostro l'esito buono
		    	sVideoName = sVideoName + "_good";
		    	id_res=  getResources().getIdentifier(sVideoName,"raw", "com.meltabex");
		    	ShowMovie(id, "B");	             
	            vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("safe","raw", "com.meltabex") ));
	            vvWhatnext.start();
	            vvWhatnext.setOnTouchListener(new OnTouchListener() {
			   	  @Override
			   	  public boolean onTouch(View v, MotionEvent event) {
			   		  vvWhatnext.start();
			   		  return false;
			   	  }
			     });
		     }
		     else {
		    	 // A sale outcome hands over to thread_fioritura.controllaVendite(true) and
		    	 // applies no damage here.
		    	 if ( esito.equals("V")) {
				        //evento di vendita
		    		    thread_fioritura.controllaVendite(true);
				        
				 }
				 else {		            	
		            	// A won event hides the bad text and plays the good clip and the safe
		            	// clip. A VENDITA event also hands over to the sales check.
		            	if (esito.equals("B")){
		            		//ho vinto l'evento
		            		sVideoName = sVideoName + "_good";
			    		    id_res=  getResources().getIdentifier(sVideoName,"raw", "com.meltabex");
			    		    
			    		    if (vvWhatnext!=null){
			    	                vvWhatnext.stopPlayback();
			                        vvWhatnext.setVideoURI(null); 
			    	        }
				    		System.gc();
				    		//faccio partire il video
				    		ShowMovie(id, "B");
			    		    male.setVisibility(View.GONE);
			    		    vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("safe","raw", "com.meltabex") ));
		    		        vvWhatnext.start();
		    		        vvWhatnext.setOnTouchListener(new OnTouchListener() {
		    			   	  @Override
		    			   	  public boolean onTouch(View v, MotionEvent event) {
		    			   		  vvWhatnext.start();
		    			   		  return false;
		    			   	  }
		    			     });
		    		        btnAccetta.setText("Continue");
		    		        if (destinatario.equals("VENDITA")){
		    		        	thread_fioritura.controllaVendite(true);
				    		}
	            		}
		            	else {
		            		//ho perso l'evento
		            		sVideoName = sVideoName + "_bad";
		    		        id_res=  getResources().getIdentifier(sVideoName,"raw", "com.meltabex");
		    		        
			    		    if (vvWhatnext!=null){
			    	                vvWhatnext.stopPlayback();
			                        vvWhatnext.setVideoURI(null); 
			    	        }
				    		System.gc();
				    		//faccio partire il video
				    		ShowMovie(id, "M");
				    		      	
				    		bene.setVisibility(View.GONE);
				    		male.setVisibility(View.VISIBLE);
			    		    	   
			    		    vvWhatnext.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ getResources().getIdentifier("sad","raw", "com.meltabex") ));
		    		        vvWhatnext.start();
		    		        vvWhatnext.setOnTouchListener(new OnTouchListener() {
		    			   	  @Override
		    			   	  public boolean onTouch(View v, MotionEvent event) {
		    			   		  vvWhatnext.start();
		    			   		  return false;
		    			   	  }
		    			     });		    
		    		        
		    			    btnAccetta.setText(R.string.Continue);
				    		
				    		// The three harvest targets differ only in the query used to pick a
				    		// random plantation with plants: indoor, outdoor or any.
				    		if (destinatario.equals("RACCOLTO_IND") || destinatario.equals("RACCOLTO_OUT") || destinatario.equals("RACCOLTO"))
				    		{
				    			dPIANTAGIONI.open();
				    			Cursor cursorPiante;
				    			if (destinatario.equals("RACCOLTO_IND"))
				    			{
				    				//danneggio una piantagione indoor
				    				cursorPiante=dPIANTAGIONI.fetchPiantagioneByindorORoutdoorConPianteRANDOM("Indoor");
				    			}
				    			else if (destinatario.equals("RACCOLTO_OUT"))
				    			{
				    				//danneggio una piantagione outdoor
				    				cursorPiante=dPIANTAGIONI.fetchPiantagioneByindorORoutdoorConPianteRANDOM("Outdoor");
				    			}
				    			else 
				    			{
				    				//danneggio una piantagione qualsiasi
				    				cursorPiante=dPIANTAGIONI.fetchPiantagioneConPianteRANDOM();
				    			}
				    			try
					            {
					    	    	if (cursorPiante.getCount()>0)
					    	        {
					    	    		cursorPiante.moveToNext();
					    	    		// The full plantation row is fetched again by the ID of
					    	    		// the random pick, because the update below needs every
					    	    		// column.
					    	    		Cursor cursorPiantagioni=dPIANTAGIONI.fetchPiantagioniByID(cursorPiante.getInt(cursorPiante.getColumnIndex("ID")));
					    	    		try
					    	            {
						    	    		if (cursorPiantagioni.getCount()>0)
						    	    		{
						    	    			cursorPiantagioni.moveToNext();
						    	    			int wQta=cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("QTA"));
						    	    			int wValore=cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("VALORE"));
						    	    			
						    	    			Random randomDanno = new Random();
						    				    randomDanno.setSeed(System.currentTimeMillis()+5);
						    				    // nextInt(50) gives 0..49, and values below 5 are
						    				    // raised to 5, so the damage is 5 to 49 percent.
						    				    int wPcDanno = randomDanno.nextInt(50);
						    				    if (wPcDanno<5){wPcDanno=5;}
						    				    else if (wPcDanno>100){wPcDanno=100;}
						    				    //danno inferto
						    				    wQta=wQta* wPcDanno / 100;
						    				    wValore=wValore* wPcDanno / 100 ;
						    				    String sStato=cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("STATO"));
						    				    if (wPcDanno==100){sStato="0";}
					    	    		
						    	    	    	// Every column is written back unchanged except
						    	    	    	// STATO, which comes from the sStato variable, and
						    	    	    	// QTA and VALORE, which are reduced by the computed
						    	    	    	// losses.
						    	    	    	dPIANTAGIONI.updatePiantagione(
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CODICE")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("TIPO")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LATITUDINE")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LONGITUDINE")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CITTA")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NAZIONE")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("COUNTRY_CODE")), 
													sStato, 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("SERRA")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("ACQUA")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LUCE")), 
													cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("RISCHIO")), 
													cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NOMEPIANTA")), 
													cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("QTA"))-wQta, 
													cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("VALORE"))-wValore, 
													cursorPiantagioni.getLong(cursorPiantagioni.getColumnIndex("TEMPO_FIORITURA")), 
													cursorPiantagioni.getLong(cursorPiantagioni.getColumnIndex("DATA_SEMINA")), 
													cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("TEMPO_MANCANTE")) 
													);
						    				    // The message shows the plantation, its place, the
						    				    // damage percent and each figure as before -> after.
						    				    // It is built on top of the current bad text.
						    				    String sDesc=male.getText()+"\n"+getString(R.string.Plantation)+": "+cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CODICE"))+"\n"+getString(R.string.location)+": "+cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CITTA"))+" ("+cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NAZIONE"))+")"+"\n"+getApplicationContext().getString(R.string.Lost_plants)+"\n"+
																 getApplicationContext().getString(R.string.Damage)+"(%) "+wPcDanno+" - "+
					    	    			                     getApplicationContext().getString(R.string.Quantity) + " "+xUtil.intToString(cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("QTA")))+"->"+ xUtil.intToString(cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("QTA"))-wQta)+" "+
						    	    			                 getApplicationContext().getString(R.string.ValueDollar)+" " + xUtil.intToString(cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("VALORE")))+"->"+ xUtil.intToString(cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("VALORE"))-wValore)
						    	    			                 ;
					    	    	        	if (male.getText().equals("")) 
					    	    	        	{
					    	    	        		male.setText(sDesc);
					    	    	        	}
					    	    	        	else
					    	    	        	{
					    	    	        		male.setText(male.getText()+"\n"+sDesc);
					    	    	        	}
					    	    	        	OfflineMessage.AddOfflineMessage(
														this
													   , R.string.Lost_plants
													   , sDesc
													   , ""
													   , ""
													   , 0
												   );
					    	    	    	    // The map marker for this plantation id is updated
					    	    	    	    // to match the new figures.
					    	    	    	    MainActivity.updateMarker("PLANTATION",cursorPiante.getInt(cursorPiante.getColumnIndex("ID")));
					    	    	    	    latitudine = cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LATITUDINE"));
						    	    	    	longitudine = cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LONGITUDINE"));
						    	    	    	idPiantagione =  cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("ID")); 
						    	    	    	// The go-to button appears with the plantation icon.
						    	    	    	// Its click opens the plantation screen for
						    	    	    	// idPiantagione and closes this one;
						    	    	    	// FLAG_ACTIVITY_NEW_TASK is required when starting
						    	    	    	// from the application context.
						    	    	    	btnGoto.setVisibility(View.VISIBLE);
						    	    	    	btnGoto.setBackgroundResource(R.drawable.btn_piantagione);
						    	    	    	btnGoto.setOnClickListener(new OnClickListener() {
						    								@Override
						    								public void onClick(View v) {    								
						    								
						    										Intent intent = new Intent(getApplicationContext(), Gestione_piantagioni.class);
						    										intent.putExtra("idPiantagione", idPiantagione);
						    										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    										getApplicationContext().startActivity(intent);
						
						    									finish();
						    								}
						
						    								
						    						});
					    		                
						    	    		}
					    	    		}
				    			        finally
				    			        {
				    			        	cursorPiantagioni.close();
				    			        }
				    	            
					    		    } 
					    		    else 
					    		    {
					    		    	// If no plantation with plants is found, the screen is
					    		    	// finished; the code below still runs and closes the
					    		    	// cursor.
					    		    	finish();
					    		    }
				    			}
					            finally
					            {
					            	cursorPiante.close();
					            }
					            dPIANTAGIONI.close();
				    		}
				    		    	
				    		if (destinatario.equals("STRUTTURA")){
				    			Random TipoDanno = new Random();
					    		TipoDanno.setSeed(System.currentTimeMillis());
					    		// Each case picks a random plantation that has the part in
					    		// question. It clears that part and reports it, or finishes the
					    		// screen when no plantation qualifies.
					    		int iTipoDanno = TipoDanno.nextInt(3);
					    		String sDanno;
					    		
					    		// nextInt(3) yields 0, 1 or 2, choosing between the greenhouse case,
					    		// the irrigation case and the lighting case.
					    		switch (iTipoDanno){
				    				case 0:	
					    				// distruzione della serra nella piantagione
						    			dPIANTAGIONI.open();
						    			cursor = dPIANTAGIONI.fetchRANDOMPiantagioneFiltered("SERRA='S'");
						    			if (cursor.getCount()>0){
					            			 cursor.moveToNext();
					            			 sDanno=getString(R.string.Huge_damages_reported_for_plantation)+" "+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")";
					            			 sDanno=sDanno+"\n"+getString(R.string.Greenhouse_destroyed);
					            			 if (cursor.getString(cursor.getColumnIndex("ACQUA")).equals("S")){sDanno=sDanno+"\n"+getString(R.string.Irrigation_destroyed);}
					            			 if (cursor.getString(cursor.getColumnIndex("LUCE")).equals("S")){sDanno=sDanno+"\n"+getString(R.string.Lighting_system_destroyed);}
					            			 // Losing the greenhouse also clears irrigation and
					            			 // lighting: SERRA, ACQUA and LUCE are all written as
					            			 // "N", and every other column is kept. The message
					            			 // above lists irrigation and lighting only when they
					            			 // were "S" before.
					            			 dPIANTAGIONI.updatePiantagione(
													cursor.getString(cursor.getColumnIndex("CODICE")), 
													cursor.getString(cursor.getColumnIndex("TIPO")), 
													cursor.getString(cursor.getColumnIndex("LATITUDINE")), 
													cursor.getString(cursor.getColumnIndex("LONGITUDINE")), 
													cursor.getString(cursor.getColumnIndex("CITTA")), 
													cursor.getString(cursor.getColumnIndex("NAZIONE")), 
													cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), 
													cursor.getString(cursor.getColumnIndex("STATO")), 
													"N", "N", "N", 
													cursor.getInt(cursor.getColumnIndex("RISCHIO")), 
													cursor.getString(cursor.getColumnIndex("NOMEPIANTA")), 
													cursor.getInt(cursor.getColumnIndex("QTA")), 
													cursor.getInt(cursor.getColumnIndex("VALORE")), 
													cursor.getLong(cursor.getColumnIndex("TEMPO_FIORITURA")), 
													cursor.getLong(cursor.getColumnIndex("DATA_SEMINA")), 
													cursor.getInt(cursor.getColumnIndex("TEMPO_MANCANTE")) 
													);
					            			 String sDesc =  male.getText()+"\n"+getString(R.string.Plantation) +": " +cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")\n"+sDanno;
					        				 OfflineMessage.AddOfflineMessage(
																				this
																			   , R.string.Lost_greenhouse
																			   , sDesc
																			   , ""
																			   , ""
																			   , 0
																			);	
					        				 if (male.getText().equals("")) {
						    	    	        	male.setText(sDesc);
						    	    	        	}
						    	    	        else {
						    	    	        	male.setText(male.getText()+"\n"+sDesc);
						    	    	        	}
					            			 
					            			 
					            			 latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
			        						 longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));			        						 
			        						 idPiantagione = cursor.getInt(cursor.getColumnIndex("ID"));
			        						 btnGoto.setVisibility(View.VISIBLE);
			        						 btnGoto.setBackgroundResource(R.drawable.btn_piantagione);
			        						 // Unlike the harvest button, this go-to click opens
			        						 // the plantation screen without finishing the event
			        						 // screen.
			        						 btnGoto.setOnClickListener(new OnClickListener() {
			        								@Override
			        								public void onClick(View v) {    								
			        								
			        										Intent intent = new Intent(getApplicationContext(), Gestione_piantagioni.class);
			        										intent.putExtra("idPiantagione", idPiantagione);
			        										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        										getApplicationContext().startActivity(intent);
			        								}
			        							   });
					            		 }  
					    			     else {
					    			    	 // finish does not return from the method; the code
					    			    	 // after it still closes the cursor and the helper.
					    			    	 finish();
					    			     }
				        				cursor.close();
				        				dPIANTAGIONI.close();
					    		    	 break;
					    		    		
					    		   case 1:
					    			   // guasto all'irrigazione
					    			   dPIANTAGIONI.open();
					    			   cursor.close();
					    			   cursor = dPIANTAGIONI.fetchRANDOMPiantagioneFiltered("ACQUA='S'");
					    			   if (cursor.getCount()>0){
					    					 cursor.moveToNext();
						            		 sDanno=getString(R.string.Huge_damages_reported_for_plantation)+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")";
						            		 sDanno=sDanno+"\n"+getString(R.string.Irrigation_destroyed);
						            		 // Only ACQUA is written as "N"; the greenhouse and
						            		 // lighting flags are copied unchanged.
						            		 dPIANTAGIONI.updatePiantagione(
						            				                        cursor.getString(cursor.getColumnIndex("CODICE")), 
																			cursor.getString(cursor.getColumnIndex("TIPO")), 
																			cursor.getString(cursor.getColumnIndex("LATITUDINE")), 
																			cursor.getString(cursor.getColumnIndex("LONGITUDINE")), 
																			cursor.getString(cursor.getColumnIndex("CITTA")), 
																			cursor.getString(cursor.getColumnIndex("NAZIONE")), 
																			cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), 
																			cursor.getString(cursor.getColumnIndex("STATO")), 
																			cursor.getString(cursor.getColumnIndex("SERRA")), 
																			"N", 
																			cursor.getString(cursor.getColumnIndex("LUCE")), 
																			cursor.getInt(cursor.getColumnIndex("RISCHIO")), 
																			cursor.getString(cursor.getColumnIndex("NOMEPIANTA")), 
																			cursor.getInt(cursor.getColumnIndex("QTA")), 
																			cursor.getInt(cursor.getColumnIndex("VALORE")), 
																			cursor.getLong(cursor.getColumnIndex("TEMPO_FIORITURA")), 
																			cursor.getLong(cursor.getColumnIndex("DATA_SEMINA")), 
																			cursor.getInt(cursor.getColumnIndex("TEMPO_MANCANTE")) 
																		   );
						            		 // The irrigation message is prefixed with the bad
						            		 // text gathered so far, before it is queued and
						            		 // shown.
						            		 sDanno = male.getText() + sDanno;
						        			 OfflineMessage.AddOfflineMessage(
																				this
																			   , R.string.Lost_irrigation
																			   , sDanno
																			   , ""
																			   , ""
																			   , 0
																			); 
						        			 if (male.getText().equals("")) {
						        				 male.setText(sDanno);						    	    	        	
						        			 }
						    	    	     else {
						    	    	        male.setText(male.getText()+"\n"+sDanno);
						    	    	     }
						        			 
						        			 latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
			        						 longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));			        						 
			        						 idPiantagione = cursor.getInt(cursor.getColumnIndex("ID"));
			        						 btnGoto.setVisibility(View.VISIBLE);
			        						 btnGoto.setBackgroundResource(R.drawable.btn_piantagione);
			        						 btnGoto.setOnClickListener(new OnClickListener() {
			        								@Override
			        								public void onClick(View v) {    								
			        								
			        										Intent intent = new Intent(getApplicationContext(), Gestione_piantagioni.class);
			        										intent.putExtra("idPiantagione", idPiantagione);
			        										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        										getApplicationContext().startActivity(intent);
			        								}
			        							   });    	    	     
			        						 
						    			 }  
						    			 	else {
						    			 		finish();
						    			 	}
					        				cursor.close();
					        				dPIANTAGIONI.close();
					    		    	 break;
					    		    	
					    		   case 2:
						    			// guasto all'impianto luci della piantagione
							    		dPIANTAGIONI.open();
							    		cursor.close();
							    		cursor = dPIANTAGIONI.fetchRANDOMPiantagioneFiltered("LUCE=='S'");
							    		if (cursor.getCount()>0){
							    			cursor.moveToNext();
							    			sDanno=getString(R.string.Huge_damages_reported_for_plantation)+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")";
							    			sDanno = sDanno+"\n"+getString(R.string.Lighting_system_destroyed);
							    			// Only LUCE is written as "N"; the greenhouse and
							    			// irrigation flags are copied unchanged.
							    			dPIANTAGIONI.updatePiantagione(
											    					cursor.getString(cursor.getColumnIndex("CODICE")), 
											    					cursor.getString(cursor.getColumnIndex("TIPO")), 
											    					cursor.getString(cursor.getColumnIndex("LATITUDINE")), 
											    					cursor.getString(cursor.getColumnIndex("LONGITUDINE")), 
											    					cursor.getString(cursor.getColumnIndex("CITTA")), 
											    					cursor.getString(cursor.getColumnIndex("NAZIONE")), 
											    					cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), 
											    					cursor.getString(cursor.getColumnIndex("STATO")), 
											    					cursor.getString(cursor.getColumnIndex("SERRA")), 
											    					cursor.getString(cursor.getColumnIndex("ACQUA")), 
											    					"N", 
											    					cursor.getInt(cursor.getColumnIndex("RISCHIO")), 
											    					cursor.getString(cursor.getColumnIndex("NOMEPIANTA")), 
											    					cursor.getInt(cursor.getColumnIndex("QTA")), 
											    					cursor.getInt(cursor.getColumnIndex("VALORE")), 
											    					cursor.getLong(cursor.getColumnIndex("TEMPO_FIORITURA")), 
											    					cursor.getLong(cursor.getColumnIndex("DATA_SEMINA")), 
											    					cursor.getInt(cursor.getColumnIndex("TEMPO_MANCANTE")) 
											    			   );
							    			 sDanno = male.getText() + "\n" + sDanno;
						        			 OfflineMessage.AddOfflineMessage(
																				this
																			   , R.string.Lost_light
																			   , sDanno
																			   , ""
																			   , ""
																			   , 0
																			); 
						        			 if (male.getText().equals("")) {
						        				 male.setText(sDanno);						    	    	        	
						        			 }
						        			 else{
						        				 male.setText(male.getText()+"\n"+sDanno);
						        			 }
						        			 latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
			        						 longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));			        						 
			        						 idPiantagione = cursor.getInt(cursor.getColumnIndex("ID"));
			        						 btnGoto.setVisibility(View.VISIBLE);
			        						 btnGoto.setBackgroundResource(R.drawable.btn_piantagione);
			        						 btnGoto.setOnClickListener(new OnClickListener() {
			        								@Override
			        								public void onClick(View v) {    								
			        								
			        										Intent intent = new Intent(getApplicationContext(), Gestione_piantagioni.class);
			        										intent.putExtra("idPiantagione", idPiantagione);
			        										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        										getApplicationContext().startActivity(intent);
			        								}
			        							   });
							    		}
							    		else {
							    			finish();
							    		}
							    		cursor.close();
							    		dPIANTAGIONI.close();
						    		    break;				    				
				    		
				    		
					    		}
				    		}	    		    	   
			    		    	   
				    		
				    		if (destinatario.equals("SOLDI")){
				    			Random random_bene_male = new Random();
								random_bene_male.setSeed(System.currentTimeMillis());								
								int rand;
								// nextInt needs a positive bound, so the amount is drawn only when
								// a fifth of MainActivity.UtenteSoldi rounds above zero. Example:
								// 1000 gives a bound of 200 and a theft of 0..199; a bound of zero
								// means nothing is taken.
								if (Math.round(MainActivity.UtenteSoldi/5)>0){
									rand = random_bene_male.nextInt(Math.round(MainActivity.UtenteSoldi/5));
								}
								else {
									rand = 0;
								}
								
								String sDesc = getString(R.string.Amount_robbed) + " "+rand+"$";
								if (male.getText().equals("")){
									male.setText(sDesc);
								}
								else {
									male.setText(male.getText()+"\n"+sDesc);
								}
								// furto di denaro in una nazione casuale
								dNAZIONI.open();
								Cursor cursorNazioni = dNAZIONI.fetchRANDOMNazione();
								cursorNazioni.moveToNext();
								// The stolen amount is passed as a negative change with a
								// description naming the country. The two false flags go to
								// aggiornaSoldi as they are.
								MainActivity.aggiornaSoldi(
															rand*-1, 
															getApplicationContext().getString(R.string.Event_lose_money)+" "+getApplicationContext().getString(R.string.country)+":"+cursorNazioni.getString(cursorNazioni.getColumnIndex("NAZIONE")), 
															cursorNazioni.getString(cursorNazioni.getColumnIndex("COD_NAZIONE")), 
															false,
															false
														  );
								cursorNazioni.close();
								dNAZIONI.close();
							}
				    		
				    		if (destinatario.equals("PERCORSO")){
					    		dPERCORSI.open();
								Cursor cursorPercorsi = dPERCORSI.fetchRANDOMPercorsi(); //random percorso se vi sono percorsi
								if (cursorPercorsi.getCount()>0){
									cursorPercorsi.moveToNext();
									String sDesc;
									// A route whose risk is above 50 is intercepted and removed by
									// IntercettaPercorso. Otherwise its risk grows by 50. Example:
									// risk 30 becomes 80, and risk exactly 50 is raised to 100
									// rather than intercepted.
									if (cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("RISCHIO"))>50){
										//mi intercettano il percorso
										sDesc = IntercettaPercorso(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
									}
									else {
										// Every column is written back as read, except RISCHIO,
										// which is 50 higher.
										dPERCORSI.updatePercorso(
												cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID"))
												, cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDORIGINE"))
												, cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("IDDESTIN"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LAT"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("ORIGINE_LON"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LAT"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("DESTINAZIONE_LON"))
												, cursorPercorsi.getDouble(cursorPercorsi.getColumnIndex("DURATA"))
												, cursorPercorsi.getDouble(cursorPercorsi.getColumnIndex("COSTO"))
												, cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("VALORE"))
												, cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("RISCHIO"))+50
												, cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("DATA_INVIO"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO"))
												, cursorPercorsi.getLong(cursorPercorsi.getColumnIndex("QTA"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("COUNTRY_CODE_ORIGINE"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("COUNTRY_CODE_DESTIN"))
												, cursorPercorsi.getString(cursorPercorsi.getColumnIndex("TIPO_TRASPORTO"))
											);
										sDesc="\n"+getString(R.string.Delivery_from)+" "+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE"))+"("+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE"))+")\n"+
											   getString(R.string.to) + " "+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN"))+"("+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN"))+") \n"+
							            		   getString(R.string.Risk_increased_Now_its) + " " + String.valueOf(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("RISCHIO"))+50 )
							            		   ;
										OfflineMessage.AddOfflineMessage(
																			this
																		   , R.string.Risk_increased
																		   , sDesc
																		   , ""
																		   , ""
																		   , 0
																		);
									}
									if (male.getText().equals("")){
										male.setText(sDesc);
									}
									else {
										male.setText(male.getText()+"\n"+sDesc);
									}
								}
								else {
	    	                      finish();
	    	                    }
	    	                    
	    	                    cursorPercorsi.close();
								dPERCORSI.close();
							}

				    		if (destinatario.equals("RISCHIO")){
				    			String sDesc="";
				    			//aumento del rischio su percorsi, magazzini, laboratori o piantagioni
				    			Random  rand = new Random();
				    			rand.setSeed(System.currentTimeMillis());
				    			// nextInt(4) yields 0..3: routes, storehouses, labs, and plantations in
				    			// the default case.
				    			switch (rand.nextInt(4)) {
				    			
				    			   case 0:
				    				   //percorsi: oltre 100 il carico va perso
				    				   dPERCORSI.open();
					            	   cursor = dPERCORSI.fetchRANDOMPercorsi();
					    	           try
					    	           {
					    	        	   if (cursor.getCount()>0)
					    	        	   {
					    	        		   // Every row returned by the random query is
					    	        		   // processed, so if it returns several routes each
					    	        		   // one is raised or lost.
					    	        		   while(cursor.moveToNext())
					    	        		   {
					    	        			   // Example: risk 40 becomes 90, while risk 50 or more
					    	        			   // reaches 100 and the route is removed together with
					    	        			   // its polyline.
					    	        			   if (cursor.getInt(cursor.getColumnIndex("RISCHIO"))+50>=100)
					    	        			   {
					    	        				   sDesc=male.getText()+"\n"+getString(R.string.Delivery_from)+" "+
										                     cursor.getString(cursor.getColumnIndex("CITTAORIGINE"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONEORIGINE"))+")\n"+
										                     getString(R.string.to)+" "+cursor.getString(cursor.getColumnIndex("CITTADESTIN"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONEDESTIN"))+")";
					    	        				   OfflineMessage.AddOfflineMessage(
																			this
																		   , R.string.Lost_for_risk
																		   , sDesc
																		   , ""
																		   , ""
																		   , 0
																		);
					    	        				   if (male.getText().equals("")){
					    	        					   male.setText(sDesc);
					    	        				   }
					    	        				   else {
					    	        					   male.setText(male.getText()+"\n"+ sDesc);
					    	        				   }
					    	        				   MainActivity.removePolyline(cursor.getInt(cursor.getColumnIndex("ID")));
					    	        				   dPERCORSI.deletePercorsoByid(cursor.getInt(cursor.getColumnIndex("ID")));
					    	        				   MainActivity.removePolyline(cursor.getInt(cursor.getColumnIndex("ID")));
					    	        			   }
					    	        			   else {
					    	        				   sDesc=male.getText()+"\n"+getString(R.string.Delivery_from)+" "+cursor.getString(cursor.getColumnIndex("CITTAORIGINE"))+"("+cursor.getString(cursor.getColumnIndex("NAZIONEORIGINE"))+")\n"+
											                      getString(R.string.to)+" "+cursor.getString(cursor.getColumnIndex("CITTADESTIN"))+"("+cursor.getString(cursor.getColumnIndex("NAZIONEDESTIN"))+") \n"+
											            		  getString(R.string.Risk_increased_Now_its)+" "+String.valueOf(cursor.getInt(cursor.getColumnIndex("RISCHIO"))+50);
					    	        				   OfflineMessage.AddOfflineMessage(
																			this
																		   , R.string.Risk_increased
																		   , sDesc
																		   , ""
																		   , ""
																		   , 0
																		);
					    	        				   if (male.getText().equals("")) {
					    	        					   male.setText(sDesc);
					    	        				   }
					    	        				   else{
					    	        					   male.setText(male.getText()+"\n"+sDesc);
					    	        				   }
					    	        				   // Every column is written back as read, except
					    	        				   // RISCHIO, which is 50 higher.
					    	        				   dPERCORSI.updatePercorso(
					    	        						   cursor.getInt(cursor.getColumnIndex("ID")), 
					    	        						   cursor.getInt(cursor.getColumnIndex("IDORIGINE")), 
					    	        						   cursor.getInt(cursor.getColumnIndex("IDDESTIN")), 
					    	        						   cursor.getString(cursor.getColumnIndex("ORIGINE_LAT")),
					    	        						   cursor.getString(cursor.getColumnIndex("ORIGINE_LON")), 
					    	        						   cursor.getString(cursor.getColumnIndex("DESTINAZIONE_LAT")), 
					    	        						   cursor.getString(cursor.getColumnIndex("DESTINAZIONE_LON")), 
					    	        						   cursor.getDouble(cursor.getColumnIndex("DURATA")), 
					    	        						   cursor.getDouble(cursor.getColumnIndex("COSTO")), 
					    	        						   cursor.getLong(cursor.getColumnIndex("VALORE")), 
					    	        						   cursor.getInt(cursor.getColumnIndex("RISCHIO"))+50,
					    	        						   cursor.getLong(cursor.getColumnIndex("DATA_INVIO")), 
					    	        						   cursor.getString(cursor.getColumnIndex("TIPO")), 
					    	        						   cursor.getLong(cursor.getColumnIndex("QTA")), 
					    	        						   cursor.getString(cursor.getColumnIndex("CITTAORIGINE")),
					    	        						   cursor.getString(cursor.getColumnIndex("NAZIONEORIGINE")), 
					    	        						   cursor.getString(cursor.getColumnIndex("COUNTRY_CODE_ORIGINE")), 
					    	        						   cursor.getString(cursor.getColumnIndex("CITTADESTIN")), 
					    	        						   cursor.getString(cursor.getColumnIndex("NAZIONEDESTIN")), 
					    	        						   cursor.getString(cursor.getColumnIndex("COUNTRY_CODE_DESTIN")),
					    	        						   cursor.getString(cursor.getColumnIndex("TIPO_TRASPORTO")) 
					    	        						 );
					    	        			   }
					    	        		   }
					    	        	   }
					    	        	   else {
					    	        		   finish();
					    	        	   }
					    	           }
					    	           finally
					    	           {
					    	        	   cursor.close();
					    	           }
					    	           dPERCORSI.close();
									break;				    			   
				    			   
				    			   case 1:
				    				//magazzini: oltre 100 il magazzino va perso
			         	    	    dMAGAZZINI.open();
			         	    	    cursor.close();
			         	    	    cursor=dMAGAZZINI.fetchRANDOMMagazzino();
			         	    	    
			         	    	    try
			         	    	    {
				         	    	    if (cursor.getCount()>0)
				         	    	    {
					         	    	   while(cursor.moveToNext())
					         	    	   {
				            	    	    	// Example: a storehouse at risk 85 becomes 95, while
				            	    	    	// one at 90 or more is lost, its marker removed and
				            	    	    	// its row deleted by CODICE.
				            	    	    	if (cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10>=100)
				            	    	    	{
				            	    	    		sDesc=male.getText() +"\n"+ getString(R.string.Storehouse)+" "+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+
				            	    	    			  getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")"+
		            	    	    	                  " \n"+getString(R.string.Lost_for_risk)
		            	    	    	                  ;
		         	    	                            OfflineMessage.AddOfflineMessage(
																							this
																						   , R.string.Lost_for_risk
																						   , sDesc
																						   , ""
																						   , ""
																						   , 0
																						);
		    		            	    			   if (male.getText().equals("")) {
		         	    	                                 male.setText(sDesc);
			    		            	    			   }
	         	    	                                   else {
	         	    	                                	 male.setText(male.getText()+"\n"+sDesc);
	         	    	                                   }

		    			    	    	                    MainActivity.removeMarker("STOREHOUSE",cursor.getInt(cursor.getColumnIndex("ID")));
		    			    	    	                    dMAGAZZINI.deleteMagazzino(cursor.getString(cursor.getColumnIndex("CODICE")));
				         	    	        			     
		    	                                   }
				            	    	    		else {
				            	    	    			sDesc=male.getText() +"\n"+getString(R.string.Storehouse)+" "+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+
			            	    	    			          getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")\n"+
														      getString(R.string.Risk_increased_Now_its)+ " " + String.valueOf(cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10);
					            			    		       
					            			    		    OfflineMessage.AddOfflineMessage(
																				this
																			   , R.string.Risk_increased
																			   , sDesc 
																			   , ""
																			   , ""
																			   , 0
																			);
					            			    		    if (male.getText().equals("")) {
					         	    	                         male.setText(sDesc);
			    		            	    				}
			    	                                        else {
			    	                                	      male.setText(male.getText()+"\n"+sDesc);
			    	                                        }
					            			    			 // Every column is written back as read, except
					            			    			 // RISCHIO, which is 10 higher.
					            			    			 dMAGAZZINI.updateMagazzino(
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("CODICE")), 
	    		    			    	    	                            		cursor.getInt(cursor.getColumnIndex("QTA")), 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("QTA_MAX")), 
	    		    			    	    	                            		cursor.getInt(cursor.getColumnIndex("VALORE")), 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("STATO")), 
	    		    			    	    	                            		cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10, 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("LATITUDINE")), 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("LONGITUDINE")),
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("CITTA")), 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("NAZIONE")), 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("STEALTH")), 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("SAFE")), 
	    		    			    	    	                            		cursor.getString(cursor.getColumnIndex("ALARM"))
				        													   ); 
				            	    	    		
					            			    	latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
	    	    	                            	  	longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));			        						 
	    	    	                            	  	idMagazzino  = cursor.getInt(cursor.getColumnIndex("ID")); 
	    	    	                            	  	btnGoto.setVisibility(View.VISIBLE);
	    	    	                            	  	btnGoto.setBackgroundResource(R.drawable.btn_magazzino);
	    	    	                            	  	// The go-to button opens the storehouse screen for
	    	    	                            	  	// idMagazzino without finishing this screen.
	    	    	                            	  	btnGoto.setOnClickListener(new OnClickListener() {
	    	    	                            			@Override
	    	    	                            			public void onClick(View v) {
	    	    	                            			
	    	                                    	    					Intent intent = new Intent(getApplicationContext(), Gestione_magazzini.class);
	    	                                    	    					intent.putExtra("idMagazzino", idMagazzino);
	    	                                    	    					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	                                    	    					getApplicationContext().startActivity(intent);
	    	    	                            			}
	    	    	                            			
	    	    	                            		});
				            	    	    		}
					         	    	    	   }
				     	    	    		   }
				         	    	    	   else {
				 	            	    	    	finish();
				 	            	    	    }
			         	    	    }
			         	    	    finally
			         	    	    {
			         	    	    	cursor.close();
			         	    	    }
			         	    	    dMAGAZZINI.close();
			         	    	    
				    			   break;
					    		
				    			   case 2:
				    			//laboratori: oltre 100 il laboratorio va perso
				    			 dLAB.open();
				    			 cursor.close();
				    			 cursor = dLAB.fetchRANDOMLab();
				    			 try
				    			 {
				                    if (cursor.getCount()>0)
				                    {	            	    	    	        
				                      while(cursor.moveToNext())
				                      {
			            	    	    // Same 90-point limit as the storehouses: at 90 or more
			            	    	    // the lab's marker and row are removed, otherwise its risk
			            	    	    // grows by 10.
			            	    	    if (cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10>=100)
			                	    	{
			                	    		sDesc=male.getText() +"\n"+getString(R.string.Laboratory)+" "+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+
			                	    			  getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")"+"\n"+
			                	    			  getString(R.string.Lost_for_risk);
			                	    		
			                	    		OfflineMessage.AddOfflineMessage(
		        	    	    	                		  		this
		        	    	    		                		   , R.string.Lost_for_risk
		        	    	                                   	   , sDesc
		        	    	    		                		   , ""
		        	    	    		                		   , ""
		        	    	    	                               ,  0
		    			    	    	                    );
			                	    		if (male.getText().equals("")) {
	                	    	                male.setText(sDesc);
			    		           	    	}
		    	                        else {
		    	                	      male.setText(male.getText()+"\n"+sDesc);
		    	                        	}

	      							    	    MainActivity.removeMarker("LABORATORY",cursor.getInt(cursor.getColumnIndex("ID")));
	      							    	    dLAB.deleteLab(cursor.getString(cursor.getColumnIndex("CODICE")));			                	    		
			                	    	}
		        	            		else {
		        	            			sDesc=male.getText() +"\n"+getString(R.string.Laboratory)+" "+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+
	            	    			                  getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")\n"+
												      getString(R.string.Risk_increased_Now_its)+" " + String.valueOf(cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10);	            	    				                     
			        	            			OfflineMessage.AddOfflineMessage(
				                                   						this
				                                                      , R.string.Risk_increased
				                                                      , sDesc
				                                   					  , ""
				                                   					  , ""
				                                   					  ,  0
			                                							);
			        	            			if (male.getText().equals("")) {
		                                         male.setText(sDesc);
		    		            				}
			                                    else {
			                                	    male.setText(male.getText()+"\n"+sDesc);
			                                    }
	
			                                    // Every lab column is written back as read, except
			                                    // RISCHIO, which is 10 higher.
			                                    dLAB.updateLab(
			                                    				cursor.getString(cursor.getColumnIndex("CODICE")), //codice laboratorio
			                                    	            cursor.getString(cursor.getColumnIndex("LATITUDINE")), 
					      			                            cursor.getString(cursor.getColumnIndex("LONGITUDINE")), 
					      			                            cursor.getString(cursor.getColumnIndex("CITTA")), 
					      			                            cursor.getString(cursor.getColumnIndex("NAZIONE")), 
					      			                            cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), 
			                                    	            cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10, 
			                                    	            cursor.getInt(cursor.getColumnIndex("EQUIPMENTS")), 
			                                    	            cursor.getInt(cursor.getColumnIndex("GROWTH_BOOSTER")), 
			                                    	            cursor.getInt(cursor.getColumnIndex("ANIMAL_REPELLENT")), 
			                                    	            cursor.getInt(cursor.getColumnIndex("FUNGUS_CLEAR")), 
			                                    	            cursor.getInt(cursor.getColumnIndex("BUG_CLEAR")), 
			                                    	            cursor.getInt(cursor.getColumnIndex("ADDICTION_BOOSTER")), 
			                                    	            cursor.getInt(cursor.getColumnIndex("POLICE")), 
			                           						    cursor.getInt(cursor.getColumnIndex("JUDGE")), 
			                           						    cursor.getInt(cursor.getColumnIndex("DOCTOR")),
			                           						    cursor.getInt(cursor.getColumnIndex("POLITICIAN")),
			                           							cursor.getInt(cursor.getColumnIndex("DEVIL"))
			                                            	);
			        	            			latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
			        	            			longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));
			        	            			idLab = cursor.getInt(cursor.getColumnIndex("ID")); 
			                            		btnGoto.setVisibility(View.VISIBLE);
			                            		btnGoto.setBackgroundResource(R.drawable.btn_lab);
			                            		// The go-to button opens the lab screen for idLab
			                            		// without finishing this screen.
			                            		btnGoto.setOnClickListener(new OnClickListener() {
			                            				@Override
			                            				public void onClick(View v) {
			                                
			                            						Intent intent = new Intent(getApplicationContext(), Gestione_laboratori.class);
			                            						intent.putExtra("idLab", idLab);
			                            						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			                            						getApplicationContext().startActivity(intent);
			                            						
			                            				}
			                            				
			                            		});
			        	            		}		            	    	    	                    
		            	    	    	}
			                           	    	    	                    	    	                
			                        }
			                    	else {
			                    		finish();
			                    		}
	            	    	    }
	            	    	    finally
	            	    	    {
									cursor.close();
	            	    	    }
	            	    	    dLAB.close();
	            	    	    
				    			   break;
				    			   
				    			default:
				    				//piantagioni: oltre 100 la piantagione va persa
				    				dPIANTAGIONI.open();
				    				cursor.close();
				    				cursor = dPIANTAGIONI.fetchRANDOMPiantagione();
				    				try
				    				{
				    					if (cursor.getCount()>0)
				    					{
				    						while(cursor.moveToNext())
				    						{
				    							// Same 90-point limit for plantations: at 90 or more
				    							// the marker is removed and the row deleted by
				    							// CODICE, otherwise RISCHIO grows by 10.
				    							if (cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10>=100)
				    							{
				    								sDesc=male.getText() +"\n"+getString(R.string.Plantation)+" "+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+
				    									  getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")\n"+
				    									  getString(R.string.Lost_for_risk);
				    								OfflineMessage.AddOfflineMessage(
				    																this
				    															   , R.string.Lost_for_risk
				    															   , sDesc
				    															   , ""
				    															   , ""
				    															   , 0
				    															);
				    								if (male.getText().equals("")) {
				    									male.setText(sDesc);
				    								}
				    								else {
				    									male.setText(male.getText()+"\n"+sDesc);
				    								}
				    								MainActivity.removeMarker("PLANTATION",cursor.getInt(cursor.getColumnIndex("ID")));
				    								dPIANTAGIONI.deletePiantagione(cursor.getString(cursor.getColumnIndex("CODICE")));
				    							}
				    							else {
				    								sDesc=male.getText() +"\n"+getString(R.string.Plantation)+" "+cursor.getString(cursor.getColumnIndex("CODICE"))+"\n"+
				    									  getString(R.string.location)+": "+cursor.getString(cursor.getColumnIndex("CITTA"))+" ("+cursor.getString(cursor.getColumnIndex("NAZIONE"))+")\n"+
				    									  getString(R.string.Risk_increased_Now_its)+" " + String.valueOf(cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10);
				    								OfflineMessage.AddOfflineMessage(
				    																this
				    															   , R.string.Risk_increased
				    															   , sDesc
				    															   , ""
				    															   , ""
				    															   , 0
				    															);
				    								if (male.getText().equals("")) {
				    									male.setText(sDesc);
				    								}
				    								else {
				    									male.setText(male.getText()+"\n"+sDesc);
				    								}
				    								dPIANTAGIONI.updatePiantagione(
				    										cursor.getString(cursor.getColumnIndex("CODICE")), 
				    										cursor.getString(cursor.getColumnIndex("TIPO")), 
				    										cursor.getString(cursor.getColumnIndex("LATITUDINE")), 
				    										cursor.getString(cursor.getColumnIndex("LONGITUDINE")), 
				    										cursor.getString(cursor.getColumnIndex("CITTA")), 
				    										cursor.getString(cursor.getColumnIndex("NAZIONE")), 
				    										cursor.getString(cursor.getColumnIndex("COUNTRY_CODE")), 
				    										cursor.getString(cursor.getColumnIndex("STATO")), 
				    										cursor.getString(cursor.getColumnIndex("SERRA")), 
				    										cursor.getString(cursor.getColumnIndex("ACQUA")), 
				    										cursor.getString(cursor.getColumnIndex("LUCE")), 
				    										cursor.getInt(cursor.getColumnIndex("RISCHIO"))+10, 
				    										cursor.getString(cursor.getColumnIndex("NOMEPIANTA")), 
				    										cursor.getInt(cursor.getColumnIndex("QTA")), 
				    										cursor.getInt(cursor.getColumnIndex("VALORE")), 
				    										cursor.getLong(cursor.getColumnIndex("TEMPO_FIORITURA")), 
				    										cursor.getLong(cursor.getColumnIndex("DATA_SEMINA")), 
				    										cursor.getInt(cursor.getColumnIndex("TEMPO_MANCANTE")) 
				    										);
				    								latitudine = cursor.getString(cursor.getColumnIndex("LATITUDINE"));
				    								longitudine = cursor.getString(cursor.getColumnIndex("LONGITUDINE"));
				    								idPiantagione = cursor.getInt(cursor.getColumnIndex("ID"));
				    								btnGoto.setVisibility(View.VISIBLE);
				    								btnGoto.setBackgroundResource(R.drawable.btn_piantagione);
				    								// The go-to button opens the plantation screen for
				    								// idPiantagione without finishing this screen.
				    								btnGoto.setOnClickListener(new OnClickListener() {
				    										@Override
				    										public void onClick(View v) {
				    												Intent intent = new Intent(getApplicationContext(), Gestione_piantagioni.class);
				    												intent.putExtra("idPiantagione", idPiantagione);
				    												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    												getApplicationContext().startActivity(intent);
				    										}
				    								});
				    							}
				    						}
				    					}
				    					else {
				    						finish();
				    					}
				    				}
				    				finally
				    				{
				    					cursor.close();
				    				}
				    				dPIANTAGIONI.close();
				    				break;
			    			}
				    		}
				    		

				    		if (destinatario.equals("VENDITA")){
				    			//un ordine aperto va perso
				    			dORDINI.open();
				    			// One random open order is lost: its message is queued and shown,
				    			// its marker removed and the order deleted through
				    			// xUtil.deleteOrder with mode "D".
				    			Cursor cursorOrdini = dORDINI.fetchRANDOMOrdiniAperti();
				    			if (cursorOrdini.getCount()>0){
				    				cursorOrdini.moveToNext();
				    				String sDesc=male.getText()+"\n"+getString(R.string.Order_from)+": "+cursorOrdini.getString(cursorOrdini.getColumnIndex("CITTA"))+" ("+cursorOrdini.getString(cursorOrdini.getColumnIndex("NAZIONE"))+") \n"+
				    						getString(R.string.has_been_lost);
				    				OfflineMessage.AddOfflineMessage(
				    												this
				    											   , R.string.Lost_order
				    											   , sDesc
				    											   , ""
				    											   , ""
				    											   , 0
				    											);
				    				if (male.getText().equals("")) {
				    					male.setText(sDesc);
				    				}
				    				else {
				    					male.setText(male.getText()+"\n"+sDesc);
				    				}
				    				MainActivity.removeMarker("ORDER",cursorOrdini.getInt(cursorOrdini.getColumnIndex("ID")));
				    				xUtil.deleteOrder(context, cursorOrdini.getInt(cursorOrdini.getColumnIndex("ID")), "D");
				    			}
				    			else {
				    				// If there are no open orders, the screen is finished; the
				    				// cursor and helper are still closed after it.
				    				finish();
				    			}
				    			cursorOrdini.close();
				    			dORDINI.close();
			    			}
				    		
				    		if (destinatario.equals("GALERA")){
				    			//cauzione, vendita di una piantagione oppure galera
				    			Boolean bVaInGalera = false;
				    			Random rand = new Random();
				    			rand.setSeed(System.currentTimeMillis());
				    			// A coin flip decides first: zero sends the player straight to
				    			// jail. Otherwise bail is paid when UtenteSoldi is above 10000
				    			// (exactly 10000 is not enough), else a random plantation is sold.
				    			// Jail follows only when there is no plantation to sell.
				    			if (rand.nextInt(2)!=0){
				    				if (MainActivity.UtenteSoldi>10000) {
				    					//pago la cauzione
				    					dNAZIONI.open();
				    	                Cursor cursorNazioni = dNAZIONI.fetchRANDOMNazione();
				    	                cursorNazioni.moveToNext();
				    	                String sDesc=getApplicationContext().getString(R.string.Paid_bail_in_country)+" "+getString(R.string.country)+":"+
				    	                                cursorNazioni.getString(cursorNazioni.getColumnIndex("NAZIONE"))+"\n"+
				    	                                getString(R.string.You_have_lost)+"  " + xUtil.intToString(10000) +" $";
				    	                if (male.getText().equals("")) { 
				            				   male.setText(sDesc);
		    		            		}
		    		            		else {
		    		            			male.setText(male.getText()+"\n"+sDesc);
		    		            		}
	        	    						// The bail is passed to aggiornaSoldi as -10000, with
	        	    						// the full bad text as description and the code of a
	        	    						// random nation.
	        	    						MainActivity.aggiornaSoldi(
	        	    													-10000, 
	        	    													male.getText()+"", 
	        	    													cursorNazioni.getString(cursorNazioni.getColumnIndex("COD_NAZIONE")),
	        	    													false,
	        	    													false
	        	    												  );
				    	                cursorNazioni.close(); 
			    	                	dNAZIONI.close();
			    	                	
			    	                	OfflineMessage.AddOfflineMessage(
	        	    	                           		  this
	        	    	                        		, R.string.Lost_money
																	   , sDesc
																	   , ""
																	   , ""
																	   , 0
																	);
				    				}
				    				else {
				    					//vendo una piantagione per pagare la cauzione
				    					dPIANTAGIONI.open();
				    					Cursor cursorPiantagioni = dPIANTAGIONI.fetchRANDOMPiantagione();
				    					try
					                     {
						                     if (cursorPiantagioni.getCount()>0)
						                     {
						                    	cursorPiantagioni.moveToNext(); 
						                    	
						        			    String sDesc=getString(R.string.You_must_sell_a_plantation_to_pay_for_bail)+
						                             "\n"+getString(R.string.Plantation)+" "+cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CODICE"))+"\n"+
						                             getString(R.string.location)+": "+cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CITTA"))+" ("+cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("NAZIONE"))+")"+"\n"+
						                             getString(R.string.Sold_for_bail)
						                              ;
						        			    OfflineMessage.AddOfflineMessage(
																					this
																				   , R.string.Lost_plantation
																				   , sDesc
																				   , ""
																				   , ""
																				   , 0
																				);
							        			if (male.getText().equals("")) { 
							        				male.setText(sDesc);
							        			}
							        			else {
							        				male.setText(male.getText()+"\n"+sDesc);
							        			}
				        						MainActivity.removeMarker("PLANTATION",cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("ID")));
				        						// The plantation's marker is removed before its row
				        						// is deleted by CODICE; no money is credited here.
				        						dPIANTAGIONI.deletePiantagione(cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CODICE")));
				                             }
						                     else
						                     {
						                    	bVaInGalera=true;
						                     }
					                     }
					                     finally
					                     {
					                    	cursorPiantagioni.close();
					                     }
					                    	dPIANTAGIONI.close();
				    				}
				    			}
				    			else {
				    				bVaInGalera=true;
				    			}
				    			if (bVaInGalera) {
				    				//tempo di galera casuale
				    				rand.setSeed(System.currentTimeMillis());
				    				// nextInt(2) + 1 is 1 or 2, so the jail time passed on is
				    				// 20000 or 40000.
				    				long JailTime = (rand.nextInt(2)+1)*20000;
				    				            	    	   
				        			dUTENTI.open();
				        	    	cursor_utenti = dUTENTI.fetchAllUtenti();
				        	    	try
				        		    {
				        		    	if (cursor_utenti.getCount()>0)
				        		        {		        		    		
				        		    		cursor_utenti.moveToNext();
				        		    		// Every user column is written back as read, except
				        		    		// the jail-time argument, which receives JailTime.
				        		    		dUTENTI.updateUtente(
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("SOLDI")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("LIVELLO")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("VISIBILITA_LABORATORI")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("VISIBILITA_PIANTAGIONI")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("VISIBILITA_PERCORSI")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("VISIBILITA_ORDINI")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("VISIBILITA_RIVALI")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("VISIBILITA_MAGAZZINI")),
				        		    							   JailTime,
			                                                   cursor_utenti.getInt(cursor_utenti.getColumnIndex("FREQUENZA_EVENTI")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("FREQUENZA_ORDINI")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("TUTORIALFLAG")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("PREMIUM")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("LIVELLO_GIOCO")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
				        		    							   cursor_utenti.getInt(cursor_utenti.getColumnIndex("DEBT")),
				        		    							   cursor_utenti.getLong(cursor_utenti.getColumnIndex("DEBT_DATE")),
				        		    	                       cursor_utenti.getString(cursor_utenti.getColumnIndex("LANGUAGE"))
				        					    			);
				        		    		
				        		    		String sDesc=male.getText()+ "\n" + getString(R.string.You_have_been_jailed);
				        		    		OfflineMessage.AddOfflineMessage(
				                                   							this,
				                                                      R.string.You_have_been_jailed,
				                                                      sDesc,
				                                   					  "",
				                                   					  "",
				                                   					  0
				                                							);
						        			if (male.getText().equals("")) {
				                                male.setText(sDesc);
				        					}  
				                            else {
				                                male.setText(male.getText()+"\n"+sDesc);
				                            }
				                            
				        		    		// The Jailed screen is started through getContextMain,
				        		    		// which refers to the latest event screen.
				        		    		startActivity(new Intent(getContextMain(), Jailed.class));
				        		        }
				        		    }
				        		    finally
				    	    	    {
				        		    	cursor_utenti.close();
				    	    	    }
				    	    	    dUTENTI.close();
				                }
			                }
				    		
			    		  // Continue is wired once more after all damage, so the button only
			    		  // finishes the screen.
			    		  btnAccetta.setOnClickListener(new OnClickListener() {
		        			@Override
				        	public void onClick(View v) {
		        				finish();
		        				}		
		        			});
		    	    	 }
				 }
		     }
    	}
 	}
    
    //mostra il video dell'evento in base all'esito
    private void ShowMovie(String IDEvento, String Esito){
    	// ShowMovie releases the previous event clip and resolves a new one into id_res. It
    	// expects dEVENTI to be open already, since it queries without opening.
    	if (VV_evento!=null){
			VV_evento.stopPlayback();
			VV_evento.setVideoURI(null); 
			VV_evento=null;
		}
        System.gc();
        
        VV_evento = (VideoView) this.findViewById(R.id.VVEvent);
        VV_evento.setZOrderOnTop(true);
		
        Cursor cursor = dEVENTI.fetchEventiByFilter(IDEvento);
		String sVideoName="";
	     if (cursor.getCount()>0) {
	    	 //prova a vedere se trova il nome del video
	    	 try{
    		    cursor.moveToNext();
    		    // A read failure is swallowed and leaves the clip name empty, which resolves to id
    		    // 0 below.
    		    sVideoName = cursor.getString(cursor.getColumnIndex("NOMELAYOUT"));	            		    
	    	 } catch (Exception e) {
	    		
	    	 }
	     }
	     
	     //se non esiste il video generico uso quello dell'esito
	     id_res=  getResources().getIdentifier(sVideoName,"raw", "com.meltabex");
		 // The generic clip named by NOMELAYOUT is preferred. Only when it is missing is the
		 // outcome suffix added: "M" gives "_bad" and any other outcome "_good". Example: a
		 // missing "<name>" becomes "<name>_good" for outcome "B".
		 if (id_res==0){
			if (Esito.equals("M")){
			  sVideoName = cursor.getString(cursor.getColumnIndex("NOMELAYOUT"))+"_bad";
	        }
			else {
			  sVideoName = cursor.getString(cursor.getColumnIndex("NOMELAYOUT"))+"_good";
			}
		    id_res=  getResources().getIdentifier(sVideoName,"raw", "com.meltabex");
	     }
	     cursor.close();
		
    	VV_evento.setVideoURI(  Uri.parse("android.resource://"+getPackageName()+"/"+ id_res ));
   	    VV_evento.start();
   	    VV_evento.setOnTouchListener(new OnTouchListener() {
		   	  @Override
		   	  public boolean onTouch(View v, MotionEvent event) {
		   		VV_evento.start();
		   		  return false;
		   	  }
		     });
    }

    
    /**
     * Finds the route by id, builds the interception text, queues it as an offline message, then
     * removes the map polyline and deletes the row. The text is returned for the bad-result
     * display.
     */
    private String IntercettaPercorso(int idPercorso){
    	String sDesc="";
    	dPERCORSI.open();
		Cursor cursorPercorsi= dPERCORSI.fetchPercorsibyID(idPercorso);
		if (cursorPercorsi.getCount()>0)
		{
			cursorPercorsi.moveToNext();
			sDesc="\n"+getString(R.string.Delivery_intercepted)+"\n"+getString(R.string.Delivery_from)+" "+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTAORIGINE"))+" ("+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEORIGINE"))+")\n"+
	                   getString(R.string.to)+" "+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("CITTADESTIN"))+" ("+cursorPercorsi.getString(cursorPercorsi.getColumnIndex("NAZIONEDESTIN"))+")";
			OfflineMessage.AddOfflineMessage(
												this
											   , R.string.Delivery_intercepted
											   , sDesc
											   , ""
											   , ""
											   , 0
											);
			
			
			MainActivity.removePolyline(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
			dPERCORSI.deletePercorsoByid(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
			
		}
		else {
			// An unknown id finishes the screen and returns an empty description.
			finish();
		}
		cursorPercorsi.close();
		dPERCORSI.close();
		return sDesc;
    }
    
    
    
    private boolean appInstalled(String uri) {
    	PackageManager pm = getPackageManager();
    	boolean app_installed = false;
    	try {
    		// getPackageInfo throws NameNotFoundException for a package that is not installed. The
    		// flag is therefore set only when the call returns normally.
    		pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
    		app_installed = true;
    	}
    	catch (PackageManager.NameNotFoundException e) {
    		//app non installata
    	}
    	return app_installed;
    }
}
