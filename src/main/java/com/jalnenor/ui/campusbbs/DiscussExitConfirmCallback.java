/*
 * Dialog confirm action that closes every AddDiscussActivity through ActivityManager and applies
 * the right_in/right_out transition. It does the same as DiscussCancelDialogCallback but holds the
 * activity directly.
 */
package com.jalnenor.ui.campusbbs;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class DiscussExitConfirmCallback implements DialogUtil.ClickCallback {
    final AddDiscussActivity activity;

    DiscussExitConfirmCallback(AddDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
