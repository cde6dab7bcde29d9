package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.meltabex.MainActivity;

/**
 * Data access for the OfflineMessages table; open must be called before any other method, since
 * all of them use the handle it sets.
 */
public class D_Offline_Messages
{
	private static String LOG_TAG = D_Offline_Messages.class.getSimpleName();

	private static String DATABASE_TABLE = "OfflineMessages";

	public static String CREATED_AT = "CREATED_AT";
	public static String TEXTID = "TEXTID";
	public static String ADDITIONALTEXT  = "ADDITIONALTEXT";
	public static String COUNTRY_CODE = "COUNTRY_CODE";
	public static String CONTINENT_CODE = "CONTINENT_CODE";
	public static String IMPORTO_SOLDI	= "IMPORTO_SOLDI";

	
	
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private Context context;

	public D_Offline_Messages(Context context)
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
	public D_Offline_Messages open() throws SQLException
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
	 * Build the column values of an OfflineMessage row. If a country code is given
	 * without a continent, the continent is looked up from the nations table.
	 */
	private ContentValues createContentValues(int TextID,String AdditionalText,String countrycode,String continent, int importo)
	{
		ContentValues values = new ContentValues();
		// CREATED_AT is never written here, so its value comes from the table definition.
		values.put(TEXTID,TextID);
		values.put(ADDITIONALTEXT, AdditionalText);
		values.put(COUNTRY_CODE, countrycode);		
		values.put(IMPORTO_SOLDI, importo);			
		

		// countrycode must not be null, and continent must not be null when countrycode is
		// non-empty, or equals throws NullPointerException. The lookup runs only when a country is
		// known but its continent is not.
		if (!countrycode.equals("") && continent.equals(""))
		{
			D_Nazioni dNAZIONI = new D_Nazioni(MainActivity.getContextMain());
			dNAZIONI.open();
			Cursor cursorNazioni = dNAZIONI.fetchNazioneByCountryCode(countrycode);
			if (cursorNazioni.getCount() > 0)
			{
				// Only the first matching nation is used. With no match, continent stays empty and
				// an empty CONTINENT_CODE is stored.
				cursorNazioni.moveToNext();
				continent=cursorNazioni.getString(cursorNazioni.getColumnIndex("COD_CONTINENTE"));
			}
			cursorNazioni.close();
			dNAZIONI.close();
		}
		values.put(CONTINENT_CODE, continent);			

		return values;
	}

	public long createOfflineMessage(int TextID,String AdditionalText,String countrycode,String continent, int importo)
	{
		ContentValues initialValues = createContentValues(TextID,AdditionalText,countrycode,continent,importo);
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Update every OfflineMessage row with the details provided.
	 * 
	 * @return true if at least one row was updated, false otherwise
	 */
	public boolean updateOfflineMessage(int TextID,String AdditionalText,String countrycode,String continent, int importo)
	{
		ContentValues updateValues = createContentValues(TextID,AdditionalText,countrycode,continent,importo);

		// An empty where clause adds no WHERE at all, so the same values, including any looked-up
		// continent, replace every row.
		return database.update(DATABASE_TABLE, updateValues, "", null) > 0;
	}
	

	
	public boolean deleteOfflineMessages()
	{
		return database.delete(DATABASE_TABLE, null, null) > 0;
	}
	

	/**
	 * Return a Cursor over the list of all OfflineMessages in the database
	 * 
	 * @return Cursor over all OfflineMessages
	 */
	public Cursor fetchAllOfflineMessages()
	{
		return database.query(DATABASE_TABLE, new String[] {CREATED_AT,TEXTID,ADDITIONALTEXT,COUNTRY_CODE, CONTINENT_CODE,IMPORTO_SOLDI}, null, null, null, null, null);
	}



	
	/**
	 * Return a Cursor over the list of all OfflineMessages in the database, ordered by the given ORDER BY clause
	 * 
	 * @return Cursor over all OfflineMessages
	 */
	public Cursor fetchOfflineMessagesorderBy(String sORDERBY)
	{
		// sORDERBY is used verbatim as the ORDER BY clause, such as "CREATED_AT DESC"; null leaves
		// the order unset.
		return database.query(DATABASE_TABLE, new String[] {CREATED_AT,TEXTID,ADDITIONALTEXT,COUNTRY_CODE, CONTINENT_CODE,IMPORTO_SOLDI}, null, null, null, null, sORDERBY);
	}
	
	
	/**
	 * Return a Cursor over the sum of IMPORTO_SOLDI for each continent code
	 * 
	 * @return Cursor with columns CONTINENT_CODE and SommaIMPORTO_SOLDI
	 */
	public Cursor fetchSumAmounts()
	{
		// Empty and NULL continent codes form separate groups. Rows of 10 and 5 under "EU" give
		// one row: EU with 15.
		return database.rawQuery("SELECT CONTINENT_CODE AS CONTINENT_CODE, SUM(IMPORTO_SOLDI) AS SommaIMPORTO_SOLDI FROM OfflineMessages GROUP BY CONTINENT_CODE", null);
	}
	
	
}
