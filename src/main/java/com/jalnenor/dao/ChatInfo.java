/*
 * Entity for one conversation row. It has a no-argument constructor and one that takes every field
 * in column order, which ChatInfoDao.readEntity uses to build objects from a cursor. Every field
 * is an object type, so each one can be null and maps to SQL NULL. An id of null is left unbound
 * on insert, and SQLite then assigns the row id.
 */
package com.jalnenor.dao;

import java.util.Date;

/**
 * 与一个联系人的会话（最新记录、未读数），表 CHAT_INFO（按 greenDAO 生成代码的样式编写）。
 */
public class ChatInfo {

    private Long id;
    private String uid;
    private String cid;
    private String cname;
    private String headImgUrl;
    /**
     * notReads is an Integer, so a null count is stored as NULL rather than 0.
     */
    private Integer notReads;
    private Long rid;
    /**
     * ChatInfoDao stores this in the TIME column as milliseconds since the epoch.
     */
    private Date time;

    public ChatInfo() {
    }

    public ChatInfo(Long id, String uid, String cid, String cname, String headImgUrl, Integer notReads, Long rid, Date time) {
        this.id = id;
        this.uid = uid;
        this.cid = cid;
        this.cname = cname;
        this.headImgUrl = headImgUrl;
        this.notReads = notReads;
        this.rid = rid;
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

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public Integer getNotReads() {
        return notReads;
    }

    public void setNotReads(Integer notReads) {
        this.notReads = notReads;
    }

    public Long getRid() {
        return rid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
