/*
 * Wraps one chat list entry: a ChatInfo row plus display data kept beside it (an icon bitmap, a
 * Class value, the latest ChatRecord and a pinned flag). The getCid, getHeadImgUrl, getName and
 * getNotReads accessors read through to the wrapped ChatInfo and still work when none has been
 * set.
 */
package com.jalnenor.bean.chat;

import android.graphics.Bitmap;

import com.jalnenor.dao.ChatInfo;
import com.jalnenor.dao.ChatRecord;

public class ChatInfoBean {
	private ChatInfo chatInfo;
	private Bitmap icon;
	private Class jumpClazz;
	private ChatRecord chatRecord;
	private boolean isTop;

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public ChatRecord getChatRecord() {
		return chatRecord;
	}

	public void setChatRecord(ChatRecord chatRecord) {
		this.chatRecord = chatRecord;
	}

	public Class getJumpClazz() {
		return jumpClazz;
	}

	public void setJumpClazz(Class jumpClazz) {
		this.jumpClazz = jumpClazz;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public ChatInfo getChatInfo() {
		return chatInfo;
	}

	public void setChatInfo(ChatInfo chatInfo) {
		this.chatInfo = chatInfo;
	}

	/**
	 * This getter and the two below return null instead of throwing when no ChatInfo has been set.
	 */
	public String getCid() {
		return chatInfo == null ? null : chatInfo.getCid();
	}

	public String getHeadImgUrl() {
		return chatInfo == null ? null : chatInfo.getHeadImgUrl();
	}

	public String getName() {
		return chatInfo == null ? null : chatInfo.getCname();
	}

	/**
	 * Gives 0 when chatInfo is unset or its unread count is null, and otherwise unboxes the stored
	 * count; a new chat row therefore shows 0 rather than failing.
	 */
	public int getNotReads() {
		return chatInfo == null ? 0 : chatInfo.getNotReads() == null ? 0
				: chatInfo.getNotReads();
	}
}
