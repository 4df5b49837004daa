/*
 * Holds one entry of a second-hand item list, every field a String under an upper-case name. It
 * shares most fields with the detail bean and adds a school name and RN_, but has no content,
 * contact, favorite or related-item fields. Each accessor only reads or writes its own field, with
 * no parsing, so numbers, flags and times reach callers as raw text.
 */
package com.jalnenor.bean.findOldGoods;

public class OldGoodsRspContentBen{

    private String SCHOOL_NAME;
    private String icon;
    /**
     * RN_ is kept as text like every other field; no method here reads it apart from its
     * accessors.
     */
    private String RN_;
    /**
     * Price is text here too; compare or sum it only after parsing.
     */
    private String PRICE;
    private String CITY_ID;
    /**
     * ISTOP and ISTRUE are raw strings, so a caller chooses how to read their values.
     */
    private String ISTOP;
    private String MPHONE;
    /**
     * The id is a String, so matching it against another id needs equals rather than ==.
     */
    private String ID;
    private String SCHOOL_ID;
    /**
     * The add time is not parsed, so ordering entries by it compares text.
     */
    private String ADDTIME;
    private String ISTRUE;
    private String CLASS_ID;
    private String TYPE;
    private String TITLE;
    public String getSCHOOL_NAME() {
        return SCHOOL_NAME;
    }
    public void setSCHOOL_NAME(String SCHOOL_NAME) {
        this.SCHOOL_NAME = SCHOOL_NAME;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getRN_() {
        return RN_;
    }
    public void setRN_(String RN_) {
        this.RN_ = RN_;
    }
    public String getPRICE() {
        return PRICE;
    }
    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }
    public String getCITY_ID() {
        return CITY_ID;
    }
    public void setCITY_ID(String CITY_ID) {
        this.CITY_ID = CITY_ID;
    }
    public String getISTOP() {
        return ISTOP;
    }
    public void setISTOP(String ISTOP) {
        this.ISTOP = ISTOP;
    }
    public String getMPHONE() {
        return MPHONE;
    }
    public void setMPHONE(String MPHONE) {
        this.MPHONE = MPHONE;
    }
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }
    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }
    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }
    public String getADDTIME() {
        return ADDTIME;
    }
    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }
    public String getISTRUE() {
        return ISTRUE;
    }
    public void setISTRUE(String ISTRUE) {
        this.ISTRUE = ISTRUE;
    }
    public String getCLASS_ID() {
        return CLASS_ID;
    }
    public void setCLASS_ID(String CLASS_ID) {
        this.CLASS_ID = CLASS_ID;
    }
    public String getTYPE() {
        return TYPE;
    }
    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
    public String getTITLE() {
        return TITLE;
    }
    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }



}
