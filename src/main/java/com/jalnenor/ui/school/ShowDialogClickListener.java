/*
 * Builds the default share dialog through the activity's shareHelper and shows it on each tap.
 */
package com.jalnenor.ui.school;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    private final SchoolDetailActivity activity;

    ShowDialogClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareHelper.showDefaultShareDialog().show();
    }
}
