/*
 * Plain HTTP handler for a profile update request. Any success, whatever its body, logs the raw
 * and decoded content, sets result code 4097 and finishes the top activity. A failure shows the
 * submit button, hides the loading layout, re-enables the avatar, nickname, sex and school views
 * and shows a toast.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserUpdateResponseHandler extends AsyncHttpResponseHandler {
    final UserUpdateActivity activity;

    UserUpdateResponseHandler(UserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        DebugLog.info("tag", content + "content");
        DebugLog.info("tag", JsonUtils.decode(content));
        // Result 4097 is the same code UserUpdateCallback sets, so the caller sees one result from
        // either path.
        activity.setResult(4097, null);
        ActivityManager.getInstance().finishTopActivity();
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        activity.submitButton.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.rootLayout.setClickable(true);
        activity.avatarView.setClickable(true);
        activity.nicknameEdit.setClickable(true);
        activity.sexText.setClickable(true);
        activity.schoolText.setClickable(true);
        activity.showToast("网络获取失败");
    }
}
