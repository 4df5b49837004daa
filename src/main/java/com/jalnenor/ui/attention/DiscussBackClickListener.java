/*
 * Handles back on the add-comment screen. If the comment box holds text, it asks for confirmation
 * and lets CancelDiscussConfirmListener close the screen; otherwise it finishes AddDiscussActivity
 * directly with a right-slide transition.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class DiscussBackClickListener implements View.OnClickListener {
    final AddDiscussActivity activity;

    DiscussBackClickListener(AddDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a box holding only spaces closes without a prompt.
        if (activity.commentInput.getText().toString().trim().length() > 0) {
            DialogUtil.showConfirm(
                    activity, 
                    "提示",
                    "您确认取消评论吗?",
                    new CancelDiscussConfirmListener(this)
            ).show();
        } else {
            ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
            activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }
}
