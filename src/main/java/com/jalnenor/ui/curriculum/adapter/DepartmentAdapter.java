/*
 * Shows one department name per row in a ListView. getView reads the Holder back from a recycled
 * row's tag. Only when no row is offered does it inflate the item layout, look up the TextView
 * once and store a new Holder. setDepartments only swaps the list reference.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.curriculum.bean.DepartmentBean;

import java.util.List;

/**
 * 院系列表，每行显示院系名称，inflated from curriculum_department_item.
 */
public class DepartmentAdapter extends BaseAdapter {
    private Context context;
    private List<DepartmentBean> departments;

    public DepartmentAdapter(Context context, List<DepartmentBean> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * 替换列表，调用者随后调用 notifyDataSetChanged。
     */
    public void setDepartments(List<DepartmentBean> departments) {
        this.departments = departments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before any inflation, so a position past the end throws before work is done.
        DepartmentBean department = departments.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // attachToRoot is false because the ListView adds the row itself; the parent is passed
            // so the item XML's layout params still apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.curriculum_department_item, parent, false);
            holder.college = (TextView) convertView.findViewById(R.id.college);
            // Tagging the row lets a later recycled convertView skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.college.setText(department.getDepartmentName());
        return convertView;
    }
}
