/*
 * Presents six check boxes, each tied to one VISIBILITA_ column in the first row that
 * D_Utente.fetchAllUtenti returns. Checking a box writes 0 to its column and unchecking it writes
 * 1. onCreate reads that row to set the boxes and only then attaches the listeners. Each listener
 * reopens the database, rereads the whole row, writes it back through updateUtente with only its
 * own column replaced, closes everything and sets MainActivity.bAggiornaMappa. The activity
 * registers with MainActivity when created and deregisters with the returned id on back press and
 * on destroy, and its lifecycle hooks report to MyApplication and EasyTracker.
 */
package com.meltabex;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Utente;
import com.meltabex.util.MyApplication;

public class TogliMarker extends Activity {
	/**
	 * Holds the id returned by MainActivity.addActivity in onCreate. The same id is passed back to
	 * MainActivity.removeActivity, so it must not change between creation and removal.
	 */
	int idActivity = 0;

	/**
	 * Created in onCreate and shared by every listener. Each database access opens it and closes
	 * it again, so it is never left open between events.
	 */
	D_Utente dutente;
	/**
	 * Shared by onCreate and all six listeners. Each one reassigns it and closes it in a finally
	 * block, so no cursor stays open after a read or write completes.
	 */
	Cursor cursor;
	Button btnHelp,avanti;
	CheckBox checkBoxShow_Plantations,checkBoxShow_Storehouses,checkBoxShow_labs,checkBoxShow_rivals,checkBoxShow_delivery,checkBoxShow_orders;
	LinearLayout intro_layout;

	

	/**
	 * Paired with onPause so MyApplication is told each time this screen comes to or leaves the
	 * foreground.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Called after super.onPause, mirroring the activityResumed call in onResume so the two
		// always come in pairs.
		MyApplication.activityPaused();
	}

	/**
	 * Builds the view, loads the stored visibility values into the boxes, then attaches one
	 * listener per box. The order matters: setChecked runs while no listener is attached yet, so
	 * loading the saved state does not trigger any database writes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests a garbage collection before the layout is inflated; the runtime may ignore the
		// request.
		System.gc();
		// The returned id identifies this instance to MainActivity and is needed later by
		// removeActivity.
		idActivity = MainActivity.addActivity("TogliMarker");
		
		// Must run before any findViewById call, because those lookups search the view hierarchy
		// that this call inflates.
		setContentView(R.layout.see_hide);
		btnHelp = (Button) this.findViewById(R.id.buttonhelp);

		// Opens the help activity; nothing on this screen changes.
		btnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_help = new Intent(
						TogliMarker.this.getApplicationContext(),
						help.class);
				// The value matches the name of the layout used by this screen, so the help
				// activity receives a key for this page.
				intent_help.putExtra("HELP", "see_hide");
				TogliMarker.this.startActivity(intent_help);
			}
		});

		
		dutente = new D_Utente(this);
		checkBoxShow_Plantations = (CheckBox) findViewById(R.id.checkBoxShow_Plantations);
		checkBoxShow_Storehouses = (CheckBox) findViewById(R.id.checkBoxShow_Storehouses);
		checkBoxShow_labs = (CheckBox) findViewById(R.id.checkBoxShow_labs);
		checkBoxShow_rivals = (CheckBox) findViewById(R.id.checkBoxShow_rivals);
		checkBoxShow_delivery = (CheckBox) findViewById(R.id.checkBoxShow_delivery);
		checkBoxShow_orders = (CheckBox) findViewById(R.id.checkBoxShow_orders);

		// A checked box corresponds to a stored visibility value of 0
		dutente.open();
		// Only the first row of the result is used, here and in every listener below.
		cursor = dutente.fetchAllUtenti();
		try {
			// With an empty result no box is touched, so each keeps the checked state its layout
			// defines. The listeners make the same check and then write nothing.
			if (cursor.getCount() > 0) {
				// A new cursor sits before the first row, so one moveToNext positions it on row
				// zero. Any later rows are ignored.
				cursor.moveToNext();

				// Only a stored 0 checks a box. Any other value, 1 or otherwise, leaves the box as
				// the layout set it.
				if (cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")) == 0)
					checkBoxShow_labs.setChecked(true);

				if (cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")) == 0)
					checkBoxShow_delivery.setChecked(true);

				if (cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")) == 0)
					checkBoxShow_orders.setChecked(true);

				if (cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")) == 0)
					checkBoxShow_rivals.setChecked(true);

				if (cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")) == 0)
					checkBoxShow_Storehouses.setChecked(true);

				if (cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")) == 0)
					checkBoxShow_Plantations.setChecked(true);

			}
		} finally {
			// The finally block closes the cursor even if a column lookup or read throws, and the
			// database is closed only after that.
			cursor.close();
		}
		dutente.close();
		
		// LISTENER
		
		
		checkBoxShow_Plantations.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        // isChecked and the box's own isChecked() agree, since the event fires after the state
	        // changes. Both branches differ only in the literal written for
	        // VISIBILITA_PIANTAGIONI.
	        public void onCheckedChanged(CompoundButton buttonView,
	                boolean isChecked) {
				// An unchecked box means the category is hidden, so this branch writes 1.
				if (checkBoxShow_Plantations.isChecked() == false) {
					// The database is opened fresh for each click and closed again at the end,
					// matching the open and close pattern in onCreate.
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// updateUtente takes SOLDI, LIVELLO, VISIBILITA_LABORATORI,
							// VISIBILITA_PIANTAGIONI, VISIBILITA_PERCORSI, VISIBILITA_ORDINI,
							// VISIBILITA_RIVALI, VISIBILITA_MAGAZZINI, JAIL_TIME and the rest, in
							// that order. The fourth argument is the literal. For example, a row
							// with SOLDI 500, LIVELLO 3 and all visibilities 0 is rewritten as
							// 500, 3, 0, 1, 0, 0, 0, 0, with every later column copied unchanged.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),1,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();

				} else {
					// A checked box means visible, so the same row is written back with 0 in the
					// VISIBILITA_PIANTAGIONI slot.
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),0,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();
				}
				
				// Set after either branch, even when no row existed and nothing was written.
				// MainActivity reads the flag to decide on a map refresh.
				MainActivity.bAggiornaMappa=true;
	        	
	        }
		});
		
		
		
		
		// Same read-and-rewrite pattern as the plantations listener, but it replaces
		// VISIBILITA_MAGAZZINI, the eighth argument of updateUtente.
		checkBoxShow_Storehouses.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView,
	                boolean isChecked) {
				if (checkBoxShow_Storehouses.isChecked() == false) {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// The literal 1 follows VISIBILITA_RIVALI, so it lands in the eighth
							// slot. With all visibilities 0 the six values become 0, 0, 0, 0, 0,
							// 1.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),1,
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();

				} else {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// Same row copy, with 0 in the eighth slot restoring
							// VISIBILITA_MAGAZZINI to visible.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),0,
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();
				}
				// Raised regardless of the branch taken or whether a row was found.
				MainActivity.bAggiornaMappa=true;				
	        }

			});

		
		
		
		
		// Replaces VISIBILITA_LABORATORI, the third argument, directly after LIVELLO.
		checkBoxShow_labs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView,
	                boolean isChecked) {
				if (checkBoxShow_labs.isChecked() == false) {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// The literal 1 sits right after LIVELLO, so all visibilities 0 become
							// 1, 0, 0, 0, 0, 0.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),1,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();

				} else {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// The 0 after LIVELLO writes VISIBILITA_LABORATORI back as visible.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),0,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();
				}															
				// Flagged on every change of the labs box, as in the other listeners.
				MainActivity.bAggiornaMappa=true;
	        }

			});
		
		
		
		
		
		
		

		// Replaces VISIBILITA_RIVALI, the seventh argument, between VISIBILITA_ORDINI and
		// VISIBILITA_MAGAZZINI.
		checkBoxShow_rivals.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView,
	                boolean isChecked) {
				if (checkBoxShow_rivals.isChecked() == false) {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// The literal 1 follows VISIBILITA_ORDINI, giving 0, 0, 0, 0, 1, 0 for
							// the six visibility values when all started at 0.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),1,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();

				} else {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// Writes 0 in the seventh slot so VISIBILITA_RIVALI reads as visible
							// at the next onCreate.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),0,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();
				}					
				MainActivity.bAggiornaMappa=true;				
	        }

		});
		
		
		
		
		// Replaces VISIBILITA_PERCORSI, the fifth argument, right after VISIBILITA_PIANTAGIONI.
		checkBoxShow_delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView,
	                boolean isChecked) {
				if (checkBoxShow_delivery.isChecked() == false) {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// The literal 1 follows VISIBILITA_PIANTAGIONI, so the visibility
							// values read 0, 0, 1, 0, 0, 0 from all zeros.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),1,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();
				} else {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// Writes 0 in the fifth slot for VISIBILITA_PERCORSI.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),0,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();
				}
			// Raised for the delivery box just as for the others.
			MainActivity.bAggiornaMappa=true;				
	        }

		    });
		
		
		
		
		// Replaces VISIBILITA_ORDINI, the sixth argument, between VISIBILITA_PERCORSI and
		// VISIBILITA_RIVALI.
		checkBoxShow_orders.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView,
	                boolean isChecked) {
				if (checkBoxShow_orders.isChecked() == false) {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// The literal 1 follows VISIBILITA_PERCORSI, so all zeros become 0, 0,
							// 0, 1, 0, 0.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),1,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();

				} else {
					dutente.open();
					cursor = dutente.fetchAllUtenti();
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToNext();
							// Writes 0 in the sixth slot for VISIBILITA_ORDINI.
							dutente.updateUtente(
									cursor.getInt(cursor.getColumnIndex("SOLDI")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_LABORATORI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PIANTAGIONI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_PERCORSI")),0,
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_RIVALI")),
									cursor.getInt(cursor.getColumnIndex("VISIBILITA_MAGAZZINI")),
									cursor.getLong(cursor.getColumnIndex("JAIL_TIME")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_EVENTI")),
									cursor.getInt(cursor.getColumnIndex("FREQUENZA_ORDINI")),
									cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
									cursor.getInt(cursor.getColumnIndex("PREMIUM")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
									cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
									cursor.getInt(cursor.getColumnIndex("DEBT")),
						        	cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
						        	cursor.getString(cursor.getColumnIndex("LANGUAGE")));
						}
					} finally {
						cursor.close();
					}
					dutente.close();
				}					
				// The last listener, and it too marks the map for refresh after any toggle.
				MainActivity.bAggiornaMappa=true;
	        }
		});
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Any inflation failure is printed and swallowed. The method still returns true, so
			// the menu is shown; the menu resource has no items.
			getMenuInflater().inflate(R.menu.intro, menu);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Adjusts intro_layout only when it is not null. Portrait makes it vertical and landscape
	 * horizontal; any other orientation leaves it unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (intro_layout != null)
				intro_layout.setOrientation(LinearLayout.VERTICAL);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (intro_layout != null)
				intro_layout.setOrientation(LinearLayout.HORIZONTAL);
		}
	}

	/**
	 * Paired with onStop so the analytics tracker records when this activity becomes visible and
	 * when it stops.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Called after super.onStop, balancing the activityStart call made in onStart.
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Clears the view references and the database helper, then asks MainActivity to refresh the
	 * map and deregister this instance. All of this happens before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		btnHelp = null;
		avanti = null;
		checkBoxShow_Plantations=null;
		checkBoxShow_Storehouses=null;
		checkBoxShow_labs=null;
		checkBoxShow_rivals=null;
		checkBoxShow_delivery =null;
		checkBoxShow_orders=null;
		// Runs on every destroy, whether or not any box was toggled.
		MainActivity.riaggiornamappa();
		if (intro_layout != null)
			intro_layout.removeAllViews();
		dutente = null;
		cursor = null;
		// Uses the same name and the id from onCreate. When onBackPressed led here, this is the
		// second call with that pair.
		MainActivity.removeActivity("TogliMarker",idActivity);
		super.onDestroy();
		// Requests another collection once the framework teardown has finished.
		System.gc();
	}

	/**
	 * Replaces the default back handling, deregistering this instance before finish begins the
	 * normal path to onDestroy.
	 */
	@Override
	public void onBackPressed() {
		MainActivity.removeActivity("TogliMarker", idActivity);
		finish();
	}

}
