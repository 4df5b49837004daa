/*
 * Receives the card binding status. Both outcomes set cardListLoaded and call
 * dismissLoadingIfDone, and a success also stores pendingAccount and updates yktText from the
 * returned code.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;

class BindStatusListener implements ResultCallback {
    final AccountManagerActivity activity;

    BindStatusListener(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override // com.jalnenor.callback.ResultCallback
    public void fail() {
        this.activity.cardListLoaded = true;
        this.activity.dismissLoadingIfDone();
    }

    @Override // com.jalnenor.callback.ResultCallback
    public void success(String code, String content) {
        this.activity.cardListLoaded = true;
        DebugLog.info("content", content);
        this.activity.dismissLoadingIfDone();
        // Only code "1" counts as bound. A blank code or any other code falls through to the
        // unbound state "2", which CardBindClickListener uses to choose the next screen.
        if (!CommonUtils.isBlank(code) && code.equals("1")) {
            this.activity.pendingAccount = "1";
            this.activity.yktText.setText("已绑定");
            this.activity.yktText.setTextColor(-5263441);
            return;
        }
        this.activity.pendingAccount = "2";
        this.activity.yktText.setText("未绑定");
        this.activity.yktText.setTextColor(-10592674);
    }
}
