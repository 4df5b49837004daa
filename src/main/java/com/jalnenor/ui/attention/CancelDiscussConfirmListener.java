/*
 * Confirm callback for the cancel-comment dialog raised by DiscussBackClickListener. It finishes
 * AddDiscussActivity instances through ActivityManager and sets the right-slide transition on the
 * outer listener's activity.
 */
package com.jalnenor.ui.attention;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class CancelDiscussConfirmListener implements DialogUtil.ClickCallback {
    final DiscussBackClickListener outer;

    CancelDiscussConfirmListener(DiscussBackClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
        outer.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
