/*
 * Keeps per-thread byte counts for segmented downloads in one SQLite table keyed by url and
 * thread_no. DbHelper creates the table on the first open. getRecord reads a count, insertRecord
 * adds a row, updateRecord overwrites the count and deleteRecord drops the row. Each call gets the
 * database from the helper and none closes it.
 */
package com.jalnenor.ui.school.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 分段下载进度的存取（数据库 download.db 的 download_record 表），供 DownloadThread 断点续传
 */
public class DownloadDao {

	private static final String DB_NAME = "download.db";
	private static final String TABLE = "download_record";

	private final DbHelper helper;

	public DownloadDao(Context context) {
		// Prefers the application context so the helper does not keep the caller alive, and falls
		// back to the given context when that is null.
		helper = new DbHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	/**
	 * 查询某地址某线程的记录，没有时返回 null
	 */
	public DownloadRecord getRecord(String url, int threadNo) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Only the first matching row is read. The table has no unique key on url and thread_no,
		// so repeated insertRecord calls for one pair add extra rows.
		Cursor cursor = db.query(TABLE, new String[] { "download_length" }, "url=? and thread_no=?",
				new String[] { url, String.valueOf(threadNo) }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return new DownloadRecord(url, threadNo, cursor.getInt(0));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	public void insertRecord(String url, int threadNo, int downloadLength) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("thread_no", threadNo);
		values.put("download_length", downloadLength);
		helper.getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * Changes only download_length; if no row matches, nothing is written and no error is raised.
	 */
	public void updateRecord(String url, int threadNo, int downloadLength) {
		ContentValues values = new ContentValues();
		values.put("download_length", downloadLength);
		helper.getWritableDatabase().update(TABLE, values, "url=? and thread_no=?",
				new String[] { url, String.valueOf(threadNo) });
	}

	public void deleteRecord(String url, int threadNo) {
		helper.getWritableDatabase().delete(TABLE, "url=? and thread_no=?",
				new String[] { url, String.valueOf(threadNo) });
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when download.db does not yet exist. Because the version stays 1 and
			// onUpgrade is empty, an existing table keeps its columns.
			db.execSQL("create table " + TABLE
					+ " (_id integer primary key autoincrement, url text, thread_no integer, download_length integer)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
