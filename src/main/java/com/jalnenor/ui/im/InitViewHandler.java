/*
 * Sets up the chat screen's views, chat info, record list, listeners and title when message 0x111
 * arrives; other codes are ignored.
 */
package com.jalnenor.ui.im;

import android.os.Handler;
import android.os.Message;

class InitViewHandler extends Handler{
	
	final ChatMainActivity chatActivity;
	
	InitViewHandler(ChatMainActivity chatMainActivity){
		this.chatActivity = chatMainActivity;
	}
	
	public void handleMessage(android.os.Message msg) {
		if (msg.what == 0x111) {
			// 初始化视图控件
			chatActivity.findViews();
			chatActivity.initChatInfo();
			// The adapter is created only once, so a repeated 0x111 reuses it. The list then
			// starts at the last record, index count-1.
			if (chatActivity.adapter == null) {
				chatActivity.adapter = chatActivity.new ChatRecordAdapter(chatActivity.getSelfActivity());
			}
			chatActivity.listView.setAdapter(chatActivity.adapter); // 设置listView的adapter
			chatActivity.listView.setSelection(chatActivity.adapter.getCount() - 1); // 设置显示的初始位置为最后一条记录
			chatActivity.setListeners(); // 设置各监听事件处理
			chatActivity.updateTitle(); // 更新标题栏
		}
	}
	;
};
