/*
 * Dialog confirm action that logs the click, closes every AddQuestionActivity through
 * ActivityManager and applies the right_in/right_out transition. It does the same as
 * QuestionCancelDialogCallback but holds the activity directly.
 */
package com.jalnenor.ui.campusbbs;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class QuestionExitConfirmCallback implements DialogUtil.ClickCallback {
    final AddQuestionActivity activity;

    QuestionExitConfirmCallback(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        DebugLog.info("logger", "点击");
        ActivityManager.getInstance().finishActivitiesByClass(AddQuestionActivity.class);
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
