/*
 * Shows one sale event with its linked order, and lets the user accept it by picking a storehouse,
 * reject it, or delete the order. onCreate reads the "Evento" and "ID_ORDINE" extras and loads the
 * event row, which sets the description text and the looping video. It then loads the order row
 * into fields and asks findClosestStorehouse for the nearest storehouse, comparing its travel time
 * with the minutes left before the delivery date. The click listeners later read those fields. The
 * activity registers with MainActivity on create and unregisters on back or destroy, and the
 * static bIsRunning flag marks whether an instance is alive.
 */
package com.meltabex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Eventi;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.util.CustomListViewAdapterDelivery;
import com.meltabex.util.MyApplication;
import com.meltabex.util.RowItemDelivery;
import com.meltabex.utils.Util;
import com.meltabex.utils.findClosestStorehouse;

import java.util.ArrayList;
import java.util.List;

public class Show_Sale extends Activity {

	
	public Context context;
	/**
	 * True only between onStart and onStop.
	 */
	boolean active = false;
	private  VideoView vv;
	Button btnHelp;
	/**
	 * Holds the id of the layout last loaded: eventssales at first, then the storehouse list
	 * layout once the accept dialog is built.
	 */
	int cur_view;
	LinearLayout eventssales_layout;	
	Dialog dialog_vendita;	
	int id_res;
	D_Eventi dEVENTI;
	D_Ordini dORDINI;
	D_Magazzino dMAGAZZINI;
	Util xUtil;
	Button btnAccetta,btnRifiuta,btnCancella;
	/**
	 * Static, so other classes can check it without an instance; it is set at the start of
	 * onCreate and cleared in onDestroy.
	 */
	public static boolean bIsRunning = false;
	int qta,id_ordine;
	/**
	 * Order coordinates are kept as strings and parsed with Double.parseDouble in the accept
	 * dialog; a null or non-numeric value throws there.
	 */
	String latitudine,longitudine,nazione,citta,nome_magazzino,countrycode;
	/**
	 * Copied from findClosestStorehouse only when a storehouse was found; otherwise they stay 0,
	 * so the displayed travel time is 0 minutes.
	 */
	int costo,durata,rischio;
	/**
	 * Id handed out by MainActivity.addActivity; it must be passed back unchanged to
	 * removeActivity.
	 */
	int idActivity=0;
	/**
	 * Minutes from now until the order's delivery date, computed once in onCreate and reused by
	 * every accept-dialog row.
	 */
	int TempoConsegnaRichiesto;
	/**
	 * Order price from the PREZZO column, passed to the storehouse search and to each delivery
	 * row.
	 */
	long wValore=0;
	
	@Override
	public void onStart(){
		super.onStart();
		active = true;
		EasyTracker.getInstance(this).activityStart(this);
		
	}
	@Override
	public void onStop(){
		super.onStop();
		active = false;
		EasyTracker.getInstance(this).activityStop(this);	
	}
	
	 @Override
	 protected void onDestroy() {
		 // Drops views, database helpers and buttons so the finished activity holds no references;
		 // the video is stopped and its URI cleared before vv is released.
		 if (this.eventssales_layout != null) {
			 this.eventssales_layout.removeAllViews();
		 }
		 this.xUtil = null;
		 this.btnHelp = null;
		 this.dEVENTI = null;
		 this.dORDINI = null;
		 this.dMAGAZZINI = null;
		 this.btnAccetta = null;
		 this.btnRifiuta = null;
		 this.btnCancella = null;
		 this.context = null;
		 this.dialog_vendita = null;
		if (vv != null) {
		     vv.stopPlayback();	
		     vv.setVideoURI(null);
		     vv = null;
		}    
	 	bIsRunning = false;
	 	MainActivity.removeActivity("Show_Sale",this.idActivity);
	 	
	 		
	     super.onDestroy();
	     
	     System.gc();
	 }
	@Override
	public void onBackPressed() {
	
		MainActivity.removeActivity("Show_Sale",this.idActivity);
		finish(); 
		 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
		// vv is null if the layout failed to inflate or after onDestroy, so playback restarts only
		// when the view exists.
		if (vv!=null){	
			vv.start();
		}
		
	} 
	
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
	
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bIsRunning = true;
		super.onCreate(savedInstanceState);
		System.gc();	
		xUtil = new Util();	
		context = this;
		this.idActivity = MainActivity.addActivity("Show_Sale");
		dEVENTI = new D_Eventi(this);
		dORDINI = new D_Ordini(this);
		dMAGAZZINI = new D_Magazzino(this);
		long dataconsegna = 0;

			boolean goOn = true;
			cur_view = R.layout.eventssales;
			// Inflation is guarded against OutOfMemoryError. On failure an alert is shown through
			// the main activity's context and goOn stays false, so the finally block wires nothing
			// and the screen stays empty.
			try {
				setContentView(R.layout.eventssales);		
			}
			catch(OutOfMemoryError e){
				xUtil.AlertOK(true,MainActivity.getContextMain(),R.string.OutOfMemoryError);
				goOn = false;
			}
			finally{
				if (goOn){
						btnHelp =(Button)findViewById(R.id.buttonhelp);	
				        btnHelp.setOnClickListener(new View.OnClickListener() {                      
				            @Override
				            public void onClick(View v) {
				            	Intent intent_help =  new Intent(getApplicationContext(),help.class);
								intent_help.putExtra("HELP","eventssales");
								startActivity(intent_help);						
				            }
				        });		
				           
				        // The intent must carry the "Evento" string and the "ID_ORDINE" int; both
				        // are read below.
				        Bundle extras = getIntent().getExtras();	
				        
				        dEVENTI.open();
				        // Only the first matching event row is used.
				        Cursor cursorEventi = dEVENTI.fetchEventiByFilter(extras.getString("Evento"));
				        
				        vv = (VideoView) findViewById(R.id.vv);	
						vv.setZOrderOnTop(true);	
						String nomelayout;
						if (cursorEventi.getCount()>0){
							
							cursorEventi.moveToNext();
							String titolo = cursorEventi.getString(cursorEventi.getColumnIndex("DESCRIZIONE"));
							
							// DESCRIZIONE holds the name of a string resource, resolved to its id
							// at runtime; getIdentifier returns 0 when no such name exists.
							int idTitolo =  getResources().getIdentifier(titolo, "string",getPackageName());	
							
							TextView SaleDescription = (TextView)findViewById(R.id.SaleDescription);
							SaleDescription.setText(idTitolo);	
							String Male = cursorEventi.getString(cursorEventi.getColumnIndex("MALE"));
							int idMale =  getResources().getIdentifier(Male, "string",getPackageName());
							
							nomelayout = cursorEventi.getString(cursorEventi.getColumnIndex("NOMELAYOUT"));
							// NOMELAYOUT names a raw resource in package com.meltabex, and it is
							// played through an android.resource URI built from its id.
							id_res = getResources().getIdentifier(nomelayout, "raw","com.meltabex");
							vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + id_res));
							vv.start();
							
							// Any touch restarts the video; returning false leaves the event for
							// other handlers.
							vv.setOnTouchListener(new View.OnTouchListener() {	 
				                 public boolean onTouch(View v, MotionEvent event) { 
				                	 vv.start();
				                     return false;    
				                 }
				             });
						}
						cursorEventi.close();
						cursorEventi = null;
						dEVENTI.close();
						
						eventssales_layout = (LinearLayout) findViewById(R.id.eventssales_layout);
						btnRifiuta =(Button)findViewById(R.id.Button_rifiuta);
						btnAccetta =(Button)findViewById(R.id.button_accetta);
						btnCancella =(Button)findViewById(R.id.Button_delete);
						TextView txtQuantityRequired = (TextView)findViewById(R.id.txtQuantityRequired);
						TextView txtWillPay = (TextView)findViewById(R.id.txtWillPay);
						TextView txtOrderFrom = (TextView)findViewById(R.id.txtOrderFrom);
						TextView textViewMaga = (TextView)findViewById(R.id.textViewMaga);
						TextView txtDeliveryTime = (TextView)findViewById(R.id.txtDeliveryTime);
						TextView txtDeliveryTimeRequested = (TextView)findViewById(R.id.txtDeliveryTimeRequested);
				
						//recuperare l'ordine 
						
						dORDINI.open(); 
						Cursor cursor = dORDINI.fetchOrdiniByID(extras.getInt("ID_ORDINE"));
						if (cursor.getCount()>0){
							cursor.moveToNext();
							id_ordine = cursor.getInt(cursor.getColumnIndex("ID"));
							// QTA is read as a double and truncated, so 12.7 kg becomes 12.
							qta = (int) cursor.getDouble(cursor.getColumnIndex("QTA"));
							wValore = cursor.getInt(cursor.getColumnIndex("PREZZO"));
							txtQuantityRequired.setText(xUtil.intToString(qta) + " KG");
							txtWillPay.setText(xUtil.intToString(cursor.getInt(cursor.getColumnIndex("PREZZO"))) + " $");	
							dataconsegna = cursor.getLong(cursor.getColumnIndex("DATA_CONSEGNA"));
							
							latitudine = cursor.getString(cursor.getColumnIndex("LAT"));
							longitudine = cursor.getString(cursor.getColumnIndex("LON"));	
							
							citta = cursor.getString(cursor.getColumnIndex("CITTA"));
							nazione = cursor.getString(cursor.getColumnIndex("NAZIONE"));
							countrycode  = cursor.getString(cursor.getColumnIndex("COUNTRY_CODE"));
							txtOrderFrom.setText(citta + " (" + nazione +")");	
				   			
						}
						cursor.close();
						cursor = null;
						dORDINI.close();	
							
						//calculate closest storehouse
						findClosestStorehouse oClosest = new findClosestStorehouse();
						// The search receives the order's coordinates, quantity and price, and its
						// result fields are read right after the call returns.
						oClosest.search(MainActivity.getContextMain(),latitudine, longitudine ,qta ,wValore);
						nome_magazzino = oClosest.nome_magazzino;
						// An empty name means no storehouse qualified: the label turns red and
						// shows the No_storehouse text, while costo, durata and rischio keep their
						// previous values.
						if (nome_magazzino.equals("")) {
							textViewMaga.setTextColor(Color.RED);
							nome_magazzino = getString(R.string.No_storehouse);
						} else {
							costo = oClosest.costo;
							durata = oClosest.durata;
							rischio = oClosest.rischio;
						}
						// Milliseconds left are divided into whole minutes with truncation. For
						// example, a delivery date 5,400,000 ms ahead gives 90. If no order row
						// was found, dataconsegna stays 0 and the result is a large negative
						// number.
						TempoConsegnaRichiesto = (int) ((dataconsegna-System.currentTimeMillis())/(60*1000));
						txtDeliveryTimeRequested.setText(xUtil.intToString(TempoConsegnaRichiesto) + " " + getString(R.string.minutes));
						
						// durata is in milliseconds. For example, 2,700,000 becomes 45 minutes.
						// Since 45 is not greater than 90 the text turns green; it turns red only
						// when travel takes longer than the time left.
						txtDeliveryTime.setText(xUtil.intToString((durata / 60000)) + " " + getString(R.string.minutes));
						if ((durata / 60000) > TempoConsegnaRichiesto ) {
							txtDeliveryTime.setTextColor(Color.RED);
						} else {
							txtDeliveryTime.setTextColor(Color.GREEN);
						}
				        
				        textViewMaga.setText(nome_magazzino);
				        
						// Accept opens a dialog that lists every storehouse, ordered by distance
						// from the order's coordinates.
						btnAccetta.setOnClickListener(new View.OnClickListener() { 
							@Override
				            public void onClick(View v) {
								dialog_vendita= new Dialog(Show_Sale.this,
					             		R.style.TransparentProgressDialog);				             
								dialog_vendita.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
					            	public void onDismiss(DialogInterface dialog) {
					            		
					            	}
					            });
				            	List<RowItemDelivery> rowItemsDelivery = new ArrayList<RowItemDelivery>();	
				                dMAGAZZINI.open();
								
								Cursor cursor = dMAGAZZINI.fetchAllMagazzinoOrderByDistance(latitudine,longitudine);
								try {
									if (cursor.getCount()> 0) {
										try {
					            	
											int layout = R.layout.gestione_inventario_liste;
											cur_view = layout; // Store the layout currently loaded
											dialog_vendita.setContentView(layout);
											
						               
							                rowItemsDelivery.clear();
						            
						               
						                	while (cursor.moveToNext()) {
						                		// Travel time from DistanceToTime is in milliseconds
						                		// and becomes whole minutes. RitardoCalcolato is the
						                		// time left minus travel; for example, 90 - 30 = 60,
						                		// and a negative value means the storehouse would
						                		// arrive late.
						                		int MinutiPerConsegna = (int) (xUtil.DistanceToTime(context,Double.parseDouble(latitudine),Double.parseDouble(longitudine),
												Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE"))),Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE")))) / (double)60000);
						                		int RitardoCalcolato =  TempoConsegnaRichiesto - MinutiPerConsegna;
						                		
												// Each row combines the storehouse's columns with
												// order data: price, a shipping cost from
												// DistanceToCost for qta, the computed delay, the
												// order id, and the STEALTH, SAFE and ALARM values.
												RowItemDelivery item = new RowItemDelivery(  dialog_vendita,
												cursor.getInt(cursor.getColumnIndex("ID")),
												cursor.getString(cursor.getColumnIndex("CODICE")),
												cursor.getString(cursor.getColumnIndex("CITTA")),
												cursor.getString(cursor.getColumnIndex("NAZIONE")),
												cursor.getInt(cursor.getColumnIndex("QTA")),		
												(int) wValore,	
												xUtil.DistanceToCost(context,Double.parseDouble(latitudine),Double.parseDouble(longitudine),
												Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE"))),Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE"))),qta),
												cursor.getInt(cursor.getColumnIndex("RISCHIO")),
												cursor.getString(cursor.getColumnIndex("LATITUDINE")),
												cursor.getString(cursor.getColumnIndex("LONGITUDINE")),
												RitardoCalcolato,
												qta,
												id_ordine,
												cursor.getString(cursor.getColumnIndex("STEALTH")),
												cursor.getString(cursor.getColumnIndex("SAFE")),
												cursor.getString(cursor.getColumnIndex("ALARM")));
												rowItemsDelivery.add(item);
							                	
						                	}
						                	
											} finally {
												// Closing and nulling the local here makes the outer
												// finally skip a second close.
												cursor.close();
												cursor = null;
											}
								
							              dMAGAZZINI.close();
											            		                	
						                	// The adapter is attached and the dialog shown only
						                	// after the cursor is fully read and the storehouse
						                	// database is closed.
						                	ListView listView = (ListView) dialog_vendita.findViewById(R.id.list);              
						                	CustomListViewAdapterDelivery adapter_m = new CustomListViewAdapterDelivery(Show_Sale.this,
				                			R.layout.list_item_delivery, rowItemsDelivery);
						                	listView.setAdapter(adapter_m);
						                	dialog_vendita.show();		                    
						                	
						                    // A row click takes the storehouse code from the row's
						                    // Codice_magaz_deliv text and looks it up again. The
						                    // dialog is dismissed before the lookup result is
						                    // checked. A match opens Gestione_magazzini with that
						                    // storehouse's ID; no match shows an alert. This
						                    // activity finishes in both cases.
						                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						                    	
						                    	@Override
						                    	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
						                	
						                    		dMAGAZZINI.open();
						                    		Cursor cursor = dMAGAZZINI.fetchMagazzinoByFilter(((TextView) view.findViewById(R.id.Codice_magaz_deliv)).getText().toString());
						                    	  	dialog_vendita.dismiss();
						                    	  	try {
							                    	  	if (cursor.getCount() > 0) {
															cursor.moveToNext();
															
															int idMagazzino = cursor.getInt(cursor.getColumnIndex("ID"));
															Intent intent = new Intent(Show_Sale.this,Gestione_magazzini.class);
															intent.putExtra("idMagazzino", idMagazzino);
															
															startActivity(intent);
															finish();
														} else {
															xUtil.AlertOK(true, MainActivity.getContextMain(),R.string.No_storehouse);
														}	
							                    	  	finish();
						                    	  	} finally {
						                    	  		cursor.close();
						                    	  		cursor = null;
						                    	  	}
			                                    	  	dMAGAZZINI.close();
						                    	  	
						                    	}
						                    });		
						                    
										} else {
											// With no storehouses the database is closed and an
											// alert is shown, and the dialog is never displayed.
											dMAGAZZINI.close();
											xUtil.AlertOK(true, MainActivity.getContextMain(),R.string.No_storehouse,R.string.Nothing_to_show);
										}
					                } finally {
					                	
									// Runs when the list path did not already close and null the
									// cursor, for example when the count is zero.
									if (cursor != null) {
										cursor.close();
										cursor = null;
									}
					                }
							}
				            
							
						});
				        
				     // Rejecting only closes the screen and leaves the order untouched.
				     btnRifiuta.setOnClickListener(new View.OnClickListener() {
				        	 
				        		@Override
				            	public void onClick(View v) {
				        			finish();
				            	}			            	
				        	});
				        
				     btnCancella.setOnClickListener(new View.OnClickListener() {
				        	 
							@Override
							public void onClick(View v) {
								// The order is removed through Util.deleteOrder with mode "D", and
								// then the screen closes.
								xUtil.deleteOrder(context,id_ordine,"D");
								finish();	
							}
						});
			
		}
	}  
		

	}
	
	/**
	 * Portrait stacks the main layout vertically and landscape lays it out horizontally; the null
	 * checks cover a failed inflation.
	 */
	@Override
	  public void onConfigurationChanged(Configuration newConfig) {
	      super.onConfigurationChanged(newConfig);
	      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	  if (eventssales_layout!=null){
	    		  eventssales_layout.setOrientation(LinearLayout.VERTICAL);
	    	  }
	    	 
	      }
	      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	    	  if (eventssales_layout!=null){
	    		  eventssales_layout.setOrientation(LinearLayout.HORIZONTAL);
	    	  }
	      }  
	}
	/**
	 * Returns this activity as set in onCreate, or null once onDestroy has run.
	 */
	public Context getContextMain(){
		return context;
	}
	
	
}
