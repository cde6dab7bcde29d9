/*
 * Shows the player's debt and money, both read from static fields on MainActivity, and pays off
 * the whole debt with one button. The layout is set before the screen is created, then Aggiorna
 * fills the two text views. A payment goes through MainActivity.aggiornaSoldi, saves an
 * achievement flag, asks Games to load achievements for CheckAchievements, and refreshes the text.
 */
package com.meltabex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.meltabex.utils.CheckAchievements;
import com.meltabex.utils.Util;

/**
 * Shows the debt and the money, and pays off the whole debt when the money covers it.
 */
public class Pay_Debt extends About {
	TextView txtDebt,txtMoney;
	Util xUtil = new Util();

	{
		// Instance initializers run before onCreate, so the layout is in place when super.onCreate
		// runs.
		layout=R.layout.pay_debt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtDebt=(TextView)findViewById(R.id.txtDebt);
		txtMoney=(TextView)findViewById(R.id.txtMoney);
		Aggiorna();

		findViewById(R.id.buttonhelp).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_help = new Intent(getApplicationContext(), help.class);
				intent_help.putExtra("HELP", "pay_debt");
				startActivity(intent_help);
			}
		});

		findViewById(R.id.buttonPay).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A payment needs positive money of at least the debt. With money 5000 and debt
				// 8000 it only shows the alert. Money equal to the debt passes.
				if(MainActivity.UtenteSoldi<=0 || MainActivity.UtenteSoldi<MainActivity.UtenteDebito){
					xUtil.AlertOK(true, Pay_Debt.this, R.string.not_enough_money);
					return;
				}
				// Paga tutto il debito: soldi e debito scendono insieme
				MainActivity.aggiornaSoldi(-MainActivity.UtenteDebito, getString(R.string.pay_debt_paid), "", true, false);

				// Google game services - salvo il flag dell'achievement
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Pay_Debt.this).edit();
				// The key ends with a period, and any reader of the flag must use that exact
				// spelling.
				editor.putBoolean("achievement_get_out_of_debt.", true);
				editor.apply();
				// Uses the client held in MainActivity.mGoogleApiClient, so it must be set before
				// a payment.
				Games.Achievements.load(MainActivity.mGoogleApiClient, false).setResultCallback(new CheckAchievements());
				Aggiorna();
			}
		});
	}

	/**
	 * Called at creation and after each payment, so both views track the static totals.
	 */
	void Aggiorna(){
		txtDebt.setText(xUtil.intToString(MainActivity.UtenteDebito)+" $");
		txtMoney.setText(xUtil.intToString(MainActivity.UtenteSoldi)+" $");
	}
}
