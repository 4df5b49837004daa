/*
 * Adapts a list of strings to a ListView. It builds one padded TextView per row, or reuses a
 * recycled TextView when one is given. A null list gives zero rows.
 */
package com.jalnenor.ui.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 文字列表适配器：每行显示一个字符串（对话框列表用）。
 */
public class StringListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> items;

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields an empty view instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // instanceof is also false for a null convertView, so the first rows always build new
        // views.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // The 12dp padding is converted to pixels for the screen density; for example, at
            // density 2.0 it becomes 24px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Text is set on every call, for new and reused views alike, so a recycled row never shows
        // a stale string.
        textView.setText(items.get(position));
        return textView;
    }
}
