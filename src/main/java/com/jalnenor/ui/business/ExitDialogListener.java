/*
 * Dialog callback that finishes CommentAdd through ActivityManager and plays the right-side slide
 * animation. Its steps match CancelDialogListener, but it holds the screen directly rather than
 * through a listener.
 */
package com.jalnenor.ui.business;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

/**
 * Closes the comment screen when the dialog is confirmed.
 */
class ExitDialogListener implements DialogUtil.ClickCallback {
    final CommentAdd commentAdd;

    ExitDialogListener(CommentAdd commentAdd) {
        this.commentAdd = commentAdd;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishActivitiesByClass(CommentAdd.class);
        commentAdd.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
