/*
 * Defines the whole game schema of thirteen tables in MeltaBex.db and manages its creation and
 * upgrade through SQLiteOpenHelper. getInstance keeps one shared helper built on the application
 * context. The framework calls onCreate when the database file does not exist yet and onUpgrade
 * when the stored version is lower than DATABASE_VERSION. onUpgrade never migrates data: it drops
 * every known table and rebuilds the empty schema, so any version increase erases all saved
 * progress.
 */
package com.meltabex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The file name under the app's database directory. Changing it starts a new empty database
	 * rather than renaming the old one.
	 */
	private static String DATABASE_NAME = "MeltaBex.db";

	/**
	 * Raising this number triggers onUpgrade and wipes all tables. Lowering it makes
	 * SQLiteOpenHelper fall back to its default onDowngrade, which throws.
	 */
	private static int DATABASE_VERSION = 148;

	/**
	 * AUTOINCREMENT IDs are never reused within the table, even after rows are deleted.
	 */
	private static String DATABASE_CREATE_Piantagioni = 	"create table Piantagioni (ID INTEGER PRIMARY KEY   AUTOINCREMENT,CODICE text not null ,TIPO text not null,LATITUDINE text not null,LONGITUDINE text not null,CITTA text not null, NAZIONE text not null, COUNTRY_CODE text not null, STATO text not null,SERRA text not null ,ACQUA text not null ,LUCE text not null,RISCHIO integer,NOMEPIANTA text not null,QTA integer ,VALORE integer,TEMPO_FIORITURA long,DATA_SEMINA long, TEMPO_MANCANTE integer); ";
	private static String DATABASE_CREATE_Lab = 			"create table Lab (ID INTEGER PRIMARY KEY   AUTOINCREMENT,CODICE text not null ,LATITUDINE text not null,LONGITUDINE text not null,CITTA text not null, NAZIONE text not null,COUNTRY_CODE text not null,RISCHIO integer,EQUIPMENTS integer,GROWTH_BOOSTER integer,ANIMAL_REPELLENT integer,FUNGUS_CLEAR integer,BUG_CLEAR integer,ADDICTION_BOOSTER integer,POLICE integer,JUDGE integer,DOCTOR integer,POLITICIAN integer,DEVIL integer); ";
	private static String DATABASE_CREATE_Magazzino = 		"create table Magazzino (ID INTEGER PRIMARY KEY   AUTOINCREMENT,CODICE text not null , QTA integer ,QTA_MAX text not null, VALORE integer, STATO text not null, RISCHIO integer, LATITUDINE text not null, LONGITUDINE text not null,CITTA text not null, NAZIONE text not null,COUNTRY_CODE text not null,STEALTH text not null,SAFE text not null,ALARM text not null);";
	private static String DATABASE_CREATE_Inventario = 		"create table Inventario (TIPO text not null, CODICE text not null ,VALORE integer,IMMAGINE text not null,LIVELLO text not null,ABILITATO integer,DESCRIZIONE text not null,QTA integer,TEMPO long);";
	/**
	 * Utente has no primary key, which is why D_Utente updates and deletes by acting on all rows.
	 * Under SQLite's affinity rules the type names long and int here resolve to NUMERIC and
	 * INTEGER.
	 */
	private static String DATABASE_CREATE_Utente = 			"create table Utente (SOLDI integer,LIVELLO integer,VISIBILITA_PIANTAGIONI integer,VISIBILITA_MAGAZZINI integer,VISIBILITA_LABORATORI integer,VISIBILITA_PERCORSI integer,VISIBILITA_RIVALI integer,VISIBILITA_ORDINI integer,JAIL_TIME long, FREQUENZA_EVENTI int, FREQUENZA_ORDINI int, TUTORIALFLAG int,PREMIUM integer, LIVELLO_GIOCO integer, LIVELLO_GIOCO_SEGNALATO integer, DEBT integer, DEBT_DATE long, LANGUAGE text);";
	/**
	 * COD_NAZIONE is the text primary key, so inserting a second row with the same code fails with
	 * a constraint error. The double columns get REAL affinity.
	 */
	private static String DATABASE_CREATE_Nazioni = 		"create table Nazioni (COD_NAZIONE text not null primary key,COD_CONTINENTE text not null,NAZIONE text not null, CAPITALE text not null,LATITUDINE text not null, LONGITUDINE text not null,COEFF_PIANTAGIONE double,COEFF_VENDITA double,COEFF_RISCHIO double,CONCORRENTE integer);";
	private static String DATABASE_CREATE_Percorsi = 		"create table Percorsi (ID INTEGER PRIMARY KEY   AUTOINCREMENT, IDORIGINE integer, IDDESTIN integer, ORIGINE_LAT text not null ,ORIGINE_LON text not null ,DESTINAZIONE_LAT text not null ,DESTINAZIONE_LON text not null ,DURATA double,COSTO double,VALORE long, RISCHIO integer,DATA_INVIO long,TIPO text not null,QTA long,CITTAORIGINE text not null,NAZIONEORIGINE text not null,COUNTRY_CODE_ORIGINE text not null,CITTADESTIN text not null,NAZIONEDESTIN text not null, COUNTRY_CODE_DESTIN text not null,TIPO_TRASPORTO text not null);";
	private static String DATABASE_CREATE_Ordini = 			"create table Ordini (ID INTEGER PRIMARY KEY   AUTOINCREMENT,LAT text not null ,LON text not null ,QTA double ,TIPO text not null,SODDISFATTO int, STATO_ORDINE text not null,DATA_CONSEGNA long,CITTA text not null,NAZIONE text not null,COUNTRY_CODE text not null,PREZZO double);";
	/**
	 * CODICE is the primary key, so each event code can appear only once.
	 */
	private static String DATABASE_CREATE_Eventi = 			"create table Eventi (CODICE text not null primary key ,TIPO text not null,NOMELAYOUT text not null,PROBABILITA integer ,DESCRIZIONE text not null ,DESTINATARIO text not null,BENE text not null ,MALE text not null,CONSEGUENZA1 text not null,CONSEGUENZA2 text not null,CONSEGUENZA3 text not null,CONSEGUENZA4 text not null,CONSEGUENZA5 text not null,PROB_C1 integer,PROB_C2 integer,PROB_C3 integer,PROB_C4 integer,PROB_C5 integer);";
	/**
	 * Holds one row per CONTINENTE, since that text column is the primary key.
	 */
	private static String DATABASE_CREATE_Statistiche = 	"create table Statistiche (CONTINENTE text not null primary key, SOLDI integer,OBBIETTIVO integer);";
	private static String DATABASE_CREATE_Rivali = 			"create table Rivali (ID INTEGER PRIMARY KEY   AUTOINCREMENT,LAT  text not null ,LON  text not null ,RAGGIO double, NOMERIVALE text, CITTA text, NAZIONE text, COUNTRY_CODE text not null, DEAL boolean);";
	/**
	 * When an insert omits CREATED_AT, SQLite fills it with the current UTC time as text in the
	 * form YYYY-MM-DD HH:MM:SS.
	 */
	private static String DATABASE_CREATE_OfflineMessages = "create table OfflineMessages (ID INTEGER PRIMARY KEY AUTOINCREMENT, CREATED_AT DATETIME DEFAULT CURRENT_TIMESTAMP, TEXTID integer, ADDITIONALTEXT text, COUNTRY_CODE text, CONTINENT_CODE text, IMPORTO_SOLDI integer);";
	private static String DATABASE_CREATE_Radio = 			"create table Radio (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME text, URL text, SELECTED integer, ABILITATA boolean);";
	
	/**
	 * Holds the shared helper once getInstance has created it.
	 */
	private static DatabaseHelper sInstance;
	
	/**
	 * The application context is stored instead of the caller's, so the singleton does not keep an
	 * Activity alive.
	 */
	public static DatabaseHelper getInstance(Context context) {
		
		if (sInstance == null) {
			sInstance = new DatabaseHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * The null cursor factory selects the default cursors. The file is not opened here; that is
	 * deferred until a readable or writable database is first requested.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper runs this inside its own transaction, so if any create statement fails,
	 * none of the tables are kept.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_Lab);
		database.execSQL(DATABASE_CREATE_Piantagioni);
		database.execSQL(DATABASE_CREATE_Magazzino);
		database.execSQL(DATABASE_CREATE_Inventario);
		database.execSQL(DATABASE_CREATE_Utente);
		database.execSQL(DATABASE_CREATE_Nazioni);
		database.execSQL(DATABASE_CREATE_Percorsi);
		database.execSQL(DATABASE_CREATE_Eventi);
		database.execSQL(DATABASE_CREATE_Ordini);
		database.execSQL(DATABASE_CREATE_Statistiche);
		database.execSQL(DATABASE_CREATE_Rivali);
		database.execSQL(DATABASE_CREATE_OfflineMessages);
		database.execSQL(DATABASE_CREATE_Radio);

	}
	/**
	 * DROP all tables, then call onCreate 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// The list also drops Piante, Manutenzione and tmp_marker, which onCreate no longer
		// creates. IF EXISTS turns each drop into a no-op when that table is absent.
		database.execSQL("DROP TABLE IF EXISTS Lab");
		database.execSQL("DROP TABLE IF EXISTS Piantagioni");
		database.execSQL("DROP TABLE IF EXISTS Magazzino");
		database.execSQL("DROP TABLE IF EXISTS Piante");
		database.execSQL("DROP TABLE IF EXISTS Inventario");
		database.execSQL("DROP TABLE IF EXISTS Utente");
		database.execSQL("DROP TABLE IF EXISTS Manutenzione");
		database.execSQL("DROP TABLE IF EXISTS Nazioni");
		database.execSQL("DROP TABLE IF EXISTS Percorsi");
		database.execSQL("DROP TABLE IF EXISTS Eventi");
		database.execSQL("DROP TABLE IF EXISTS Ordini");
		database.execSQL("DROP TABLE IF EXISTS tmp_marker");
		database.execSQL("DROP TABLE IF EXISTS Statistiche");
		database.execSQL("DROP TABLE IF EXISTS Rivali");
		database.execSQL("DROP TABLE IF EXISTS OfflineMessages");
		database.execSQL("DROP TABLE IF EXISTS Radio");
		// oldVersion and newVersion are ignored. A move from 147 to 148, for instance, ends with
		// the same thirteen empty tables as a fresh install.
		onCreate(database);
	}

}
