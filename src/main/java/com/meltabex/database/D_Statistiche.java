/*
 * Keeps one money total and one target per continent in the Statistiche table, through the handle
 * that open() stores. Rows are keyed by the CONTINENTE text, which updates, deletes and the
 * filtered fetch all match on. riempiStatistiche clears the table and writes six starting rows. If
 * that fails, it reports the failure to the user instead of throwing.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.meltabex.MainActivity;
import com.meltabex.utils.Util;

public class D_Statistiche {
	private static String LOG_TAG = D_Statistiche.class.getSimpleName();
	private static String DATABASE_TABLE="Statistiche";
	
	public static String CONTINENTE="CONTINENTE";
	public static String SOLDI="SOLDI";
	public static String OBBIETTIVO="OBBIETTIVO";
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;

	public D_Statistiche(Context ctx) {
	    context = ctx;
	}
	
	public D_Statistiche open() throws SQLException {
		if(database==null)  database = DatabaseManager.getInstance().openDatabase();
		if(dbHelper==null)	dbHelper = DatabaseHelper.getInstance(context);
	    return this;
	}
	
	public void close(){
	}
	
	/**
	 * SOLDI and OBBIETTIVO are stored as doubles. CONTINENTE is the key that every update, delete
	 * and filtered fetch uses.
	 */
	private ContentValues createContentValues(String continente, double soldi, double obbiettivo) {
		ContentValues values = new ContentValues();
		values.put(D_Statistiche.CONTINENTE, continente);
		values.put(D_Statistiche.SOLDI, soldi);
		values.put(D_Statistiche.OBBIETTIVO, obbiettivo);
		return values;
	}
	
	public long createStatistica(String continente, double soldi, double obbiettivo) {
		ContentValues initialValues = createContentValues(continente,soldi,obbiettivo);
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}
	
	public boolean updateStatistica(String continente, double soldi, double obbiettivo){
		ContentValues updateValues = createContentValues(continente,soldi,obbiettivo);
		// Matches on CONTINENTE, so a continent with no row is not created here and the method
		// returns false.
		return database.update(DATABASE_TABLE, updateValues, CONTINENTE + " =?", new String[] {String.valueOf(continente)}) > 0;
	}

	public boolean deleteContinente(String continente) {
		return database.delete(DATABASE_TABLE, CONTINENTE + " =?", new String[] {String.valueOf(continente)}) > 0;
	}
	
	public boolean deleteStatistiche() {
		return database.delete(DATABASE_TABLE, null, null) > 0;
	}
	
	// Resets the table with one row per continent: no money earned yet and its target
	public void riempiStatistiche(){
		// Clearing first stops a second call from adding duplicate continent rows. No transaction
		// wraps these steps, so a failure partway leaves the rows inserted before it and skips the
		// rest.
		try{
			deleteStatistiche();
			// Each row starts with SOLDI at 0 and its own OBBIETTIVO. For example, AF needs
			// 15000.0 while OC needs only 500.0.
			ContentValues initialValues = createContentValues("AF",0,15000.0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("OC",0,500.0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("EU",0,21500.0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("NA",0,25000.0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("SA",0,16000.0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("AS",0,22000.0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		
		}catch (Exception e) {
			// A failure in the delete or in any insert is printed and then shown through Util with
			// the main activity's context, rather than being thrown to the caller.
			e.printStackTrace();
			Util xUtil = new Util();
			xUtil.AlertOK(true, MainActivity.getContextMain(), "Error", "Possible Database or Application corruption", "You can try clearing application cache or reinstalling MeltaBex.");
		}
		
	}

	public Cursor fetchAllStatistiche() {
		// Returns distinct rows over the three columns, with no filter or order.
		return database.query(true,DATABASE_TABLE, new String[] {CONTINENTE,SOLDI,OBBIETTIVO}, null, null, null, null, null, null);
	}
	
	public Cursor fetchStatisticheByFilter(String filter) {
		// filter is a continent code such as "EU". With DISTINCT, identical duplicate rows
		// collapse into one.
		return database.query(true, DATABASE_TABLE, new String[] {CONTINENTE,SOLDI,OBBIETTIVO}, CONTINENTE + " =?", new String[] {String.valueOf(filter)}, null, null, null, null);
	}


}
