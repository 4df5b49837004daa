/*
 * Plain entity for one school-app download, read and written by DownloadManager through DbUtils
 * and shared with the pages that list downloads. DbUtils builds rows through the no-argument
 * constructor. addNewDownload copies in the app fields once. DownloadManager's callback refreshes
 * state, progress and fileLength on every download event.
 */
package com.jalnenor.ui.school.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 校园应用的一条下载记录，由 DbUtils 存入 DownloadInfo 表。
 * fileName 为应用名称（各页面按它找记录），fileSavePath 为下载的临时文件；
 * handler 只在内存中，不写入数据库。
 */
public class DownloadInfo {

	/**
	 * Row key: saveBindingId in addNewDownload fills it, and DownloadManager's saveOrUpdate and
	 * delete calls find the row by it.
	 */
	private int id;
	private transient HttpHandler<File> handler;
	/**
	 * Stored as an integer column through the StateConverter that DownloadManager registers before
	 * its first query.
	 */
	private HttpHandler.State state;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	private String appId;
	private String appMark;
	private String appVersion;
	private String appSize;
	private String appIconUrl;
	private String appActivity;
	/**
	 * progress and fileLength are the current and total values from onLoading, written on each
	 * progress event.
	 */
	private long progress;
	private long fileLength;
	/**
	 * Both flags are passed to HttpUtils.download on the first start and on every resume, so a
	 * resumed download uses the same settings.
	 */
	private boolean autoResume;
	private boolean autoRename;

	public DownloadInfo() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public String getAppActivity() {
		return appActivity;
	}

	public void setAppActivity(String appActivity) {
		this.appActivity = appActivity;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}
}
