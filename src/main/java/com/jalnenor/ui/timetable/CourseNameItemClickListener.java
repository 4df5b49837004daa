/*
 * Copies the tapped result's COURSENAME into the course name field. It then empties the search
 * text, drops the result list, rebinds the search list to an adapter over that null list and
 * closes the search dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.timetable.adapter.CourseFilterAdapter;

/**
 * Selects a course name from the search results list and updates the class name field
 */
class CourseNameItemClickListener implements AdapterView.OnItemClickListener {
    final NewTimeTableActivity activity;

    CourseNameItemClickListener(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes courseNameList as filled by CourseNameResponseCallback.
        activity.classNameView.setText(activity.courseNameList.get(i).get("COURSENAME"));
        activity.searchEdit.setText("");
        activity.courseNameList = null;
        CourseFilterAdapter adapter = new CourseFilterAdapter(activity.getSelfActivity(), activity.courseNameList);
        activity.searchList.setAdapter(adapter);
        activity.getSearchDialog().dismiss();
    }
}
