/*
 * Reads and writes the Piantagioni SQLite table through a shared database handle. Call open()
 * first: it takes the handle from DatabaseManager and stores it in a field that every other method
 * uses. Writes build their column values in one private helper, so inserts and updates always set
 * the same 18 columns. Reads return cursors over all 19 columns. They filter by code, state, type,
 * coordinates, ID, a positive QTA or a caller-supplied WHERE text, and some pick one random row.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class D_Piantagioni {
	private static String LOG_TAG = D_Piantagioni.class.getSimpleName();
	private static String DATABASE_TABLE="Piantagioni";
	
	/**
	 * ID is the only column createContentValues never writes, yet every query returns it and the
	 * ID-based delete and lookup use it as their key.
	 */
	public static String ID="ID";
	
	/**
	 * The column names are public, so a caller can find a cursor column by name, for example with
	 * getColumnIndex(D_Piantagioni.QTA).
	 */
	public static String CODICE="CODICE";
	public static String TIPO="TIPO";
	public static String LATITUDINE="LATITUDINE";
	public static String LONGITUDINE="LONGITUDINE";
	public static String CITTA="CITTA";
	public static String NAZIONE="NAZIONE";
	public static String COUNTRY_CODE="COUNTRY_CODE";
	public static String STATO="STATO";
	public static String SERRA="SERRA";
	public static String ACQUA="ACQUA";
	public static String LUCE="LUCE";
	public static String RISCHIO="RISCHIO";
	public static String NOMEPIANTA="NOMEPIANTA";
	public static String QTA="QTA";
	public static String VALORE="VALORE";
	public static String TEMPO_FIORITURA="TEMPO_FIORITURA";
	public static String DATA_SEMINA="DATA_SEMINA";
	public static String TEMPO_MANCANTE="TEMPO_MANCANTE";
	
	private DatabaseHelper dbHelper;
	/**
	 * This stays null until open() runs, and every query and write method uses it, so calling any
	 * of them first throws NullPointerException.
	 */
	private SQLiteDatabase database;
	private Context context;

	public D_Piantagioni(Context ctx) {
	    context = ctx;
	}
	
	public D_Piantagioni open() throws SQLException {
		// Because of the null checks, open() can be called more than once: later calls keep the
		// handle from the first call and do not ask DatabaseManager again.
		if(database==null)  database = DatabaseManager.getInstance().openDatabase();
		if(dbHelper==null)	dbHelper = DatabaseHelper.getInstance(context);
	    return this;
	}
	
	public void close(){
	}

	/**
	 * Create the content values.
	 */
	private ContentValues createContentValues(String codice, String tipo, String latitudine,
			String longitudine, String citta, String nazione, String countrycode, String stato,
			String serra, String acqua, String luce, int rischio, String nomepianta, 
			int qta, int valore, long tempo_fioritura, long data_semina, int tempo_mancante ) {
		// Puts all 18 writable columns in one ContentValues object. Insert and update share this
		// helper, so an update rewrites every column, not only the ones that changed.
		ContentValues values = new ContentValues();
		values.put(D_Piantagioni.CODICE, codice);
		values.put(D_Piantagioni.TIPO, tipo);
		values.put(D_Piantagioni.LATITUDINE, latitudine);
		values.put(D_Piantagioni.LONGITUDINE, longitudine);
		values.put(D_Piantagioni.CITTA, citta);
		values.put(D_Piantagioni.NAZIONE, nazione);
		values.put(D_Piantagioni.COUNTRY_CODE, countrycode);
		values.put(D_Piantagioni.STATO, stato);
		values.put(D_Piantagioni.SERRA, serra);
		values.put(D_Piantagioni.ACQUA, acqua);
		values.put(D_Piantagioni.LUCE, luce);
		values.put(D_Piantagioni.RISCHIO, rischio);
		values.put(D_Piantagioni.NOMEPIANTA, nomepianta);
		values.put(D_Piantagioni.QTA, qta);
		values.put(D_Piantagioni.VALORE, valore);
		values.put(D_Piantagioni.TEMPO_FIORITURA, tempo_fioritura);
		values.put(D_Piantagioni.DATA_SEMINA, data_semina);
		values.put(D_Piantagioni.TEMPO_MANCANTE, tempo_mancante);
		return values;
	}

	public long createPiantagione(String codice, String tipo, String latitudine,
			String longitudine, String citta, String nazione, String countrycode, String stato,
			String serra, String acqua, String luce, int rischio, String nomepianta, 
			int qta, int valore, long tempo_fioritura, long data_semina, int tempo_mancante) {
		ContentValues initialValues = createContentValues(codice,tipo,latitudine,longitudine,citta
				,nazione,countrycode,stato,serra,acqua,luce,rischio,nomepianta,qta
				,valore,tempo_fioritura,data_semina,tempo_mancante);

		// insertOrThrow returns the new row's ID. On a failed insert it throws SQLException rather
		// than returning -1.
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

	public boolean updatePiantagione(String codice, String tipo, String latitudine,
	String longitudine, String citta, String nazione, String countrycode, String stato,
	String serra, String acqua, String luce, int rischio, String nomepianta, 
	int qta, int valore, long tempo_fioritura, long data_semina, int tempo_mancante){

		ContentValues updateValues = createContentValues(codice,tipo,latitudine,longitudine,citta
				,nazione,countrycode,stato,serra,acqua,luce,rischio,nomepianta,qta
				,valore,tempo_fioritura,data_semina,tempo_mancante);

		// Rows are matched by CODICE, so every row with that code is overwritten, including CODICE
		// itself with the same value; true means at least one row changed. String.valueOf turns a
		// null code into the text "null", which matches only a stored "null" string and never SQL
		// NULL.
		return database.update(DATABASE_TABLE, updateValues, CODICE + " =?", new String[] {String.valueOf(codice)}) > 0;
	}

	public boolean deletePiantagione(String codice) {
		return database.delete(DATABASE_TABLE, CODICE + " =?", new String[] {String.valueOf(codice)}) > 0;
	}

	public boolean deletePiantagioni() {
		// A null WHERE clause removes every row. The result is false when the table was already
		// empty.
		return database.delete(DATABASE_TABLE, null, null) > 0;
	}
	
	public boolean deletePiantagionibyId(int ID) {
		// The parameter ID hides the column-name field. The clause uses the literal column name,
		// so ID 7 gives "ID=7".
		return database.delete(DATABASE_TABLE, "ID="+ID, null) > 0;
	}

	public Cursor fetchAllPiantagioni() {
		// Returns every row with no filter or order. The caller owns the cursor and must close it.
		return database.query(DATABASE_TABLE, new String[] {ID,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA
				,NAZIONE,COUNTRY_CODE,STATO,SERRA,ACQUA,LUCE,RISCHIO,NOMEPIANTA,QTA
				,VALORE,TEMPO_FIORITURA,DATA_SEMINA,TEMPO_MANCANTE}, null, null, null, null, null);
	}
	
	public Cursor fetchPiantagioniByStato_AND_IDPiantagione(String stato, int idpiantagione) {
		// stato is bound as an argument, while idpiantagione is appended as an int. For example,
		// ("A", 3) gives "STATO=? AND ID=3" with the argument "A".
		return database.query(DATABASE_TABLE, new String[] {ID,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA
			,NAZIONE,COUNTRY_CODE,STATO,SERRA,ACQUA,LUCE,RISCHIO,NOMEPIANTA,QTA
			,VALORE,TEMPO_FIORITURA,DATA_SEMINA,TEMPO_MANCANTE}, STATO+"=? AND "+ID+"="+idpiantagione, new String[] {String.valueOf(stato)}, null, null, null);
	}
	
	public Cursor fetchPiantagioniByStato(String stato) {
		return database.query(DATABASE_TABLE, new String[] {ID,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA
				,NAZIONE,COUNTRY_CODE,STATO,SERRA,ACQUA,LUCE,RISCHIO,NOMEPIANTA,QTA
				,VALORE,TEMPO_FIORITURA,DATA_SEMINA,TEMPO_MANCANTE}, STATO+"=?", new String[] {String.valueOf(stato)}, null, null, null);
	}

	public Cursor fetchAllPiantagioni(String codice) {
		// Uses the same CODICE filter as fetchPiantagioniByFilter and fetchPiantagioniByCodice,
		// but without DISTINCT.
		return database.query(DATABASE_TABLE, new String[] {ID,CODICE,TIPO,LATITUDINE,LONGITUDINE,
				CITTA	,NAZIONE,COUNTRY_CODE,STATO,SERRA,ACQUA,LUCE,RISCHIO,NOMEPIANTA,
				QTA	,VALORE,TEMPO_FIORITURA,DATA_SEMINA,TEMPO_MANCANTE}, CODICE + " =?", new String[] {String.valueOf(codice)},
				null, null, null);
	}

	public Cursor fetchPiantagioniByFilter(String filter) {
		// The leading true asks for SELECT DISTINCT, which drops rows that are equal in every
		// selected column.
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
						,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA	,NAZIONE,COUNTRY_CODE
						,STATO,SERRA,ACQUA,LUCE,RISCHIO,NOMEPIANTA	,QTA,VALORE,TEMPO_FIORITURA
						,DATA_SEMINA,TEMPO_MANCANTE},
				CODICE + " =?", new String[] {String.valueOf(filter)}, null, null, null, null);
		return mCursor;
	}
	
	public Cursor fetchPiantagioniByCoordinate(String lat, String lon) {
		// Both coordinates must be exactly equal to the arguments, with no rounding; D_Rivali
		// compares coordinates rounded to two decimals instead.
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
					,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA	
					,NAZIONE,COUNTRY_CODE,STATO,SERRA
					,ACQUA,LUCE,RISCHIO,NOMEPIANTA
					,QTA,VALORE,TEMPO_FIORITURA
					,DATA_SEMINA,TEMPO_MANCANTE
					},LATITUDINE + "= ? AND LONGITUDINE=?", new String[] {String.valueOf(lat), String.valueOf(lon)}, null, null, null, null);
		return mCursor;
	}
	
	public Cursor fetchPiantagioniByindorORoutdoor(String tipo) {
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
					,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA	
					,NAZIONE,COUNTRY_CODE,STATO,SERRA
					,ACQUA,LUCE,RISCHIO,NOMEPIANTA
					,QTA,VALORE,TEMPO_FIORITURA
					,DATA_SEMINA,TEMPO_MANCANTE
					},TIPO + "= ?", new String[] {String.valueOf(tipo)}, null, null, null, null);
		return mCursor;
	}
	
	public Cursor fetchPiantagioniByindorORoutdoorConPiante(String tipo) {
		// Adds QTA >0 to the type filter, so only plantations that still hold plants come back.
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
					,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA	
					,NAZIONE,COUNTRY_CODE,STATO,SERRA
					,ACQUA,LUCE,RISCHIO,NOMEPIANTA
					,QTA,VALORE,TEMPO_FIORITURA
					,DATA_SEMINA,TEMPO_MANCANTE
					},TIPO + "= ? AND QTA >0", new String[] {String.valueOf(tipo)}, null, null, null, null);
		return mCursor;
	}
	
	public Cursor fetchPiantagioniConPiante() {
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
					,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA	
					,NAZIONE,COUNTRY_CODE,STATO,SERRA
					,ACQUA,LUCE,RISCHIO,NOMEPIANTA
					,QTA,VALORE,TEMPO_FIORITURA
					,DATA_SEMINA,TEMPO_MANCANTE
					},QTA + " >0", null, null, null, null, null);
		return mCursor;
	}
	
	public Cursor fetchPiantagioneByindorORoutdoorConPianteRANDOM(String tipo) {
		// ORDER BY RANDOM() with limit "1" returns at most one matching row, chosen at random. The
		// cursor is empty when no row has TIPO equal to tipo and QTA above zero.
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
					,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA	
					,NAZIONE,COUNTRY_CODE,STATO,SERRA
					,ACQUA,LUCE,RISCHIO,NOMEPIANTA
					,QTA,VALORE,TEMPO_FIORITURA
					,DATA_SEMINA,TEMPO_MANCANTE
					},TIPO + "= ? AND QTA >0", new String[] {String.valueOf(tipo)}, null, null,"RANDOM()","1");
		return mCursor;
	}
	
	public Cursor fetchPiantagioneConPianteRANDOM() {
		// Same random pick as the method above, but over every row with QTA above zero, whatever
		// its type.
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
					,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA	
					,NAZIONE,COUNTRY_CODE,STATO,SERRA
					,ACQUA,LUCE,RISCHIO,NOMEPIANTA
					,QTA,VALORE,TEMPO_FIORITURA
					,DATA_SEMINA,TEMPO_MANCANTE
					},QTA + " >0", null, null, null,"RANDOM()","1");
		return mCursor;
	}

	public Cursor fetchPiantagioniByID(int id) {
		// id is appended as an int, so no argument array is needed.
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
				,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA	,NAZIONE,COUNTRY_CODE
				,STATO,SERRA,ACQUA,LUCE,RISCHIO,NOMEPIANTA	,QTA,VALORE,TEMPO_FIORITURA
				,DATA_SEMINA,TEMPO_MANCANTE},"ID="+id, null, null, null, null, null);
		return mCursor;
	}

	public Cursor fetchPiantagioniByCodice(String codice) {
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
					,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA
					,NAZIONE,COUNTRY_CODE,STATO,SERRA
					,ACQUA,LUCE,RISCHIO,NOMEPIANTA
					,QTA,VALORE,TEMPO_FIORITURA
					,DATA_SEMINA,TEMPO_MANCANTE},"CODICE=?", new String[] {String.valueOf(codice)}, null, null, null, null);
		return mCursor;
	}
	
	public Cursor fetchRANDOMPiantagione() {
		// Picks one row at random from the whole table. The cursor is empty only when the table is
		// empty.
		Cursor mCursor = database.query(true, DATABASE_TABLE, new String[] {ID
					,CODICE,TIPO,LATITUDINE,LONGITUDINE,CITTA
					,NAZIONE,COUNTRY_CODE,STATO,SERRA
					,ACQUA,LUCE,RISCHIO,NOMEPIANTA
					,QTA,VALORE,TEMPO_FIORITURA
					,DATA_SEMINA,TEMPO_MANCANTE},null, null, null, null,
					"RANDOM()","1");
		return mCursor;
	}
	
	public Cursor fetchRANDOMPiantagioneFiltered(String sFilter) {
		// sFilter is used as the WHERE clause text exactly as given, with no bound arguments, so
		// it must be complete SQL such as "QTA > 0". A null filter picks from the whole table.
		Cursor mCursor = database.query(true,DATABASE_TABLE,
					new String[] {ID	,CODICE,TIPO,LATITUDINE,LONGITUDINE	,CITTA
					,NAZIONE,COUNTRY_CODE,STATO,SERRA,ACQUA,LUCE,RISCHIO
					,NOMEPIANTA	,QTA,VALORE,TEMPO_FIORITURA	,DATA_SEMINA,TEMPO_MANCANTE}
			,sFilter, null, null, null,"RANDOM()","1");
		
		return mCursor;
	}


}
