/*
 * Main-thread handler for MineMessage. On message what 1 it reloads the new-message list from
 * MessageDao for the user's phone and rebinds the adapter.
 */
package com.jalnenor.ui.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.im.util.MessageDao;

class MineMessageHandler extends Handler {
	final MineMessage activity;

	MineMessageHandler(MineMessage minemessage) {
		super();
		activity = minemessage;
	}

	@Override
	public void handleMessage(Message message) {
		// Any other what value is ignored. A non-empty result hides nodata_rl and shows the list,
		// and an empty one leaves both views as they were.
		if (message.what == 1) {
			DebugLog.info("refreshListViewHandle", activity.handler);
			activity.messages = MessageDao.findNewMessages(activity, activity.userPhone);
			activity.adapter.setData(activity.messages);
			activity.adapter.notifyDataSetChanged();
			if (activity.messages.size() > 0) {
				activity.findViewById(R.id.nodata_rl).setVisibility(View.GONE);
				activity.findViewById(R.id.listview).setVisibility(View.VISIBLE);
			}
		}
	}
}
