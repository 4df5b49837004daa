/*
 * Likes the current answer at most once per user, as recorded in stored preferences. A boolean
 * under "group_answer_zan", keyed by the uid followed by the answer cid (uid "12" and cid "34"
 * give "1234"), decides whether praise() runs or a toast reports the earlier like.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.jalnenor.util.PreferenceHelper;

class AnswerZanClickListener implements View.OnClickListener {
    final QuestionAnswer answer;

    AnswerZanClickListener(QuestionAnswer questionAnswer) {
        answer = questionAnswer;
    }

    @Override
    public void onClick(View view) {
        if (!PreferenceHelper.getBoolean2(answer.getSelfActivity(), "group_answer_zan", answer.user.getUid() + answer.cid)) {
            answer.praise();
        } else {
            answer.showToast("你已经点过赞了!");
        }
    }
}
