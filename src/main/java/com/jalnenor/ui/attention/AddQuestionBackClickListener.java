/*
 * Handles back on the question-posting screen. If a draft exists, it shows a confirm dialog whose
 * callback closes the screen; otherwise it finishes AddQuestion at once with the right-slide
 * transition.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;

class AddQuestionBackClickListener implements View.OnClickListener {
    final AddQuestion addQuestion;

    AddQuestionBackClickListener(AddQuestion addQuestion) {
        this.addQuestion = addQuestion;
    }

    @Override
    public void onClick(View v) {
        // A draft counts when the stored content is non-blank or the edit box holds any text, so
        // even spaces alone in the box trigger the prompt.
        if ((!CommonUtils.isBlank(addQuestion.content) && !addQuestion.content.equals("")) || !addQuestion.contentEdit.getText().toString().equals("")) {
            DialogUtil.showConfirm(
                    addQuestion.getSelfActivity(),
                    "提示", "您确认取消发布?",
                    new AddQuestionBackConfirmListener(this)
            ).show();
        } else {
            ActivityManager.getInstance().finishActivitiesByClass(AddQuestion.class);
            addQuestion.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }
}
