/*
 * Binds each CurriculumBean's course name into a course_list_item row. A row is inflated only when
 * no recycled view is given, and its single TextView is kept in a ViewHolder set as the view's
 * tag. Reused rows get that holder back from the tag.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;

public class CourselNameListAdapter extends BaseAdapter {
    /**
     * Kept by reference from the caller; getCount and getView read it on each call.
     */
    private ArrayList<CurriculumBean> curriculumList;
    private Context context;

    public CourselNameListAdapter(Context context, ArrayList<CurriculumBean> curriculumList) {
        this.context = context;
        this.curriculumList = curriculumList;

    }


    @Override
    public int getCount() {
        return curriculumList.size();
    }

    @Override
    public Object getItem(int position) {
        return curriculumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // This branch runs only when there is no recycled row; the lookup below happens once
            // per inflated view.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_list_item, null);
            holder.courseName = (TextView) convertView.findViewById(R.id.tv_courseName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String curriculum_name = curriculumList.get(position).getCurriculum_name();
        // The name is written only when ParseUtils.isEmpty reports it non-empty.
        if (!ParseUtils.isEmpty(curriculum_name)) {
            holder.courseName.setText(curriculum_name);
        }
        return convertView;
    }

    /**
     * Keeps the course name view so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView courseName;
    }
}
