/*
 * Single-field holder for a returned address, with a getter and a setter.
 */
package com.jalnenor.ui.hotsell.bean;

/**
 * 商城专属活动的地址应答。
 */
public class MallUrl {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
