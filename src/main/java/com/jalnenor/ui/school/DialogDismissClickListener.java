/*
 * Only dismisses the activity's current netDialog; no download is started, paused or cancelled.
 */
package com.jalnenor.ui.school;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    private final SchoolDetailActivity activity;

    DialogDismissClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.netDialog.dismiss();
    }
}
