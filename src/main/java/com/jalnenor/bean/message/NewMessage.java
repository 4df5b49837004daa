/*
 * Holds one chat message as seen by the local user: who the friend is, the text or picture
 * content, when it happened, whether the local user sent it, and a numeric id. It is a plain bean
 * with unchecked accessors.
 */
package com.jalnenor.bean.message;

import java.util.Date;

public class NewMessage {
	/**
	 * 自己的手机号或ID
	 */
	private String myPhoneNumber;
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
	 * 收到的消息内容
	 */
	private String messageContent;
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
	 * A primitive int, so a message whose id was never set reads 0.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMyPhoneNumber() {
		return myPhoneNumber;
	}

	public void setMyPhoneNumber(String myPhoneNumber) {
		this.myPhoneNumber = myPhoneNumber;
	}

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

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	/**
	 * The boolean accessors are named isSend/setSend and isPic/setPic, so bean tools expose the
	 * properties as send and pic.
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

	public Date getTime() {
		return time;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that Date also change this
	 * message's time.
	 */
	public void setTime(Date time) {
		this.time = time;
	}

}
