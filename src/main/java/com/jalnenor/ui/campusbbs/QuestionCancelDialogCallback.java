/*
 * Confirm action of QuestionCancelClickListener's dialog. It logs the click, closes all
 * AddQuestionActivity instances and applies the right-slide transition through the listener's
 * activity.
 */
package com.jalnenor.ui.campusbbs;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class QuestionCancelDialogCallback implements DialogUtil.ClickCallback {
    final QuestionCancelClickListener outer;

    QuestionCancelDialogCallback(QuestionCancelClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick() {
        DebugLog.info("logger", "点击");
        ActivityManager.getInstance().finishActivitiesByClass(AddQuestionActivity.class);
        outer.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
