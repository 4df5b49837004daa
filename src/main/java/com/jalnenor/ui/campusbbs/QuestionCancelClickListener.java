/*
 * Cancel button of AddQuestionActivity. If a draft exists it asks for confirmation; otherwise it
 * closes every AddQuestionActivity with the right-slide transition.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;

class QuestionCancelClickListener implements View.OnClickListener {
    final AddQuestionActivity activity;

    QuestionCancelClickListener(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A draft means a non-blank imagePath or any content text. Unlike the comment screen,
        // whitespace alone counts here, so " " still prompts.
        if ((!CommonUtils.isBlank(activity.imagePath) && !activity.imagePath.equals("")) || !activity.contentEdit.getText().toString().equals(""))
            DialogUtil.showConfirm(activity.getSelfActivity(), "提示", "您确认取消发布?", new QuestionCancelDialogCallback(this)).show();
        else {
            ActivityManager.getInstance().finishActivitiesByClass(AddQuestionActivity.class);
            activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);

        }
    }
}
