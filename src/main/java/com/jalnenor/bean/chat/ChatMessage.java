/*
 * Represents one chat message built from a Smack XMPP Message. It holds the body text, custom
 * packet properties for media, share link and type and the junior name and avatar, and a
 * timestamp. toChatMessage does the conversion and is the only place these fields are filled from
 * a packet.
 */
package com.jalnenor.bean.chat;

import java.util.Date;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.packet.DelayInformation;

public class ChatMessage {
	private int media;// 媒体类型
	private String mediaPath;// 媒体路径
	private String content;
	/**
	 * -1 stays here when a packet carries no shareType property, so it marks an unset share; media
	 * stays 0 in the same case.
	 */
	private int shareType = -1;
	private String shareLink;
	private String juniorHeadImgUrl;
	private String juniorName;
	private Date time;

	public int getMedia() {
		return media;
	}

	public void setMedia(int media) {
		this.media = media;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getJuniorHeadImgUrl() {
		return juniorHeadImgUrl;
	}

	public void setJuniorHeadImgUrl(String juniorHeadImgUrl) {
		this.juniorHeadImgUrl = juniorHeadImgUrl;
	}

	public String getJuniorName() {
		return juniorName;
	}

	public void setJuniorName(String juniorName) {
		this.juniorName = juniorName;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * A null packet gives null, so callers must check the result.
	 */
	public static ChatMessage toChatMessage(Message msg) {
		if (msg == null)
			return null;
		ChatMessage chat = new ChatMessage();
		chat.setContent(msg.getBody());
		// The casts expect senders to store media and shareType as Integer and the rest as String;
		// a property of any other type throws ClassCastException here.
		Integer media = (Integer) msg.getProperty("media");
		String mediaPath = (String) msg.getProperty("mediaPath");
		String shareLink = (String) msg.getProperty("shareLink");
		Integer shareType = (Integer) msg.getProperty("shareType");
		String juniorHeadImgUrl = (String) msg.getProperty("juniorHeadImgUrl");
		String juniorName = (String) msg.getProperty("juniorName");

		// Reads the jabber:x:delay extension, so a message delivered late keeps its original
		// stamp; without it the receive time from new Date() is used.
		DelayInformation delayInformation = (DelayInformation) msg
				.getExtension("x", "jabber:x:delay");
		Date time = delayInformation == null ? new Date() : delayInformation
				.getStamp();

		// Only properties present on the packet are copied, so absent ones keep the field defaults
		// of 0, null and -1.
		if (media != null)
			chat.setMedia(media);
		if (mediaPath != null)
			chat.setMediaPath(mediaPath);
		if (shareLink != null)
			chat.setShareLink(shareLink);
		if (shareType != null)
			chat.setShareType(shareType);
		if (juniorHeadImgUrl != null)
			chat.setJuniorHeadImgUrl(juniorHeadImgUrl);
		if (juniorName != null)
			chat.setJuniorName(juniorName);
		chat.setTime(time);
		return chat;
	}
}
