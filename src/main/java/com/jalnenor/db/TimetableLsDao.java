/*
 * Keeps rows in the timetablels table of timetablels.db, which has the same twelve-column layout
 * as timetable but is filled from TimetableEntry objects rather than maps. Each instance opens its
 * own writable handle, and every read or delete filters by phonenum. Reads return rows as maps
 * keyed by column name. Unlike TimetableDao, every map includes phonenum and queryByPhone leaves
 * classwek unchanged. Week and class-name lookups use LIKE patterns, and deleteByClassName follows
 * the same matching rules.
 */
package com.jalnenor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnenor.ui.timetable.bean.TimetableEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程表数据访问，操作timetablels表
 * 
 * 
 */
public class TimetableLsDao {

	private TimetableLsOpenHelper helper;
	private SQLiteDatabase db;
	public TimetableLsDao(Context cotext) {
		helper = new TimetableLsOpenHelper(cotext);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * 添加某项
	 * @param entry
	 */
	public void insertItem(TimetableEntry entry){
		// The values must follow the table's column order, because the INSERT names no columns.
		// The three flag columns are always "0". The entry's fields hold the columns in the
		// pairing its callers use: location = scheduleid, weeks = classname, section = classaddres,
		// time = classwek, classroom = classjs, period = teachername, courseName = timetableid,
		// teacher = isused, day = phonenum.
		db.beginTransaction();
		// A single-row transaction: if execSQL throws, setTransactionSuccessful is skipped and
		// endTransaction rolls the row back.
		try{
			db.execSQL("INSERT INTO timetablels VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
					entry.getLocation(),
					entry.getWeeks(),
					entry.getSection(),
					entry.getTime(),
					entry.getClassroom(),
					entry.getPeriod(),
					entry.getCourseName(),
					entry.getTeacher(),
					entry.getDay(),
					"0",
					"0",
					"0"});
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * 是否有课表记录
	 * @param phoneNo
	 * @return
	 */
	public boolean hasRecords(String phoneNo){
		boolean flag = false;
		Cursor cursor = db.rawQuery("SELECT * FROM timetablels where phonenum = ?", new String[]{String.valueOf(phoneNo)});
		// True as soon as one row exists for the number.
		if(cursor.moveToNext()){
			flag = true;
		}
		if(cursor != null){
			cursor.close();
		}
		return flag;
	}
	
	
	/**
	 * 按周查询
	 * @param week
	 */
	public List<Map<String,String>> queryByWeek(String week,String phoneNumber){
		// Same comma wrapping as in the timetable table: week "3" becomes the pattern "%,3,%",
		// matching ",3,4," but not ",13,", so stored classwek values need commas at both ends.
		week = "," + week + ",";
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> map ;
		String sql = "SELECT * FROM timetablels WHERE classwek like ? and phonenum = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{"%" + week + "%", String.valueOf(phoneNumber)});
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
			list.add(map);
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 根据课程名称课表数据
	 * @param className
	 * @return
	 */
	public List<Map<String,String>> queryByClassName(String className,String phoneNumber){
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> map ;
		String sql = "SELECT * FROM timetablels WHERE classname like ? and phonenum = ?";
		// Substring match: the text may appear anywhere in classname, and % or _ inside it act as
		// wildcards.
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
			// isFrist and number are not columns; each map starts with isFrist "false" and number
			// "0".
			map.put("isFrist", "false");
			map.put("number", "0");
			list.add(map);
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}
	
	
	/**
	 * 根据电话号查询
	 * @param phoneNo
	 * @return
	 */
	public List<Map<String,String>> queryByPhone(String phoneNo){
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> map ;
		String sql = "SELECT * FROM timetablels where  phonenum = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(phoneNo)});
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			map.put("scheduleid", cursor.getString(cursor.getColumnIndex("scheduleid")));
			map.put("classname", cursor.getString(cursor.getColumnIndex("classname")));
			map.put("classaddres", cursor.getString(cursor.getColumnIndex("classaddres")));
			// classwek comes back exactly as stored, leading comma included, whereas
			// TimetableDao.queryByPhone strips that comma.
			map.put("classwek", cursor.getString(cursor.getColumnIndex("classwek")));
			map.put("classjs", cursor.getString(cursor.getColumnIndex("classjs")));
			map.put("teachername", cursor.getString(cursor.getColumnIndex("teachername")));
			map.put("timetableid", cursor.getString(cursor.getColumnIndex("timetableid")));
			map.put("isused", cursor.getString(cursor.getColumnIndex("isused")));
			map.put("phonenum", cursor.getString(cursor.getColumnIndex("phonenum")));
			list.add(map);
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 删除某个号码的课程表记录
	 * @param phoneNo
	 */
	public void deleteByPhone(String phoneNo){
		String sql = "DELETE  FROM timetablels  WHERE  phonenum = ?";
		// Clears this phone number's rows only; rows stored under other numbers stay.
		db.execSQL(sql, new Object[]{phoneNo});
	}
	
	
	/**
	 * 根据课程名称删除课表数据
	 * @param className
	 */
	public void deleteByClassName(String className,String phoneNumber){
		String sql = "DELETE  FROM timetablels WHERE classname like ? and phonenum = ?";
		// Uses the same substring LIKE as queryByClassName, so className "Art" also deletes rows
		// named "Art History" or "Smart Design" for that number; ASCII letters match regardless of
		// case.
		db.execSQL(sql, new Object[]{"%" + className + "%", phoneNumber});
	}

}
