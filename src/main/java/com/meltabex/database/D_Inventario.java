/*
 * Wraps the Inventario SQLite table with column-name constants, a helper that packs one row's nine
 * values into ContentValues, and methods to insert, seed, update, delete and query rows keyed by
 * CODICE. Every data method uses the database handle set by open(), which takes the shared
 * connection from DatabaseManager on its first call, so open() must run before any of them. Reads
 * return Cursors over all nine columns. Writes report success as a row id or as a boolean built
 * from the affected-row count.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class D_Inventario {

	 private static String LOG_TAG = D_Inventario.class.getSimpleName();
     /**
      * Table name shared by every insert, update, delete and query below.
      */
     private static String DATABASE_TABLE="Inventario";
     /**
      * Column names are public so callers can read Cursor columns by name. They are not final, so
      * reassigning one would change every query built from it.
      */
     public static String TIPO="TIPO";
     public static String CODICE="CODICE";
     public static String VALORE="VALORE";                   // valore del prodotto è il prezzo
     public static String IMMAGINE="IMMAGINE";               // immagine da richiama n invantario
     public static String ABILITATO="ABILITATO";
     public static String LIVELLO="LIVELLO";                 // semi indor o outdor
     public static String DESCRIZIONE="DESCRIZIONE";
     public static String QTA="QTA";
     public static String TEMPO="TEMPO";
	
	/**
	 * Kept only so open() can fetch the helper lazily.
	 */
	private Context context;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
	
    public D_Inventario(Context context) {
        this.context = context;
       }

    /**
     * Each step runs only while its field is still null, so repeated calls reuse the first
     * connection and return the same instance for chaining. Until this has run, database is null
     * and every data method fails with a NullPointerException.
     */
    public D_Inventario open() throws SQLException {
        if(database == null)
        {
            database = DatabaseManager.getInstance().openDatabase();
        }

        if(dbHelper == null)
        {
            dbHelper = DatabaseHelper.getInstance(context);
        }

        return this;
    }

     public void close() {
     }
    
     /**
      * Maps the nine arguments one-to-one onto the column constants. The updates below pass the
      * same full set, so every column of a matched row is overwritten.
      */
     private ContentValues createContentValues(
             String tipo,String codice,int valore,String immagine,int abilitato, String livello,String descrizione,int qta,long tempo) {
		 ContentValues values = new ContentValues();
		 values.put(D_Inventario.TIPO, tipo);
		 values.put(D_Inventario.CODICE, codice);
		 values.put(D_Inventario.VALORE, valore);
		 values.put(D_Inventario.IMMAGINE, immagine);
		 values.put(D_Inventario.ABILITATO, abilitato);
		 values.put(D_Inventario.LIVELLO, livello);
		 values.put(D_Inventario.DESCRIZIONE, descrizione);
		 values.put(D_Inventario.QTA, qta);
		 values.put(D_Inventario.TEMPO, tempo);
		 return values;
		 }
     
  /**
   * Returns the new row id. insertOrThrow raises SQLException when the insert fails instead of
   * returning -1 as insert would.
   */
  public long createInventario(
          String tipo,String codice,int valore,String immagine,int abilitato, String livello,String descrizione,int qta,long tempo) {
  	    ContentValues initialValues = createContentValues(tipo,codice,valore,immagine,abilitato,livello,descrizione,qta,tempo);
        return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
  }

    /**
     * Seeds 38 fixed rows, all with TIPO "SEMI" and LIVELLO set to "I", "O" or "IO". Each
     * insertOrThrow runs on its own with no surrounding transaction, so if one throws, the rows
     * before it stay in the table. Nothing here checks whether the rows already exist.
     */
    public void riempiInventario() {
        // In every seeded row, TEMPO equals the week count in DESCRIZIONE times 600, then times
        // 100. For example, 8 weeks gives 4800 * 100 = 480000, and 10 weeks gives 6000 * 100 =
        // 600000.
        ContentValues initialValues = createContentValues("SEMI", "Afghan", 9000, "afghan", 5, "IO",
                "Qty. : \t400 gr/m2" + " \n" + " Flowering :8 weeks" + " \n", 900, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Bob Marley", 9000, "bobmarley", 3, "O",
                "Yield : \t350 gr/m2" + " \n" + " Flowering :9 weeks" + " \n", 350, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Bonita", 3500, "bonita", 1, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :7 weeks" + " \n", 500, 4200 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Big black", 9000, "bigblack", 9, "I",
                "Yield : \t600 gr/m2" + " \n" + " Flowering period :7 weeks" + " \n", 1500, 4200 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "California dream", 9000, "calidream", 7, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1200, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Cheese", 9000, "cheese", 9, "IO",
                "Yield : \t700 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1600, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Crystal rain", 9000, "crystalrain", 7, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1200, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Durban poison", 9000, "durbanpoison", 6, "O",
                "Yield : \t450 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1050, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Forbidden fruit", 11000, "forbfruit", 8, "IO",
                "Yield : \t450 gr/m2" + " \n" + " Flowering period :7 weeks" + " \n", 1250, 4200 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Haze", 9000, "haze", 6, "IO",
                "Yield : \t450 gr/m2" + " \n" + " Flowering period :10 weeks" + " \n", 1050, 6000 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Light of Jah", 11000, "jah", 10, "IO",
                "Yield : \t750 gr/m2" + " \n" + " Flowering period :10 weeks" + " \n", 10750, 6000 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Master kush", 9000, "master", 7, "I",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1200, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Super silver haze", 9000, "supersilverhaze", 5, "IO",
                "Yield : \t400 gr/m2" + " \n" + " Flowering period :10 weeks" + " \n", 900, 6000 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "New York diesel", 9000, "nycdiesel", 7, "I",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :9 weeks" + " \n", 1200, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Northern light", 9000, "northernlights", 2, "I",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 500, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Strawberry ice", 1100, "strawberryice", 9, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :9 weeks" + " \n", 1400, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Supernova", 9000, "supernova", 5, "IO",
                "Yield : \t400 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 900, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Waikiki queen", 11000, "waikiki", 10, "IO",
                "Yield : \t700 gr/m2" + " \n" + " Flowering period :10 weeks" + " \n", 10700, 6000 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "White widow", 9000, "whitewidow", 7, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1200, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "White queen", 11000, "whitequeen", 8, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1300, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Critical", 9400, "critical", 10, "IO",
                "Yield : \t720 gr/m2" + " \n" + " Flowering period :7 weeks" + " \n", 10720, 4200 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "White LSD", 11200, "lsd", 1, "IO",
                "Yield : \t210 gr/m2" + " \n" + " Flowering period :10 weeks" + " \n", 210, 6000 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Purple kush", 12600, "purple", 4, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 900, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Caramelicious", 11000, "caramelicious", 1, "IO",
                "Yield : \t600 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 600, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "AK47", 10400, "ak47", 2, "IO",
                "Yield : \t250 gr/m2" + " \n" + " Flowering period :10 weeks" + " \n", 250, 6000 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Lemon haze", 9200, "lemonhaze", 3, "IO",
                "Yield : \t350 gr/m2" + " \n" + " Flowering period :9 weeks" + " \n", 350, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Pineaple kush", 11000, "pineapplekush", 3, "IO",
                "Yield : \t250 gr/m2" + " \n" + " Flowering period :9 weeks" + " \n", 250, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Amnesia", 9000, "amnesia", 4, "IO",
                "Yield : \t600 gr/m2" + " \n" + " Flowering period :9 weeks" + " \n", 1000, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Blue dream", 12500, "bluedream", 9, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :9 weeks" + " \n", 1400, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Amsterdam haze", 9300, "amsterdamhaze", 9, "IO",
                "Yield : \t650 gr/m2" + " \n" + " Flowering period :9 weeks" + " \n", 1550, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Blueberry", 14200, "blueberry", 4, "IO",
                "Yield : \t450 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 850, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Aurora", 12000, "aurora", 8, "IO",
                "Yield : \t400 gr/m2" + " \n" + " Flowering period :9 weeks" + " \n", 1200, 5400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Blue mystic", 7800, "bluemistyc", 3, "IO",
                "Yield : \t400 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 400, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Skunk", 7300, "skunk", 2, "I",
                "Yield : \t400 gr/m2" + " \n" + " Flowering period :7 weeks" + " \n", 400, 4200 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Ice", 12600, "whiteice", 7, "I",
                "Yield : \t600 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1300, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Orange bud", 9900, "orange", 6, "I",
                "Yield : \t425 gr/m2" + " \n" + " Flowering period :8 weeks" + " \n", 1025, 4800 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Jack herer", 14000, "jack", 9, "IO",
                "Yield : \t500 gr/m2" + " \n" + " Flowering period :7 weeks" + " \n", 1400, 4200 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

        initialValues = createContentValues("SEMI", "Nigga herb", 2000, "nigga", 1, "IO",
                "Yield : \t200 gr/m2" + " \n" + " Flowering period :4 weeks" + " \n", 200, 2400 * 100);
        database.insertOrThrow(DATABASE_TABLE, null, initialValues);

    }
     
  /**
   * Matches rows by CODICE and rewrites all their columns, CODICE included, so the key can't be
   * renamed through this method. It returns true when at least one row changed and false when no
   * row has that code.
   */
  public boolean updateInventario(
          String tipo,String codice,int valore,String immagine,int abilitato, String livello,String descrizione,int qta,long tempo) {
	   
	    ContentValues updateValues = createContentValues(tipo,codice,valore,immagine,abilitato,livello,descrizione,qta,tempo);
        // String.valueOf on a null codice yields the text "null", so a null argument matches only
        // rows whose code is literally that text.
        return database.update(DATABASE_TABLE, updateValues, CODICE+"=?", new String[] {String.valueOf(codice)}) > 0;
  }

  /**
   * Deletes by exact code and returns true only if at least one row was removed.
   */
  public boolean deleteInventario(String codice) {
      return database.delete(DATABASE_TABLE, CODICE+"=?", new String[] {String.valueOf(codice)}) > 0;
  }
  
  /**
   * A null where clause deletes every row. It returns false when the table was already empty.
   */
  public boolean deleteInventario() {
      return database.delete(DATABASE_TABLE, null, null) > 0;
  }

  /**
   * Sorts by ABILITATO first and then by CODICE, both ascending, so all rows with ABILITATO 1 come
   * before those with 2. Within one ABILITATO value, codes are in alphabetical order.
   */
  public Cursor fetchAllInventario() {

      return database.query(DATABASE_TABLE, new String[] {TIPO,CODICE,VALORE,IMMAGINE,ABILITATO,LIVELLO,DESCRIZIONE,QTA,TEMPO}, null,null,null,null,"ABILITATO,CODICE ASC",null);
  }
  
  /**
   * An exact match on CODICE with no ordering, so the row order is whatever SQLite returns.
   */
  public Cursor fetchAllInventario(String codice) {
	  
      return database.query(DATABASE_TABLE, new String[] {TIPO,CODICE,VALORE,IMMAGINE,ABILITATO,LIVELLO, DESCRIZIONE,QTA,TEMPO}, CODICE+"=?", new String[] {String.valueOf(codice)},null, null, null);
  }

  /**
   * Despite its name, the filter is an exact equality on CODICE, not a pattern. The first argument
   * true makes the query DISTINCT, so identical duplicate rows come back once.
   */
  public Cursor fetchInventarioByFilter(String filter){
      return database.query (true, DATABASE_TABLE, new String[] {TIPO,CODICE,VALORE,IMMAGINE, ABILITATO,LIVELLO, DESCRIZIONE,QTA,TEMPO}, CODICE+ " =?", new String[] {String.valueOf(filter)},null, null, null, null);
  }
	
  // seeds for the given growing place plus those good both indoor and outdoor
  public Cursor fetchInventarioByTIPO(String tipo){
      // The filter is on LIVELLO, not on TIPO. Passing "I" returns rows whose LIVELLO is "I" or
      // "IO", and passing "O" returns "O" and "IO" rows. Passing "IO" returns only the "IO" rows,
      // because both conditions then test the same value. Results are DISTINCT and ordered like
      // fetchAllInventario().
      return database.query(true, DATABASE_TABLE, new String[]{TIPO, CODICE, VALORE, IMMAGINE, ABILITATO, LIVELLO, DESCRIZIONE, QTA, TEMPO}, LIVELLO+ " = ?"+" OR "+LIVELLO+"='IO'", new String[] {String.valueOf(tipo)},null, null, "ABILITATO,CODICE ASC", null);
  }
	
}
