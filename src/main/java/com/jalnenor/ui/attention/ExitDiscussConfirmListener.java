/*
 * Dialog confirm callback holding the add-comment activity directly; confirming finishes
 * AddDiscussActivity instances through ActivityManager and applies the right-slide exit transition
 * to that activity.
 */
package com.jalnenor.ui.attention;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class ExitDiscussConfirmListener implements DialogUtil.ClickCallback {
    final AddDiscussActivity activity;

    ExitDiscussConfirmListener(AddDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
