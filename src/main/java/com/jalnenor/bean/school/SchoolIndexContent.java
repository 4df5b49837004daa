package com.jalnenor.bean.school;

import android.graphics.drawable.Drawable;

public class SchoolIndexContent {

	private String id;
	private String app_name;
	private String app_icon;
	private String app_mark;
	private String app_size;
	private String version_no;
	private String addtime;
	private String download_address;
	private String app_activity;
	
	/**
	 * The only field that is not a String. It is independent of app_icon and stays null until
	 * setIcon is called. The bean keeps the Drawable referenced for as long as the bean itself is
	 * reachable. Transient: Gson neither reads nor writes it (a Drawable is no JSON field).
	 */
	private transient Drawable icon;

	public String getApp_mark() {
		return app_mark;
	}

	public void setApp_mark(String app_mark) {
		this.app_mark = app_mark;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}

	public String getApp_size() {
		return app_size;
	}

	public void setApp_size(String app_size) {
		this.app_size = app_size;
	}

	public String getVersion_no() {
		return version_no;
	}

	public void setVersion_no(String version_no) {
		this.version_no = version_no;
	}
	
	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getDownload_address() {
		return download_address;
	}

	public void setDownload_address(String download_address) {
		this.download_address = download_address;
	}

	public String getApp_activity() {
		return app_activity;
	}

	public void setApp_activity(String app_activity) {
		this.app_activity = app_activity;
	}

	/**
	 * Prints icon with the Drawable's own toString, which shows the object rather than the image.
	 */
	@Override
	public String toString() {
		return "SchoolIndexContent [id=" + id + ", app_name=" + app_name
				+ ", app_icon=" + app_icon + ", app_mark=" + app_mark
				+ ", app_size=" + app_size + ", version_no=" + version_no
				+ ", addtime=" + addtime + ", download_address="
				+ download_address + ", app_activity=" + app_activity
				+ ", icon=" + icon + "]";
	}
	
}
