/*
 * Reads and writes saved videos in the collect_video table of the DbHelper database through one
 * lazily created shared instance. Each method holds DbHelper.lock for its whole run, opens the
 * database, and closes it through DbHelper.closeQuietly before releasing the lock, so calls
 * through these methods run one at a time. saveCollect replaces rows by vid. getCollect and
 * getAllCollects map cursor columns 1 to 13 back onto VideoDetail in table order.
 */
package com.torbevio.video.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.video.model.VideoDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectDao {

    private static CollectDao instance;
    private DbHelper dbHelper;

    private CollectDao(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Not synchronized. The context matters only on the first call, and DbHelper keeps the context
     * it was first given.
     */
    public static CollectDao getInstance(Context context) {
        if (instance == null) {
            instance = new CollectDao(context);
        }
        return instance;
    }

    /**
     * Deletes any row with the same vid, then inserts, in one transaction. If the insert fails,
     * the transaction is never marked successful, so the delete rolls back too and false is
     * returned. Example: saving vid 42 twice leaves one row for 42 with the second values.
     */
    public final boolean saveCollect(VideoDetail videoDetail) {
        SQLiteDatabase sqLiteDatabase = null;
        synchronized (DbHelper.lock) {
            try {
                sqLiteDatabase = dbHelper.getWritableDatabase();
                sqLiteDatabase.beginTransaction();
                try {
                    sqLiteDatabase.execSQL("delete from collect_video where vid = ? ", new Object[]{
                            videoDetail.getVid()
                    });

                    // Values bind by position, so the getter order below must match the column
                    // list here.
                    sqLiteDatabase.execSQL("insert into collect_video(vid,name,cover_url,actors," +
                                    "mTypeName,yearName,playNum,isEnd,lastNum,director,areaName,vType" +
                                    ",desc) " +
                                    "values(?,?,?,?,?,?,?,?,?,?,?,?,?)",

                            new Object[]{
                                    videoDetail.getVid(),
                                    videoDetail.getName(),
                                    videoDetail.getCover_url(),
                                    videoDetail.getActors(),
                                    videoDetail.getMTypeName(),
                                    videoDetail.getYearName(),
                                    videoDetail.getPlayNum(),
                                    videoDetail.getIsEnd(),
                                    videoDetail.getLastNum(),
                                    videoDetail.getDirector(),
                                    videoDetail.getAreaName(),
                                    videoDetail.getVType(),
                                    videoDetail.getDesc()

                            }
                    );

                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on both paths; when getWritableDatabase itself failed, the database is null
                // and only skipped.
                DbHelper.closeQuietly(null, sqLiteDatabase);
            }
            return true;
        }

    }


    public final VideoDetail getCollect(String vid) {
        synchronized (DbHelper.lock) {

            VideoDetail videoDetail = null;
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getReadableDatabase();
                cursor = db.rawQuery("select * from collect_video where vid = ? ", new String[]{vid});
                // Index 0 is the autoincrement id, so fields start at 1. If several rows share
                // vid, the loop keeps the last one; no row or an error gives null.
                while (cursor.moveToNext()) {
                    videoDetail = new VideoDetail();
                    videoDetail.setVid(cursor.getString(1));
                    videoDetail.setName(cursor.getString(2));
                    videoDetail.setCover_url(cursor.getString(3));
                    videoDetail.setActors(cursor.getString(4));

                    videoDetail.setMTypeName(cursor.getString(5));
                    videoDetail.setYearName(cursor.getString(6));
                    videoDetail.setPlayNum(cursor.getString(7));
                    videoDetail.setIsEnd(cursor.getString(8));
                    videoDetail.setLastNum(cursor.getString(9));
                    videoDetail.setDirector(cursor.getString(10));
                    videoDetail.setAreaName(cursor.getString(11));
                    videoDetail.setVType(cursor.getString(12));
                    videoDetail.setDesc(cursor.getString(13));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbHelper.closeQuietly(cursor, db);
            }

            return videoDetail;
        }

    }

    /**
     * Returns rows with no ORDER BY. On an error the list holds only the rows read before it, and
     * it is never null.
     */
    public final List getAllCollects() {
        synchronized (DbHelper.lock) {
            List list = new ArrayList();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getReadableDatabase();
                cursor = db.rawQuery("select * from collect_video ", null);
                while (cursor.moveToNext()) {
                    VideoDetail videoDetail = new VideoDetail();
                    videoDetail.setVid(cursor.getString(1));
                    videoDetail.setName(cursor.getString(2));
                    videoDetail.setCover_url(cursor.getString(3));
                    videoDetail.setActors(cursor.getString(4));

                    videoDetail.setMTypeName(cursor.getString(5));
                    videoDetail.setYearName(cursor.getString(6));
                    videoDetail.setPlayNum(cursor.getString(7));
                    videoDetail.setIsEnd(cursor.getString(8));
                    videoDetail.setLastNum(cursor.getString(9));
                    videoDetail.setDirector(cursor.getString(10));
                    videoDetail.setAreaName(cursor.getString(11));
                    videoDetail.setVType(cursor.getString(12));
                    videoDetail.setDesc(cursor.getString(13));
                    list.add(videoDetail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbHelper.closeQuietly(cursor, db);
            }
            return list;
        }
    }

    /**
     * Returns 0 on success, including for an empty list, and 1 on any exception, including a null
     * list. Deletes run one by one outside a transaction, so those done before a failure stay
     * done.
     */
    public final int deleteCollects(List vids) {
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                db = dbHelper.getWritableDatabase();
                Iterator iterator = vids.iterator();
                while (iterator.hasNext()) {
                    db.execSQL("delete from collect_video where vid = ? ", new Object[]{iterator.next()});
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            } finally {
                DbHelper.closeQuietly(null, db);
            }
            return 0;
        }

    }


}
