/*
 * Click handler that calls openTarget(1) on StartActivity, the same call ModeOneRunnable makes.
 */
package com.jalnenor.ui.login;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {

    final StartActivity activity;

    ModeOneClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTarget(1);
    }

}
