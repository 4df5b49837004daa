/*
 * Click handler that calls openTarget(2) on StartActivity, alongside ModeOneClickListener's
 * openTarget(1).
 */
package com.jalnenor.ui.login;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {

    final StartActivity activity;

    ModeTwoClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTarget(2);
    }

}
