/*
 * Base bean holding only a result code string; Publish extends it with a content field.
 */
package com.jalnenor.bean.findOldGoods;

/**
 * 搜索二手商品用到的实体的父类
 */
public class OldGoodsBean {
    private String resCode;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }


}
