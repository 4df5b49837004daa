/*
 * Creates the timetable table in timetable.db at schema version 2, with twelve TEXT columns that
 * TimetableDao.insert binds by position; the last three are flags it always sets to "0". A version
 * increase drops the table and recreates it empty.
 */
package com.jalnenor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TimetableOpenHelper extends SQLiteOpenHelper {

	public TimetableOpenHelper(Context context) {
		super(context, "timetable.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS timetable(" +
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
		db.execSQL("DROP TABLE IF EXISTS timetable");
		onCreate(db);
	}
	
}
