/*
 * Provides read and write access to the Utente table, which stores the player's money, levels,
 * visibility flags, timers, debt and language. open() must run before the other methods: it takes
 * the shared SQLiteDatabase from DatabaseManager and the DatabaseHelper singleton, and until then
 * the database field is null and any call on it throws NullPointerException. createUtente and
 * updateUtente both build their row through createContentValues. A successful update also pushes
 * the new values into MainActivity. fetchAllUtenti hands back a cursor that the caller reads and
 * owns.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.meltabex.MainActivity;

public class D_Utente {
	
	private static String LOG_TAG = D_Utente.class.getSimpleName();
	
	/**
	 * Must match the table name created by DatabaseHelper, or every insert, update, delete and
	 * query fails.
	 */
	private static String DATABASE_TABLE = "Utente";
    
	/**
	 * Column-name keys used both for writing ContentValues and as the query projection, so each
	 * must keep the same spelling as the Utente create statement.
	 */
	public static String SOLDI = "SOLDI";
	public static String LIVELLO = "LIVELLO";
	public static String VISIBILITA_PIANTAGIONI = "VISIBILITA_PIANTAGIONI";
	public static String VISIBILITA_MAGAZZINI = "VISIBILITA_MAGAZZINI";
	public static String VISIBILITA_LABORATORI = "VISIBILITA_LABORATORI";
	public static String VISIBILITA_PERCORSI = "VISIBILITA_PERCORSI";
	public static String VISIBILITA_RIVALI = "VISIBILITA_RIVALI";
	public static String VISIBILITA_ORDINI = "VISIBILITA_ORDINI";
	public static String JAIL_TIME = "JAIL_TIME";
	public static String FREQUENZA_EVENTI = "FREQUENZA_EVENTI";
	public static String FREQUENZA_ORDINI = "FREQUENZA_ORDINI";
	public static String TUTORIALFLAG = "TUTORIALFLAG";
	public static String PREMIUM = "PREMIUM";
	public static String LIVELLO_GIOCO = "LIVELLO_GIOCO";
	public static String LIVELLO_GIOCO_SEGNALATO = "LIVELLO_GIOCO_SEGNALATO";
	public static String DEBT = "DEBT";
	public static String DEBT_DATE =  "DEBT_DATE";
	public static String LANGUAGE = "LANGUAGE";
	
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private Context context;
	
	/**
	 * The context is kept only so that open() can look up the DatabaseHelper singleton.
	 */
	public D_Utente(Context context){
		this.context = context;
	}

	
	/**
	 * open the database
	 * @throws SQLException return SQLException if the database could be neither opened or created
	 */
	public D_Utente open() throws SQLException {
		// The null checks let open() be called more than once without reopening. Returning this
		// allows chaining, as in new D_Utente(ctx).open().fetchAllUtenti().
		if(database == null){
			database = DatabaseManager.getInstance().openDatabase();
		}
		if(dbHelper == null){
			dbHelper = DatabaseHelper.getInstance(this.context);
		}
		return this;
	}
	
	
	/**
	 * Nothing to release: the shared database connection stays open
	 */
	public void close() {
	}
	
    /**
     * Arguments are positional, and their order differs from the column order of the puts. For
     * example, the third argument lab lands in VISIBILITA_LABORATORI and the eighth, mag, in
     * VISIBILITA_MAGAZZINI, so swapping two ints compiles but silently writes the wrong columns.
     */
    private ContentValues createContentValues(int soldi,
    		 								  int livello,
    		 								  int lab,
    		 								  int pia,
    		 								  int per,
    		 								  int ord,
    		 								  int riv,
    		 								  int mag, long jail_time,
    		 								  int frequenza_eventi,
    		 								  int frequenza_ordini,
    		 								  int tutorialflag,
    		 								  int premium,
    		 								  int livellogioco,
    		 								  int livellogiocosegnalato,
    		 								  int debt,
    		 								  long debt_date,
    		 								  String language) {
    	
        ContentValues values = new ContentValues();
        values.put(SOLDI, soldi);
        values.put(LIVELLO, livello);
        values.put(VISIBILITA_PIANTAGIONI, pia);
        values.put(VISIBILITA_MAGAZZINI, mag);
        values.put(VISIBILITA_LABORATORI, lab);
        values.put(VISIBILITA_PERCORSI, per);
        values.put(VISIBILITA_RIVALI, riv);
        values.put(VISIBILITA_ORDINI, ord);
        values.put(JAIL_TIME, jail_time);
        values.put(FREQUENZA_EVENTI, frequenza_eventi);
        values.put(FREQUENZA_ORDINI, frequenza_ordini);
        values.put(TUTORIALFLAG, tutorialflag);
        values.put(PREMIUM, premium);
        values.put(LIVELLO_GIOCO, livellogioco);
        values.put(LIVELLO_GIOCO_SEGNALATO, livellogiocosegnalato);
        values.put(DEBT, debt);
        values.put(DEBT_DATE, debt_date);
        values.put(LANGUAGE, language);
        return values;
    }

    /**
     * Create a new Utente
     * @return rowId of the new row
     */
    public long createUtente(int soldi,
			 				  int livello,
			 				  int lab,
			 				  int pia,
			 				  int per,
			 				  int ord,
			 				  int riv,
			 				  int mag, long jail_time,
			 				  int frequenza_eventi,
			 				  int frequenza_ordini,
			 				  int tutorialflag,
			 				  int premium,
			 				  int livellogioco,
			 				  int livellogiocosegnalato,
			 				  int debt,
			 				  long debt_date,
			 				  String language) {
        ContentValues initialValues = createContentValues(soldi, livello, lab, pia, per, ord, riv, mag, jail_time, frequenza_eventi, frequenza_ordini, tutorialflag, premium, livellogioco, livellogiocosegnalato, debt, debt_date, language);
        // insertOrThrow throws SQLException on failure instead of returning -1. The table has no
        // key, so each successful call adds one more row.
        return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
    }
    
    /**
     * Update the Utente
     * @return true if successfully updated
     */
    public boolean updateUtente(int soldi,
			   					 int livello,
			   					 int lab,
			   					 int pia,
			   					 int per,
			   					 int ord,
			   					 int riv,
			   					 int mag, long jail_time,
			   					 int frequenza_eventi,
			   					 int frequenza_ordini,
			   					 int tutorialflag,
			   					 int premium,
			   					 int livellogioco,
			   					 int livellogiocosegnalato,
			   					 int debt,
			   					 long debt_date,
			   					String language) {
    	ContentValues updateValues = createContentValues(soldi, livello, lab, pia, per, ord, riv, mag, jail_time, frequenza_eventi, frequenza_ordini, tutorialflag, premium, livellogioco, livellogiocosegnalato, debt, debt_date, language);
        // The empty where clause makes update touch every row of the table, and the count it
        // returns is compared with zero. On an empty table this yields false and nothing is
        // mirrored.
        boolean editSuccess = (database.update(DATABASE_TABLE, updateValues, "", null) > 0);
        
        // The copy into MainActivity happens only after the database write succeeded. Of the
        // eighteen values, tutorialflag, premium and language are not passed on.
        if (editSuccess){
        	MainActivity.UpdateVarUtente(soldi, livello, lab, pia, per, ord, riv, mag, jail_time, frequenza_eventi, frequenza_ordini, livellogioco, livellogiocosegnalato, debt, debt_date);	//aggiorno le variabili
        }
        return editSuccess;

    }

    /**
     * Delete the utente
     * @return true if deleted
     */
    public boolean deleteUtente() {
        // A null where clause removes all rows. The result is true only if at least one row
        // existed.
        return database.delete(DATABASE_TABLE, null, null) > 0;
    }


    /**
     * Return a Cursor over the list of all Utenti in the database
     * @return Cursor over all Utenti
     */
    public Cursor fetchAllUtenti() {
    	

		// The projection order fixes the cursor indices: 0 is LIVELLO, 6 is SOLDI, 8 is JAIL_TIME
		// and 17 is LANGUAGE. Callers reading by index depend on this order and must close the
		// returned cursor.
		return database.query(DATABASE_TABLE, new String[] {LIVELLO, VISIBILITA_RIVALI, VISIBILITA_ORDINI,
				VISIBILITA_PIANTAGIONI, VISIBILITA_MAGAZZINI, VISIBILITA_LABORATORI, SOLDI, VISIBILITA_PERCORSI, JAIL_TIME, FREQUENZA_EVENTI, FREQUENZA_ORDINI, TUTORIALFLAG, PREMIUM, LIVELLO_GIOCO, LIVELLO_GIOCO_SEGNALATO, DEBT, DEBT_DATE, LANGUAGE},
                        null, null, null, null, null);
		
    }

}
