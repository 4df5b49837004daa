package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles a single week in the grid when it is clicked and clears the preset label
 */
class WeekItemClickListener implements AdapterView.OnItemClickListener {
    final NewTimeTableActivity activity;

    WeekItemClickListener(NewTimeTableActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        int len = 24;
        for (int j = 0; j < len; j++) {
        }
        // Any single-week toggle clears the preset label, even if the result still matches a
        // preset.
        activity.gridAdapter.toggleWeek(i);
        activity.gridAdapter.setSelectedLabel("");
        activity.gridAdapter.notifyDataSetChanged();
    }
}
