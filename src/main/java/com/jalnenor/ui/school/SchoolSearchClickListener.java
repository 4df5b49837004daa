/*
 * Opens SchoolSearchActivity through the activity's startActivityForNoIntent helper when the
 * search control is tapped.
 */
package com.jalnenor.ui.school;

import android.view.View;

class SchoolSearchClickListener implements View.OnClickListener {
    final SchoolManageActivity activity;

    SchoolSearchClickListener(SchoolManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForNoIntent(SchoolSearchActivity.class);
    }
}
