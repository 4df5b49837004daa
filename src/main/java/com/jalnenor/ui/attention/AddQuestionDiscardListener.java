/*
 * Dialog confirm callback that abandons the question being written: it logs the tap, asks
 * ActivityManager to finish AddQuestion activities, then sets the right-slide transition on the
 * held screen.
 */
package com.jalnenor.ui.attention;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class AddQuestionDiscardListener implements DialogUtil.ClickCallback {
    final AddQuestion addQuestion;

    AddQuestionDiscardListener(AddQuestion addQuestion) {
        this.addQuestion = addQuestion;
    }

    @Override
    public void onClick() {
        DebugLog.info("logger", "点击");
        ActivityManager.getInstance().finishActivitiesByClass(AddQuestion.class);
        addQuestion.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
