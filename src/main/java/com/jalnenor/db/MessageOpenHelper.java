/*
 * Creates the message table in messages.db at schema version 3; a version change drops the table
 * and rebuilds it empty, discarding every stored message, and content_id is the only column
 * declared not null.
 */
package com.jalnenor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageOpenHelper extends SQLiteOpenHelper {

	public MessageOpenHelper(Context context) {
		super(context, "messages.db", null, 3);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS message(" +
				"tel_number TEXT," +
				"content TEXT," +
				"content_id TEXT not null," +
				"content_title TEXT," +
				"content_link TEXT," +
				"is_read TEXT," +
				"time TEXT," +
				"product_type TEXT," +
				"msg_category TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS message");
		onCreate(db);
	}
}
