/*
 * Click handler for the delete icon on the detail screen: it copies the id extra from the
 * launching intent into the activity, then asks for confirmation before DeleteConfirmListener
 * removes the message.
 */
package com.jalnenor.ui.messages;

import android.view.View;

import com.jalnenor.util.DialogUtil;

class DeleteClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    DeleteClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.messageId = activity.getIntent().getStringExtra("id");
        DialogUtil.showConfirm(activity,"提示", "确认删除这条通知？(@_@a)", new DeleteConfirmListener(this)).show();
    }
}
