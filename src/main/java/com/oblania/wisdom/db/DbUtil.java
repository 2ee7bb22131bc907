/*
 * Keeps per-user download records in the SQLite table downLoadDb, matched by the pair videoUrl and
 * userid. Each public method builds its own DatabaseDBhelper, opens a database, runs one statement
 * or a lookup followed by a write, and closes that database before returning, so no connection is
 * shared between calls. updateDownLoadData calls the private exist check on the same open handle
 * before it chooses between UPDATE and INSERT. Every column is read back as a string, whatever
 * type the bean held.
 */
package com.oblania.wisdom.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oblania.wisdom.bean.DownloadBean;

import java.util.ArrayList;
import java.util.List;

public class DbUtil {

	/********************************** 下载   ********************************/
	
	/**
	 * 保存下载的数据进本地数据库
	 * 
	 * @param context
	 * @param bean
	 */
	public static void saveDownLoadData(Context context, DownloadBean bean) {
		DatabaseDBhelper helper = new DatabaseDBhelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		// If the database can't be opened, the method returns and nothing is stored.
		if (database == null || !database.isOpen()) {
			return;
		}
		// Inserts without checking for an existing row, so saving the same video twice for one
		// user leaves two rows, and getDownLoadData then returns both.
		database.execSQL("INSERT INTO downLoadDb (id,imgUrl,videoUrl,videoPath,title,downStat,totalSize,currSize,userid) VALUES (?,?,?,?,?,?,?,?,?)",
			new Object[] { 
				bean.id,
				bean.imgUrl,
				bean.videoUrl,
				bean.videoPath,
				bean.title,
				bean.downStat,
				bean.totalSize,
				bean.currSize,
				bean.userid
		});
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
	
	
	/**
	 * 查询本地 video 存储
	 * 
	 * @return
	 */
	public static List<DownloadBean> getDownLoadData(Context context, String userId) {
		DatabaseDBhelper helper = new DatabaseDBhelper(context);
		SQLiteDatabase database = helper.getReadableDatabase();
		DownloadBean bean;
		Cursor cursor;
		List<DownloadBean> list = new ArrayList<DownloadBean>();
		// Rows are filtered only by userid, and with no ORDER BY they come back in whatever order
		// SQLite yields.
		cursor = database.rawQuery("select *  from  downLoadDb where userid=?", new String[] {userId});
		// On an empty result moveToFirst is false, so the caller gets an empty list, never null.
		if (cursor.moveToFirst()){
			// Runs getCount times and advances the cursor with moveToNext at the end of each pass.
			for (int i = 0; i < cursor.getCount(); i++) {
				bean = new DownloadBean();
				
				bean.id = cursor.getString(cursor.getColumnIndex("id"));
				bean.imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
				bean.videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
				bean.videoPath = cursor.getString(cursor.getColumnIndex("videoPath"));
				bean.title = cursor.getString(cursor.getColumnIndex("title"));
				bean.downStat = cursor.getString(cursor.getColumnIndex("downStat"));
				bean.totalSize = cursor.getString(cursor.getColumnIndex("totalSize"));
				bean.currSize = cursor.getString(cursor.getColumnIndex("currSize"));
				bean.userid = cursor.getString(cursor.getColumnIndex("userid"));

				list.add(bean);
				cursor.moveToNext();
			}
		}
		cursor.close();
		database.close();
		return list;
	}

	
	/**
	 * 更新下载的数据进本地数据库
	 * 
	 * @param context
	 * @param bean
	 */
	public static void updateDownLoadData(Context context, DownloadBean bean, String videoUrl, String userid) {
		DatabaseDBhelper helper = new DatabaseDBhelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		if (database == null || !database.isOpen()) {
			return;
		}
		// Must run before the database is closed at the end, since exist uses this open handle.
		boolean isExist = exist(database, videoUrl, userid);
		if(isExist){
			// The WHERE clause uses the videoUrl and userid arguments, while the SET values come
			// from the bean, so the row's own videoUrl or userid can change if the bean holds
			// different ones.
			database.execSQL("UPDATE downLoadDb SET id=?,imgUrl=?,videoUrl=?,videoPath=?,title=?,downStat=?,totalSize=?,currSize=?,userid=? WHERE videoUrl=? AND userid=?",
				new Object[] { 
					bean.id,
					bean.imgUrl,
					bean.videoUrl,
					bean.videoPath,
					bean.title,
					bean.downStat,
					bean.totalSize,
					bean.currSize,
					bean.userid,
					videoUrl,
					userid
			});
			
		}else{
			// With no matching row, this behaves like saveDownLoadData.
			database.execSQL("INSERT INTO downLoadDb (id,imgUrl,videoUrl,videoPath,title,downStat,totalSize,currSize,userid) VALUES (?,?,?,?,?,?,?,?,?)",
					new Object[] { 
						bean.id,
						bean.imgUrl,
						bean.videoUrl,
						bean.videoPath,
						bean.title,
						bean.downStat,
						bean.totalSize,
						bean.currSize,
						bean.userid
			});
		}
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
	
	
	/**
	 * 删除下载记录 根据 videoUrl
	 * @param context
	 * @param videoUrl
	 * @param userId
	 */
	public static void delDownLoadData(Context context, String videoUrl, String userId) {
		DatabaseDBhelper helper = new DatabaseDBhelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		if (database != null && database.isOpen()) {
			// Deleting when nothing matches removes zero rows and does not fail.
			database.execSQL("delete from downLoadDb where videoUrl=? and userid=?", new Object[]{videoUrl, userId});
		}
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
	
	
	
	/**
	 * 判断当前数据库是否存储该下载记录
	 * @param db
	 * @param videoUrl
	 * @param userid
	 * @return
	 */
    private static boolean exist(SQLiteDatabase db, String videoUrl, String userid) {
        Cursor cursor = null;
        // Starts as true, so a closed or null handle reports the record as present.
        boolean result = true;
        if (db == null || !db.isOpen()) {
            return result;
        }
        String sql = "SELECT id FROM downLoadDb WHERE videoUrl=? AND userid=?";
        cursor = db.rawQuery( sql, new String[] {videoUrl, userid});
        if (cursor != null) {
            // Any count above zero counts as present; with two duplicate rows the result is true
            // and the UPDATE rewrites both.
            result = cursor.getCount() > 0;
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
	
}
