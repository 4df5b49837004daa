/*
 * Supplies the device and request values put in a push request header: platform, OS version,
 * model, timestamp, network type, SIM and device IDs, and a request signature. Lookups that can
 * fail return an empty string instead of throwing, so header fields are never null.
 */
package com.service.pushservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

/**
 * 推送请求头中的手机信息（RequestServer.setRequestBody）。
 */
public class PhoneMessage {

	/** 平台 */
	public static String getPlatform() {
		return "android";
	}

	/** 系统版本，如 "15" */
	public static String getPhoneVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 手机型号 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/** 请求时间戳（毫秒） */
	public static String getCstamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** 当前网络："wifi"、"mobile"，无网络时为"" */
	public static String getNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected type other than Wi-Fi, ethernet for example, reports as "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/** IMSI，取不到（无权限、无SIM卡）时为"" */
	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing telephony service or no readable ID gives "", the same as a denied
			// permission.
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** IMEI，取不到（无权限）时为"" */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 请求签名：签名内容（各应用的 渠道+包名+appKey）、日期（yyyyMMdd）和时间戳连起来的 MD5（小写十六进制）。
	 */
	public static String getSign(String signContent, String date, String cstamp) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The three parts are simply joined with no separator before hashing.
			byte[] digest = md5.digest((signContent + date + cstamp).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps the byte unsigned, so -1 becomes "ff"; 16 bytes give 32
				// hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed digest yields an empty signature.
			return "";
		}
	}
}
