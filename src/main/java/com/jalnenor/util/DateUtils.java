/*
 * Converts between date text and epoch milliseconds using SimpleDateFormat, creating a new
 * formatter on each call.
 */
package com.jalnenor.util;

import com.jalnenor.log.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {
	public static long parseDateToMillis(String dateTime){
		SimpleDateFormat df = new SimpleDateFormat("");
		long time = 0;
		// Any parse failure, null input included, is logged and returns 0, which callers cannot
		// tell apart from the epoch.
		try {
			Date date = df.parse(dateTime);
			DebugLog.debug("DateUtils", dateTime + "-" + date.getTime());
			time = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * Formats in the device's default time zone, so 0 prints 1970-01-01 00:00:00 only under UTC.
	 */
	public static String formatTimestamp(long timestamp) {
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date(timestamp);
		return format.format(date);
	}
}
