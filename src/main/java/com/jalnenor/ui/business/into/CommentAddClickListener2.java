/*
 * Dialog button callback that closes every open IntoCommentAdd screen through the shared
 * ActivityManager, then applies the right-in/right-out transition on the activity passed to its
 * constructor.
 */
package com.jalnenor.ui.business.into;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class CommentAddClickListener2 implements DialogUtil.ClickCallback {
    final IntoCommentAdd activity;

    CommentAddClickListener2(IntoCommentAdd intoCommentAdd) {
        this.activity = intoCommentAdd;
    }

    @Override
    public void onClick() {
        ActivityManager.getInstance().finishActivitiesByClass(IntoCommentAdd.class);
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
