/*
 * Dialog action that resumes startup by calling autoLoginOrRoute on StartActivity, the same path
 * ConfigCallback takes on failure.
 */
package com.jalnenor.ui.login;

import com.jalnenor.util.DialogUtil;

class PermissionRetryCallback implements DialogUtil.ActionCallback {

    final StartActivity activity;

    PermissionRetryCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.autoLoginOrRoute();
    }

}
