package com.jalnenor.ui.login;

import com.jalnenor.util.DialogUtil;

class YesDialogListener implements DialogUtil.ClickCallback {

    final StartActivity activity;
    final String phone;

    YesDialogListener(StartActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick() {
        activity.downloadApk(phone, true);
    }

}
