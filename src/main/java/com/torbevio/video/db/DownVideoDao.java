/*
 * Persists download records in the download_video SQLite table and removes the local files of
 * deleted downloads. A single instance wraps the DbHelper obtained for the first Context it
 * receives. Every database method opens the database from that helper, works under the shared
 * DbHelper.lock monitor, and passes the database (and any cursor) to helper.closeQuietly in a
 * finally block. Writes key on either the row id or the vid and pname pair, and downState 3 is the
 * value the completed-video queries and deletes select on. Failures never propagate: they are
 * printed, and callers get false, 1, or whatever rows were read before the error.
 */
package com.torbevio.video.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.video.model.DownVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载videoDao
 */
public final class DownVideoDao {

    /**
     * Set once in the constructor; every method opens its database through this helper.
     */
    private DbHelper helper;
    /**
     * Holds the one instance; created lazily by getInstance.
     */
    private static DownVideoDao instance;

    private DownVideoDao(Context context) {
        helper = DbHelper.getInstance(context);
    }

    public static DownVideoDao getInstance(Context context) {
        // Only the first call's context reaches the constructor; later calls return the existing
        // instance and ignore their argument.
        if (instance == null) {
            instance = new DownVideoDao(context);
        }
        return instance;
    }

    /**
     * 保存视频
     * 
     * @param video
     * @return
     */
    public boolean saveVideo(DownVideo video) {
        // Stays true unless a step below throws, whether opening the database, the delete or the
        // insert.
        boolean result = true;
        SQLiteDatabase db = null;
        // Held for the whole write, so no other database method here, each of which locks the same
        // object, can touch the table between the delete and the insert.
        synchronized (DbHelper.lock) {
            try {
                db = helper.getWritableDatabase();
                // Delete and insert run in one transaction, so the pair acts as a replace keyed on
                // vid and pname: saving the same vid and pname twice leaves one row holding the
                // second call's values, and if the insert throws, the rollback restores the
                // deleted row.
                db.beginTransaction();
                try {
                    // Removes every earlier row with this vid and pname, not just one, so
                    // duplicates left by older saves collapse into the new row.
                    db.execSQL("delete from download_video where vid = ? and pname=?",
                            new Object[] { video.getVid(), video.getPname() });
                    // Values bind in the order of the column list, so a new column must be added
                    // at the same position in both the list and the array.
                    db.execSQL(
                            "insert into download_video(vid,sid,videoName,videoLogo,vType,pname,downloadUrl,currentProgress,totalProgress,downState,downTime,downDesc,lastNum,localSaveFilePath,pvideourl,pdataurl,papiurl,orderid,eid,host,rType,title,downloadFlag,webType,subId) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[] {
                                    video.getVid(),
                                    video.getSid(),
                                    video.getVideoName(),
                                    video.getVideoLogo(),
                                    video.getVType(),
                                    video.getPname(),
                                    video.getDownloadUrl(),
                                    video.getCurrentProgress(),
                                    video.getTotalProgress(),
                                    video.getDownState(),
                                    video.getDownTime(),
                                    video.getDownDesc(),
                                    video.getLastNum(),
                                    video.getLocalSaveFilePath(),
                                    video.getPvideourl(),
                                    video.getPdataurl(),
                                    video.getPapiurl(),
                                    video.getOrderid(),
                                    video.getEid(),
                                    video.getHost(),
                                    video.getrType(),
                                    video.getTitle(),
                                    video.getDownloadFlag(),
                                    video.getWebType(),
                                    video.getSubId() });
                    // Without this mark, endTransaction rolls back both statements.
                    db.setTransactionSuccessful();
                } finally {
                    // Runs even when a statement throws, so the transaction is closed before the
                    // outer catch records the failure.
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure leaves the table as it was before the call, because the transaction
                // was not marked successful.
                result = false;
            } finally {
                helper.closeQuietly(null, db);
            }
        }
        return result;
    }

    /**
     * 根据id删除视频及本地文件
     * 
     * @return 0 成功, 1 失败
     */
    public int deleteByIds(List<Integer> ids) {
        // 0 means every step succeeded; any exception switches it to 1, with no sign of which id
        // failed.
        int result = 0;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                // Files go first, before any row is deleted, using paths read by findById, which
                // takes the same lock again on this thread without blocking.
                for (int i = 0; i < ids.size(); i++) {
                    // The id is passed as text because findById binds it as a query string
                    // argument.
                    DownVideo video = findById(String.valueOf(ids.get(i)));
                    if (video != null) {
                        // Each download may have two files: the saved path itself and the same
                        // path with ".zdt" appended; each is deleted only if present, and the
                        // result of delete is not checked.
                        File file = new File(video.getLocalSaveFilePath() + ".zdt");
                        File file2 = new File(video.getLocalSaveFilePath());
                        if (file.exists()) {
                            file.delete();
                        }
                        if (file2.exists()) {
                            file2.delete();
                        }
                    }
                }
                // Opened only after every file step has run; if the transaction below fails, its
                // row deletes roll back together, but the files removed above stay removed.
                db = helper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // One statement per id inside one transaction; an id with no row deletes
                    // nothing and does not count as a failure, and a duplicate id just runs a
                    // second delete that matches nothing.
                    for (Integer id : ids) {
                        db.execSQL("delete from download_video where id = ? ", new Object[] { id });
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Set for a failure in either the file pass or the row deletes.
                result = 1;
            } finally {
                helper.closeQuietly(null, db);
            }
        }
        return result;
    }
    
    /**
     * 根据多个vid删除已完成的视频
     *
     * @param vids
     * @return 0 成功, 1 失败
     */
    public int deleteCompletedByVids(List<String> vids) {
        // 0 on success; the first exception stops the loop and returns 1, with rows for earlier
        // vids already deleted, since no transaction spans the vids.
        int result = 0;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                for (String vid : vids) {

                    // Files are removed only for the rows the statement below deletes, those whose
                    // downState is 3, so an unfinished download of this vid keeps its files.
                    List<DownVideo> videos = listCompletedByVid(vid);
                    if (videos != null && videos.size() > 0) {

                        for (int i = 0; i < videos.size(); i++) {
                            File file = new File(videos.get(i).getLocalSaveFilePath() + ".zdt");
                            File file2 = new File(videos.get(i).getLocalSaveFilePath());
                            if (file.exists()) {
                                file.delete();
                            }
                            if (file2.exists()) {
                                file2.delete();
                            }
                        }
                    }

                    // The second lock on DbHelper.lock taken inside listCompletedByVid is reentrant
                    // for this thread. listCompletedByVid closes the shared database, so it is
                    // opened after.
                    db = helper.getWritableDatabase();
                    // Deletes only downState 3 rows for this vid, matching the rows whose files
                    // were removed above; rows in other states stay.
                    db.execSQL("delete from download_video where vid = ? and downState = ?", new Object[] {vid, 3 });
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 1;
            } finally {
                helper.closeQuietly(null, db);
            }
        }
        return result;
    }

    /**
     * 根据vid和Pname更新状态
     * 
     * @param video
     * @return
     */
    public boolean updateState(DownVideo video) {
        // True even when no row matches; only an exception gives false.
        boolean result = true;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                db = helper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // Changes downState on every row matching both vid and pname and leaves the
                    // other columns alone; if none match, nothing changes and the method still
                    // returns true.
                    db.execSQL(
                            "update download_video  set downState = ? where vid =? and pname = ? ",
                            new Object[] { video.getDownState(), video.getVid(), video.getPname() });
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                helper.closeQuietly(null, db);
            }
        }
        return result;
    }

    /**
     * 根据vid和Pname更新进度
     * 
     * @param video
     * @return
     */
    public boolean updateProgress(DownVideo video) {
        boolean result = true;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                db = helper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // Writes both progress values together on every row with this vid and pname;
                    // as with updateState, a missing row is not reported.
                    db.execSQL(
                            "update download_video  set currentProgress = ?, totalProgress = ? where vid =? and pname = ? ",
                            new Object[] { video.getCurrentProgress(), video.getTotalProgress(),
                                    video.getVid(), video.getPname() });
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                helper.closeQuietly(null, db);
            }
        }
        return result;
    }

    /**
     * 查询全部下载视频
     * 
     * @return
     */
    public List<DownVideo> listAll() {
        List<DownVideo> videos = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                // Created before the query, so callers get an empty list rather than null when the
                // table is empty or the database cannot be opened; an error mid-scan returns the
                // rows read so far.
                videos = new ArrayList<DownVideo>();
                db = helper.getReadableDatabase();
                // No ORDER BY, so the list follows whatever order SQLite returns the rows in.
                cursor = db.rawQuery("select * from download_video ",
                        null);
                while (cursor.moveToNext()) {
                    DownVideo video = new DownVideo();
                    // Columns are read by position, so indexes 0 to 24 must match the table's
                    // column order; a schema change means updating all six copies of this row
                    // mapping in the class.
                    video.setId(cursor.getInt(0));
                    video.setVid(cursor.getString(1));
                    video.setSid(cursor.getString(2));
                    video.setVideoName(cursor.getString(3));
                    video.setVideoLogo(cursor.getString(4));
                    video.setVType(cursor.getString(5));
                    video.setPname(cursor.getString(6));
                    video.setDownloadUrl(cursor.getString(7));
                    // Progress values are read as strings, while downState, rType and downloadFlag
                    // are read as ints.
                    video.setCurrentProgress(cursor.getString(8));
                    video.setTotalProgress(cursor.getString(9));
                    video.setDownState(cursor.getInt(10));
                    video.setDownTime(cursor.getString(11));
                    video.setDownDesc(cursor.getString(12));
                    video.setLastNum(cursor.getString(13));
                    video.setLocalSaveFilePath(cursor.getString(14));
                    video.setPvideourl(cursor.getString(15));
                    video.setPdataurl(cursor.getString(16));
                    video.setPapiurl(cursor.getString(17));
                    video.setOrderid(cursor.getString(18));
                    video.setEid(cursor.getString(19));
                    video.setHost(cursor.getString(20));
                    video.setrType(cursor.getInt(21));
                    video.setTitle(cursor.getString(22));
                    video.setDownloadFlag(cursor.getInt(23));
                    video.setWebType(cursor.getString(24));
                    // subId is not read from the cursor, though saveVideo writes it; ensureSubId
                    // is called once the other fields are set.
                    video.ensureSubId();

                    videos.add(video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                helper.closeQuietly(cursor, db);
            }
        }
        return videos;
    }

    /**
     * 根据下载状态查询视频, 状态为3时每个vid只保留一条
     * 
     * @param state
     * @return
     */
    public List<DownVideo> listByState(int state) {
        List<DownVideo> videos = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                videos = new ArrayList<DownVideo>();
                db = helper.getReadableDatabase();
                // The int state is bound as its decimal string, e.g. 3 becomes "3".
                cursor = db.rawQuery("select * from download_video where downState = ? ",
                        new String[] { state + "" });
                while (cursor.moveToNext()) {
                    DownVideo video = new DownVideo();
                    video.setId(cursor.getInt(0));
                    video.setVid(cursor.getString(1));
                    video.setSid(cursor.getString(2));
                    video.setVideoName(cursor.getString(3));
                    video.setVideoLogo(cursor.getString(4));
                    video.setVType(cursor.getString(5));
                    video.setPname(cursor.getString(6));
                    video.setDownloadUrl(cursor.getString(7));
                    video.setCurrentProgress(cursor.getString(8));
                    video.setTotalProgress(cursor.getString(9));
                    video.setDownState(cursor.getInt(10));
                    video.setDownTime(cursor.getString(11));
                    video.setDownDesc(cursor.getString(12));
                    video.setLastNum(cursor.getString(13));
                    video.setLocalSaveFilePath(cursor.getString(14));
                    video.setPvideourl(cursor.getString(15));
                    video.setPdataurl(cursor.getString(16));
                    video.setPapiurl(cursor.getString(17));
                    video.setOrderid(cursor.getString(18));
                    video.setEid(cursor.getString(19));
                    video.setHost(cursor.getString(20));
                    video.setrType(cursor.getInt(21));
                    video.setTitle(cursor.getString(22));
                    video.setDownloadFlag(cursor.getInt(23));
                    video.setWebType(cursor.getString(24));
                    video.ensureSubId();

                    // For completed downloads only the first row seen per vid is kept: state-3
                    // rows with vids A, A, B give a list of the first A row and the B row. Every
                    // other state keeps all rows.
                    if (state == 3) {
                        if (!containsVid(videos, video.getVid())) {
                            videos.add(video);
                        }
                    } else {
                        videos.add(video);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                helper.closeQuietly(cursor, db);
            }
        }
        return videos;
    }

    /**
     * Linear scan of the list built so far, so deduplicating n completed rows costs up to n
     * squared comparisons.
     */
    private static boolean containsVid(List<DownVideo> videos, String vid) {
        for (DownVideo video : videos) {
            // Calls equals on each stored vid, so a null vid already in the list throws here;
            // listByState's catch then returns the rows gathered up to that point.
            if (video.getVid().equals(vid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据vid查找视频
     * 
     * @param vid
     * @return
     */
    public List<DownVideo> listByVid(String vid) {
        List<DownVideo> videos = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                videos = new ArrayList<DownVideo>();
                db = helper.getReadableDatabase();
                // Returns rows of every state for this vid, across all pnames; a null vid fails
                // the bind, which the catch turns into an empty list.
                cursor = db.rawQuery("select * from download_video where vid = ? ",
                        new String[] { vid });
                while (cursor.moveToNext()) {
                    DownVideo video = new DownVideo();
                    video.setId(cursor.getInt(0));
                    video.setVid(cursor.getString(1));
                    video.setSid(cursor.getString(2));
                    video.setVideoName(cursor.getString(3));
                    video.setVideoLogo(cursor.getString(4));
                    video.setVType(cursor.getString(5));
                    video.setPname(cursor.getString(6));
                    video.setDownloadUrl(cursor.getString(7));
                    video.setCurrentProgress(cursor.getString(8));
                    video.setTotalProgress(cursor.getString(9));
                    video.setDownState(cursor.getInt(10));
                    video.setDownTime(cursor.getString(11));
                    video.setDownDesc(cursor.getString(12));
                    video.setLastNum(cursor.getString(13));
                    video.setLocalSaveFilePath(cursor.getString(14));
                    video.setPvideourl(cursor.getString(15));
                    video.setPdataurl(cursor.getString(16));
                    video.setPapiurl(cursor.getString(17));
                    video.setOrderid(cursor.getString(18));
                    video.setEid(cursor.getString(19));
                    video.setHost(cursor.getString(20));
                    video.setrType(cursor.getInt(21));
                    video.setTitle(cursor.getString(22));
                    video.setDownloadFlag(cursor.getInt(23));
                    video.setWebType(cursor.getString(24));
                    video.ensureSubId();

                    videos.add(video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                helper.closeQuietly(cursor, db);
            }
        }
        return videos;
    }

    /**
     * 根据vid查找已完成的视频
     * 
     * @param vid
     * @return
     */
    public List<DownVideo> listCompletedByVid(String vid) {
        List<DownVideo> videos = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                videos = new ArrayList<DownVideo>();
                db = helper.getReadableDatabase();
                // The completed state is bound as the literal string "3"; deleteCompletedByVids
                // relies on this query picking the same rows its delete removes.
                cursor = db.rawQuery(
                        "select * from download_video where downState = ? and vid = ? ",
                        new String[] { "3", vid });
                while (cursor.moveToNext()) {
                    DownVideo video = new DownVideo();
                    video.setId(cursor.getInt(0));
                    video.setVid(cursor.getString(1));
                    video.setSid(cursor.getString(2));
                    video.setVideoName(cursor.getString(3));
                    video.setVideoLogo(cursor.getString(4));
                    video.setVType(cursor.getString(5));
                    video.setPname(cursor.getString(6));
                    video.setDownloadUrl(cursor.getString(7));
                    video.setCurrentProgress(cursor.getString(8));
                    video.setTotalProgress(cursor.getString(9));
                    video.setDownState(cursor.getInt(10));
                    video.setDownTime(cursor.getString(11));
                    video.setDownDesc(cursor.getString(12));
                    video.setLastNum(cursor.getString(13));
                    video.setLocalSaveFilePath(cursor.getString(14));
                    video.setPvideourl(cursor.getString(15));
                    video.setPdataurl(cursor.getString(16));
                    video.setPapiurl(cursor.getString(17));
                    video.setOrderid(cursor.getString(18));
                    video.setEid(cursor.getString(19));
                    video.setHost(cursor.getString(20));
                    video.setrType(cursor.getInt(21));
                    video.setTitle(cursor.getString(22));
                    video.setDownloadFlag(cursor.getInt(23));
                    video.setWebType(cursor.getString(24));
                    video.ensureSubId();

                    videos.add(video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                helper.closeQuietly(cursor, db);
            }
        }
        return videos;
    }

    /**
     * 根据id查找已完成的视频
     * 
     * @param id
     * @return
     */
    public DownVideo findCompletedById(int id) {
        // Stays null when no completed row has this id, so callers must check for null.
        DownVideo video = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                db = helper.getReadableDatabase();
                // The row must also be in downState 3; an existing id in another state still gives
                // null.
                cursor = db.rawQuery(
                        "select * from download_video where downState = ? and id = ? ",
                        new String[] { "3", id + "" });
                // Each matching row replaces video with a fresh object, so with several matches
                // the last one is returned.
                while (cursor.moveToNext()) {
                    video = new DownVideo();
                    video.setId(cursor.getInt(0));
                    video.setVid(cursor.getString(1));
                    video.setSid(cursor.getString(2));
                    video.setVideoName(cursor.getString(3));
                    video.setVideoLogo(cursor.getString(4));
                    video.setVType(cursor.getString(5));
                    video.setPname(cursor.getString(6));
                    video.setDownloadUrl(cursor.getString(7));
                    video.setCurrentProgress(cursor.getString(8));
                    video.setTotalProgress(cursor.getString(9));
                    video.setDownState(cursor.getInt(10));
                    video.setDownTime(cursor.getString(11));
                    video.setDownDesc(cursor.getString(12));
                    video.setLastNum(cursor.getString(13));
                    video.setLocalSaveFilePath(cursor.getString(14));
                    video.setPvideourl(cursor.getString(15));
                    video.setPdataurl(cursor.getString(16));
                    video.setPapiurl(cursor.getString(17));
                    video.setOrderid(cursor.getString(18));
                    video.setEid(cursor.getString(19));
                    video.setHost(cursor.getString(20));
                    video.setrType(cursor.getInt(21));
                    video.setTitle(cursor.getString(22));
                    video.setDownloadFlag(cursor.getInt(23));
                    video.setWebType(cursor.getString(24));
                    video.ensureSubId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                helper.closeQuietly(cursor, db);
            }
        }
        return video;
    }
    /**
     * 根据id查找视频
     *
     * @param id
     * @return
     */
    private DownVideo findById(String id) {
        // Unlike findCompletedById, a blank DownVideo is made up front, so this never returns
        // null: with no matching row the caller gets an object whose setters were never called.
        DownVideo video = new DownVideo();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        synchronized (DbHelper.lock) {
            try {
                db = helper.getReadableDatabase();
                cursor = db.rawQuery("select * from download_video where id = ? ", new String[] { id });
                // Each matching row's values are written onto the same object; with several
                // matches the last row's values remain.
                while (cursor.moveToNext()) {
                    video.setId(cursor.getInt(0));
                    video.setVid(cursor.getString(1));
                    video.setSid(cursor.getString(2));
                    video.setVideoName(cursor.getString(3));
                    video.setVideoLogo(cursor.getString(4));
                    video.setVType(cursor.getString(5));
                    video.setPname(cursor.getString(6));
                    video.setDownloadUrl(cursor.getString(7));
                    video.setCurrentProgress(cursor.getString(8));
                    video.setTotalProgress(cursor.getString(9));
                    video.setDownState(cursor.getInt(10));
                    video.setDownTime(cursor.getString(11));
                    video.setDownDesc(cursor.getString(12));
                    video.setLastNum(cursor.getString(13));
                    video.setLocalSaveFilePath(cursor.getString(14));
                    video.setPvideourl(cursor.getString(15));
                    video.setPdataurl(cursor.getString(16));
                    video.setPapiurl(cursor.getString(17));
                    video.setOrderid(cursor.getString(18));
                    video.setEid(cursor.getString(19));
                    video.setHost(cursor.getString(20));
                    video.setrType(cursor.getInt(21));
                    video.setTitle(cursor.getString(22));
                    video.setDownloadFlag(cursor.getInt(23));
                    video.setWebType(cursor.getString(24));
                    video.ensureSubId();

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                helper.closeQuietly(cursor, db);
            }
        }
        return video;
    }

}
