/*
 * Click handler for the add-comment button on a shop's comment screen. A visitor gets the login
 * dialog, and a signed-in user opens CommentAdd with the current shop id.
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.view.View;

import com.jalnenor.util.DialogUtil;

class AddCommentClickListener implements View.OnClickListener {
    final BusinessCommentActivity activity;

    AddCommentClickListener(BusinessCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A login state of 0 counts as visitor; any other value counts as signed in.
        if (activity.baseApplication.getLoginState() == 0) {
            DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("shopid", activity.shopId);
            activity.startActivityForIntent(CommentAdd.class, intent);
        }
    }
}
