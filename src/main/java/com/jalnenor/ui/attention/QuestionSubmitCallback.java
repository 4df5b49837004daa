/*
 * Handles the reply to posting a new question from AddQuestion. Dialogs close first. On tag "0"
 * with valid JSON, the top activity is finished and the question list is reopened with the hall
 * id, group type and user id; other replies and failures show a not-posted toast.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class QuestionSubmitCallback extends DecryptResponseHandler {
    final AddQuestion addQuestion;

    QuestionSubmitCallback(AddQuestion addQuestion) {
        this.addQuestion = addQuestion;
    }

    @Override
    public void success(String response, String tag) {
        super.success(response, tag);
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(tag) && tag.equals("0") && !CommonUtils.isBlank(response) && JsonUtils.isValidJson(response)) {
            ActivityManager.getInstance().finishTopActivity();
            Intent intent = new Intent();
            intent.putExtra("hallId", addQuestion.hallId);
            intent.putExtra("groupType", addQuestion.groupType);
            intent.putExtra("userid", addQuestion.userMessage.getUid());
            // Existing QuestionActivity instances are finished before the new one starts, leaving
            // one question list that carries the extras just set.
            ActivityManager.getInstance().finishActivitiesByClass(QuestionActivity.class);
            addQuestion.startActivityForIntent(QuestionActivity.class, intent);
            addQuestion.showToast("哇哦！ 银家终于见到你的帖子嘞~ (^_^)");
        } else {
            addQuestion.showToast("报告大王，您的帖子没有发出去！（ˇ＾ˇ〉");
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        DialogManager.getInstance().dismissAll();
        addQuestion.showToast("报告大王，您的帖子没有发出去！（ˇ＾ˇ〉");
    }
}
