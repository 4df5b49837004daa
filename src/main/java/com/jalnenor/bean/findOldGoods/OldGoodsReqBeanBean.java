/*
 * Holds one page of second-hand posts with getters and setters. totalpage is text, so comparing it
 * with a page index needs a parse first. An unset list reads as null rather than as an empty list.
 */
package com.jalnenor.bean.findOldGoods;

import java.util.ArrayList;

/**
 * 二手列表与搜索的应答：totalpage 为总页数（文本），list 为本页的帖子。
 */
public class OldGoodsReqBeanBean {
    private String totalpage;
    private ArrayList<OldGoodsRspContentBen> list;

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public ArrayList<OldGoodsRspContentBen> getList() {
        return list;
    }

    public void setList(ArrayList<OldGoodsRspContentBen> list) {
        this.list = list;
    }
}
