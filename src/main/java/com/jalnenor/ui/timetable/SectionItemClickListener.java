package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.AdapterView;

/** 周列表项点击监听 */
class SectionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ShowTimeTableActivity activity;

    SectionItemClickListener(ShowTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < 24; i++) {
        }
        // The clicked week is toggled. The week filter is then cleared before the grid redraws.
        activity.hourGridAdapter.toggleHour(position);
        activity.hourGridAdapter.setWeekFilter("");
        activity.hourGridAdapter.notifyDataSetChanged();
    }
}
