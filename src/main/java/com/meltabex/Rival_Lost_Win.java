package com.meltabex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.util.MyApplication;

/**
 * Outcome of a thief or ninja sent against a rival (Gestione_rivali): extras "Type" (THIEF or
 * NINJA) and "Win". Closed with its button or Back.
 */
public class Rival_Lost_Win extends Activity {
	int idActivity=0;
	TextView sText1;
	Button buttonContinue;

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
		MainActivity.removeActivity("Rival_Lost_Win",idActivity);
		finish();
	}

	@Override
	protected void onDestroy() {
		sText1=null;
		buttonContinue=null;
		MainActivity.removeActivity("Rival_Lost_Win",idActivity);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		idActivity=MainActivity.addActivity("Rival_Lost_Win");
		setContentView(R.layout.rival_lost_win);
		sText1=(TextView)findViewById(R.id.sText1);
		buttonContinue=(Button)findViewById(R.id.buttonContinue);

		boolean bWin=getIntent().getBooleanExtra("Win", false);
		if("THIEF".equals(getIntent().getStringExtra("Type")))
			sText1.setText(bWin ? R.string.Sent_a_thief_WIN : R.string.Sent_a_thief_LOST);
		else
			sText1.setText(bWin ? R.string.Sent_a_ninja_WIN : R.string.Sent_a_ninja_LOST);

		buttonContinue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.removeActivity("Rival_Lost_Win",idActivity);
				finish();
			}
		});
	}
}
