/*
 * Immutable value built by DownloadDao.getRecord from one row. A changed length goes back through
 * updateRecord and is read as a new record.
 */
package com.jalnenor.ui.school.download;

/**
 * 分段下载的一条进度记录：某个地址的第 threadNo 个线程已下载的字节数
 */
public class DownloadRecord {

	private String url;
	private int threadNo;
	private int downloadLength;

	public DownloadRecord(String url, int threadNo, int downloadLength) {
		this.url = url;
		this.threadNo = threadNo;
		this.downloadLength = downloadLength;
	}

	public String getUrl() {
		return url;
	}

	public int getThreadNo() {
		return threadNo;
	}

	public int getDownloadLength() {
		return downloadLength;
	}
}
