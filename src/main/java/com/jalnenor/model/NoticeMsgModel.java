/*
 * Bean for one notice whose fields DbUtils reads and writes by reflection. The field names
 * therefore act as column names, and renaming one changes the stored schema. Every field,
 * including times, codes and flags, is a String kept unchanged by its accessors.
 */
package com.jalnenor.model;

/**
 * 通知公告，经 DbUtils 按字段保存；isRead "0" 未读，"1" 已读。
 */
public class NoticeMsgModel {
    /**
     * xUtils DbUtils takes a field named id as the primary key when no annotation marks one. As a
     * String it is not generated automatically, so it must be set before saving.
     */
    private String id;
    private String type;
    private String title;
    private String addTime;
    private String areaCode;
    /**
     * Online and offline times are plain text; comparing them as strings orders them correctly
     * only when every value uses the same fixed-width format.
     */
    private String onlineTime;
    private String downlineTime;
    /**
     * Spelled isToWa, unlike isToWap in Menu; the spelling is the column name, so keep it as it
     * is.
     */
    private String isToWa;
    private String wapUrl;
    private String schoolCode;
    private String newsType;
    private String isRead;
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getDownlineTime() {
        return downlineTime;
    }

    public void setDownlineTime(String downlineTime) {
        this.downlineTime = downlineTime;
    }

    public String getIsToWa() {
        return isToWa;
    }

    public void setIsToWa(String isToWa) {
        this.isToWa = isToWa;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
