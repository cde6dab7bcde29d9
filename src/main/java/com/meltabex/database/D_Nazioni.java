/*
 * Stores and reads rows of a country table in SQLite, where each row holds a code, a continent
 * code, a name, a capital, the capital's coordinates kept as text, three numeric coefficients and
 * an integer flag. A caller builds the object with a Context, calls open() to take the database
 * handle, and then calls the other methods, which all run through that handle. Every write builds
 * its values in createContentValues, so inserting, seeding and updating always set the same ten
 * columns. riempiNazioni fills the table with a fixed list of countries and sub-national areas,
 * and the query methods return Cursors over all ten columns, filtered by code, coordinates or the
 * flag, or ordered at random or by coordinate distance.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.meltabex.MainActivity;
import com.meltabex.utils.Util;

/**
 * An instance holds no row data of its own, only references obtained in open(), so all state lives
 * in the table and any number of instances see the same rows; the table name and column names
 * below are static and shared by every instance.
 */
public class D_Nazioni {
	
	private static String LOG_TAG = D_Nazioni.class.getSimpleName();
	
	/**
	 * Used only in open(), to obtain the helper; the database handle itself comes from
	 * DatabaseManager without it, and the seeding error dialog uses MainActivity's context rather
	 * than this one.
	 */
	private Context context;
	/**
	 * Table name used by every insert, update, delete and query in this class, so renaming the
	 * table means changing only this value.
	 */
	private static String DATABASE_TABLE = "Nazioni";

    private DatabaseHelper dbHelper;
	/**
	 * Null until open() runs; every data method dereferences it without a check, so any call made
	 * before open() throws a NullPointerException, except inside riempiNazioni, whose broad catch
	 * turns that exception into the error alert instead.
	 */
	private SQLiteDatabase database;

	//Campi della tabella Nazioni
	public static String COD_NAZIONE = "COD_NAZIONE";
	/**
	 * The column names serve twice: as keys in the ContentValues built for inserts and updates,
	 * and as text pasted into projections, WHERE clauses and ORDER BY expressions, so each value
	 * must match the table's real column name exactly or both writes and reads fail with an SQL
	 * error. COD_NAZIONE is the key that every single-row lookup, update and delete filters on,
	 * while COD_CONTINENTE is stored but never filtered on here.
	 */
	public static String COD_CONTINENTE = "COD_CONTINENTE";
	/**
	 * Holds a display name, not a key; several sub-national rows share one name, such as three
	 * rows named for Queensland, so lookups must go through COD_NAZIONE instead of this column.
	 */
	public static String NAZIONE = "NAZIONE";
	public static String CAPITALE = "CAPITALE";
	/**
	 * Latitude and longitude are written as Strings, exactly as the caller passes them, with no
	 * parsing or rounding; the seeded values have mixed precision, from "16" for Guadeloupe to
	 * "58.301935" for Juneau, which matters for the exact-match search in fetchNazioneBycapitale.
	 */
	public static String LATITUDINE = "LATITUDINE";
	public static String LONGITUDINE = "LONGITUDINE";
	/**
	 * The three coefficients are written as doubles; integer literals passed in are widened, so a
	 * seeded 22 becomes 22.0 in the ContentValues.
	 */
	public static String COEFF_PIANTAGIONE = "COEFF_PIANTAGIONE";
	public static String COEFF_VENDITA = "COEFF_VENDITA";
	public static String COEFF_RISCHIO = "COEFF_RISCHIO";
	/**
	 * Integer flag written as an Integer; fetchAllNazione(int) filters on it with >=, and every
	 * row seeded by riempiNazioni sets it to 0.
	 */
	public static String CONCORRENTE = "CONCORRENTE";
	
	/**
	 * Does no database work: the object cannot read or write rows until open() has been called on
	 * it.
	 */
	public D_Nazioni(Context ctx) {
	    this.context = ctx;
	}

	/**
	 * Obtains the database handle and the helper lazily and returns this, so a caller can write
	 * new D_Nazioni(ctx).open() and keep the result. The null checks make repeated calls harmless:
	 * a second call keeps the references from the first call and fetches nothing new. SQLException
	 * is the unchecked android.database class, so callers are not forced to catch it.
	 */
	public D_Nazioni open() throws SQLException {
		
		// The handle comes from DatabaseManager.getInstance() rather than from this.context, so
		// the Context given to the constructor does not decide which database is used.
		if (database == null) 
			database = DatabaseManager.getInstance().openDatabase();
			
		if (dbHelper == null) 
			dbHelper = DatabaseHelper.getInstance(this.context);
		
		return this;
	}
	
	/**
	 * Does nothing: `database` stays set and the connection is not released, so the object keeps
	 * working after close() and can still run queries and writes.
	 */
	public void close() {
	    // nessuna operazione
	}

	/**
	 * Builds one ContentValues with all ten columns, and both inserts and updates use it, so an
	 * update always rewrites every column. For example, ("IT", "EU", "Italy", "Rome", "41.89",
	 * "12.48", 13, 30, 10, 0) yields COD_NAZIONE "IT", LATITUDINE the String "41.89",
	 * COEFF_PIANTAGIONE the Double 13.0, COEFF_RISCHIO 10.0 and CONCORRENTE the Integer 0. A null
	 * String argument is stored as a null entry, so that column is written as SQL NULL.
	 */
	private ContentValues createContentValues(String cod_nazione, String cod_continente, String desc_nazione, String desc_capitale, String latitudine, String longitudine, double coeff_piantagione, double coeff_vendita, double coeff_rischio, int concorrente) {
		
		ContentValues values = new ContentValues();
		values.put(COD_NAZIONE, cod_nazione);
		values.put(COD_CONTINENTE, cod_continente);
		values.put(NAZIONE, desc_nazione);
		values.put(CAPITALE, desc_capitale);
		values.put(LATITUDINE, latitudine);
		values.put(LONGITUDINE, longitudine);
		values.put(COEFF_PIANTAGIONE, coeff_piantagione);
		values.put(COEFF_VENDITA, coeff_vendita);
		values.put(COEFF_RISCHIO, coeff_rischio);
		values.put(CONCORRENTE, concorrente);
		return values;
		
	}

	/**
	 * Creo un nuovo record di nazione.
	 * 
	 * 
	 * @param cod_nazione Codice ISO della nazione
	 * @param cod_continente Codice ISO del continente
	 * @param desc_nazione Descrizione della nazione
	 * @param desc_capitale Descrizione della capitale
	 * @param latitudine Latitudine della capitale
	 * @param longitudine Longitudine della capitale
	 * @param coeff_piantagione Coefficiente di piantagione in questa nazione
	 * @param coeff_vendita Coefficiente di vendita in questa nazione
	 * @param coeff_rischio Coefficiente di rischio in questa nazione
	 * @param concorrente Se e presente un concorrente in quella nazione
	 * @return ID della riga inserita
	 */
	public long createNazione(String cod_nazione, String cod_continente, String desc_nazione, String desc_capitale, String latitudine, String longitudine, double coeff_piantagione, double coeff_vendita, double coeff_rischio, int concorrente) {
	    
		// Reuses the shared builder, so a single insert sets the same columns, with the same
		// types, as the seeded rows.
		ContentValues initialValues = createContentValues(cod_nazione, cod_continente, desc_nazione, desc_capitale, latitudine, longitudine, coeff_piantagione, coeff_vendita, coeff_rischio, concorrente);
		// insertOrThrow throws an SQLException when the table rejects the row, for example because
		// of a constraint, and unlike riempiNazioni this method does not catch it, so the caller
		// sees the failure; on success it returns SQLite's row ID for the new row.
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);

	}


	/**
	 * Seeds the table by inserting a fixed list of rows in a set order: countries first, then
	 * sub-national areas whose codes add two digits to a country code, such as "US01". Each row
	 * passes through createContentValues and a separate insertOrThrow, and every seeded row has
	 * CONCORRENTE 0. Sub-national rows copy the coefficients of their country row, so "AU01" to
	 * "AU09" all carry 31, 16, 10 like "AU". The caller must have called open() first; without it,
	 * the first insert hits a null handle and the catch block handles it.
	 */
	public void riempiNazioni(){
		
		// Each insertOrThrow throws on the first row the table rejects. That exception is printed
		// and shown as an alert through MainActivity's context, as when seeding the other tables.
		// The method returns normally and the rows inserted before it remain,
		// unless the caller has its own transaction open. On a table that is already filled, every
		// insert is repeated from "AF". If the table refuses a repeated code, seeding stops at
		// that first row.
		try {
			
			// One variable is reassigned for every row; each insertOrThrow uses the map during its
			// own call, so replacing the reference afterwards does not change rows already
			// written.
			ContentValues initialValues = null;  
			
			// crea un nuovo record in nazioni
			initialValues = createContentValues("AF", "AS", "Afghanistan", "Kabul", "34.53", "69.17", 22, 17, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("AL", "EU", "Albania", "Tirana", "41.33", "19.82", 26, 12, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			// Country codes and continent codes share the same letters: this row has continent
			// "AF", which is also Afghanistan's country code above. The two columns are filtered
			// separately, so a lookup by country code "AF" returns Afghanistan and never the
			// African rows.
			initialValues = createContentValues("DZ", "AF", "Algeria", "Algiers", "36.75", "3.04", 32, 17, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	
			// American Samoa's country code "AS" is the same text as the continent code used for
			// Asian rows; fetchNazioneByCountryCode("AS") matches only on COD_NAZIONE and so
			// returns only this row.
			initialValues = createContentValues("AS", "OC", "American Samoa", "Pago Pago", "-14.28", "-170.7", 16, 30, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("AD", "EU", "Andorra", "Andorra la Vella", "42.51", "1.52", 23, 18, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("AO", "AF", "Angola", "Luanda", "-8.84", "13.23", 23, 23, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("AI", "NA", "Anguilla", "The Valley", "18.22", "-63.06", 24, 37, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("AG", "NA", "Antigua and Barbuda", "St. John's", "17.12", "-61.85", 19, 27, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Argentina's coefficients 38, 14 and 20 are repeated by every "AR01" to "AR09" row
			// near the end, so changing this row alone leaves those sub-national rows with the old
			// values.
			initialValues = createContentValues("AR", "SA", "Argentina", "Buenos Aires", "-34.61", "-58.38", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	
			initialValues = createContentValues("AM", "AS", "Armenia", "Yerevan", "40.18", "44.51", 13, 18, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AW", "NA", "Aruba", "Oranjestad", "12.52", "-70.03", 18, 25, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Australia's coefficients 31, 16 and 10 reappear in each "AU01" to "AU09" row, which
			// copy the country's values rather than reading them from this row.
			initialValues = createContentValues("AU", "OC", "Australia", "Canberra", "-35.28", "149.13", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AT", "EU", "Austria", "Vienna", "48.21", "16.37", 34, 26, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AZ", "AS", "Azerbaijan", "Baku", "40.38", "49.89", 32, 13, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BS", "NA", "Bahamas", "Nassau", "25.06", "-77.34", 25, 17, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BH", "AS", "Bahrain", "Manama", "26.22", "50.58", 26, 31, 50, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("BD", "AS", "Bangladesh", "Dhaka", "23.71", "90.41", 19, 27, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BB", "NA", "Barbados", "Bridgetown", "13.1", "-59.62", 34, 11, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BY", "EU", "Belarus", "Minsk", "53.9", "27.57", 39, 29, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BE", "EU", "Belgium", "Brussels", "50.85", "4.35", 12, 28, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BZ", "NA", "Belize", "Belmopan", "17.25", "-88.77", 29, 23, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BJ", "AF", "Benin", "Porto-Novo", "6.5", "2.6", 17, 23, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BM", "NA", "Bermuda", "Hamilton", "32.29", "-64.78", 33, 23, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("BT", "AS", "Bhutan", "Thimphu", "27.47", "89.64", 17, 36, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BO", "SA", "Bolivia", "Sucre", "-19.03", "-65.26", 25, 26, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BA", "EU", "Bosnia and Herzegovina", "Sarajevo", "43.85", "18.36", 11, 36, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BW", "AF", "Botswana", "Gaborone", "-24.65", "25.91", 16, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Brazil's coefficients 31, 20 and 30 are repeated by each "BR01" to "BR09" row at the
			// end of the list.
			initialValues = createContentValues("BR", "SA", "Brazil", "Brasília", "-15.78", "-47.93", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IO", "AS", "British Indian Ocean Territory", "Diego Garcia", "-7.24", "72.46", 38, 23, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("VG", "NA", "British Virgin Islands", "Road Town", "18.42", "-64.62", 23, 17, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("BN", "AS", "Brunei", "Bandar Seri Begawan", "4.94", "114.95", 19, 35, 50, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BG", "EU", "Bulgaria", "Sofia", "42.7", "23.32", 33, 13, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BF", "AF", "Burkina Faso", "Ouagadougou", "12.37", "-1.53", 39, 21, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BI", "AF", "Burundi", "Bujumbura", "-3.38", "29.36", 22, 30, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("KH", "AS", "Cambodia", "Phnom Penh", "11.56", "104.92", 22, 19, 50, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("CM", "AF", "Cameroon", "Yaoundé", "3.87", "11.52", 28, 34, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CA", "NA", "Canada", "Ottawa", "45.41", "-75.7", 12, 36, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CV", "AF", "Cape Verde", "Praia", "14.93", "-23.51", 39, 31, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("KY", "NA", "Cayman Islands", "George Town", "19.29", "-81.37", 15, 23, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CF", "AF", "Central African Republic", "Bangui", "4.36", "18.55", 17, 12, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TD", "AF", "Chad", "N'Djamena", "12.11", "15.04", 34, 30, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CL", "SA", "Chile", "Santiago", "-33.46", "-70.65", 18, 12, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// China's coefficients 32, 22 and 40 are repeated by each "CN01" to "CN09" row; those
			// rows take their values from literals, not from this row.
			initialValues = createContentValues("CN", "AS", "China", "Beijing", "39.91", "116.4", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CX", "AS", "Christmas Island", "The Settlement", "-10.42", "105.68", 32, 38, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CC", "AS", "Cocos Islands", "West Island", "-12.16", "96.82", 15, 39, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CO", "SA", "Colombia", "Bogotá", "4.61", "-74.08", 12, 33, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("KM", "AF", "Comoros", "Moroni", "-11.7", "43.26", 23, 18, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CK", "OC", "Cook Islands", "Avarua", "-21.21", "-159.78", 38, 36, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CR", "NA", "Costa Rica", "San José", "9.93", "-84.08", 19, 25, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("HR", "EU", "Croatia", "Zagreb", "45.81", "15.98", 13, 15, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CU", "NA", "Cuba", "Havana", "23.13", "-82.38", 22, 39, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CY", "AS", "Cyprus", "Nicosia", "35.17", "33.37", 12, 20, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CZ", "EU", "Czech Republic", "Prague", "50.09", "14.42", 32, 39, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CD", "AF", "Democratic Republic of the Congo", "Kinshasa", "-4.32", "15.31", 38, 24, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("DK", "EU", "Denmark", "Copenhagen", "55.68", "12.57", 33, 11, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("DJ", "AF", "Djibouti", "Djibouti", "11.59", "43.15", 27, 38, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("DM", "NA", "Dominica", "Roseau", "15.3", "-61.39", 13, 32, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("DO", "NA", "Dominican Republic", "Santo Domingo", "18.5", "-69.99", 33, 38, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TL", "AS", "East Timor", "Dili", "-8.56", "125.57", 38, 18, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("EC", "SA", "Ecuador", "Quito", "-0.23", "-78.52", 29, 39, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("EG", "AF", "Egypt", "Cairo", "30.06", "31.25", 34, 13, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SV", "NA", "El Salvador", "San Salvador", "13.69", "-89.19", 19, 20, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GQ", "AF", "Equatorial Guinea", "Malabo", "3.75", "8.78", 25, 31, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ER", "AF", "Eritrea", "Asmara", "15.33", "38.93", 17, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("EE", "EU", "Estonia", "Tallinn", "59.44", "24.75", 30, 15, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ET", "AF", "Ethiopia", "Addis Ababa", "9.02", "38.75", 17, 11, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("FK", "SA", "Falkland Islands", "Stanley", "-51.7", "-57.85", 25, 10, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("FO", "EU", "Faroe Islands", "Tórshavn", "62.01", "-6.77", 16, 23, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("FJ", "OC", "Fiji", "Suva", "-18.14", "178.44", 17, 28, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("FI", "EU", "Finland", "Helsinki", "60.17", "24.94", 18, 25, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("FR", "EU", "France", "Paris", "48.85", "2.35", 11, 33, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("GF", "SA", "French Guiana", "Cayenne", "4.93", "-52.33", 37, 21, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PF", "OC", "French Polynesia", "Papeete", "-17.53", "-149.57", 23, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GA", "AF", "Gabon", "Libreville", "0.39", "9.45", 29, 17, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GM", "AF", "Gambia", "Banjul", "13.45", "-16.58", 17, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GE", "AS", "Georgia", "Tbilisi", "41.69", "44.83", 18, 18, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("DE", "EU", "Germany", "Berlin", "52.52", "13.41", 20, 18, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GH", "AF", "Ghana", "Accra", "5.56", "-0.2", 39, 26, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GI", "EU", "Gibraltar", "Gibraltar", "36.14", "-5.35", 12, 15, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GR", "EU", "Greece", "Athens", "37.98", "23.72", 25, 29, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
		
			initialValues = createContentValues("GL", "NA", "Greenland", "Nuuk (Godthåb)", "64.18", "-51.72", 32, 12, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GD", "NA", "Grenada", "St. George's", "12.06", "-61.75", 28, 23, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// The latitude is the text "16" with no decimals, so an exact match in
			// fetchNazioneBycapitale needs the same text; in fetchAllNazioniOrderByDistance it
			// takes part in arithmetic, where SQLite converts the text to a number, so the format
			// makes no difference there.
			initialValues = createContentValues("GP", "NA", "Guadeloupe", "Basse-Terre", "16", "-61.73", 12, 19, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GU", "OC", "Guam", "Hagåtña", "13.48", "144.75", 38, 17, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GT", "NA", "Guatemala", "New Guatemala", "14.64", "-90.51", 21, 20, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GG", "EU", "Guernsey", "St Peter Port", "49.46", "-2.54", 17, 13, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GN", "AF", "Guinea", "Conakry", "9.54", "-13.68", 16, 38, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GW", "AF", "Guinea-Bissau", "Bissau", "11.86", "-15.6", 26, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GY", "SA", "Guyana", "Georgetown", "6.8", "-58.16", 29, 31, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("HT", "NA", "Haiti", "Port-au-Prince", "18.54", "-72.34", 31, 14, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("HN", "NA", "Honduras", "Tegucigalpa", "14.08", "-87.21", 27, 38, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("HK", "AS", "Hong Kong", "Hong Kong", "22.29", "114.16", 24, 32, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("HU", "EU", "Hungary", "Budapest", "47.5", "19.04", 14, 38, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IS", "EU", "Iceland", "Reykjavík", "64.14", "-21.9", 31, 17, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			// India's coefficients 31, 16 and 30 are repeated by each "IN01" to "IN09" row, while
			// Australia also uses 31 and 16 with a different risk of 10.
			initialValues = createContentValues("IN", "AS", "India", "New Delhi", "28.64", "77.22", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ID", "AS", "Indonesia", "Jakarta", "-6.21", "106.85", 23, 35, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IR", "AS", "Iran", "Tehran", "35.69", "51.42", 34, 34, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IQ", "AS", "Iraq", "Baghdad", "33.34", "44.4", 11, 32, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IE", "EU", "Ireland", "Dublin", "53.33", "-6.25", 18, 22, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IM", "EU", "Isle of Man", "Douglas", "54.15", "-4.48", 19, 15, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Israel's coordinates "31.77" and "35.23" are also used by the Palestinian Territory
			// row, so a coordinate search for them returns two rows, and both rows tie in the
			// distance ordering.
			initialValues = createContentValues("IL", "AS", "Israel", "Jerusalem", "31.77", "35.23", 36, 31, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IT", "EU", "Italy", "Rome", "41.89", "12.48", 13, 30, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CI", "AF", "Ivory Coast", "Yamoussoukro", "6.82", "-5.28", 14, 34, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("JM", "NA", "Jamaica", "Kingston", "18", "-76.79", 29, 24, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("JP", "AS", "Japan", "Edo", "35.69", "139.69", 35, 20, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("JE", "EU", "Jersey", "Saint Helier", "49.19", "-2.1", 34, 24, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("JO", "AS", "Jordan", "Amman", "31.96", "35.95", 13, 34, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("KZ", "AS", "Kazakhstan", "Astana", "51.18", "71.45", 23, 14, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("KE", "AF", "Kenya", "Nairobi", "-1.28", "36.82", 30, 32, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("KI", "OC", "Kiribati", "South Tarawa", "1.33", "172.98", 27, 20, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("XK", "EU", "Kosovo", "Pristina", "42.67", "21.17", 38, 20, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// The risk coefficient 4 is outside the multiples of ten used by most rows; it is
			// stored as 4.0 like any other value, since nothing here checks a range.
			initialValues = createContentValues("KW", "AS", "Kuwait", "Kuwait City", "29.37", "47.98", 37, 38, 4, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("KG", "AS", "Kyrgyzstan", "Bishkek", "42.87", "74.59", 24, 30, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LA", "AS", "Laos", "Vientiane", "17.97", "102.6", 36, 11, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LV", "EU", "Latvia", "Riga", "56.95", "24.11", 26, 33, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LB", "AS", "Lebanon", "Beirut", "33.89", "35.49", 15, 24, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LS", "AF", "Lesotho", "Maseru", "-29.32", "27.48", 28, 40, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LR", "AF", "Liberia", "Monrovia", "6.3", "-10.8", 31, 26, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LY", "AF", "Libya", "Tripoli", "32.88", "13.19", 30, 24, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LI", "EU", "Liechtenstein", "Vaduz", "47.14", "9.52", 11, 37, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LT", "EU", "Lithuania", "Vilnius", "54.69", "25.28", 25, 26, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LU", "EU", "Luxembourg", "Luxembourg", "49.61", "6.13", 37, 17, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MO", "AS", "Macao", "Macao", "22.2", "113.55", 11, 40, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MK", "EU", "Macedonia", "Skopje", "42", "21.43", 39, 39, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MG", "AF", "Madagascar", "Antananarivo", "-18.91", "47.54", 14, 21, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MW", "AF", "Malawi", "Lilongwe", "-13.97", "33.79", 13, 34, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MY", "AS", "Malaysia", "Kuala Lumpur", "3.14", "101.69", 15, 31, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MV", "AS", "Maldives", "Malé", "4.17", "73.51", 39, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ML", "AF", "Mali", "Bamako", "12.65", "-8", 19, 38, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MT", "EU", "Malta", "Valletta", "35.9", "14.51", 35, 38, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("MH", "OC", "Marshall Islands", "Majuro", "7.09", "171.38", 11, 37, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MQ", "NA", "Martinique", "Fort-de-France", "14.61", "-61.07", 31, 20, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MR", "AF", "Mauritania", "Nouakchott", "18.09", "-15.98", 22, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MU", "AF", "Mauritius", "Port Louis", "-20.16", "57.5", 15, 26, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("YT", "AF", "Mayotte", "Mamoutzou", "-12.78", "45.23", 15, 20, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MX", "NA", "Mexico", "Mexico City", "19.43", "-99.13", 10, 30, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("FM", "OC", "Micronesia", "Palikir", "6.92", "158.16", 32, 36, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MD", "EU", "Moldova", "Chisinau", "47.01", "28.86", 17, 29, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MC", "EU", "Monaco", "Monaco", "43.73", "7.42", 11, 38, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MN", "AS", "Mongolia", "Ulan Bator", "47.91", "106.88", 35, 17, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ME", "EU", "Montenegro", "Podgorica", "42.44", "19.26", 35, 27, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MS", "NA", "Montserrat", "Plymouth", "16.71", "-62.21", 32, 31, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MA", "AF", "Morocco", "Rabat", "34.01", "-6.83", 26, 25, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MZ", "AF", "Mozambique", "Maputo", "-25.97", "32.58", 39, 14, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MM", "AS", "Myanmar", "Nay Pyi Taw", "19.75", "96.13", 39, 20, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Namibia's country code "NA" is the same text as the continent code of the North
			// American rows; lookups by country code return only Namibia, because only COD_NAZIONE
			// is compared.
			initialValues = createContentValues("NA", "AF", "Namibia", "Windhoek", "-22.56", "17.08", 17, 37, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			// This row carries more decimals than its neighbours ("-0.5477", "166.920867"), so the
			// text a caller must supply for an exact coordinate match differs from row to row.
			initialValues = createContentValues("NR", "OC", "Nauru", "Yaren", "-0.5477", "166.920867", 12, 29, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("NP", "AS", "Nepal", "Kathmandu", "27.7", "85.32", 26, 24, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NL", "EU", "Netherlands", "Amsterdam", "52.37", "4.89", 31, 19, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// The code "AN" here is a country code, while the South Georgia row further down uses
			// "AN" as its continent code; the two values never meet because each query compares
			// only one of the columns.
			initialValues = createContentValues("AN", "NA", "Netherlands Antilles", "Willemstad", "12.1", "-68.92", 29, 28, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NC", "OC", "New Caledonia", "Noumea", "-22.28", "166.46", 36, 33, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NZ", "OC", "New Zealand", "Wellington", "-41.29", "174.78", 29, 33, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NI", "NA", "Nicaragua", "Managua", "12.13", "-86.25", 13, 11, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NE", "AF", "Niger", "Niamey", "13.51", "2.11", 17, 15, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NG", "AF", "Nigeria", "Abuja", "9.07", "7.48", 19, 29, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NU", "OC", "Niue", "Alofi", "-19.06", "-169.92", 20, 33, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NF", "OC", "Norfolk Island", "Kingston", "-29.05", "167.97", 32, 32, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("KP", "AS", "North Korea", "Pyongyang", "39.03", "125.75", 25, 38, 50, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("MP", "OC", "Northern Mariana Islands", "Saipan", "15.21", "145.75", 29, 33, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("NO", "EU", "Norway", "Oslo", "59.91", "10.75", 25, 22, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("OM", "AS", "Oman", "Muscat", "23.61", "58.59", 18, 24, 50, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PK", "AS", "Pakistan", "Islamabad", "33.72", "73.04", 37, 39, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PW", "OC", "Palau", "Melekeok", "7.5", "134.62", 23, 15, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Shares its coordinates with the Israel row above, so fetchNazioneBycapitale("31.77",
			// "35.23") returns both rows, and DISTINCT does not merge them because their other
			// columns differ.
			initialValues = createContentValues("PS", "AS", "Palestinian Territory", "East Jerusalem", "31.77", "35.23", 19, 32, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PA", "NA", "Panama", "Panama City", "8.99", "-79.52", 21, 12, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PG", "OC", "Papua New Guinea", "Port Moresby", "-9.44", "147.18", 39, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PY", "SA", "Paraguay", "Asunción", "-25.3", "-57.64", 12, 23, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PE", "SA", "Peru", "Lima", "-12.04", "-77.03", 24, 19, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PH", "AS", "Philippines", "Manila", "14.6", "120.98", 35, 29, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PN", "OC", "Pitcairn", "Adamstown", "-25.07", "-130.1", 28, 21, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PL", "EU", "Poland", "Warsaw", "52.23", "21.01", 23, 18, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PT", "EU", "Portugal", "Lisbon", "38.72", "-9.13", 30, 40, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PR", "NA", "Puerto Rico", "San Juan", "18.47", "-66.11", 24, 30, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("QA", "AS", "Qatar", "Doha", "25.28", "51.52", 36, 11, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CG", "AF", "Republic of the Congo", "Brazzaville", "-4.27", "15.28", 18, 26, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RE", "AF", "Reunion", "Saint-Denis", "-20.88", "55.45", 34, 22, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RO", "EU", "Romania", "Bucharest", "44.43", "26.11", 26, 18, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Russia's coefficients 30, 12 and 30 and its continent "EU" are copied by every
			// "RU01" to "RU09" row, including areas far east such as Omsk, which therefore also
			// carry continent "EU".
			initialValues = createContentValues("RU", "EU", "Russia", "Moscow", "55.75", "37.62", 30, 12, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RW", "AF", "Rwanda", "Kigali", "-1.95", "30.06", 20, 12, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BL", "NA", "Saint Barthélemy", "Gustavia", "17.9", "-62.85", 39, 39, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SH", "AF", "Saint Helena", "Jamestown", "-15.94", "-5.72", 20, 12, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("KN", "NA", "Saint Kitts and Nevis", "Basseterre", "17.29", "-62.73", 19, 34, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LC", "NA", "Saint Lucia", "Castries", "14", "-61.01", 27, 22, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("MF", "NA", "Saint Martin", "Marigot", "18.07", "-63.08", 35, 17, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("PM", "NA", "Saint Pierre and Miquelon", "Saint-Pierre", "46.78", "-56.17", 19, 19, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("VC", "NA", "Saint Vincent and the Grenadines", "Kingstown", "13.16", "-61.22", 36, 30, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("WS", "OC", "Samoa", "Apia", "-13.83", "-171.77", 39, 15, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SM", "EU", "San Marino", "San Marino", "43.94", "12.45", 19, 20, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ST", "AF", "Sao Tome and Principe", "São Tomé", "0.34", "6.73", 32, 19, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SA", "AS", "Saudi Arabia", "Riyadh", "24.69", "46.72", 37, 29, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SN", "AF", "Senegal", "Dakar", "14.69", "-17.44", 23, 24, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RS", "EU", "Serbia", "Belgrade", "44.8", "20.47", 12, 21, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SC", "AF", "Seychelles", "Victoria", "-4.62", "55.45", 18, 18, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("SL", "AF", "Sierra Leone", "Freetown", "8.48", "-13.23", 31, 22, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SG", "AS", "Singapore", "Singapore", "1.29", "103.85", 36, 21, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SK", "EU", "Slovakia", "Bratislava", "48.15", "17.11", 30, 26, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SI", "EU", "Slovenia", "Ljubljana", "46.05", "14.51", 23, 23, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SB", "OC", "Solomon Islands", "Honiara", "-9.43", "159.95", 28, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SO", "AF", "Somalia", "Mogadishu", "2.04", "45.34", 15, 31, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ZA", "AF", "South Africa", "Pretoria", "-25.74", "28.19", 32, 18, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			// The continent code "AN" appears here rather than one of the codes used by the other
			// countries; any code that reads COD_CONTINENTE receives it unchanged, since nothing
			// here validates continent codes.
			initialValues = createContentValues("GS", "AN", "South Georgia and the South Sandwich Islands", "Grytviken", "-54.28", "-36.51", 25, 31, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("KR", "AS", "South Korea", "Seoul", "37.57", "126.98", 29, 33, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("ES", "EU", "Spain", "Madrid", "40.42", "-3.7", 30, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("LK", "AS", "Sri Lanka", "Colombo", "6.93", "79.85", 23, 38, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("SD", "AF", "Sudan", "Khartoum", "15.55", "32.53", 30, 14, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("SR", "SA", "Suriname", "Paramaribo", "5.87", "-55.17", 16, 12, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("SJ", "EU", "Svalbard and Jan Mayen", "Longyearbyen", "78.22", "15.64", 15, 31, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			// The risk value 15 falls between the multiples of ten used by most rows; as with
			// every coefficient it is stored as a double without any range check.
			initialValues = createContentValues("SZ", "AF", "Swaziland", "Mbabane", "-26.32", "31.13", 18, 11, 15, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SE", "EU", "Sweden", "Stockholm", "59.33", "18.06", 23, 11, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CH", "EU", "Switzerland", "Berne", "46.95", "7.45", 20, 13, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("SY", "AS", "Syria", "Damascus", "33.51", "36.29", 34, 21, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
		
			initialValues = createContentValues("SS", "AF", "South Sudan", "Juba", "4.85", "31.60", 34, 21, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
		
			initialValues = createContentValues("TW", "AS", "Taiwan", "Taipei", "25.05", "121.53", 14, 20, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TJ", "AS", "Tajikistan", "Dushanbe", "38.54", "68.78", 38, 33, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TZ", "AF", "Tanzania", "Dodoma", "-6.17", "35.74", 39, 36, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TH", "AS", "Thailand", "Bangkok", "13.75", "100.5", 34, 26, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TG", "AF", "Togo", "Lomé", "6.14", "1.21", 11, 11, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TK", "OC", "Tokelau", "Nukunonu", "-9.2", "-171.85", 34, 23, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TO", "OC", "Tonga", "Nuku'alofa", "-21.13", "-175.2", 22, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TT", "NA", "Trinidad and Tobago", "Port of Spain", "10.67", "-61.52", 25, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("TN", "AF", "Tunisia", "Tunis", "36.82", "10.17", 30, 37, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
		
			initialValues = createContentValues("TR", "EU", "Turkey", "Ankara", "39.92", "32.85", 23, 38, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("TM", "AS", "Turkmenistan", "Ashkhabad", "37.95", "58.38", 20, 11, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("TC", "NA", "Turks and Caicos Islands", "Cockburn Town", "21.46", "-71.14", 14, 24, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("TV", "OC", "Tuvalu", "Funafuti", "-8.52", "179.19", 11, 26, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("VI", "NA", "U.S. Virgin Islands", "Charlotte Amalie", "18.34", "-64.93", 30, 34, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("UG", "AF", "Uganda", "Kampala", "0.32", "32.58", 21, 28, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("UA", "EU", "Ukraine", "Kiev", "50.45", "30.52", 15, 17, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AE", "AS", "United Arab Emirates", "Abu Dhabi", "24.47", "54.37", 18, 27, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("GB", "EU", "United Kingdom", "London", "51.51", "-0.13", 17, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			// The United States row's coefficients 10, 35 and 10 are repeated by all fifty "US01"
			// to "US50" rows that follow the country list.
			initialValues = createContentValues("US", "NA", "United States", "Washington", "38.9", "-77.04", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("UY", "SA", "Uruguay", "Montevideo", "-34.83", "-56.17", 33, 31, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("UZ", "AS", "Uzbekistan", "Tashkent", "41.26", "69.22", 20, 25, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("VU", "OC", "Vanuatu", "Port Vila", "-17.73", "168.32", 40, 25, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// The risk coefficient 1 is the lowest value seeded; like every other coefficient it
			// is stored as written, here as 1.0.
			initialValues = createContentValues("VA", "EU", "Vatican", "Vatican", "41.9", "12.45", 31, 27, 1, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("VE", "SA", "Venezuela", "Caracas", "10.49", "-66.88", 16, 10, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("VN", "AS", "Vietnam", "Hanoi", "21.02", "105.84", 31, 31, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
		
			initialValues = createContentValues("WF", "OC", "Wallis and Futuna", "Mata-Utu", "-13.28", "-176.17", 21, 29, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("EH", "AF", "Western Sahara", "El Aaiún", "27.16", "-13.2", 34, 21, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("YE", "AS", "Yemen", "Sanaa", "15.35", "44.21", 11, 34, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ZM", "AF", "Zambia", "Lusaka", "-15.41", "28.29", 37, 33, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("ZW", "AF", "Zimbabwe", "Harare", "-17.83", "31.05", 30, 17, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// From here on, rows use codes made of a country code plus two digits. Every lookup
			// compares codes with equality, so a search for "US" returns the country row and none
			// of these, and a caller wanting the states must ask for each code, such as "US01".
			initialValues = createContentValues("US01", "NA", "USA-Alabama", "Montgomery", "32.361538", "-86.279118", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("US02", "NA", "USA-Alaska", "Juneau", "58.301935", "-134.419740", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US03", "NA", "USA-Arizona", "Phoenix", "33.448457", "-112.073844", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US04", "NA", "USA-Arkansas", "Little Rock", "34.736009", "-92.331122", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US05", "NA", "USA-California", "Sacramento", "38.555605", "-121.468926", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US06", "NA", "USA-Colorado", "Denver", "39.7391667", "-104.984167", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US07", "NA", "USA-Connecticut", "Hartford", "41.767", "-72.677", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US08", "NA", "USA-Delaware", "Dover", "39.161921", "-75.526755", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US09", "NA", "USA-Florida", "Tallahassee", "30.4518", "-84.27277", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US10", "NA", "USA-Georgia", "Atlanta", "33.76", "-84.39", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("US11", "NA", "USA-Hawaii", "Honolulu", "21.30895", "-157.826182", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US12", "NA", "USA-Idaho", "Boise", "43.613739", "-116.237651", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US13", "NA", "USA-Illinois", "Springfield", "39.783250", "-89.650373", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US14", "NA", "USA-Indiana", "Indianapolis", "39.790942", "-86.147685", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US15", "NA", "USA-Iowa", "Des Moines", "41.590939", "-93.620866", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US16", "NA", "USA-Kansas", "Topeka", "39.04", "-95.69", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US17", "NA", "USA-Kentucky", "Frankfort", "38.197274", "-84.86311", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US18", "NA", "USA-Louisiana", "Baton Rouge", "30.45809", "-91.140229", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US19", "NA", "USA-Maine", "Augusta", "44.323535", "-69.765261", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US20", "NA", "USA-Maryland", "Annapolis", "38.972945", "-76.501157", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US21", "NA", "USA-Massachusetts", "Boston", "42.2352", "-71.0275", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US22", "NA", "USA-Michigan", "Lansing", "42.7335", "-84.5467", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	
			initialValues = createContentValues("US23", "NA", "USA-Minnesota", "Saint Paul", "44.95", "-93.094", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US24", "NA", "USA-Mississippi", "Jackson", "32.320", "-90.207", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US25", "NA", "USA-Missouri", "Jefferson City", "38.572954", "-92.189283", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US26", "NA", "USA-Montana", "Helana", "46.595805", "-112.027031", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US27", "NA", "USA-Nebraska", "Lincoln", "40.809868", "-96.675345", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US28", "NA", "USA-Nevada", "Carson City", "39.160949", "-119.753877", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US29", "NA", "USA-New Hampshire", "Concord", "43.220093", "-71.549127", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US30", "NA", "USA-New Jersey", "Trenton", "40.221741", "-74.756138", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			initialValues = createContentValues("US31", "NA", "USA-New Mexico", "Santa Fe", "35.667231", "-105.964575", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US32", "NA", "USA-New York", "Albany", "42.659829", "-73.781339", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US33", "NA", "USA-North Carolina", "Raleigh", "35.771", "-78.638", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US34", "NA", "USA-North Dakota", "Bismarck", "46.813343", "-100.779004", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US35", "NA", "USA-Ohio", "Columbus", "39.962245", "-83.000647", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
		
			initialValues = createContentValues("US36", "NA", "USA-Oklahoma", "Oklahoma City", "35.482309", "-97.534994", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US37", "NA", "USA-Oregon", "Salem", "44.931109", "-123.029159", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US38", "NA", "USA-Pennsylvania", "Harrisburg", "40.269789", "-76.875613", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US39", "NA", "USA-Rhode Island", "Providence", "41.82355", "-71.422132", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US40", "NA", "USA-South Carolina", "Columbia", "34.000", "-81.035", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US41", "NA", "USA-South Dakota", "Pierre", "44.367966", "-100.336378", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US42", "NA", "USA-Tennessee", "Nashville", "36.165", "-86.784", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US43", "NA", "USA-Texas", "Austin", "30.266667", "-97.75", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
	
			initialValues = createContentValues("US44", "NA", "USA-Utah", "Salt Lake City", "40.7547", "-111.892622", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US45", "NA", "USA-Vermont", "Montpelier", "44.26639", "-72.57194", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US46", "NA", "USA-Virginia", "Richmond", "37.54", "-77.46", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US47", "NA", "USA-Washington", "Olympia", "47.042418", "-122.893077", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("US48", "NA", "USA-West Virginia", "Charleston", "38.349497", "-81.633294", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
		
			initialValues = createContentValues("US49", "NA", "USA-Wisconsin", "Madison", "43.074722", "-89.384444", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
		
			initialValues = createContentValues("US50", "NA", "USA-Wyoming", "Cheyenne", "41.145548", "-104.802042", 10, 35, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// The Australian sub-national rows repeat the name of a region across several codes,
			// such as "AU03", "AU06" and "AU09", so the code, not the name, tells these rows
			// apart.
			initialValues = createContentValues("AU01", "OC", "Australia-New South Wales", "Sydney", "-33.868", "151.207", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AU02", "OC", "Australia-Victoria", "Melbourne", "-37.814", "144.963", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AU03", "OC", "Australia-Queensland", "Brisbane", "-27.468", "153.028", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AU04", "OC", "Australia-Western Australia", "Perth", "-31.952", "115.861", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AU05", "OC", "Australia-South Australia", "Adelaide", "-34.929", "138.599", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Same NAZIONE text as "AU03" but a different code and capital, so a search by name
			// would return more than one row while a search by code returns just this one.
			initialValues = createContentValues("AU06", "OC", "Australia-Queensland", "Gold Coast", "-28", "153.431", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AU07", "OC", "Australia-New South Wales", "Newcastle", "-32.927", "151.776", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AU08", "OC", "Australia-New South Wales", "Wollongong", "-34.424", "150.893", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AU09", "OC", "Australia-Queensland", "Logan City", "-27.639", "153.109", 31, 16, 10, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Argentine sub-national rows reuse the country's coefficients 38, 14 and 20; "AR05",
			// "AR06" and "AR07" also share one region name and differ only in code, city and
			// coordinates.
			initialValues = createContentValues("AR01", "SA", "Argentina-Córdoba", "Córdoba", "-31.413", "-64.181", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AR02", "SA", "Argentina-Santa Fe", "Rosario", "-32.947", "-60.639", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AR03", "SA", "Argentina-Mendoza", "Mendoza", "-32.891", "-68.827", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AR04", "SA", "Argentina-Tucumán", "San Miguel de Tucumán", "-26.824", "-65.223", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AR05", "SA", "Argentina-Buenos Aires", "La Plata", "-34.921", "-57.955", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AR06", "SA", "Argentina-Buenos Aires", "Mar del Plata", "-38.002", "-57.558", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AR07", "SA", "Argentina-Buenos Aires", "Quilmes", "-34.724", "-58.253", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AR08", "SA", "Argentina-Salta", "Salta", "-24.786", "-65.412", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("AR09", "SA", "Argentina-Santa Fe", "Santa Fe", "-31.633", "-60.7", 38, 14, 20, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			// Chinese sub-national rows start here, each with continent "AS" and the country's
			// coefficients 32, 22 and 40; like every seeded row their coordinates are stored as
			// text.
			initialValues = createContentValues("CN01", "AS", "China-Shanghai Shi", "Shanghai", "31.222","121.458", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CN02", "AS", "China-Henan Sheng", "Zhumadian", "32.979","114.029", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CN03", "AS", "China-Sichuan", "Nanchong", "30.795","106.085", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CN04", "AS", "China-Shandong Sheng", "Tai’an", "36.185","117.12", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CN05", "AS", "China-Hunan", "Yueyang", "29.375","113.095", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CN06", "AS", "China-Henan Sheng", "Kaifeng", "34.799","114.307", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CN07", "AS", "China-Hubei", "Wuhan", "30.583","114.267", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CN08", "AS", "China-Chongqing Shi", "Chongqing", "29.563","106.553", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("CN09", "AS", "China-Sichuan", "Chengdu", "30.667","104.067", 32, 22, 40, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			// Russian sub-national rows start here and copy the country row's values 30, 12 and 30
			// along with continent "EU".
			initialValues = createContentValues("RU01", "EU", "Russia-St.-Petersburg", "Saint-Petersburg", "59.939","30.314", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RU02", "EU", "Russia-Novosibirsk", "Novosibirsk", "55.042","82.935", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RU03", "EU", "Russia-Sverdlovsk", "Yekaterinburg", "56.852","60.612", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RU04", "EU", "Russia-Nizjnij Novgorod", "Nizhny Novgorod", "56.329","44.002", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RU05", "EU", "Russia-Samara", "Samara", "53.2","50.15", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RU06", "EU", "Russia-Omsk", "Omsk", "54.992","73.369", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RU07", "EU", "Russia-Tatarstan", "Kazan", "55.789","49.122", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RU08", "EU", "Russia-Rostovskaya Oblast", "Rostov-on-Don", "47.231","39.723", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("RU09", "EU", "Russia-Chelyabinsk", "Chelyabinsk", "55.154","61.429", 30,12,30,0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			// Indian sub-national rows start here with the country's coefficients 31, 16 and 30;
			// two regions appear twice with different codes and cities.
			initialValues = createContentValues("IN01", "AS", "India-Maharashtra", "Mumbai", "19.073","72.883", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IN02", "AS", "India-Karnataka", "Bangalore", "12.972","77.594", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IN03", "AS", "India-Bengal", "Kolkata", "22.563","88.363", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IN04", "AS", "India-Tamil Nadu", "Chennai", "13.088","80.278", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IN05", "AS", "India-Gujaràt", "Ahmedabad", "23.026","72.587", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IN06", "AS", "India-Andhra Pradesh", "Hyderabad", "17.384","78.456", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IN07", "AS", "India-Maharashtra", "Pune", "18.52","73.855", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IN08", "AS", "India-Gujaràt", "Surat", "21.196","72.83", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("IN09", "AS", "India-Uttar Pradesh", "Kanpur", "26.448","80.346", 31, 16, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			// Brazilian sub-national rows start here with the country's coefficients 31, 20 and
			// 30; this is the last group, so a failure in any earlier row leaves all of them
			// unwritten.
			initialValues = createContentValues("BR01", "SA", "Brazil-São Paulo", "Sao Paolo", "-23.548","-46.636", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BR02", "SA", "Brazil-Rio de Janeiro", "Rio de Janeiro", "-22.903","-43.208", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BR03", "SA", "Brazil-Bahia", "Salvador", "-12.971","-38.511", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BR04", "SA", "Brazil-Ceará", "Fortaleza", "-3.717","-38.543", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BR05", "SA", "Brazil-Minas Gerais", "Belo Horizonte", "-19.921","-43.938", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BR06", "SA", "Brazil-Paraná", "Curitiba", "-25.428","-49.273", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BR07", "SA", "Brazil-Amazonas", "Manaus", "-3.102","-60.025", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BR08", "SA", "Brazil-Pernambuco", "Recife", "-8.054","-34.881", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);	
			
			initialValues = createContentValues("BR09", "SA", "Brazil-Pará", "Belém", "-1.456","-48.504", 31, 20, 30, 0);
			database.insertOrThrow(DATABASE_TABLE, null, initialValues);
		} catch (Exception e) {
			// The catch takes any Exception, not only SQLException, so a NullPointerException from
			// calling this method before open() is also printed and reported through the same
			// alert rather than thrown to the caller.
			e.printStackTrace();
			Util xUtil = new Util();
			xUtil.AlertOK(true, MainActivity.getContextMain(), "Error", "Possible Database or Application corruption", "You can try clearing application cache or reinstalling MeltaBex.");
		}
		
	}
	
	/**
	 * Locates the row by cod_nazione and rewrites all ten columns from the arguments, the code
	 * itself included, with the same value. It returns true when at least one row changed and
	 * false when no row has that code; nothing is inserted in that case, so a caller that wants to
	 * insert or update must fall back to createNazione on false.
	 */
	public boolean updateNazione(String cod_nazione, String cod_continente, String desc_nazione, String desc_capitale, String latitudine, String longitudine, double coeff_piantagione, double coeff_vendita, double coeff_rischio, int concorrente){
		
		ContentValues updateValues = createContentValues(cod_nazione, cod_continente, desc_nazione, desc_capitale, latitudine, longitudine, coeff_piantagione, coeff_vendita, coeff_rischio, concorrente);
		// String.valueOf on a null code yields the text "null", so a null argument searches for a
		// row whose code is literally "null" and normally returns false instead of throwing.
		return (database.update(DATABASE_TABLE, updateValues, COD_NAZIONE + "=?", new String[] {String.valueOf(cod_nazione)}) > 0);
	
	}
	

	/**
	 * Deletes rows whose code equals the argument exactly and returns true if at least one was
	 * removed; deleting "US" leaves "US01" to "US50" in place, and a null code is bound as the
	 * text "null".
	 */
	public boolean deleteNazione(String codice) {
		
		return (database.delete(DATABASE_TABLE, COD_NAZIONE + "=?", new String[] {String.valueOf(codice)}) > 0);
		
	}


	/**
	 * With no WHERE clause this deletes every row in the table; it returns true only when the
	 * delete reports rows affected, so on an empty table it returns false.
	 */
	public boolean deleteNazione() {
		
		return (database.delete(DATABASE_TABLE, null , null) > 0);
		
	}
	
	/**
	 * Returns every column of the rows whose CONCORRENTE is at least abilitato. The int is pasted
	 * straight into the clause, which is fine because an int only ever renders as digits and an
	 * optional minus sign. Since seeding writes 0, abilitato 0 or below returns every seeded row,
	 * while abilitato 1 returns only rows later set to 1 or more through updateNazione or
	 * createNazione.
	 */
	public Cursor fetchAllNazione(int abilitato) {

		return database.query(DATABASE_TABLE, new String[] {COD_NAZIONE, COD_CONTINENTE, NAZIONE, CAPITALE, LATITUDINE, LONGITUDINE, COEFF_PIANTAGIONE, COEFF_VENDITA, COEFF_RISCHIO, CONCORRENTE },
				CONCORRENTE + ">=" + abilitato, null, null, null, null);		
	}

	/**
	 * Returns every row with all ten columns and no ORDER BY, so the order is whatever SQLite
	 * produces; a caller that needs an order must sort the results itself.
	 */
	public Cursor fetchAllNazione() {

		return database.query(DATABASE_TABLE, new String[] {COD_NAZIONE, COD_CONTINENTE, NAZIONE, CAPITALE, LATITUDINE, LONGITUDINE, COEFF_PIANTAGIONE, COEFF_VENDITA, COEFF_RISCHIO, CONCORRENTE },
				null, null, null, null, null);		
	}
	
	/**
	 * Exact, case-sensitive equality on COD_NAZIONE: "it" does not find "IT", and "US" finds only
	 * the country row and not "US01". The Cursor is empty when nothing matches and is never null
	 * for a valid query; the caller owns it and must close it.
	 */
	public Cursor fetchNazioneByCountryCode(String codice) {
		
		return database.query(DATABASE_TABLE, new String[] {COD_NAZIONE, COD_CONTINENTE, NAZIONE, CAPITALE, LATITUDINE, LONGITUDINE, COEFF_PIANTAGIONE, COEFF_VENDITA, COEFF_RISCHIO, CONCORRENTE },
				COD_NAZIONE + "=?", new String[] {String.valueOf(codice)}, null, null, null);
	}
	
	/**
	 * Despite its name this is the same exact-equality lookup as fetchNazioneByCountryCode, with
	 * no wildcards: the argument is bound as a value, so a % or _ in it is matched literally.
	 * DISTINCT removes only rows that are identical in all ten columns.
	 */
	public Cursor fetchNazioneByFilter(String filter) {		
		return database.query(true, DATABASE_TABLE, new String[] {COD_NAZIONE, COD_CONTINENTE, NAZIONE, CAPITALE, LATITUDINE, LONGITUDINE, COEFF_PIANTAGIONE, COEFF_VENDITA, COEFF_RISCHIO, CONCORRENTE },
				COD_NAZIONE + " =?", new String[] {String.valueOf(filter)}, null, null, null, null);
	}
	
	/**
	 * Matches rows whose stored coordinate text equals both arguments exactly, so the caller must
	 * pass the values in the same format as stored, for example "41.89" and "12.48" for Rome;
	 * values taken from a Cursor on this table do this. Rows that share a capital position, such
	 * as Israel and the Palestinian Territory, come back together.
	 */
	public Cursor fetchNazioneBycapitale(String lat, String lon) {
		return database.query(true, DATABASE_TABLE, new String[] {COD_NAZIONE, COD_CONTINENTE, NAZIONE, CAPITALE, LATITUDINE, LONGITUDINE, COEFF_PIANTAGIONE, COEFF_VENDITA, COEFF_RISCHIO, CONCORRENTE },
				LATITUDINE + " =? AND " + LONGITUDINE + "=?", new String[] {String.valueOf(lat), String.valueOf(lon)}, null, null, null, null);
	}
	
	/**
	 * Funzione che ci ritorna un recordset con una nazione scelta a caso
	 */
	public Cursor fetchRANDOMNazione() {
		// DISTINCT query ordered by RANDOM() and limited to "1": SQLite gives every row a random
		// key on each call and keeps the first, so the whole table is scanned every time, and an
		// empty table yields an empty Cursor.
		return database.query(true, DATABASE_TABLE, new String[] {COD_NAZIONE, COD_CONTINENTE, NAZIONE, CAPITALE, LATITUDINE, LONGITUDINE, COEFF_PIANTAGIONE, COEFF_VENDITA, COEFF_RISCHIO, CONCORRENTE },
				null, null, null, null, "RANDOM()", "1");
	}
	
	/**
	 * Ritorna una lista di tutte le nazioni ordinate per la somma delle distanze in latitudine e longitudine dalle coordinate passate come argomento
	 */
	public Cursor fetchAllNazioniOrderByDistance(String Lat, String Lon) {
		
		// Orders every row by |LATITUDINE − Lat| + |LONGITUDINE − Lon|, a sum of degree
		// differences computed by SQLite, which turns the stored text into numbers for the
		// arithmetic. Lat and Lon are pasted into the SQL, so they must be plain numbers; the
		// space after each minus keeps "-58.38" from forming "--", which SQL reads as a comment.
		// From "-34.6", "-58.4", the Argentina row scores 0.01 + 0.02 = 0.03 and comes before
		// "AR07" at 0.124 + 0.147 = 0.271.
		return database.query(true, DATABASE_TABLE, new String[] {COD_NAZIONE, COD_CONTINENTE, NAZIONE, CAPITALE, LATITUDINE, LONGITUDINE, COEFF_PIANTAGIONE, COEFF_VENDITA, COEFF_RISCHIO, CONCORRENTE },
				null, null, null, null, "ABS(" + LATITUDINE + " - " + Lat + ") + ABS(" + LONGITUDINE + " - " + Lon + ") ASC", null);

	}
	

}
