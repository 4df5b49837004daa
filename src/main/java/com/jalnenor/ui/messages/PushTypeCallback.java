package com.jalnenor.ui.messages;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

class PushTypeCallback extends DecryptResponseHandler {

    final PushMessageTypeActivity activity;

    PushTypeCallback(PushMessageTypeActivity pushMessageTypeActivity) {
        this.activity = pushMessageTypeActivity;
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void success(String str, String str2) {
        // The base handler runs first, then the progress dialog is closed before any branch, so it
        // closes on every outcome.
        super.success(str, str2);
        DebugLog.info("PushmessageTypeActivity", str2 + " " + str);
        DialogManager.getInstance().dismissAll();
        // Both arguments must be non-blank, str2 must equal "0" and str must be JSON; any other
        // combination shows the same toast and leaves pushTypes unchanged.
        if (CommonUtils.isBlank(str2) || CommonUtils.isBlank(str)) {
            this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        } else if (str2.equals("0") && JsonUtils.isJson(str)) {
            this.activity.pushTypes = (ArrayList) new Gson().fromJson(str, new PushTypeListToken(this).getType());
            this.activity.loadTypeMessages();
        } else {
            this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        }
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        DialogManager.getInstance().dismissAll();
        this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
