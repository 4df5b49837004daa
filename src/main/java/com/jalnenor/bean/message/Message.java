/*
 * Holds one chat message for local storage, with separate fields for the own side and the friend's
 * side. isSend tells which content field applies, and isPic tells whether that content is text or
 * an image address. Several values are write-only here: the session key, the own phone number,
 * friendId, friendImg and friendPhoneNumber have setters but no getters. Code outside the class
 * can read them back only through reflection.
 */
package com.jalnenor.bean.message;

import java.util.Date;

/**
 * 一条好友聊天记录（存于本地库，按会话键查询），发出的和收到的都用它：isSend 表示是否自己发的。
 */
public class Message {
	/**
	 * 数据库ID，保存前为0
	 */
	private int id;
	/**
	 * 会话键："自己手机号-好友手机号"
	 */
	private String myPhoneNumberToFriendPhoneNumber;
	/**
	 * 自己的ID
	 */
	private String myId;
	/**
	 * 自己的头像(图片地址)
	 */
	private String myImg;
	/**
	 * 自己的昵称
	 */
	private String myName;
	/**
	 * 自己的手机号
	 */
	private String myPhoneNumber;
	/**
	 * 自己发出的消息内容（图片时为图片地址）
	 */
	private String myMessageContent;
	/**
	 * 好友ID
	 */
	private String friendId;
	/**
	 * 好友头像(图片地址)
	 */
	private String friendImg;
	/**
	 * 好友名称
	 */
	private String friendName;
	/**
	 * 好友手机号
	 */
	private String friendPhoneNumber;
	/**
	 * 收到的消息内容（图片时为图片地址）
	 */
	private String friendMessageContent;
	/**
	 * 时间
	 */
	private Date time;
	/**
	 * 是不是自己发的
	 */
	private boolean isSend;
	/**
	 * 消息内容是文字还是图片
	 */
	private boolean isPic;
	/**
	 * 发送状态：0 成功，1 失败，2 发送中
	 */
	private int sendState;

	/**
	 * id has a getter and no setter, so code outside the class cannot assign it except through
	 * reflection.
	 */
	public int getId() {
		return id;
	}

	public void setMyPhoneNumberToFriendPhoneNumber(String myPhoneNumberToFriendPhoneNumber) {
		this.myPhoneNumberToFriendPhoneNumber = myPhoneNumberToFriendPhoneNumber;
	}

	public String getMyId() {
		return myId;
	}

	public void setMyId(String myId) {
		this.myId = myId;
	}

	public String getMyImg() {
		return myImg;
	}

	public void setMyImg(String myImg) {
		this.myImg = myImg;
	}

	public String getMyName() {
		return myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
	}

	public void setMyPhoneNumber(String myPhoneNumber) {
		this.myPhoneNumber = myPhoneNumber;
	}

	public String getMyMessageContent() {
		return myMessageContent;
	}

	public void setMyMessageContent(String myMessageContent) {
		this.myMessageContent = myMessageContent;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setFriendImg(String friendImg) {
		this.friendImg = friendImg;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public void setFriendPhoneNumber(String friendPhoneNumber) {
		this.friendPhoneNumber = friendPhoneNumber;
	}

	public String getFriendMessageContent() {
		return friendMessageContent;
	}

	public void setFriendMessageContent(String friendMessageContent) {
		this.friendMessageContent = friendMessageContent;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * The accessors are named isSend and setSend, which the JavaBeans naming rule reads as a
	 * boolean property called send, not isSend. isPic and setPic follow the same pattern.
	 */
	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}

	public boolean isPic() {
		return isPic;
	}

	public void setPic(boolean isPic) {
		this.isPic = isPic;
	}

	/**
	 * sendState is a plain int, so a new Message holds 0, the value its field comment lists as
	 * success, until setSendState is called.
	 */
	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

}
