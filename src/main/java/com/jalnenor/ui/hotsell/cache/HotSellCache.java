/*
 * Keeps monthly offer data and read markers in two SharedPreferences files. saveMonthData replaces
 * the month-data file with a Base64-serialized copy of the whole map plus a write time. It then
 * splits the list under "hotMonth" into four categories by type and stores, per category, a count
 * and one indexed id_source key per entry. markRead adds such keys to the read file, and
 * countUnread subtracts every stored key found there from the total count. getReadRecords returns
 * the read file's contents, whose keys use the same format DiscountAdapter checks.
 */
package com.jalnenor.ui.hotsell.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.hotsell.bean.FavorableInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSellCache {
	private Context context;
	private String hotSizeKey = "hot_size";
	private String flowSizeKey = "flow_size";
	private String czSizeKey = "cz_size";
	private String moreSizeKey= "more_size";

	private String monthDataPrefsName = "month_hot_new_data";
	private String writeTimeKey = "wr_time";
	private String readedPrefsName = "month_hot_readed";
	/**
	 * dataEditor and dataPrefs point at the month-data file; of the methods, only clear uses the
	 * editor.
	 */
	private SharedPreferences.Editor dataEditor;
	private SharedPreferences dataPrefs;

	public HotSellCache(Context cxt) {
		this.context = cxt;
		dataPrefs = context.getSharedPreferences(monthDataPrefsName, Context.MODE_PRIVATE);
		dataEditor = dataPrefs.edit();
	}

	/**
	 * 未读消息总数
	 * 
	 */
	public int countUnread() {
		SharedPreferences preferences = context.getSharedPreferences(monthDataPrefsName, Context.MODE_PRIVATE);
		SharedPreferences rdPreferences = context.getSharedPreferences(readedPrefsName, Context.MODE_PRIVATE);
		// Counts default to 0 when absent, for example after clear or when saveCategorizedItems
		// returned early on an empty list, which leads to the -1 result below.
		int hotSize = preferences.getInt(hotSizeKey, 0);
		int flowSize = preferences.getInt(flowSizeKey, 0);
		int czSize = preferences.getInt(czSizeKey, 0);
		int moreSize = preferences.getInt(moreSizeKey, 0);
		int total = hotSize + flowSize + czSize+moreSize;
		int size = 0;
		// Returning -1 tells "no data" apart from 0, which means data exists but every stored
		// entry is read.
		if (total < 1) {
			return -1;// 无数据
		} else {
			size = total;
		}
		// 已读去除
		for (int i = 0; i < hotSize; i++) {
			String key = preferences.getString("hot_key" + i, null);
			if (key != null) {
				String is = rdPreferences.getString(key, null);
				if (is != null) {
					--size;
				}
			}
		}

		for (int i = 0; i < flowSize; i++) {
			String key = preferences.getString("ll_key" + i, null);
			if (key != null) {
				String is = rdPreferences.getString(key, null);
				if (is != null) {
					--size;
				}
			}
		}

		for (int i = 0; i < czSize; i++) {
			String key = preferences.getString("czyh_key" + i, null);
			if (key != null) {
				String is = rdPreferences.getString(key, null);
				if (is != null) {
					--size;
				}
			}
		}
		
		
		for (int i = 0; i < moreSize; i++) {
			String key = preferences.getString("more_key" + i, null);
			if (key != null) {
				String is = rdPreferences.getString(key, null);
				if (is != null) {
					--size;
				}
			}
		}
		return size;
	}

	/** 缓存热新 */
	@SuppressWarnings("unchecked")
	public void saveMonthData(HashMap<String, Object> map) {
		SharedPreferences.Editor editor = context.getSharedPreferences(monthDataPrefsName, Context.MODE_PRIVATE).edit();
		// Clearing first drops the previous month's counts and indexed keys, so only what this
		// call writes remains.
		editor.clear();
		String succJSON = HotSellCache.serialize(map);
		editor.putString("map_data", succJSON);
		editor.putLong(writeTimeKey, System.currentTimeMillis());
		editor.commit();
		
		// The "hotMonth" entry must hold a List of FavorableInfo, or null, which
		// saveCategorizedItems treats as an empty list.
		List<FavorableInfo> datas = (List<FavorableInfo>) map.get("hotMonth");
		saveCategorizedItems(datas);
	}
	
	public static String serialize(Object obj) {
		// Writes obj with Java serialization into an in-memory buffer and returns the bytes as
		// Base64 text so they fit in a string preference; obj and everything it holds must be
		// Serializable. If writing throws, the trace is printed and the bytes written so far are
		// encoded anyway.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		ObjectOutputStream os;
		try {
			os = new ObjectOutputStream(baos);
			os.writeObject(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        byte [] by = baos.toByteArray();
		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(by));
	}

	/** 分别保存热、流量、cz，以及更多 */
	private void saveCategorizedItems(List<FavorableInfo> list) {
		SharedPreferences preferences = context.getSharedPreferences(monthDataPrefsName, Context.MODE_PRIVATE);
		List<FavorableInfo> hotItems = new ArrayList<FavorableInfo>();
		List<FavorableInfo> llyhItems = new ArrayList<FavorableInfo>();
		List<FavorableInfo> czyhItems = new ArrayList<FavorableInfo>();
		List<FavorableInfo> moreItems = new ArrayList<FavorableInfo>();
		// An empty or null list returns before any count is written; since saveMonthData has just
		// cleared the file, countUnread then sees zero counts.
		if (null == list || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			FavorableInfo info = list.get(i);
			// Categories are tested in the order 1, 2, 3, 4 with contains, so a type such as "21"
			// lands only in the first category it matches, here the hot list, and a type
			// containing none of the four digits is dropped.
			if (info.getType().contains("1")) {// 热
				// Each kept entry is copied field by field into a new FavorableInfo; only the
				// copy's id and source are used below.
				FavorableInfo item = new FavorableInfo();
				item.setId(info.getId());
				item.setTitle(info.getTitle());
				item.setTag(info.getTag());
				item.setType(info.getType());
				item.setUrl(info.getUrl());
				item.setSource(info.getSource());
				item.setSharingContent(info.getSharingContent());
				item.setSharingLink(info.getSharingLink());
				item.setAttributiveId(info.getAttributiveId());
				hotItems.add(item);
			} else if (info.getType().contains("2")) {// 流量
				FavorableInfo item = new FavorableInfo();
				item.setId(info.getId());
				item.setTitle(info.getTitle());
				item.setTag(info.getTag());
				item.setType(info.getType());
				item.setUrl(info.getUrl());
				item.setSource(info.getSource());
				item.setSharingContent(info.getSharingContent());
				item.setSharingLink(info.getSharingLink());
				item.setAttributiveId(info.getAttributiveId());
				llyhItems.add(item);
			} else if (info.getType().contains("3")) {
				FavorableInfo item = new FavorableInfo();
				item.setId(info.getId());
				item.setTitle(info.getTitle());
				item.setTag(info.getTag());
				item.setType(info.getType());
				item.setUrl(info.getUrl());
				item.setSource(info.getSource());
				item.setSharingContent(info.getSharingContent());
				item.setSharingLink(info.getSharingLink());
				item.setAttributiveId(info.getAttributiveId());
				czyhItems.add(item);
			}else if(info.getType().contains("4")){// 更多
				FavorableInfo item = new FavorableInfo();
				item.setId(info.getId());
				item.setTitle(info.getTitle());
				item.setTag(info.getTag());
				item.setType(info.getType());
				item.setUrl(info.getUrl());
				item.setSource(info.getSource());
				item.setSharingContent(info.getSharingContent());
				item.setSharingLink(info.getSharingLink());
				item.setAttributiveId(info.getAttributiveId());
				moreItems.add(item);
			}
		}
		int hotSize = hotItems.size();
		int llyhSize = llyhItems.size();
		int czyhSize = czyhItems.size();
		int moreSize = moreItems.size();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(hotSizeKey, hotSize);
		editor.putInt(flowSizeKey, llyhSize);
		editor.putInt(czSizeKey, czyhSize);
		editor.putInt(moreSizeKey, moreSize);
		// Counts are committed first, then the same editor collects the indexed keys, which the
		// second commit writes.
		editor.commit();
		DebugLog.info("tag1","hotSize---"+hotSize);
		DebugLog.info("tag1","llyhSize---"+llyhSize);
		DebugLog.info("tag1","czyhSize---"+czyhSize);
		DebugLog.info("tag1","moreSize---"+moreSize);
		for (int i = 0; i < hotSize; i++) {
			FavorableInfo info = hotItems.get(i);
			// The key format id_source is shared with markRead and with DiscountAdapter's read
			// check.
			String key = info.getId()+"_"+info.getSource();
			DebugLog.info("ReadMonth",key);
			editor.putString("hot_key" + i, key);
		}
		for (int i = 0; i < llyhSize; i++) {
			FavorableInfo info = llyhItems.get(i);
			String key = info.getId()+"_"+info.getSource();
			DebugLog.info("ReadMonth",key);
			editor.putString("ll_key" + i, key);
		}
		for (int i = 0; i < czyhSize; i++) {
			FavorableInfo info = czyhItems.get(i);
			String key = info.getId()+"_"+info.getSource();
			DebugLog.info("ReadMonth",key);
			editor.putString("czyh_key" + i, key);
		}
		for (int i = 0; i < moreSize; i++) {
			FavorableInfo info = moreItems.get(i);
			String key = info.getId()+"_"+info.getSource();
			DebugLog.info("ReadMonth",key);
			editor.putString("more_key" + i, key);
		}
		editor.commit();
	}

	/**
	 * 所有已读缓存
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getReadRecords() {
		// getAll returns every entry of the read file; markRead stores only strings there, which
		// the unchecked cast relies on.
		Map<String, String> records = (Map<String, String>) context.getSharedPreferences(readedPrefsName,
				Context.MODE_PRIVATE).getAll();
		return records;
	}

	/**
	 * 清空缓存
	 * 
	 */
	public void clear() {
		// Empties only the month-data file; read markers in the other file remain.
		dataEditor.clear();
		dataEditor.commit();
	}

	/**
	 * 标记已读
	 * 
	 */
	public void markRead(FavorableInfo item) {
		SharedPreferences rdPrefs = context.getSharedPreferences(readedPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = rdPrefs.edit();
		String key = item.getId()+"_"+item.getSource();
		// A key already present is left as is, so marking the same entry twice writes nothing; the
		// value equals the key because other code checks only whether the key is present.
		if (!rdPrefs.contains(key)) {
			editor.putString(key, key);
			editor.commit();
		}

	}
}
