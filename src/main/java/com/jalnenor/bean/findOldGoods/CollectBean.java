/*
 * Carries a result code and a plain string content, both kept exactly as set, with no parsing or
 * checks.
 */
package com.jalnenor.bean.findOldGoods;

public class CollectBean {
    private String resCode;
    private String rescontent;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getRescontent() {
        return rescontent;
    }

    public void setRescontent(String rescontent) {
        this.rescontent = rescontent;
    }
}
