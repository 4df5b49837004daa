/*
 * Handles the result of submitting a comment. Both outcomes make the submit button clickable again
 * and close the dialogs. On code "0" the form activity is finished and the shop's comment list is
 * opened. Other codes and network failures only show a toast, leaving the form in place.
 */
package com.jalnenor.ui.business.into;

import android.content.Intent;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.widget.DialogManager;

/**
 * Handles the comment submit response. Rating, first score and path are used only for logging.
 */
class CommentSubmitCallback implements ResultCallback {
    final IntoCommentAdd activity;
    final float rating;
    final int firstScore;
    final String imagePath;

    CommentSubmitCallback(IntoCommentAdd commentAdd, float grade, int score, String path) {
        activity = commentAdd;
        rating = grade;
        firstScore = score;
        imagePath = path;
    }

    @Override
    public void success(String code, String result) {
        DebugLog.info("IntoCommentAdd", "评论----" + result);
        // The button is re-enabled before the code check, so a rejected submission can be sent
        // again from the same form.
        activity.submitButton.setClickable(true);
        DialogManager.getInstance().dismissAll();
        if (code.equals("0")) {
            activity.showToast("提交成功");
            DebugLog.info("IntoCommentAdd", activity.shopId + rating + firstScore);
            DebugLog.info("IntoCommentAdd", "上传的图片1+++++" + imagePath);
            ActivityManager.getInstance().finishActivitiesByClass(
                    IntoCommentAdd.class);
            // The comment list screen gets the activity's shopId under the "shopid" extra.
            Intent intent = new Intent();
            intent.putExtra("shopid", activity.shopId);
            activity.startActivityForIntent(IntoBusinessCommentActivity.class,
                    intent);
        } else {
            activity.showToast("数据有问题");
        }
    }

    @Override
    public void fail() {
        activity.submitButton.setClickable(true);
        DialogManager.getInstance().dismissAll();
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
