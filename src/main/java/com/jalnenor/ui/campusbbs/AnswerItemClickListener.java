/*
 * Turns a tap on an answer row into a reply-to prefix. It reads the tapped answer from the
 * activity's answers list by position. A reply to the current user's own answer, or to a deleted
 * answer, only shows a toast. Otherwise it writes "name:" into the activity's text field and shows
 * it in nameText, which SendAnswerClickListener later turns into a reply prefix.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;

class AnswerItemClickListener  implements AdapterView.OnItemClickListener {

    final QuestionAnswerActivity activity;

    AnswerItemClickListener(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        DebugLog.info("view",activity.answers.get(position).getAnswerUserName() + "----" +activity.answers.get(position).getIsDelete());
        // Nothing happens unless both the answer's author id and the current user's uid are
        // non-blank.
        if(activity.answers.get(position) != null && !CommonUtils.isBlank(activity.answers.get(position).getAnswerUserId()) && !CommonUtils.isBlank(activity.user.getUid())){
            if(activity.answers.get(position) != null && !CommonUtils.isBlank(activity.answers.get(position).getAnswerUserId()) && activity.answers.get(position).getAnswerUserId().equals(activity.user.getUid())){
                activity.showToast("您不能给自己回复哦，去给其他小伙伴回复吧");
            } else if(activity.answers != null && activity.answers.get(position) != null && !CommonUtils.isBlank( activity.answers.get(position).getIsDelete() + "") && activity.answers.get(position).getIsDelete() == 1){
                activity.showToast("内容已经被删除，不可以回复");
            } else {
                activity.text = activity.answers.get(position).getAnswerUserName() + ":";
                // A blank author name would leave just ":" as the prefix, so the text is emptied
                // and the label is left untouched.
                if(activity.answers != null && activity.answers.get(position) != null && CommonUtils.isBlank(activity.answers.get(position).getAnswerUserName())){
                    DebugLog.info("view",activity.answers.get(position).getAnswerUserName() + "----");
                    activity.text = "";
                }
                if (!CommonUtils.isBlank(activity.text)) {
                    activity.nameText.setVisibility(View.VISIBLE);
                    activity.nameText.setText(activity.text);
                    // The hint is cleared because the name label now shows in its place.
                    activity.answerEdit.setHint("");
                }

            }
        }
    }
}
