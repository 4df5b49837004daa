/*
 * Pairs an image path with its thumbnail path; toString prints both, and SchoolDetailBean's
 * printout includes this text for each picture.
 */
package com.jalnenor.bean.school;

public class AppPicContent {
	
	private String app_pic;

	private String app_pic_thumb;

	public String getApp_pic() {
		return app_pic;
	}

	public void setApp_pic(String app_pic) {
		this.app_pic = app_pic;
	}

	public String getApp_pic_thumb() {
		return app_pic_thumb;
	}

	public void setApp_pic_thumb(String app_pic_thumb) {
		this.app_pic_thumb = app_pic_thumb;
	}

	@Override
	public String toString() {
		return "AppPicContent [app_pic=" + app_pic + ", app_pic_thumb="
				+ app_pic_thumb + "]";
	}
	
	
}
