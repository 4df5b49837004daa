/*
 * Update-dialog choice that calls downloadApk with the URL and true; unlike NoRetryDialogListener,
 * it does not call autoLoginOrRoute afterwards.
 */
package com.jalnenor.ui.login;

import com.jalnenor.util.DialogUtil;

class YesDialogListener implements DialogUtil.ClickCallback {

    final StartActivity activity;
    final String apkUrl;

    YesDialogListener(StartActivity activity, String apkUrl) {
        this.activity = activity;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick() {
        activity.downloadApk(apkUrl, true);
    }

}
