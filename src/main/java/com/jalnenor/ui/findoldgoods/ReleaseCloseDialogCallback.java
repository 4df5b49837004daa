package com.jalnenor.ui.findoldgoods;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

/**
 * Confirm action for ReleaseCloseListener's dialog. It finishes only the top activity through
 * ActivityManager, unlike ReleaseCancelDialogCallback, which finishes by class, and then applies
 * the right-slide transition.
 */
class ReleaseCloseDialogCallback implements DialogUtil.ClickCallback {

    final ReleaseCloseListener listener;

    ReleaseCloseDialogCallback(ReleaseCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishTopActivity();
        listener.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
