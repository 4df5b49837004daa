/*
 * Holds app-wide static settings (a page size, two fixed service URLs and small integer constants)
 * and reads the SIM subscriber ID through TelephonyManager.
 */
package com.jalnenor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 应用配置常量
 */
public class AppConfig2 {
	public static String emptyString = "";
	public static String pageSize = "10";
	// 固定网址
	public static String fourGPageUrl = "http://wap.example/userfiles/page/4Gfast/index.html ";
	public static String serviceUrl = "http://service.example/client/actionDispatcher.do";
	/**
	 * These constants are public and not final, so any code can reassign them at runtime.
	 */
	public static int numEight = 8;
	public static int numSeven = 7;
	public static int numSix = 6;
	public static int numFive = 5;
	public static int numFour = 4;
	public static int numThree = 3;
	public static int numTwo = 2;
	public static int numOne = 1;

	/**
	 * 取SIM卡的IMSI，取不到（无卡、无权限）时返回 null
	 */
	public static String getSubscriberId2(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service gives the same null as a refused read, so callers handle a
		// single no-ID case.
		if (manager == null) {
			return null;
		}
		try {
			return manager.getSubscriberId();
		} catch (SecurityException e) {
			// Android 10 起普通应用无权读取IMSI
			return null;
		}
	}
}
