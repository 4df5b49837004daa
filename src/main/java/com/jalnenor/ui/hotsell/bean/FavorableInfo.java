/*
 * A plain serializable holder for one promotion entry, filled through setters and read through
 * getters, with no logic of its own. Every field is a String and stays null until it is set.
 */
package com.jalnenor.ui.hotsell.bean;

import java.io.Serializable;

/**
 * 一条优惠活动。type 为分类（"1" 热门、"2" 流量、"3" 充值、"4" 更多，可为逗号分隔的多个），
 * tag 为 "HOT"/"NEW" 角标；id 与 source 一起作为已读记录的键。可序列化，HotSellCache 会整体写入缓存。
 */
public class FavorableInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps cached copies readable across builds, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String tag;
	private String type;
	private String url;
	private String source;
	private String sharingContent;
	private String sharingLink;
	private String attributiveId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSharingContent() {
		return sharingContent;
	}

	public void setSharingContent(String sharingContent) {
		this.sharingContent = sharingContent;
	}

	public String getSharingLink() {
		return sharingLink;
	}

	public void setSharingLink(String sharingLink) {
		this.sharingLink = sharingLink;
	}

	public String getAttributiveId() {
		return attributiveId;
	}

	public void setAttributiveId(String attributiveId) {
		this.attributiveId = attributiveId;
	}
}
