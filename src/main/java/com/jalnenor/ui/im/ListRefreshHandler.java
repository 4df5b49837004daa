/*
 * On code 1, redraws the chat record list from the adapter's data and scrolls to the newest entry
 * at position count-1; other codes are ignored.
 */
package com.jalnenor.ui.im;

import android.os.Handler;
import android.os.Message;

class ListRefreshHandler extends Handler{
	final ChatMainActivity chatActivity;
	
	ListRefreshHandler(ChatMainActivity chatMainActivity){
		this.chatActivity = chatMainActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 聊天列表更新
		case 1:
			chatActivity.adapter.notifyDataSetChanged();
			chatActivity.listView.setSelection(this.chatActivity.adapter.getCount() - 1);
			break;
		default:
			break;
		}
	}
}
