/*
 * Stores and reads event definitions in an SQLite table named Eventi. Each row holds a code, a
 * type, a layout name, a PROBABILITA value, text keys, a DESTINATARIO category and up to five
 * follow-up names, each paired with its own percentage column. A caller builds an instance with a
 * Context and calls open() to borrow the handle from DatabaseManager; only after that may it use
 * the insert, update, delete and query methods, which all go through that one database field.
 * Every write passes its eighteen values through createContentValues, and riempiEventi uses the
 * same helper to load sixty-one fixed rows. The reads return Cursors over the same eighteen
 * columns in the same order, and they differ only in filter (PROBABILITA above zero, VENDITA or
 * not, code, layout name), in random ordering and in a one-row limit.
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
 * Instances keep no row data of their own: each method reads or writes straight through the
 * database handle set by open(), so all lasting state lives in the Eventi table.
 */
public class D_Eventi {
/**
 * Holds the class's simple name, "D_Eventi", taken from the class object so it follows the class
 * if it is renamed.
 */
private static String LOG_TAG = D_Eventi.class.getSimpleName();
/**
 * Every insert, update, delete and query here names this table. The field is static and not final,
 * so reassigning it at run time changes the table for all instances at once.
 */
private static String DATABASE_TABLE = "Eventi";

/**
 * The column-name fields begin here. Every fetch method projects all eighteen in this order, so in
 * a returned Cursor CODICE is index 0, TIPO index 1, and so on down to PROBABILITA_C5 at index 17.
 * CODICE is the key that update, delete and fetchEventiByFilter match on, and the seed stores it
 * as text from "1" to "61".
 */
public static String CODICE = "CODICE"; 
public static String TIPO= "TIPO"; 
public static String NOMELAYOUT= "NOMELAYOUT";
/**
 * Queries that filter on PROBABILITA > 0 hide any row with 0 here. In the seed only code "7" has
 * 0.
 */
public static String PROBABILITA= "PROBABILITA";
public static String DESCRIZIONE= "DESCRIZIONE";
/**
 * Compared with the literal 'VENDITA' to split sale rows from all other rows. In the seed only
 * codes 24 to 27 carry that value.
 */
public static String DESTINATARIO= "DESTINATARIO";
public static String BENE= "BENE";
public static String MALE= "MALE";
/**
 * Five consequence slots, each paired by its number with a PROB_Cn column. A slot that is not used
 * holds "" with 0 as its percentage in every seeded row.
 */
public static String CONSEGUENZA1= "CONSEGUENZA1";
public static String CONSEGUENZA2= "CONSEGUENZA2";
public static String CONSEGUENZA3= "CONSEGUENZA3";
public static String CONSEGUENZA4= "CONSEGUENZA4";
public static String CONSEGUENZA5= "CONSEGUENZA5";
/**
 * The Java names PROBABILITA_Cn map to the shorter column names PROB_C1 to PROB_C5. SQL text must
 * use the field values, not the Java field names, as column names.
 */
public static String PROBABILITA_C1= "PROB_C1";
public static String PROBABILITA_C2= "PROB_C2";
public static String PROBABILITA_C3= "PROB_C3";
public static String PROBABILITA_C4= "PROB_C4";
public static String PROBABILITA_C5= "PROB_C5";

/**
 * Null until open() runs. Every data method dereferences it, so calling one on a fresh instance
 * throws NullPointerException.
 */
private SQLiteDatabase database;
/**
 * Set by open() from DatabaseHelper.getInstance(context), only while it is still null.
 */
private DatabaseHelper dbHelper;
/**
 * Kept to hand to DatabaseHelper.getInstance in open(). The error alert in riempiEventi takes its
 * context from MainActivity instead.
 */
private Context context;

	/**
	 * Does no database work. The object cannot serve data calls until open() has been called on
	 * it.
	 */
	public D_Eventi(Context context) {
		this.context = context;
	}

	/**
	 * Idempotent: each handle is fetched only while it is still null, so a second call reuses both
	 * and returns the same object, which allows new D_Eventi(ctx).open() chaining. An SQLException
	 * from openDatabase reaches the caller before the assignment, so database stays null.
	 */
	public D_Eventi open() throws SQLException {
		if (database == null ){
			// The handle comes from the DatabaseManager singleton, not from dbHelper, and it is
			// the only connection any method in this class uses.
			database = DatabaseManager.getInstance().openDatabase();
		}
	    if (dbHelper == null ){
	    	dbHelper = DatabaseHelper.getInstance(context);
	    }
		// Returning this lets open() chain onto the constructor or onto a reused instance.
		return this;
	}

	/**
	 * The body is empty, so database is neither closed nor cleared. After close() the instance can
	 * still run queries, and a later open() finds the field set and fetches nothing new.
	 */
	public void close() {
	}

	/**
	 * Builds one ContentValues that names every column, so inserts and updates always write all
	 * eighteen fields and no path here changes only part of a row. Int arguments are boxed to
	 * Integer. For example, the seed's code "24" call produces CODICE="24", PROBABILITA=20,
	 * DESTINATARIO="VENDITA", five empty consequence strings and zero in PROB_C1 through PROB_C5.
	 */
	private ContentValues createContentValues(
			String codice,
			String tipo,
			String nomelayout,
			int probabilita,
			String descrizione,
			String destinatario,
			String bene,
			String male,
			String conseguenza1,
			String conseguenza2,
			String conseguenza3,
			String conseguenza4,
			String conseguenza5,
			int prob_c1,
			int prob_c2,
			int prob_c3,
			int prob_c4,
			int prob_c5
			) {
		// A new object on each call, so the caller can keep or change the result without touching
		// values built for other rows.
		ContentValues values = new ContentValues();
		values.put(CODICE, codice);
		values.put(TIPO, tipo);
		values.put(NOMELAYOUT, nomelayout);
		// PROBABILITA and the five PROB_Cn values go in as integers, not strings. The seed uses 0
		// for PROBABILITA to keep a row out of the PROBABILITA > 0 queries.
		values.put(PROBABILITA, probabilita);		
		values.put(DESCRIZIONE, descrizione);	
		values.put(DESTINATARIO, destinatario);
		values.put(BENE, bene);
		values.put(MALE, male);
		// Consequence n and PROB_Cn form positional pairs across the two argument groups. Moving
		// one argument without its partner would attach a percentage to the wrong follow-up name.
		values.put(CONSEGUENZA1, conseguenza1);	
		values.put(CONSEGUENZA2, conseguenza2);	
		values.put(CONSEGUENZA3, conseguenza3);
		values.put(CONSEGUENZA4, conseguenza4);
		values.put(CONSEGUENZA5, conseguenza5);	
		values.put(PROBABILITA_C1, prob_c1);
		values.put(PROBABILITA_C2, prob_c2);
		values.put(PROBABILITA_C3, prob_c3);
		values.put(PROBABILITA_C4, prob_c4);
		values.put(PROBABILITA_C5, prob_c5);

		return values;
	}

	/**
	 * Inserts one full row and returns the new SQLite row id. Because it uses insertOrThrow, a
	 * failed insert, such as a constraint breach in the table, reaches the caller as an
	 * SQLException rather than as a -1 return value.
	 */
	public long  createEvento(String codice,
			String tipo,
			String nomelayout,		
			int probabilita,			
			String descrizione,	
			String destinatario,
			String bene,
			String male,
			String conseguenza1,
			String conseguenza2,
			String conseguenza3,
			String conseguenza4,
			String conseguenza5,
			int prob_c1,
			int prob_c2,
			int prob_c3,
			int prob_c4,
			int prob_c5
			) {
		// The arguments pass straight through in declaration order, so this order must match
		// createContentValues parameter for parameter.
		ContentValues initialValues = createContentValues(
				codice, 
				tipo,
				nomelayout,
				probabilita,
				descrizione,
				destinatario,
				bene,
				male,
				conseguenza1,
				conseguenza2,
				conseguenza3,
				conseguenza4,
				conseguenza5,
				prob_c1,
				prob_c2,
				prob_c3,
				prob_c4,
				prob_c5
				);

		// A null nullColumnHack is acceptable here because initialValues always holds eighteen
		// keys and is never empty.
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Overwrites every column of the rows whose CODICE equals codice, CODICE itself included but
	 * with the same value, so this cannot give a row a new code. It never inserts: an unknown code
	 * updates nothing and returns false.
	 */
	public boolean updateEvento(
			String codice,
			String tipo,
			String nomelayout,		
			int probabilita,			
			String descrizione,	
			String destinatario,
			String bene,
			String male,
			String conseguenza1,
			String conseguenza2,
			String conseguenza3,
			String conseguenza4,
			String conseguenza5,
			int prob_c1,
			int prob_c2,
			int prob_c3,
			int prob_c4,
			int prob_c5
			) {
		ContentValues updateValues = createContentValues(
				codice, 
				tipo,	
				nomelayout,
				probabilita,
				descrizione,
				destinatario,
				bene,
				male,
				conseguenza1,
				conseguenza2,
				conseguenza3,
				conseguenza4,
				conseguenza5,
				prob_c1,
				prob_c2,
				prob_c3,
				prob_c4,
				prob_c5
				);

		// The result is true when at least one row changed. String.valueOf turns a null codice
		// into the text "null", so a null argument matches only a row whose code is that literal
		// text, never one holding SQL NULL. For example, updateEvento("24", ...) matches the
		// single seeded sale row with that code and returns true.
		return database.update(DATABASE_TABLE, updateValues, CODICE
				+ " = ?", new String[] { String.valueOf(codice) }) > 0;
	}

	/**
	 * Removes the rows with exactly this code and returns true if any were removed. The code is
	 * bound to the ? placeholder rather than spliced into the SQL. For example, deleteEventi("7")
	 * removes the only seeded row with PROBABILITA 0 and returns true; a repeat call returns
	 * false.
	 */
	public boolean deleteEventi(String codice) {
		return database.delete(DATABASE_TABLE, CODICE
				+ " = ?", new String[] { String.valueOf(codice) }) > 0;
	}
	
	/**
	 * The overload without arguments passes a null where clause, which makes SQLite delete every
	 * row in Eventi rather than one code's rows.
	 */
	public boolean deleteEventi() {
		return database.delete(DATABASE_TABLE, null, null) > 0;
	}

	// Seeds the Eventi table with the built-in event definitions
	public void riempiEventi() {
		// Inserts sixty-one rows, codes "1" to "61", one by one with insertOrThrow and outside any
		// transaction. A failure part way stops at that row and keeps every row already written. A
		// second call on a filled table sends the same codes again; whether that throws depends on
		// the table's constraints, and if it does the catch below shows the error alert.
		try{
		
		// The codes are strings, so any lookup by code must pass the same text, such as "1" and
		// not 1. Row 1 fills all five consequence slots, with percentages 20, 30, 30, 20 and 30.
		ContentValues initialValues = createContentValues(
				"1", 
				"GW",	
				"ev_al_father",
				15,
				"events_gangs_war_father",
				"PADRE",
				"events_gangs_war_good",
				"events_gangs_war_bad_news",
				"ev_fire",
				"ev_leak",
				"ev_spy",
				"ev_thief",
				"safe",
				20,
				30,
				30,
				20,
				30
				);
		// Each later row reassigns initialValues after the previous insert. insertOrThrow reads
		// the values when it is called, so replacing the reference afterwards does not change rows
		// already stored.
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
		
        // Rows without follow-ups, like this one, store "" in all five consequence slots and 0 in
        // all five PROB_Cn columns.
        initialValues = createContentValues(
                "2", 
                "GW", 
                "ev_al",
                10,
                "events_gangs_war",
                "RISCHIO",
                "events_gangs_war_good",
                "events_gangs_war_bad_risk",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0				
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "3", 
                "AA", 
                "ev_boar",
                10,
                "events_boars",
                "RACCOLTO_OUT",
                "events_boars_good",
                "events_boars_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "4", 
                "BA", 
                "ev_bugs",
                10,
                "events_bugs",
                "RACCOLTO_OUT",
                "events_bugs_good",
                "events_bugs_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        // Three follow-ups at 50, 25 and 25 percent, with slots 4 and 5 left empty at 0. The first
        // follow-up, "sales3", is the NOMELAYOUT of code 27.
        initialValues = createContentValues(
                "5", 
                "PO", 
                "ev_city_hall_father",
                17,
                "events_city_hall_father",
                "PADRE",
                "events_city_hall_good",
                "events_city_hall_bad",
                "sales3",
                "ev_police",
                "ev_policegirlfriend",
                "",
                "",
                50,
                25,
                25,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        initialValues = createContentValues(
                "6", 
                "PO", 
                "ev_city_hall",
                10,
                "events_city_hall",
                "RISCHIO",
                "events_city_hall_good",
                "events_city_hall_bad_risk",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        // PROBABILITA 0 keeps this row out of every query that filters on PROBABILITA > 0, so
        // fetchAllEventi and fetchRANDOMEvento never return it. fetchEventiByFilter("7") and
        // fetchEventiByNomelayout("ev_court") still reach it, and it also appears in the
        // unfiltered non-sale query fetchAllEventiRANDOMEVENTI.
        initialValues = createContentValues(
                "7", 
                "JU", 
                "ev_court",
                0,
                "events_court",
                "GALERA",
                "events_court_good",
                "events_court_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        // The first consequence, "ev_court", is the NOMELAYOUT of code 7, so passing it to
        // fetchEventiByNomelayout finds that row. The percentages 60 and 40 fill two slots and
        // leave three at 0.
        initialValues = createContentValues(
                "8", 
                "AA", 
                "ev_dog_father",
                18,
                "events_dog_father",
                "PADRE",
                "events_dog_good",
                "events_dog_news",
                "ev_court",
                "safe",
                "",
                "",
                "",
                60,
                40,
                0,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        // Codes 9, 10 and 11 share DESCRIZIONE, BENE, MALE and all four consequence pairs (20, 20,
        // 40, 20). They differ only in NOMELAYOUT and in PROBABILITA, which is 17, 11 and 14.
        initialValues = createContentValues(
                "9", 
                "SE", 
                "ev_drone_greenhouse_father",
                17,
                "events_drone_father",
                "PADRE",
                "events_drone_good",
                "events_drone_news",
                "ev_police",
                "ev_dog",
                "safe",
                "ev_policegirlfriend",
                "",
                20,
                20,
                40,
                20,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "10", 
                "SE", 
                "ev_drone_indoor_father",
                11,
                "events_drone_father",
                "PADRE",
                "events_drone_good",
                "events_drone_news",
                "ev_police",
                "ev_dog",
                "safe",
                "ev_policegirlfriend",
                "",
                20,
                20,
                40,
                20,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "11", 
                "SE", 
                "ev_drone_outside_father",
                14,
                "events_drone_father",
                "PADRE",
                "events_drone_good",
                "events_drone_news",
                "ev_police",
                "ev_dog",
                "safe",
                "ev_policegirlfriend",
                "",
                20,
                20,
                40,
                20,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        initialValues = createContentValues(
                "12", 
                "WE", 
                "ev_drought",
                10,
                "events_drought",
                "RACCOLTO_OUT",
                "events_drought_good",
                "events_drought_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        // Codes 13 and 14 share the NOMELAYOUT "ev_fire" but differ in DESTINATARIO and in
        // PROBABILITA (10 against 5). fetchEventiByNomelayout("ev_fire") therefore returns both
        // rows, because DISTINCT merges only rows that are identical in all columns.
        initialValues = createContentValues(
                "13", 
                "FI", 
                "ev_fire",
                10,
                "events_fire",
                "RACCOLTO",
                "events_fire_good",
                "events_fire_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "14", 
                "FI", 
                "ev_fire",
                5,
                "events_fire",
                "STRUTTURA",
                "events_fire_good",
                "events_fire_bad_structure",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        initialValues = createContentValues(
                "15", 
                "WE", 
                "ev_flood",
                10,
                "events_flood",
                "RACCOLTO",
                "events_flood_good_harvest",
                "events_flood_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "16", 
                "WE", 
                "ev_flood",
                5,
                "events_flood",
                "STRUTTURA",
                "events_flood_good_structure",
                "events_flood_bad_structure",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        // "ev_leak" is the second consequence of code 1, and this is the only seeded row with that
        // NOMELAYOUT.
        initialValues = createContentValues(
                "17", 
                "BD", 
                "ev_leak",
                10,
                "events_leak",
                "RACCOLTO_IND",
                "events_leak_good",
                "events_leak_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues); 
        
        initialValues = createContentValues(
                "18", 
                "WE", 
                "ev_lightening",
                10,
                "events_lightening",
                "RACCOLTO",
                "events_lightening_good",
                "events_lightening_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "19", 
                "WE", 
                "ev_lightening",
                5,
                "events_lightening",
                "STRUTTURA",
                "events_lightening_good",
                "events_lightening_bad_structure",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        

        initialValues = createContentValues(
                "20", 
                "WE", 
                "ev_lightening_father",
                12,
                "events_lightening_fire",
                "PADRE",
                "events_lightening_good",
                "events_lightening_bad_fire",
                "ev_fire",
                "safe",
                "",                
                "",
                "",
                30,
                70,
                0,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "21", 
                "IN", 
                "ev_meteor",
                4,
                "events_meteor",
                "STRUTTURA",
                "events_meteor_good",
                "events_meteor_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        initialValues = createContentValues(
                "22", 
                "CO", 
                "ev_police_father",
                15,
                "events_cops_father",
                "PADRE",
                "events_cops_good",
                "events_cops_news",
                "ev_court",
                "ev_dog",
                "safe",
                "",                
                "",
                30,
                20,
                50,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "23", 
                "CO", 
                "ev_policegirlfriend_father",
                12,
                "events_cops_girl_father",
                "PADRE",
                "events_cops_girl_good",
                "events_cops_girl_news",
                "ev_court",
                "sales",
                "safe",
                "",                
                "",
                10,
                70,
                20,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        // Codes 24 to 27 are the only seeded rows whose DESTINATARIO is "VENDITA", each with
        // PROBABILITA 20, and their BENE repeats DESCRIZIONE. These four rows alone feed the sale
        // queries; the other fifty-seven feed the != 'VENDITA' queries.
        initialValues = createContentValues(
                "24", 
                "SA", 
                "sales",
                20,
                "events_sales_trusted",
                "VENDITA",
                "events_sales_trusted",
                "events_sales_trusted_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "25", 
                "SA", 
                "sales1",
                20,
                "events_sales_unknown",
                "VENDITA",
                "events_sales_unknown",
                "events_sales_unknown_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "26", 
                "SA", 
                "sales2",
                20,
                "events_sales_rave",
                "VENDITA",
                "events_sales_rave",
                "events_sales_rave_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
                
        initialValues = createContentValues(
                "27", 
                "SA", 
                "sales3",
                20,
                "events_sales_politician",
                "VENDITA",
                "events_sales_politician",
                "events_sales_politician_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "28", 
                "OT", 
                "ev_salvationarmy",
                10,
                "events_salvation_army",
                "RISCHIO",
                "events_salvation_army_good",
                "events_salvation_army_bad_risk",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        initialValues = createContentValues(
                "29", 
                "CO", 
                "ev_seized",
                10,
                "events_seized",
                "RACCOLTO",
                "events_seized_good",
                "events_seized_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        initialValues = createContentValues(
                "30", 
                "BD", 
                "ev_short_circuit",
                5,
                "events_short",
                "STRUTTURA",
                "events_short_good",
                "events_short_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);         
        
        // Codes 31, 32 and 33 all use "ev_spy", so a layout-name lookup for it returns three rows
        // that differ in DESTINATARIO and in PROBABILITA (10, 5, 10).
        initialValues = createContentValues(
                "31", 
                "SP", 
                "ev_spy",
                10,
                "events_spy",
                "RACCOLTO",
                "events_spy_good",
                "events_spy_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "32", 
                "SP", 
                "ev_spy",
                5,
                "events_spy",
                "STRUTTURA",
                "events_spy_good",
                "events_spy_bad_structure",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        initialValues = createContentValues(
                "33", 
                "SP", 
                "ev_spy",
                10,
                "events_spy",
                "RISCHIO",
                "events_spy_good",
                "events_spy_bad_risk",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues); 
        
        initialValues = createContentValues(
                "34", 
                "BA", 
                "ev_termites",
                10,
                "events_termites",
                "RACCOLTO",
                "events_termites_good",
                "events_termites_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "35", 
                "BA", 
                "ev_termites",
                5,
                "events_termites",
                "STRUTTURA",
                "events_termites_good",
                "events_termites_bad_structure",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        // Codes 36 and 42 share the NOMELAYOUT "ev_thief" and split on DESTINATARIO, RACCOLTO
        // against SOLDI.
        initialValues = createContentValues(
                "36", 
                "TH", 
                "ev_thief",
                10,
                "events_thief",
                "RACCOLTO",
                "events_thief_good",
                "events_thief_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
 
        initialValues = createContentValues(
                "37", 
                "WE", 
                "ev_tornado",
                10,
                "events_tornado",
                "RACCOLTO",
                "events_tornado_good",
                "events_tornado_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);        
        
        initialValues = createContentValues(
                "38", 
                "WE", 
                "ev_tornado",
                5,
                "events_tornado",
                "STRUTTURA",
                "events_tornado_good",
                "events_tornado_bad_structure",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);         
        
        initialValues = createContentValues(
                "39", 
                "FU", 
                "ev_fungus",
                10,
                "events_fungus",
                "RACCOLTO",
                "events_fungus_good",
                "events_fungus_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
 
        initialValues = createContentValues(
                "40", 
                "AA", 
                "ev_rats",
                10,
                "events_rats",
                "RACCOLTO",
                "events_rats_good",
                "events_rats_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);   
        
        // "ev_al" serves four codes (2, 41, 43, 46), each with a different DESTINATARIO and MALE
        // key. The PROBABILITA values are 10, 10, 8 and 5.
        initialValues = createContentValues(
                "41", 
                "GW", 
                "ev_al",
                10,
                "events_gangs_war",
                "SOLDI",
                "events_gangs_war_good",
                "events_gangs_war_bad_money",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
 
        initialValues = createContentValues(
                "42", 
                "TH", 
                "ev_thief",
                10,
                "events_thief",
                "SOLDI",
                "events_thief_good",
                "events_thief_bad_money",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);   
        
        initialValues = createContentValues(
                "43", 
                "GW", 
                "ev_al",
                8,
                "events_gangs_war",
                "PERCORSO",
                "events_gangs_war_good",
                "events_gangs_war_bad_delivery",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        // "ev_dog" appears as a consequence in codes 9, 10, 11, 22 and 55, and this is the only
        // row fetchEventiByNomelayout("ev_dog") finds. The percentages 60 and 40 pair with its two
        // follow-ups.
        initialValues = createContentValues(
                "44", 
                "AA", 
                "ev_dog",
                8,
                "events_dog",
                "PERCORSO",
                "events_dog_good",
                "events_dog_delivery",
                "court",
                "safe",
                "",
                "",
                "",
                60,
                40,
                0,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);      	
        
        // "ev_police" is the NOMELAYOUT that codes 5, 9, 10 and 11 list among their consequences.
        // The split here is 30, 20 and 50 over three slots.
        initialValues = createContentValues(
                "45", 
                "CO", 
                "ev_police",
                8,
                "events_cops_delivery",
                "PERCORSO",
                "events_cops_delivery_good",
                "events_cops_news",
                "court",
                "dog",
                "safe",
                "",                
                "",
                30,
                20,
                50,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "46", 
                "GW", 
                "ev_al",
                5,
                "events_gangs_war",
                "STRUTTURA",
                "events_gangs_war_good",
                "events_gangs_war_bad_structure",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);       
        
        // Codes 47, 48 and 49 share DESTINATARIO "RIVALI" and leave BENE and MALE empty as well as
        // all five consequence slots.
        initialValues = createContentValues(
                "47", 
                "RG", 
                "rival_grow",
                10,
                "events_rival_grow",
                "RIVALI",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "48", 
                "RL", 
                "rival_less",
                15,
                "events_rival_less",
                "RIVALI",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues); 
        
        initialValues = createContentValues(
                "49", 
                "RN", 
                "rival_new",
                15,
                "events_rival_new",
                "RIVALI",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        // "ev_policegirlfriend" is named as a consequence by codes 5, 9, 10 and 11. This row
        // reuses the text keys and the 30, 20, 50 split of code 45.
        initialValues = createContentValues(
                "50", 
                "CO", 
                "ev_policegirlfriend",
                8,
                "events_cops_delivery",
                "PERCORSO",
                "events_cops_delivery_good",
                "events_cops_news",
                "court",
                "dog",
                "safe",
                "",                
                "",
                30,
                20,
                50,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        // Codes 51 to 61 use layout names that start with "evx_". All of them have PROBABILITA
        // above zero, so they join the random and filtered pools like the earlier rows.
        initialValues = createContentValues(
                "51", 
                "JU", 
                "evx_airport",
                15,
                "events_airport",
                "GALERA",
                "events_airport_good",
                "events_airport_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "52", 
                "TH", 
                "evx_alien",
                10,
                "events_alien",
                "SOLDI",
                "events_alien_good",
                "events_alien_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues); 
        
        initialValues = createContentValues(
                "53", 
                "TH", 
                "evx_anime",
                10,
                "events_anime",
                "SOLDI",
                "events_anime_good",
                "events_anime_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);         
        
        initialValues = createContentValues(
                "54", 
                "FU", 
                "evx_bacteria",
                10,
                "events_bacteria",
                "RACCOLTO",
                "events_bacteria_good",
                "events_bacteria_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);         
        
        // Same consequence layout as code 22: "ev_court", "ev_dog" and "safe" at 30, 20 and 50
        // percent.
        initialValues = createContentValues(
                "55", 
                "CO", 
                "evx_car_accident_father",
                15,
                "events_car_accident_father",
                "PADRE",
                "events_car_accident_good",
                "events_car_accident_news",
                "ev_court",
                "ev_dog",
                "safe",
                "",                
                "",
                30,
                20,
                50,
                0,
                0
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "56", 
                "WE", 
                "evx_earthquake",
                10,
                "events_earthquake",
                "RACCOLTO",
                "events_earthquake_good",
                "events_earthquake_bad_harvest",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);  
        
        // Codes 56 and 57 follow the pattern of the other weather pairs: one RACCOLTO row at 10
        // and one STRUTTURA row at 5 under the same layout name.
        initialValues = createContentValues(
                "57", 
                "WE", 
                "evx_earthquake",
                5,
                "events_earthquake",
                "STRUTTURA",
                "events_earthquake_good",
                "events_earthquake_bad_structure",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);  
        
        initialValues = createContentValues(
                "58", 
                "TH", 
                "evx_hide",
                10,
                "events_hide",
                "SOLDI",
                "events_hide_good",
                "events_hide_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);         

        initialValues = createContentValues(
                "59", 
                "TH", 
                "evx_monster",
                10,
                "events_monster",
                "SOLDI",
                "events_monster_good",
                "events_monster_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues); 
        
        initialValues = createContentValues(
                "60", 
                "TH", 
                "evx_santa",
                10,
                "events_santa",
                "SOLDI",
                "events_santa_good",
                "events_santa_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
        
        initialValues = createContentValues(
                "61", 
                "JU", 
                "evx_subway",
                15,
                "events_subway",
                "GALERA",
                "events_subway_good",
                "events_subway_bad",
                "",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0               
                );
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);
                
        }
        catch (Exception e){
        	// Catches any Exception, not only SQLException, so the first failing insert ends
        	// seeding here. The stack trace goes to standard error.
        	e.printStackTrace();
            // A new Util instance is made on the spot only to show the alert.
            Util xUtil = new Util();
    		// The alert gets its context from MainActivity.getContextMain() rather than from the
    		// context passed to this object.
    		xUtil.AlertOK(true, MainActivity.getContextMain(), "Error","Possible Database or Application corruption", "You can try clearing application cache or reinstalling MeltaBex.");
        }
	}

	/**
	 * Returns every row with PROBABILITA above zero in whatever order SQLite yields, because
	 * orderBy is null. With the seed that is sixty rows, every code except 7. The caller owns the
	 * returned Cursor and must close it.
	 */
	public Cursor fetchAllEventi() {
		return database.query(
				DATABASE_TABLE,
				new String[] {
						CODICE,
						TIPO, 
						NOMELAYOUT,
						PROBABILITA,
						DESCRIZIONE,
						DESTINATARIO,
						BENE,
						MALE,
						CONSEGUENZA1,
						CONSEGUENZA2,
						CONSEGUENZA3,
						CONSEGUENZA4,
						CONSEGUENZA5,
						PROBABILITA_C1,
						PROBABILITA_C2,
						PROBABILITA_C3,
						PROBABILITA_C4,
						PROBABILITA_C5},
				PROBABILITA +"> 0",
				null, null,
				null,
				null);
	}
	
	/**
	 * Same filter as fetchAllEventi, but ORDER BY Random() shuffles the rows again on each call.
	 * Reading the cursor from the first row gives a random sequence of distinct rows.
	 */
	public Cursor fetchAllEventiRANDOM() {
		// Random() calls SQLite's random() function; SQLite function names are case-insensitive,
		// so the capital R is accepted.
		return database.query(
				DATABASE_TABLE,
				new String[] {
						CODICE,
						TIPO, 
						NOMELAYOUT,
						PROBABILITA,
						DESCRIZIONE,
						DESTINATARIO,
						BENE,
						MALE,
						CONSEGUENZA1,
						CONSEGUENZA2,
						CONSEGUENZA3,
						CONSEGUENZA4,
						CONSEGUENZA5,
						PROBABILITA_C1,
						PROBABILITA_C2,
						PROBABILITA_C3,
						PROBABILITA_C4,
						PROBABILITA_C5},
				PROBABILITA +"> 0",
				null, null,
				null,
				"Random()");				
	}
	
	/**
	 * Shuffled sale rows only. Unlike fetchAllEventiVENDITE it does not check PROBABILITA, so a
	 * VENDITA row with 0 would still be included. With the seed it returns codes 24 to 27 in
	 * random order.
	 */
	public Cursor fetchAllEventiRANDOMVENDITE() {
		return database.query(
				DATABASE_TABLE,
				new String[] {
						CODICE,
						TIPO, 
						NOMELAYOUT,
						PROBABILITA,
						DESCRIZIONE,
						DESTINATARIO,
						BENE,
						MALE,
						CONSEGUENZA1,
						CONSEGUENZA2,
						CONSEGUENZA3,
						CONSEGUENZA4,
						CONSEGUENZA5,
						PROBABILITA_C1,
						PROBABILITA_C2,
						PROBABILITA_C3,
						PROBABILITA_C4,
						PROBABILITA_C5},
				DESTINATARIO + " ='VENDITA'",										
				null, null,
				null,
				"Random()");				
	}
	
        /**
         * Narrows the shuffled sale query to one code. With the seed, "24" through "27" each give
         * one row, and any other code gives an empty cursor. The where clause writes CODICE and
         * DESTINATARIO as literal column names rather than through the static fields.
         */
        public Cursor fetchAllEventiRANDOMVENDITE(String codice) {
                return database.query(
                            DATABASE_TABLE,
                new String[] {
                        CODICE,
                        TIPO, 
                        NOMELAYOUT,
                        PROBABILITA,
                        DESCRIZIONE,
                        DESTINATARIO,
                        BENE,
                        MALE,
                        CONSEGUENZA1,
                        CONSEGUENZA2,
                        CONSEGUENZA3,
                        CONSEGUENZA4,
                        CONSEGUENZA5,
                        PROBABILITA_C1,
                        PROBABILITA_C2,
                        PROBABILITA_C3,
                        PROBABILITA_C4,
                        PROBABILITA_C5},
                            "CODICE = ? AND DESTINATARIO ='VENDITA'",
                            new String[] { String.valueOf(codice) }, null,
                            null,
                            "Random()");                            
    }	
	
	/**
	 * Every non-sale row in random order with no probability filter, so code 7 is included:
	 * fifty-seven rows with the seed. A row whose DESTINATARIO is SQL NULL fails the != test and
	 * is left out.
	 */
	public Cursor fetchAllEventiRANDOMEVENTI() {
		return database.query(
				DATABASE_TABLE,
				new String[] {
						CODICE,
						TIPO, 
						NOMELAYOUT,
						PROBABILITA,
						DESCRIZIONE,
						DESTINATARIO,
						BENE,
						MALE,
						CONSEGUENZA1,
						CONSEGUENZA2,
						CONSEGUENZA3,
						CONSEGUENZA4,
						CONSEGUENZA5,
						PROBABILITA_C1,
						PROBABILITA_C2,
						PROBABILITA_C3,
						PROBABILITA_C4,
						PROBABILITA_C5},
				DESTINATARIO + " !='VENDITA'",										
				null, null,
				null,
				"Random()");				
	}
	
	/**
	 * Sale rows with PROBABILITA above zero, in no set order. With the seed these are the four
	 * rows with codes 24 to 27.
	 */
	public Cursor fetchAllEventiVENDITE() {
		return database.query(
				DATABASE_TABLE,
				new String[] {
						CODICE,
						TIPO, 
						NOMELAYOUT,
						PROBABILITA,
						DESCRIZIONE,
						DESTINATARIO,
						BENE,
						MALE,
						CONSEGUENZA1,
						CONSEGUENZA2,
						CONSEGUENZA3,
						CONSEGUENZA4,
						CONSEGUENZA5,
						PROBABILITA_C1,
						PROBABILITA_C2,
						PROBABILITA_C3,
						PROBABILITA_C4,
						PROBABILITA_C5},
				DESTINATARIO + " ='VENDITA' AND "+ PROBABILITA+ "> 0",
				null, null,
				null,
				null);
	}
	
	/**
	 * Non-sale rows with PROBABILITA above zero, in no set order. With the seed that is fifty-six
	 * rows: the fifty-seven non-sale rows less code 7.
	 */
	public Cursor fetchAllEventiEVENTI() {
		return database.query(
				DATABASE_TABLE,
				new String[] {
						CODICE,
						TIPO, 
						NOMELAYOUT,
						PROBABILITA,
						DESCRIZIONE,
						DESTINATARIO,
						BENE,
						MALE,
						CONSEGUENZA1,
						CONSEGUENZA2,
						CONSEGUENZA3,
						CONSEGUENZA4,
						CONSEGUENZA5,
						PROBABILITA_C1,
						PROBABILITA_C2,
						PROBABILITA_C3,
						PROBABILITA_C4,
						PROBABILITA_C5},
				DESTINATARIO + " !='VENDITA' AND "+ PROBABILITA+ "> 0",
				null, null,
				null,
				null);
	}		

	/**
	 * Picks at most one row, uniformly at random, among the rows with PROBABILITA > 0, through
	 * ORDER BY Random() LIMIT 1. The PROBABILITA value does not weight the pick beyond being above
	 * zero. An empty match gives an empty cursor, so callers should check moveToFirst().
	 */
	public Cursor fetchRANDOMEvento() {

		// The trailing "1" is the limit argument of query(), after groupBy, having and orderBy.
		// The three nulls before it are selectionArgs, groupBy and having.
		Cursor mCursor =

		database.query(DATABASE_TABLE, new String[] {
			CODICE,
			TIPO,
			NOMELAYOUT,
			PROBABILITA,
			DESCRIZIONE,
			DESTINATARIO,
			BENE,
			MALE,
			CONSEGUENZA1,
			CONSEGUENZA2,
			CONSEGUENZA3,
			CONSEGUENZA4,
			CONSEGUENZA5,
			PROBABILITA_C1,
			PROBABILITA_C2,
			PROBABILITA_C3,
			PROBABILITA_C4,
			PROBABILITA_C5}, 
			"PROBABILITA > 0", 
			null,
				null, null, "Random()", "1");
		// Returned without being moved, so the cursor still sits before its first row.
		return mCursor;

	}
	
	/**
	 * Picks one random sale row with no PROBABILITA filter. With the seed, each of codes 24 to 27
	 * has a one-in-four chance.
	 */
	public Cursor fetchRANDOMEventoVendita() {

		Cursor mCursor =

		database.query(DATABASE_TABLE, new String[] {
			CODICE,
			TIPO,
			NOMELAYOUT,
			PROBABILITA,
			DESCRIZIONE,
			DESTINATARIO,
			BENE,
			MALE,
			CONSEGUENZA1,
			CONSEGUENZA2,
			CONSEGUENZA3,
			CONSEGUENZA4,
			CONSEGUENZA5,
			PROBABILITA_C1,
			PROBABILITA_C2,
			PROBABILITA_C3,
			PROBABILITA_C4,
			PROBABILITA_C5}, 
			DESTINATARIO + " ='VENDITA'", 
			null,
				null, null, "Random()", "1");
		return mCursor;

	}
	
	/**
	 * Despite the parameter name, filter is matched only as an exact CODICE value through a bound
	 * argument. For example, "13" returns one row, while a null filter becomes the text "null" and
	 * matches no seeded row.
	 */
	public Cursor fetchEventiByFilter(String filter) {

		// The leading true selects SELECT DISTINCT, which drops only rows identical in all
		// eighteen columns. The four trailing nulls are groupBy, having, orderBy and limit.
		Cursor mCursor =

		database.query(true, DATABASE_TABLE, new String[] {
			CODICE,
			TIPO,
			NOMELAYOUT,
			PROBABILITA,
			DESCRIZIONE,
			DESTINATARIO,
			BENE,
			MALE,
			CONSEGUENZA1,
			CONSEGUENZA2,
			CONSEGUENZA3,
			CONSEGUENZA4,
			CONSEGUENZA5,
			PROBABILITA_C1,
			PROBABILITA_C2,
			PROBABILITA_C3,
			PROBABILITA_C4,
			PROBABILITA_C5}, 
			CODICE + " = ?", 
			new String[] { String.valueOf(filter) },
					null, null, null, null);
		return mCursor;

	}
	
	/**
	 * Looks rows up by NOMELAYOUT, which repeats across codes. With the seed, "ev_spy" returns
	 * three rows (codes 31 to 33) and "ev_tornado" returns two (37 and 38). No ordering is
	 * applied, so a caller that wants one variant must pick it by DESTINATARIO or CODICE.
	 */
	public Cursor fetchEventiByNomelayout(String filter) {

		// DISTINCT keeps rows that share a layout name but differ in any other column, so
		// same-name rows in the seed all come back.
		Cursor mCursor =

		database.query(true, DATABASE_TABLE, new String[] {
			CODICE,
			TIPO,
			NOMELAYOUT,
			PROBABILITA,
			DESCRIZIONE,
			DESTINATARIO,
			BENE,
			MALE,
			CONSEGUENZA1,
			CONSEGUENZA2,
			CONSEGUENZA3,
			CONSEGUENZA4,
			CONSEGUENZA5,
			PROBABILITA_C1,
			PROBABILITA_C2,
			PROBABILITA_C3,
			PROBABILITA_C4,
			PROBABILITA_C5}, 
			NOMELAYOUT+ " = ?", 
			new String[] { String.valueOf(filter) },
					null, null, null, null);
		return mCursor;

	}



}
