/*
 * Handles the reply to a comment submitted from ReviewSubmitClickListener's activity. Code "-1" or
 * a network failure shows a long toast. A body of exactly "{}" counts as success and reopens
 * DiscussActivity for the same discussId.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.widget.Toast;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;

class DiscussRequestCallback extends DecryptResponseHandler {
    final ReviewSubmitClickListener owner;

    DiscussRequestCallback(ReviewSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void success(String responseBody, String code) {
        super.success(responseBody, code);
        if (!CommonUtils.isBlank(code) && code.equals("-1")) {
            DebugLog.info("tag", "请求失败");
            Toast.makeText(owner.activity, "数据请求失败", Toast.LENGTH_LONG).show();
        } else {
            DebugLog.info("success", responseBody);
            // Only an exact "{}" body counts as success. Any other body with a code other than
            // "-1" changes nothing visible.
            if (!CommonUtils.isBlank(responseBody) && responseBody.equals("{}")) {
                // The existing DiscussActivity is finished before a new one is started with the
                // same ID, so a fresh copy replaces the old one. The compose screen is closed
                // last.
                ActivityManager.getInstance().finishActivitiesByClass(DiscussActivity.class);
                Intent intent = new Intent();
                intent.putExtra("ID", owner.activity.discussId);
                owner.activity.startActivityForIntent(DiscussActivity.class, intent);
                ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
            }

        }

    }


    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Toast.makeText(owner.activity, "数据请求失败", Toast.LENGTH_LONG).show();
    }
}
