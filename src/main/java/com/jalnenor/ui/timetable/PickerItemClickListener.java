/*
 * Copies the picked result into the faculty, major or class field according to the row's "flag"
 * value. It then clears the search box, drops the results and closes the picker dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.timetable.adapter.CourseFilterAdapter;

/** 院系专业班级选择列表点击监听 */
class PickerItemClickListener implements AdapterView.OnItemClickListener {
    final TimeTableddClassActivity activity;

    PickerItemClickListener(TimeTableddClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A flag other than 1, 2 or 3 writes no field, but the box is still cleared and the dialog
        // closed.
        String str = (String) activity.searchResults.get(position).get("flag");
        // 1为院系、2为专业、3为班级
        if (str.equals("1")) {
            activity.facultyText.setText((String) activity.searchResults.get(position).get("FACULTY_NAME"));
        } else if (str.equals("2")) {
            activity.majorText.setText((String) activity.searchResults.get(position).get("PROFESSNAME"));
        } else if (str.equals("3")) {
            activity.classText.setText((String) activity.searchResults.get(position).get("CLASSNAME"));
        }
        activity.searchEdit.setText("");
        activity.searchResults = null;
        CourseFilterAdapter filter = new CourseFilterAdapter(activity.getSelfActivity(), activity.searchResults);
        activity.listView.setAdapter(filter);
        activity.getAddDialog().dismiss();

    }
}
