/*
 * Handles the server's reply to a bind request. Both outcomes log the response and dismiss all
 * dialogs through DialogManager. Failure shows the network-failure string, while success reads the
 * integer flag from the JSON content to update the bind label, the status code and the toast.
 */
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
        // Flags 1 and 2 both mean bound and get identical handling, -1 shows a failure toast, and
        // -2 or any other value changes nothing visible.
        int flag = JsonUtils.getInt(content, "flag");
        DebugLog.info("flag", String.valueOf(flag) + "--");
        if (flag == 2) {
            this.activity.renrenText.setText("已绑定");
            this.activity.renrenText.setTextColor(-5263441);
            // Set to "0" so the next tap on the bind row offers unbinding, matching what
            // AccountStatusCallback stores for a bound account.
            this.activity.pendingPassword = "0";
            this.activity.showToast("绑定成功");
        } else if (flag == 1) {
            this.activity.renrenText.setText("已绑定");
            this.activity.renrenText.setTextColor(-5263441);
            this.activity.pendingPassword = "0";
            this.activity.showToast("绑定成功");
        } else if (flag != -2 && flag == -1) {
            this.activity.showToast("绑定失败");
        }
    }
}
