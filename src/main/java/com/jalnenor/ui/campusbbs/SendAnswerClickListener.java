/*
 * Submits the typed answer. Empty input only shows a toast; otherwise a progress dialog appears
 * and the text goes to submitAnswer. While the reply-to label is visible, its text is prefixed
 * after "回复@", so label "A:" with content "hi" gives "回复@A:hi".
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.jalnenor.widget.DialogManager;

class SendAnswerClickListener implements View.OnClickListener {
    final QuestionAnswerActivity activity;

    SendAnswerClickListener(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.answerEdit.getText().toString().equals("")) {
            activity.showToast("提问内容不能为空");
            return;
        }

        DialogManager.getInstance().showProgress(activity, "正在加载数据...");
        String content = activity.answerEdit.getText().toString();
        String postString = "";
        if(activity.nameText.getVisibility()==View.VISIBLE){
            postString = "回复@"+activity.nameText.getText().toString()+content;
        }else{
            postString = content;
        }
        activity.submitAnswer(postString);
    }
}
