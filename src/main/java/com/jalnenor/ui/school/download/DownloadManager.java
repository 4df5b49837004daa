/*
 * Runs school-app downloads with xUtils. Each DownloadInfo gets its own HttpUtils download, and
 * its events pass through a DownloadCallBack. The callback copies the handler's state and progress
 * into the record, saves the record, then forwards the event to the page's callback. The
 * constructor loads the in-memory list and the DownloadInfo table together. Adding, removing and
 * finishing a download change both. Pages stop, resume or remove downloads one at a time; stopAll
 * and saveDownloadInfos write the whole list back.
 */
package com.jalnenor.ui.school.download;

import android.content.Context;
import android.database.Cursor;

import com.jalnenor.log.DebugLog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 校园应用的下载管理：内存中的下载列表与 DownloadInfo 表保持一致，每次状态变化都经 DbUtils 写回。
 * 下载写入 "应用名.temp"，完成后改名为 "应用名.apk"（安装与“已下载”判断都按 .apk 找文件）。
 */
public class DownloadManager {

	private static final String TAG = "school.DownloadManager";

	private Context context;
	/**
	 * 每个下载用的 HttpUtils 的线程数
	 */
	private int maxDownloadThread = 3;
	private DbUtils db;
	private List<DownloadInfo> downloadInfoList;

	public DownloadManager(Context context) {
		// DownloadInfo 把 HttpHandler.State 存为整数列，须在读表之前登记转换器
		ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new StateConverter());
		this.context = context;
		db = DbUtils.create(this.context);
		try {
			// A failed query is only logged and the list falls back to empty below, so the manager
			// still works without earlier records.
			downloadInfoList = db.findAll(Selector.from(DownloadInfo.class));
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		if (downloadInfoList == null) {
			downloadInfoList = new ArrayList<DownloadInfo>();
		}
		// 上次进程结束时仍在进行的下载已没有线程在跑，记为已暂停，可在页面上继续
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler.State state = info.getState();
			if (state == null || state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
					|| state == HttpHandler.State.LOADING) {
				// The change is made only in memory; it reaches the table with the next
				// saveOrUpdate or saveOrUpdateAll.
				info.setState(HttpHandler.State.CANCELLED);
			}
		}
	}

	public int getDownloadInfoCount() {
		return downloadInfoList.size();
	}

	/**
	 * Indexes follow the list's insertion order; after a removal or a finished download, later
	 * entries shift down by one.
	 */
	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/**
	 * 新建一个下载并立即开始
	 *
	 * @param url      下载地址
	 * @param fileName 应用名称
	 * @param target   临时文件路径
	 */
	public void addNewDownload(String url, String fileName, String target, String appId, String appMark,
			String appVersion, String appSize, String appIconUrl, String appActivity, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) throws DbException {
		DownloadInfo info = new DownloadInfo();
		info.setDownloadUrl(url);
		info.setFileName(fileName);
		info.setFileSavePath(target);
		info.setAppId(appId);
		info.setAppMark(appMark);
		info.setAppVersion(appVersion);
		info.setAppSize(appSize);
		info.setAppIconUrl(appIconUrl);
		info.setAppActivity(appActivity);
		info.setAutoResume(autoResume);
		info.setAutoRename(autoRename);
		HttpUtils http = new HttpUtils();
		// Each download builds its own HttpUtils, so this pool size limits threads within one
		// download, not across downloads.
		http.configRequestThreadPoolSize(maxDownloadThread);
		HttpHandler<File> handler = http.download(url, target, autoResume, autoRename,
				new DownloadCallBack(info, callback));
		info.setHandler(handler);
		info.setState(handler.getState());
		downloadInfoList.add(info);
		// saveBindingId inserts the row and writes the generated id into info, which later
		// saveOrUpdate and delete calls need. If it throws, info is already listed and the
		// download is already running.
		db.saveBindingId(info);
	}

	/**
	 * 继续一个已暂停（或失败）的下载，已写入的部分按断点续传
	 */
	public void resumeDownload(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
		// 传入的是上一次下载的包装回调时，取出页面的回调重新包装
		if (callback instanceof DownloadCallBack) {
			callback = ((DownloadCallBack) callback).getCallBack();
		}
		HttpUtils http = new HttpUtils();
		http.configRequestThreadPoolSize(maxDownloadThread);
		// Reuses the stored url, save path and autoResume/autoRename flags, so the new handler
		// continues the same temp file.
		HttpHandler<File> handler = http.download(info.getDownloadUrl(), info.getFileSavePath(),
				info.isAutoResume(), info.isAutoRename(), new DownloadCallBack(info, callback));
		info.setHandler(handler);
		info.setState(handler.getState());
		db.saveOrUpdate(info);
	}

	/**
	 * 取消下载并删除记录和已下载的部分
	 */
	public void removeDownload(DownloadInfo info) throws DbException {
		HttpHandler<File> handler = info.getHandler();
		// The isCancelled check avoids a second cancel. A record restored from the table has no
		// handler, so only its row and file are removed.
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		downloadInfoList.remove(info);
		db.delete(info);
		// Only the .temp file is deleted; an .apk left by an earlier finished download is kept.
		if (info.getFileSavePath() != null) {
			File temp = new File(info.getFileSavePath());
			if (temp.isFile() && !temp.delete()) {
				DebugLog.info(TAG, "cannot delete " + temp);
			}
		}
	}

	/**
	 * 暂停下载，记录留在列表中
	 */
	public void stopDownload(DownloadInfo info) throws DbException {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		// A restored record with a null handler is just marked CANCELLED and saved again.
		info.setState(HttpHandler.State.CANCELLED);
		db.saveOrUpdate(info);
	}

	/**
	 * 暂停所有正在进行的下载
	 */
	public void stopAll() throws DbException {
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler<File> handler = info.getHandler();
			if (handler != null && !handler.isCancelled()) {
				HttpHandler.State state = handler.getState();
				// Finished and failed downloads keep their state. Records without a handler are
				// skipped here but still saved below.
				if (state != HttpHandler.State.SUCCESS && state != HttpHandler.State.FAILURE) {
					handler.cancel();
					info.setState(HttpHandler.State.CANCELLED);
				}
			}
		}
		db.saveOrUpdateAll(downloadInfoList);
	}

	/**
	 * 把各下载的当前状态写入数据库
	 */
	public void saveDownloadInfos() throws DbException {
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler<File> handler = info.getHandler();
			if (handler != null) {
				// Records without a handler keep the state they already hold, such as the
				// CANCELLED set in the constructor.
				info.setState(handler.getState());
			}
		}
		db.saveOrUpdateAll(downloadInfoList);
	}

	/**
	 * 下载完成：临时文件改名为 应用名.apk，替换旧的安装包
	 */
	private void finishFile(DownloadInfo info, File downloaded) {
		String temp = info.getFileSavePath();
		// Only paths ending in .temp are handled: "Foo.temp" loses its last 5 characters and
		// becomes "Foo.apk".
		if (temp == null || !temp.endsWith(".temp")) {
			return;
		}
		// Prefers the file the response reports and falls back to the save path when that file is
		// null or not a regular file.
		File source = downloaded != null && downloaded.isFile() ? downloaded : new File(temp);
		File apk = new File(temp.substring(0, temp.length() - ".temp".length()) + ".apk");
		// Delete and rename failures are only logged, so the page's onSuccess still runs.
		if (apk.exists() && !apk.delete()) {
			DebugLog.info(TAG, "cannot replace " + apk);
		}
		if (!source.renameTo(apk)) {
			DebugLog.info(TAG, "cannot rename " + source + " to " + apk);
		}
	}

	/**
	 * 包装页面的回调：每个事件先把状态和进度写回记录，再转给页面设置的回调。
	 * 页面可以随时换上自己的回调（getCallBack / setCallBack），userTag 也由页面的回调持有。
	 */
	public class DownloadCallBack extends RequestCallBack<File> {
		private DownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		/**
		 * Private, so wrappers are created only by addNewDownload and resumeDownload.
		 */
		private DownloadCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getCallBack() {
			return baseCallBack;
		}

		/**
		 * Replacing the page callback keeps this wrapper, so records go on being saved while a new
		 * page receives the events.
		 */
		public void setCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public Object getUserTag() {
			// The tag is held by the page callback, so it is lost when that callback is null or
			// replaced.
			return baseCallBack == null ? null : baseCallBack.getUserTag();
		}

		@Override
		public void setUserTag(Object userTag) {
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		private void saveState() {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				downloadInfo.setState(handler.getState());
			}
			try {
				// Once removeDownload or a successful download has taken the record off the list,
				// a late event cannot write the deleted row back.
				if (downloadInfoList.contains(downloadInfo)) {
					db.saveOrUpdate(downloadInfo);
				}
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}

		@Override
		public void onStart() {
			saveState();
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onCancelled() {
			saveState();
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Every progress event causes a database write as well as a page update.
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			saveState();
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// The file is renamed before the page hears of success, so the page can look for the
			// .apk at once.
			finishFile(downloadInfo, responseInfo == null ? null : responseInfo.result);
			saveState();
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
			// 安装包已就位，下载记录不再需要
			downloadInfoList.remove(downloadInfo);
			// The row is deleted only after the page's onSuccess, so during that call the record
			// is still listed.
			try {
				db.delete(downloadInfo);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			saveState();
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}
	}

	/**
	 * HttpHandler.State 以 value() 的整数存库
	 */
	private static class StateConverter implements ColumnConverter {

		@Override
		public Object getFieldValue(Cursor cursor, int index) {
			return cursor.isNull(index) ? null : HttpHandler.State.valueOf(cursor.getInt(index));
		}

		@Override
		public Object getFieldValue(String fieldStringValue) {
			return fieldStringValue == null ? null : HttpHandler.State.valueOf(Integer.parseInt(fieldStringValue));
		}

		@Override
		public Object fieldValue2ColumnValue(Object fieldValue) {
			// Stores value(), the integer that valueOf turns back into a state in both
			// getFieldValue methods; nulls pass through both ways.
			return fieldValue == null ? null : ((HttpHandler.State) fieldValue).value();
		}

		@Override
		public ColumnDbType getColumnDbType() {
			return ColumnDbType.INTEGER;
		}
	}
}
