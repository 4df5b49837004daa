/*
 * Click handler for the delete-all button of the message list: only when the activity holds at
 * least one message does it show a confirmation dialog, whose confirm action is
 * DeleteAllConfirmListener.
 */
package com.jalnenor.ui.messages;

import android.view.View;

import com.jalnenor.util.DialogUtil;

class DeleteAllClickListener implements View.OnClickListener {
    final PushMessageActivity activity;

    DeleteAllClickListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.messages != null && activity.messages.size() > 0) {
            DialogUtil.showConfirm(activity, "提示", "确认删除全部通知吗？(@_@a)",
                    new DeleteAllConfirmListener(this)).show();
        }
    }
}
