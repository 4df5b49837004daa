/*
 * When a search result row is tapped, copies that row's "COURSENAME" value into the activity's
 * class-name field, clears the search text and results, rebinds the result list and closes the add
 * dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.timetable.adapter.CourseFilterAdapter;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final ShowTimeTableActivity activity;

    CourseItemClickListener(ShowTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        activity.classNameView.setText((String) activity.searchResults.get(which).get("COURSENAME"));
        activity.searchEdit.setText("");
        // The row is read above before this is cleared; the adapter below is then built from the
        // cleared value.
        activity.searchResults = null;
        CourseFilterAdapter adapter = new CourseFilterAdapter(activity.getSelfActivity(), activity.searchResults);
        activity.searchListView.setAdapter(adapter);
        activity.getAddDialog().dismiss();
    }
}
