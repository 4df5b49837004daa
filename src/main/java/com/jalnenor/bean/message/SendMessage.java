/*
 * Holds one outgoing chat message: the friend it goes to, the text or picture content, and its
 * time. Unlike an incoming message, it carries no id, own phone number or direction flag.
 */
package com.jalnenor.bean.message;

import java.util.Date;

public class SendMessage {
	/**
	 * 好友ID
	 */
	private String friendId;
	/**
	 * 好友手机号
	 */
	private String friendPhoneNumber;
	/**
	 * 好友名称
	 */
	private String friendName;
	/**
	 * 好友头像(图片地址)
	 */
	private String friendImg;
	/**
	 * 发送的消息内容
	 */
	private String sendMessageContent;
	/**
	 * 时间
	 */
	private Date time;
	/**
	 * 是文字还是图片
	 */
	private boolean isPic;

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendPhoneNumber() {
		return friendPhoneNumber;
	}

	public void setFriendPhoneNumber(String friendPhoneNumber) {
		this.friendPhoneNumber = friendPhoneNumber;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getFriendImg() {
		return friendImg;
	}

	public void setFriendImg(String friendImg) {
		this.friendImg = friendImg;
	}

	public String getSendMessageContent() {
		return sendMessageContent;
	}

	public void setSendMessageContent(String sendMessageContent) {
		this.sendMessageContent = sendMessageContent;
	}

	/**
	 * Bean tools expose this as the property pic, since the accessors are isPic and setPic.
	 */
	public boolean isPic() {
		return isPic;
	}

	public void setPic(boolean isPic) {
		this.isPic = isPic;
	}

	public Date getTime() {
		return time;
	}

	/**
	 * Keeps the passed Date object itself, so changing that Date afterwards changes this message's
	 * time.
	 */
	public void setTime(Date time) {
		this.time = time;
	}

}
