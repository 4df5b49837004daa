/*
 * Dialog button callback reached through a CancelCommentClickListener: it finishes the
 * IntoCommentAdd activities, then applies the slide transition on that listener's activity field,
 * so host.activity must be set before the click.
 */
package com.jalnenor.ui.business.into;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class HostCommentAddClickListener implements DialogUtil.ClickCallback {
    final CancelCommentClickListener host;

    HostCommentAddClickListener(CancelCommentClickListener cancelCommentClickListener) {
        this.host = cancelCommentClickListener;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishActivitiesByClass(IntoCommentAdd.class);
        this.host.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
