/*
 * Entry screen that, on first launch, asks the launcher to add a home-screen shortcut and records
 * that in default shared preferences. It then either plays a bundled intro video or, with no
 * network, shows a screen whose button closes it. When the video ends, fails or is touched, the
 * same check runs: if the user table holds any row it opens Accesso, otherwise intro, and this
 * activity finishes. It registers with MainActivity on creation and removes that entry on back or
 * destroy.
 */
package com.meltabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Utente;
import com.meltabex.database.DatabaseHelper;
import com.meltabex.database.DatabaseManager;
import com.meltabex.util.MyApplication;

public class LoginActivity extends Activity {
	Button btnSignIn;
	Button btnSignUp;
	public Context context;
	SharedPreferences myappPreferences;
	int cur_view;
	LinearLayout play_intro_layout;
	private VideoView vv;
	// Variabile per indicare se l'applicazione è già stata inserita nel launcher o meno
	boolean isAppInstalled = false;
	/**
	 * Id returned by MainActivity.addActivity, handed back to removeActivity so that entry is the
	 * one dropped.
	 */
	int idActivity;

	boolean active = false;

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
    
	protected void onDestroy(){
			
		btnSignIn = null;
		btnSignUp = null;
		context = null;
		myappPreferences = null;
		
		// Any exception from clearing views, stopping playback or deregistering is swallowed so
		// that super.onDestroy still runs.
		try{
			
			if (play_intro_layout != null)
				play_intro_layout.removeAllViews();
			
			// vv is null when the offline layout was shown, so playback is only stopped when the
			// video was actually set up.
			if(vv!=null){
				vv.stopPlayback();
				vv.setVideoURI(null);
				vv=null;
			}
		
			MainActivity.removeActivity("LoginActivity",idActivity);							
				
		}catch(Exception ex){}
		
		super.onDestroy();
		System.gc();
	};
		
	@Override
	public void onBackPressed() {
		MainActivity.removeActivity("LoginActivity",idActivity);
		finish();
	}
	
	 @Override
		protected void onResume() {
			super.onResume();
			MyApplication.activityResumed();
			// Restarts the intro clip on return to the foreground; on the offline path vv stays
			// null and nothing happens.
			if(vv!=null)
				vv.start();
		}

		@Override
		protected void onPause() {
			super.onPause();
			MyApplication.activityPaused();
		}
		
		/**
		 * True when the active network is connected or still connecting; getActiveNetworkInfo
		 * returns null when there is no default network, which counts as offline.
		 */
		public boolean isOnline() {
		    ConnectivityManager cm =
		        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		        return true;
		    }
		    return false;
		}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes first so the id exists before any path can call removeActivity.
		idActivity=MainActivity.addActivity("LoginActivity");
	
		// Si ottiene l'oggetto Preferences che serve per memorizzare le impostazioni 
		myappPreferences = PreferenceManager.getDefaultSharedPreferences(this);
					
		// Si controlla se l'applicazione è già stata installata o meno sul dispositivo
		isAppInstalled = myappPreferences.getBoolean("isAppInstalled", false);
			
		System.gc();
			
		// Se l'applicazione non è già stata installata sul dispositivo
		if (!isAppInstalled) {
			// Si crea un intent, il parametro passato è un oggetto context, nel nostro caso è l'activity 
			// alla quale l'applicazione deve ritornare una volta eseguita
			Intent shortcutIntent = new Intent(getApplicationContext(),LoginActivity.class);
			// il parametro ACTION_MAIN dice all'app di funzionare come launcher
		 	shortcutIntent.setAction(Intent.ACTION_MAIN);
		 						
		 	// Broadcast to the launcher carrying the shortcut's target intent, label, icon and a
		 	// flag asking for no duplicate.
		 	Intent addIntent = new Intent();
		 	addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		 	// Viene passato il nome che ha un'applicazione
		 	addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,"MeltaBex");
			// false = non crea il duplicato affinchè non ci siano applicazioni uguali
			addIntent.putExtra("duplicate", false);
			// Icona del collegamento
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(getApplicationContext(),R.drawable.launcher));
			addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			
			getApplicationContext().sendBroadcast(addIntent);
								
			// The flag is written only after the broadcast is sent, and commit writes it
			// synchronously, so later launches skip this block.
			SharedPreferences.Editor editor = myappPreferences.edit();
			editor.putBoolean("isAppInstalled", true);
			editor.commit();
		}
			
		
		// Set before any listener can fire, because bExistsSavedGame builds its DatabaseHelper
		// from this field.
		context = this;
					
		// The network check picks the layout: only the online branch creates vv and
		// play_intro_layout, which other methods test for null.
		if(isOnline()){
			cur_view = R.id.videoView;
			setContentView(R.layout.play_intro);
			play_intro_layout=(LinearLayout)findViewById(R.id.play_intro_layout);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			vv=(VideoView)findViewById(R.id.videoView);

			// Puts the video surface above the window so it is not hidden behind other views.
			vv.setZOrderOnTop(true);			 
			vv.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.intro_clip));
			vv.start();

			// A playback error is handled like completion, routing onward and finishing; returning
			// true marks the error as handled.
			vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer videostream, int what, int extra) {
					vv.destroyDrawingCache();
					Intent intent_intro;
					if(bExistsSavedGame())
						intent_intro = new Intent(getApplicationContext(),Accesso.class);
					else
						intent_intro = new Intent(getApplicationContext(),intro.class);
					startActivity(intent_intro);
					finish();

					return true;
				}
			});

			// Touching the video skips it; returning false leaves the touch event unconsumed.
			vv.setOnTouchListener(new View.OnTouchListener() {  

				public boolean onTouch(View v, MotionEvent event) {  
					vv.destroyDrawingCache();
					Intent intent_intro;
					if(bExistsSavedGame())
						intent_intro = new Intent(getApplicationContext(),Accesso.class);
					else
						intent_intro = new Intent(getApplicationContext(),intro.class);
					startActivity(intent_intro);
					finish();

					return false;
				}  
			});  

			vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {         
				@Override
				public void onCompletion(MediaPlayer mp) {
					vv.destroyDrawingCache();
					Intent intent_intro;
					if(bExistsSavedGame())
						intent_intro = new Intent(getApplicationContext(),Accesso.class);
					else
						intent_intro = new Intent(getApplicationContext(),intro.class);
					startActivity(intent_intro);
					finish();  
				} 
			});
		}else{
			setContentView(R.layout.missing_connection);
			final Button esci= (Button)findViewById(R.id.esci);
			 esci.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v){
				 finish();
			 }
			 });
		}
	}
	/**
	 * Only reached when the activity handles configuration changes itself; it flips the intro
	 * layout between vertical and horizontal to match orientation and does nothing on the offline
	 * layout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT && play_intro_layout!=null)
       	 play_intro_layout.setOrientation(LinearLayout.VERTICAL);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && play_intro_layout!=null)
        	play_intro_layout.setOrientation(LinearLayout.HORIZONTAL);
  
 }
	
	/**
	 * Returns true when the user table has at least one row. It first creates the DatabaseManager
	 * singleton from context if none exists, then opens D_Utente, counts the rows from
	 * fetchAllUtenti and closes the cursor in finally even if counting throws.
	 */
	private boolean bExistsSavedGame()
	{
		if (DatabaseManager.getInstance() == null) {
			DatabaseManager.initializeInstance(new DatabaseHelper(context));
		}
		
		D_Utente dUTENTI = new D_Utente(this);
		Boolean bRet;
		
		dUTENTI.open();
		Cursor cursor = dUTENTI.fetchAllUtenti();
		try {
			if (cursor.getCount() > 0 ) // utente 
				bRet=true;
			else
				 bRet=false;
			
		} finally {
			cursor.close();
		}

		dUTENTI.close();
		
		return bRet;
  
	}

}
