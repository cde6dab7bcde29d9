/*
 * Shows a jail screen that plays a clip while counting down a wait time stored in the first user
 * row. When the row is updated, it shows a release clip and a Continue button. onCreate reads
 * JAIL_TIME into MillisToWait and MainActivity.UtenteJailTime, wires the views and starts a
 * one-second CountDownTimer. Each tick redraws four digit images for minutes and seconds and
 * writes the remaining milliseconds back through updateUtente, so a later launch resumes from the
 * last saved value. onFinish swaps the clip, hides the digits and zeroes the jail time in memory
 * and in the database. onDestroy cancels the timer before dropping the views it uses.
 */
package com.meltabex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;

import java.util.Locale;

public class Jailed extends Activity {
	
	/**
	 * Confirmation dialog built on each back press, kept in a field so its button listeners can
	 * dismiss it.
	 */
	Dialog dialog;
	public Context context;
	LinearLayout jailed_layout;
	
	/**
	 * Opened and closed around each read or write rather than held open for the activity's life.
	 */
	private D_Utente dUTENTI;
	
	/**
	 * Shared by the tick and finish callbacks; each reassigns it after opening the database.
	 */
	private Cursor cursor;
	
	ImageView countdown0;
	ImageView countdown1;
	ImageView countdown2;
	ImageView countdown3;
	ImageView countdownsep;
	TextView txtjailed;
	private VideoView vv;
	Button bContinue;
	
	/**
	 * True between onStart and onStop.
	 */
	boolean active=false;
	
	/**
	 * Duration for the timer in milliseconds; stays 0 when no user row exists.
	 */
	private long MillisToWait = 0;
	private CountDownTimer timer;

	/**
	 * Id returned by MainActivity.addActivity and handed back to removeActivity in onDestroy.
	 */
	int idActivity = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		idActivity = MainActivity.addActivity("Jailed");
		
		context=this;
		
		
		//DATABASE
		dUTENTI = new D_Utente(this);
		dUTENTI.open();
		Cursor cursor_utenti;
		cursor_utenti = dUTENTI.fetchAllUtenti();
		// Only the first row is read; with no rows the timer starts with 0 and finishes at once.
		if (cursor_utenti .getCount() > 0) {
			cursor_utenti.moveToNext();
			
			// Mirrors the loaded value into MainActivity.UtenteJailTime so other screens see the
			// same remaining time.
			MillisToWait = cursor_utenti.getLong(cursor_utenti.getColumnIndex("JAIL_TIME"));
			MainActivity.UtenteJailTime = MillisToWait;
			
		}
		cursor_utenti.close();
		dUTENTI.close();
		
		
		setContentView(R.layout.jailed);
		
		jailed_layout = (LinearLayout) findViewById(R.id.jailed_layout);
		
		//COUNTER JAILED IMAGES
		countdown0 = (ImageView) findViewById(R.id.img_countdown0);
		countdown1 = (ImageView) findViewById(R.id.img_countdown1);
		countdown2 = (ImageView) findViewById(R.id.img_countdown2);
		countdown3 = (ImageView) findViewById(R.id.img_countdown3);
		
		countdownsep = (ImageView) findViewById(R.id.img_countdown_sep);
		
		txtjailed = (TextView) findViewById(R.id.txt_jailed);
		
		//VIDEO_INTRO
		vv = (VideoView) findViewById(R.id.vv);
		// Draws the video surface above the rest of the window.
		vv.setZOrderOnTop(true);
		vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.jailed_clip));
		vv.start();
		// Touching the video restarts playback after the clip ends; returning false lets the touch
		// continue to other handlers.
		vv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View view, final MotionEvent event) {
				vv.start();
				return false;
			}
		});
		
		bContinue = (Button) findViewById(R.id.buttonContinue);
		// Closes this screen and, when Eventi reports it is running, that activity too.
		bContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
				
				if (Eventi.bIsRunning) {
					((Eventi) Eventi.getContextMain()).finish();
				}
				
			}
		});
		
		// Ticks every 1000 ms starting from MillisToWait, so a resumed jail counts down only the
		// time left.
		timer = new CountDownTimer(MillisToWait, 1000){
			public void onTick(final long lastknowtimer) {
				try{
					// Example: 754321 ms gives 754 s, and 754 % 60 = 34, so "34"; 754321 / 60000 =
					// 12, and 12 % 60 = 12, so "12". Digits from 3 down to 0 show 4, 3, 2, 1. The
					// % 60 on minutes drops whole hours.
					String seconds = String.format(Locale.getDefault(), "%02d", (lastknowtimer/1000)%60);
					String minutes = String.format(Locale.getDefault(), "%02d", (lastknowtimer/60000)%60);
					// Resolves the drawable named countdown plus one digit in package com.meltabex
					// by name at run time.
					countdown3.setImageResource(context.getResources().getIdentifier("countdown"+Integer.parseInt(seconds.substring(1, 2)), "drawable", "com.meltabex"));
					countdown2.setImageResource(context.getResources().getIdentifier("countdown"+Integer.parseInt(seconds.substring(0, 1)), "drawable", "com.meltabex"));
					countdown1.setImageResource(context.getResources().getIdentifier("countdown"+Integer.parseInt(minutes.substring(1, 2)), "drawable", "com.meltabex"));
					countdown0.setImageResource(context.getResources().getIdentifier("countdown"+Integer.parseInt(minutes.substring(0, 1)), "drawable", "com.meltabex"));
					
					// Keeps Continue hidden for as long as ticks arrive.
					bContinue.setVisibility((View.GONE));
					
					// Saves the remaining time on every tick, so leaving the screen loses at most
					// about one second.
					dUTENTI.open();
					cursor = dUTENTI.fetchAllUtenti();
	                if (cursor.getCount() > 0) {
	                	cursor.moveToNext();
	                	MainActivity.UtenteJailTime=lastknowtimer;
	                // Passes every other column back as read and puts the ninth argument, the jail
	                // time, at the current remaining value. The argument order must match
	                // updateUtente.
	                dUTENTI.updateUtente(
	                			cursor.getInt(cursor.getColumnIndex("SOLDI")),
	                			cursor.getInt(cursor.getColumnIndex("LIVELLO")),
	                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
	                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
	                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
	                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
	                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
	                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
	                			lastknowtimer,	
	                			
	                			cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
	                			cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
	                			cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
	                			cursor.getInt(cursor.getColumnIndex("PREMIUM")),
	                			cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
	                			cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
	                			cursor.getInt(cursor.getColumnIndex("DEBT")),
	            				cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
	            				cursor.getString(cursor.getColumnIndex("LANGUAGE")));
	                }
	                cursor.close();
	                // Waits 300 ms on the thread running the tick before closing the database.
	                try {Thread.sleep(300);} catch (InterruptedException e) {e.printStackTrace();}
	                dUTENTI.close();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFinish() {
				if (vv!=null) {
					vv.stopPlayback();
					vv.setVideoURI(null);
				}
				
				// Switches to the release clip and registers the same restart-on-touch listener
				// for it.
				vv.setVideoURI(Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.released_clip));
				vv.start();
				vv.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(final View view, final MotionEvent event) {
						vv.start();
						return false;
					}
				});
				bContinue.setVisibility((View.VISIBLE));
				
				
				// Hides all four digits and the separator once the wait is over.
				countdown3.setVisibility((View.GONE));
				countdown2.setVisibility((View.GONE));
				countdown1.setVisibility((View.GONE));
				countdown0.setVisibility((View.GONE));
				countdownsep.setVisibility((View.GONE));
				
				txtjailed.setText(R.string.Finally_released);
				
				// Clears the in-memory mirror so other screens see no remaining jail time.
				MainActivity.UtenteJailTime=0;
				
				dUTENTI.open();
				// A tick that threw before its close leaves its cursor open, so it is closed here
				// before the field is reused.
				if (cursor!=null && !cursor.isClosed()) cursor.close();
                cursor = dUTENTI.fetchAllUtenti();
                if (cursor.getCount() > 0) {
                	cursor.moveToNext();
                	// Same row update as a tick, but with jail time 0L, so the next launch reads 0
                	// and finishes at once.
                	dUTENTI.updateUtente(
                			cursor.getInt(cursor.getColumnIndex("SOLDI")),
                			cursor.getInt(cursor.getColumnIndex("LIVELLO")),
                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
                			cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
                			0L,	
                			
                			cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
                			cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
                			cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
                			cursor.getInt(cursor.getColumnIndex("PREMIUM")),
                			cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
                			cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
                			cursor.getInt(cursor.getColumnIndex("DEBT")),
	            				cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
	            				cursor.getString(cursor.getColumnIndex("LANGUAGE")));
                }
                cursor.close();
                dUTENTI.close();

			}
		};
		timer.start();
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour with a yes/no dialog asking whether to close the
		// game.
		dialog = new Dialog(this,R.style.TransparentProgressDialog);
		dialog.setContentView(R.layout.wwdialog_yes_no);
		dialog.setTitle(R.string.Warning);

		TextView text = (TextView) dialog.findViewById(R.id.wwdialog_title);
		text.setText(R.string.Want_close_meltabex);

		TextView textt = (TextView) dialog.findViewById(R.id.wwdialog_text);
		textt.setText(getString(R.string.Game_will_be_saved));

		Button dialogButtonOK = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
		dialogButtonOK.setText(R.string.Accept);
		dialogButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
				// Accept finishes this screen and MainActivity; any exception from the cast or the
				// finish call is ignored.
				finish();
				try{ ((MainActivity) MainActivity.getContextMain()).finish(); } catch(Exception e) {}
			}
		});

		Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button);
		dialogButtonNO.setText(R.string.Deny);
		dialogButtonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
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
		
		context=null;
		// Cancelling first stops later ticks from reaching the views and database handle that are
		// nulled below.
		if (timer != null) timer.cancel();

		if (jailed_layout != null){
			jailed_layout.removeAllViews();
		}
		

		dUTENTI=null;
		bContinue=null;
		dialog=null;
		cursor=null;
		countdown0=null;
		countdown1=null;
		countdown2=null;
		countdown3=null;
		countdownsep=null;
		// Stops playback and clears the URI before dropping the reference.
		if (vv!=null) {
			vv.stopPlayback();
			vv.setVideoURI(null);
			vv=null;
		}
		
		MainActivity.removeActivity("Jailed", idActivity);
		
		super.onDestroy();
		System.gc();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MyApplication.activityPaused();
	    
	 }
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Restarts the clip on return, since playback may have stopped while paused.
	    if (vv!=null) vv.start();
	    MyApplication.activityResumed();

	 }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Portrait stacks the layout vertically and landscape lays it out horizontally; other
	    // orientations leave it unchanged.
	    if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	if (jailed_layout !=null) jailed_layout.setOrientation(LinearLayout.VERTICAL);
	    }
	    if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	    	if (jailed_layout !=null) jailed_layout.setOrientation(LinearLayout.HORIZONTAL);
	    }
	} 
	
	
	
}
