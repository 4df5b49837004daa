/*
 * Confirm action for the discard dialog opened by ReleaseCancelListener. It asks ActivityManager
 * to finish activities of class ReleaseActivity, then sets the right-slide transition on the
 * listener's activity.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class ReleaseCancelDialogCallback implements DialogUtil.ClickCallback {

    final ReleaseCancelListener listener;

    ReleaseCancelDialogCallback(ReleaseCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick() {
        DebugLog.info("logger", "点击");
        ActivityManager.getInstance().finishActivitiesByClass(ReleaseActivity.class);
        // overridePendingTransition applies to the finish just requested, so it must follow that
        // call.
        listener.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
