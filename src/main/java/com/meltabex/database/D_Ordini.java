/*
 * Wraps the Ordini table of the shared SQLite database with insert, update, delete and query
 * helpers for order rows. A caller builds it with a Context and must call open() first, because
 * open() sets the database field that every other method uses. Both write paths go through
 * createContentValues, so insert and update always set the same eleven columns. Every fetch method
 * returns a Cursor over the same twelve-column projection, ID first, and differs only in WHERE,
 * ORDER BY and LIMIT. The caller must close each returned Cursor.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class D_Ordini {
	
    private static String LOG_TAG = D_Ordini.class.getSimpleName();
    private static String DATABASE_TABLE = "Ordini";

    /**
     * Column names serve both as ContentValues keys when writing and as projection entries when
     * reading. Callers can therefore find columns in a returned Cursor with getColumnIndex on
     * these same constants.
     */
    public static String ID = "ID";
    public static String LAT = "LAT";
    public static String LON = "LON";
    public static String QTA = "QTA";
    public static String TIPO = "TIPO";
    public static String SODDISFATTO = "SODDISFATTO";
    public static String STATO_ORDINE = "STATO_ORDINE";
    public static String DATA_CONSEGNA = "DATA_CONSEGNA";
    public static String CITTA = "CITTA";
    public static String NAZIONE = "NAZIONE";
    public static String COUNTRY_CODE = "COUNTRY_CODE";
    public static String PREZZO = "PREZZO";

	/**
	 * Kept only so open() can hand it to DatabaseHelper.getInstance.
	 */
	private Context context;
	/**
	 * Null until open() runs. Calling any query, insert, update or delete before open() throws
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	public D_Ordini(Context context) {
		this.context = context;
	}

	/**
	 * Fetches the connection from the DatabaseManager singleton and the DatabaseHelper instance,
	 * each only when not yet set, so a repeated call keeps the first handles. Returning this
	 * allows new D_Ordini(ctx).open() in one expression.
	 */
	public D_Ordini open() throws SQLException {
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
	 * Builds the column values of an order row from the parameters provided.
	 */
    private ContentValues createContentValues(String lat,
                                              String lon,
                                              double qta,
                                              String tipo,
                                              int soddisfatto,
                                              String statoordine,
                                              long data_consegna,
                                              String citta,
                                              String nazione,
                                              String countrycode,
                                              double prezzo) {
		// No ID key is put, so an insert leaves ID to the table and an update never changes it.
		// LAT and LON go in as the given text, while QTA and PREZZO go in as doubles.
		ContentValues values = new ContentValues();
        values.put(D_Ordini.LAT, lat);
        values.put(D_Ordini.LON, lon);
        values.put(D_Ordini.QTA, qta);
        values.put(D_Ordini.TIPO, tipo);
        values.put(D_Ordini.SODDISFATTO, soddisfatto);
        values.put(D_Ordini.STATO_ORDINE, statoordine);
        values.put(D_Ordini.DATA_CONSEGNA, data_consegna);
        values.put(D_Ordini.CITTA, citta);
        values.put(D_Ordini.NAZIONE, nazione);
        values.put(D_Ordini.COUNTRY_CODE,countrycode);
        values.put(D_Ordini.PREZZO,prezzo);

		return values;
	}

    /**
     * Returns the new row ID. insertOrThrow raises SQLException on failure instead of returning
     * -1.
     */
    public long createOrdine(String lat,
                             String lon,
                             double qta,
                             String tipo,
                             int soddisfatto,
                             String statoordine,
                             long data_consegna,
                             String citta,
                             String nazione,
                             String countrycode,
                             double prezzo) {
        ContentValues initialValues = createContentValues(lat, lon, qta, tipo, soddisfatto, statoordine, data_consegna, citta, nazione, countrycode, prezzo);
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

    /**
     * Overwrites all eleven columns of the row with this ID, so a caller changing one field must
     * pass the current values of the rest. The int id is written straight into the WHERE text. The
     * result is false when no row has that ID.
     */
    public boolean updateOrdine(int id,
                                String lat,
                                String lon,
                                double qta,
                                String tipo,
                                int soddisfatto,
                                String statoordine,
                                long data_consegna,
                                String citta,
                                String nazione,
                                String countrycode,
                                double prezzo) {
		ContentValues updateValues = createContentValues(lat, lon, qta, tipo, soddisfatto, statoordine, data_consegna, citta, nazione, countrycode, prezzo);

		return database.update(DATABASE_TABLE, updateValues, ID + "=" + id,
				null) > 0;
	}

    /**
     * Deletes every order whose LAT and LON equal the given pair exactly, with no rounding, so it
     * may remove several rows. A null argument passes through String.valueOf as the text "null",
     * not SQL NULL.
     */
    public boolean deleteOrdine(String lat,String lon) {

		return database.delete(DATABASE_TABLE, LAT + "=?" + " AND " + LON + "=?",
				new String[] { String.valueOf(lat), String.valueOf(lon) }) > 0;
	}

    /**
     * A null WHERE clause deletes all rows, and the result is false when the table was already
     * empty.
     */
    public boolean deleteOrdini(){
        return database.delete(DATABASE_TABLE, null, null) > 0;
    }

    public boolean deleteOrdinibyId(int id){
        return database.delete(DATABASE_TABLE, ID + "=" + id, null) > 0;
    }
	
	/**
	 * The subquery finds the largest ID, and the outer query returns the row holding it. On an
	 * empty table MAX gives NULL, nothing equals NULL, and the Cursor is empty.
	 */
	public Cursor fetchUltimoOrdine(){
		return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                                D_Ordini.LAT,
                                D_Ordini.LON,
                                D_Ordini.QTA,
                                D_Ordini.TIPO,
                                D_Ordini.SODDISFATTO,
                                D_Ordini.STATO_ORDINE,
                                D_Ordini.DATA_CONSEGNA,
                                D_Ordini.CITTA,
                                D_Ordini.NAZIONE,
                                D_Ordini.COUNTRY_CODE,
                                D_Ordini.PREZZO},
				D_Ordini.ID + "=(SELECT MAX("+D_Ordini.ID+") FROM "+D_Ordini.DATABASE_TABLE+");", null,
				null, null, null);
	}

	/**
	 * No selection and no ORDER BY, so it returns every order in any STATO_ORDINE, and row order
	 * is not fixed.
	 */
	public Cursor fetchOrdini() {
		return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                                D_Ordini.LAT,
                                D_Ordini.LON,
                                D_Ordini.QTA,
                                D_Ordini.TIPO,
                                D_Ordini.SODDISFATTO,
                                D_Ordini.STATO_ORDINE,
                                D_Ordini.DATA_CONSEGNA,
                                D_Ordini.CITTA,
                                D_Ordini.NAZIONE,
                                D_Ordini.COUNTRY_CODE,
                                D_Ordini.PREZZO},
				null, null, null, null, null);
	}

    /**
     * Joins the fixed STATO_ORDINE 'A' test with a bound city that must equal CITTA.
     */
    public Cursor fetchOrdiniApertibyfilter(String citta) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                                D_Ordini.LAT,
                                D_Ordini.LON,
                                D_Ordini.QTA,
                                D_Ordini.TIPO,
                                D_Ordini.SODDISFATTO,
                                D_Ordini.STATO_ORDINE,
                                D_Ordini.DATA_CONSEGNA,
                                D_Ordini.CITTA,
                                D_Ordini.NAZIONE,
                                D_Ordini.COUNTRY_CODE,
                                D_Ordini.PREZZO},
                D_Ordini.STATO_ORDINE + "='A' AND " + D_Ordini.CITTA + "=?",
                new String[] { String.valueOf(citta) }, null, null, null);
    }

    /**
     * Rounds both stored and given coordinates to two decimals before comparing. For example,
     * 45.4612 and 45.4648 both become 45.46 and match. Points either side of a boundary do not
     * match, though they are only 0.0002 apart: 45.4649 becomes 45.46 and 45.4651 becomes 45.47.
     */
    public Cursor fetchOrdiniApertibycoordinate(String lat,String lon) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                                D_Ordini.LAT,
                                D_Ordini.LON,
                                D_Ordini.QTA,
                                D_Ordini.TIPO,
                                D_Ordini.SODDISFATTO,
                                D_Ordini.STATO_ORDINE,
                                D_Ordini.DATA_CONSEGNA,
                                D_Ordini.CITTA,
                                D_Ordini.NAZIONE,
                                D_Ordini.COUNTRY_CODE,
                                D_Ordini.PREZZO},
                D_Ordini.STATO_ORDINE + "='A' AND round(" + D_Ordini.LAT + ",2)=round(?,2) AND round(" + D_Ordini.LON + ",2)=round(?,2)",
                new String[] { String.valueOf(lat), String.valueOf(lon) }, null, null, null);
    }

	public Cursor fetchOrdiniAperti() {
		return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                                D_Ordini.LAT,
                                D_Ordini.LON,
                                D_Ordini.QTA,
                                D_Ordini.TIPO,
                                D_Ordini.SODDISFATTO,
                                D_Ordini.STATO_ORDINE,
                                D_Ordini.DATA_CONSEGNA,
                                D_Ordini.CITTA,
                                D_Ordini.NAZIONE,
                                D_Ordini.COUNTRY_CODE,
                                D_Ordini.PREZZO},
                D_Ordini.STATO_ORDINE + "='A'", null, null, null, null);
	}
    /**
     * Orders 'A' rows by the sum of absolute latitude and longitude differences from the point,
     * nearest first. For point 45.5, 9.2, an order at 45.0, 9.0 scores 0.5 + 0.2 = 0.7. Lat and
     * Lon are spliced into the ORDER BY text unbound, so each must be numeric text such as "45.5".
     */
    public Cursor fetchOrdiniApertiOrderByDistance(String Lat, String Lon) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                        D_Ordini.LAT,
                        D_Ordini.LON,
                        D_Ordini.QTA,
                        D_Ordini.TIPO,
                        D_Ordini.SODDISFATTO,
                        D_Ordini.STATO_ORDINE,
                        D_Ordini.DATA_CONSEGNA,
                        D_Ordini.CITTA,
                        D_Ordini.NAZIONE,
                        D_Ordini.COUNTRY_CODE,
                        D_Ordini.PREZZO},
                D_Ordini.STATO_ORDINE + "='A'", null, null, null, "ABS("+D_Ordini.LAT +" - "+Lat+") + ABS("+D_Ordini.LON +" - "+Lon+") ASC", null);
    }
    /**
     * Has no status filter, so it returns the row in any STATO_ORDINE. Contrast
     * fetchOrdiniApertiByID.
     */
    public Cursor fetchOrdiniByID(int id) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                        D_Ordini.LAT,
                        D_Ordini.LON,
                        D_Ordini.QTA,
                        D_Ordini.TIPO,
                        D_Ordini.SODDISFATTO,
                        D_Ordini.STATO_ORDINE,
                        D_Ordini.DATA_CONSEGNA,
                        D_Ordini.CITTA,
                        D_Ordini.NAZIONE,
                        D_Ordini.COUNTRY_CODE,
                        D_Ordini.PREZZO},
                 D_Ordini.ID + "=" + id, null, null, null, null);
    }
    /**
     * ORDER BY RANDOM() with LIMIT "1" returns one random 'A' order per call, or an empty Cursor
     * when none qualifies.
     */
    public Cursor fetchRANDOMOrdiniAperti() {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                                D_Ordini.LAT,
                                D_Ordini.LON,
                                D_Ordini.QTA,
                                D_Ordini.TIPO,
                                D_Ordini.SODDISFATTO,
                                D_Ordini.STATO_ORDINE,
                                D_Ordini.DATA_CONSEGNA,
                                D_Ordini.CITTA,
                                D_Ordini.NAZIONE,
                                D_Ordini.COUNTRY_CODE,
                                D_Ordini.PREZZO},
                D_Ordini.STATO_ORDINE + "='A'", null, null, null, "RANDOM()", "1");
    }
    /**
     * A row with this ID in any state other than 'A' yields an empty Cursor.
     */
    public Cursor fetchOrdiniApertiByID(int id) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                                D_Ordini.LAT,
                                D_Ordini.LON,
                                D_Ordini.QTA,
                                D_Ordini.TIPO,
                                D_Ordini.SODDISFATTO,
                                D_Ordini.STATO_ORDINE,
                                D_Ordini.DATA_CONSEGNA,
                                D_Ordini.CITTA,
                                D_Ordini.NAZIONE,
                                D_Ordini.COUNTRY_CODE,
                                D_Ordini.PREZZO},
                D_Ordini.ID + "=" + id + " AND " + D_Ordini.STATO_ORDINE + "='A'", null, null, null, null);
    }
    /**
     * Returns one random row of the given TIPO whose SODDISFATTO is exactly 100, whatever its
     * STATO_ORDINE.
     */
    public Cursor fetchRANDOMOrdiniSoddisfatti(String sTipo) {
        return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                        D_Ordini.LAT,
                        D_Ordini.LON,
                        D_Ordini.QTA,
                        D_Ordini.TIPO,
                        D_Ordini.SODDISFATTO,
                        D_Ordini.STATO_ORDINE,
                        D_Ordini.DATA_CONSEGNA,
                        D_Ordini.CITTA,
                        D_Ordini.NAZIONE,
                        D_Ordini.COUNTRY_CODE,
                        D_Ordini.PREZZO},
                D_Ordini.TIPO + "=? AND " + D_Ordini.SODDISFATTO + "=100",
                new String[] { String.valueOf(sTipo) }, null, null, "RANDOM()", "1");
    }

	
	/**
	 * Keeps 'A' orders with QTA at most qta. With qta 10, QTA 9.5 and 10.0 qualify but 10.5 does
	 * not. Because qta is an int, a fractional limit cannot be passed.
	 */
	public Cursor fetchOrdiniApertiByQta(int qta) {
		return database.query(DATABASE_TABLE,
                new String[] { 	D_Ordini.ID,
                                D_Ordini.LAT,
                                D_Ordini.LON,
                                D_Ordini.QTA,
                                D_Ordini.TIPO,
                                D_Ordini.SODDISFATTO,
                                D_Ordini.STATO_ORDINE,
                                D_Ordini.DATA_CONSEGNA,
                                D_Ordini.CITTA,
                                D_Ordini.NAZIONE,
                                D_Ordini.COUNTRY_CODE,
                                D_Ordini.PREZZO},
                D_Ordini.STATO_ORDINE + "='A' AND " + D_Ordini.QTA + " <=" + qta , null, null,
				null, null, null);
	}

}
