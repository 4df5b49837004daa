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
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        DebugLog.info("error", String.valueOf(th) + "|" + str);
        DialogManager.getInstance().dismissAll();
        this.activity.showToast(this.activity.getString(R.string.net_fail));
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void success(String str, String str2) {
        super.success(str, str2);
        DebugLog.info("data", String.valueOf(str2) + "|" + str);
        DialogManager.getInstance().dismissAll();
        if (str2.equals("0")) {
            this.activity.renrenText.setText("未绑定");
            this.activity.renrenText.setTextColor(-10592674);
            this.activity.pendingPassword = "-1";
            this.activity.showToast("解绑成功");
        } else if (str2.equals("-1")) {
            this.activity.pendingPassword = "0";
            this.activity.showToast("解绑失败");
        }
    }
}
