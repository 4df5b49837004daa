/*
 * Shows a single text per row from a list of string maps, recycling views through ItemViewHolder.
 * The row's flag value picks which key is displayed: "1" shows FACULTY_NAME, "2" PROFESSNAME, "3"
 * CLASSNAME, and a row with no flag shows COURSENAME.
 */
package com.jalnenor.ui.timetable.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseFilterAdapter extends BaseAdapter {
    private Activity activity = null;
    private List<Map<String, String>> items = new ArrayList<>();

    public CourseFilterAdapter(Activity act, List<? extends Map<String, ?>> list) {
        this.activity = act;
        // Every value the callers put in the rows is a String.
        this.items = (List) list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which has no null guard, is never asked for a
        // row.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_groupbuydetail_item, (ViewGroup) null);
            holder.areaName = (TextView) convertView.findViewById(R.id.txt_areaName);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        String flag = this.items.get(position).get("flag");
        // Rows without a flag key fall through to COURSENAME, so a plain course list needs no
        // flag.
        if (flag != null) {
            if (flag.equals("1")) {
                holder.areaName.setText(this.items.get(position).get("FACULTY_NAME"));
            } else if (flag.equals("2")) {
                holder.areaName.setText(this.items.get(position).get("PROFESSNAME"));
            } else if (flag.equals("3")) {
                holder.areaName.setText(this.items.get(position).get("CLASSNAME"));
            }
        } else {
            holder.areaName.setText(this.items.get(position).get("COURSENAME"));
        }
        return convertView;
    }
}
