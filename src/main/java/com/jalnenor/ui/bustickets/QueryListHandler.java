/*
 * Stores a date or station choice that arrives as a message, then runs
 * QueryListActivity.querySchedules again. what 1 carries the date, 4 the start station and 5 the
 * end station; any other code is ignored.
 */
package com.jalnenor.ui.bustickets;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.storage.AppConfig;

/**
 * 车票查询车站列表数据处理
 */
class QueryListHandler extends Handler {
	final QueryListActivity activity;

	QueryListHandler(QueryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String city;
		switch (msg.what) {
			case 1:// 选择日期
				city = (String) msg.obj;
				// A null or empty date keeps the earlier AppConfig.selectedCity, but the query
				// still runs.
				if (city != null && !"".equals(city)){
					AppConfig.selectedCity = city;
				}
				activity.querySchedules(activity.rideSiteCode, activity.reachSiteCode,
						AppConfig.selectedCity, activity.startCity, activity.firstStationName);
				break;
			case 4:// 选择起始站点
				activity.startStation = (String) msg.obj;
				// A station message must be a comma-separated string with at least two parts, and
				// the part after the first comma becomes the site code. For example, "A,123" gives
				// 123; without a comma, index 1 does not exist and the access throws.
				activity.rideSiteCode = activity.startStation.split(",")[1];
				activity.querySchedules(activity.startStation.split(",")[1], activity.reachSiteCode,
						AppConfig.selectedCity, activity.startCity, activity.firstStationName);
				break;
			case 5:// 选择目的站点
				activity.endStation = (String) msg.obj;
				activity.reachSiteCode = activity.endStation.split(",")[1];
				activity.querySchedules(activity.rideSiteCode, activity.reachSiteCode,
						AppConfig.selectedCity, activity.startCity, activity.firstStationName);
				break;
		}
	}
}
