/*
 * Holds one push message as String fields plus one int flag, filled field by field through setters
 * and read through getters. It has no logic or checks, so any value, including null, is stored as
 * given. Because it is sent as a Serializable extra, its fields are all String or int, both
 * serializable; a field of a non-serializable type would make writing it fail.
 */
package com.service.pushservice;

import java.io.Serializable;

/**
 * 推送消息：RequestServer 从推送服务器的回复中解析得到，作为广播 com.service.pushservice.messagesmzone
 * 的 extra "messages" 发出（所以要可序列化）。
 */
public class PushMessageModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps an object written by one build readable by another after
	 * compatible changes; without it the computed ID shifts with almost any change and reading
	 * throws InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** 接收的手机号 */
	private String telnumber;
	/** 渠道 */
	private String channel;
	/** 消息编号 */
	private String contentId;
	/** 消息标题 */
	private String contenttitle;
	/** 消息链接 */
	private String contentlink;
	/** 点击通知时打开的界面类名（可带 .Type1 后缀） */
	private String jumpClientClass;
	/** 目标应用包名 */
	private String packageName;
	/** 消息内容 */
	private String content;
	/** 获取次数 */
	private String gettimes;
	/** 有效期 */
	private String effectivetimes;
	/** 消息类型 */
	private String producttype;
	/** 消息分类 */
	private String msgCategory;
	/** 是否带营销信息（proseed），1 带，0 不带 */
	private int hasProseed;
	/** 营销页面编码 */
	private String webCode;
	/** 营销页面地址（有值时点击通知打开网页） */
	private String url;
	/** 营销来源 */
	private String marketingSource;
	/** 营销类型 */
	private String marketingType;
	/** 活动编码 */
	private String actCode;
	/** 营销编号 */
	private String id;
	/** 收到的时间（毫秒） */
	private String time;

	public String getTelnumber() {
		return telnumber;
	}

	public void setTelnumber(String telnumber) {
		this.telnumber = telnumber;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContenttitle() {
		return contenttitle;
	}

	public void setContenttitle(String contenttitle) {
		this.contenttitle = contenttitle;
	}

	public String getContentlink() {
		return contentlink;
	}

	public void setContentlink(String contentlink) {
		this.contentlink = contentlink;
	}

	public String getJumpClientClass() {
		return jumpClientClass;
	}

	public void setJumpClientClass(String jumpClientClass) {
		this.jumpClientClass = jumpClientClass;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGettimes(String gettimes) {
		this.gettimes = gettimes;
	}

	public void setEffectivetimes(String effectivetimes) {
		this.effectivetimes = effectivetimes;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public String getMsgCategory() {
		return msgCategory;
	}

	public void setMsgCategory(String msgCategory) {
		this.msgCategory = msgCategory;
	}

	/**
	 * The only non-String field; a model whose flag was never set reads as 0.
	 */
	public void setHasProseed(int hasProseed) {
		this.hasProseed = hasProseed;
	}

	public void setWebCode(String webCode) {
		this.webCode = webCode;
	}

	/**
	 * Null or empty when the message carries no web page.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMarketingSource(String marketingSource) {
		this.marketingSource = marketingSource;
	}

	public void setMarketingType(String marketingType) {
		this.marketingType = marketingType;
	}

	public void setActCode(String actCode) {
		this.actCode = actCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Lists all twenty instance fields, including those with no getter, so a log line shows
		// the whole message.
		return "PushMessageModel[telnumber=" + telnumber
				+ ", channel=" + channel
				+ ", contentId=" + contentId
				+ ", contenttitle=" + contenttitle
				+ ", contentlink=" + contentlink
				+ ", jumpClientClass=" + jumpClientClass
				+ ", packageName=" + packageName
				+ ", content=" + content
				+ ", gettimes=" + gettimes
				+ ", effectivetimes=" + effectivetimes
				+ ", producttype=" + producttype
				+ ", msgCategory=" + msgCategory
				+ ", hasProseed=" + hasProseed
				+ ", webCode=" + webCode
				+ ", url=" + url
				+ ", marketingSource=" + marketingSource
				+ ", marketingType=" + marketingType
				+ ", actCode=" + actCode
				+ ", id=" + id
				+ ", time=" + time + "]";
	}
}
