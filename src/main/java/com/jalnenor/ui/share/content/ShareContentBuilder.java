/*
 * Collects share fields through setters, optionally fills link defaults with applyDefaults, and
 * share then copies them into ShareSDK share parameters for the named platform and starts the
 * share with the stored listener. siteUrl has no setter, so it is only set when applyDefaults runs
 * before share.
 */
package com.jalnenor.ui.share.content;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.log.DebugLog;

/**
 * 分享内容的组装：收集标题、文字、链接、图片等，交给 ShareSDK 对应平台分享，
 * 结果通过 PlatformActionListener 回调。
 */
public class ShareContentBuilder {

	private String title;
	private String titleUrl;
	private String text;
	private String content;
	private String imagePath;
	private String url;
	private String siteName;
	private String siteUrl;
	private String platform;
	private boolean editable;
	private PlatformActionListener actionListener;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	/** 分享的说明文字 */
	public void setText(String text) {
		this.text = text;
	}

	/** 用户在编辑框中写下的内容 */
	public void setContent(String content) {
		this.content = content;
	}

	/** 本地图片路径或图片网址 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/** 平台名：Wechat、WechatMoments、Renren */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** 用户是否编辑过分享内容（随分享日志记录） */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setActionListener(PlatformActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * 补全默认值：来源网站的地址与标题链接取分享链接
	 */
	public void applyDefaults() {
		// Only null fields are filled; a value set earlier, even an empty string, is kept.
		if (siteUrl == null) {
			siteUrl = url;
		}
		if (titleUrl == null) {
			titleUrl = url;
		}
	}

	/**
	 * 交给所选平台分享；没有选平台时不分享
	 */
	public void share(Context context) {
		// Nothing is sent and the listener is not called when no platform was set.
		if (platform == null) {
			DebugLog.info("share", "no platform chosen");
			return;
		}
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setTitleUrl(titleUrl);
		params.setText(text);
		params.setComment(content);
		if (imagePath != null && (imagePath.startsWith("http://") || imagePath.startsWith("https://"))) {
			params.setImageUrl(imagePath);
		} else {
			params.setImagePath(imagePath);
		}
		params.setUrl(url);
		params.setSite(siteName);
		params.setSiteUrl(siteUrl);
		// editable is only logged here and does not change the parameters.
		DebugLog.debug("share", platform + " " + title + " " + url + " editable=" + editable);
		// The platform is looked up by its name, and the listener is attached before share so the
		// result callbacks reach it.
		Platform plat = ShareSDK.getPlatform(context, platform);
		plat.setPlatformActionListener(actionListener);
		plat.share(params);
	}
}
