/*
 * Dialog confirm action holding the ReleaseActivity itself. It asks ActivityManager to finish
 * activities of class ReleaseActivity and applies the right-slide transition, the same steps as
 * ReleaseCancelDialogCallback without a listener in between.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class ReleaseDiscardCallback implements DialogUtil.ClickCallback {

    final ReleaseActivity activity;

    ReleaseDiscardCallback(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        DebugLog.info("logger", "点击");
        ActivityManager.getInstance().finishActivitiesByClass(ReleaseActivity.class);
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
