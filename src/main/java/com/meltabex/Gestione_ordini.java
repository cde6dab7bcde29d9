/*
 * Shows one order, chosen by the "idOrdine" intent extra, and lets the player sell it from a
 * storehouse, destroy it or jump to its place on the map. onCreate reads the order row and fills
 * the labels. It plays a video picked by the order type. It then shows either the closest
 * storehouse from findClosestStorehouse or the storehouse already delivering it. onCreate stores
 * the coordinates, quantity, value, deadline and id in fields, and the button listeners read them
 * later; the same cursor and dialog fields are reused by each flow. The activity registers with
 * MainActivity on create, unregisters on destroy or back, and runs a Handler task every three
 * seconds until destroyed.
 */
package com.meltabex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.util.CustomListViewAdapterDelivery;
import com.meltabex.util.MyApplication;
import com.meltabex.util.RowItemDelivery;
import com.meltabex.utils.Util;
import com.meltabex.utils.findClosestStorehouse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the order data loaded in onCreate so the click listeners, which run later, can use it
 * without querying the order again.
 */
public class Gestione_ordini extends FragmentActivity {

    /**
     * True only between onStart and onStop.
     */
    boolean active = false;
    /**
     * Location.distanceBetween writes its results into this array, with the distance in meters in
     * index 0, which is the only index read here.
     */
    float[] distance = new float[2];
    Util xUtil = new Util();
    Button btnHelp ;
    LinearLayout order_layout;
    public Dialog dialog;
    Handler h ; // used for Runnable
    /**
     * Set in onDestroy; the Handler task checks it first and, when true, returns without posting
     * itself again, which ends the loop.
     */
    Boolean bExitRunnable = false; //Used to stop Runnable
    int delay; // delay for Handler
    /**
     * Set from the closest storehouse in onCreate, then overwritten for every storehouse row built
     * in the sell list, so afterwards it holds the last row's value.
     */
    public int rischio = 0;
    /**
     * Id returned by MainActivity.addActivity; the same pair of name and id is passed back to
     * removeActivity.
     */
    int idActivity=0;
    /**
     * Id taken from the intent; id_ordine below is the ID column read from the matching row.
     */
    int idOrdine=0;

    @Override
    public void onStart() {
        super.onStart();
        this.active = true;
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.active = false;
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
        // vv stays null when no order row was found, so playback restarts on resume only for a
        // loaded order.
        if (vv !=null){
            vv.start();
        }
    }


    @Override
    protected void onPause (){
        super.onPause();
        MyApplication.activityPaused();
    }


    @Override
    protected void onDestroy() {
        // The fields are cleared after bExitRunnable is set, and the Handler task tests that flag
        // before using h, so a pending callback returns instead of reposting through a null
        // handler.
        xUtil = null;  // Clean memory
        bExitRunnable = true; //kill runnable
        btnHelp = null;
        dialog = null;
        distance = null;
        h = null;
        rowItems = null;
        dMAGAZZINO = null;
        dPERCORSI = null;
        dORDINI = null;
        context = null;
        cursor = null;
        Bdistruggi = null;
        Bvendita = null;
        BZoomTo = null;
        textQTA = null;
        textsoldi = null;
        // Stops the video and clears its URI before dropping the reference.
        if (vv!=null){
            vv.stopPlayback();
            vv.setVideoURI(null);
            vv = null;
        }
        if (order_layout!=null){
            order_layout.removeAllViews();
        }
        // Unregisters under the same name and id used at registration.
        MainActivity.removeActivity("Gestione_ordini", idActivity);
        super.onDestroy();
        System.gc();    // Force gc.
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When this callback is delivered, the order panel is stacked vertically in portrait and
        // laid out side by side in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (order_layout!=null){
                order_layout.setOrientation(LinearLayout.VERTICAL);}
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (order_layout!=null){
                order_layout.setOrientation(LinearLayout.HORIZONTAL);}
        }
    }


    /**
     * Set to the layout resource in use: magazzino at start, the storehouse list layout once the
     * sell dialog is built.
     */
    int cur_view; //ID del layout correntemente visualizzato
    List<RowItemDelivery> rowItems;
    Cursor cursor;
    //PER IL DB E LA QUERY NEL DB
    private D_Magazzino dMAGAZZINO;
    private D_Percorsi dPERCORSI;
    private D_Ordini dORDINI;
    public Context context;

    Button Bdistruggi;
    Button Bvendita;
    Button BZoomTo;
    TextView textQTA;
    TextView textsoldi;

    String nazione;
    int costo;
    long durata;
    /**
     * Whole minutes left until the delivery deadline. It is computed as (deadline − now) / 60000
     * with integer truncation, so a deadline 5,400,000 ms away gives 90, and it goes negative once
     * the deadline has passed.
     */
    int wMinutiConsegna;
    String Latitudine;
    String Longitudine;
    String citta;
    int wQta;
    long wValore;
    /**
     * Deadline in epoch milliseconds, the same scale as System.currentTimeMillis, against which it
     * is compared.
     */
    long wDataConsegna;
    int id_ordine;

    private VideoView vv;   //gestisce il video

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        xUtil = new Util(); // class per i tools
        System.gc();

        //START HANDLER
        h = new Handler();

        //change delay for handler to second
        delay = 3000; //milliseconds

        // The task reposts itself after each run, so aggiornaimmagini runs every delay ms, 3000,
        // starting 3000 ms after creation.
        h.postDelayed(new Runnable() {
            public void run() {
 
                if (bExitRunnable) return; // exit when close activity. (must be before all)

                aggiornaimmagini();

                h.postDelayed(this, delay);
            }

        }, delay);

        // Registers with MainActivity; the returned id is kept for removeActivity.
        idActivity=MainActivity.addActivity("Gestione_ordini");

        context = this;  //setto il contesto di main

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent.
        idOrdine  = extras.getInt("idOrdine");

        //INIZIO TUTTO CIO' CHE RIGUARDA LISTVIEW
        distance = new float[2];
        rowItems = new ArrayList<RowItemDelivery>();
        dMAGAZZINO = new D_Magazzino(this);
        dPERCORSI = new D_Percorsi(this);
        dORDINI = new D_Ordini(this);

        //setto il layout di partenza con il vecchio layout di magazzino
        cur_view = R.layout.magazzino;   // pagina attuale

        //Visualizzo il layout
        this.setContentView(R.layout.order);

        //Codice per aggiungere bottone help
        btnHelp = (Button)findViewById(R.id.buttonhelp);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent_help = new Intent(getApplicationContext(),help.class);
                intent_help.putExtra("HELP", "order");
                startActivity(intent_help);
            }
        });


        order_layout = (LinearLayout) findViewById(R.id.order_layout);

        TextView  txtCitta = (TextView) findViewById(R.id.txtCitta);
        TextView  txtNazione = (TextView) findViewById(R.id.txtNazione);
        TextView  txtTipoOrdine = (TextView) findViewById(R.id.txtTipoOrdine);
        TextView  txtQuantityRequired = (TextView) findViewById(R.id.txtQuantityRequired);
        TextView  txtWillPay = (TextView) findViewById(R.id.txtWillPay);
        TextView  txtMaga = (TextView) findViewById(R.id.textViewMaga);
        TextView txtNomeMagaCercato = (TextView) findViewById(R.id.lbMaga);
        TextView txtlbWillDeliverIN = (TextView) findViewById(R.id.lbWillDeliverIn);
        TextView  txtDeliveryTimeRequested = (TextView) findViewById(R.id.txtDeliveryTime);
        TextView  txtDeliveryTime= (TextView) findViewById(R.id.TextViewWillDeliverIn);
        BZoomTo = (Button) findViewById(R.id.buttonFindStorehouseMap);
        Bdistruggi = (Button) findViewById(R.id.button_elimina);
        Bvendita = (Button) findViewById(R.id.button_vendita);

        if (MainActivity.UtenteTutorialFlag<99){  // Disabilito la possibilità di distruggere Ordini fino alla fine del tutorial
            Bdistruggi.setEnabled(false);
            Bdistruggi.setBackgroundResource(R.drawable.btn_bulldozer_off);
        }
        textQTA = (TextView) findViewById(R.id.textQta);


        //per la VIEW
        dialog = new Dialog(this, R.style.TransparentProgressDialog);

        // ORDINI stays open through the delivery section and is closed after the requested
        // delivery time is shown; the cursor itself is closed in the finally block.
        dORDINI.open();    //apro ORDINI
        cursor = dORDINI.fetchOrdiniByID(idOrdine);
        try{
            //verifico se c'è almeno una riga
            if (cursor.getCount()>0) {
                // Mi sposto al primo elemento
                cursor.moveToNext();

                // Coordinates are kept as strings. The sell listener parses them with
                // Double.parseDouble, and they are also passed to the storehouse search, to ZoomTo
                // and to the route lookup on destroy.
                Latitudine=cursor.getString(cursor.getColumnIndex("LAT")) ;
                Longitudine=cursor.getString(cursor.getColumnIndex("LON")) ;

                wQta = cursor.getInt(cursor.getColumnIndex("QTA"));
                // PREZZO is read as an int and widened to long.
                wValore = cursor.getInt(cursor.getColumnIndex("PREZZO"));
                wDataConsegna=cursor.getLong(cursor.getColumnIndex("DATA_CONSEGNA"));
                // Snapshot taken at load time; the sell listener recomputes it for each row so the
                // figure uses the current time.
                wMinutiConsegna = (int) ((wDataConsegna - System.currentTimeMillis()) / 60000);
                id_ordine = cursor.getInt(cursor.getColumnIndex("ID"));

                txtCitta.setText(cursor.getString(cursor.getColumnIndex("CITTA")));
                txtNazione.setText(cursor.getString(cursor.getColumnIndex("NAZIONE")));

                vv = (VideoView)findViewById(R.id.vv);
        		vv.setZOrderOnTop(true);
        		// TIPO picks both the label text and the raw video; a value matching none of the
        		// four cases leaves both as the layout had them.
        		if (cursor.getString(cursor.getColumnIndex("TIPO")).equals("FIDATA")) {
        			txtTipoOrdine.setText(R.string.order_trusted);
        			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.trustedcustomer));
        		} else
        		if (cursor.getString(cursor.getColumnIndex("TIPO")).equals("NOFIDATA")) {
        			txtTipoOrdine.setText(R.string.order_untrusty);
        			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.untrustycustomer));
        		} else
        		if (cursor.getString(cursor.getColumnIndex("TIPO")).equals("PARTY")) {
        			txtTipoOrdine.setText(R.string.order_rave_party);
        			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.parrycustomer));
        		} else 
        		if (cursor.getString(cursor.getColumnIndex("TIPO")).equals("POLITICO")) {
        			txtTipoOrdine.setText(R.string.order_politician);
        			vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.politiciancustomer));
        		}
        		vv.start();
        		// Any touch restarts playback; returning false lets the touch event continue to
        		// other handlers.
        		vv.setOnTouchListener(new View.OnTouchListener() {
        	          public boolean onTouch(View v, MotionEvent event) {
        	              vv.start();
        	              return false;
        	          }
        	        });
         
                txtQuantityRequired.setText(xUtil.intToString(cursor.getInt(cursor.getColumnIndex("QTA"))));
                txtWillPay.setText(xUtil.intToString(cursor.getInt(cursor.getColumnIndex("PREZZO"))));
                // The same QTA value is shown both in the requirement label and in textQta.
                textQTA.setText(xUtil.intToString(cursor.getInt(cursor.getColumnIndex("QTA"))));
            }
            else {
                //non ci sono ordini in archivio
                finish();
            }
        } finally { cursor.close(); }

        // If no delivery is running for this order, the closest storehouse is looked up; otherwise
        // the running delivery's source and remaining time are shown.
        if (xUtil.isDeliveryInProgress(id_ordine)==false) {   //Delivery in progress?
            // No, look for the closest.
            String nome_magazzino="";
            txtNomeMagaCercato.setText(R.string.Closest_Storehouse);
            txtlbWillDeliverIN.setText(R.string.Can_Deliver_In);

            // Compute closest storehouse with all relevant data
            findClosestStorehouse oClosest = new findClosestStorehouse();
            // search fills the result fields on oClosest; an empty nome_magazzino means no
            // storehouse was found.
            oClosest.search(Gestione_ordini.this, Latitudine, Longitudine, wQta, wValore);
            nome_magazzino = oClosest.nome_magazzino;
            if (nome_magazzino.equals("")) {
                // no storehouse found: show it in red
                txtMaga.setTextColor(Color.RED);
                // In that case costo, durata and rischio keep their previous values, zero on a
                // fresh create, so the delivery time below is computed from durata 0.
                nome_magazzino= getString(R.string.No_storehouse);           
              } else {
                // take cost, duration and risk from the closest storehouse
                costo = oClosest.costo;
                durata = oClosest.durata;
                rischio = oClosest.rischio;
            }
            txtMaga.setText( nome_magazzino);

            // durata is shown through TimeToString, which also receives millisecond differences
            // elsewhere here.
            txtDeliveryTime.setText(xUtil.TimeToString(context, durata));
        } else {
            // Yes, get data from DeliveryInProgress
            txtNomeMagaCercato.setText(R.string.Delivery_in_progress_from);
            txtlbWillDeliverIN.setText(R.string.Will_deliver_in);
            txtMaga.setText(xUtil.OrderDeliveryInProgressFrom(id_ordine));
            txtDeliveryTime.setText(xUtil.TimeToString(context, xUtil.OrderDeliveryInProgressIn(id_ordine)));
            
            //Block "VENDITA" because Delivery in Progress
            Bvendita.setEnabled(false); 
            // The sell button is disabled and shows the "off" drawable while a delivery is
            // running.
            Bvendita.setBackgroundResource(R.drawable.btn_delivery_off);
        }

        //Delivery in
        txtDeliveryTimeRequested.setText(xUtil.TimeToString(context,wDataConsegna-System.currentTimeMillis()));
        dORDINI.close();

        //imposto la cassa
        textsoldi = (TextView) findViewById(R.id.textCassa);
        // Shows the player's current cash from MainActivity.UtenteSoldi.
        textsoldi.setText(xUtil.intToString(MainActivity.UtenteSoldi));

        // Called once here, then every delay ms by the Handler task.
        aggiornaimmagini();


       //INSERISCO LE AZIONI NEI BOTTONI DELLA VIEW INIZIALE

        BZoomTo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // Asks MainActivity to zoom to the order's coordinates, then closes this screen.
               MainActivity.ZoomTo(Latitudine, Longitudine, false );
                finish();
            }
        });


        // Sell flow: load every storehouse ordered by distance from the delivery point and compute
        // cost, risk and time for each one. The flow then shows the rows in the reused dialog, and
        // dismissing that dialog closes the activity.
        Bvendita.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //APRO IL DATABASE DEI MAGAZZINI
                dMAGAZZINO.open();
                //estraggo dal db TUTTI i magazzini ordinandoli per distanza dal punto di consegna
                cursor = dMAGAZZINO.fetchAllMagazzinoOrderByDistance(Latitudine,Longitudine);

                // verifico se ci sono magazzini da mostrare
                if (cursor.getCount()>0) {
                    // Records the list layout as current and loads it into the dialog field.
                    cur_view=R.layout.gestione_inventario_liste;
                    dialog.setContentView(R.layout.gestione_inventario_liste);
                    try{
                        //Svuoto la lista
                        rowItems.clear();

                        // rowItems is cleared first, so pressing sell again rebuilds the list
                        // instead of adding duplicate rows.
                        while (cursor.moveToNext()) {

                            // Distance in meters from the delivery point to this storehouse,
                            // written into distance[0].
                            Location.distanceBetween(
                                      Double.parseDouble(Latitudine)
                                    , Double.parseDouble(Longitudine)
                                    , Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDINE")))
                                    , Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDINE"))), distance);

                            // costo, rischio and durata are shared fields overwritten for each
                            // row, so after the loop they hold the last storehouse's values.
                            costo = xUtil.DistanceToCost(context, distance[0], wQta);

                            rischio = xUtil.DistanceToRisk(distance[0]);
                            durata = xUtil.DistanceToTime(context, distance[0]);
                            // The row's time figure is (durata / 60000) − wMinutiConsegna. With
                            // durata 7,200,000 ms (120 min) and 90 minutes left, that gives 30. A
                            // positive value means the trip takes longer than the time remaining.
                            wMinutiConsegna = (int) ((wDataConsegna - System.currentTimeMillis()) / 60000);

                            //Create a new row object
                            RowItemDelivery item = new RowItemDelivery(dialog,
                                      cursor.getInt(cursor.getColumnIndex("ID"))
                                    , cursor.getString(cursor.getColumnIndex("CODICE"))
                                    , cursor.getString(cursor.getColumnIndex("CITTA"))
                                    , cursor.getString(cursor.getColumnIndex("NAZIONE"))
                                    , cursor.getInt(cursor.getColumnIndex("QTA"))
                                    , cursor.getInt(cursor.getColumnIndex("VALORE"))
                                    , costo
                                    , cursor.getInt(cursor.getColumnIndex("RISCHIO"))
                                    , cursor.getString(cursor.getColumnIndex("LATITUDINE"))
                                    , cursor.getString(cursor.getColumnIndex("LONGITUDINE"))
                                    , (int) ((durata / 60000d) - wMinutiConsegna)
                                    , wQta
                                    , id_ordine
                                    , cursor.getString(cursor.getColumnIndex("STEALTH"))
                                    , cursor.getString(cursor.getColumnIndex("SAFE"))
                                    , cursor.getString(cursor.getColumnIndex("ALARM")));

                            // Each row gets the dialog, so the adapter's rows can act on the same
                            // dialog that is shown.
                            rowItems.add(item);
 
                        }
                    } finally { cursor.close(); }

                    //collego all'adapter personalizzato
                    ListView listView = (ListView) dialog.findViewById(R.id.list);
                    // The adapter binds rowItems to list_item_delivery rows inside the dialog's
                    // list.
                    CustomListViewAdapterDelivery adapter = new CustomListViewAdapterDelivery(Gestione_ordini.this,
                            R.layout.list_item_delivery, rowItems);
                    listView.setAdapter(adapter);

                    // Dismissing the storehouse list, whether after a choice or by cancelling it,
                    // finishes the activity.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                             finish();
                        }
                    });

                    dialog.show();

                } else {
                    // The finally above only covers the non-empty branch, so the empty cursor is
                    // closed here.
                    cursor.close();
                    // Shows a warning that there are no storehouses to list; the activity stays
                    // open.
                    xUtil.AlertOK(true, getBaseContext(),
                            (R.string.Warning),
                            (R.string.No_storehouse),
                            (R.string.Nothing_to_show));
                }
                // chiudo il database!
                dMAGAZZINO.close();
            }
        });


        // Destroy flow: confirm in a yes/no dialog, then remove the order and the routes that end
        // at its coordinates.
        Bdistruggi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new Dialog replaces the dialog field, so chiudidialog will dismiss this
                // confirmation rather than the sell list.
                dialog = new Dialog(Gestione_ordini.this, R.style.TransparentProgressDialog);
                dialog.setContentView(R.layout.wwdialog_yes_no);
                ((TextView) dialog.findViewById(R.id.wwdialog_title)).setText(R.string.Warning);
                TextView text = (TextView) dialog.findViewById(R.id.wwdialog_text);
                text.setText(getString(R.string.Sure_you_want_to_destroy));
                Button dialogButtonYES = (Button) dialog.findViewById(R.id.wwdialog_Positive_Button);
                dialogButtonYES.setText(R.string.Accept);
                // If button is clicked, delete the order and its routes, then close the custom dialog
                dialogButtonYES.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Removes the order through Util using the id read in onCreate.
                        xUtil.deleteOrder(context,id_ordine,"D");
                        // delete cliente (red marker)
                        dPERCORSI.open();
                        // Routes are matched by destination coordinates equal to the order's, then
                        // deleted one by one by their ID column.
                        cursor = dPERCORSI.fetchbydestinazione(Latitudine, Longitudine);
                        try{
                            if (cursor.getCount()>0) {
                                while (cursor.moveToNext()) {
                                    dPERCORSI.deletePercorsoByid(cursor.getInt(cursor.getColumnIndex("ID")));
                                }
                            }
                        } finally { cursor.close(); }
                        dPERCORSI.close();


                        // finish is requested before the dismiss; the activity is not torn down
                        // until this click handler returns, so the dismiss still runs.
                        finish();
                        dialog.dismiss();
                    }
                });

                Button dialogButtonNO = (Button) dialog.findViewById(R.id.wwdialog_Negative_Button);
                dialogButtonNO.setText(R.string.Deny);
                // If button is clicked, close the custom dialog
                dialogButtonNO.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only closes the confirmation; the order is left as it was.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }
   
   /**
    * Dismisses whichever dialog the field holds at the moment: the storehouse list, whose dismiss
    * listener finishes the activity, or the destroy confirmation.
    */
   public void chiudidialog(){
	   
	   dialog.dismiss();
   }
   
   /**
    * Returns the context set in onCreate; it is null after onDestroy.
    */
   public Context getContextMain(){
   	
   	return context;
   }
   
    /**
     * Invoked once at the end of onCreate and then every delay ms by the Handler task until
     * bExitRunnable is set.
     */
    public void aggiornaimmagini() {
  
     
    }


    /**
     * Unregisters from MainActivity and finishes directly, without calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        MainActivity.removeActivity("Gestione_ordini", idActivity);
        finish();
    }

}
