/*
 * Listens for connectivity changes and, once a connection is up, broadcasts TaskReceiver.ACTION so
 * a push fetch runs at once.
 */
package com.service.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.service.log.Logger;

/**
 * 推送服务注册的系统广播（网络变化）接收者：网络可用时立即拉取一次推送消息
 * （发出定时任务同样的 "com.service.pushservice.task" 广播）。
 */
public class SystemReceiver extends BroadcastReceiver {
	private static final String TAG = "SystemReceiver";

	/**
	 * The filter to register this receiver with; it matches connectivity changes only.
	 */
	public static IntentFilter getintentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.d(TAG, "action = " + intent.getAction());
		// Connectivity broadcasts also arrive on disconnect, so the network is checked before
		// sending anything.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && HttpUtil.isNetOk(context)) {
			context.sendBroadcast(new Intent(TaskReceiver.ACTION));
		}
	}
}
