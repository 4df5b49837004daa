/*
 * Plain record of one download task: the request URL, the running handler and its state, byte
 * counts for progress and total length, and two behaviour flags, all exposed through matching
 * getter and setter pairs with no logic of their own.
 */
package com.jalnenor.ui.business.into.service;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 下载任务记录，由 DbUtils 存入 DownloadInfo 表。appMark 保存文件的存放路径，appId 为所属学校。
 * handler 只在内存中，不写入数据库。
 */
public class DownloadInfo {

    /**
     * Row key; it stays 0 until a value is assigned through setId.
     */
    private int id;
    /**
     * The transient modifier keeps this live request object out of Java serialization; only the
     * other fields describe the task itself.
     */
    private transient HttpHandler<File> handler;
    /**
     * Last known HttpHandler state, kept in its own field so it can still be read when no handler
     * is attached.
     */
    private HttpHandler.State state;
    private String downloadUrl;
    private String appId;
    private String appIconUrl;
    private String appMark;
    /**
     * Both counts are long so sizes past the int range of about 2 GB fit; they stay 0 until set.
     */
    private long progress;
    private long fileLength;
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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppMark() {
        return appMark;
    }

    public void setAppMark(String appMark) {
        this.appMark = appMark;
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
