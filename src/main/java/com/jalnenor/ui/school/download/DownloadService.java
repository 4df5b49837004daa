/*
 * Keeps one DownloadManager for the whole process in a static field, with a started service around
 * it. getDownloadManager starts the service when the system does not list it, and creates the
 * manager on first use. onDestroy saves every record's state. The field is not cleared there, so a
 * later call returns the same manager.
 */
package com.jalnenor.ui.school.download;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jalnenor.log.DebugLog;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 校园应用后台下载服务：持有唯一的 DownloadManager，服务结束时保存所有下载记录的状态。
 */
public class DownloadService extends Service {

	private static DownloadManager DOWNLOAD_MANAGER;

	/**
	 * 返回共用的 DownloadManager，第一次调用时创建；服务未运行时先启动服务。
	 */
	public static DownloadManager getDownloadManager(Context appContext) {
		// Scans every running service by class name; a null list counts as not running.
		if (!isServiceRunning(appContext)) {
			Intent downloadSvr = new Intent(appContext, DownloadService.class);
			appContext.startService(downloadSvr);
		}
		if (DOWNLOAD_MANAGER == null) {
			// Built from the application context, so the shared manager never holds the caller.
			DOWNLOAD_MANAGER = new DownloadManager(appContext.getApplicationContext());
		}
		return DOWNLOAD_MANAGER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; nothing can bind to it.
		return null;
	}

	@Override
	public void onDestroy() {
		if (DOWNLOAD_MANAGER != null) {
			try {
				DOWNLOAD_MANAGER.saveDownloadInfos();
			} catch (DbException e) {
				DebugLog.error("DownloadService", e);
			}
		}
		super.onDestroy();
	}

	private static boolean isServiceRunning(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (serviceList == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : serviceList) {
			if (info.service.getClassName().equals(DownloadService.class.getName())) {
				return true;
			}
		}
		return false;
	}
}
