/*
 * Sends the typed reply from QuestionAnswer. An empty field only shows a toast. Otherwise a
 * progress dialog opens and the text goes to submitAnswer, prefixed when a name tag is shown, for
 * example "回复@Li:hello".
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.jalnenor.widget.DialogManager;

class ReplySendClickListener implements View.OnClickListener {
    final QuestionAnswer answer;

    ReplySendClickListener(QuestionAnswer questionAnswer) {
        answer = questionAnswer;
    }

    @Override
    public void onClick(View view) {
        if (answer.answerInput.getText().toString().equals("")) {
            answer.showToast("提问内容不能为空");
        } else {
            DialogManager.getInstance().showProgress(answer, "正在加载数据...");
            String content = answer.answerInput.getText().toString();
            // The tag's visibility, not its text, decides whether the prefix is added, so a tag
            // hidden by ReplyKeyListener is left out.
            if (answer.nameText.getVisibility() == View.VISIBLE) {
                content = "回复@" + answer.nameText.getText().toString() + content;
            }
            answer.submitAnswer(content);
        }
    }
}
