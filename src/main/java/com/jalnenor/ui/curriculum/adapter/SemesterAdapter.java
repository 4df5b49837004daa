/*
 * Supplies semester choices to a wheel picker, one text row per string. getItem inflates a fresh
 * row each time and sets its text from the list. getItemsCount reports zero when the list is null,
 * so the wheel then shows no rows.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.util.List;

/**
 * @Description: 选择学期 适配器
 */

public class SemesterAdapter extends WheelViewAdapter {

    private Context context;

    // 选项文本列表
    private List<String> selete_List;

    /**
     * 构造函数
     * 
     * @param context 上下文环境
     * @param selete_List 选项文本列表
     */
    public SemesterAdapter(Context context, List<String> selete_List) {
        this.context = context;
        this.selete_List = selete_List;
    }

    // 获取单项view
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        String arr = selete_List.get(index);
        // The incoming convertView is overwritten, so rows are never reused here.
        convertView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.phone_market_select_top_item, null);
        TextView item_txt = (TextView) convertView .findViewById(R.id.txt_market_seletec_top_item);
        item_txt.setText(arr);
        return convertView;
    }

    @Override
    public int getItemsCount() {
        // Guards against a null list, but getItem still calls get on the list directly and so
        // assumes the index is valid.
        return selete_List != null ? selete_List.size() : 0;
    }
}
