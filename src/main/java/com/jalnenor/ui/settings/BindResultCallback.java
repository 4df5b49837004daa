package com.jalnenor.ui.settings;

import com.jalnenor.R;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class BindResultCallback extends DecryptResponseHandler {
    final AccountManagerActivity activity;

    BindResultCallback(AccountManagerActivity accountManagerActivity) {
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
        int i = JsonUtils.getInt(str, "flag");
        DebugLog.info("flag", String.valueOf(i) + "--");
        if (i == 2) {
            this.activity.renrenText.setText("已绑定");
            this.activity.renrenText.setTextColor(-5263441);
            this.activity.pendingPassword = "0";
            this.activity.showToast("绑定成功");
        } else if (i == 1) {
            this.activity.renrenText.setText("已绑定");
            this.activity.renrenText.setTextColor(-5263441);
            this.activity.pendingPassword = "0";
            this.activity.showToast("绑定成功");
        } else if (i != -2 && i == -1) {
            this.activity.showToast("绑定失败");
        }
    }
}
