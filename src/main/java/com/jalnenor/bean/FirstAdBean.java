/*
 * Generic holder for an ad list whose element type T the caller chooses; extending Bean makes it
 * Serializable.
 */
package com.jalnenor.bean;

import java.util.ArrayList;

/**
 * 广告列表应答：list 为广告条目。
 */
public class FirstAdBean<T> extends Bean {
    private ArrayList<T> list;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
