/*
 * Confirm action that wipes all stored conversations. It clears new and stored messages through
 * MessageDao, then empties the activity's in-memory list and redraws the adapter so the screen
 * matches storage.
 */
package com.jalnenor.ui.mine;

import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.util.DialogUtil;

class MineMessageClearConfirmListener implements DialogUtil.ClickCallback {
	final MineMessage activity;

	MineMessageClearConfirmListener(MineMessage minemessage) {
		activity = minemessage;
	}

	@Override
	public void onClick() {
		MessageDao.clearNewMessages(activity);
		MessageDao.clearMessages(activity);
		activity.messages.clear();
		activity.adapter.setData(activity.messages);
		activity.adapter.notifyDataSetChanged();
	}
}
