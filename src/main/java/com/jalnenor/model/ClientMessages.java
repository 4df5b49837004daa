/*
 * Serializable bean with one String field per message column. Its getter and setter pairs store
 * and return values unchanged, with no validation or conversion. Because the read flag, time and
 * unread count are strings, callers must parse them themselves.
 */
package com.jalnenor.model;

import java.io.Serializable;

/**
 * 推送/通知消息，对应 messages.db 中 message 表的列；num 为未读条数，source 为通知来源。
 */
public class ClientMessages implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across builds while the fields stay
     * compatible; change it only when the field layout becomes incompatible.
     */
    private static final long serialVersionUID = 1L;

    private String telNumber;  // tel_number
    private String content;  // content
    private String contentId;  // content_id
    private String contentTitle;  // content_title
    private String contentLink;  // content_link
    /**
     * Read state is held as text, exactly as stored in is_read.
     */
    private String isRead;  // is_read
    private String time;  // time
    /**
     * The field is named type but maps to the product_type column.
     */
    private String type;  // product_type
    private String msgCategory;  // msg_category
    /**
     * The count is kept as text, so numeric use needs parsing; null means it is unset.
     */
    private String num;  // 未读条数
    private String source;  // 来源

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgCategory() {
        return msgCategory;
    }

    public void setMsgCategory(String msgCategory) {
        this.msgCategory = msgCategory;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
