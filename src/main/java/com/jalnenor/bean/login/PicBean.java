/*
 * Read-only splash-ad record of five strings with getters only. isJump is text, so a check on it
 * compares strings; for example "1".equals(isJump) is false, not an error, when it is null.
 */
package com.jalnenor.bean.login;

/**
 * 启动页广告图：图片名、图片地址、点击跳转地址、是否可跳转（"1" 可跳转）、描述（跳转页标题）。
 */
public class PicBean {

	private String imgName;
	private String url;
	private String jumpUrl;
	private String isJump;
	private String description;

	public String getImgName() {
		return imgName;
	}

	public String getUrl() {
		return url;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getIsJump() {
		return isJump;
	}

	public String getDescription() {
		return description;
	}

}
