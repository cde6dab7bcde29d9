package com.meltabex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.Util;

/**
 * Shows the debt and the money, and pays off as much of the debt as the money allows.
 */
public class Pay_Debt extends Activity {
	int idActivity=0;
	TextView txtDebt,txtMoney;
	Button btnHelp,btnPay;
	Util xUtil;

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
		MainActivity.removeActivity("Pay_Debt",idActivity);
		finish();
	}

	@Override
	protected void onDestroy() {
		txtDebt=null;
		txtMoney=null;
		btnHelp=null;
		btnPay=null;
		xUtil=null;
		MainActivity.removeActivity("Pay_Debt",idActivity);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		xUtil = new Util();
		idActivity=MainActivity.addActivity("Pay_Debt");
		setContentView(R.layout.pay_debt);
		txtDebt=(TextView)findViewById(R.id.txtDebt);
		txtMoney=(TextView)findViewById(R.id.txtMoney);
		Aggiorna();

		btnHelp=(Button)findViewById(R.id.buttonhelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_help = new Intent(getApplicationContext(), help.class);
				intent_help.putExtra("HELP", "pay_debt");
				startActivity(intent_help);
			}
		});

		btnPay=(Button)findViewById(R.id.buttonPay);
		btnPay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(MainActivity.UtenteSoldi<=0){
					xUtil.AlertOK(true, Pay_Debt.this, R.string.not_enough_money);
					return;
				}
				// Paga tutto il debito, o quanto i soldi permettono
				int importo=Math.min(MainActivity.UtenteDebito, MainActivity.UtenteSoldi);
				MainActivity.aggiornaSoldi(-importo, getString(R.string.pay_debt_paid), "", false, false);
				MainActivity.UtenteDebito=MainActivity.UtenteDebito-importo;

				D_Utente dUTENTE = new D_Utente(Pay_Debt.this);
				dUTENTE.open();
				Cursor cUtente = dUTENTE.fetchAllUtenti();
				if(cUtente.getCount()>0){
					cUtente.moveToNext();
					dUTENTE.updateUtente(cUtente.getInt(cUtente.getColumnIndex("SOLDI")), cUtente.getInt(cUtente.getColumnIndex("LIVELLO")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_LABORATORI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_PIANTAGIONI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_PERCORSI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_ORDINI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_RIVALI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_MAGAZZINI")), cUtente.getLong(cUtente.getColumnIndex("JAIL_TIME")), cUtente.getInt(cUtente.getColumnIndex("FREQUENZA_EVENTI")), cUtente.getInt(cUtente.getColumnIndex("FREQUENZA_ORDINI")), cUtente.getInt(cUtente.getColumnIndex("TUTORIALFLAG")), cUtente.getInt(cUtente.getColumnIndex("PREMIUM")), cUtente.getInt(cUtente.getColumnIndex("LIVELLO_GIOCO")), cUtente.getInt(cUtente.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")), MainActivity.UtenteDebito, cUtente.getLong(cUtente.getColumnIndex("DEBT_DATE")), cUtente.getString(cUtente.getColumnIndex("LANGUAGE")));
				}
				cUtente.close();
				dUTENTE.close();

				// Google game services - salvo il flag dell'achievement
				if(MainActivity.UtenteDebito==0){
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Pay_Debt.this).edit();
					editor.putBoolean("achievement_get_out_of_debt.", true);
					editor.apply();
				}
				Aggiorna();
			}
		});
	}

	void Aggiorna(){
		txtDebt.setText(xUtil.intToString(MainActivity.UtenteDebito)+" $");
		txtMoney.setText(xUtil.intToString(MainActivity.UtenteSoldi)+" $");
	}
}
