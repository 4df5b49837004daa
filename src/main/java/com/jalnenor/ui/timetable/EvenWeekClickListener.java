/*
 * Toggles the even-weeks choice. A first click sets weekMode 1, highlights the even button, clears
 * the other two choices and marks the odd-indexed slots of the 24-slot grid. A second click
 * unmarks every slot and resets all buttons.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.R;

/** 双周按钮点击监听 */
class EvenWeekClickListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;
    final String weekFilter;

    EvenWeekClickListener(ShowTimeTableActivity activity, String weekFilter) {
        this.activity = activity;
        this.weekFilter = weekFilter;
    }

    @Override
    public void onClick(View v) {
        if (!activity.evenWeekSelected) {
            activity.weekMode = 1;
            // The stored weekFilter is applied only when mode 1 equals pendingWeekMode; otherwise
            // the grid gets an empty filter.
            if (activity.weekMode != activity.pendingWeekMode) {
                activity.hourGridAdapter.setWeekFilter("");
            } else {
                activity.hourGridAdapter.setWeekFilter(weekFilter);
            }
            activity.oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.evenWeekView.setBackgroundResource(R.drawable.textview_corners_dan);
            activity.allWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.hourSelected = new int[24];
            for (int i = 0; i < 24; i++) {
                // Odd indexes 1, 3, …, 23 get 1, twelve slots in all, while even indexes stay 0
                // from the new array.
                if (i % 2 != 0) {
                    activity.hourSelected[i] = 1;
                }
            }
            activity.hourGridAdapter.notifyDataSetChanged();
            // Clearing the other two flags means that a later click on either of those buttons
            // takes its selecting branch.
            activity.evenWeekSelected = true;
            activity.singleWeekSelected = false;
            activity.allWeekSelected = false;
        } else {
            activity.oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.allWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.hourSelected = new int[24];
            for (int i = 0; i < 24; i++) {
                activity.hourSelected[i] = 0;
            }
            activity.hourGridAdapter.notifyDataSetChanged();
            activity.evenWeekSelected = false;
        }
    }
}
