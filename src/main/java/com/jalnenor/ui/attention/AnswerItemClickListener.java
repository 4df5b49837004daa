/*
 * Handles taps on a reply in the QuestionAnswer list by preparing an answer addressed to that
 * reply's author. It reads the tapped AnswerDetail from the activity's answers list. A reply by
 * the signed-in user or a deleted reply only gets a toast. Otherwise "name:" is stored in the
 * activity's content field and shown in nameText, and ReplySendClickListener later turns that tag
 * into a prefix on the sent text.
 */
package com.jalnenor.ui.attention;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;

class AnswerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final QuestionAnswer answer;

    AnswerItemClickListener(QuestionAnswer questionAnswer) {
        answer = questionAnswer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info("view", ((AnswerDetail) answer.answers.get(position)).getAnswerUserName() + "----" + ((AnswerDetail) answer.answers.get(position)).getIsDelete());
        // Nothing happens at all unless both the tapped author's id and the signed-in user's uid
        // are non-blank.
        if (answer.answers.get(position) != null && !CommonUtils.isBlank(((AnswerDetail) answer.answers.get(position)).getAnswerUserId()) && !CommonUtils.isBlank(answer.user.getUid())) {
            if (answer.answers.get(position) != null && !CommonUtils.isBlank(((AnswerDetail) answer.answers.get(position)).getAnswerUserId()) && ((AnswerDetail) answer.answers.get(position)).getAnswerUserId().equals(answer.user.getUid())) {
                answer.showToast("您不能给自己回复哦，去给其他小伙伴回复吧");
            } else if (answer.answers != null && answer.answers.get(position) != null && !CommonUtils.isBlank(((AnswerDetail) answer.answers.get(position)).getIsDelete() + "") && (((AnswerDetail) answer.answers.get(position)).getIsDelete() == 1)) {
                answer.showToast("内容已经被删除，不可以回复");
            } else {
                // For an author named "Li", content becomes "Li:". When the name is blank, the
                // check below resets content to empty, so no bare colon is shown.
                answer.content = ((AnswerDetail) answer.answers.get(position)).getAnswerUserName() + ":";
                if (answer.answers != null && answer.answers.get(position) != null && CommonUtils.isBlank(((AnswerDetail) answer.answers.get(position)).getAnswerUserName())) {
                    DebugLog.info("view", ((AnswerDetail) answer.answers.get(position)).getAnswerUserName() + "----");
                    answer.content = "";
                }
                // The input hint is cleared while the name tag is visible, and ReplyKeyListener
                // restores it when the tag is hidden again.
                if (!CommonUtils.isBlank(answer.content)) {
                    answer.nameText.setVisibility(View.VISIBLE);
                    answer.nameText.setText(answer.content);
                    answer.answerInput.setHint("");
                }
            }
        }
    }
}
