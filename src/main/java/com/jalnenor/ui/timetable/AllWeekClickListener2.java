/*
 * Switches the shared 24-entry week selection on NewTimeTableActivity between all weeks and none,
 * keyed on its allMode flag. EvenWeekClickListener2 and OddWeekClickListener2 use hasPreset and
 * danMode on the same activity, and turning this preset on clears both flags so their next click
 * selects again.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.R;

/**
 * Toggles the preset that selects all weeks, clearing the other presets
 */
class AllWeekClickListener2 implements View.OnClickListener {
    final NewTimeTableActivity activity;
    final String label;

    AllWeekClickListener2(NewTimeTableActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        if (!activity.allMode) {
            activity.mode = 2;
            // The label is passed to the grid only when mode 2 was also the mode recorded in
            // lastMode; otherwise the grid gets an empty label.
            if (activity.mode != activity.lastMode) {
                activity.gridAdapter.setSelectedLabel("");
            } else {
                activity.gridAdapter.setSelectedLabel(label);
            }
            activity.danButton.setBackgroundResource(R.drawable.selector_cancel);
            activity.shuangButton.setBackgroundResource(R.drawable.selector_cancel);
            activity.allButton.setBackgroundResource(R.drawable.textview_corners_dan);
            // A new array replaces the shared one, so all 24 entries become 1 whatever was
            // selected before.
            activity.selectedSections = new int[24];
            for (int i = 0; i < 24; i++) {
                activity.selectedSections[i] = 1;
            }
            activity.gridAdapter.notifyDataSetChanged();
            activity.allMode = true;
            activity.hasPreset = false;
            activity.danMode = false;
        } else {
            activity.danButton.setBackgroundResource(R.drawable.selector_cancel);
            activity.shuangButton.setBackgroundResource(R.drawable.selector_cancel);
            activity.allButton.setBackgroundResource(R.drawable.selector_cancel);
            // Turning off also replaces the array and resets all three buttons, leaving no week
            // selected.
            activity.selectedSections = new int[24];
            for (int i = 0; i < 24; i++) {
                activity.selectedSections[i] = 0;
            }
            activity.gridAdapter.notifyDataSetChanged();
            activity.allMode = false;
        }
    }
}
