/*
 * Handles the server reply to deleting one's own wanted post from the detail screen. On status "0"
 * it shows a success toast and then either just closes the top screen or rebuilds the category
 * list with the detail's sign and title. Any other status, or a transport failure, shows a retry
 * toast.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;

/**
 * Result of deleting one's own wanted post, handled like DeleteSecondHandRequestCallback.
 */
class DeleteCallback extends DecryptResponseHandler {

    /**
     * The detail screen whose id, sign, title and intent extras decide what happens after the
     * reply.
     */
    final BuyDetialMsgActivity activity;

    DeleteCallback(BuyDetialMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(String object, String status) {
        // The base handling runs before the status check.
        super.success(object, status);
        // isBlank rules out a null or empty status, so a missing status counts as a failure.
        if (!CommonUtils.isBlank(status) && status.equals("0")) {
            activity.showToast("删除二手数据成功");
            // Extra "delete" equal to "111" just closes this screen. Any other value reopens
            // NumberCardActivity on the wanted tab.
            boolean closeOnly = activity.getIntent().getExtras() != null
                    && "111".equals(activity.getIntent().getExtras().getString("delete"));
            // Only the "111" extra skips rebuilding the list; a missing extras bundle takes the
            // rebuild path.
            if (closeOnly) {
                ActivityManager.getInstance().finishTopActivity();
            } else {
                Intent intent = new Intent();
                intent.putExtra("sign", activity.sign);
                intent.putExtra("title", activity.title);
                intent.putExtra("flag", true);
                // Any open list screen is closed before a fresh one starts, so only one remains.
                // The detail screen itself is closed last.
                ActivityManager.getInstance().finishActivitiesByClass(NumberCardActivity.class);
                activity.startActivityForIntent(NumberCardActivity.class, intent);
                ActivityManager.getInstance().finishTopActivity();
            }
        } else {
            activity.showToast("删除失败请重试");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The toast is shown before the base failure handling runs.
        activity.showToast("删除失败请重试");
        super.onFailure(error, content);
    }
}
