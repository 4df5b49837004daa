/*
 * Entity for one chat contact row in JUNIOR_INFO: a nullable row key plus phone number, nick,
 * image URL and xmppKey strings. Every field is a nullable object type, so SQL NULL round-trips
 * through JuniorInfoDao. The full constructor takes its values in the same order as the table's
 * columns, and the DAO relies on that order when it builds objects from a cursor.
 */
package com.jalnenor.dao;

/**
 * 小伙伴（聊天联系人）资料，表 JUNIOR_INFO（按 greenDAO 生成代码的样式编写）。
 */
public class JuniorInfo {

    private Long id;
    private String juniorPhoneNumber;
    private String juniorNick;
    private String juniorImageUrl;
    private String xmppKey;

    public JuniorInfo() {
    }

    public JuniorInfo(Long id, String juniorPhoneNumber, String juniorNick, String juniorImageUrl, String xmppKey) {
        this.id = id;
        this.juniorPhoneNumber = juniorPhoneNumber;
        this.juniorNick = juniorNick;
        this.juniorImageUrl = juniorImageUrl;
        this.xmppKey = xmppKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJuniorPhoneNumber() {
        return juniorPhoneNumber;
    }

    public void setJuniorPhoneNumber(String juniorPhoneNumber) {
        this.juniorPhoneNumber = juniorPhoneNumber;
    }

    public String getJuniorNick() {
        return juniorNick;
    }

    public void setJuniorNick(String juniorNick) {
        this.juniorNick = juniorNick;
    }

    public String getJuniorImageUrl() {
        return juniorImageUrl;
    }

    public void setJuniorImageUrl(String juniorImageUrl) {
        this.juniorImageUrl = juniorImageUrl;
    }

    public String getXmppKey() {
        return xmppKey;
    }

    public void setXmppKey(String xmppKey) {
        this.xmppKey = xmppKey;
    }
}
