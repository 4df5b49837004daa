/*
 * Describes one contact as string properties plus an int image id, built through three
 * constructors that fill none, only jid, or all the string fields. Accessors set or return single
 * fields without checks, and toString summarises the nick, phone number, jid, image id and image
 * URL.
 */
package com.jalnenor.model;

public class JuniorMessage {
    private String juniorNick;
    private String juniorPhoneNumber;
    private String jid;
    private String xmppKey;
    private String version;
    /**
     * Starts at -1 and no constructor sets it, so it stays -1 until setjuniorDefualtImageId is
     * called.
     */
    private int juniorDefualtImageId = -1;
    private String juniorImageUrl;
    private String isPushMsg;

    public JuniorMessage() {

    }

    /**
     * Every other string field stays null.
     */
    public JuniorMessage(String jid) {
        this.jid = jid;
    }

    /**
     * Sets all seven string fields; the image id keeps its -1 default.
     */
    public JuniorMessage(String jid, String juniorNick,
                         String juniorPhoneNumber, String juniorImageUrl, String xmppKey, String version, String isPushMsg) {
        this.jid = jid;
        this.juniorNick = juniorNick;
        this.juniorPhoneNumber = juniorPhoneNumber;
        this.juniorImageUrl = juniorImageUrl;
        this.xmppKey = xmppKey;
        this.version = version;
        this.isPushMsg = isPushMsg;
    }

    /**
     * These accessor names put a lowercase junior directly after get or set, unlike getJid, and
     * callers must use them as spelled.
     */
    public String getjuniorImageUrl() {
        return juniorImageUrl;
    }

    public int getjuniorDefualtImageId() {
        return juniorDefualtImageId;
    }

    public void setjuniorDefualtImageId(int juniorDefualtImageId) {
        this.juniorDefualtImageId = juniorDefualtImageId;
    }

    public void setjuniorImageUrl(String juniorImageUrl) {
        this.juniorImageUrl = juniorImageUrl;
    }

    public String getjuniorNick() {
        return juniorNick;
    }

    public void setjuniorNick(String juniorNick) {
        this.juniorNick = juniorNick;
    }

    public String getjuniorPhoneNumber() {
        return juniorPhoneNumber;
    }

    public void setjuniorPhoneNumber(String juniorPhoneNumber) {
        this.juniorPhoneNumber = juniorPhoneNumber;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getXmppKey() {
        return xmppKey;
    }

    public void setXmppKey(String xmppKey) {
        this.xmppKey = xmppKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsPushMsg() {
        return isPushMsg;
    }

    public void setIsPushMsg(String isPushMsg) {
        this.isPushMsg = isPushMsg;
    }

    @Override
    public String toString() {
        // xmppKey, version and isPushMsg are left out of this text, and the label reads
        // juniorMessage with a lowercase j.
        return "juniorMessage [juniorNick="
                + juniorNick
                + ", juniorPhoneNumber="
                + juniorPhoneNumber
                + ", Jid="
                + jid
                + ",  juniorDefualtImageId="
                + juniorDefualtImageId + ", juniorImageUrl=" + juniorImageUrl
                + "]";
    }

}
