/*
 * Bean for one page of news results; the list is held by reference and is null until it is set.
 */
package com.jalnenor.model;

import java.util.ArrayList;

/**
 * 一页校园资讯：总页数、当前页与条目列表。
 */
public class SchoolNewsMessage {
    /**
     * Both numbers count pages, not items; for example, currentNum 2 with totalNum 5 means three
     * pages remain.
     */
    private int totalNum;  // 总页数
    private int currentNum;  // 当前页
    private ArrayList<SchoolNewsInfo> newsInfoList;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public ArrayList<SchoolNewsInfo> getNewsInfoList() {
        return newsInfoList;
    }

    public void setNewsInfoList(ArrayList<SchoolNewsInfo> newsInfoList) {
        this.newsInfoList = newsInfoList;
    }
}
