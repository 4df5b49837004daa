/*
 * Starts downloading every app in updatableApps through downloadAll; the tap does nothing while
 * that list is null.
 */
package com.jalnenor.ui.school;

import android.view.View;

class SchoolRefreshClickListener implements View.OnClickListener {
    final SchoolManageActivity activity;

    SchoolRefreshClickListener(SchoolManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.updatableApps != null) {
            this.activity.downloadAll(this.activity.updatableApps);
        }

    }
}
