/*
 * Reads and writes the Rivali table through the shared handle that open() stores. Call open()
 * before anything else. Inserts and updates build the same eight columns in one helper, and
 * updates are keyed by ID. Deletes and lookups by coordinates compare values rounded to two
 * decimals. Other reads return all rows, one row by ID, the row with the highest ID or one random
 * row.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class D_Rivali {
	
	private static String LOG_TAG = D_Rivali.class.getSimpleName();
	private static String DATABASE_TABLE="Rivali";
	
	public static String ID="ID";
	public static String LAT="LAT";
	public static String LON="LON";
	public static String RAGGIO="RAGGIO";
	public static String NOMERIVALE="NOMERIVALE";
	public static String CITTA="CITTA";
	public static String NAZIONE="NAZIONE";
	public static String COUNTRY_CODE="COUNTRY_CODE";
	public static String DEAL="DEAL";
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;

	public D_Rivali(Context ctx) {
	    context = ctx;
	}
	
	public D_Rivali open() throws SQLException {
		if(database==null)  database = DatabaseManager.getInstance().openDatabase();
		if(dbHelper==null)	dbHelper = DatabaseHelper.getInstance(context);
	    return this;
	}
	
	public void close(){
	}
	
	/**
	 * ID is left out, so create and update write the other eight columns; RAGGIO is stored as a
	 * double and DEAL as an int.
	 */
	private ContentValues createContentValues(String lat, String lon, double raggio, String nomerivale, String citta, String nazione, String countrycode, int deal) {
		ContentValues values = new ContentValues();
		values.put(D_Rivali.LAT, lat);
		values.put(D_Rivali.LON, lon);
		values.put(D_Rivali.RAGGIO, raggio);
		values.put(D_Rivali.NOMERIVALE, nomerivale);
		values.put(D_Rivali.CITTA, citta);
		values.put(D_Rivali.NAZIONE, nazione);
		values.put(D_Rivali.COUNTRY_CODE, countrycode);
		values.put(D_Rivali.DEAL, deal);
		return values;
	}
	
	public long createRivale(String lat, String lon, double raggio, String nomerivale, String citta, String nazione, String countrycode, int deal) {
		ContentValues initialValues = createContentValues(lat,lon,raggio,nomerivale,citta,nazione,countrycode,deal);
		// Returns the new row's ID and throws SQLException instead of returning -1 when the insert
		// fails.
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}
	
	public boolean updateRivale(int id, String lat, String lon, double raggio, String nomerivale, String citta, String nazione, String countrycode, int deal){
		ContentValues updateValues = createContentValues(lat,lon,raggio,nomerivale,citta,nazione,countrycode,deal);
		// true only when a row with that ID existed. Every non-ID column is replaced, not only the
		// changed ones.
		return database.update(DATABASE_TABLE, updateValues, ID + "="+id, null) > 0;
	}
	
	// Coordinates are compared rounded to two decimals
	public boolean deleteRivale(String lat, String lon){
		// round() is applied to both sides. A stored LAT of 45.4642 and the argument "45.4649"
		// both round to 45.46, so that row matches. Every row in the same rounded cell is deleted,
		// not just one.
		return database.delete(DATABASE_TABLE, "round("+LAT + ",2)=round(?,2) AND round("+LON + ",2)=round(?,2)", new String[] {String.valueOf(lat), String.valueOf(lon)}) > 0;
	}
	
	public boolean deleteRivale(int ID){
		return database.delete(DATABASE_TABLE, "ID=" + ID, null) > 0;
	}
	
	public boolean deleteRivali(){
		return database.delete(DATABASE_TABLE, null , null) > 0;
	}
	
	public Cursor fetchRivalibycoordinate(String lat, String lon) {
		// Uses the same two-decimal rounding as deleteRivale, so it finds exactly the rows that
		// call would remove.
		return database.query(DATABASE_TABLE, new String[] {ID,LAT,LON,RAGGIO,NOMERIVALE,CITTA,NAZIONE,COUNTRY_CODE,DEAL},"round("+LAT + ",2)=round(?,2) AND round("+LON + ",2)=round(?,2)", new String[] {String.valueOf(lat), String.valueOf(lon)}, null, null, null);
	}
	
	public Cursor fetchRivali() {
		return database.query(DATABASE_TABLE, new String[] {ID,LAT,LON,RAGGIO,NOMERIVALE,CITTA,NAZIONE,COUNTRY_CODE,DEAL}, null, null, null, null, null);
	}
	
	public Cursor fetchRivalibyID(int id) {
		return database.query(DATABASE_TABLE, new String[] {ID,LAT,LON,RAGGIO,NOMERIVALE,CITTA,NAZIONE,COUNTRY_CODE,DEAL}, "ID="+id, null, null, null, null);
	}
	
	public Cursor fetchLastRivale() {
		// Sorting by ID DESC with limit "1" gives the row with the highest ID, or an empty cursor
		// on an empty table.
		return database.query(DATABASE_TABLE, new String[] {ID,LAT,LON,RAGGIO,NOMERIVALE,CITTA,NAZIONE,COUNTRY_CODE,DEAL}, null, null, null, null,
				"ID DESC", "1");
	}
	
	public Cursor fetchRANDOMRivale() {
		// At most one row, chosen at random with ORDER BY RANDOM().
		return database.query(DATABASE_TABLE, new String[] {ID,LAT,LON,RAGGIO,NOMERIVALE,CITTA,NAZIONE,COUNTRY_CODE,DEAL}, null, null, null, null,
			"RANDOM()", "1");
	}

}
