/*
 * Downloads an update apk with xUtils HttpUtils while keeping UpdateService started, can show an
 * ongoing progress notification, and installs the file only when its signatures match the
 * installed app's. download starts the service and the HTTP task, which is handed an
 * ApkDownloadCallback together with this instance, the listener and the path. finishDownload and
 * cancelDownload stop the service again, and the notifying and finished flags decide whether the
 * notification is removed.
 */
package com.jalnenor.ui.settings;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.RemoteViews;

import com.jalnenor.R;
import com.jalnenor.util.AppUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpdateDownloader{
	Context context;
	NotificationManager notificationManager;
	
	private HttpUtils httpUtils;
	private HttpHandler downloadHandler;
	RemoteViews notificationView;
	Notification notification;
	Intent intent;
	PendingIntent pendingIntent;
	
	boolean notifying;
	
	int notificationId = -1;
	
	boolean finished;
	boolean cancelled;
	
	public UpdateDownloader(Context context){
		this.context = context;
	}
	
	public void download(String apkUrl,String path,DownloadCallback listener){
		// Each call makes a new HttpUtils, and downloadHandler keeps only the latest task, which
		// is the one cancelDownload stops.
		httpUtils=new HttpUtils();
		// 下载期间升级服务保持运行，AppUtil2.isDownloading 据此判断“正在更新”
		context.startService(new Intent(context, UpdateService.class));
		// The two false arguments are xUtils' autoResume and autoRename: a partial file is not
		// resumed, and the target name is used as given.
		downloadHandler = httpUtils.download(apkUrl, path, false, false, new ApkDownloadCallback(this,listener,path));
	}
	
	@SuppressWarnings("deprecation")
	public void showNotification(){
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.app_icon, "正在更新", System.currentTimeMillis());
		// FLAG_ONGOING_EVENT keeps the notification from being swiped away while the download
		// runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notificationView = new RemoteViews(context.getPackageName(), R.layout.notification_version);  
		notificationView.setTextViewText(R.id.n_title, "正在更新");  
		notificationView.setTextViewText(R.id.n_text, "0%");  
		notificationView.setProgressBar(R.id.n_progress, 100, 0, false);
		notification.contentView = notificationView;
		notificationManager.notify(notificationId, notification);
		// Tells cancelDownload there is a notification to remove.
		notifying = true;
	}
	
	void installApk(String path) {
		// Without a matching signature the file stays on disk and nothing is launched.
		if (!hasSameSignature(path)) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The flag lets startActivity work even when context is not an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppUtils.setApkData(context, i, path);
		context.startActivity(i);
	}
	
	/**
	 * Compares the archive's signatures with the installed package's as sets, so order is ignored;
	 * e.g. {A} against {A} passes and {A} against {A,B} fails.
	 */
	private boolean hasSameSignature(String path) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// An unreadable archive, an archive with no signatures or missing installed info all
			// count as a mismatch.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed == null || installed.signatures == null) {
				return false;
			}
			Set<Signature> archiveSigs = new HashSet<Signature>(Arrays.asList(archive.signatures));
			Set<Signature> installedSigs = new HashSet<Signature>(Arrays.asList(installed.signatures));
			return archiveSigs.equals(installedSigs);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Stops the HTTP task, removes the notification unless the download finished, stops
	 * UpdateService if it is running, and clears notifying.
	 */
	public void cancelDownload(){
		if(downloadHandler!=null){
			downloadHandler.cancel();
		}
		if(notifying){
			if(!finished){
				notificationManager.cancel(notificationId);
			}
		}
		if(isServiceRunning(context)){
			Intent service = new Intent(context, UpdateService.class);
			context.stopService(service);
		}
		notifying = false;
	}
	
	/**
	 * 下载结束（成功或失败）：标记完成并停止升级服务
	 */
	void finishDownload() {
		// With finished set, a later cancelDownload leaves the notification alone.
		finished = true;
		if (isServiceRunning(context)) {
			context.stopService(new Intent(context, UpdateService.class));
		}
	}

	/**
	 * Scans all running services for UpdateService's class name; a null or empty list means it is
	 * not running.
	 */
	private static boolean isServiceRunning(Context ctx) {
		ActivityManager am = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am
				.getRunningServices(Integer.MAX_VALUE);
		if (list == null || list.size() == 0) {
			return false;
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).service.getClassName().equals(UpdateService.class.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Progress, completion and error events for the caller; DownloadProgressListener implements it
	 * for the settings dialog.
	 */
	public static interface DownloadCallback{
		void onProgress(int current,int total);
		void onComplete();
		void onError();
	}
}
