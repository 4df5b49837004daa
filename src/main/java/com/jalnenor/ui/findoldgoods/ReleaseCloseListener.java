/*
 * Click handler with the same checks as ReleaseCancelListener. If both
 * PublishFragment.hasContent() and PublishOldGoodsFragment.initWindowSize() are false, it finishes
 * the top activity immediately. Otherwise the confirm dialog uses ReleaseCloseDialogCallback,
 * which also finishes just the top activity rather than every ReleaseActivity.
 */
package com.jalnenor.ui.findoldgoods;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class ReleaseCloseListener implements View.OnClickListener {

    final ReleaseActivity activity;

    ReleaseCloseListener(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!PublishFragment.hasContent() && !PublishOldGoodsFragment.initWindowSize()) {
            ActivityManager.getInstance().finishTopActivity();
            activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            DialogUtil.showConfirm(activity.getSelfActivity(), "提示", "是否放弃发帖?",
                    new ReleaseCloseDialogCallback(this)).show();
        }
    }
}
