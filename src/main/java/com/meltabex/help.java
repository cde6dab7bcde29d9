/*
 * Shows an in-app help page inside a WebView. onCreate picks a language-specific base address from
 * the meltabex_language string resource, appends a section path chosen by the "HELP" intent extra,
 * and passes the result to startWebView. startWebView installs a client that keeps link navigation
 * inside the WebView and shows a progress dialog until the first page finishes loading. The
 * activity registers with MainActivity when created and removes that entry on destroy, reports
 * start and stop to EasyTracker, and reports resume and pause to MyApplication.
 */
package com.meltabex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.util.MyApplication;

public class help extends Activity{
    /**
     * True between onStart and onStop.
     */
    Boolean active;
    ProgressDialog progressDialog;
    /**
     * Set to true by the first onPageFinished, after which onLoadResource no longer creates the
     * loading dialog, so later pages load without it.
     */
    Boolean bNoLoading = false;
    RelativeLayout help_layout;
	/**
	 * Entry id returned by MainActivity.addActivity, passed back to removeActivity so this
	 * instance's own entry is removed.
	 */
	int idActivity;

	private WebView webView;
	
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
		webView = null;
		if(help_layout != null) help_layout.removeAllViews();
		// Dismisses a dialog that is still showing before super.onDestroy, so it is not left
		// attached to a finished activity.
		if(progressDialog!=null && progressDialog.isShowing()) 
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		MainActivity.removeActivity("help",idActivity);
		super.onDestroy();
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
		// Back first steps through the WebView's history; only when there is none does it leave
		// the activity and unregister it from MainActivity.
		if (webView.canGoBack() == true)
			webView.goBack();
		else {
			super.onBackPressed();
			MainActivity.removeActivity("help",idActivity);
		    finish();	
		}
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

	protected void onCreate(Bundle savedInstanceState) 
	{		
		String sCalledFrom;
		Button buttonClose;
		
		super.onCreate(savedInstanceState);
		System.gc();
		
		idActivity = MainActivity.addActivity("help");
		setContentView(R.layout.help);
		// The activity must be started with extras holding a "HELP" string, because sCalledFrom is
		// dereferenced in the chain below.
		sCalledFrom = this.getIntent().getExtras().getString("HELP");
		buttonClose = (Button)findViewById(R.id.buttonClose);

		help_layout= (RelativeLayout) findViewById(R.id.help_layout);
		
		webView = (WebView) findViewById(R.id.webView);

		webView.getSettings().setJavaScriptEnabled(true);
		String sUrl = "https://guide.example/main/home/help/";
		
		// Any language code other than the six listed keeps the default "main" base; for example
		// "FR" gives the /fr/home/help/ base.
		if (getString(R.string.meltabex_language).equals("IT"))
			sUrl = "https://guide.example/it/home/help/";
		if (getString(R.string.meltabex_language).equals("FR"))
			sUrl = "https://guide.example/fr/home/help/";
		if (getString(R.string.meltabex_language).equals("DE"))
			sUrl = "https://guide.example/de/home/help/";
		if (getString(R.string.meltabex_language).equals("PT"))
			sUrl = "https://guide.example/pt/home/help/";
		if (getString(R.string.meltabex_language).equals("ES"))
			sUrl = "https://guide.example/es/home/help/";
		if (getString(R.string.meltabex_language).equals("RU"))
			sUrl = "https://guide.example/ru/home/help/";
		
		if (sCalledFrom.equals("Accesso"))
			sUrl += "05-how-to-play/03-load-and-play-existing-game";
		else if (sCalledFrom.equals("MainActivity"))
			sUrl += "";
		else if (sCalledFrom.equals("Opzioni"))
			sUrl += "05-how-to-play/5-main-map-buttons/4-game-options";
		else if (sCalledFrom.equals("cerca_luoghi"))
			sUrl += "05-how-to-play/5-main-map-buttons/10-find-a-place-on-the-map";
		else if (sCalledFrom.equals("crea_luoghi"))
			sUrl += "06-structures";
		else if (sCalledFrom.equals("personalizza_lab"))
			sUrl += "06-structures/03-laboratory";
		else if (sCalledFrom.equals("piantagione_crea"))
			sUrl += "06-structures/02-plantation";
		else if (sCalledFrom.equals("personalizza_magazzino"))
			sUrl += "06-structures/01-storehouse";
		else if (sCalledFrom.equals("events"))
			sUrl += "04-notifications/4-events";
		else if (sCalledFrom.equals("lab"))
			sUrl += "06-structures/03-laboratory";
		else if (sCalledFrom.equals("magazzino"))
			sUrl += "06-structures/01-storehouse";
		else if (sCalledFrom.equals("order"))
			sUrl += "07-orders";
		else if (sCalledFrom.equals("piantagione_indoor"))
			sUrl += "06-structures/02-plantation";
		else if (sCalledFrom.equals("rivals"))
			sUrl += "08-rivals";
		else if (sCalledFrom.equals("livelli"))
			sUrl += "05-how-to-play/5-main-map-buttons/14-upgrade-your-facebook-s-level";
		else if (sCalledFrom.equals("continents"))
			sUrl += "05-how-to-play/5-main-map-buttons/06-see-continent-s-level-status";
		else if (sCalledFrom.equals("pay_debt"))
			sUrl += "04-notifications/8-get-out-of-debt";
		else if (sCalledFrom.equals("eventssales"))
			sUrl += "04-notifications/2-new-order-proposal";
		else if (sCalledFrom.equals("see_hide"))
			sUrl += "05-how-to-play/5-main-map-buttons/01-hide-or-show-markers-on-the-map";
		else if (sCalledFrom.equals("tutorial"))
			sUrl += "tutorial";
		else if (sCalledFrom.equals("you_lost"))
			sUrl += "07-lose-win";
		else if (sCalledFrom.equals("you_won"))
			sUrl += "07-lose-win";
		
		startWebView(sUrl);
		
		buttonClose.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Finishing here leads to onDestroy, which unregisters the activity.
				finish();
			}
		});
	}

	private void startWebView(String url) {
		 
	    webView.setWebViewClient(new WebViewClient() {      
	 
	        // Loading the url into the same view and returning true keeps clicked links inside
	        // this WebView rather than handing them to another app.
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {         
	            view.loadUrl(url);
	            return true;
	        }
	 
	        @Override
	        public void onLoadResource(WebView view, String url) {  
	        	try
	        	{
		        	// onLoadResource fires once for every resource, so the null check keeps it to
		        	// a single dialog, and bNoLoading stops a new one after the first page.
		        	if(progressDialog == null && bNoLoading ==  false)
		            {
		            	progressDialog = new ProgressDialog(help.this);
		            	progressDialog.setMessage("Loading...");
		            	progressDialog.show();
		            }
	        	}
	        	catch(Exception ex)
				{
					ex.printStackTrace();
				}
	        }
	        

	        public void onPageFinished(WebView view, String url) {
	            try{                
	                // Clearing the reference lets onDestroy skip the dismissal, and the null check
	                // lets a page finish safely when no dialog was ever shown.
	                if(progressDialog != null && progressDialog.isShowing()){
	                	progressDialog.dismiss();
	                	progressDialog = null;
	                }            
	                bNoLoading = true;
	            }catch(Exception exception){
	                exception.printStackTrace();
	            }    
	        }
	 
	    });
	    // Javascript enabled on webview   
	    webView.getSettings().setJavaScriptEnabled(true); 
	    webView.loadUrl(url);
	}
}
