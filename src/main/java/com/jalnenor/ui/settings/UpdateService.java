/*
 * Lazily creates one shared downloader in a static field and hands it out; the service accepts no
 * binding.
 */
package com.jalnenor.ui.settings;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 升级服务（action update.service.action）：持有全进程共用的 apk 下载器，
 * 设置页与启动页的升级下载都经由它进行。
 */
public class UpdateService extends Service {

	private static UpdateDownloader updater;

	/**
	 * 取得共用的下载器，下载器使用 Application 的 Context，不随页面关闭而失效。
	 */
	public static synchronized UpdateDownloader getUpdater(Context context) {
		// synchronized ensures concurrent first calls create only one downloader.
		if (updater == null) {
			updater = new UpdateDownloader(context.getApplicationContext());
		}
		return updater;
	}

	public static UpdateDownloader getDownloader(Context context) {
		return getUpdater(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}

}
