/*
 * Handles the decrypted reply to the push-type request. On success it fills the activity's
 * pushTypes list from JSON and asks the activity to load the type messages; otherwise it shows a
 * network toast. Every outcome first dismisses all dialogs held by DialogManager.
 */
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
    public void success(String content, String code) {
        super.success(content, code);
        DebugLog.info("PushmessageTypeActivity", code + " " + content);
        // Dismissed before any branch, so a progress dialog closes whether or not the reply is
        // usable.
        DialogManager.getInstance().dismissAll();
        // Both arguments must be non-blank, code must equal "0" and content must be JSON; any other
        // combination shows the same toast and leaves pushTypes unchanged.
        if (CommonUtils.isBlank(code) || CommonUtils.isBlank(content)) {
            this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        } else if (code.equals("0") && JsonUtils.isJson(content)) {
            // Gson needs the generic type captured by PushTypeListToken to build an ArrayList of
            // PushType. pushTypes is replaced, not appended to, and it is set before
            // loadTypeMessages runs.
            this.activity.pushTypes = (ArrayList) new Gson().fromJson(content, new PushTypeListToken(this).getType());
            this.activity.loadTypeMessages();
        } else {
            this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        }
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void onFailure(Throwable error, String content) {
        // A transport failure ends the same way as a bad reply: all dialogs are closed and the
        // same toast is shown.
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
