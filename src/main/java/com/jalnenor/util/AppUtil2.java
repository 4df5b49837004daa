/*
 * Caches this app's versionCode and versionName in static fields, loaded from PackageManager by
 * initVersion or on first use by a getter. Also reports whether the update service is running and
 * names the network type from AppUtil's numeric code.
 */
package com.jalnenor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 版本信息、升级状态、网络类型名称
 */
public class AppUtil2 {

	/** 下载升级包的服务 */
	private static final String UPDATE_SERVICE = "com.jalnenor.ui.settings.UpdateService";

	/**
	 * Stays 0 until initVersion succeeds.
	 */
	private static int versionCode;
	private static String versionName;

	/**
	 * 读取本应用的版本号和版本名，供后续的版本检查使用
	 */
	public static void initVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure both fields keep their previous values, so the getters return 0 or null.
			e.printStackTrace();
		}
	}

	/** 同 initVersion，检查升级前调用 */
	public static void prepareUpdate(Context context) {
		initVersion(context);
	}

	/** 版本号（versionCode） */
	public static int getVersionCode(Context context) {
		// versionName serves as the loaded marker; while it is null each call queries the package
		// manager again.
		if (versionName == null) {
			initVersion(context);
		}
		return versionCode;
	}

	/** 接口参数 v_code，即版本号 */
	public static int getVerifyCode(Context context) {
		return getVersionCode(context);
	}

	/** 版本名（versionName），取不到时为 null */
	public static String getVersionName(Context context) {
		if (versionName == null) {
			initVersion(context);
		}
		return versionName;
	}

	/** 同 getVersionName */
	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	/** 升级包是否正在下载（升级服务在运行） */
	public static boolean isDownloading(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing manager or service list is treated as not running.
		List<ActivityManager.RunningServiceInfo> services = manager == null ? null
				: manager.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo service : services) {
			// Matches by class name only, so a running instance of that service counts whatever it
			// is doing.
			if (UPDATE_SERVICE.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** 同 isDownloading */
	public static boolean isUpdating(Context context) {
		return isDownloading(context);
	}

	/**
	 * 当前网络类型名称：wifi、3g、2g、wap（走代理的移动网络）、none
	 */
	public static String getNetworkType(Context context) {
		// Codes 4 to 1 map to names; 0 and any other value give "none".
		switch (AppUtil.getNetworkType2(context)) {
		case 4:
			return "wifi";
		case 3:
			return "3g";
		case 2:
			return "2g";
		case 1:
			return "wap";
		default:
			return "none";
		}
	}
}
