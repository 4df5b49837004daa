/*
 * Opens the question author's profile from the QuestionAnswer screen. If either the author id or
 * the signed-in uid is missing, or the two match, it shows a toast instead. Otherwise it starts
 * FriendPageActivity with the author id as the "userid" extra.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

class AnswerUserPageClickListener implements View.OnClickListener {
    final QuestionAnswer answer;

    AnswerUserPageClickListener(QuestionAnswer questionAnswer) {
        answer = questionAnswer;
    }

    @Override
    public void onClick(View view) {
        if ((answer.detail == null || CommonUtils.isBlank(answer.detail.getUserId())) || CommonUtils.isBlank(answer.user.getUid()) || answer.detail.getUserId().equals(answer.user.getUid())) {
            answer.showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
        } else {
            Intent intent = new Intent();

            if (answer.detail != null && !CommonUtils.isBlank(answer.detail.getUserId())) {
                intent.putExtra("userid", answer.detail.getUserId());
            }
            answer.startActivityForIntent(FriendPageActivity.class, intent);
        }
    }
}
