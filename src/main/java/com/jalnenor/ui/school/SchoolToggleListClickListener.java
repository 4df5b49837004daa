/*
 * Shows or hides the update list area from the parity of lastIndex. For example, going from 0 to 1
 * shows it with the up arrow, and going from 1 to 2 hides it.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.R;

class SchoolToggleListClickListener implements View.OnClickListener {
    final SchoolManageActivity activity;

    SchoolToggleListClickListener(SchoolManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ++this.activity.lastIndex;
        if(this.activity.lastIndex % 2 == 0) {
            this.activity.updateLayout2.setVisibility(View.GONE);
            this.activity.updateArrow.setImageResource(R.drawable.list_down);
        } else {
            this.activity.updateLayout2.setVisibility(View.VISIBLE);
            this.activity.updateArrow.setImageResource(R.drawable.list_up);
            // The adapter is refreshed only when the area becomes visible, and only after it
            // exists, so rows changed while hidden redraw on reopening.
            if(this.activity.updateAdapter != null) {
                this.activity.updateAdapter.notifyDataSetChanged();
            }
        }

    }
}
