package com.meltabex;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.util.MyApplication;

/**
 * The about screen opened from Accesso: a short text about the game, closed with Back.
 * The screens tips, serviceunavailable, intro, Pay_Debt and Rival_Lost_Win
 * extend it with their own layout.
 */
public class About extends Activity {
	int idActivity=0;
	int layout=R.layout.about;

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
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
	public void onBackPressed() {
		MainActivity.removeActivity(getClass().getSimpleName(),idActivity);
		finish();
	}

	@Override
	protected void onDestroy() {
		MainActivity.removeActivity(getClass().getSimpleName(),idActivity);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		idActivity=MainActivity.addActivity(getClass().getSimpleName());
		setContentView(layout);
	}
}
