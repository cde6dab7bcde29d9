package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Data access for the Magazzino table. open must run before any other method, since all of them
 * use the handle it sets; returned cursors are for the caller to close.
 */
public class D_Magazzino
{
	private static String LOG_TAG = D_Magazzino.class.getSimpleName();

	private static String DATABASE_TABLE = "Magazzino";

	public static String CODICE = "CODICE";
	public static String ID = "ID";
	public static String QTA  = "QTA";
	public static String QTA_MAX  = "QTA_MAX";
	public static String VALORE  = "VALORE";
	public static String STATO	= "STATO";
	public static String RISCHIO	= "RISCHIO";
	public static String LATITUDINE = "LATITUDINE";
	public static String LONGITUDINE = "LONGITUDINE";
	public static String CITTA = "CITTA";
	public static String NAZIONE = "NAZIONE";
	public static String COUNTRY_CODE = "COUNTRY_CODE";
	public static String STEALTH = "STEALTH";
	public static String SAFE = "SAFE";
	public static String ALARM = "ALARM";
	
	private SQLiteDatabase database;

	private DatabaseHelper dbHelper;
	private Context context;

	public D_Magazzino(Context context)
	{
		this.context = context;
	}

	/**
	 * Obtain the shared database and the database helper, if not already done.
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException if the database could not be opened
	 */
	public D_Magazzino open() throws SQLException
	{
		if (database == null)
		{
			database = DatabaseManager.getInstance().openDatabase();
		}		
		if (dbHelper == null)
		{
			dbHelper = DatabaseHelper.getInstance(context);
		}


		return this;
	}

	public void close()
	{		
	}

	/**
	 * Build the column values of a Magazzino row from the given data.
	 */
	private ContentValues createContentValues(String codice,int qta,String qta_max, int valore,String stato,int rischio, String latitudine, String longitudine, String città, String nazione, String countrycode, String stealth, String safe, String alarm)

	{
		// QTA, VALORE and RISCHIO go in as integers, while QTA_MAX, STEALTH, SAFE and ALARM go in
		// as strings, following the parameter types. ID is never written, so updates leave it as
		// stored.
		ContentValues values = new ContentValues();
		values.put(CODICE,codice);
		values.put(QTA, qta);
		values.put(QTA_MAX, qta_max);
		values.put(VALORE, valore);
		values.put(STATO, stato);
		values.put(RISCHIO, rischio);
		values.put(LATITUDINE, latitudine);
		values.put(LONGITUDINE, longitudine);
		values.put(CITTA, città);
		values.put(NAZIONE, nazione);
		values.put(COUNTRY_CODE, countrycode);
		values.put(STEALTH, stealth);
		values.put(SAFE, safe);
		values.put(ALARM, alarm);
		
		return values;
	}

	public long createMagazzino(String codice,int qta,String qta_max, int valore,String stato,int rischio, String latitudine, String longitudine, String città, String nazione, String countrycode, String stealth, String safe,String alarm)
	{
		ContentValues initialValues = createContentValues(codice,qta,qta_max, valore,stato,rischio, latitudine, longitudine, città, nazione,countrycode,stealth, safe,alarm);
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Update the Magazzino with the given codice using the details provided.
	 * 
	 * @return true if at least one row was updated, false otherwise
	 */
	public boolean updateMagazzino(String codice,int qta,String qta_max, int valore,String stato,int rischio, String latitudine, String longitudine, String città, String nazione, String countrycode, String stealth, String safe,String alarm)
	{
		ContentValues updateValues = createContentValues(codice,qta,qta_max, valore,stato,rischio, latitudine, longitudine, città, nazione,countrycode,stealth, safe,alarm);

		// Matching is by CODICE, and CODICE is also among the new values, so every row with that
		// code is overwritten and keeps its code. A null codice becomes the text "null".
		return database.update(DATABASE_TABLE, updateValues, CODICE + " =?", new String[] {String.valueOf(codice)}) > 0;
	}
	

	/**
	 * Delete the Magazzino with the given codice
	 * 
	 * @param codice codice of Magazzino to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteMagazzino(String codice)
	{
		return database.delete(DATABASE_TABLE, CODICE + "=?", new String[] {String.valueOf(codice)}) > 0;
	}
	

	/**
	 * This overload takes no argument and empties the whole table, unlike deleteMagazzino(codice),
	 * which removes one code. Returns false when the table was already empty.
	 */
	public boolean deleteMagazzino()
	{
		return database.delete(DATABASE_TABLE, null, null) > 0;
	}
	

	/**
	 * Return a Cursor over the list of all Magazzini in the database
	 * 
	 * @return Cursor over all Magazzini
	 */
	public Cursor fetchAllMagazzino()
	{
		// CODICE comes first and ID second here, the reverse of the Lab table, which matters to
		// callers reading by position.
		return database.query(DATABASE_TABLE, new String[] {CODICE, ID, QTA,QTA_MAX, VALORE,STATO, RISCHIO, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,STEALTH,SAFE,ALARM}, null, null, null, null, null);
	}

	
	/**
	 * Return a Cursor over all Magazzini, nearest to the given coordinates first
	 * (distance measured as the sum of the absolute coordinate differences)
	 * 
	 * @return Cursor over all Magazzini
	 */
	public Cursor fetchAllMagazzinoOrderByDistance(String Lat,String Lon)
	{
		// Lat and Lon are pasted into the SQL text, so they must be plain numeric strings. The
		// score is the sum of the degree differences: for 45.0, 9.0 a row at 45.5, 8.0 scores 0.5
		// + 1.0 = 1.5. Longitude does not wrap, so 179 and -179 score 358 apart. Rows with equal
		// scores come back in no set order.
		return database.query(DATABASE_TABLE, new String[] {CODICE, ID, QTA,QTA_MAX, VALORE,STATO, RISCHIO, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,STEALTH,SAFE,ALARM}, null, null, null, null, "ABS(LATITUDINE - " + Lat + ") + ABS(LONGITUDINE - " + Lon + ") ASC");
		
	}
	
	/**
	 * Return a Cursor over the distinct Magazzini whose codice equals the filter
	 * 
	 * @param filter codice of Magazzino to retrieve
	 * @return Cursor over the matching Magazzini
	 */
	public Cursor fetchMagazzinoByFilter(String filter)
	{

		Cursor mCursor =

				database.query(true, DATABASE_TABLE, new String[] {CODICE, ID, QTA,QTA_MAX, VALORE,STATO, RISCHIO, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,STEALTH,SAFE,ALARM}, CODICE +" =?", new String[] {String.valueOf(filter)}, null, null, null, null);


		return mCursor;

	}
	
	
	
	/**
	 * Return a Cursor over the distinct Magazzini at the given coordinates
	 * 
	 * @param latitudine latitude of Magazzino to retrieve 
	 * @param longitudine longitude of Magazzino to retrieve
	 * @return Cursor over the matching Magazzini
	 */
	public Cursor fetchMagazzinoByCoordinate (String latitudine, String longitudine)
	{

		// Exact equality on both coordinates; no nearby rows are returned.
		Cursor mCursor =

				database.query(true, DATABASE_TABLE, new String[] {CODICE, ID, QTA,QTA_MAX, VALORE,STATO, RISCHIO, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,STEALTH,SAFE,ALARM}, LATITUDINE+"= ? AND LONGITUDINE=?", new String[] {String.valueOf(latitudine), String.valueOf(longitudine)}, null, null, null, null);


		return mCursor;

	}
	
	
	public Cursor fetchMagazziniByID(int id)

	{
		Cursor mCursor =

				database.query(true, DATABASE_TABLE, new String[] {CODICE, ID, QTA,QTA_MAX, VALORE,STATO, RISCHIO, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,STEALTH,SAFE,ALARM}, ID + "=" + id, 
						null, null, null, null, null);

		return mCursor;
	}
	
	public Cursor fetchMagazziniByCodice(String codice)

	{
		Cursor mCursor =

				database.query(true, DATABASE_TABLE, new String[] {CODICE, ID, QTA,QTA_MAX, VALORE,STATO, RISCHIO, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,STEALTH,SAFE,ALARM},CODICE + "=?", 
						new String[] {String.valueOf(codice)}, null, null, null, null);

		return mCursor;
	}
	
	
	
	
	public Cursor fetchRANDOMMagazzino()
	{
		// Limit "1" gives at most one row, or an empty cursor on an empty table.
		Cursor mCursor =
				database.query(true, DATABASE_TABLE, new String[] {CODICE, ID, QTA,QTA_MAX, VALORE,STATO, RISCHIO, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,STEALTH,SAFE,ALARM}, null, 
						null, null, null, "RANDOM()", "1");

		return mCursor;
	}
	
	
	public Cursor fetchRANDOMAllMagazzini()
	{
		// Same random ordering without a limit, so every row comes back shuffled.
		Cursor mCursor =
				database.query(true, DATABASE_TABLE, new String[] {CODICE, ID, QTA,QTA_MAX, VALORE,STATO, RISCHIO, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,STEALTH,SAFE,ALARM}, null, 
						null, null, null, "RANDOM()", null);

		return mCursor;
	}
	
	
	public Cursor fetchQTAagazzini(int id)
	{
		// The cursor holds only QTA, at column index 0; an unknown id gives an empty cursor.
		Cursor mCursorMagazzino =	

				database.query(true, DATABASE_TABLE, new String[] {QTA}, ID + "=" + id, 
						null, null, null, null, null);
		return mCursorMagazzino;
	}
	

	




}
