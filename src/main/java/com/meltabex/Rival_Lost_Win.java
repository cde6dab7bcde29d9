package com.meltabex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Outcome of a thief or ninja sent against a rival (Gestione_rivali): extras "Type" (THIEF or
 * NINJA) and "Win". Closed with its button or Back.
 */
public class Rival_Lost_Win extends About {
	{
		layout=R.layout.rival_lost_win;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView sText1=(TextView)findViewById(R.id.sText1);

		boolean bWin=getIntent().getBooleanExtra("Win", false);
		if("THIEF".equals(getIntent().getStringExtra("Type")))
			sText1.setText(bWin ? R.string.Sent_a_thief_WIN : R.string.Sent_a_thief_LOST);
		else
			sText1.setText(bWin ? R.string.Sent_a_ninja_WIN : R.string.Sent_a_ninja_LOST);

		findViewById(R.id.buttonContinue).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
