/*
 * Click handler for a ReleaseActivity view. When PublishFragment.hasContent() and
 * PublishOldGoodsFragment.initWindowSize() both return false, it finishes the top activity at once
 * with a right-slide transition. Otherwise it shows the "是否放弃发帖?" confirm dialog and leaves only
 * on confirm, through ReleaseCancelDialogCallback, which finishes by ReleaseActivity class.
 */
package com.jalnenor.ui.findoldgoods;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.DialogUtil;

class ReleaseCancelListener implements View.OnClickListener {

    final ReleaseActivity activity;

    ReleaseCancelListener(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!PublishFragment.hasContent() && !PublishOldGoodsFragment.initWindowSize()) {
            ActivityManager.getInstance().finishTopActivity();
            activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            DialogUtil.showConfirm(activity.getSelfActivity(), "提示", "是否放弃发帖?",
                    new ReleaseCancelDialogCallback(this)).show();
        }
    }
}
