package com.jalnenor.widget.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的数据适配器：提供条目数与每个条目的 View。
 */
public abstract class WheelViewAdapter {

    /**
     * 取得 index 位置条目的 View
     * @param index 条目位置
     * @param convertView 可复用的旧 View，可能为 null
     * @param parent 父容器
     */
    public abstract View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 条目数
     */
    public abstract int getItemsCount();
}
