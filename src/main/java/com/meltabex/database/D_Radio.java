/*
 * Stores and reads a list of internet radio stations in the SQLite table "Radio", through a
 * connection shared by DatabaseManager and DatabaseHelper. A caller builds an instance with a
 * Context and then calls open(), which fetches the shared connection; every other method works on
 * that connection and fails with a NullPointerException if open() was not called first. Rows are
 * written from name, URL, a SELECTED integer and an ABILITATA flag through one helper that builds
 * ContentValues. Updates and deletes find rows by NAME, not by ID. riempiRadio() seeds the table
 * with a fixed list, and the two fetch methods return only rows whose ABILITATA flag is set,
 * sorted by name or shuffled.
 */
package com.meltabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class D_Radio
{
	private static String LOG_TAG = D_Radio.class.getSimpleName();
	/**
	 * Table name passed to every insert, update, delete and query below, so renaming the table
	 * means changing only this value.
	 */
	private static String DATABASE_TABLE = "Radio";
	public static String ID = "ID";
	public static String NAME = "NAME";
	public static String URL = "URL";
	public static String SELECTED = "SELECTED";
	/**
	 * Column that holds the enabled flag. The fetch methods pass this column name on its own as
	 * the WHERE clause, so a row is returned only when the stored value is non-zero.
	 */
	public static String ABILITATA = "ABILITATA";

	// Database fields
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * Kept only so that open() can pass it to DatabaseHelper.getInstance; the constructor does no
	 * database work itself.
	 */
	private Context context;

	/**
	 * Only stores the context. No connection exists until open() runs, so an instance that is only
	 * constructed must not be used for queries yet.
	 */
	public D_Radio(Context context_) 
	{
		context = context_;
	}

	/**
	 * Gets the shared connection on the first call, and the helper from the stored context. Must
	 * be called before any insert, update, delete or fetch method, because they all dereference
	 * the database field without a null check. The thrown SQLException is Android's unchecked
	 * type, so callers are not forced to catch it.
	 */
	public D_Radio open() throws SQLException 
	{
		// The null check makes repeated open() calls harmless: the second call keeps the handle it
		// already has and asks DatabaseManager for nothing.
		if(database == null)
			database = DatabaseManager.getInstance().openDatabase();
		// Same lazy pattern for the helper; getInstance receives the context given to the
		// constructor.
		if(dbHelper == null)
			dbHelper = DatabaseHelper.getInstance(context);
		// Returning this allows the chained form new D_Radio(context).open() before a query.
		return this;
	}

	/**
	 * Leaves the handle obtained in open() as it is; the connection belongs to DatabaseManager and
	 * not to this object, so a caller may keep using this instance after calling it.
	 */
	public void close()
	{
	}

	/**
	 * Builds the column map shared by createRadio, updateRadio and riempiRadio, so all three write
	 * the same four columns under the same names. ID is never put, so inserts leave its value to
	 * the table definition and updates never change it.
	 */
	private ContentValues createContentValues(String name, String url, int selected, boolean abilitata) 
	{
		ContentValues values = new ContentValues();
		values.put(NAME, name);
		values.put(URL, url);
		values.put(SELECTED, selected);
		// ContentValues keeps this as a Boolean, and SQLite stores it as the integer 1 for true
		// and 0 for false. The fetch methods rely on that: 1 passes their WHERE clause and 0 does
		// not.
		values.put(ABILITATA, abilitata);
		return values;
	} 

	/**
	 * Inserts one station and returns the new row ID from SQLite. Nothing here checks whether a
	 * row with the same name already exists, so two calls with one name give two rows that
	 * updateRadio and deleteRadio will then both affect.
	 */
	public long createRadio(String name, String url, int selected, boolean abilitata)
	{
		ContentValues initialValues = createContentValues(name, url, selected, abilitata);
		// insertOrThrow raises an SQLException on a constraint failure rather than returning -1,
		// so a caller sees a failed insert as an exception and never as a negative ID.
		return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Changes the station whose NAME equals the argument, bound like deleteRadio's; other rows are
	 * left as they are.
	 */
	public boolean updateRadio(String name, String url, int selected, boolean abilitata)
	{
		// The name goes into the values and into the WHERE argument alike, so NAME is written back
		// unchanged; only URL, SELECTED and ABILITATA really change. A station therefore cannot be
		// renamed through this method.
		ContentValues updateValues = createContentValues(name, url, selected, abilitata);
		// The count of changed rows becomes a boolean: false when no row has that name (nothing is
		// inserted then), true for one or more. If several rows share the name, all of them get
		// the new values.
		return database.update(DATABASE_TABLE, updateValues, NAME + " = ?", new String[] {name}) > 0;
	}

	/**
	 * Deletes every row whose NAME matches exactly. The name is bound as a ? argument rather than
	 * joined into the SQL text, so names with apostrophes, as in several seeded entries, need no
	 * escaping. Matching uses SQLite's default case-sensitive comparison, so a name that differs
	 * only in letter case is not removed.
	 */
	public boolean deleteRadio(String name) 
	{
		return database.delete(DATABASE_TABLE, NAME + " = ?", new String[] {name}) > 0;
	} 

	/**
	 * A null WHERE clause tells SQLite to delete every row in the table, whatever its flags.
	 * Running this before riempiRadio() would reload the seed list without keeping earlier copies.
	 */
	public boolean deleteAllRadio() 
	{
		return  database.delete(DATABASE_TABLE, null, null)>0;
	} 

	/**
	 * Loads the fixed station list, one insertOrThrow per entry. Each insert commits on its own,
	 * since no transaction is opened here: if one entry fails with an exception, the entries
	 * before it stay in the table and the ones after it are never written. Calling the method
	 * twice inserts the whole list again unless the table rejects the repeats, in which case the
	 * first repeat throws. Every entry sets SELECTED to 0; only ABILITATA varies, which decides
	 * whether fetchAllRadio and fetchAllRadioRANDOM can return the row.
	 */
	public void riempiRadio()
	{
	 	// These starting values are overwritten before first use. Each block below assigns all
	 	// four locals afresh, so no value carries over from one entry to the next.
	 	String name="";
	 	String url="";
	 	int selected=0;
	 	boolean abilitata = false;
	 	// Reassigned for each entry. createContentValues returns a new map every time, so an
	 	// insert never sees columns left over from the previous one.
	 	ContentValues initialValues;
		// A name that starts with a digit. Under NAME ASC with SQLite's default binary ordering,
		// digits come before every letter, so this group leads the sorted cursor if enabled. This
		// entry is stored with flag 0, so neither fetch method returns it.
		name="1.fm Absolute ReggaeTrade";
		url="http://sc-reggae.1.fm:7000";
		selected=0;
		abilitata = false;
		// Same two-step pattern for every entry: build the values from the four locals, then
		// insert.
		initialValues = createContentValues(name, url,selected,abilitata);
		// The return value, the new row ID, is dropped. A failure shows up only as the exception
		// from insertOrThrow.
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		name="1213 Radio";
		url="http://108.170.27.186:8000/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="2 Tone Room";
		url="http://radio.2toneroom.net:10020";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="93.1 Da Paina";
		url="http://2363.live.streamtheworld.com:80/KQMQFMAAC_SC";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// The first entry stored with flag 1. Rows like this are the only kind that fetchAllRadio
		// and fetchAllRadioRANDOM return; entries with false stay in the table but stay hidden
		// from both cursors.
		name="A-Reggae FM";
		url="http://listen.radionomy.com/a-reggae-fm-web";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="ABetterRadio.com - Smokin' Reggae Roots";
		url="http://streaming.radionomy.com/A-Better-Smokin-Reggae-Roots-Station";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Acid Flashback";
		url="http://174.122.26.34:8180";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="AddictedToRadio - Reggae Roots";
		url="http://wms-13.streamsrus.com:17110";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="AFRICA_GOES_ANGELN";
		url="http://81.95.11.210/africa_goes_angeln";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// The apostrophe in this name is stored as written, because ContentValues binds values
		// instead of building SQL text. deleteRadio and updateRadio can match it the same way,
		// through their ? argument.
		name="Alpha Boy's School Radio";
		url="http://96.31.83.86:8072/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Ambiance Reggae";
		url="http://listen.radionomy.com/Ambiance-Reggae";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="ArdiSounD";
		url="http://listen.radionomy.com/ardisound";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Bacchanal Radio";
		url="http://78.129.245.183:8000";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Beat FM";
		url="http://stream.21stventure.com:8110";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// The next few entries share one name prefix and differ only in the suffix. Since updates
		// and deletes match the full name exactly, each one can still be addressed on its own.
		name="BIGUPRADIO Dancehall";
		url="http://radio.bigupradio.com:8000/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="BIGUPRADIO Dub";
		url="http://radio.bigupradio.com:8013/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="BIGUPRADIO Roots";
		url="http://radio.bigupradio.com:8005/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="BIGUPRADIO Ska";
		url="http://radio.bigupradio.com:8019/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Stored enabled, unlike the disabled group just above, which shows the flag is set per
		// entry and not per group of names.
		name="FunX Reggae";
		url="http://icecast.omroep.nl/funx-reggae-bb-mp3";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="G 98.7";
		url="http://50.22.253.45/ckfg-fm";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="G-town Radio";
		url="http://75.126.73.136:8004";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Generations Reggae";
		url="http://generations-caraibes.ice.infomaniak.ch/generations-caraibes-high.mp3";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Genesis Radio";
		url="http://5.135.160.122:8200/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Global Linkz Radio";
		url="http://50.7.129.122:8398";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Gospel Reggae AM";
		url="http://radio100.zapto.org:8000";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="GotRadio Reggae";
		url="http://173.244.215.163:8470";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Gss Radio";
		url="http://gssradio.com:8000";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Hawaiian Pacific Radio";
		url="http://s1.castserver.net:8004";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="HEARTICAL INITY RADIO";
		url="http://listen.radionomy.com/heartical-inity-radio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Hitz 91.9 FM";
		url="http://s8.voscast.com:8224";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="HitzConnect Radio";
		url="http://50.7.77.114:8563/hitzchd";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Hot96 Radio";
		url="http://176.31.239.83:8860/stream";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="HOTT 107.5 FM";
		url="http://atl2.fla.abacast.com/interislandcom-alachuatemplelive-128";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Hottavibz FM";
		url="http://64.150.176.9:8299/stream";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="In2 beats 106.5 FM";
		url="http://212.48.67.46:8000/stream";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Inner Bass Radio - Reggae";
		url="http://94.23.25.5:8022/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Island FM";
		url="http://ice7.securenetsystems.net/KHEI";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="iwayHigh";
		url="http://72.55.137.82:8000/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Jah Live Radio";
		url="http://50.22.211.228:8008/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Another name with an apostrophe, stored enabled, so it is returned by both fetch methods
		// with the quote intact.
		name="Jama'Zik";
		url="http://listen.radionomy.com/jama-zik-web-radio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Jamaican Radio";
		url="http://91.121.135.97:8001";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Jamaican Roots Radio";
		url="http://streaming207.radionomy.com/jamaican-roots-radio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Jamming Radio Reggae";
		url="http://72.29.85.108:8233/stream";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Jamrock";
		url="http://listen.radionomy.com/jamrock";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		name="JamRockOne";
		url="http://64.251.28.190:9100/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Joint Radio";
		url="http://radio.jointil.net:9998";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Kauai's Island 98.9";
		url="http://ice6.securenetsystems.net/KITH";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="KFM 106.9";
		url="http://210.48.73.162:8002/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Lowercase initial and enabled. In fetchAllRadio this row comes after the capital-initial
		// names such as those starting with K, L or W, because 'k' (0x6B) is greater than 'W'
		// (0x57) in binary ordering.
		name="killabass sound radio";
		url="http://streaming202.radionomy.com/killabass-sound-radio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Klick Radio";
		url="http://217.174.241.211:8001";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Krush Yadd Radio";
		url="http://s3.voscast.com:8468/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
						
		// Enabled. Its position here has no effect on output order, since both fetch methods
		// supply their own ORDER BY.
		name="KWXX 94.7 FM";
		url="http://in.icy2.abacast.com/newwest-kwxxmp3-64";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="La Grosse Radio Reggae";
		url="http://hd.lagrosseradio.info:8300";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Contains a non-ASCII letter. SQLite keeps the text as given, and the binary sort
		// compares its encoded bytes, so accented letters sort after plain ASCII ones.
		name="La roka estación";
		url="http://listen.radionomy.com/la-roka-estacion";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="La Yaute Reggae";
		url="http://listen.radionomy.com/La-yaute-Reggae";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Laut fm big-up";
		url="http://81.95.11.210/big-up";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Liberated Radio";
		url="http://s2.streamorbit.com:8097";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Linkz 96 FM";
		url="http://linkzfm.com:8500/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
						
		name="Lock It Off Radio";
		url="http://s2.voscast.com:8570/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Disabled entry. It can be made visible later through updateRadio with the same name and
		// abilitata set to true, because the update keeps the name and rewrites the flag.
		name="M2 Sunshine";
		url="http://sun.m2stream.fr:8000";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Made In Jamaica";
		url="http://50.30.34.44:8500/stream/1/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Magic of Music";
		url="http://81.95.11.210/magic_of_music";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Metro Love Radio";
		url="http://metrolovestream.com:8006/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="MILED Music - Reggae";
		url="http://184.171.254.134:9972";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="MILED Music - Reggaeton";
		url="http://184.171.254.134:9878";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="MILED Music - Ska";
		url="http://184.171.254.134:9886";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Ministry of Soca Internet Radio";
		url="http://78.129.189.128:8021";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="More FM 99.5";
		url="http://morefm.cruffycast.com:7520/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="MotiveTOI";
		url="http://listen.radionomy.com/motivetoi";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Mundobajo";
		url="http://178.32.57.58:8226";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="MyRadio - Reggae";
		url="http://music.myradio.com.ua:8000/funkreggi128.mp3";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="MyRadioLive";
		url="http://ice6.securenetsystems.net/TMRL";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Native 92.5";
		url="http://2633.live.streamtheworld.com/KLHIFM";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Natural Trip Reggae";
		url="http://listen.radionomy.com/natural-trip-reggae";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="NewsTalk 93.0 FM";
		url="http://91.121.67.122:7002/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Night Out Radio Reggae Channel";
		url="http://173.201.44.53:8232/stream";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="North Unity Sound";
		url="http://listen.radionomy.com/north-unity-sound-player";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="NRJ Reggae Ragga";
		url="http://95.81.146.7/3802/nrj_3802.mp3";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		// Enabled, while the entry just before it with a similar name is disabled. The flag is
		// independent for each row even where names are nearly the same.
		name="NRJ Reggaeton";
		url="http://adwzg3.tdf-cdn.com/8687/nrj_174973.mp3";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Omega Radio 104.1 FM";
		url="http://omegaradio.primcast.com:4416";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="On Top Radio";
		url="http://78.129.245.8:8018";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="One Hundread Locks";
		url="http://listen.radionomy.com/one-hundread-locks";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Only Radio - Reggae";
		url="http://listen.radionomy.com/only-reggae";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="OpenFM 500 Reggae Hits";
		url="http://gr-relay-1.gaduradio.pl/30";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="OpenFM Polish Reggae Stylee";
		url="http://gr-relay-1.gaduradio.pl/22";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="OpenFM Ska Roots Reggae";
		url="http://gr-relay-1.gaduradio.pl/44";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Punctuation and a space before it are part of the stored name, so a caller of
		// deleteRadio or updateRadio must pass them exactly.
		name="PapaMok Style !";
		url="http://listen.radionomy.com/papamok-style";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Papas Skakiste";
		url="http://stream.laut.fm/papas_skakiste007";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Party Vibe Radio - Reggae Roots Dancehall Dub";
		url="http://www.partyvibe.com:8000/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Platinum Grooves Radio";
		url="http://78.129.143.9:8040";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="PolskaStacja Polskie Reggae";
		url="http://91.121.77.187:4400";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="PolskaStacja W rytmie REGGAE";
		url="http://91.121.89.153:7000";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Pondends Internet Radio";
		url="http://s7.voscast.com:7000/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="POW RADIO";
		url="http://listen.radionomy.com/pow-radio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="ProFM Reggae";
		url="http://stream.profm.ro:8062/reggae.mp3";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Psychoradio";
		url="http://stream.psychoradio.org:8000";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Q 103";
		url="http://ice5.securenetsystems.net/KNUQ";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Lowercase initial and enabled. fetchAllRadio places it after all names starting with
		// capital R, for example after the "Reggae..." entries, because 'r' (0x72) is greater than
		// 'R' (0x52).
		name="radikalradio";
		url="http://listen.radionomy.com/radikalradio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Bob Marley";
		url="http://listen.radionomy.com/bob-marley";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Caprice - Dancehall";
		url="http://79.111.14.76:9057/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Caprice - Dub";
		url="http://79.111.14.76:9029/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Caprice - Reggae";
		url="http://79.120.39.202:9063/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Caprice - Roots Reggae";
		url="http://79.111.119.111:9047/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Caprice - Ska";
		url="http://79.111.119.111:9043/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Fly Foot Selecta";
		url="http://listen.radionomy.com/radio-fly-foot-selecta";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Fusion 95.3 FM";
		url="http://sv3.vestaradio.com:6540";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Reggae";
		url="http://198.245.63.66:7142/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Salsa Vexin";
		url="http://listen.radionomy.com/radio-salsa-vexin";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Smoking Ganja";
		url="http://listen.radionomy.com/radio-smoking-ganja";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Radio Sun";
		url="http://radiosun.ice.infomaniak.ch/radiosun-high.mp3";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Lowercase initial, trailing punctuation and enabled, so it sorts among the lowercase
		// names at the end of the NAME ASC cursor.
		name="radio yoxer ska!";
		url="http://listen.radionomy.com/radio-yoxer-ska";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="radioJAHFARI";
		url="http://81.95.11.210/jahfari";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="radiomechitaon";
		url="http://listen.radionomy.com/radiomechitaon";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
						
		name="Radiosfera - Radio REGGAE";
		url="http://serv.radiosfera.pl:7080";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="RadioSoundofbenWebradio";
		url="http://streaming203.radionomy.com:80/UrbanPopSoulReggaeElectroRock";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Raggakings Radio";
		url="http://war.str3am.com:7970";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Ramjam Radio";
		url="http://85.25.106.170:8040";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Apostrophe in the name, stored enabled. Like the other quoted names it needs no escaping
		// on insert or on name lookups.
		name="Randy's Reggae";
		url="http://www.live365.com/play/vprecords";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Rasta Music";
		url="http://ais.rastamusic.com/rastamusic.mp3";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Real Reggae Radio";
		url="http://192.81.248.193:8002/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
						
		name="Real Strong Radio";
		url="http://sc9.mystreamserver.com:8028";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
						
		name="Reggae 141";
		url="http://184.107.197.154:8002";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Reggae Connection";
		url="http://listen.radionomy.com/Reggae-Connection";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Reggae Empire Radio";
		url="http://99.198.112.62/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Reggae Galaxy 105 FM";
		url="http://listen.radionomy.com/reggaegalaxy105";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Reggae Mix Station";
		url="http://188.165.237.140:8460";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Reggae Overdrive";
		url="http://198.154.106.101:8162";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Reggae Valencia";
		url="http://listen.radionomy.com/reggae-valencia";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Reggae World Music Network";
		url="http://whooshserver.net:8072/live";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="ReggaeFM";
		url="http://174.36.232.227:8102/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Reggaesudouest";
		url="http://listen.radionomy.com/reggae-sudouest";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="RMF Reggae";
		url="http://217.74.72.11:8000/rmf_reggae";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Lowercase initial and enabled. Under binary ordering it follows the other lowercase "r"
		// names, because "ro" sorts after "ra".
		name="rocklatinoradio";
		url="http://listen.radionomy.com/rocklatinoradio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Roots London - Dancehall Radio";
		url="http://rootslondon.com:8010/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Scratch Radio";
		url="http://173.192.198.244:8042/live";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Sensimedia - Dancehall Radio";
		url="http://www.sensimedia.net:9000";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Sensimedia - Roots Reggae";
		url="http://www.sensimedia.net:9006";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Shines Radio";
		url="http://65.49.77.146:9540";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="SKA COLOMBIA";
		url="http://listen.radionomy.com/ska-colombia";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Ska Radio";
		url="http://sr192.pinguinradio.com/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Skafari Ska Radio";
		url="http://stream.laut.fm/skafari";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Sky.fm - Roots Reggae";
		url="http://pub2.sky.fm/sky_rootsreggae";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Soca FM";
		url="http://199.189.111.28:8354/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Soca Frenzy Radio";
		url="http://64.150.176.42:8222/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="SONGCAST RADIO - Reggae";
		url="http://www.songcastradio.com:9022/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Stylz FM 96.1";
		url="http://ice6.securenetsystems.net/STYLZFM";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="SUD in DUB";
		url="http://listen.radionomy.com/sud-in-dub";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="SunCity 104.9 FM";
		url="http://streams.suncityradio.fm:8000/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Sunradio Cologne";
		url="http://81.95.11.210/sunradio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="SunRadio Reggae";
		url="http://radio.sunradio.ru:80/reggae64";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		name="Surf Roots Radio";
		url="http://live365.com/play/surfrootsradio";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
			
		// The blank lines before this block change nothing; each insert stands alone.
		name="Team FM";
		url="http://s9.voscast.com:8744/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Tellstream";
		url="http://184.95.40.152:8052/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="TUKO HI-FI";
		url="http://listen.radionomy.com/tuko-hi-fi--jamaican-music-from-yesterday-to-tomorrow";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Turf Music Radio";
		url="http://www.live365.com/play/turfmusic";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		name="UK Roots FM";
		url="http://www.onlineshoutcast.com:8068/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		name="UKJA World Radio";
		url="http://50.7.96.210:8616/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		name="UKRG Radio";
		url="http://87.117.193.43:8190/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		name="Unique Radio";
		url="http://178.63.34.72:9994/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
						
	 	// Lowercase initial but disabled, so its place in the sort order is never seen through the
	 	// fetch methods.
	 	name="upyd692 radio";
		url="http://sc1.spacialnet.com:33258";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
			
		name="Vibe CT 105 FM";
		url="http://media.guardian.co.tt:8000/vibect105";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Vibes Link";
		url="http://50.7.96.210:8253";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Vibes98.com";
		url="http://24.126.128.95:8000";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Vibez Urban";
		url="http://rs2.vihost.org:8680";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="VYBE KENYA";
		url="http://50.22.212.194:8088";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="VybzYaad Radio";
		url="http://99.198.101.253:8000/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="WAVS 1170 AM";
		url="http://www.live365.com/play/290565";
		selected=0;
		abilitata = true;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="WEBADUB The hot Reggae Radio";
		url="http://176.31.240.114:8050";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		name="Wee FM Radio 93.3";
		url="http://91.121.150.156:7032/";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);

		// Last seeded entry. After it the method returns without reporting how many rows were
		// written; callers who need the count must query the table.
		name="WJKC Isle 95.1 FM";
		url="http://ic2.mainstreamnetwork.com/wjkc-fm";
		selected=0;
		abilitata = false;
		initialValues = createContentValues(name, url,selected,abilitata);
		database.insertOrThrow(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Returns a Cursor over enabled stations with the columns ID, NAME, URL and SELECTED in that
	 * order, so their indexes are 0 to 3. ABILITATA is not in the projection. The caller owns the
	 * Cursor and must close it. With no enabled rows the Cursor is empty, not null.
	 */
	public Cursor fetchAllRadio() 
	{
        // Passing the column name as the selection produces "WHERE ABILITATA": SQLite treats
        // non-zero as true, so rows stored with flag 1 pass and rows with 0 are left out. "NAME
        // ASC" uses the column's default collation; for a binary one, digit-initial names come
        // first, then capital-initial names, then lowercase-initial ones.
        return database.query(DATABASE_TABLE, new String[] {ID,NAME, URL, SELECTED},ABILITATA,null, null, null, "NAME ASC");
	}

	/**
	 * Same columns and same enabled-only filter as fetchAllRadio, but in a shuffled order.
	 */
	public Cursor fetchAllRadioRANDOM() 
	{
        // SQLite's random() is evaluated per row at query time, so every call gives a new order.
        // Two calls can list the same stations in different sequences, and code that keeps a
        // position in one cursor cannot apply it to another.
        return database.query(DATABASE_TABLE, new String[] {ID,NAME, URL, SELECTED},ABILITATA,null, null, null, "Random()");
	}
}
