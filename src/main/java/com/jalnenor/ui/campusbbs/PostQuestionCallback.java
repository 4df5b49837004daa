/*
 * Handles the server reply to posting a question from AddQuestionActivity, and closes all dialogs
 * in every case. A code of "0" with a valid JSON body returns to a freshly started
 * QuestionActivity, passing hallId, groupType and the user's uid. Any other reply, or a network
 * failure, shows the not-sent toast.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class PostQuestionCallback extends DecryptResponseHandler {
    final AddQuestionActivity activity;

    PostQuestionCallback(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String responseBody, String code) {
        super.success(responseBody, code);
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(code) && code.equals("0")) {
            if (!CommonUtils.isBlank(responseBody) && JsonUtils.isValidJson(responseBody)) {
                // The top activity is finished first, then any existing QuestionActivity, so the
                // newly started QuestionActivity replaces the old list instead of stacking on top
                // of it.
                ActivityManager.getInstance().finishTopActivity();
                Intent intent = new Intent();
                intent.putExtra("hallId", activity.hallId);
                intent.putExtra("groupType", activity.groupType);
                intent.putExtra("userid", activity.userMessage.getUid());
                ActivityManager.getInstance().finishActivitiesByClass(QuestionActivity.class);
                activity.startActivityForIntent(QuestionActivity.class, intent);
                activity.showToast("哇哦！ 银家终于见到你的帖子咧~ (^_^)");
            } else {
                activity.showToast("报告大王，您的帖子没有发出去！（ˇ＾ˇ〉");
            }
        } else {
            activity.showToast("报告大王，您的帖子没有发出去！（ˇ＾ˇ〉");
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        activity.showToast("报告大王，您的帖子没有发出去！（ˇ＾ˇ〉");
    }
}
