/*
 * Receives the server's answer to a comment submission. Both paths re-enable the submit button and
 * dismiss open dialogs before reporting. Only a code of "0" closes the comment screen and opens
 * the shop's comment list.
 */
package com.jalnenor.ui.business;

import android.content.Intent;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.widget.DialogManager;

/**
 * Handles the result of submitting a comment.
 */
class CommentUploadCallback implements ResultCallback {
    final CommentAdd commentAdd;
    final String imagePath;

    CommentUploadCallback(CommentAdd commentAdd, String imagePath) {
        this.commentAdd = commentAdd;
        this.imagePath = imagePath;
    }

    @Override
    public void success(String code, String content) {
        commentAdd.submitButton.setClickable(true);
        DialogManager.getInstance().dismissAll();
        // Any other code keeps the screen and its input open so the user can submit again.
        if (code.equals("0")) {
            commentAdd.showToast("提交成功");
            DebugLog.info("CommentAdd", "上传的图片1++++" + imagePath);
            DebugLog.info("CommentAdd", "评论----" + content);
            ActivityManager.getInstance().finishActivitiesByClass(CommentAdd.class);
            // The shop id goes along under the key shopid to the comment list that is opened next.
            Intent intent = new Intent();
            intent.putExtra("shopid", commentAdd.shopId);
            commentAdd.startActivityForIntent(BusinessCommentActivity.class, intent);
        } else {
            commentAdd.showToast("数据有问题");
        }
    }

    @Override
    public void fail() {
        commentAdd.submitButton.setClickable(true);
        DialogManager.getInstance().dismissAll();
        commentAdd.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
