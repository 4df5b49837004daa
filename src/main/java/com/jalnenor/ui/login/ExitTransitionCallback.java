/*
 * Dialog action that calls ActivityManager's finishAllActivities and then applies the right_in and
 * right_out transition on StartActivity.
 */
package com.jalnenor.ui.login;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class ExitTransitionCallback implements DialogUtil.ActionCallback {

    final StartActivity activity;

    ExitTransitionCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ActivityManager.getInstance().finishAllActivities();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

}
