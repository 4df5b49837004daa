/*
 * Builds a text batch of usage records in one static buffer and uploads the batch on demand. Each
 * append method adds one record. A record contains a type tag, a constant "0", the current time,
 * identifiers for the subscriber, device, user and session token, the app version, the network
 * type, and the city code and city name. flushStatistics posts the whole buffer as JSON under the
 * key "statistic" through NetClient, with StatisticCallback handling the reply, and then empties
 * the buffer. Records therefore pile up across calls and across screens until a flush, and a flush
 * with nothing recorded sends nothing.
 */
package com.jalnenor.account;

import android.content.Context;

import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppUtil2;
import com.jalnenor.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class StatisticLogger {
    /**
     * Process-wide buffer shared by every append method and cleared only by flushStatistics.
     */
    private static StringBuffer records = new StringBuffer();

    /**
     * The caller supplies the tag in the first field. A blank tag still produces a record, and
     * null becomes the text "null" through string concatenation.
     */
    public static void appendTaggedRecord(Context lContext, String str) {
		// The application context must be a BaseApplication, otherwise this cast throws
		// ClassCastException before anything is appended.
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		// Fields are written in a fixed order, each one followed by '#'; the record is ended by
		// ',', so the buffer looks like "tag#0#time#...#token#,tag#...#,".
		records.append(str + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		// A missing user message writes an empty field, so the phone-number slot keeps its
		// position; any other getter returning null writes "null" instead.
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		// The two empty fields keep the user id and token at the same positions in every record.
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Same layout as appendTaggedRecord with the tag fixed to "01"; the field order is repeated in
	 * each append method, so a change to one must be copied to all of them.
	 */
	public static void appendRecordType01(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("01" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "02" with the shared field layout.
	 */
	public static void appendRecordType02(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("02" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "03" with the shared field layout.
	 */
	public static void appendRecordType03(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("03" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "04" with the shared field layout.
	 */
	public static void appendRecordType04(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("04" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "05" with the shared field layout.
	 */
	public static void appendRecordType05(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("05" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "06" with the shared field layout.
	 */
	public static void appendRecordType06(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("06" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "07" with the shared field layout.
	 */
	public static void appendRecordType07(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("07" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "08" with the shared field layout.
	 */
	public static void appendRecordType08(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("08" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "09" with the shared field layout.
	 */
	public static void appendRecordType09(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("09" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "10" with the shared field layout.
	 */
	public static void appendRecordType10(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("10" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "11" with the shared field layout.
	 */
	public static void appendRecordType11(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("11" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

	/**
	 * Appends a record tagged "12", the last fixed tag; any other tag goes through
	 * appendTaggedRecord.
	 */
	public static void appendRecordType12(Context lContext) {
		BaseApplication lApplication = (BaseApplication) lContext
				.getApplicationContext();
		records.append("12" + "#");
		records.append("0#");
		records.append(timestamp() + "#");
		records.append(AppConfig2.getSubscriberId2(lContext) + "#");
		records.append(AppUtil2.getAppVersion(lContext) + "#");
		records.append((lApplication.getUserMessage(lContext)==null?"":lApplication.getUserMessage(lContext).getUserPhoneNumber()) + "#");
		
		records.append(lApplication.getCityCode() + "#");
		records.append(AppUtil2.getNetworkType(lContext) + "#");
		records.append(lApplication.getAppDeviceId() + "#");
		records.append(lApplication.getCityName() + "#");
		records.append("" + "#");
		records.append("" + "#");
		records.append(lApplication.getAppUserId() + "#");
		records.append(lApplication.getToken() + "#");
		records.append(",");
	}

    /**
     * Sends every buffered record in one request and then resets the buffer.
     */
    public static void flushStatistics(Context context) {
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        // toString takes a separate String, so clearing the buffer later does not change the value
        // already placed in the map.
        pairs.put("statistic", StatisticLogger.records.toString());
        DebugLog.info("statistic", StatisticLogger.records.length() + "--");
        // Nothing is posted and nothing is cleared when the buffer is blank, so an empty flush
        // leaves the state as it was.
        if (!CommonUtils.isBlank(StatisticLogger.records.toString())) {
            new NetClient().postJson(context, "http://203.0.113.10:8080/stats_app/service.do?key=statisticAdd", pairs, new StatisticCallback());
            // The buffer is cleared as soon as postJson returns, without waiting for the reply;
            // StatisticCallback only logs a failure, so records from a failed upload are not put
            // back.
            StatisticLogger.records.setLength(0);
        }
    }

    /**
     * Gives the local time as a 19-character "yyyy-MM-dd HH:mm:ss" string, using the default time
     * zone and locale.
     */
    private static String timestamp() {
        Date nowDate = new Date();
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdFormatter.format(nowDate);
    }

}
