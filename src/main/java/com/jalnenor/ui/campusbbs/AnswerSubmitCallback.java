/*
 * Handles the server reply to posting an answer in QuestionAnswerActivity, changing that
 * activity's fields directly. On success and on failure alike it clears the answer box and resets
 * its hint, shows the 140-character prompt only while nameText is hidden, and closes all dialogs.
 * A code of "0" with a valid JSON body is parsed into one AnswerDetail, which is appended to the
 * shown list, scrolled to and added to the count in sayText. Any other reply gets the not-sent
 * toast.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class AnswerSubmitCallback extends DecryptResponseHandler {
    final QuestionAnswerActivity activity;

    AnswerSubmitCallback(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String responseBody, String code) {
        super.success(responseBody, code);
        activity.answerEdit.setText("");
        if (activity.nameText.getVisibility() == View.VISIBLE) {
            activity.answerEdit.setHint("");
        } else {
            activity.answerEdit.setHint("快速回答140个字");
        }
        DialogManager.getInstance().dismissAll();
        // Only code "0" counts as posted. A blank code or any other code falls through to the
        // not-sent toast.
        if (!CommonUtils.isBlank(code) && code.equals("0")) {//发表成功
            if (!CommonUtils.isBlank(responseBody) && JsonUtils.isValidJson(responseBody)) {
                Type type = new AnswerDetailTypeToken(this).getType();
                AnswerDetail answer = new Gson().fromJson(responseBody, type);
                activity.answerList.setVisibility(View.VISIBLE);
                // The answer is appended to a new list rather than to answers in place, so the
                // adapter receives a new list instance and the previous list is left untouched.
                List<AnswerDetail> tempAnswers = new ArrayList<AnswerDetail>();
                tempAnswers.addAll(activity.answers);
                tempAnswers.add(answer);
                activity.answers = tempAnswers;
                activity.loading = true;
                activity.answerAdapter.setAnswers(activity.answers);
                activity.answerAdapter.notifyDataSetChanged();
                // Scrolls to the new answer, which is last. For example, with 5 answers it selects
                // index 4.
                activity.answerList.setSelection(activity.answers.size() - 1);
                String answerCount = activity.sayText.getText().toString();
                // The displayed answer count goes up by one, so "12" becomes "13". A blank count
                // is left as it is, and the result for non-numeric text depends on parseIntSafe.
                if (!CommonUtils.isBlank(answerCount)) {
                    int ac = CommonUtils.parseIntSafe(answerCount);
                    activity.sayText.setText((ac + 1) + "");
                }
                activity.showToast("谢谢亲的回答，么么哒！ (^_^)");
                // Hides the soft keyboard once the answer has been submitted.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.answerEdit.getWindowToken(), 0);

            } else {
                activity.showToast("报告大王，您的帖子没有发出去！（ˇ＾ˇ〉");
            }
        } else {
            activity.showToast("报告大王，您的帖子没有发出去！（ˇ＾ˇ〉");
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        // On a network failure the dialogs are closed before the superclass handles the error,
        // whereas success closes them only after resetting the input.
        DialogManager.getInstance().dismissAll();
        super.onFailure(error, content);
        activity.answerEdit.setText("");
        if (activity.nameText.getVisibility() == View.VISIBLE) {
            activity.answerEdit.setHint("");
        } else {
            activity.answerEdit.setHint("快速回答140个字");
        }
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
