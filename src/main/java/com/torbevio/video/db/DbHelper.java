/*
 * Owns the SQLite file boba.db at schema version 1 through one lazily created instance, and
 * defines the four tables its callers use. The static lock array is the monitor CollectDao's
 * methods synchronize on, because each of them closes the shared database when it finishes.
 */
package com.torbevio.video.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;

public final class DbHelper extends SQLiteOpenHelper {

    private static DbHelper instance;
    /**
     * Set in the static block at class load, so it is non-null before any caller can synchronize
     * on it. Every holder must see this same object for the exclusion to hold.
     */
    public static byte[] lock;

    private DbHelper(Context context) {
        // Raising the version here is what makes SQLiteOpenHelper call onUpgrade for databases
        // that already exist.
        super(context, "boba.db", null, 1);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    static {
        lock = new byte[1];
    }

    /**
     * Closes the cursor before the database, and either may be null. A failure is logged and
     * printed, never thrown, so callers' finally blocks cannot fail here.
     */
    public static void closeQuietly(Cursor cursor, SQLiteDatabase db) {
        try {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR, "Create Sqlite DBConnection is error");
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS search_history(id integer primary key autoincrement," +
                "search_key varchar(100),search_time varchar(30));");

        // This column order fixes the cursor indices CollectDao reads: id at 0, vid at 1, through
        // desc at 13.
        db.execSQL("CREATE TABLE IF NOT EXISTS collect_video(id integer primary key autoincrement," +
                "vid varchar(100),name varchar(100),cover_url varchar(100)," +
                "actors varchar(100),mTypeName varchar(100),yearName varchar(100),playNum varchar(100)," +
                "isEnd varchar(100),lastNum varchar(100),director varchar(100)," +
                "areaName varchar(100),vType varchar(100),desc varchar(3000));");

        db.execSQL("CREATE TABLE IF NOT EXISTS play_video_history(id integer primary key autoincrement," +
                "vid varchar(100),videoName varchar(100),cover_url varchar(100),vType " +
                "varchar(100),playDate varchar(100),playDesc varchar(100)," +
                "current varchar(100),lastNum varchar(100),pname varchar(100)," +
                "pvideourl varchar(100),pdataurl varchar(100),papiurl varchar(100)," +
                "orderid varchar(100),eid varchar(100),host varchar(100),rType integer,title integer,downloadFlag varchar(100)" +
                ",webType varchar(100));");

        db.execSQL("CREATE TABLE IF NOT EXISTS download_video(id integer primary key autoincrement," +
                "vid varchar(100),sid varchar(100),videoName varchar(100),videoLogo varchar(100),vType " +
                "varchar(100),pname varchar(100),downloadUrl varchar(1000)," +
                "currentProgress varchar(100),totalProgress varchar(100),downState integer" +
                ",downTime varchar(100),downDesc varchar(100),lastNum " +
                "varchar(100),localSaveFilePath varchar(100)" +
                ",pvideourl varchar(100),pdataurl varchar(100),papiurl varchar(100)" +
                ",orderid varchar(100),eid varchar(100),host varchar(100),rType integer,title integer" +
                ",downloadFlag varchar(100)" +
                ",webType varchar(100),subId varchar(100));");

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs when the version rises; no table is altered, so columns later added in
        // onCreate never reach a database created earlier.
        if (newVersion > oldVersion) {
            Logger.log(LogLevel.INFO, "数据库升级");
        }

    }
}
