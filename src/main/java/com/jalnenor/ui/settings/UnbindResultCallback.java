/*
 * Handles the reply to an unbind request. Both outcomes log the response and dismiss every dialog.
 * Failure shows the network-failure string, and success updates the state from the returned code.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.R;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.DialogManager;

class UnbindResultCallback extends DecryptResponseHandler {
    final AccountManagerActivity activity;

    UnbindResultCallback(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DebugLog.info("error", String.valueOf(error) + "|" + content);
        DialogManager.getInstance().dismissAll();
        this.activity.showToast(this.activity.getString(R.string.net_fail));
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void success(String content, String code) {
        super.success(content, code);
        DebugLog.info("data", String.valueOf(code) + "|" + content);
        DialogManager.getInstance().dismissAll();
        // Code "0" means unbinding worked, so pendingPassword becomes "-1" and the next tap starts
        // authorization. Code "-1" keeps the account bound with "0", and other codes change
        // nothing.
        if (code.equals("0")) {
            this.activity.renrenText.setText("未绑定");
            // Same color as the unbound label in AccountStatusCallback.
            this.activity.renrenText.setTextColor(-10592674);
            this.activity.pendingPassword = "-1";
            this.activity.showToast("解绑成功");
        } else if (code.equals("-1")) {
            this.activity.pendingPassword = "0";
            this.activity.showToast("解绑失败");
        }
    }
}
