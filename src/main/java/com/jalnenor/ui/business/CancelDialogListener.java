/*
 * Runs when the cancel confirmation is accepted: it asks ActivityManager to finish CommentAdd and
 * applies the same slide animation CancelClickListener uses when nothing was entered.
 */
package com.jalnenor.ui.business;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

/**
 * Closes the comment screen once cancelling has been confirmed.
 */
class CancelDialogListener implements DialogUtil.ClickCallback {
    final CancelClickListener parent;

    CancelDialogListener(CancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishActivitiesByClass(CommentAdd.class);
        parent.commentAdd.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
