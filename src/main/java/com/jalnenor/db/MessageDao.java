/*
 * Stores and reads pushed messages in the message table of messages.db through one writable
 * database handle held by a lazily created singleton. insert first looks a message up by its
 * content id and writes it only when no stored row carries that id, setting the inserted flag that
 * callers read and reset through its accessors. Lookups copy cursor columns into ClientMessages
 * objects. Deletes and markRead run single statements keyed by content id, or by phone number and
 * category. getCategorySummary folds one phone number's messages in a category into a summary
 * holding the newest title and the unread count.
 */
package com.jalnenor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnenor.log.DebugLog;
import com.jalnenor.model.ClientMessages;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;

public class MessageDao {

	/**
	 * Created by the first getInstance call and reused afterwards, so the helper keeps the Context
	 * passed on that first call and ignores later ones.
	 */
	private static MessageDao instance = null;
	private MessageOpenHelper helper;
	private SQLiteDatabase db;
	/**
	 * Becomes true only inside insert after a row is written, and nothing in this class sets it
	 * back to false, so a caller must reset it through setInserted before using it to detect the
	 * next insert.
	 */
	private boolean inserted = false;
	
	public boolean getInserted() {
		return inserted;
	}

	public void setInserted(boolean inserted) {
		this.inserted = inserted;
	}

	private MessageDao(Context context) {
		helper = new MessageOpenHelper(context);
		// getWritableDatabase creates or upgrades the schema through MessageOpenHelper on first
		// open, so the message table exists before any method below runs.
		db = helper.getWritableDatabase();
	}
	public static MessageDao getInstance(Context context){
		if(instance==null){
			instance=new MessageDao(context);
		}
		return instance;
	}
	
	/**
	 * 插入数据库
	 */
	public void insert(ClientMessages clientMessages){
		// 是否存在
		ClientMessages entity = findByContentId(clientMessages.getContentId());
		// 如果不存在，插入
		if (entity.getContentId() == null || "".equals(entity.getContentId())) {
			// findByContentId returns a fresh empty object rather than null when nothing matches,
			// so a null or empty content id on it means the id is new; a message whose id is
			// already stored is skipped without any error.
			db.beginTransaction();
			try {
				// Values bind by position with no column list, so their order must match the
				// columns created in MessageOpenHelper: tel_number, content, content_id,
				// content_title, content_link, is_read, time, product_type, msg_category.
				db.execSQL("INSERT INTO message VALUES(?,?,?,?,?,?,?,?,?)",
						new Object[] {
								clientMessages.getTelNumber(),
								clientMessages.getContent(),
								clientMessages.getContentId(),
								clientMessages.getContentTitle(),
								clientMessages.getContentLink(),
								clientMessages.getIsRead(),
								clientMessages.getTime(),
								clientMessages.getType(),
								clientMessages.getMsgCategory() });
				// Set before the commit is marked; if execSQL throws, this line is never reached
				// and endTransaction rolls the insert back.
				inserted = true;
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * 根据contentId删除数据库
	 * @param contentId
	 */
	public void deleteByContentId(String contentId) {
		// 构建sql语句
		String sql = "DELETE  FROM message where  content_id = ?";
		// 执行语句
		db.execSQL(sql, new Object[] { contentId });
	}
	
	/**
	 * 根据电话号码和消息类别删除数据库
	 * @param telNumber
	 * @param category
	 */
	public void deleteByTelAndCategory(String telNumber, String category) {
		// 构建sql语句
		String sql = "DELETE  FROM message where  tel_number = ? and msg_category= ?";
		// The logged text is the SQL template, not the bound phone number or category; the
		// statement removes every message matching both.
		DebugLog.info("push",sql);
		// 执行语句
		db.execSQL(sql, new Object[] { telNumber, category });
	}

	/**
	 * 根据contentId查询实体
	 * @param contentId
	 * @return
	 */
	public ClientMessages findByContentId(String contentId) {
		// 初始化结果
		ClientMessages clientMessages = new ClientMessages();

		// 构建sql语句
		String sql = "SELECT * FROM message where  content_id = ?";
		// 执行查询
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(contentId) });
		// 取得查询结果
		if (cursor != null && cursor.moveToFirst()) {
			// Each row overwrites the same object, so when several rows share the id, the last row
			// read wins; with no match the object keeps its default empty fields and is still
			// returned.
			do {
				clientMessages.setTelNumber(cursor.getString(cursor
						.getColumnIndex("tel_number")));
				clientMessages.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				clientMessages.setContentId(cursor.getString(cursor
						.getColumnIndex("content_id")));
				clientMessages.setContentTitle(cursor.getString(cursor
						.getColumnIndex("content_title")));
				clientMessages.setContentLink(cursor.getString(cursor
						.getColumnIndex("content_link")));
				clientMessages.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				clientMessages.setType(cursor.getString(cursor
						.getColumnIndex("product_type")));
				clientMessages.setIsRead(cursor.getString(cursor
						.getColumnIndex("is_read")));
				clientMessages.setMsgCategory(cursor.getString(cursor
						.getColumnIndex("msg_category")));
			} while (cursor.moveToNext());
		}
		// 关闭游标
		if (cursor != null) {
			cursor.close();
		}
		// 返回结果
		return clientMessages;
	}
	

	/**
	 * 查询数据库数据
	 * 
	 * @return ArrayList<ClientMessages>
	 */
	public ArrayList<ClientMessages> findByTelAndCategory(String tel_number,
			String category) {
		// One new object per row in cursor order, with no ORDER BY, so the order is whatever
		// SQLite returns; no match yields an empty list rather than null.
		ArrayList<ClientMessages> list = new ArrayList<ClientMessages>();
		String sql = "SELECT * FROM message where  tel_number = ?"
				+ " and  msg_category= ?";
		Cursor cursor = db.rawQuery(sql, new String[] {
				String.valueOf(tel_number), String.valueOf(category) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ClientMessages clientMessages = new ClientMessages();
				clientMessages.setTelNumber(cursor.getString(cursor
						.getColumnIndex("tel_number")));
				clientMessages.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				clientMessages.setContentId(cursor.getString(cursor
						.getColumnIndex("content_id")));
				clientMessages.setContentTitle(cursor.getString(cursor
						.getColumnIndex("content_title")));
				clientMessages.setContentLink(cursor.getString(cursor
						.getColumnIndex("content_link")));
				clientMessages.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				clientMessages.setType(cursor.getString(cursor
						.getColumnIndex("product_type")));
				clientMessages.setIsRead(cursor.getString(cursor
						.getColumnIndex("is_read")));
				clientMessages.setMsgCategory(cursor.getString(cursor
						.getColumnIndex("msg_category")));
				DebugLog.info("push", cursor.getString(cursor
						.getColumnIndex("msg_category"))
						+ "----");
				list.add(clientMessages);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 根据contentId修改阅读状态
	 * 
	 * @param contentId
	 */
	public void markRead(String contentId) {
		// Sets is_read to the text "1" on every row with this content id, the opposite of the "0"
		// that getCategorySummary counts as unread; an unknown id updates nothing.
		ContentValues values = new ContentValues();
		values.put("is_read", "1");
		db.update("message", values, "content_id = ?",
				new String[] { contentId });
	}

	/**
	 * 根据tel_number,msg_category获得最新一条消息及未读消息数
	 * 
	 * @param category
	 * @param tel_number
	 * @return ClientMessages
	 */
	public ClientMessages getCategorySummary(String category,
			String tel_number) {
		// time is a TEXT column, so the sort compares strings and the first row is the newest only
		// when the stored time values sort lexicographically in date order.
		String sql = "SELECT time,content_title,is_read FROM message where  tel_number = ?"
				+ " and msg_category= ?"
				+ "  Order By time desc";
		Cursor cursor = db.rawQuery(sql, new String[] {
				String.valueOf(tel_number), String.valueOf(category) });
		// Stays null only if the cursor is null; with zero matching rows a summary is still
		// returned, carrying the category, a null time and title, and num "0".
		ClientMessages m = null;
		if (cursor != null) {
			m = new ClientMessages();
			m.setMsgCategory(category);
			int row = 0;
			int num = 0;
			while (cursor.moveToNext()) {
				DebugLog.info("push", cursor.getString(cursor
						.getColumnIndex("time"))
						+ "-------"
						+ cursor.getString(cursor.getColumnIndex("is_read")));
				// Only the first row supplies time and title, while every row, the first included,
				// adds one to num when is_read equals "0". Example: is_read values "0", "1", "0"
				// give num 2, stored as "2".
				if (row == 0) {
					m.setTime(cursor.getString(cursor.getColumnIndex("time")));
					m.setContentTitle(cursor.getString(cursor
							.getColumnIndex("content_title")));
					if (!CommonUtils.isBlank(cursor.getString(cursor
							.getColumnIndex("is_read")))
							&& cursor.getString(cursor.getColumnIndex("is_read"))
									.equals("0")) {
						num++;
					}
					row++;
				} else {
					if (!CommonUtils.isBlank(cursor.getString(cursor
							.getColumnIndex("is_read")))
							&& cursor.getString(cursor.getColumnIndex("is_read"))
									.equals("0")) {
						num++;
					}
				}
			}
			cursor.close();
			DebugLog.info("push", num + "------");
			m.setNum(num + "");
		}
		return m;
	}
}
