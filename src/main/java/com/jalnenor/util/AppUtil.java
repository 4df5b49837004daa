/*
 * Static helpers used across the app. Web pages open through an Intent carrying url and title
 * extras, and putDeviceParams adds device fields to a request map. getNetworkType2 turns the
 * active connection into a 0-4 code, which AppUtil2 maps to names. Every city list and map is
 * built from the one table, and cityData and cityCodes are filled only when their loaders are
 * called. The rest format times and durations for display or pass through to CommonUtils and
 * ParseUtils.
 */
package com.jalnenor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.webview.MallWebView;
import com.jalnenor.ui.webview.MyWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 应用级工具：打开网页、设备参数、网络类型、号码判断、城市表、日期显示、图片加载
 */
public class AppUtil {

	/**
	 * 江苏13个地市：名称、网络类型编号（接口与用户资料里的城市编号）、长途区号（地区编号，团购接口的城市）。
	 * 三列按行对应，城市列表的下标与编号列表的下标一致。
	 */
	private static final String[][] CITY_TABLE = {
			{ "南京", "2", "25" },
			{ "苏州", "3", "512" },
			{ "无锡", "4", "510" },
			{ "常州", "5", "519" },
			{ "镇江", "6", "511" },
			{ "泰州", "7", "523" },
			{ "扬州", "8", "514" },
			{ "南通", "9", "513" },
			{ "盐城", "10", "515" },
			{ "徐州", "11", "516" },
			{ "连云港", "12", "518" },
			{ "淮安", "13", "517" },
			{ "宿迁", "14", "527" } };

	/** 城市名称到地区编号，loadCityData 之后才有内容 */
	public static LinkedHashMap<String, String> cityData;
	/** 各城市的地区编号，initCityCodes 之后才有内容 */
	public static ArrayList<String> cityCodes = new ArrayList<String>();

	/** 移动号段：134-139、147、150-152、157-159、178、182-184、187、188 */
	private static final Pattern CHINA_MOBILE_NUMBER = Pattern
			.compile("^1(3[4-9]|47|5[0-27-9]|78|8[2-478])\\d{8}$");

	/** 是否已进入过菜单定制的标记 */
	private static final String KEY_MENU_CLICKED = "menu_custom_clicked";

	/**
	 * 打开内置网页（MyWebView）。isPay 为 true 时不拼接登录参数，isShare 控制分享按钮。
	 */
	public static void openWebView(Context context, String url, String title, boolean isPay,
			boolean isShare) {
		// A null adId means no adId extra is added.
		openWebView(context, url, title, isPay, isShare, null);
	}

	/**
	 * 打开内置网页，adId 为广告编号（可为 null）
	 */
	public static void openWebView(Context context, String url, String title, boolean isPay,
			boolean isShare, Integer adId) {
		Intent intent = new Intent(context, MyWebView.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("isPay", isPay);
		intent.putExtra("isShare", isShare);
		if (adId != null) {
			// The ad number travels as a string extra, not as an integer.
			intent.putExtra("adId", String.valueOf(adId));
		}
		// Starting an activity from a non-Activity context such as the application needs
		// FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开商城网页（MallWebView）
	 */
	public static void openMallWebView(Context context, String url, String title) {
		Intent intent = new Intent(context, MallWebView.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 在请求参数中加入设备信息：imsi、设备号、平台、版本、机型
	 */
	public static HashMap<String, Object> putDeviceParams(HashMap<String, Object> params,
			Context context, BaseApplication application) {
		// The given map is filled in place and returned; a null map is replaced by a new one.
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		String imsi = AppConfig2.getSubscriberId2(context);
		String deviceId = application == null ? null : application.getAppDeviceId();
		// Falls back to the system ANDROID_ID when there is no application or its device id is
		// blank.
		if (CommonUtils.isBlank(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		String version = AppUtil2.getAppVersion(context);
		// Each field is put with "" instead of null, so all five keys are present in the returned
		// map.
		params.put("imsi", imsi == null ? "" : imsi);
		params.put("deviceid", deviceId == null ? "" : deviceId);
		params.put("platform", "android");
		params.put("version", version == null ? "" : version);
		params.put("model", Build.MODEL == null ? "" : Build.MODEL);
		return params;
	}

	/**
	 * 网络类型：4 WiFi，3 不走代理的3G/4G，2 不走代理的2G，1 走代理的移动网络，0 其它或无网络
	 */
	public static int getNetworkType2(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No active network, or one that is not available, gives 0.
		if (info == null || !info.isAvailable()) {
			return 0;
		}
		String name = info.getTypeName();
		if ("WIFI".equalsIgnoreCase(name)) {
			return 4;
		}
		if ("MOBILE".equalsIgnoreCase(name)) {
			// An empty default proxy host counts as a direct mobile connection, rated 3 or 2 by
			// subtype; a set proxy gives 1 whatever the speed, e.g. LTE without a proxy gives 3.
			if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
				return isFastNetworkType(context) ? 3 : 2;
			}
			return 1;
		}
		return 0;
	}

	/**
	 * 当前移动网络是否为3G及以上
	 */
	public static boolean isFastNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		// The listed subtypes count as fast; every other value, including unknown, gives false.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 是否为移动号码（11位，允许带 +86/86 前缀）
	 */
	public static boolean isChinaMobilePhone(String phone) {
		if (CommonUtils.isBlank(phone)) {
			return false;
		}
		// "+86" is stripped at any length, but "86" only when the string is 13 characters, i.e. 86
		// plus eleven digits, so a bare eleven-digit number is not cut.
		String number = phone.trim();
		if (number.startsWith("+86")) {
			number = number.substring(3);
		} else if (number.startsWith("86") && number.length() == 13) {
			number = number.substring(2);
		}
		return CHINA_MOBILE_NUMBER.matcher(number).matches();
	}

	/** 是否为本运营商号码，同 isChinaMobilePhone */
	public static boolean isOperatorNumber(String phone) {
		return isChinaMobilePhone(phone);
	}

	/** 是否为支持的运营商号码，同 isChinaMobilePhone */
	public static boolean isSupportedCarrierNumber(String phone) {
		return isChinaMobilePhone(phone);
	}

	/** 用户是否已进入过菜单定制 */
	public static boolean isClicked(Context context) {
		// Reads the flag that markClicked stores under the same key.
		return PreferenceHelper.getBoolean3(context, KEY_MENU_CLICKED);
	}

	/** 记下用户已进入过菜单定制 */
	public static void markClicked(Context context) {
		PreferenceHelper.saveValue(context, KEY_MENU_CLICKED, true);
	}

	/** 城市名称列表（每次新建，调用方可修改） */
	public static ArrayList<String> getCityNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (String[] row : CITY_TABLE) {
			names.add(row[0]);
		}
		return names;
	}

	/** 以"全部"开头的城市列表，每项为"名称,城市编号"（如"南京,2"），"全部"不带编号 */
	public static ArrayList<String> getCityNamesWithAll() {
		ArrayList<String> names = new ArrayList<String>();
		for (String[] row : CITY_TABLE) {
			// e.g. the first row gives "南京,2".
			names.add(row[0] + "," + row[1]);
		}
		// Inserted after the loop, so "全部" is index 0 and each city sits one index later than in
		// getCityNames.
		names.add(0, "全部");
		return names;
	}

	/** 城市编号列表，与 getCityNames 下标对应（每次新建） */
	public static ArrayList<String> getNetworkTypeIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (String[] row : CITY_TABLE) {
			ids.add(row[1]);
		}
		return ids;
	}

	/** 同 getNetworkTypeIds */
	public static ArrayList<String> getNetworkTypeList() {
		return getNetworkTypeIds();
	}

	/** 城市编号（用户资料里的城市，如"2"）到地区编号（团购接口的城市，如"25"）的对照表 */
	public static Map<String, String> getNetworkTypeMap() {
		Map<String, String> map = new HashMap<String, String>();
		for (String[] row : CITY_TABLE) {
			// Keys come from the second column and values from the third, e.g. "2" maps to "25"; a
			// HashMap keeps no city order.
			map.put(row[1], row[2]);
		}
		return map;
	}

	/** 填充 cityCodes（各城市的地区编号） */
	public static void initCityCodes() {
		// Cleared first so repeated calls do not append duplicates.
		cityCodes.clear();
		for (String[] row : CITY_TABLE) {
			cityCodes.add(row[2]);
		}
	}

	/** 填充 cityData（城市名称到地区编号） */
	public static void loadCityData() {
		LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
		for (String[] row : CITY_TABLE) {
			data.put(row[0], row[2]);
		}
		// The field is replaced only after the new map is complete rather than edited in place;
		// before the first call cityData is null.
		cityData = data;
	}

	/** 今天 "yyyy-MM-dd" */
	public static String getTodayDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 今天之后第 days 天是星期几，如 "星期一" */
	public static String getDateOffset(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		String[] names = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus one; add crosses month
		// and year ends, and a negative days goes back.
		return names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 剩余秒数显示为 "X天X小时X分X秒"（不足一天时不显示天）；负数返回""
	 */
	public static String formatDuration(long seconds) {
		if (seconds < 0) {
			return "";
		}
		// Example: 90061 seconds gives 1 day, remainder 3661, then 1 hour, 1 minute, 1 second:
		// "1天1小时1分1秒"; hours and minutes are always written, so 59 gives "0小时0分59秒".
		long days = seconds / 86400;
		long hours = seconds % 86400 / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days).append("天");
		}
		sb.append(hours).append("小时").append(minutes).append("分").append(secs).append("秒");
		return sb.toString();
	}

	/**
	 * 相对当前的时间：刚刚 / N分钟前 / N小时前 / N天前，超过30天显示日期
	 */
	public static String formatRelativeTime(long millis) {
		long diff = System.currentTimeMillis() - millis;
		// A future time gives a negative diff, so it also shows as "刚刚".
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			// Integer division truncates, e.g. 119 seconds gives "1分钟前".
			return diff / (60 * 1000L) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		// The last factor is long, so the product 2592000000 is computed as a long without int
		// overflow.
		if (diff < 30 * 24 * 60 * 60 * 1000L) {
			return diff / (24 * 60 * 60 * 1000L) + "天前";
		}
		// Formatted in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** 加载网络图片到 ImageView */
	public static void loadImage(String url, Context context, ImageView imageView) {
		BitmapHelper2.getDefaultBitmapUtils(context).display(imageView, url);
	}

	/**
	 * 对象转字符串；null 或等于空位标记 emptyMark（如图片位复位时的 "0"）时返回""
	 */
	public static String toStringOrDefault(Object o, int emptyMark) {
		if (o == null) {
			return "";
		}
		String s = o.toString();
		// Compares text, so both the Integer 0 and the String "0" match emptyMark 0, while "0.0"
		// does not.
		return s.equals(String.valueOf(emptyMark)) ? "" : s;
	}

	public static boolean isEmpty(Object o) {
		return ParseUtils.isEmpty(o);
	}

	public static String toTrimmedString(Object o) {
		return CommonUtils.toTrimmedString(o);
	}

	public static int parseIntOrDefault(Object o, int defaultValue) {
		return CommonUtils.parseIntOrDefault(o, defaultValue);
	}

	public static float parseFloatOrDefault(Object o, float defaultValue) {
		return CommonUtils.parseFloatOrDefault(o, defaultValue);
	}

	public static String formatCompactDateTime(String time) {
		return CommonUtils.formatCompactDateTime(time);
	}
}
