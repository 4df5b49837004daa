package com.jalnenor.ui.login;

import com.jalnenor.util.DialogUtil;

class NoRetryDialogListener implements DialogUtil.ClickCallback {

    final StartActivity activity;
    final String phone;

    NoRetryDialogListener(StartActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick() {
        activity.downloadApk(phone, false);
        activity.autoLoginOrRoute();
    }

}
