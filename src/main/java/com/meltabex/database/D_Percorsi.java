/*
 * Wraps the Percorsi table, where each route row carries an ORIGINE side and a DESTIN side. Each
 * side has an ID, coordinates, city, nation and country code, and the row also holds figures such
 * as DURATA, COSTO, VALORE, RISCHIO and QTA. As in D_Ordini, open() must run before any other call
 * because it sets the database handle the other methods share. Insert and update both go through
 * createContentValues, so they write the same twenty columns. Every fetch returns a Cursor, which
 * the caller must close, over the same twenty-one columns with ID first. Rows are selected by ID,
 * by origin or destination ID with TIPO, by destination coordinates, by highest ID or at random.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class D_Percorsi {
	
    private static String LOG_TAG = D_Percorsi.class.getSimpleName();
    /**
     * Used by every statement and by the subquery in fetchULTIMOPercorsi that finds the highest
     * ID.
     */
    private static String DATABASE_TABLE = "Percorsi";

    /**
     * Column names act both as ContentValues keys when writing and as projection entries when
     * reading. Callers reading a returned Cursor look columns up by these constants.
     */
    public static String ID = "ID";
    public static String IDORIGINE = "IDORIGINE";
    public static String IDDESTIN = "IDDESTIN";
    public static String ORIGINE_LAT = "ORIGINE_LAT";
    public static String ORIGINE_LON = "ORIGINE_LON";
    public static String DESTINAZIONE_LAT = "DESTINAZIONE_LAT";
    public static String DESTINAZIONE_LON = "DESTINAZIONE_LON";
    public static String DURATA = "DURATA";
    public static String COSTO = "COSTO";
    public static String VALORE = "VALORE";
    public static String RISCHIO = "RISCHIO";
    public static String DATA_INVIO = "DATA_INVIO";
    public static String TIPO = "TIPO";
    public static String QTA = "QTA";
    public static String CITTAORIGINE = "CITTAORIGINE";
    public static String NAZIONEORIGINE = "NAZIONEORIGINE";
    public static String COUNTRY_CODE_ORIGINE = "COUNTRY_CODE_ORIGINE";
    public static String CITTADESTIN = "CITTADESTIN";
    public static String NAZIONEDESTIN = "NAZIONEDESTIN";
    public static String COUNTRY_CODE_DESTIN = "COUNTRY_CODE_DESTIN";
    public static String TIPO_TRASPORTO = "TIPO_TRASPORTO";

	/**
	 * Read only by open(), which passes it to DatabaseHelper.getInstance.
	 */
	private Context context;
	/**
	 * Stays null until open() runs. Every insert, update, delete and query dereferences it, so
	 * calling one first throws NullPointerException.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	public D_Percorsi(Context context) {
		this.context = context;
	}

	/**
	 * Obtains the shared connection from DatabaseManager and the DatabaseHelper instance only when
	 * each is still null. A second call therefore reuses the first handles. It returns this so it
	 * can be chained after the constructor.
	 */
	public D_Percorsi open() throws SQLException {
        if (database == null) {
            database = DatabaseManager.getInstance().openDatabase();
        }

        if (dbHelper == null) {
            dbHelper = DatabaseHelper.getInstance(context);
        }

		return this;
	}

	public void close() {
	}

	/**
	 * Builds the column values of a route row from the parameters provided.
	 */
    private ContentValues createContentValues(int idorigine,
    										  int iddestin,
                                              String ori_lat,
                                              String ori_lon,
                                              String dest_lat,
                                              String dest_lon,
                                              double durata,
                                              double costo,
                                              long valore,
                                              int rischio,
                                              long data_invio,
                                              String tipo,
                                              long qta,
                                              String cittaorigine,
                                              String nazioneorigine,
                                              String country_codeorigine,
                                              String cittadestin,
                                              String nazionedestin,
                                              String country_codedestin,
                                              String tipo_trasporto) {

		// No ID key is put: on insert the table supplies ID, and on update it is never rewritten.
		// Values are matched by position, and eight parameters are Strings in a row of similar
		// meaning. Swapping two of them, for example ori_lat and dest_lat, in createPercorso or
		// updatePercorso still compiles but stores each value in the wrong column.
		ContentValues values = new ContentValues();
        values.put(IDORIGINE, idorigine);
        values.put(IDDESTIN, iddestin);
        values.put(ORIGINE_LAT, ori_lat);
        values.put(ORIGINE_LON, ori_lon);
        values.put(DESTINAZIONE_LAT, dest_lat);
        values.put(DESTINAZIONE_LON, dest_lon);
        values.put(DURATA, durata);
        values.put(COSTO,costo);
        values.put(VALORE,valore);
        values.put(RISCHIO,rischio);
        values.put(DATA_INVIO,data_invio);
        values.put(TIPO,tipo);
        values.put(QTA,qta);
        values.put(CITTAORIGINE,cittaorigine);
        values.put(NAZIONEORIGINE,nazioneorigine);
        values.put(COUNTRY_CODE_ORIGINE,country_codeorigine);
        values.put(CITTADESTIN,cittadestin);
        values.put(NAZIONEDESTIN,nazionedestin);
        values.put(COUNTRY_CODE_DESTIN,country_codedestin);
        values.put(TIPO_TRASPORTO, tipo_trasporto);

		return values;
	}

    /**
     * Returns the ID of the inserted route. insertOrThrow throws SQLException when the insert
     * fails rather than returning -1, so the result never needs a -1 check.
     */
    public long createPercorso(int idorigine,
    						   int iddestin,
                               String ori_lat,
                               String ori_lon,
                               String dest_lat,
                               String dest_lon,
                               double durata,
                               double costo,
                               long valore,
                               int rischio,
                               long data_invio,
                               String tipo,
                               long qta,
                               String cittaorigine,
                               String nazioneorigine,
                               String country_codeorigine,
                               String cittadestin,
                               String nazionedestin,
                               String country_codedestin,
                               String tipo_trasporto) {
        ContentValues initialValues = createContentValues(idorigine, iddestin, ori_lat, ori_lon, dest_lat, dest_lon, durata, costo, valore, rischio, data_invio, tipo, qta, cittaorigine, nazioneorigine, country_codeorigine, cittadestin, nazionedestin, country_codedestin, tipo_trasporto);
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

    /**
     * Replaces all twenty columns of the row whose ID equals id. A caller that means to change one
     * field must pass the stored values of the other nineteen. The result is true when at least
     * one row changed and false when no row has that ID.
     */
    public boolean updatePercorso(int id,
    							  int idorigine,
    							  int iddestin,
                                  String ori_lat,
                                  String ori_lon,
                                  String dest_lat,
                                  String dest_lon,
                                  double durata,
                                  double costo,
                                  long valore,
                                  int rischio,
                                  long data_invio,
                                  String tipo,
                                  long qta,
                                  String cittaorigine,
                                  String nazioneorigine,
                                  String country_codeorigine,
                                  String cittadestin,
                                  String nazionedestin,
                                  String country_codedestin,
                                  String tipo_trasporto) {
		ContentValues updateValues = createContentValues(idorigine, iddestin, ori_lat, ori_lon, dest_lat, dest_lon, durata, costo, valore, rischio, data_invio, tipo, qta, cittaorigine, nazioneorigine, country_codeorigine, cittadestin, nazionedestin, country_codedestin, tipo_trasporto);

		return database.update(DATABASE_TABLE, updateValues, ID + "=" + id,
				null) > 0;
	}

    /**
     * The four coordinates are spliced into the WHERE text unquoted, so each must be numeric text.
     * For example, "45.46" produces ORIGINE_LAT=45.46, and all four equalities must hold for a row
     * to go. A null argument becomes the word null, and column = null is never true, so nothing is
     * deleted.
     */
    public boolean deletePercorsobycoordinate(String ori_lat,String ori_lon,String dest_lat,String dest_lon) {
		return database.delete(DATABASE_TABLE, ORIGINE_LAT + "=" + ori_lat + " AND " + ORIGINE_LON + "=" + ori_lon + " AND " + DESTINAZIONE_LAT + "=" + dest_lat + " AND " + DESTINAZIONE_LON + "=" + dest_lon, null) > 0;
	}
    /**
     * The int id is written into the WHERE text. The result is false when no such row exists.
     */
    public boolean deletePercorsoByid(int id) {
        return database.delete(DATABASE_TABLE, ID + "=" + id, null) > 0;
    }
    /**
     * A null WHERE clause empties the table. The result is false when there was nothing to delete.
     */
    public boolean deletePercorsi(){
        return database.delete(DATABASE_TABLE, null, null) > 0;
    }
	
	/**
	 * No selection and no ORDER BY, so every route comes back in no fixed order.
	 */
	public Cursor fetchAllPercorsi() {
		return database.query(DATABASE_TABLE,
                new String[] { 	D_Percorsi.ID,
                                D_Percorsi.IDORIGINE,
                                D_Percorsi.IDDESTIN,
                                D_Percorsi.ORIGINE_LAT,
                                D_Percorsi.ORIGINE_LON,
                                D_Percorsi.DESTINAZIONE_LAT,
                                D_Percorsi.DESTINAZIONE_LON,
                                D_Percorsi.DURATA,
                                D_Percorsi.COSTO,
                                D_Percorsi.VALORE,
                                D_Percorsi.RISCHIO,
                                D_Percorsi.DATA_INVIO,
                                D_Percorsi.TIPO,
                                D_Percorsi.QTA,
                                D_Percorsi.CITTAORIGINE,
                                D_Percorsi.NAZIONEORIGINE,
                                D_Percorsi.COUNTRY_CODE_ORIGINE,
                                D_Percorsi.CITTADESTIN,
                                D_Percorsi.NAZIONEDESTIN,
                                D_Percorsi.COUNTRY_CODE_DESTIN,
                                D_Percorsi.TIPO_TRASPORTO},
				null, null, null, null, null);
	}
	
	/**
	 * Matches destination coordinates by exact equality on bound arguments, without the
	 * two-decimal rounding D_Ordini uses for its coordinate lookup. A nearby but different
	 * coordinate text therefore finds nothing.
	 */
	public Cursor fetchbydestinazione(String lat,String lon) {
		return database.query(DATABASE_TABLE,
                new String[] { 	D_Percorsi.ID,
                                D_Percorsi.IDORIGINE,
                                D_Percorsi.IDDESTIN,
                                D_Percorsi.ORIGINE_LAT,
                                D_Percorsi.ORIGINE_LON,
                                D_Percorsi.DESTINAZIONE_LAT,
                                D_Percorsi.DESTINAZIONE_LON,
                                D_Percorsi.DURATA,
                                D_Percorsi.COSTO,
                                D_Percorsi.VALORE,
                                D_Percorsi.RISCHIO,
                                D_Percorsi.DATA_INVIO,
                                D_Percorsi.TIPO,
                                D_Percorsi.QTA,
                                D_Percorsi.CITTAORIGINE,
                                D_Percorsi.NAZIONEORIGINE,
                                D_Percorsi.COUNTRY_CODE_ORIGINE,
                                D_Percorsi.CITTADESTIN,
                                D_Percorsi.NAZIONEDESTIN,
                                D_Percorsi.COUNTRY_CODE_DESTIN,
                                D_Percorsi.TIPO_TRASPORTO},
                D_Percorsi.DESTINAZIONE_LAT + "=? AND "+
                D_Percorsi.DESTINAZIONE_LON + "=?",
                new String[] { String.valueOf(lat), String.valueOf(lon) }, null, null, null);
	}
    /**
     * Returns the row whose ID equals id, or an empty Cursor when none does.
     */
    public Cursor fetchPercorsibyID(int id) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Percorsi.ID,
                        D_Percorsi.IDORIGINE,
                        D_Percorsi.IDDESTIN,
                        D_Percorsi.ORIGINE_LAT,
                        D_Percorsi.ORIGINE_LON,
                        D_Percorsi.DESTINAZIONE_LAT,
                        D_Percorsi.DESTINAZIONE_LON,
                        D_Percorsi.DURATA,
                        D_Percorsi.COSTO,
                        D_Percorsi.VALORE,
                        D_Percorsi.RISCHIO,
                        D_Percorsi.DATA_INVIO,
                        D_Percorsi.TIPO,
                        D_Percorsi.QTA,
                        D_Percorsi.CITTAORIGINE,
                        D_Percorsi.NAZIONEORIGINE,
                        D_Percorsi.COUNTRY_CODE_ORIGINE,
                        D_Percorsi.CITTADESTIN,
                        D_Percorsi.NAZIONEDESTIN,
                        D_Percorsi.COUNTRY_CODE_DESTIN,
                        D_Percorsi.TIPO_TRASPORTO},
                D_Percorsi.ID + "=" + id, null, null, null, null);
    }

    /**
     * Both conditions must hold: IDORIGINE equals the int written into the SQL, and TIPO equals
     * the bound text. A route with the right origin but another TIPO is left out.
     */
    public Cursor fetchPercorsibyIDOrigine(int idorigine,String tipo) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Percorsi.ID,
                        D_Percorsi.IDORIGINE,
                        D_Percorsi.IDDESTIN,
                        D_Percorsi.ORIGINE_LAT,
                        D_Percorsi.ORIGINE_LON,
                        D_Percorsi.DESTINAZIONE_LAT,
                        D_Percorsi.DESTINAZIONE_LON,
                        D_Percorsi.DURATA,
                        D_Percorsi.COSTO,
                        D_Percorsi.VALORE,
                        D_Percorsi.RISCHIO,
                        D_Percorsi.DATA_INVIO,
                        D_Percorsi.TIPO,
                        D_Percorsi.QTA,
                        D_Percorsi.CITTAORIGINE,
                        D_Percorsi.NAZIONEORIGINE,
                        D_Percorsi.COUNTRY_CODE_ORIGINE,
                        D_Percorsi.CITTADESTIN,
                        D_Percorsi.NAZIONEDESTIN,
                        D_Percorsi.COUNTRY_CODE_DESTIN,
                        D_Percorsi.TIPO_TRASPORTO},
                D_Percorsi.IDORIGINE + "=" + idorigine + " AND "+ D_Percorsi.TIPO + "=?",
                new String[] { String.valueOf(tipo) }, null, null, null);
    }

    /**
     * Mirrors fetchPercorsibyIDOrigine on the destination side: IDDESTIN must equal iddestinazione
     * and TIPO must equal the bound tipo.
     */
    public Cursor fetchPercorsibyIDDestinazione(int iddestinazione,String tipo) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Percorsi.ID,
                        D_Percorsi.IDORIGINE,
                        D_Percorsi.IDDESTIN,
                        D_Percorsi.ORIGINE_LAT,
                        D_Percorsi.ORIGINE_LON,
                        D_Percorsi.DESTINAZIONE_LAT,
                        D_Percorsi.DESTINAZIONE_LON,
                        D_Percorsi.DURATA,
                        D_Percorsi.COSTO,
                        D_Percorsi.VALORE,
                        D_Percorsi.RISCHIO,
                        D_Percorsi.DATA_INVIO,
                        D_Percorsi.TIPO,
                        D_Percorsi.QTA,
                        D_Percorsi.CITTAORIGINE,
                        D_Percorsi.NAZIONEORIGINE,
                        D_Percorsi.COUNTRY_CODE_ORIGINE,
                        D_Percorsi.CITTADESTIN,
                        D_Percorsi.NAZIONEDESTIN,
                        D_Percorsi.COUNTRY_CODE_DESTIN,
                        D_Percorsi.TIPO_TRASPORTO},
                D_Percorsi.IDDESTIN + "=" + iddestinazione + " AND "+ D_Percorsi.TIPO + "=?",
                new String[] { String.valueOf(tipo) }, null, null, null);
    }

    /**
     * ORDER BY RANDOM() with LIMIT "1" picks one route of any TIPO per call. The Cursor is empty
     * only when the table is.
     */
    public Cursor fetchRANDOMPercorsi() {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Percorsi.ID,
                        D_Percorsi.IDORIGINE,
                        D_Percorsi.IDDESTIN,
                        D_Percorsi.ORIGINE_LAT,
                        D_Percorsi.ORIGINE_LON,
                        D_Percorsi.DESTINAZIONE_LAT,
                        D_Percorsi.DESTINAZIONE_LON,
                        D_Percorsi.DURATA,
                        D_Percorsi.COSTO,
                        D_Percorsi.VALORE,
                        D_Percorsi.RISCHIO,
                        D_Percorsi.DATA_INVIO,
                        D_Percorsi.TIPO,
                        D_Percorsi.QTA,
                        D_Percorsi.CITTAORIGINE,
                        D_Percorsi.NAZIONEORIGINE,
                        D_Percorsi.COUNTRY_CODE_ORIGINE,
                        D_Percorsi.CITTADESTIN,
                        D_Percorsi.NAZIONEDESTIN,
                        D_Percorsi.COUNTRY_CODE_DESTIN,
                        D_Percorsi.TIPO_TRASPORTO},
                null, null, null, null, "RANDOM()", "1");
    }
    /**
     * The subquery takes MAX(ID), and the outer selection returns the route holding it. When the
     * table is empty MAX is NULL, no row equals it, and the Cursor has no rows.
     */
    public Cursor fetchULTIMOPercorsi() {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Percorsi.ID,
                        D_Percorsi.IDORIGINE,
                        D_Percorsi.IDDESTIN,
                        D_Percorsi.ORIGINE_LAT,
                        D_Percorsi.ORIGINE_LON,
                        D_Percorsi.DESTINAZIONE_LAT,
                        D_Percorsi.DESTINAZIONE_LON,
                        D_Percorsi.DURATA,
                        D_Percorsi.COSTO,
                        D_Percorsi.VALORE,
                        D_Percorsi.RISCHIO,
                        D_Percorsi.DATA_INVIO,
                        D_Percorsi.TIPO,
                        D_Percorsi.QTA,
                        D_Percorsi.CITTAORIGINE,
                        D_Percorsi.NAZIONEORIGINE,
                        D_Percorsi.COUNTRY_CODE_ORIGINE,
                        D_Percorsi.CITTADESTIN,
                        D_Percorsi.NAZIONEDESTIN,
                        D_Percorsi.COUNTRY_CODE_DESTIN,
                        D_Percorsi.TIPO_TRASPORTO},
                D_Percorsi.ID + "=(SELECT MAX("+D_Percorsi.ID+") FROM "+D_Percorsi.DATABASE_TABLE+");", null,
                null, null, null);
    }
}
