package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Data access for the Lab table. Every method uses the handle that open sets, so open must be
 * called first; before that each one throws NullPointerException. Returned cursors are left for
 * the caller to close.
 */
public class D_Lab
{
	private static String LOG_TAG = D_Lab.class.getSimpleName();

	private static String DATABASE_TABLE = "Lab";

	public static String ID = "ID";
	public static String CODICE = "CODICE";
	public static String LATITUDINE = "LATITUDINE";
	public static String LONGITUDINE = "LONGITUDINE";
	public static String CITTA = "CITTA";
	public static String NAZIONE = "NAZIONE";
	public static String COUNTRY_CODE = "COUNTRY_CODE";
	public static String RISCHIO = "RISCHIO";
	public static String EQUIPMENTS= "EQUIPMENTS";
	public static String GROWTH_BOOSTER= "GROWTH_BOOSTER";
	public static String ANIMAL_REPELLENT= "ANIMAL_REPELLENT";
	public static String FUNGUS_CLEAR= "FUNGUS_CLEAR";
	public static String BUG_CLEAR= "BUG_CLEAR";
	public static String ADDICTION_BOOSTER= "ADDICTION_BOOSTER";
	public static String POLICE= "POLICE";
	public static String JUDGE= "JUDGE";
	public static String DOCTOR= "DOCTOR";
	public static String POLITICIAN= "POLITICIAN";
	public static String DEVIL= "DEVIL";		



	private SQLiteDatabase database;

	private DatabaseHelper dbHelper;
	private Context context;

	public D_Lab(Context context)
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
	public D_Lab open() throws SQLException
	{
		// Both handles are fetched only once, so calling open again on the same object has no
		// further effect.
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

	/**
	 * Does nothing; the handle obtained by open stays assigned and usable afterwards.
	 */
	public void close()
	{		
	}

	/**
	 * Build the column values of a Lab row from the given data.
	 */
	private ContentValues createContentValues(String codice, String latitudine, String longitudine, String città, String nazione, String countrycode, int  rischio, int equipments, int growthBooster, int animalRepellent, int fungusClear, int bugClear, int addictionBooster, int police, int judge, int doctor, int politician, int devil)

	{
		// ID is never written here, so inserts leave it to the table definition and updates never
		// change it.
		ContentValues values = new ContentValues();

		values.put(CODICE,codice);
		values.put(EQUIPMENTS, equipments);
		values.put(GROWTH_BOOSTER, growthBooster);
		values.put(ANIMAL_REPELLENT, animalRepellent);
		values.put(FUNGUS_CLEAR, fungusClear);
		values.put(BUG_CLEAR, bugClear);
		values.put(ADDICTION_BOOSTER, addictionBooster);
		values.put(POLICE, police);
		values.put(JUDGE, judge);
		values.put(DOCTOR, doctor);
		values.put(POLITICIAN, politician);
		values.put(DEVIL, devil);
		values.put(LATITUDINE, latitudine);
		values.put(LONGITUDINE, longitudine);
		values.put(RISCHIO, rischio);
		values.put(CITTA, città);
		values.put(NAZIONE, nazione);
		values.put(COUNTRY_CODE, countrycode);
		return values;
	}

	public long createLab(String codice, String latitudine, String longitudine, String città, String nazione, String countrycode, int  rischio, int equipments, int growthBooster, int animalRepellent, int fungusClear, int bugClear, int addictionBooster, int police, int judge, int doctor, int politician, int devil)
	{
		ContentValues initialValues = createContentValues(codice,latitudine, longitudine, città, nazione,countrycode,rischio,equipments, growthBooster, animalRepellent, fungusClear, bugClear, addictionBooster, police, judge, doctor, politician, devil);
		// Returns the new row ID; a constraint failure throws SQLException instead of returning -1
		// as insert would.
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Update the Lab with the given codice using the details provided.
	 * 
	 * @return true if at least one row was updated, false otherwise
	 */
	public boolean updateLab(String codice, String latitudine, String longitudine, String città, String nazione, String countrycode, int rischio, int equipments, int growthBooster, int animalRepellent, int fungusClear, int bugClear, int addictionBooster, int police, int judge, int doctor, int politician, int devil)
	{
		ContentValues updateValues = createContentValues(codice,latitudine, longitudine, città, nazione,countrycode,rischio, equipments, growthBooster, animalRepellent, fungusClear, bugClear, addictionBooster, police, judge, doctor, politician, devil);
		

		// CODICE is among the new values and equals the match value, so the code itself never
		// changes. Every row sharing this codice gets the same values. String.valueOf turns a null
		// codice into the text "null", which matches only rows storing that word, never NULL ones.
		return database.update(DATABASE_TABLE, updateValues, CODICE + " =?", new String[] {String.valueOf(codice)}) > 0;
	}
	

	/**
	 * Delete the Lab with the given codice
	 * 
	 * @param codice codice of Lab to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteLab(String codice)
	{
		return database.delete(DATABASE_TABLE, CODICE + " =?", new String[] {String.valueOf(codice)}) > 0;
	}
	
	public boolean deleteLabs()
	{
		// A null where clause removes every row; on an empty table this returns false.
		return database.delete(DATABASE_TABLE, null, null) > 0;
	}
	

	/**
	 * Return a Cursor over the list of all Lab in the database
	 * 
	 * @return Cursor over all Lab
	 */
	public Cursor fetchAllLab()
	{
		// Callers reading by position rely on this column order, which begins with ID here but
		// with CODICE in the Magazzino table.
		return database.query(DATABASE_TABLE, new String[] {ID,CODICE, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,RISCHIO,EQUIPMENTS,GROWTH_BOOSTER,ANIMAL_REPELLENT,FUNGUS_CLEAR,BUG_CLEAR,ADDICTION_BOOSTER,POLICE,JUDGE,DOCTOR,POLITICIAN,DEVIL}, null, null, null, null, null);
	}

	/**
	 * Return a Cursor over the Labs with the given codice
	 * 
	 * @param codice codice of Lab to retrieve
	 * @return Cursor over the matching Labs
	 */
	public Cursor fetchAllLabs(String codice)
	{
		// Same filter as fetchLabByCodice but without DISTINCT.
		return database.query(DATABASE_TABLE, new String[] {ID,CODICE, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,RISCHIO,EQUIPMENTS,GROWTH_BOOSTER,ANIMAL_REPELLENT,FUNGUS_CLEAR,BUG_CLEAR,ADDICTION_BOOSTER,POLICE,JUDGE,DOCTOR,POLITICIAN,DEVIL},CODICE+" =?", new String[] {String.valueOf(codice)}, null, null, null);

	}
	/**
	 * Return a Cursor over the distinct Labs whose codice equals the filter
	 * 
	 * @param filter codice of Lab to retrieve
	 * @return Cursor over the matching Labs
	 */
	public Cursor fetchLabByFilter(String filter)
	{

		Cursor mCursor =

				database.query(true, DATABASE_TABLE, new String[] {ID,CODICE, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,RISCHIO,EQUIPMENTS,GROWTH_BOOSTER,ANIMAL_REPELLENT,FUNGUS_CLEAR,BUG_CLEAR,ADDICTION_BOOSTER,POLICE,JUDGE,DOCTOR,POLITICIAN,DEVIL}, CODICE +" =?", 
						new String[] {String.valueOf(filter)}, null, null, null, null);


		return mCursor;

	}
	
	
	
	/**
	 * Return a Cursor over the distinct Labs at the given coordinates
	 * 
	 * @param latitudine latitude of Lab to retrieve 
	 * @param longitudine longitude of Lab to retrieve
	 * @return Cursor over the matching Labs
	 */
	public Cursor fetchLabBycoordinate (String latitudine, String longitudine)
	{

		// Plain equality on both coordinates with no tolerance, so a Lab is found only when its
		// stored values equal these strings exactly.
		Cursor mCursor =

				database.query(true, DATABASE_TABLE, new String[] {ID,CODICE, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,RISCHIO,EQUIPMENTS,GROWTH_BOOSTER,ANIMAL_REPELLENT,FUNGUS_CLEAR,BUG_CLEAR,ADDICTION_BOOSTER,POLICE,JUDGE,DOCTOR,POLITICIAN,DEVIL}, LATITUDINE+"= ? AND LONGITUDINE=?", 
						new String[] {String.valueOf(latitudine), String.valueOf(longitudine)}, null, null, null, null);


		return mCursor;

	}
	
	
	public Cursor fetchLabByID(int id)

	{
		// The int is written straight into the clause; this works because an int holds nothing but
		// digits and a sign.
		Cursor mCursor =

				database.query(true, DATABASE_TABLE, new String[] {ID,CODICE, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,RISCHIO,EQUIPMENTS,GROWTH_BOOSTER,ANIMAL_REPELLENT,FUNGUS_CLEAR,BUG_CLEAR,ADDICTION_BOOSTER,POLICE,JUDGE,DOCTOR,POLITICIAN,DEVIL}, ID + "=" + id, 
						null, null, null, null, null);

		return mCursor;
	}
	
	public Cursor fetchLabByCodice(String codice)

	{
		Cursor mCursor =

				database.query(true, DATABASE_TABLE, new String[] {ID,CODICE, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,RISCHIO,EQUIPMENTS,GROWTH_BOOSTER,ANIMAL_REPELLENT,FUNGUS_CLEAR,BUG_CLEAR,ADDICTION_BOOSTER,POLICE,JUDGE,DOCTOR,POLITICIAN,DEVIL},CODICE + "=?", 
						new String[] {String.valueOf(codice)}, null, null, null, null);

		return mCursor;
	}
	
	public Cursor fetchRANDOMLab()
	{
		// ORDER BY RANDOM() with limit "1" yields at most one row; an empty table gives an empty
		// cursor, not null.
		Cursor mCursor =
				database.query(true, DATABASE_TABLE, new String[] {ID,CODICE, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,RISCHIO,EQUIPMENTS,GROWTH_BOOSTER,ANIMAL_REPELLENT,FUNGUS_CLEAR,BUG_CLEAR,ADDICTION_BOOSTER,POLICE,JUDGE,DOCTOR,POLITICIAN,DEVIL}, null, 
						null, null, null, "RANDOM()", "1");

		return mCursor;
	}
	
	public Cursor fetchRANDOMLabADDICTION()
	{
		// Rows whose ADDICTION_BOOSTER is NULL are skipped too, because NULL != 0 is not true in
		// SQL. If no row qualifies, the cursor is empty.
		Cursor mCursor =
				database.query(true, DATABASE_TABLE, new String[] {ID,CODICE, LATITUDINE, LONGITUDINE, CITTA, NAZIONE,COUNTRY_CODE,RISCHIO,EQUIPMENTS,GROWTH_BOOSTER,ANIMAL_REPELLENT,FUNGUS_CLEAR,BUG_CLEAR,ADDICTION_BOOSTER,POLICE,JUDGE,DOCTOR,POLITICIAN,DEVIL}, ADDICTION_BOOSTER + "!=0", 
						null, null, null, "RANDOM()", "1");

		return mCursor;
	}




}
