/*
 * Runnable that ChatManager.notifyListeners posts to a listener's host Activity UI thread. It
 * delivers the bean and then its record, or null for both, so the listener's callbacks run on the
 * main thread.
 */
package com.jalnenor.service;

import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.listener.ChatRecordViewListener;

class ChatRecordNotifier implements Runnable {
	final ChatManager owner;
	final ChatRecordViewListener listener;
	final ChatInfoBean bean;

	ChatRecordNotifier(ChatManager owner, ChatRecordViewListener listener,
			ChatInfoBean bean) {
		this.owner = owner;
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public void run() {
		listener.onChatInfo(bean);
		if (bean != null) {
			listener.onRecordSelected(bean.getChatRecord());
		} else {
			listener.onRecordSelected(null);
		}
	}

}
