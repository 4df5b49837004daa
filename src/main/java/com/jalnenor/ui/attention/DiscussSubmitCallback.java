/*
 * Handles the reply to submitting a comment from AddDiscussActivity. Tag "-1" or a network failure
 * shows a long request-failed toast; otherwise an exact "{}" body counts as success.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.widget.Toast;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;

class DiscussSubmitCallback extends DecryptResponseHandler {
    final CommentSubmitListener outer;

    DiscussSubmitCallback(CommentSubmitListener outer) {
        this.outer = outer;
    }

    @Override
    public void success(String response, String tag) {
        super.success(response, tag);
        if (!CommonUtils.isBlank(tag) && tag.equals("-1")) {
            DebugLog.info("tag", "请求失败");
            Toast.makeText(outer.activity, "数据请求失败", Toast.LENGTH_LONG).show();
        } else {
            DebugLog.info("success", response);
            if (!CommonUtils.isBlank(response)) {

                // Only the literal "{}" body triggers navigation; any other non-blank body is only
                // logged and the user stays on the add-comment screen.
                if (response.equals("{}")) {

                    // The old DiscussActivity is finished and a new one started with the same ID,
                    // so the discussion opens afresh before the add-comment screen closes.
                    ActivityManager.getInstance().finishActivitiesByClass(DiscussActivity.class);
                    Intent intent = new Intent();
                    intent.putExtra("ID", outer.activity.discussId);
                    outer.activity.startActivityForIntent(DiscussActivity.class, intent);
                    ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        super.onFailure(e, errorMsg);
        Toast.makeText(outer.activity, "数据请求失败", Toast.LENGTH_LONG).show();
    }
}
