/*
 * Serializable bean for one campus news item, passed whole between screens. All eight fields are
 * Strings kept unchanged by their accessors.
 */
package com.jalnenor.model;

import java.io.Serializable;

/**
 * 校园资讯条目，经 Intent 以 Serializable 传给详情页。
 */
public class SchoolNewsInfo implements Serializable {
    /**
     * A fixed id lets an instance written into an Intent be read back as the same class; an
     * incompatible change to the fields calls for a new value.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String schoolId;
    private String title;
    private String type;
    /**
     * Both the HTML body and its plain-text form are carried, so neither has to be derived from
     * the other on the receiving side.
     */
    private String content;  // HTML正文
    private String introduce;  // 去掉标签的正文
    private String imgUrl;
    /**
     * The publish time is kept as text and never parsed here.
     */
    private String pubTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }
}
