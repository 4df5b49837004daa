/*
 * Toggles the all-weeks choice. A first click sets weekMode 2, marks all 24 grid slots, highlights
 * the all button and clears the odd and even choices. A second click unmarks every slot and resets
 * all three buttons.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.R;

/** 全周按钮点击监听 */
class AllWeekClickListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;
    final String weekFilter;

    AllWeekClickListener(ShowTimeTableActivity activity, String weekFilter) {
        this.activity = activity;
        this.weekFilter = weekFilter;
    }

    @Override
    public void onClick(View v) {
        if (!activity.allWeekSelected) {
            activity.weekMode = 2;
            // The stored weekFilter is applied only when the new mode 2 equals pendingWeekMode;
            // otherwise the grid gets an empty filter.
            if (activity.weekMode != activity.pendingWeekMode) {
                activity.hourGridAdapter.setWeekFilter("");
            } else {
                activity.hourGridAdapter.setWeekFilter(weekFilter);
            }
            activity.oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.allWeekView.setBackgroundResource(R.drawable.textview_corners_dan);
            // A fresh array replaces the old one, so every slot starts from zero before all 24 are
            // set to 1.
            activity.hourSelected = new int[24];
            for (int i = 0; i < 24; i++) {
                activity.hourSelected[i] = 1;
            }
            activity.hourGridAdapter.notifyDataSetChanged();
            // These flags are shared with the odd and even listeners, and at most one of them is
            // true after this click.
            activity.allWeekSelected = true;
            activity.singleWeekSelected = false;
            activity.evenWeekSelected = false;
        } else {
            activity.oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.allWeekView.setBackgroundResource(R.drawable.selector_cancel);
            activity.hourSelected = new int[24];
            for (int i = 0; i < 24; i++) {
                activity.hourSelected[i] = 0;
            }
            activity.hourGridAdapter.notifyDataSetChanged();
            activity.allWeekSelected = false;
        }
    }
}
