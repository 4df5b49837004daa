/*
 * Confirm callback for the dialog raised by AddQuestionBackClickListener: it logs the tap,
 * finishes AddQuestion activities through ActivityManager and applies the right-slide exit
 * transition to the page reached through the outer listener.
 */
package com.jalnenor.ui.attention;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class AddQuestionBackConfirmListener implements DialogUtil.ClickCallback {
    final AddQuestionBackClickListener outer;

    AddQuestionBackConfirmListener(AddQuestionBackClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick() {
        DebugLog.info("logger", "点击");
        ActivityManager.getInstance().finishActivitiesByClass(AddQuestion.class);
        outer.addQuestion.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
