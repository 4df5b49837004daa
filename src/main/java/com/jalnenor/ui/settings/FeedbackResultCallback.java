/*
 * Handles the reply to a feedback submission. Both outcomes make the submit button clickable again
 * and dismiss every dialog. Failure shows a network hint. Success checks the JSON flag, and flag 1
 * shows a success toast and closes the top activity with a right slide.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.R;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class FeedbackResultCallback extends DecryptResponseHandler {
    final FeedBackActivity activity;

    FeedbackResultCallback(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.submitButton.setClickable(true);
        DialogManager.getInstance().dismissAll();
        this.activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }

    @Override // com.jalnenor.http.DecryptResponseHandler
    public void success(String content, String code) {
        super.success(content, code);
        this.activity.submitButton.setClickable(true);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("content", content);
        // Content that is not valid JSON shows no toast at all, while valid JSON with any flag
        // other than 1 reports failure and keeps the screen open.
        if (JsonUtils.isValidJson(content)) {
            if (JsonUtils.getInt(content, "flag") == 1) {
                this.activity.showToast("反馈成功!");
                ActivityManager.getInstance().finishTopActivity();
                this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return;
            }
            this.activity.showToast("反馈失败!");
        }
    }
}
