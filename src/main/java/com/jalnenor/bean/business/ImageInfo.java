/*
 * Holds one downloadable map entry: its download URL, ID, branch number and name, map URL and
 * size, plus two flags that track whether the file is already downloaded and whether a download is
 * in progress.
 */
package com.jalnenor.bean.business;

public class ImageInfo {
	/**
	 * Both flags start false, so a new entry reads as neither downloaded nor downloading; only the
	 * setters below change them, and nothing here stops both being true at once.
	 */
	private boolean isDownLoad = false;// 是否已经下载
	private boolean isProgress = false;// 是否正在下载

	public boolean isDownLoad() {
		return isDownLoad;
	}

	public void setDownLoad(boolean isDownLoad) {
		this.isDownLoad = isDownLoad;
	}

	public boolean isProgress() {
		return isProgress;
	}

	public void setProgress(boolean isProgress) {
		this.isProgress = isProgress;
	}

	private String MAP_URL_DOWNLOAD;
	private int ID;
	private int BRANCH_NUMBER;
	private String BRANCH_NAME;
	private String MAP_URL;
	private float MAP_SIZE;

	public String getMAP_URL_DOWNLOAD() {
		return MAP_URL_DOWNLOAD;
	}

	public void setMAP_URL_DOWNLOAD(String mAP_URL_DOWNLOAD) {
		MAP_URL_DOWNLOAD = mAP_URL_DOWNLOAD;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getBRANCH_NUMBER() {
		return BRANCH_NUMBER;
	}

	public void setBRANCH_NUMBER(int bRANCH_NUMBER) {
		BRANCH_NUMBER = bRANCH_NUMBER;
	}

	public String getBRANCH_NAME() {
		return BRANCH_NAME;
	}

	public void setBRANCH_NAME(String bRANCH_NAME) {
		BRANCH_NAME = bRANCH_NAME;
	}

	public String getMAP_URL() {
		return MAP_URL;
	}

	public void setMAP_URL(String mAP_URL) {
		MAP_URL = mAP_URL;
	}

	public float getMAP_SIZE() {
		return MAP_SIZE;
	}

	public void setMAP_SIZE(float mAP_SIZE) {
		MAP_SIZE = mAP_SIZE;
	}

}
