/*
 * Handles the delete item of the message menu. It closes the shared menu dialog and asks for
 * confirmation, passing itself so DeleteConfirmListener can use activity and messageId once the
 * user approves.
 */
package com.jalnenor.ui.im;

import android.app.Dialog;
import android.view.View;

import com.jalnenor.util.DialogUtil;

class MessageDeleteListener implements View.OnClickListener {
	final MessageActivity activity;
	final int messageId;

	MessageDeleteListener(MessageActivity activity, int id) {
		this.activity = activity;
		messageId = id;
	}

	@Override
	public void onClick(View v) {
		activity.messageDialog.dismiss();
		Dialog confirmDialog = DialogUtil.showConfirm(activity, "提示", "确定删除该条消息?",
				new DeleteConfirmListener(this));
		confirmDialog.show();
	}
}
