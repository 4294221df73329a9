/*
 * Stores and reads video play-history rows in the play_video_history table through the shared
 * DbHelper. Each public method takes DbHelper.lock, gets the database from the helper, runs its
 * SQL and passes the cursor and database to DbHelper.closeQuietly in a finally block, so these
 * methods never run their SQL at the same time on different threads. saveHistory replaces any row
 * with the same vid. loadAll and findHistory map rows back to PlayVideoHistroy by column position.
 * deleteByVids and clearAll remove rows and report 0 on success and 1 on failure.
 */
package com.torbevio.video.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.video.model.PlayVideoHistroy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlayHistoryDao {
	private DbHelper dbHelper;
	private static PlayHistoryDao instance;
	
	private PlayHistoryDao(Context context){
		dbHelper = DbHelper.getInstance(context);
	}
	
	/**
	 * The first call builds the instance with its Context, and later calls get that same instance
	 * whatever Context they pass.
	 */
	public static PlayHistoryDao getInstance(Context context){
		if(instance==null){
			instance = new PlayHistoryDao(context);
		}
		return instance;
	}
	/**
	 * 保存播放记录
	 * @param history
	 * @return
	 */
	public boolean saveHistory(PlayVideoHistroy history){
		boolean flag = true;
		SQLiteDatabase db = null;
		// The lock is DbHelper's static one, so this DAO and SearchHistoryDao, which takes the
		// same lock, also wait on each other.
		synchronized (DbHelper.lock) {
			try {
				
				db = dbHelper.getWritableDatabase();
				//先删除
				db.beginTransaction();	
				try {
					// Deleting by vid and then inserting inside one transaction keeps one row per
					// vid for rows written here. If the insert fails, setTransactionSuccessful is
					// never reached and the delete is rolled back too.
					db.execSQL("delete from play_video_history where vid = ? ", new Object[]{
						history.getVid()
					});
					db.execSQL(
							"insert into play_video_history(vid,videoName,cover_url,vType,playDate," +
							"playDesc,current,lastNum,pname,pvideourl,pdataurl,papiurl,orderid,eid,host,rType,title,downloadFlag,webType) " +
							"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						            new Object[] {	
									history.getVid(),
									history.getVideoName(),
									history.getCover_url(),
									history.getVType(),
									history.getPlayDate(),
									history.getPlayDesc(),
									history.getCurrent(),
									history.getLastNum(),
									history.getPname(),
									history.getPvideourl(),
									history.getPdataurl(),
									history.getPapiurl(),
									history.getOrderid(),
									history.getEid(),
									history.getHost(),
									history.getRType(),
									history.getTitle(),
									history.getDownloadFlag(),
									history.getWebType()
								});
					// Only reached when both statements succeed; without it endTransaction would
					// roll back both the delete and the insert.
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a null history, whose getVid call throws inside the try,
				// is printed and reported as false rather than thrown.
				flag = false;
			}finally{
				DbHelper.closeQuietly(null, db);
			}
		}
		return flag;
	}
	/**
	 * 读出所有播放记录
	 * @return
	 */
	public List loadAll(){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		synchronized (DbHelper.lock) {
			List list = new ArrayList();
			try {
				db = dbHelper.getReadableDatabase();
				cursor = db.rawQuery("select * from play_video_history ", null);
				// Column 0 is never read. Indexes 1 to 19 follow the insert's column order, for
				// example index 1 is vid, 9 is pname and 19 is webType.
				while (cursor.moveToNext()) {
					PlayVideoHistroy history = new PlayVideoHistroy();
					history.setVid(cursor.getString(1));
					history.setVideoName(cursor.getString(2));
					history.setCover_url(cursor.getString(3));
					history.setVType(cursor.getString(4));
					history.setPlayDate(cursor.getString(5));
					history.setPlayDesc(cursor.getString(6));
					history.setCurrent(cursor.getString(7));
					history.setLastNum(cursor.getString(8));
					history.setPname(cursor.getString(9));
					history.setPvideourl(cursor.getString(10));
					history.setPdataurl(cursor.getString(11));
					history.setPapiurl(cursor.getString(12));
					history.setOrderid(cursor.getString(13));
					history.setEid(cursor.getString(14));
					history.setHost(cursor.getString(15));
					// rType and downloadFlag are read as ints; every other column is read as a
					// string.
					history.setRType(cursor.getInt(16));
					history.setTitle(cursor.getString(17));
					history.setDownloadFlag(cursor.getInt(18));
					history.setWebType(cursor.getString(19));
					list.add(history);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				DbHelper.closeQuietly(cursor, db);
			}
			// After an error, the rows read before it are still returned, so an empty list can
			// mean either no rows or a failure on the first row.
			return list;
		}
	}
	
	/**
	 * 按vid删除播放记录
	 * @param vids
	 * @return 成功返回0，失败返回1
	 */
	public int deleteByVids(List vids){
		SQLiteDatabase db = null;
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				// Each vid is deleted by its own statement outside a transaction, so a failure
				// partway keeps the earlier deletions and still returns 1. An empty list deletes
				// nothing and returns 0, and a null list or a non-String element ends in the
				// catch.
				Iterator iterator = vids.iterator();
				while(iterator.hasNext()){
					db.execSQL("delete from play_video_history where vid = ? ", new Object[]{(String) iterator.next()});
				}
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}finally{
				DbHelper.closeQuietly(null, db);
			}
		}
	}
	
	/**
	 * 清空播放历史
	 * @return
	 */
	public int clearAll(){
		SQLiteDatabase db = null;
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				db.execSQL("delete from play_video_history");
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}finally{
				DbHelper.closeQuietly(null, db);
			}
		}
	}
	/**
	 * 查询是否存在
	 * @param vid
	 * @return
	 */
	public PlayVideoHistroy findHistory(String vid,String pname){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// Stays null when no row matches or the query fails.
		PlayVideoHistroy history = null;
		synchronized (DbHelper.lock) {
		
			try {
				db = dbHelper.getReadableDatabase();
				cursor = db.rawQuery("select * from play_video_history where vid =? and pname = ? ",
						new String[] { vid, pname });
				// Unlike saveHistory, which replaces by vid alone, this matches both vid and
				// pname. If several rows match, each one overwrites history and the last row read
				// is returned.
				while (cursor.moveToNext()) {
					history = new PlayVideoHistroy();
					history.setVid(cursor.getString(1));
					history.setVideoName(cursor.getString(2));
					history.setCover_url(cursor.getString(3));
					history.setVType(cursor.getString(4));
					history.setPlayDate(cursor.getString(5));
					history.setPlayDesc(cursor.getString(6));
					history.setCurrent(cursor.getString(7));
					history.setLastNum(cursor.getString(8));
					history.setPname(cursor.getString(9));
					history.setPvideourl(cursor.getString(10));
					history.setPdataurl(cursor.getString(11));
					history.setPapiurl(cursor.getString(12));
					history.setOrderid(cursor.getString(13));
					history.setEid(cursor.getString(14));
					history.setHost(cursor.getString(15));
					history.setRType(cursor.getInt(16));
					history.setTitle(cursor.getString(17));
					history.setDownloadFlag(cursor.getInt(18));
					history.setWebType(cursor.getString(19));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				DbHelper.closeQuietly(cursor, db);
			}
			return history;
		}
	}
}
