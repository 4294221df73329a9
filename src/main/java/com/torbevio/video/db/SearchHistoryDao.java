/*
 * Keeps a search-keyword history in the search_history table through the shared DbHelper, taking
 * DbHelper.lock like PlayHistoryDao. saveKey replaces any earlier row for the same keyword,
 * clearAll empties the table, and loadAll returns the keywords ordered by search_time, highest
 * first.
 */
package com.torbevio.video.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.video.model.SearchKey;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDao {
	private DbHelper dbHelper;
	private static SearchHistoryDao instance;
	private SearchHistoryDao(Context context){
		dbHelper = DbHelper.getInstance(context);
	}
	public static SearchHistoryDao getInstance(Context context){
		if(instance==null){
			instance = new SearchHistoryDao(context);
		}
		return instance;
	}
	/**
	 * 保存搜索历史
	 * @param key
	 */
	public boolean saveKey(SearchKey key){
		boolean flag = true;
		SQLiteDatabase db = null;
		synchronized (DbHelper.lock) {
			try {
				
				db = dbHelper.getWritableDatabase();
				//先删除
				db.beginTransaction();	
				try {
					// Delete and insert share one transaction, so saving a keyword again refreshes
					// its search_time without duplicating it, and a failed insert also undoes the
					// delete.
					db.execSQL("delete from search_history where search_key = ? ", new Object[]{
							key.getSearch_key()
					});
					db.execSQL(
							"insert into search_history(search_key,search_time) " +
						    "values(?,?)",
						    new Object[] {	
							key.getSearch_key(),
							key.getSearch_time()
						});
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}finally{
				DbHelper.closeQuietly(null, db);
			}
		}
		return flag;
	}
	/**
	 * 清空搜索历史
	 */
	public void clearAll(){
		SQLiteDatabase db = null;
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				db.execSQL("delete from search_history");
				
			} catch (Exception e) {
				// Errors are only printed; this void method gives the caller no sign that clearing
				// failed.
				e.printStackTrace();
			}finally{
				DbHelper.closeQuietly(null, db);
			}
		}
	}
	/**
	 * 加载所有历史记录
	 * @return
	 */
	public List loadAll(){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		synchronized (DbHelper.lock) {
			List list = new ArrayList();
			try {
				db = dbHelper.getReadableDatabase();
				// Ordering uses SQLite's comparison of the stored search_time values, so the list
				// runs newest first only if those values sort in time order.
				cursor = db.rawQuery("select * from search_history order by search_time desc", null);
				while (cursor.moveToNext()) {
					SearchKey history = new SearchKey();
					// Unlike PlayHistoryDao, column 0 is read here and kept as the row id; columns
					// 1 and 2 hold the keyword and its time.
					history.setId(cursor.getInt(0));
					history.setSearch_key(cursor.getString(1));
					history.setSearch_time(cursor.getString(2));
					list.add(history);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				DbHelper.closeQuietly(cursor, db);
			}
			return list;
		}
	}
}
