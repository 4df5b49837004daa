/*
 * Cancel button of AddDiscussActivity. If the comment box holds text it asks for confirmation
 * through DiscussCancelDialogCallback; otherwise it closes every AddDiscussActivity with the
 * right-slide transition.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class DiscussCancelClickListener implements View.OnClickListener {
    final AddDiscussActivity activity;

    DiscussCancelClickListener(AddDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only text counts as empty, so in that case the screen closes without asking.
        if (activity.contentEdit.getText().toString().trim().length() > 0) {
            DialogUtil.showConfirm(activity, "提示", "您确认取消评论吗?", new DiscussCancelDialogCallback(this)).show();
        } else {
            ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
            activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }
}
