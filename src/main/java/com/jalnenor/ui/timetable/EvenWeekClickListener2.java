/*
 * Switches the shared 24-entry week selection between every other week from index 0 and none,
 * keyed on the activity's hasPreset flag. Turning it on sets mode 0, highlights danButton and
 * clears danMode and allMode. AllWeekClickListener2 and OddWeekClickListener2 test those two
 * flags, so their next click selects again.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.R;

/**
 * Toggles the preset that selects every other week starting from the first, clearing the other presets
 */
class EvenWeekClickListener2 implements View.OnClickListener {
    final NewTimeTableActivity activity;
    final String label;

    EvenWeekClickListener2(NewTimeTableActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        if (!activity.hasPreset) {
            activity.mode = 0;
            // The label is passed to the grid only when mode 0 matches lastMode; any other
            // recorded mode blanks it.
            if (activity.mode != activity.lastMode) {
                activity.gridAdapter.setSelectedLabel("");
            } else {
                activity.gridAdapter.setSelectedLabel(label);
            }
            activity.danButton.setBackgroundResource(R.drawable.textview_corners_dan);
            activity.shuangButton.setBackgroundResource(R.drawable.selector_cancel);
            activity.allButton.setBackgroundResource(R.drawable.selector_cancel);
            activity.selectedSections = new int[24];
            for (int i = 0; i < 24; i++) {
                // Even indexes 0, 2, ..., 22 are set, which is 12 of the 24 weeks (the first,
                // third and so on).
                if (i % 2 == 0) {
                    activity.selectedSections[i] = 1;
                }
            }
            activity.gridAdapter.notifyDataSetChanged();
            activity.hasPreset = true;
            activity.danMode = false;
            activity.allMode = false;
        } else {
            activity.danButton.setBackgroundResource(R.drawable.selector_cancel);
            activity.shuangButton.setBackgroundResource(R.drawable.selector_cancel);
            activity.allButton.setBackgroundResource(R.drawable.selector_cancel);
            // Unlike the on branch, this zeroes the existing array in place rather than replacing
            // it.
            for (int i = 0; i < 24; i++) {
                activity.selectedSections[i] = 0;
            }
            activity.gridAdapter.notifyDataSetChanged();
            activity.hasPreset = false;
        }
    }
}
