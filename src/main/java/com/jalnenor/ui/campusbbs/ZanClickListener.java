/*
 * Sends a like only if preferences hold no like under the user id concatenated with the question
 * cid; otherwise it shows an already-liked toast.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.jalnenor.util.PreferenceHelper;

class ZanClickListener implements View.OnClickListener {
    final QuestionAnswerActivity activity;

    ZanClickListener(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!PreferenceHelper.getBoolean2(activity.getSelfActivity(),
                "group_answer_zan", (activity.user.getUid() + activity.cid))) {
            activity.praise();

        } else {
            activity.showToast("你已经点过赞了!");
        }
    }

}
