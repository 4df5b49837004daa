package com.jalnenor.ui.settings;

import com.jalnenor.http.DecryptResponseHandler;

class AccountStatusCallback extends DecryptResponseHandler {
    final AccountManagerActivity activity;

    AccountStatusCallback(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        this.activity.bindStatusLoaded = true;
        this.activity.dismissLoadingIfDone();
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void success(String str, String str2) {
        super.success(str, str2);
        this.activity.bindStatusLoaded = true;
        this.activity.dismissLoadingIfDone();
        this.activity.pendingPassword = str2;
        if (str2.equals("0")) {
            this.activity.renrenText.setText("已绑定");
            this.activity.renrenText.setTextColor(-5263441);
        } else if (str2.equals("-1")) {
            this.activity.renrenText.setText("未绑定");
            this.activity.renrenText.setTextColor(-10592674);
        }
    }
}
