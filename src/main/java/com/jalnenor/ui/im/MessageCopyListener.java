/*
 * Handles the copy item of the message menu. It closes the activity's shared menu dialog and shows
 * a confirmation whose wording depends on pictureMode. It passes itself to CopyConfirmListener,
 * which reads its activity, mode flags and message to do the copy or save.
 */
package com.jalnenor.ui.im;

import android.app.Dialog;
import android.view.View;

import com.jalnenor.bean.message.Message;
import com.jalnenor.util.DialogUtil;

class MessageCopyListener implements View.OnClickListener {
	final MessageActivity activity;
	final boolean pictureMode;
	final boolean sendMode;
	final Message message;

	MessageCopyListener(MessageActivity activity, boolean pictureMode, boolean sendMode, Message message) {
		this.activity = activity;
		this.pictureMode = pictureMode;
		this.sendMode = sendMode;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		activity.messageDialog.dismiss();
		String promptString = "确定复制消息?";
		if (pictureMode)
			promptString = "确定保存图片?";
		Dialog confirmDialog = DialogUtil.showConfirm(activity, "提示",
				promptString, new CopyConfirmListener(this));
		confirmDialog.show();
	}
}
