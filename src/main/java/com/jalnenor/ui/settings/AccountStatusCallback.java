/*
 * Handles the reply to the bind status query. Either outcome marks bindStatusLoaded and calls
 * dismissLoadingIfDone, and a success also stores the server code and updates the status label.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.http.DecryptResponseHandler;

class AccountStatusCallback extends DecryptResponseHandler {
    final AccountManagerActivity activity;

    AccountStatusCallback(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.bindStatusLoaded = true;
        this.activity.dismissLoadingIfDone();
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void success(String content, String code) {
        super.success(content, code);
        this.activity.bindStatusLoaded = true;
        this.activity.dismissLoadingIfDone();
        // The stored code drives AccountBindClickListener: "0" is shown as bound and "-1" as
        // unbound, while other codes leave the label unchanged.
        this.activity.pendingPassword = code;
        if (code.equals("0")) {
            this.activity.renrenText.setText("已绑定");
            this.activity.renrenText.setTextColor(-5263441);
        } else if (code.equals("-1")) {
            this.activity.renrenText.setText("未绑定");
            this.activity.renrenText.setTextColor(-10592674);
        }
    }
}
