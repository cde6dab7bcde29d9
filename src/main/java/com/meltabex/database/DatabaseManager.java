package com.meltabex.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * One shared, writable SQLiteDatabase behind a reference count. The D_* classes keep the handle
 * they get for their whole life and never close it, so a close only really closes the database
 * when no open is left.
 */
public class DatabaseManager {

	private static DatabaseManager instance;
	private final DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mDatabase;
	private int mOpenCounter;

	private DatabaseManager(DatabaseHelper helper) {
		mDatabaseHelper = helper;
	}

	public static synchronized void initializeInstance(DatabaseHelper helper) {
		instance = new DatabaseManager(helper);
	}

	// null until initializeInstance has run
	public static synchronized DatabaseManager getInstance() {
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		mOpenCounter++;
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		if (mOpenCounter > 0) mOpenCounter--;
		if (mOpenCounter == 0 && mDatabase != null) {
			mDatabase.close();
			mDatabase = null;
		}
	}
}
