/*
 * Opens the local SQLite database file and, on first open, creates its one table of download
 * records, in which every column is TEXT, so sizes and states are stored as strings.
 */
package com.oblania.wisdom.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库, 表 downLoadDb 保存下载记录
 */
public class DatabaseDBhelper extends SQLiteOpenHelper {

	public DatabaseDBhelper(Context context) {
		// Version 1 with the default cursor factory; the file is created on the first call that
		// opens the database.
		super(context, "wisdom.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE downLoadDb (id TEXT, imgUrl TEXT, videoUrl TEXT, videoPath TEXT, title TEXT, downStat TEXT, totalSize TEXT, currSize TEXT, userid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
