/*
 * Finishes the delete flow of TransferDetialMsgActivity when the server returns status "0". It
 * shows a toast, then either just closes the top activity or reopens NumberCardActivity with the
 * current sign and title before closing. Other statuses do nothing here.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;

class DeleteSecondHandRequestCallback  extends DecryptResponseHandler {

    final TransferDetialMsgActivity activity;

    DeleteSecondHandRequestCallback(TransferDetialMsgActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void success(String object, String status) {
        super.success(object, status);
        if (!CommonUtils.isBlank(status) && status.equals("0")) {
            activity.showToast("删除二手数据成功");
            // The "delete" extra of the launching intent picks the path: "111" only closes this
            // screen, while any other value, or none, reopens the list screen.
            boolean closeOnly = "111".equals(activity.getIntent().getExtras().getString("delete"));
            if (closeOnly) {
                ActivityManager.getInstance().finishTopActivity();
            } else {
                Intent intent = new Intent();
                intent.putExtra("sign", activity.sign);
                intent.putExtra("title", activity.title);
                // Existing NumberCardActivity instances are finished first, so that only the
                // freshly started one, with the current sign and title, remains.
                ActivityManager.getInstance().finishActivitiesByClass(NumberCardActivity.class);
                activity.startActivityForIntent(NumberCardActivity.class, intent);
                ActivityManager.getInstance().finishTopActivity();
            }
        }
    }
}
