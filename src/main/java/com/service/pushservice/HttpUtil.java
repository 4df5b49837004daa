/*
 * Reports whether the active network is connected; no connectivity service or no active network
 * counts as offline.
 */
package com.service.pushservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 推送服务的网络工具
 */
public class HttpUtil {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetOk(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
