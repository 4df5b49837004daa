/*
 * Adds a string content field to the result code inherited from OldGoodsBean.
 */
package com.jalnenor.bean.findOldGoods;

/**
 * 关于 我要发布之类的接口
 */
public class Publish extends OldGoodsBean {
    /**
     * Package-private, so classes in this package can read or write it directly without the
     * accessors.
     */
    String rescontent;

    public String getRescontent() {
        return rescontent;
    }

    public void setRescontent(String rescontent) {
        this.rescontent = rescontent;
    }
}
