/*
 * Static helpers that read and write two xUtils DbUtils tables: NewMessage rows, one summary per
 * conversation looked up by friendPhoneNumber, and Message rows holding individual chat records.
 * Every method opens DbUtils from the given Context, catches DbException, prints its stack trace
 * and carries on, so the caller never sees a failure. The query methods first check that the table
 * exists, and they return an empty list instead of null when it does not or the query throws. Chat
 * records are matched on one combined column, myPhoneNumber, a hyphen, then friendPhoneNumber, so
 * the order of the two numbers matters.
 */
package com.jalnenor.ui.im.util;

import android.content.Context;

import com.jalnenor.bean.message.Message;
import com.jalnenor.bean.message.NewMessage;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <pre>
 * 说明：聊天数据库取数据操作类（SQLite）
 * </pre>
 */
public class MessageDao {
	/**
	 * 
	 * <pre>
	 * 说明：查询新消息列表
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static List<NewMessage> findNewMessages(Context context,String myPhoneNumber){
		List<NewMessage> messages = null;
		DbUtils dbUtils = DbUtils.create(context);
		boolean tableIsExist = false;
		try {
			// If the existence check throws, the flag stays false and the query is skipped as if
			// the table were missing.
			tableIsExist = dbUtils.tableIsExist(NewMessage.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (tableIsExist) {
			try {
				// The true flag on orderBy asks xUtils for descending time, so the newest
				// conversation comes first.
				Selector selector = Selector.from(NewMessage.class).where("myPhoneNumber", "=", myPhoneNumber).orderBy("time", true);
				messages = dbUtils.findAll(selector);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// messages is still null when the table is missing or findAll threw; the empty list lets
		// callers iterate without a null check.
		if (messages == null) {
			messages = new ArrayList<NewMessage>();
		}
		return messages;
	}
	
	
	/**
	 * 
	 * <pre>
	 * 说明：搜索消息（根据内容或者昵称）
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static List<NewMessage> searchMessages(Context context,String key,String myPhoneNumber){
		List<NewMessage> messages = null;
		DbUtils dbUtils = DbUtils.create(context);
		boolean tableIsExist = false;
		try {
			tableIsExist = dbUtils.tableIsExist(NewMessage.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (tableIsExist) {
			try {
				// The key is wrapped in % on both sides, so it matches anywhere in the text; "ab"
				// matches "xaby". The OR of content and name is grouped, then ANDed with the owner
				// number.
				Selector selector = Selector.from(NewMessage.class).where("myPhoneNumber", "=", myPhoneNumber).and(WhereBuilder.b("messageContent", "like", "%"+key+"%").or("friendName", "like", "%"+key+"%")).orderBy("time", true);
				messages = dbUtils.findAll(selector);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (messages == null) {
			messages = new ArrayList<NewMessage>();
		}
		return messages;
	}
	
	/**
	 * 
	 * <pre>
	 * 说明：保存或更新新消息数据
	 * </pre>
	 * 
	 * @param context
	 * @param message
	 */
	public static void saveOrUpdateNewMessage(Context context,NewMessage message,String friendPhoneNumber){
		DbUtils dbUtils = DbUtils.create(context);
		long count = 0;
		try {
			// The count is filtered by friendPhoneNumber only. If counting throws, count stays 0
			// and an insert is attempted.
			count = dbUtils.count(Selector.from(NewMessage.class).where("friendPhoneNumber", "=", friendPhoneNumber));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (count == 0) {
			//插入新的
			try {
				dbUtils.save(message);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			//更新一条
			try {
				// Every row with this friend number is overwritten with the fields of message.
				dbUtils.update(message, WhereBuilder.b("friendPhoneNumber", "=", friendPhoneNumber));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * <pre>
	 * 说明：删除一条新消息数据
	 * </pre>
	 * 
	 * @param context
	 * @param friendPhoneNumber
	 */
	public static void deleteNewMessages(Context context,String friendPhoneNumber){
		DbUtils dbUtils = DbUtils.create(context);
		try {
			// Removes all NewMessage rows for that friend number, whichever owner number they
			// carry.
			dbUtils.delete(NewMessage.class, WhereBuilder.b("friendPhoneNumber", "=", friendPhoneNumber));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * <pre>
	 * 说明：清除所有新消息记录
	 * </pre>
	 * 
	 * @param context
	 */
	public static void clearNewMessages(Context context){
		DbUtils dbUtils = DbUtils.create(context);
		try {
			// deleteAll removes every NewMessage row for all owner numbers.
			dbUtils.deleteAll(NewMessage.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * <pre>
	 * 说明：根据发消息者的手机号和接受者的手机号查询数据库中的聊天记录
	 * </pre>
	 * 
	 * @param context
	 */
	public static List<Message> findMessages(Context context,String myPhoneNumber,String friendPhoneNumber){
		List<Message> messages = null;
		DbUtils dbUtils = DbUtils.create(context);
		boolean tableIsExist = false;
		try {
			tableIsExist = dbUtils.tableIsExist(Message.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (tableIsExist) {
			try {
				// With myPhoneNumber "111" and friendPhoneNumber "222" the key is "111-222";
				// swapping the arguments gives "222-111" and matches other rows.
				Selector selector = Selector.from(Message.class).where("myPhoneNumberToFriendPhoneNumber", "=",myPhoneNumber+"-"+friendPhoneNumber);
				// No orderBy is given, so rows come back in whatever order the database returns
				// them.
				messages = dbUtils.findAll(selector);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (messages == null) {
			messages = new ArrayList<Message>();
		}
		return messages;
	}
	
	/**
	 * 
	 * <pre>
	 * 说明：保存一条聊天记录
	 * </pre>
	 * 
	 * @param context
	 * @param message
	 */
	public static void saveMessage(Context context,Message message){
		DbUtils dbUtils = DbUtils.create(context);
		try {
			dbUtils.save(message);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * <pre>
	 * 说明：更新数据库中一条聊天记录的发送状态
	 * </pre>
	 * 
	 * @param context
	 * @param message
	 */
	public static void updateSendState(Context context,Message message){
		DbUtils dbUtils = DbUtils.create(context);
		try {
			// Only the sendState column is written, matched by id, so message must already carry
			// the id of a saved row.
			dbUtils.update(message, WhereBuilder.b("id", "=", message.getId()),"sendState");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * <pre>
	 * 说明：删除与好友之间的聊天记录
	 * </pre>
	 * 
	 * @param context
	 * @param friendPhoneNumber
	 */
	public static void deleteMessages(Context context,String myPhoneNumber,String friendPhoneNumber){
		DbUtils dbUtils = DbUtils.create(context);
		try {
			// Uses the same ordered "my-friend" key as findMessages, so only one direction of the
			// pair is deleted.
			dbUtils.delete(Message.class,WhereBuilder.b("myPhoneNumberToFriendPhoneNumber", "=",myPhoneNumber+"-"+friendPhoneNumber));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * <pre>
	 * 说明：根据ID删除一条聊天记录
	 * </pre>
	 * 
	 * @param context
	 * @param id
	 */
	public static void deleteMessageById(Context context,int id){
		DbUtils dbUtils = DbUtils.create(context);
		try {
			// If no row has this id, nothing is deleted and no error is raised.
			dbUtils.delete(Message.class,WhereBuilder.b("id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * <pre>
	 * 说明：清空所有聊天记录
	 * </pre>
	 * 
	 * @param context
	 */
	public static void clearMessages(Context context){
		DbUtils dbUtils = DbUtils.create(context);
		try {
			// Removes every chat record for all conversations.
			dbUtils.deleteAll(Message.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
