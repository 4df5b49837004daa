/*
 * Handles the add-comment button by passing the activity's shopId under the "shopid" key to
 * IntoCommentAdd through the activity's startActivityForIntent helper.
 */
package com.jalnenor.ui.business.into;

import android.content.Intent;
import android.view.View;

class CommentAddClickListener implements View.OnClickListener {
   final private IntoBusinessCommentActivity activity;

    CommentAddClickListener(IntoBusinessCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.putExtra("shopid", activity.shopId);
        activity.startActivityForIntent(IntoCommentAdd.class, intent);
    }
}
