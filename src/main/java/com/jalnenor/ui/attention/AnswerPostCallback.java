/*
 * Handles the reply to posting an answer on the QuestionAnswer page. Both outcomes clear the input
 * box, restore its hint and close dialogs. On tag "0" with valid JSON, the returned AnswerDetail
 * is appended to the page's answers, and the list scrolls to it. The answer counter then goes up
 * by one and the keyboard is hidden; other replies show a not-sent toast.
 */
package com.jalnenor.ui.attention;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

/**
 * response for answer_post
 * 回复回调
 */

class AnswerPostCallback extends DecryptResponseHandler {

    final QuestionAnswer answerPage;

    AnswerPostCallback(QuestionAnswer answerPage) {
        this.answerPage = answerPage;
    }

    @Override
    public void success(String response, String tag) {
        super.success(response, tag);
        answerPage.answerInput.setText("");
        // While nameText is showing the hint stays empty; otherwise the 140-character quick-answer
        // prompt is restored.
        if (answerPage.nameText.getVisibility() == View.VISIBLE) {
            answerPage.answerInput.setHint("");
        } else {
            answerPage.answerInput.setHint("快速回答140个字");
        }
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(tag) && tag.equals("0") && !CommonUtils.isBlank(response) && JsonUtils.isValidJson(response)) {
            Gson gson = new Gson();
            AnswerDetail answer = gson.fromJson(response, new AnswerDetailTypeToken(this).getType());
            answerPage.answerList.setVisibility(View.VISIBLE);
            // A new list is built from the old answers plus the new one and assigned back, so the
            // adapter is handed a fresh list reference rather than the one it held.
            ArrayList<AnswerDetail> temp = new ArrayList<AnswerDetail>();
            temp.addAll(answerPage.answers);
            temp.add(answer);
            answerPage.answers = temp;
            answerPage.isSending = true;
            answerPage.answerAdapter.setAnswers(answerPage.answers);
            answerPage.answerAdapter.notifyDataSetChanged();
            // Selecting the last index scrolls to the answer just added; with a single answer that
            // index is 0.
            answerPage.answerList.setSelection(answerPage.answers.size() - 1);
            String writeCount = answerPage.sayText.getText().toString();
            if (!CommonUtils.isBlank(writeCount)) {
                // The counter text is parsed and incremented, so "7" becomes "8"; blank counter
                // text is left unchanged.
                answerPage.sayText.setText((CommonUtils.parseIntSafe(writeCount) + 1) + "");
            }
            answerPage.showToast("谢谢亲的回答，么么哒！ (^_^)");
            InputMethodManager imm = (InputMethodManager) answerPage.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(answerPage.answerInput.getWindowToken(), 0);
        } else {
            answerPage.showToast("报告大王，您的帖子没有发出去！（ˇ＾ˇ〉");
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        DialogManager.getInstance().dismissAll();
        super.onFailure(t, content);
        answerPage.answerInput.setText("");
        if (answerPage.nameText.getVisibility() == View.VISIBLE) {
            answerPage.answerInput.setHint("");
        } else {
            answerPage.answerInput.setHint("快速回答140个字");
        }
        answerPage.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
