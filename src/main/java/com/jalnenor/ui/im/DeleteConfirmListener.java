/*
 * Runs when the user confirms a delete. It removes the message with the parent listener's id
 * through MessageDao, then posts a what=1 message to the activity's updateHandler, the same signal
 * the update broadcast sends.
 */
package com.jalnenor.ui.im;

import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.util.DialogUtil;

class DeleteConfirmListener implements DialogUtil.ClickCallback {
	final MessageDeleteListener parent;

	DeleteConfirmListener(MessageDeleteListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick() {
		MessageDao.deleteMessageById(parent.activity, parent.messageId);
		android.os.Message message = new android.os.Message();
		message.what = 1;
		parent.activity.updateHandler.sendMessage(message);
	}
}
