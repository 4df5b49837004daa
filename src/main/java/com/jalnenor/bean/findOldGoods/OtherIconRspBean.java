/*
 * Two-string holder for one navigation icon, with a getter and a setter for each value. Neither
 * value is checked or parsed here.
 */
package com.jalnenor.bean.findOldGoods;

/**
 * 二手导航中的一个图标（同类物品）：ID 为帖子编号，CLASS_ID 为分类。
 */
public class OtherIconRspBean {
    private String ID;
    private String CLASS_ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCLASS_ID() {
        return CLASS_ID;
    }

    public void setCLASS_ID(String CLASS_ID) {
        this.CLASS_ID = CLASS_ID;
    }
}
