/*
 * Stores ads in one SQLite table through a single process-wide helper. saveAd only inserts, so one
 * key can gather several rows, and readers take the newest by time; clearAds empties the whole
 * table. Each transaction method goes to the writable database, so a caller can wrap clearAds and
 * several saveAd calls as one unit by calling begin, setTransactionSuccessful and end in that
 * order.
 */
package com.fentara.video.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The stored ads: one row per key with the ad's JSON and the time it was saved.
 */
public class AdDao extends SQLiteOpenHelper {
	private static AdDao instance;

	private AdDao(Context context) {
		super(context, "ads.db", null, 1);
	}

	public static synchronized AdDao getInstance(Context context) {
		if (instance == null) {
			// Holding the application context keeps the singleton from keeping an Activity alive.
			instance = new AdDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ads (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, json TEXT, time INTEGER)");
	}

	/**
	 * With the version fixed at 1 this is not called; raising that number without code here would
	 * leave the old table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void beginTransaction() {
		getWritableDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getWritableDatabase().endTransaction();
	}

	public void clearAds() {
		getWritableDatabase().delete("ads", null, null);
	}

	public void saveAd(String key, String json, long time) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("json", json);
		values.put("time", time);
		getWritableDatabase().insert("ads", null, values);
	}

	/**
	 * The rows of one key, newest first; column 2 holds the JSON.
	 */
	public Cursor query(String key) {
		return getReadableDatabase().query("ads", null, "key = ?", new String[] { key }, null, null, "time DESC");
	}
}
