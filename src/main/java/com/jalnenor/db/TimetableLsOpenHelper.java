/*
 * Creates the timetablels table in timetablels.db at schema version 2, with twelve TEXT columns
 * whose order TimetableLsDao.insertItem follows by position. A version increase drops the table
 * and rebuilds it empty, so every stored row is lost on upgrade.
 */
package com.jalnenor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TimetableLsOpenHelper extends SQLiteOpenHelper {

	public TimetableLsOpenHelper(Context context) {
		super(context, "timetablels.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS timetablels(" +
				"scheduleid TEXT," +
				"classname TEXT," +
				"classaddres TEXT," +
				"classwek TEXT," +
				"classjs TEXT," +
				"teachername TEXT," +
				"timetableid TEXT," +
				"isused TEXT," +
				"phonenum TEXT," +
				"flag1 TEXT," +
				"flag2 TEXT," +
				"flag3 TEXT)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS timetablels");
		onCreate(db);
	}

}
