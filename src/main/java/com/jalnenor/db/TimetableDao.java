/*
 * Reads and writes timetable rows in timetable.db, each row holding one class entry tagged with
 * the phone number it belongs to. Each instance opens its own writable handle through
 * TimetableOpenHelper, and every query filters by phonenum, returning rows as maps keyed by column
 * name. Week lookups depend on classwek storing week numbers between commas. Inserts bind values
 * by position, so they follow the column layout defined in TimetableOpenHelper.
 */
package com.jalnenor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表数据访问，操作timetable表
 *
 */
public class TimetableDao {

	private SQLiteDatabase db;
	private TimetableOpenHelper helper;
	public TimetableDao(Context context) {
		 helper = new TimetableOpenHelper(context);
		 // Opening the handle runs onCreate or onUpgrade when needed, so the timetable table
		 // exists before any query.
		 db = helper.getWritableDatabase();
	}
	
	/**
	 * 是否有课表信息
	 * @param phoneNo
	 * @return
	 */
	public boolean hasRecords(String phoneNo){
		boolean flag = false;
		// Only the existence of a first row for the number matters; no columns are read.
		Cursor cursor = db.rawQuery("SELECT * FROM timetable where phonenum = ?", new String[]{String.valueOf(phoneNo)});
		if(cursor.moveToNext()){
			flag = true;
		}
		if(cursor != null){
			cursor.close();
		}
		return flag;
	}
	
	/**
	 * 查询这个电话号码的课表id
	 * @param phoneNo
	 * @return
	 */
	public String getTimetableId(String phoneNo){
		String id = "";
		// Returns the first non-null timetableid found for the number, or the empty string when
		// there is none; the query has no ORDER BY, so if rows hold different ids, which one comes
		// back is not fixed.
		Cursor cursor = db.rawQuery("SELECT timetableid FROM timetable where timetableid is not null and phonenum = ?", new String[]{String.valueOf(phoneNo)});
		if(cursor.moveToNext()){
			id = cursor.getString(cursor.getColumnIndex("timetableid"));
		}
		if(cursor != null){
			cursor.close();
		}
		return id;
	}
	
	
	/**
	 * 按周查询
	 * @param week
	 */
	public List<Map<String,String>> queryByWeek(String week,String phoneNo){
		// Wrapping the week in commas makes LIKE match whole week numbers: week "2" becomes the
		// pattern "%,2,%", which matches a classwek of ",1,2,3," but not ",12,". Stored classwek
		// values therefore need a comma at both ends.
		week = "," + week + ",";
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> map ;
		String sql = "SELECT * FROM timetable WHERE classwek like ? and phonenum = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{"%" + week + "%", String.valueOf(phoneNo)});
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			map.put("scheduleid", cursor.getString(cursor.getColumnIndex("scheduleid")));
			map.put("classname", cursor.getString(cursor.getColumnIndex("classname")));
			map.put("classaddres", cursor.getString(cursor.getColumnIndex("classaddres")));
			map.put("classwek", cursor.getString(cursor.getColumnIndex("classwek")));
			map.put("classjs", cursor.getString(cursor.getColumnIndex("classjs")));
			map.put("teachername", cursor.getString(cursor.getColumnIndex("teachername")));
			map.put("timetableid", cursor.getString(cursor.getColumnIndex("timetableid")));
			map.put("isused", cursor.getString(cursor.getColumnIndex("isused")));
			list.add(map);
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 根据电话好查询所有纪录
	 * @param phoneNo
	 * @return
	 */
	public List<Map<String,String>> queryByPhone(String phoneNo){
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> map ;
		String sql = "SELECT * FROM timetable where  phonenum = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(phoneNo)});
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			map.put("scheduleid", cursor.getString(cursor.getColumnIndex("scheduleid")));
			map.put("classname", cursor.getString(cursor.getColumnIndex("classname")));
			map.put("classaddres", cursor.getString(cursor.getColumnIndex("classaddres")));
			String classWeek = cursor.getString(cursor.getColumnIndex("classwek"));
			// Drops the first character, the leading comma, so ",1,2," is returned as "1,2,";
			// classwek must be non-null here.
			map.put("classwek", classWeek.substring(1, classWeek.length()));
			map.put("classjs", cursor.getString(cursor.getColumnIndex("classjs")));
			map.put("teachername", cursor.getString(cursor.getColumnIndex("teachername")));
			map.put("timetableid", cursor.getString(cursor.getColumnIndex("timetableid")));
			map.put("isused", cursor.getString(cursor.getColumnIndex("isused")));
			list.add(map);
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 清空某phoneNo的课表
	 * @param phoneNo
	 */
	public void deleteByPhone(String phoneNo){
		String sql = "DELETE  FROM timetable  where  phonenum = ?";
		// Removes every row for this phone number; rows of other numbers stay.
		db.execSQL(sql, new Object[]{phoneNo});
	}
	
	/**
	 * 批量插入
	 * @param list
	 */
	public void insertAll(List<Map<String,String>> list){
		Map<String, String> map;
		// Each row goes through insert and commits in its own transaction, so a failure partway
		// leaves the earlier rows stored.
		for (int i = 0; i < list.size(); i++) {
			map = new HashMap<String, String>();
			map = list.get(i);
			insert(map);
		}
	}
	
	/**
	 * 单条插入
	 * @param map
	 */
	public void insert(Map<String, String> map){
		db.beginTransaction();
		try{
			// Binds twelve values in table column order; an absent map key inserts null, and a row
			// without phonenum is never found by the phone-filtered queries. The three trailing
			// flag columns are always "0".
			db.execSQL("INSERT INTO timetable VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
					map.get("scheduleid"),
					map.get("classname"),
					map.get("classaddres"),
					map.get("classwek"),
					map.get("classjs"),
					map.get("teachername"),
					map.get("timetableid"),
					map.get("isused"),
					map.get("phonenum"),
					"0",
					"0",
					"0"});
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * 根据课程名称课表数据
	 * @param className
	 * @return
	 */
	public List<Map<String,String>> queryByClassName(String className,String phoneNumber){
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> map ;
		String sql = "SELECT * FROM timetable WHERE classname like ? and phonenum = ?";
		// LIKE with % on both sides matches any class name containing the text, so a % or _ inside
		// className also acts as a wildcard.
		Cursor cursor = db.rawQuery(sql, new String[]{"%" + className + "%", String.valueOf(phoneNumber)});
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			map.put("scheduleid", cursor.getString(cursor.getColumnIndex("scheduleid")));
			map.put("classname", cursor.getString(cursor.getColumnIndex("classname")));
			map.put("classaddres", cursor.getString(cursor.getColumnIndex("classaddres")));
			map.put("classwek", cursor.getString(cursor.getColumnIndex("classwek")));
			map.put("classjs", cursor.getString(cursor.getColumnIndex("classjs")));
			map.put("teachername", cursor.getString(cursor.getColumnIndex("teachername")));
			map.put("timetableid", cursor.getString(cursor.getColumnIndex("timetableid")));
			map.put("isused", cursor.getString(cursor.getColumnIndex("isused")));
			map.put("phonenum", cursor.getString(cursor.getColumnIndex("phonenum")));
			// isFrist is not a table column; every returned map starts with it set to "false".
			map.put("isFrist", "false");
			list.add(map);
		}
		if(cursor!=null){
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * 修改课表id
	 * @param timetableId
	 * @param phoneNo
	 */
	public void updateTimetableId(String timetableId,String phoneNo){
		String sql = "UPDATE timetable SET timetableid = ? where phonenum = ?";
		// Writes the same timetableid into all of this phone number's rows at once.
		db.execSQL(sql, new Object[]{timetableId, phoneNo});
	}

}
