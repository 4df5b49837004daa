/*
 * Toggles the odd-weeks choice. A first click sets weekMode 0, highlights the odd button, clears
 * the other choices and marks the even-indexed slots 0, 2, …, 22 of the 24-slot grid. A second
 * click sets every slot to 0 and resets all three buttons.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.R;

/** 单周按钮点击监听 */
class OddWeekClickListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;
    final String weekFilter;

    OddWeekClickListener(ShowTimeTableActivity activity, String weekFilter) {
        this.activity = activity;
        this.weekFilter = weekFilter;
    }

    @Override
    public void onClick(View v) {
        if (!activity.singleWeekSelected) {
            activity.weekMode = 0;
            // The stored weekFilter reaches the grid only when mode 0 equals pendingWeekMode;
            // otherwise an empty filter is set.
            if (activity.weekMode != activity.pendingWeekMode) {
                activity.hourGridAdapter.setWeekFilter("");
            } else {
                activity.hourGridAdapter.setWeekFilter(weekFilter);
            }
            activity.oddWeekView.setBackgroundResource(R.drawable.textview_corners_dan);
            activity.evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.allWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.hourSelected = new int[24];
            for (int i = 0; i < 24; i++) {
                if (i % 2 == 0) {
                    activity.hourSelected[i] = 1;
                }
            }
            activity.hourGridAdapter.notifyDataSetChanged();
            activity.singleWeekSelected = true;
            activity.evenWeekSelected = false;
            activity.allWeekSelected = false;
        } else {
            activity.oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.allWeekView.setBackgroundResource(R.drawable.selector_cancel);
            // Every slot is zeroed in place, so hourSelected must already hold 24 entries here.
            for (int i = 0; i < 24; i++) {
                activity.hourSelected[i] = 0;
            }
            activity.hourGridAdapter.notifyDataSetChanged();
            activity.singleWeekSelected = false;
        }
    }
}
