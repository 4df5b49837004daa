/*
 * Entity for one chat record row. It has a no-argument constructor and one that takes all fourteen
 * fields in column order, which ChatRecordDao.readEntity uses. The primitive int fields (media,
 * shareType, sendType, msgType and sendState) always hold a value, 0 by default, and map to NOT
 * NULL columns. The object-typed fields may be null and map to nullable columns.
 */
package com.jalnenor.dao;

import java.util.Date;

/**
 * 一条聊天记录（发出或收到），表 CHAT_RECORD（按 greenDAO 生成代码的样式编写）。
 */
public class ChatRecord {

    private Long id;
    private String uid;
    private String cid;
    private String content;
    /**
     * media has no null state, so a new record reads 0 until it is set, and that 0 is what gets
     * stored.
     */
    private int media;
    private String mediaPath;
    private int shareType;
    private String shareLink;
    private int sendType;
    private int msgType;
    private int sendState;
    /**
     * Unlike the int fields above, isNew and isRead are Integer, so a missing value can be kept as
     * null and stored as NULL.
     */
    private Integer isNew;
    private Integer isRead;
    /**
     * Stored as epoch milliseconds in the TIME column; a null time stays NULL.
     */
    private Date time;

    public ChatRecord() {
    }

    /**
     * The argument order must match the cursor positions in ChatRecordDao.readEntity, because both
     * sides rely on position, not on name.
     */
    public ChatRecord(Long id, String uid, String cid, String content, int media, String mediaPath, int shareType, String shareLink, int sendType, int msgType, int sendState, Integer isNew, Integer isRead, Date time) {
        this.id = id;
        this.uid = uid;
        this.cid = cid;
        this.content = content;
        this.media = media;
        this.mediaPath = mediaPath;
        this.shareType = shareType;
        this.shareLink = shareLink;
        this.sendType = sendType;
        this.msgType = msgType;
        this.sendState = sendState;
        this.isNew = isNew;
        this.isRead = isRead;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
