/*
 * Confirm action that deletes one conversation, at the row position captured when the long-press
 * dialog was built.
 */
package com.jalnenor.ui.mine;

import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.util.DialogUtil;

class MineMessageDeleteConfirmListener implements DialogUtil.ClickCallback {
	final MineMessageItemLongClickListener parent;
	final int position;

	MineMessageDeleteConfirmListener(MineMessageItemLongClickListener minemessageitemlongclicklistener, int position) {
		parent = minemessageitemlongclicklistener;
		this.position = position;
	}

	@Override
	public void onClick() {
		// Both DAO calls read the friend number at position before the row is removed, because
		// removal shifts every later row down by one.
		MessageDao.deleteNewMessages(parent.activity, parent.activity.messages.get(position)
				.getFriendPhoneNumber());
		MessageDao.deleteMessages(
				parent.activity,
				parent.activity.baseApplication.getUserMessage(parent.activity.getSelfActivity()).getUserPhoneNumber(),
				parent.activity.messages.get(position).getFriendPhoneNumber());
		// position was fixed when the dialog opened, so it must still point to the same row when
		// the user confirms.
		parent.activity.messages.remove(position);
		parent.activity.adapter.notifyDataSetChanged();
	}
}
