/*
 * Holds process-wide static state: the application context, a visibility flag and the music flag
 * attiva. onCreate sets up the DatabaseManager singleton with a DatabaseHelper. activityResumed
 * and activityPaused open or close the database through that manager and mute or unmute
 * MainActivity.radioPlayer. Muting sets the volume to 0 rather than stopping the stream.
 */
package com.meltabex.util;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.meltabex.MainActivity;
import com.meltabex.database.DatabaseHelper;
import com.meltabex.database.DatabaseManager;

public class MyApplication extends Application {

	private static Context context;
	private static boolean activityVisible;
	private static boolean attiva=true;
	static MediaPlayer mp,change;
	double longitudine;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Stored before the DatabaseHelper is built, which receives this context.
		MyApplication.context = getApplicationContext();

		// initialize the singleton
		DatabaseManager.initializeInstance(new DatabaseHelper(context));
		
		System.gc();
	}

	public static boolean getstasuonando(){
		return attiva;
	}
	
	/**
	 * The flag changes even when nothing is playing, so a later activityResumed keeps the player
	 * muted.
	 */
	public static void disattivamusica(){
		attiva=false;
		
		if(MainActivity.radioPlayer != null){
			if(MainActivity.radioPlayer.isPlaying()){
				MainActivity.radioPlayer.setVolume(0.0f, 0.0f);
			}
		}
	}	
	
	public static void attivamusica(){
	    attiva=true;
		   
		if(MainActivity.radioPlayer != null){
			if(MainActivity.radioPlayer.isPlaying()){
				MainActivity.radioPlayer.setVolume(1.0f, 1.0f);
			}
		}
	}
	
	public static boolean isActivityVisible() {
		return activityVisible;
	}

	/**
	 * Volume comes back only when attiva is true; activityPaused mutes whatever the flag says.
	 */
	public static void activityResumed() {
		activityVisible = true;
		DatabaseManager.getInstance().openDatabase();
		if(MainActivity.radioPlayer != null){
			if(attiva){
				MainActivity.radioPlayer.setVolume(1.0f, 1.0f);
			}
		}
	}

	public static void activityPaused() {
		activityVisible = false;
		// Only this path checks that the singleton exists before using it.
		if(DatabaseManager.getInstance() != null){
			DatabaseManager.getInstance().closeDatabase();
		}
		if(MainActivity.radioPlayer != null){
			MainActivity.radioPlayer.setVolume(0.0f, 0.0f);
		}
	}

}
