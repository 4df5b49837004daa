/*
 * Toggles the installed-app list on each tap by incrementing pendingCount and setting the arrow
 * icon to match. Visibility follows the counter's parity, so any other change to pendingCount also
 * flips the panel.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.R;

class SchoolToggleBottomPanelClickListener implements View.OnClickListener {
    final SchoolManageActivity activity;

    SchoolToggleBottomPanelClickListener(SchoolManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ++this.activity.pendingCount;
        // Odd counts show installList and even counts hide it.
        if(this.activity.pendingCount % 2 == 0) {
            this.activity.installList.setVisibility(View.GONE);
            this.activity.myAppArrow.setImageResource(R.drawable.list_down);
        } else {
            this.activity.installList.setVisibility(View.VISIBLE);
            this.activity.myAppArrow.setImageResource(R.drawable.list_up);
        }

    }
}
