/*
 * Wraps one SQLite file whose table, table_myapp, onCreate creates the first time a call opens the
 * database. Each public call opens the database through getWritableDatabase and passes where
 * clauses made by where(), so its values array must hold one value per column, in the same order.
 */
package com.service.pushservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送服务的数据库：表 table_myapp 登记要推送的应用（手机号、屏幕尺寸、appKey、渠道、包名）。
 * 条件按列名数组和值数组给出（"列1 = ? AND 列2 = ?"，值作为参数传入）；每次操作时打开数据库，
 * closeDatabase 关闭它。
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "pushservice.db";
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS table_myapp (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "userPhoneNumber TEXT, screnSize TEXT, appKey TEXT, channel TEXT, packageName TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 查询表中满足条件的行（columns 为null时查全部）
	 */
	public Cursor query(String table, String[] columns, String[] values, String groupBy, String orderBy) {
		// The columns argument is the where columns; the projection is null, so all table columns
		// are returned.
		return getWritableDatabase().query(table, null, where(columns), values, groupBy, null, orderBy);
	}

	public long insert(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String[] columns, String[] whereValues) {
		return getWritableDatabase().update(table, values, where(columns), whereValues);
	}

	public int delete(String table, String[] columns, String[] values) {
		return getWritableDatabase().delete(table, where(columns), values);
	}

	public void closeDatabase() {
		close();
	}

	/**
	 * E.g. {"packageName", "appKey"} gives "packageName = ? AND appKey = ?"; null or empty gives
	 * null, matching every row.
	 */
	private static String where(String[] columns) {
		if (columns == null || columns.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sb.append(" AND ");
			}
			sb.append(columns[i]).append(" = ?");
		}
		return sb.toString();
	}
}
