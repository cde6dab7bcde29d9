package com.meltabex;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.util.MyApplication;

/**
 * Shown when building fails: the service is not available now. Back closes it.
 */
public class serviceunavailable extends Activity {
	int idActivity=0;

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
		MainActivity.removeActivity("serviceunavailable",idActivity);
		finish();
	}

	@Override
	protected void onDestroy() {
		MainActivity.removeActivity("serviceunavailable",idActivity);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		idActivity=MainActivity.addActivity("serviceunavailable");
		setContentView(R.layout.serviceunavailable);
	}
}
