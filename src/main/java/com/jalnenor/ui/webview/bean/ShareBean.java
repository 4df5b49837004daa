/*
 * Plain data holder for a share entry: eight String fields, each read and written only through its
 * own getter and setter, with no validation, defaults or derived values. No constructor sets
 * anything, so every field reads as null until its setter runs, and uppercase property names such
 * as TITLE_NAME or PIC_URL appear unchanged in the accessor names.
 */
package com.jalnenor.ui.webview.bean;

public class ShareBean {

    private String ID;
    private String AD_ID;
    private String TITLE_NAME;
    private String PIC_URL;
    private String SHARE_URL;
    private String STAT;
    private String CONFIG_DATE;
    private String CONFIG_USER;

    public String getID() { return ID; }

    public void setID(String ID) { this.ID = ID;  }

    public String getAD_ID() { return AD_ID; }

    public void setAD_ID(String AD_ID) {  this.AD_ID = AD_ID; }

    public String getTITLE_NAME() { return TITLE_NAME; }

    public void setTITLE_NAME(String TITLE_NAME) {
        this.TITLE_NAME = TITLE_NAME;
    }

    public String getPIC_URL() { return PIC_URL;  }

    public void setPIC_URL(String PIC_URL) { this.PIC_URL = PIC_URL; }

    public String getSHARE_URL() { return SHARE_URL; }

    public void setSHARE_URL(String SHARE_URL) { this.SHARE_URL = SHARE_URL; }

    public String getSTAT() { return STAT; }

    public void setSTAT(String STAT) { this.STAT = STAT; }

    public String getCONFIG_DATE() { return CONFIG_DATE; }

    public void setCONFIG_DATE(String CONFIG_DATE) { this.CONFIG_DATE = CONFIG_DATE; }

    public String getCONFIG_USER() { return CONFIG_USER; }

    public void setCONFIG_USER(String CONFIG_USER) { this.CONFIG_USER = CONFIG_USER; }

}
