/*
 * Holds the detail of one second-hand item: its listing fields under upper-case names, a favorite
 * flag, an avatar, two icon strings and a list of SameGoods summaries. Nearly every value is a
 * String, including ids, price, add time and the ISTOP, ISTRUE and SHOW flags, so callers parse
 * them before numeric, date or boolean use. No method here converts or checks any value.
 */
package com.jalnenor.bean.findOldGoods;

import java.util.ArrayList;

/**
 * 二手详情
 */
public class OldGoodsDetialReqBeanBean {

    /**
     * icon1 and icon are separate strings; nothing here keeps them in step.
     */
    private String icon1;
    private String icon;
    private String ID;
    private String USERID;
    private String CLASS_ID;
    private String CITY_ID;
    private String SCHOOL_ID;
    private String TITLE;
    /**
     * Price is kept as text, so formatting and decimal places arrive as the source gave them and
     * no rounding happens here.
     */
    private String PRICE;
    private String POSITION;
    private String CONTENT;
    private String TYPE;
    private String CONTACTOR;
    /**
     * The phone number is a String, so leading zeros or a plus sign survive as given.
     */
    private String MPHONE;
    /**
     * ISTOP, ISTRUE and SHOW are stored as raw strings; their flag values are not read or checked
     * by this class.
     */
    private String ISTOP;
    private String ISTRUE;
    private String SHOW;
    /**
     * ADDTIME stays a string, unlike the Date kept by ChatMessage, so sorting by it compares text,
     * not time.
     */
    private String ADDTIME;
    private String KAHAO;
    /**
     * The only primitive field; it is false until setFav is called.
     */
    private boolean isFav;
    private String AVATAR;
    /**
     * Null until set; no empty list is made by default, so callers must check before iterating.
     */
    private ArrayList<SameGoods> sameGoods;

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAVATAR() {
        return AVATAR;
    }

    public void setAVATAR(String AVATAR) {
        this.AVATAR = AVATAR;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this bean.
     */
    public ArrayList<SameGoods> getSameGoods() {
        return sameGoods;
    }

    public void setSameGoods(ArrayList<SameGoods> sameGoods) {
        this.sameGoods = sameGoods;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getCLASS_ID() {
        return CLASS_ID;
    }

    public void setCLASS_ID(String CLASS_ID) {
        this.CLASS_ID = CLASS_ID;
    }

    public String getCITY_ID() {
        return CITY_ID;
    }

    public void setCITY_ID(String CITY_ID) {
        this.CITY_ID = CITY_ID;
    }

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(String POSITION) {
        this.POSITION = POSITION;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getCONTACTOR() {
        return CONTACTOR;
    }

    public void setCONTACTOR(String CONTACTOR) {
        this.CONTACTOR = CONTACTOR;
    }

    public String getMPHONE() {
        return MPHONE;
    }

    public void setMPHONE(String MPHONE) {
        this.MPHONE = MPHONE;
    }

    public String getISTOP() {
        return ISTOP;
    }

    public void setISTOP(String ISTOP) {
        this.ISTOP = ISTOP;
    }

    public String getISTRUE() {
        return ISTRUE;
    }

    public void setISTRUE(String ISTRUE) {
        this.ISTRUE = ISTRUE;
    }

    public String getSHOW() {
        return SHOW;
    }

    public void setSHOW(String SHOW) {
        this.SHOW = SHOW;
    }

    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }

    public String getKAHAO() {
        return KAHAO;
    }

    public void setKAHAO(String KAHAO) {
        this.KAHAO = KAHAO;
    }

    public boolean isFav() {
        return isFav;
    }

    /**
     * The parameter is named fav, so the assignment needs no this qualifier to reach isFav.
     */
    public void setFav(boolean fav) {
        isFav = fav;
    }

    /**
     * Non-static inner class holding a short summary of a related item, all as strings; each
     * instance needs an enclosing detail bean to be created.
     */
    public class SameGoods {
        private String ID;
        private String TITLE;
        private String PIC_ADDRESS;
        private String PRICE;
        private String TYPE;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getPIC_ADDRESS() {
            return PIC_ADDRESS;
        }

        public void setPIC_ADDRESS(String PIC_ADDRESS) {
            this.PIC_ADDRESS = PIC_ADDRESS;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }
    }
}
