/*
 * Shows, for six continents, money raised against each goal from the statistics table, with a
 * progress bar each, plus the remaining debt and a pay button when MainActivity.UtenteDebito is
 * positive. All work happens in onCreate: views are bound, the debt row is shown or hidden, then
 * every statistics row is read once and routed by its CONTINENTE code to the matching value label,
 * goal label and bar. The help button opens help with the "continents" key; the pay button opens
 * Pay_Debt and closes this screen. The activity registers with MainActivity on creation and
 * removes that entry on back or destroy.
 */
package com.meltabex;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Statistiche;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.Util;

public class Obbiettivo_continenti extends Activity{

	/**
	 * Scratch values reused for each row: the goal as an int and the percentage of it reached.
	 */
	int obbiettivo,percentuale;
	int cur_view;
	TextView nordamerica,sudamerica,europa,africa,oceania,asia;
	TextView txtnordamerica,txtsudamerica,txteuropa,txtafrica,txtoceania,txtasia,lbStillPay,txtPayDebt;
	ProgressBar progNA,progSA,progEU,progAF,progAS,progOC;
	Cursor cursor;
	Button btnHelp,btnPayDebt;
	private D_Statistiche dSTATISTICHE;
	Util xUtil;
	LinearLayout  continents_layout;
	boolean active=false;
	/**
	 * Id from MainActivity.addActivity, handed back to removeActivity.
	 */
	int idActivity =0;
	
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
		MainActivity.removeActivity("Obbiettivo_continenti",idActivity);
		finish();
	}
	
	@Override
	protected void onDestroy(){
		// Drops view and helper references, empties the root layout and removes the MainActivity
		// registration before the superclass teardown.
		btnHelp=null;
		cursor=null;
		dSTATISTICHE=null;
		nordamerica=null;
		sudamerica=null;
		europa=null;
		africa=null;
		oceania=null;
		asia=null;
		txtnordamerica=null;
		txtsudamerica=null;
		txteuropa=null;
		txtafrica=null;
		txtoceania=null;
		txtasia=null;
		btnPayDebt=null;
		txtPayDebt=null;
		lbStillPay=null;
		progNA=null;
		progSA=null;
		progAS=null;
		progAF=null;
		progEU=null;
		progOC=null;
		if(continents_layout!=null)
			continents_layout.removeAllViews();
		xUtil=null;
		MainActivity.removeActivity("Obbiettivo_continenti",idActivity);
		super.onDestroy();
		System.gc();
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		xUtil = new Util();
		idActivity =MainActivity.addActivity("Obbiettivo_continenti");
		dSTATISTICHE = new D_Statistiche(this);
		cur_view = R.layout.continents;
		setContentView(R.layout.continents);
		btnHelp=(Button)findViewById(R.id.buttonhelp);
		btnHelp.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Passes "continents" under the "HELP" key; this screen is not finished, so going
				// back returns here.
				Intent intent_help = new Intent(getApplicationContext(),help.class);
				intent_help.putExtra("HELP", "continents");
				startActivity(intent_help);
			}
		
		});
		continents_layout=(LinearLayout)findViewById(R.id.continents_layout);
		nordamerica=(TextView)findViewById(R.id.textViewValueAmerica);
		sudamerica=(TextView)findViewById(R.id.textViewValueSouthAmerica);
		europa=(TextView)findViewById(R.id.textViewValueEurope);
		africa=(TextView)findViewById(R.id.textViewValueAfrica);
		oceania=(TextView)findViewById(R.id.textViewValueOceania);
		asia=(TextView)findViewById(R.id.textViewValueAsia);
		
		btnPayDebt=(Button)findViewById(R.id.buttonPayDebt);
		txtPayDebt=(TextView)findViewById(R.id.txtDebt);
		lbStillPay=(TextView)findViewById(R.id.lbStillPay);

		// A positive debt is shown through Util.intToString with a dollar sign; zero or negative
		// hides button, amount and label with GONE so they take no space.
		if(MainActivity.UtenteDebito>0){
			txtPayDebt.setText(xUtil.intToString(MainActivity.UtenteDebito)+" $");		
		}else{
			btnPayDebt.setVisibility(View.GONE);
			txtPayDebt.setVisibility(View.GONE);
			lbStillPay.setVisibility(View.GONE);
		}
		
		txtnordamerica=(TextView)findViewById(R.id.textViewAmerica);
		txtsudamerica=(TextView)findViewById(R.id.textViewSouthAmerica);
		txteuropa=(TextView)findViewById(R.id.textViewEurope);
		txtafrica=(TextView)findViewById(R.id.textViewAfrica);
		txtoceania=(TextView)findViewById(R.id.textViewOceania);
		txtasia=(TextView)findViewById(R.id.textViewAsia);
		
		progNA=(ProgressBar)findViewById(R.id.progressBarAmerica);
		progSA=(ProgressBar)findViewById(R.id.progressBarSouthAmerica);
		progAS=(ProgressBar)findViewById(R.id.progressBarAsia);
		progAF=(ProgressBar)findViewById(R.id.progressBarAfrica);
		progEU=(ProgressBar)findViewById(R.id.progressBarEurope);
		progOC=(ProgressBar)findViewById(R.id.progressBarOceania);
		
		btnPayDebt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Paying replaces this screen: finish() removes it, so the statistics are read
				// again from the table when it is next created.
				Intent intent = new Intent(Obbiettivo_continenti.this, Pay_Debt.class);
				startActivity(intent);
				finish();
			}
		});
	    
		
		
		// The store must be opened before fetching and is closed only after the cursor, which the
		// finally block closes even if a row throws.
		dSTATISTICHE.open();
		cursor = dSTATISTICHE.fetchAllStatistiche();
		
		try {
			if (cursor.getCount() > 0) { 
				while(cursor.moveToNext()){
		        	
		        	// SOLDI and OBBIETTIVO are read as doubles and truncated toward zero to ints;
		        	// a zero goal becomes 1 so the division below cannot throw.
		        	obbiettivo=(int)cursor.getDouble(cursor.getColumnIndex("OBBIETTIVO"));
		        	if(obbiettivo==0)
		        		obbiettivo=1;
		        	// The cast binds to SOLDI alone, so money is truncated, multiplied by 100 and
		        	// divided as ints: SOLDI 2500.7 with goal 10000 gives 2500*100/10000 = 25, and
		        	// SOLDI 300 with a zero goal turned into 1 gives 30000. The int product wraps
		        	// once SOLDI passes 21,474,836.
		        	percentuale=(int)cursor.getDouble(cursor.getColumnIndex("SOLDI"))*100/obbiettivo;
		        	
		        	// Each row is tested against all six codes with separate ifs, and a code
		        	// matching none is skipped. If two rows share a code, the later row's value
		        	// and bar win and the goal is appended to the label once per row.
		        	if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("NA")){
		        		
		        		nordamerica.setText(xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("SOLDI")))+" $");
		        		// Appends the goal to the label's layout text: a label reading T with goal
		        		// 5000 becomes "T 5000 $"; views are fresh in each onCreate, so this
		        		// happens once per matching row.
		        		txtnordamerica.setText(txtnordamerica.getText().toString()+" "+xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("OBBIETTIVO")))+" $");
		        		// A bar is made visible only for a continent that has a row.
		        		progNA.setVisibility(View.VISIBLE);
		        		progNA.setProgress(percentuale);
		        		// At 100 percent or more the bar's drawable is tinted green with SRC_IN,
		        		// which keeps its shape but replaces its colour.
		        		if(percentuale>=100)
		        			progNA.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
		        	}
		        	if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("SA")){
		        		sudamerica.setText(xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("SOLDI")))+" $");
		        		txtsudamerica.setText(txtsudamerica.getText().toString()+" "+xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("OBBIETTIVO")))+" $");
		        		progSA.setVisibility(View.VISIBLE);
		        		progSA.setProgress(percentuale);
		        		if(percentuale>=100)
		        			progSA.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
		        	}
		        	
		        	if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("EU")){
		        		europa.setText(xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("SOLDI")))+" $");
		        		txteuropa.setText(txteuropa.getText().toString()+" "+xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("OBBIETTIVO")))+" $");
		        		progEU.setVisibility(View.VISIBLE);
		        		progEU.setProgress(percentuale);
		        		if(percentuale>=100)
		        			progEU.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
		        	}
		        	
		        	if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("AS")){
		        		asia.setText(xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("SOLDI")))+" $");
		        		txtasia.setText(txtasia.getText().toString()+" "+xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("OBBIETTIVO")))+" $");
		        		progAS.setVisibility(View.VISIBLE);
		        		progAS.setProgress(percentuale);
		        		if(percentuale>=100)
		        			progAS.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
		        	}
		        	if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("OC")){
		        		oceania.setText(xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("SOLDI")))+" $");
		        		txtoceania.setText(txtoceania.getText().toString()+" "+xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("OBBIETTIVO")))+" $");
		        		progOC.setVisibility(View.VISIBLE);
		        		progOC.setProgress(percentuale);
		        		if(percentuale>=100)
		        			progOC.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
		        	}
		        	if(cursor.getString(cursor.getColumnIndex("CONTINENTE")).equals("AF")){
		        		africa.setText(xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("SOLDI")))+" $");
		        		txtafrica.setText(txtafrica.getText().toString()+" "+xUtil.intToString((int)cursor.getDouble(cursor.getColumnIndex("OBBIETTIVO")))+" $");
		        		progAF.setVisibility(View.VISIBLE);
		        		progAF.setProgress(percentuale);
		        		if(percentuale>=100)
		        			progAF.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
		        	}
		        }
			}else{
				// With no rows, only the Asia value gets "0 $" and every bar is set to 0; the
				// other value labels keep their layout text.
				asia.setText("0 $");
				progNA.setProgress(0);progSA.setProgress(0);progAS.setProgress(0);progAF.setProgress(0);progEU.setProgress(0);progOC.setProgress(0);
			}
				
		} finally {
			cursor.close();
		}
		
		dSTATISTICHE.close();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig){
        // Only reached when the activity handles configuration changes itself; flips the root
        // layout to vertical in portrait and horizontal in landscape.
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT && continents_layout!=null)
       	 continents_layout.setOrientation(LinearLayout.VERTICAL);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && continents_layout!=null)
        	continents_layout.setOrientation(LinearLayout.HORIZONTAL);
  }
}
