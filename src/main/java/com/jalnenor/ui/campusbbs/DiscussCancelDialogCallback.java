/*
 * Confirm action of the cancel-comment dialog shown by DiscussCancelClickListener. It closes all
 * AddDiscussActivity instances and applies the right-slide transition through the listener's
 * activity.
 */
package com.jalnenor.ui.campusbbs;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class DiscussCancelDialogCallback implements DialogUtil.ClickCallback {
    final DiscussCancelClickListener outer;

    DiscussCancelDialogCallback(DiscussCancelClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
        outer.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
