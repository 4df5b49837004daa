/*
 * Toggles installLayout from the parity of scratchIndex, in the reverse sense from the other
 * toggles: an odd count hides it and an even count shows it. For example, going from 0 to 1 hides
 * it, and going from 1 to 2 shows it with the up arrow.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.R;

class SchoolToggleTopPanelClickListener implements View.OnClickListener {
    final SchoolManageActivity activity;

    SchoolToggleTopPanelClickListener(SchoolManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ++this.activity.scratchIndex;
        if(this.activity.scratchIndex % 2 == 0) {
            this.activity.installLayout.setVisibility(View.VISIBLE);
            this.activity.uninstallArrow.setImageResource(R.drawable.list_up);
        } else {
            this.activity.installLayout.setVisibility(View.GONE);
            this.activity.uninstallArrow.setImageResource(R.drawable.list_down);
        }

    }
}
